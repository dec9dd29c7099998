package org.alsator.android.utils;

/**
 * 字符串转换。The conversions never throw: what cannot be read gives 0 or "".
 */
public class StringUtil {

    /**
     * @return the value as an int, or 0 when it is null or not a whole number
     */
    public static int toInt(Object value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * @return the value as text, or "" when it is null
     */
    public static String toString(Object value) {
        return value == null ? "" : value.toString();
    }

    /**
     * @return the text as a float, or 0 when it is null or not a number
     */
    public static float toFloat(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * @return true when the text is null or holds only blanks
     */
    public static boolean isEmpty(String value) {
        return value == null || value.trim().length() == 0;
    }
}
