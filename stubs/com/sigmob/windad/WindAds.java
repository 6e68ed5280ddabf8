/*
 * Stand-in for the Sigmob SDK, an ad service that can't be had here. Written from
 * GWADSDK_sigmob's calls: it starts nothing but a flag, and logs what it is given.
 */
package com.sigmob.windad;

import android.content.Context;
import android.util.Log;

public class WindAds {

    static final String TAG = "SigmobStandIn";

    private static final WindAds instance = new WindAds();

    private boolean debug;
    private boolean started;

    public static WindAds sharedAds() {
        return instance;
    }

    public void setDebugEnable(boolean debug) {
        this.debug = debug;
    }

    public void setUserGDPRConsentStatus(WindConsentStatus status) {
        Log.i(TAG, "consent status: " + status);
    }

    public void startWithOptions(Context context, WindAdOptions options) {
        Log.i(TAG, "start: appId=" + options.appId + " appKey=" + options.appKey + " debug=" + debug);
        started = true;
    }

    public boolean isStarted() {
        return started;
    }
}
