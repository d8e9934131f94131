package com.torteren.nightchat.utils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class ActivityUiUtil {

    /** The name of the process with this pid (/proc/pid/cmdline), or null when it cannot be read. */
    public static String getProcessName(int pid) {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"))) {
            String line = reader.readLine();
            if (line == null) return null;
            int end = line.indexOf('\0');
            return (end < 0 ? line : line.substring(0, end)).trim();
        } catch (IOException e) {
            return null;
        }
    }
}
