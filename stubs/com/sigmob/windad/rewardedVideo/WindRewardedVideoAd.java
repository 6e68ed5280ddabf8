/*
 * Stand-in for the Sigmob SDK, an ad service that can't be had here. Loads and shows are answered
 * later on the main looper, as a network SDK answers; a loaded placement is ready until shown.
 * "No fill" and "closed early" are off unless a test sets them.
 */
package com.sigmob.windad.rewardedVideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

import java.util.HashSet;
import java.util.Set;

public class WindRewardedVideoAd {

    private static final String TAG = "SigmobStandIn";
    private static final WindRewardedVideoAd instance = new WindRewardedVideoAd();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<String> readyPlacements = new HashSet<>();
    private WindRewardedVideoAdListener listener;
    private boolean noFill;
    private boolean closedEarly;

    public static WindRewardedVideoAd sharedInstance() {
        return instance;
    }

    public void setNoFill(boolean noFill) {
        this.noFill = noFill;
    }

    public void setClosedEarly(boolean closedEarly) {
        this.closedEarly = closedEarly;
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(final WindVideoAdRequest request) {
        Log.i(TAG, "loadAd: placementId=" + request.placementId + " userId=" + request.userId + " rewarded=" + request.rewarded);
        final boolean fill = WindAds.sharedAds().isStarted() && !noFill;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!fill) {
                    listener.onVideoAdLoadError(new WindAdError(200000, "no ad"), request.placementId);
                    return;
                }
                readyPlacements.add(request.placementId);
                listener.onVideoAdLoadSuccess(request.placementId);
                listener.onVideoAdPreLoadSuccess(request.placementId);
            }
        });
    }

    public boolean isReady(String placementId) {
        if (TextUtils.isEmpty(placementId)) {
            throw new IllegalArgumentException("placementId is empty");
        }
        return readyPlacements.contains(placementId);
    }

    public void show(Activity activity, final WindVideoAdRequest request) {
        Log.i(TAG, "show: placementId=" + request.placementId + " rewarded=" + request.rewarded);
        final boolean ready = readyPlacements.remove(request.placementId);
        final boolean complete = !closedEarly;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!ready) {
                    listener.onVideoAdPlayError(new WindAdError(600000, "not ready"), request.placementId);
                    return;
                }
                listener.onVideoAdPlayStart(request.placementId);
                if (complete) {
                    listener.onVideoAdPlayEnd(request.placementId);
                }
                listener.onVideoAdClosed(new WindRewardInfo(complete), request.placementId);
            }
        });
    }
}
