/*
 * Shows a toast of the message from the given context, either for a short time or for the duration
 * the caller passes through to Toast.makeText.
 */
package org.alsator.android.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示信息
 */
public class ToastUtil {

    /**
     * 短时间显示
     */
    public static void show(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    /**
     * @param duration Toast.LENGTH_SHORT 或 Toast.LENGTH_LONG
     */
    public static void show(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }
}
