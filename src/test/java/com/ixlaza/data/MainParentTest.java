/*
 * Drives the parent home screen under Robolectric. Each tapped row must start its own screen
 * carrying the child's device id. A scan result must replace that id in the "Login" preferences
 * and flow into later taps. The first back press must only warn. Started intents are read from the
 * activity's shadow, which hands each one out once, so every check reads the intent its own click
 * produced.
 */
package com.ixlaza.data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ixlaza.data.common.base.MyApplication;
import com.ixlaza.data.common.util.SharedPreferenceUtils;
import com.ixlaza.data.module.my.ChildQrcode;
import com.ixlaza.data.module.my.HorizontalBarNewActivity;
import com.ixlaza.data.module.my.My;
import com.ixlaza.data.module.parent.ListChartActivity;
import com.ixlaza.data.module.parent.ParentAppInfoAll;
import com.ixlaza.data.module.parent.SaoMiao;
import com.ixlaza.data.module.parent.SeeChild;
import com.ixlaza.data.module.parent.SeeTongzhi;
import com.ixlaza.data.module.utime.UseTimeDetail;
import com.ixlaza.data.module.utime.UserTimeDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainParentTest extends AppTestBase {

    @Test
    public void eachRowOpensItsScreenWithTheChildsId() throws Exception {
        loggedIn();
        MainParent main = Robolectric.buildActivity(MainParent.class).setup().get();
        // rows and screens are parallel arrays: row i must open screens[i], so both need the same
        // length and order, and a new row needs its screen at the same index.
        int[] rows = {R.id.parent_seechild, R.id.parent_listchart, R.id.parent_tongzhi, R.id.parent_appinfo,
                R.id.parent_my, R.id.parent_qrcode, R.id.parent_barnew, R.id.parent_usetime, R.id.parent_usertime};
        Class<?>[] screens = {SeeChild.class, ListChartActivity.class, SeeTongzhi.class, ParentAppInfoAll.class,
                My.class, ChildQrcode.class, HorizontalBarNewActivity.class, UseTimeDetail.class, UserTimeDetail.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only its own
            // click's intent; a row that started nothing would give null and fail on getComponent.
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // CHILD comes from the loggedIn() setup, and every row must forward it under the
            // ChildDeviceId extra.
            assertEquals(CHILD, intent.getStringExtra("ChildDeviceId"));
        }
    }

    @Test
    public void scannedIdBecomesTheChildId() {
        // No loggedIn() here, so the id checked below can only come from the scan result.
        MainParent main = Robolectric.buildActivity(MainParent.class).setup().get();
        main.findViewById(R.id.parent_saomiao).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SaoMiao.class.getName(), scan.intent.getComponent().getClassName());
        // The result is matched to the scan request by its intent, and the id travels in the
        // "name" extra, the key SaoMiao sets when a scan succeeds.
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("name", "20002"));
        // The scanned id is stored in the "Login" preferences under ChildDeviceId, and the next
        // row click forwards that same value.
        assertEquals("20002", SharedPreferenceUtils.getInstance().getSharePreference(MyApplication.getInstance(), "Login").get("ChildDeviceId"));
        main.findViewById(R.id.parent_seechild).performClick();
        assertEquals("20002", shadowOf(main).getNextStartedActivity().getStringExtra("ChildDeviceId"));
    }

    @Test
    public void firstBackOnlyWarns() {
        MainParent main = Robolectric.buildActivity(MainParent.class).setup().get();
        // One press shows the exit warning and leaves the activity running; a second press is not
        // checked here.
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertEquals(false, main.isFinishing());
    }
}
