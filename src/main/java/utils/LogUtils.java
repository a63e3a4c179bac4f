/*
 * Sends error-level messages to the Android log under one fixed tag.
 */
package utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "suishoupai";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
