/*
 * Reads the leading millisecond value of each event_log line and picks the first or the last
 * record at or after a given time. Each lookup reads the whole file again. An unreadable file
 * yields no times, so each method returns its default.
 */
package com.ixlaza.data.common.util.usertime.file;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the record times (the leading milliseconds of each line) of an event_log file.
 */
public class ReadRecordFileUtils {
    //time 之后的第一条记录的时间，没有时为 time
    public static long getRecordStartTime(String path, long time) {
        // Takes the first match in file order. For example, records 100, 250 and 300 with time 200
        // give 250.
        for (long recordTime : readTimes(path)) {
            if (recordTime >= time) {
                return recordTime;
            }
        }
        return time;
    }

    //time 之后的最后一条记录的时间，没有时为当前时间
    public static long getRecordEndTime(String path, long time) {
        // end starts at the current time and is kept when no record qualifies. Otherwise the last
        // qualifying record in file order wins, so 100, 250 and 300 with time 200 give 300.
        long end = System.currentTimeMillis();
        for (long recordTime : readTimes(path)) {
            if (recordTime >= time) {
                end = recordTime;
            }
        }
        return end;
    }

    private static List<Long> readTimes(String path) {
        List<Long> times = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.isEmpty()) {
                    // The record time is the text before the first space of each non-empty line.
                    times.add(Long.parseLong(line.split(" ")[0]));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return times;
    }
}
