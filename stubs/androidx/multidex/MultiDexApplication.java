// Stand-in for androidx.multidex's MultiDexApplication: one dex needs no extra loading.
package androidx.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
