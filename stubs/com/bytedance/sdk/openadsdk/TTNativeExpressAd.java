/*
 * Stand-in for the Pangle SDK, an ad service that can't be had here: a loaded express banner.
 * render() draws a plain solid-coloured view of the slot's express size; clicking it stands for
 * the viewer's dislike choice.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class TTNativeExpressAd {

    private final Context context;
    private final float width;
    private final float height;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private boolean destroyed;

    TTNativeExpressAd(Context context, float width, float height) {
        this.context = context;
        this.width = width;
        this.height = height;
    }

    public interface ExpressAdInteractionListener {

        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    /**
     * Ignored in this stub, whereas the Pangle SDK rotates the banner at this interval.
     */
    public void setSlideIntervalTime(int intervalMillis) {
    }

    /**
     * The listener is dropped and never called in this stub, whereas the Pangle SDK reports
     * download-ad states to it.
     */
    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    public void render() {
        Log.i(TTAdSdk.TAG, "render banner " + width + "x" + height);
        TTAdNative.handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                float density = context.getResources().getDisplayMetrics().density;
                View view = new View(context);
                view.setBackgroundColor(Color.rgb(0x00, 0x96, 0x88));
                view.setLayoutParams(new ViewGroup.LayoutParams((int) (width * density), (int) (height * density)));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dislikeCallback != null) {
                            dislikeCallback.onSelected(0, "dislike");
                        }
                    }
                });
                listener.onRenderSuccess(view, width, height);
                listener.onAdShow(view, 1);
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
