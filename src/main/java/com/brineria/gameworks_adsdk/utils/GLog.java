/*
 * Wraps android.util.Log so every SDK message shares one tag at debug, warning or error level, and
 * one logcat filter catches all of them.
 */
package com.brineria.gameworks_adsdk.utils;

import android.util.Log;

/**
 * The SDK's log, under one tag.
 */
public class GLog {

    private static final String TAG = "GWADSDK";

    public static void Log(String message) {
        Log.d(TAG, message);
    }

    public static void LogWarning(String message) {
        Log.w(TAG, message);
    }

    public static void LogError(String message) {
        Log.e(TAG, message);
    }
}
