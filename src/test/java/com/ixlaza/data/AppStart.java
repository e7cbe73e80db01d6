package com.ixlaza.data;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.ixlaza.data.module.my.MyLogin;
import com.ixlaza.data.module.page.HaveId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command: launches the app at HaveId as Android would, against the backend
 * stand-in, and prints each screen it reaches; on the login screen it logs in with the code the
 * SMS stand-in printed, then starts the app again with the saved login.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends AppTestBase {
    @Test
    public void start() {
        System.out.println("backend stand-in at " + server.url());
        Activity screen = follow(Robolectric.buildActivity(HaveId.class).setup().get());
        if (screen instanceof MyLogin) {
            Dialog agreement = ShadowDialog.getLatestDialog();
            System.out.println("dialog: " + texts(agreement.getWindow().getDecorView()));
            agreement.findViewById(R.id.dialog_true).performClick();
            MyLogin login = (MyLogin) screen;
            ((EditText) login.findViewById(R.id.mylogin_phone)).setText(PHONE);
            login.findViewById(R.id.mylogin_havecode).performClick();
            waitFor(() -> server.verifyCode(PHONE) != null);
            ((EditText) login.findViewById(R.id.mylogin_code)).setText(server.verifyCode(PHONE));
            login.findViewById(R.id.ysbhsm).performClick();
            login.findViewById(R.id.mylogin_true).performClick();
            waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
            follow(login);
            System.out.println("-- the app started again, with the saved login");
            follow(Robolectric.buildActivity(HaveId.class).setup().get());
        }
    }

    /** Opens the screen the given one started, and prints it. */
    private static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type = next.getComponent().getClassName().equals(MyLogin.class.getName())
                ? MyLogin.class : MainParent.class;
        Activity screen = Robolectric.buildActivity(type, next).setup().get();
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + texts(screen.getWindow().getDecorView()));
        return screen;
    }
}
