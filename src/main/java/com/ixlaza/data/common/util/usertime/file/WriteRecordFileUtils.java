/*
 * Appends one record line, built by StringUtils.getInputString, to event_log in the app's files
 * directory. These are the lines ReadRecordFileUtils later parses.
 */
package com.ixlaza.data.common.util.usertime.file;

import com.ixlaza.data.common.base.MyApplication;
import com.ixlaza.data.common.util.usertime.StringUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class WriteRecordFileUtils {
    //在应用 files 目录的 event_log 末尾追加一条记录
    public static void write(long time, String className, int eventType, long duration) {
        File file = new File(MyApplication.getInstance().getFilesDir(), "event_log");
        // The append flag keeps earlier records. A failed write is printed, and that record is
        // lost.
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(StringUtils.getInputString(time, className, eventType, duration) + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
