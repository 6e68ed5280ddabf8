/*
 * Stand-in for the Pangle SDK, an ad service that can't be had here: a loaded reward video.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.util.Log;

public class TTRewardVideoAd {

    private final int rewardAmount;
    private final String rewardName;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(int rewardAmount, String rewardName) {
        this.rewardAmount = rewardAmount;
        this.rewardName = rewardName;
    }

    public interface RewardAdInteractionListener {

        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is dropped and never called in this stub, whereas the Pangle SDK reports
     * download-ad states to it.
     */
    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }

    public void showRewardVideoAd(Activity activity) {
        Log.i(TTAdSdk.TAG, "show reward video: " + rewardAmount + " " + rewardName);
        final boolean skipped = TTAdSdk.closedEarly;
        TTAdNative.handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
                if (skipped) {
                    listener.onSkippedVideo();
                } else {
                    listener.onVideoComplete();
                    listener.onRewardVerify(true, rewardAmount, rewardName);
                }
                listener.onAdClose();
            }
        });
    }
}
