// Stand-in for androidx.appcompat's AppCompatActivity: the app's screens need only a plain Activity.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
