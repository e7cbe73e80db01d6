/*
 * Copies the system's usage events between start and end into event_copy in the app's files
 * directory, one line per event, using the event_log line format with the duration fixed at 0.
 */
package com.ixlaza.data.common.util.usertime.file;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import com.ixlaza.data.common.util.usertime.StringUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class EventCopyToFileUtils {
    //把系统在 start 与 end 之间的使用事件写入应用 files 目录的 event_copy
    public static void write(Context context, long start, long end) {
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        UsageEvents events = manager.queryEvents(start, end);
        // The writer is opened without append, so each call replaces the whole file. An
        // IOException is printed, and whatever was already written stays in the file.
        try (FileWriter writer = new FileWriter(new File(context.getFilesDir(), "event_copy"))) {
            // One Event object is refilled by getNextEvent on every pass, so the loop allocates no
            // event objects.
            UsageEvents.Event event = new UsageEvents.Event();
            while (events != null && events.hasNextEvent()) {
                events.getNextEvent(event);
                writer.write(StringUtils.getInputString(event.getTimeStamp(), event.getClassName(), event.getEventType(), 0) + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
