/*
 * Stand-in for the Pangle SDK, an ad service that can't be had here: the ad requester. Each load
 * is answered later on the main looper; an empty code id, or no fill, answers onError.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {

    static final Handler handler = new Handler(Looper.getMainLooper());

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface FullScreenVideoAdListener {

        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener {

        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface NativeExpressAdListener {

        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public void loadFullScreenVideoAd(final AdSlot slot, final FullScreenVideoAdListener listener) {
        final String error = load("full-screen video", slot);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onError(20001, error);
                    return;
                }
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
                listener.onFullScreenVideoCached();
            }
        });
    }

    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        final String error = load("reward video", slot);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onError(20001, error);
                    return;
                }
                listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot.rewardAmount, slot.rewardName));
                listener.onRewardVideoCached();
            }
        });
    }

    public void loadBannerExpressAd(final AdSlot slot, final NativeExpressAdListener listener) {
        final String error = load("banner", slot);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onError(20001, error);
                    return;
                }
                List<TTNativeExpressAd> ads = new ArrayList<>();
                for (int i = 0; i < slot.adCount; i++) {
                    ads.add(new TTNativeExpressAd(context, slot.expressWidth, slot.expressHeight));
                }
                listener.onNativeExpressAdLoad(ads);
            }
        });
    }

    // Logs the request; returns the error that answers it, or null when it is filled.
    private static String load(String kind, AdSlot slot) {
        Log.i(TTAdSdk.TAG, "load " + kind + ": codeId=" + slot.codeId);
        if (TextUtils.isEmpty(slot.codeId)) {
            return "empty code id";
        }
        return TTAdSdk.noFill ? "no fill" : null;
    }
}
