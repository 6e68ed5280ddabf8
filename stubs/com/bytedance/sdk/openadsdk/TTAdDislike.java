/*
 * Stand-in for the Pangle SDK, an ad service that can't be had here: the viewer's dislike choice.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {

        void onSelected(int position, String value);

        void onCancel();
    }
}
