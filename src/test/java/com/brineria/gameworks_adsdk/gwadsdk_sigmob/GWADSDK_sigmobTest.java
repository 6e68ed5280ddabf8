/*
 * Checks the sigmob plugin against the host contract under Robolectric. Each test writes fresh
 * settings, builds a new plugin with an AdEvents recorder, and runs the main looper for a set
 * number of milliseconds. It then compares the recorded callbacks and the SDK's log lines. The
 * SDK's setNoFill and setClosedEarly switches make loads fail or videos close early. The timings
 * pinned here are a reload 5000 ms after a show, and at most five retries after a load error.
 */
package com.brineria.gameworks_adsdk.gwadsdk_sigmob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brineria.gameworks_adsdk.AdEvents;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GWADSDK_sigmobTest {

    private Activity activity;
    private GWADSDK_sigmob plugin;
    private AdEvents host;
    private String videoScene;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The SDK object is shared between tests, so both switches are reset before each one.
        WindRewardedVideoAd.sharedInstance().setNoFill(false);
        WindRewardedVideoAd.sharedInstance().setClosedEarly(false);
        // Placements stay loaded in the SDK between tests, so each test has its own.
        String run = String.valueOf(System.nanoTime());
        videoScene = "video-" + run;
        AdEvents.write("sigmob.appid", "sigmob-app");
        AdEvents.write("sigmob.appkey", "sigmob-key");
        AdEvents.write("sigmob.inst.scene_id", "inst-" + run);
        AdEvents.write("sigmob.video.scene_id", videoScene);
        AdEvents.write("sigmob.inst.priority", "10");
        AdEvents.write("sigmob.video.priority", "10");
        plugin = new GWADSDK_sigmob();
        host = new AdEvents(null).listenTo(plugin);
    }

    /**
     * Counts log lines under the SDK's tag that start with prefix, such as one "loadAd:
     * placementId=video-..." per load.
     */
    private static long logged(String prefix) {
        return AdEvents.logged("SigmobStandIn", prefix);
    }

    /**
     * Leaves the plugin with both ads loaded and the event list empty, so a test sees only the
     * callbacks of what it does next.
     */
    private void preloaded() {
        plugin.initComponents(activity);
        plugin.preloadAd(activity, host);
        AdEvents.runMainLooper(0);
        host.events.clear();
    }

    @Test
    public void initStartsSdkWithAppIdKeyAndDebug() {
        // A non-numeric priority is the plugin's default, and another plugin's priority is not read.
        AdEvents.write("sigmob.inst.priority", "high");
        AdEvents.write("sigmob.video.priority", "1");
        AdEvents.write("toutiao.inst.priority", "1");
        AdEvents.write("toutiao.video.priority", "1");
        plugin.enableTestMode();
        plugin.initComponents(activity);
        // Exactly one start line, carrying the written appid and appkey; debug=true comes from
        // enableTestMode.
        assertEquals(1, logged("start: appId=sigmob-app appKey=sigmob-key debug=true"));
    }

    @Test
    public void lowPrioritiesStartNothingAndShowFails() {
        AdEvents.write("sigmob.inst.priority", "1");
        AdEvents.write("sigmob.video.priority", "0");
        plugin.initComponents(activity);
        plugin.showVideoAd(activity);
        AdEvents.runMainLooper(0);
        assertEquals(0, logged("start:"));
        // With nothing loaded, showVideoAd gives a single onShowFailed and no other callback.
        assertEquals(Arrays.asList("onShowFailed fail not ready"), host.events);
    }

    @Test
    public void preloadLoadsInstAndVideo() {
        plugin.initComponents(activity);
        plugin.preloadAd(activity, host);
        // Loading finishes only when the main looper runs, so video is still unavailable straight
        // after preloadAd.
        assertFalse(plugin.isVideoAdAvaliable());
        AdEvents.runMainLooper(0);
        assertTrue(plugin.isInstAdAvaliable());
        assertTrue(plugin.isVideoAdAvaliable());
        // Both placements report onPreloadSuccess followed by onVideoADLoaded.
        assertEquals(Arrays.asList("onPreloadSuccess sigmob", "onVideoADLoaded sigmob",
                "onPreloadSuccess sigmob", "onVideoADLoaded sigmob"), host.events);
    }

    @Test
    public void unsetAppIdLoadsNothing() {
        // An appid of "0" counts as unset: no load starts at all.
        AdEvents.write("sigmob.appid", "0");
        plugin.initComponents(activity);
        plugin.preloadAd(activity, host);
        AdEvents.runMainLooper(0);
        assertEquals(0, logged("loadAd:"));
        assertFalse(plugin.isVideoAdAvaliable());
    }

    @Test
    public void videoRewardsAndReloadsFiveSecondsLater() {
        preloaded();
        plugin.showVideoAd(activity);
        AdEvents.runMainLooper(0);
        // The reward comes after the close, and the close carries "adClose" in place of a plugin
        // name.
        assertEquals(Arrays.asList("onShowSuccess sigmob", "onADClose adClose", "onADRewardSuccess sigmob"), host.events);
        assertFalse(plugin.isVideoAdAvaliable());
        // 4999 ms after the show the video is still unloaded. The next 1 ms reaches the 5000 ms
        // delay, and the reload completes in the same run.
        AdEvents.runMainLooper(4999);
        assertFalse(plugin.isVideoAdAvaliable());
        AdEvents.runMainLooper(1);
        assertTrue(plugin.isVideoAdAvaliable());

        // An early close still reports the show and the close, but the reward callback becomes
        // onADRewardFailed.
        WindRewardedVideoAd.sharedInstance().setClosedEarly(true);
        host.events.clear();
        plugin.showVideoAd(activity);
        AdEvents.runMainLooper(0);
        assertEquals(Arrays.asList("onShowSuccess sigmob", "onADClose adClose",
                "onADRewardFailed fail reward not complete"), host.events);
    }

    @Test
    public void instPlaysAndReloadsFiveSecondsLater() {
        preloaded();
        plugin.showInstAd(activity);
        AdEvents.runMainLooper(0);
        assertTrue(host.events.contains("onShowSuccess sigmob"));
        assertFalse(plugin.isInstAdAvaliable());
        // Showing the interstitial leaves the video loaded; only the shown ad reloads, 5000 ms
        // later.
        assertTrue(plugin.isVideoAdAvaliable());
        AdEvents.runMainLooper(5000);
        assertTrue(plugin.isInstAdAvaliable());
    }

    @Test
    public void loadErrorIsRetriedAtMostFiveTimes() {
        AdEvents.write("sigmob.inst.scene_id", "");
        WindRewardedVideoAd.sharedInstance().setNoFill(true);
        plugin.initComponents(activity);
        plugin.preloadAd(activity, host);
        AdEvents.runMainLooper(0);
        // One load after the first looper run, and a second at 5000 ms, the retry delay.
        assertEquals(1, logged("loadAd: placementId=" + videoScene));
        AdEvents.runMainLooper(5000);
        assertEquals(2, logged("loadAd: placementId=" + videoScene));
        AdEvents.runMainLooper(60000);
        // By 65000 ms the count is six, the first load plus five retries. The video never becomes
        // available while no fill stays on.
        assertEquals(6, logged("loadAd: placementId=" + videoScene));
        assertFalse(plugin.isVideoAdAvaliable());
    }
}
