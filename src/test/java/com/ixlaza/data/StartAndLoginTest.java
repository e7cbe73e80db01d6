/*
 * Drives the start and login screens under Robolectric through their real views and dialogs,
 * against a server that the test base supplies and whose issued codes the tests read back.
 * Permission refusal is checked on HaveId, MyLogin and ParentAppInfoAll. MyLogin is then checked
 * in turn for its agreement dialog, phone check, code countdown and login. The helpers refuse and
 * typedLogin bring a screen to the state a test needs. Outcomes are read from
 * SharedPreferenceUtils and MyDeviceId, which are singletons and so outlive the activity under
 * test.
 */
package com.ixlaza.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ixlaza.data.common.base.MyApplication;
import com.ixlaza.data.common.util.MyDeviceId;
import com.ixlaza.data.common.util.SharedPreferenceUtils;
import com.ixlaza.data.module.h5.Hfive;
import com.ixlaza.data.module.my.MyLogin;
import com.ixlaza.data.module.page.HaveId;
import com.ixlaza.data.module.parent.ParentAppInfoAll;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest extends AppTestBase {

    @Test
    public void eachScreenAsksItsPermissionsAndARefusalSaysSoThenHaveIdAsksAgain() {
        HaveId haveId = Robolectric.buildActivity(HaveId.class).setup().get();
        refuse(haveId);
        // After the refusal, the next screen HaveId started must be MyLogin, and HaveId itself
        // must be finishing.
        assertEquals(MyLogin.class.getName(), nextStarted(haveId));
        assertTrue(haveId.isFinishing());
        refuse(Robolectric.buildActivity(MyLogin.class).setup().get());
        refuse(Robolectric.buildActivity(ParentAppInfoAll.class).setup().get());

        // Marks every permission HaveId asked for as one whose rationale should be shown, the
        // state a device is in after an earlier refusal.
        for (String permission : shadowOf(haveId).getLastRequestedPermission().requestedPermissions) {
            shadowOf(haveId.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        // A fresh instance is built because the request is made during setup; a non-null last
        // request means it asked again rather than giving up.
        assertNotNull(shadowOf(Robolectric.buildActivity(HaveId.class).setup().get()).getLastRequestedPermission());
    }

    /** Refuses the screen's own permission request, answered with the code it asked with. */
    private static void refuse(Activity screen) {
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // -1 is PackageManager.PERMISSION_DENIED, so the screen sees a refusal.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1});
        // Every refused screen must show this toast, which says the necessary permissions must be
        // turned on for the app to work.
        assertEquals("需打开必要的权限，才能正常使用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedLoginWithDeviceIdOpensMainParent() throws Exception {
        loggedIn();
        MyDeviceId.haveId();
        // With a saved login and a device id in place, HaveId must skip login and go straight to
        // MainParent.
        assertEquals(MainParent.class.getName(), nextStarted(Robolectric.buildActivity(HaveId.class).setup().get()));
    }

    @Test
    public void agreementDialogShowsUntilAcceptedAndLinksThePrivacyPage() {
        MyLogin login = Robolectric.buildActivity(MyLogin.class).setup().get();
        // The agreement dialog opens during setup, so it is already the latest dialog without any
        // click.
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        // Tapping the dialog's link text opens the privacy page in Hfive, with the address passed
        // in the "urls" extra.
        agreement.findViewById(R.id.dialog_tv).performClick();
        Intent page = shadowOf(login).getNextStartedActivity();
        assertEquals(Hfive.class.getName(), page.getComponent().getClassName());
        assertEquals("http://www.app-service.example/privacy_policy.html", page.getStringExtra("urls"));
        agreement.findViewById(R.id.dialog_true).performClick();
        assertFalse(agreement.isShowing());
        // Accepting leaves the guide state false, while refusing (next test) leaves it true, so
        // false marks the agreement as accepted.
        assertFalse(SharedPreferenceUtils.getInstance().getGuideState());

        CheckBox tick = login.findViewById(R.id.ysbhsm);
        // The agreement box starts unticked, and each click toggles it.
        tick.performClick();
        assertTrue(tick.isChecked());
        tick.performClick();
        assertFalse(tick.isChecked());
    }

    @Test
    public void refusingTheAgreementClosesLogin() {
        MyLogin login = Robolectric.buildActivity(MyLogin.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
        assertTrue(login.isFinishing());
        assertTrue(SharedPreferenceUtils.getInstance().getGuideState());
    }

    @Test
    public void codeRequestChecksThePhoneAndCountsDown() {
        MyLogin login = Robolectric.buildActivity(MyLogin.class).setup().get();
        TextView button = login.findViewById(R.id.mylogin_havecode);
        button.performClick();
        // An empty number is caught on the device with a toast asking for a phone number.
        assertEquals("请输入您的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.mylogin_phone)).setText("1380000000");
        button.performClick();
        // Ten digits fail the client check, whose toast asks for a correct number, and the server
        // holds no code for that number.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(server.verifyCode("1380000000"));

        ((EditText) login.findViewById(R.id.mylogin_phone)).setText(PHONE);
        button.performClick();
        // Waits until the button is disabled, the sign that the countdown has begun, before
        // reading the server.
        waitFor(() -> !button.isEnabled());
        assertNotNull(server.verifyCode(PHONE));
        // During the countdown the label ends in "s", after the seconds left.
        assertTrue(button.getText().toString().endsWith("s"));
        // 61 seconds on the main looper's clock must cover the whole countdown, after which the
        // label reads "resend" and the button is usable again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新发送", button.getText().toString());
        assertTrue(button.isEnabled());
    }

    @Test
    public void loginWithoutTheAgreementShakesTheAgreementRow() {
        MyLogin login = Robolectric.buildActivity(MyLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.mylogin_phone)).setText(PHONE);
        ((EditText) login.findViewById(R.id.mylogin_code)).setText("123456");
        // While paused, the Choreographer posts frames 16 ms apart instead of running them at
        // once, so the shake advances only as the looper's clock moves.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        login.findViewById(R.id.mylogin_true).performClick();
        // The toast asks the user to read the user agreement and privacy statement first.
        assertEquals("请先阅读用户协议与隐私保护声明", ShadowToast.getTextOfLatestToast());
        // Five 50 ms steps, 250 ms in all; after them the row must sit more than 0.01 away from x
        // 0.
        for (int frame = 0; frame < 5; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertNotEquals(0f, login.findViewById(R.id.ysbhsm_ll).getTranslationX(), 0.01f);
        assertNull(server.verifyCode(PHONE));
    }

    @Test
    public void loginSavesTheTokenAndChildAndOpensMainParent() {
        MyLogin login = typedLogin();
        ((EditText) login.findViewById(R.id.mylogin_code)).setText(server.verifyCode(PHONE));
        login.findViewById(R.id.mylogin_true).performClick();
        waitFor(() -> started(login).contains(MainParent.class.getName()));
        // Both values are read from the "Login" preferences: the token carries a "Bearer " prefix,
        // and the child device id must equal CHILD.
        Map<String, Object> saved = SharedPreferenceUtils.getInstance().getSharePreference(MyApplication.getInstance(), "Login");
        assertTrue(saved.get("token").toString().startsWith("Bearer "));
        assertEquals(CHILD, saved.get("ChildDeviceId"));
        assertEquals(PHONE, MyDeviceId.haveLogin());
    }

    @Test
    public void wrongCodeShowsTheServersMessage() {
        MyLogin login = typedLogin();
        ((EditText) login.findViewById(R.id.mylogin_code)).setText("wrong");
        login.findViewById(R.id.mylogin_true).performClick();
        // The toast carries the server's message, "wrong verify code"; it shows only once the
        // reply arrives, hence the wait.
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(MyDeviceId.haveToken());
        assertFalse(started(login).contains(MainParent.class.getName()));
    }

    /** The login screen with the agreement accepted and ticked, and a code sent to PHONE. */
    private MyLogin typedLogin() {
        // False is the value accepting the agreement leaves, as the agreement tests show.
        SharedPreferenceUtils.getInstance().setGuideState(false);
        MyLogin login = Robolectric.buildActivity(MyLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.mylogin_phone)).setText(PHONE);
        login.findViewById(R.id.mylogin_havecode).performClick();
        // As in codeRequestChecksThePhoneAndCountsDown, once the button is disabled the server
        // holds a code for PHONE, which callers then type.
        waitFor(() -> !login.findViewById(R.id.mylogin_havecode).isEnabled());
        // One click ticks the box, which starts unticked.
        login.findViewById(R.id.ysbhsm).performClick();
        return login;
    }
}
