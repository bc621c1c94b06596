/*
 * Static helpers: a blank-string test, a stack trace as text cut to a line count, and whether
 * external storage is mounted.
 */
package com.jy.sdk.tools;

import android.os.Environment;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CommTool {

    public static boolean stringValid(String s) {
        return s != null && !s.trim().isEmpty();
    }

    /**
     * The stack trace as text; maxLines caps the lines, -1 keeps them all.
     */
    public static String getErrorStack(Throwable e, int maxLines) {
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        String[] lines = sw.toString().split("\n");
        // Example: 30 lines with maxLines 5 gives the first five, each ending in a newline;
        // maxLines 0 gives "", while -1 or 40 return the text unchanged.
        if (maxLines < 0 || lines.length <= maxLines) return sw.toString();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < maxLines; i++) {
            sb.append(lines[i]).append('\n');
        }
        return sb.toString();
    }

    public static boolean getSDcardState() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
