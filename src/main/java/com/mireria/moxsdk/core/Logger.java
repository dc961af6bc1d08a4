/*
 * Static logging front end that writes every message under one shared log tag and drops messages
 * below the configured level.
 */
package com.mireria.moxsdk.core;

import android.util.Log;

public final class Logger {

    /**
     * Compared with android.util.Log priorities: with the default DEBUG, debug, info and error all
     * print, while Log.ERROR keeps only error.
     */
    private static int level = Log.DEBUG;
    /**
     * When true, the per-call tag is put into the text as "(tag) text".
     */
    private static boolean useFormat = false;

    public static void setLevel(int level) {
        Logger.level = level;
    }

    public static int getLevel() {
        return level;
    }

    public static void error(String tag, String text) {
        if (level <= Log.ERROR) {
            if (useFormat) {
                text = String.format("(%s) %s", tag, text);
            }
            Log.e("moxsdk", text);
        }
    }

    public static void debug(String tag, String text) {
        if (level <= Log.DEBUG) {
            if (useFormat) {
                text = String.format("(%s) %s", tag, text);
            }
            Log.d("moxsdk", text);
        }
    }

    public static void info(String tag, String text) {
        if (level <= Log.INFO) {
            if (useFormat) {
                text = String.format("(%s) %s", tag, text);
            }
            Log.i("moxsdk", text);
        }
    }

}
