package org.alsator.android.utils;

import android.util.Log;

/**
 * 日志输出。Without a tag the app's tag is used; a null message is logged as "null".
 */
public class LogUtils {

    private static final String TAG = "alsator";

    public static void d(String message) {
        d(TAG, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void i(String message) {
        Log.i(TAG, String.valueOf(message));
    }
}
