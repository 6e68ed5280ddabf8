/*
 * Gives each ad plugin typed access to the settings the host wrote into the shared GWADLocalData
 * store, and a way to run work later on the main thread. Subclasses pass their own plugin name,
 * and the ad type picks the key, so plugin "toutiao" with type "video" reads
 * "toutiao.video.priority". A missing app id or scene id reads as the empty string. A missing
 * priority returns the caller's default.
 */
package com.brineria.gameworks_adsdk.gwadsdkcore;

import android.os.Handler;
import android.os.Looper;

import com.brineria.gameworks_adsdk.data.GWADLocalData;

/**
 * Base class of the ad plugins: reads each plugin's settings from GWADLocalData under
 * "<plugin>.appid", "<plugin>.<inst|video|banner>.priority" and "<plugin>.<inst|video|banner>.scene_id".
 */
public abstract class BaseGameworksAdTemplate {

    /**
     * Bound to the main looper when the object is built, so delayed actions run on the UI thread
     * whichever thread schedules them.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public String getAppid(String plugin) {
        return GWADLocalData.GetInstance().readProperty(plugin + ".appid", "");
    }

    public int getInstAdPriority(String plugin, int def) {
        return getAdPriority(plugin, "inst", def);
    }

    public int getVideoAdPriority(String plugin, int def) {
        return getAdPriority(plugin, "video", def);
    }

    public int getBannerAdPriority(String plugin, int def) {
        return getAdPriority(plugin, "banner", def);
    }

    public String getInstSceneID(String plugin) {
        return getSceneID(plugin, "inst");
    }

    public String getVideoSceneID(String plugin) {
        return getSceneID(plugin, "video");
    }

    public String getBannerSceneID(String plugin) {
        return getSceneID(plugin, "banner");
    }

    // Runs the action on the main looper after delayMillis.
    public void RunDelayAction(long delayMillis, Runnable action) {
        // A delay of 0 still posts, so the action runs after the current main-thread message,
        // never inline.
        mainHandler.postDelayed(action, delayMillis);
    }

    private int getAdPriority(String plugin, String adType, int def) {
        // A default of null tells a missing key apart from any stored text.
        String value = GWADLocalData.GetInstance().readProperty(plugin + "." + adType + ".priority", null);
        if (value == null) {
            return def;
        }
        try {
            // Spaces are trimmed, so " 10 " gives 10. Text such as "high", an empty value, or a
            // number beyond int range fails to parse and gives def.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private String getSceneID(String plugin, String adType) {
        return GWADLocalData.GetInstance().readProperty(plugin + "." + adType + ".scene_id", "");
    }
}
