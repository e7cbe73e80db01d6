/*
 * Checks two pieces of background bookkeeping. Activity resumes and pauses are appended as lines
 * to an event_log file. The time-tick broadcast starts MyService only when the activity manager
 * does not list the service as running, and the receiver survives a refused start. The service
 * asks to be restarted once it is killed.
 */
package com.ixlaza.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.ixlaza.data.common.base.MyApplication;
import com.ixlaza.data.module.main.MyReceiver;
import com.ixlaza.data.module.main.MyService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecordingTest extends AppTestBase {

    @Test
    public void eachResumeAndPauseIsWrittenToTheEventLog() throws Exception {
        // setup() resumes the activity and pause() pauses it, giving exactly two log lines.
        Robolectric.buildActivity(MainParent.class).setup().pause();
        List<String> log = Files.readAllLines(new File(MyApplication.getInstance().getFilesDir(), "event_log").toPath());
        assertEquals(2, log.size());
        // Lines are space-separated: field 0 is a time, field 3 the activity class, field 4 the
        // kind (1 resume, 2 pause) and field 5 a duration.
        String[] resume = log.get(0).split(" ");
        String[] pause = log.get(1).split(" ");
        assertEquals(MainParent.class.getName(), resume[3]);
        assertEquals("1", resume[4]);
        assertEquals("0", resume[5]);
        assertEquals("2", pause[4]);
        // The pause line's duration is the gap between the two times, so a resume at 1000 and a
        // pause at 1250 give 250; the resume line carries 0.
        assertEquals(Long.parseLong(pause[0]) - Long.parseLong(resume[0]), Long.parseLong(pause[5]));
    }

    @Test
    public void timeTickStartsTheServiceOnlyWhenItIsNotRunning() {
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // Broadcasts are delivered on the main looper, which must be idled before the receiver has
        // run.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MyService.class.getName(), started.getComponent().getClassName());
        // From Android 8 a start from the background is refused; the receiver lives on.
        new MyReceiver().onReceive(new ContextWrapper(app) {
            @Override
            public ComponentName startService(Intent service) {
                throw new IllegalStateException("Not allowed to start service " + service + ": app is in background");
            }
        }, new Intent(Intent.ACTION_TIME_TICK));

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.uid = Process.myUid();
        running.service = new ComponentName(app, MyService.class);
        // The service is now listed as running under this app's uid, so the next tick must start
        // nothing.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        // START_STICKY, even for a null intent, asks the system to recreate the service after it
        // is killed.
        assertTrue(new MyService().onStartCommand(null, 0, 1) == android.app.Service.START_STICKY);
    }
}
