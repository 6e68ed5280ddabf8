/*
 * Stand-in for the Pangle SDK, an ad service that can't be had here. Written from
 * GWADSDK_toutiao's calls: init logs the config and hands out a manager. "No fill" and
 * "closed early" are off unless a test sets them.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {

    static final String TAG = "PangleStandIn";

    static boolean noFill;
    static boolean closedEarly;

    public static TTAdManager init(Context context, TTAdConfig config) {
        Log.i(TAG, "init: appId=" + config.appId + " appName=" + config.appName + " debug=" + config.debug
                + " httpStack=" + (config.httpStack == null ? null : config.httpStack.getClass().getSimpleName()));
        return new TTAdManager();
    }

    public static void setNoFill(boolean noFill) {
        TTAdSdk.noFill = noFill;
    }

    public static void setClosedEarly(boolean closedEarly) {
        TTAdSdk.closedEarly = closedEarly;
    }
}
