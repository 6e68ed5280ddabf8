/*
 * Stand-in for the Pangle SDK, an ad service that can't be had here: makes ad requesters.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
