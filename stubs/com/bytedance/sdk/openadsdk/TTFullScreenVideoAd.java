/*
 * Stand-in for the Pangle SDK, an ad service that can't be had here: a loaded full-screen video.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.util.Log;

public class TTFullScreenVideoAd {

    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd() {
    }

    public interface FullScreenVideoAdInteractionListener {

        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is dropped and never called in this stub, whereas the Pangle SDK reports
     * download-ad states to it.
     */
    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }

    public void showFullScreenVideoAd(Activity activity) {
        Log.i(TTAdSdk.TAG, "show full-screen video");
        final boolean skipped = TTAdSdk.closedEarly;
        TTAdNative.handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
                if (skipped) {
                    listener.onSkippedVideo();
                } else {
                    listener.onVideoComplete();
                }
                listener.onAdClose();
            }
        });
    }
}
