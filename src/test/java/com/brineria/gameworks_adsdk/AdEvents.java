/*
 * Each test or example run builds one AdEvents per plugin. listenTo registers it with the plugin,
 * and every callback appends a string to events in call order. Tests then compare that list or
 * clear it between steps. The static helpers act on shared state: write fills the singleton store
 * the plugins read, runMainLooper moves Robolectric's main-looper clock forward to fire posted and
 * delayed work, and logged counts captured log lines.
 */
package com.brineria.gameworks_adsdk;

import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADBannerListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADPreloadListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADRewardListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADShowListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADTemplate;

import android.os.Looper;

import com.brineria.gameworks_adsdk.data.GWADLocalData;

import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's listeners: records each callback a plugin gives as "name arg...", and prints it when
 * a prefix is given. Its static helpers do the host's other parts: settings and the main looper.
 */
public class AdEvents implements IGameworksADPreloadListener, IGameworksADShowListener,
        IGameworksADRewardListener, IGameworksADBannerListener {

    /**
     * Public so tests read and clear it directly, for example ["onPreloadSuccess sigmob",
     * "onVideoADLoaded sigmob"].
     */
    public final List<String> events = new ArrayList<>();
    /**
     * With null, events are recorded silently. StartExample passes "[name] " so that each event
     * also prints.
     */
    private final String printPrefix;

    public AdEvents(String printPrefix) {
        this.printPrefix = printPrefix;
    }

    // Hands these listeners to the plugin, as the host does.
    public AdEvents listenTo(IGameworksADTemplate plugin) {
        // The preload callbacks are not registered here; preloadAd takes this object as an
        // argument instead.
        plugin.setAdListener(this);
        plugin.setAdRewardListener(this);
        plugin.setBannerListener(this);
        return this;
    }

    public static void write(String key, String value) {
        GWADLocalData.GetInstance().writeProperty(key, value);
    }

    public static void runMainLooper(long millis) {
        // Advances the clock by millis and runs the tasks due by then. With 0, only the tasks
        // already due run.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(millis));
    }

    // How many log lines under tag start with prefix.
    public static long logged(String tag, String prefix) {
        // Matches by prefix, so "load" counts every line starting with those letters, "loadAd:"
        // lines among them.
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.startsWith(prefix)).count();
    }

    private void record(String event) {
        events.add(event);
        if (printPrefix != null) {
            System.out.println(printPrefix + event);
        }
    }

    @Override
    public void onPreloadSuccess(String plugin) {
        record("onPreloadSuccess " + plugin);
    }

    @Override
    public void onPreloadFailed(String plugin, String message) {
        record("onPreloadFailed " + plugin + " " + message);
    }

    @Override
    public void onVideoADLoaded(String plugin) {
        record("onVideoADLoaded " + plugin);
    }

    @Override
    public void onShowSuccess(String plugin) {
        record("onShowSuccess " + plugin);
    }

    @Override
    public void onShowFailed(String plugin, String message) {
        record("onShowFailed " + plugin + " " + message);
    }

    @Override
    public void onADClick(String message) {
        record("onADClick " + message);
    }

    /**
     * The argument is the plugin's message, not a plugin name, so tests see "onADClose adClose" or
     * "onADClose ok".
     */
    @Override
    public void onADClose(String message) {
        record("onADClose " + message);
    }

    @Override
    public void onADComplete(String plugin) {
        record("onADComplete " + plugin);
    }

    @Override
    public void onADRewardSuccess(String plugin) {
        record("onADRewardSuccess " + plugin);
    }

    @Override
    public void onADRewardFailed(String plugin, String message) {
        record("onADRewardFailed " + plugin + " " + message);
    }

    @Override
    public void onBannerError(String message) {
        record("onBannerError " + message);
    }

    @Override
    public void onBannerClose(String plugin) {
        record("onBannerClose " + plugin);
    }
}
