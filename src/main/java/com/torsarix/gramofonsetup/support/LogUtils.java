/*
 * Formats debug and error messages for the Android log. The tag is "GS-" plus the class's simple
 * name fitted to 30 characters, and the message starts with a bracketed sub-tag fitted to 15.
 * Every overload ends in the four-argument debug or error method. Both write only when
 * isLoggable() is true, and it returns false, so no call writes anything.
 */
package com.torsarix.gramofonsetup.support;

import android.util.Log;

public final class LogUtils {

    /**
     * Fits str to exactly length characters: a longer string is cut and a shorter one is padded,
     * and null or empty gives length pad characters. For example "[net]" with length 15 gets 10
     * pad characters appended.
     */
    private static String truncate(String str, int length) {
        if (str == null || str.isEmpty())
            return pad("", length);

        if (length < str.length())
            return str.substring(0, length);

        return pad(str, length - str.length());
    }

    public static void debug(final Class<?> clazz, final String message) {
        debug(clazz, null, message, null);
    }

    public static void debug(final Class<?> clazz, final String tag, final String message) {
        debug(clazz, tag, message, null);
    }

    public static void debug(final Class<?> clazz, final String logTag, final String message, final Throwable exception) {
        if (isLoggable())
            Log.d("GS-" + truncate(clazz != null ? clazz.getSimpleName() : "", 30), truncate("[" + (logTag != null ? logTag : "") + "]", 15) + " " + message, exception);
    }

    public static void debug(final Class<?> clazz, final String message, final Throwable exception) {
        debug(clazz, null, message, exception);
    }

    /**
     * With no class, the tag becomes "GS-" followed by 30 pad characters.
     */
    public static void debug(final String message, final Throwable exception) {
        debug(null, null, message, exception);
    }

    public static void logException(final String message, final Exception exception) {
        debug(message, exception);
    }

    // logging is switched off
    public static boolean isLoggable() {
        return false;
    }

    /**
     * Appends length copies of a fixed pad character; a zero or negative length returns str
     * unchanged.
     */
    private static String pad(String str, int length) {
        int padChar = 0x00B4;
        for (int i = 0; i < length; i++)
            str += (char) padChar;
        return str;
    }

    public static void error(final Class<?> clazz, final String message) {
        error(clazz, null, message, null);
    }

    public static void error(final Class<?> clazz, final String tag, final String message, final Throwable exception) {

        if (isLoggable())
            Log.e("GS-" + truncate(clazz != null ? clazz.getSimpleName() : "", 30), truncate("[" + (tag != null ? tag : "") + "]", 15) + " " + message, exception);
    }
}
