/*
 * Exercises the personal screens. The profile page shows the logged-in phone and links to the
 * privacy page and to feedback. Logging out clears the stored login and token before it opens the
 * login screen. The feedback form loads its options, rejects advice below a minimum length, then
 * submits and closes. The web page screen loads the URL it is given and closes from its back
 * arrow.
 */
package com.ixlaza.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaza.data.common.util.MyDeviceId;
import com.ixlaza.data.module.h5.Hfive;
import com.ixlaza.data.module.my.My;
import com.ixlaza.data.module.my.MyFeedBack;
import com.ixlaza.data.module.my.MyLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyTest extends AppTestBase {

    @Test
    public void myShowsThePhoneAndLinksPrivacyAndFeedback() throws Exception {
        loggedIn();
        My my = open(My.class, null);
        assertEquals(PHONE, ((TextView) my.findViewById(R.id.my_phone)).getText().toString());
        my.findViewById(R.id.ysbhsm_tv).performClick();
        Intent page = shadowOf(my).getNextStartedActivity();
        assertEquals(Hfive.class.getName(), page.getComponent().getClassName());
        // The privacy link hands the page address to Hfive in the urls extra, the same key the
        // last test feeds Hfive directly.
        assertEquals("http://www.app.example/privacy_policy.html", page.getStringExtra("urls"));
        my.findViewById(R.id.my_feedback).performClick();
        assertEquals(MyFeedBack.class.getName(), nextStarted(my));
    }

    @Test
    public void logOutClearsTheLoginAndOpensLogin() throws Exception {
        loggedIn();
        My my = open(My.class, null);
        my.findViewById(R.id.my_exit_login).performClick();
        assertEquals(MyLogin.class.getName(), nextStarted(my));
        // Both lookups return null once logout has cleared them, and the screen finishes itself
        // after starting login.
        assertNull(MyDeviceId.haveLogin());
        assertNull(MyDeviceId.haveToken());
        assertTrue(my.isFinishing());
    }

    @Test
    public void feedbackLoadsItsOptionsAndSubmitsChoiceAndAdvice() throws Exception {
        loggedIn();
        MyFeedBack screen = open(MyFeedBack.class, null);
        ViewGroup options = screen.findViewById(R.id.my_feedback_mylv);
        // Options load asynchronously; four list rows mean the answer has come back and been
        // bound.
        waitFor(() -> options.getChildCount() == 4);
        // The length counter starts at 0 of its 200 limit while the field is empty.
        assertEquals("0/200", ((TextView) screen.findViewById(R.id.my_feedback_et_length)).getText().toString());
        ImageView box = options.getChildAt(1).findViewById(R.id.myfeedbackadapter_img);
        // Drawables are compared by the resource id they were created from, so checked and
        // unchecked boxes are told apart without comparing pixels.
        assertEquals(R.drawable.check_none, shadowOf(box.getDrawable()).getCreatedFromResId());
        ((android.widget.ListView) options).performItemClick(options.getChildAt(1), 1, 1);
        // The click goes through the list's item handler; the box switching to check_true is
        // awaited instead of asserted at once.
        waitFor(() -> R.drawable.check_true == shadowOf(((ImageView) options.getChildAt(1)
                .findViewById(R.id.myfeedbackadapter_img)).getDrawable()).getCreatedFromResId());

        ((EditText) screen.findViewById(R.id.my_feedback_et)).setText("太短");
        // Two characters is under the five-character minimum, so submit only shows the warning
        // toast and the screen stays open.
        screen.findViewById(R.id.myfeedback_submit).performClick();
        waitFor(() -> "建议内容不能少于5个字".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        ((EditText) screen.findViewById(R.id.my_feedback_et)).setText("图表能再大一点就好了");
        // Ten characters passes the length check; the screen finishes only after the submit
        // answers, which waiting on isFinishing covers.
        screen.findViewById(R.id.myfeedback_submit).performClick();
        waitFor(screen::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hfiveLoadsTheGivenPageAndGoesBack() {
        Intent intent = new Intent().putExtra("urls", "http://www.app.example/privacy_policy.html");
        Hfive page = Robolectric.buildActivity(Hfive.class, intent).setup().get();
        assertEquals("http://www.app.example/privacy_policy.html",
                shadowOf((WebView) page.findViewById(R.id.hfive_web)).getLastLoadedUrl());
        // The back arrow finishes the page screen.
        page.findViewById(R.id.img_back).performClick();
        assertTrue(page.isFinishing());
    }
}
