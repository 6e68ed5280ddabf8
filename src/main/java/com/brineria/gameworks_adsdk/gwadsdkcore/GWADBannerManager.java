/*
 * Adds and removes views in the activity's android.R.id.content frame, which holds the activity's
 * own layout, so a banner sits on top of the game. The layout params decide where it sits in that
 * frame. One shared instance, holding no state.
 */
package com.brineria.gameworks_adsdk.gwadsdkcore;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Puts banner containers over the activity's content.
 */
public class GWADBannerManager {

    private static final GWADBannerManager instance = new GWADBannerManager();

    public static GWADBannerManager GetInstance() {
        return instance;
    }

    public void addViewToRoot(Activity activity, View view, FrameLayout.LayoutParams params) {
        ViewGroup root = activity.findViewById(android.R.id.content);
        root.addView(view, params);
    }

    public void removeViewFromRoot(Activity activity, View view) {
        ViewGroup root = activity.findViewById(android.R.id.content);
        // Removing a view that is not a child of the frame does nothing.
        root.removeView(view);
    }
}
