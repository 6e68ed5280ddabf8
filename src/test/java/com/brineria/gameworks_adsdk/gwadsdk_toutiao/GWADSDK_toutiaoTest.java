/*
 * Checks the toutiao plugin under Robolectric the same way: fresh settings and a fresh recorder
 * per test, then looper runs, recorded callbacks, SDK log lines and views are compared. TTAdSdk's
 * setNoFill and setClosedEarly switches force failures. Unlike sigmob, the next ad loads as soon
 * as one is closed, and a load error is retried after 75000 ms. Banners sit in a FrameLayout
 * container added over the activity's content frame, and the tests inspect that container's
 * gravity, visibility and children.
 */
package com.brineria.gameworks_adsdk.gwadsdk_toutiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brineria.gameworks_adsdk.AdEvents;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GWADSDK_toutiaoTest {

    private Activity activity;
    private GWADSDK_toutiao plugin;
    private AdEvents host;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // TTAdSdk's switches are static, so each test resets them.
        TTAdSdk.setNoFill(false);
        TTAdSdk.setClosedEarly(false);
        AdEvents.write("toutiao.appid", "tt-app");
        AdEvents.write("toutiao.inst.scene_id", "tt-inst");
        AdEvents.write("toutiao.video.scene_id", "tt-video");
        AdEvents.write("toutiao.banner.scene_id", "tt-banner");
        AdEvents.write("toutiao.inst.priority", "10");
        AdEvents.write("toutiao.video.priority", "10");
        AdEvents.write("toutiao.banner.priority", "10");
        // With "true" the interstitial loads as well; preloadLoadsInterstitialAndVideo shows that
        // "false" leaves it unloaded.
        AdEvents.write("toutiao.inst.is_inst_ad_video", "true");
        plugin = new GWADSDK_toutiao();
        host = new AdEvents(null).listenTo(plugin);
    }

    private static long logged(String prefix) {
        return AdEvents.logged("PangleStandIn", prefix);
    }

    /**
     * Leaves both ads loaded and the events cleared, so a test sees only what follows.
     */
    private void preloaded() {
        plugin.initComponents(activity);
        plugin.preloadAd(activity, host);
        AdEvents.runMainLooper(0);
        host.events.clear();
    }

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    /**
     * The container is found as the content frame's last child, the one showBanner adds.
     */
    private FrameLayout banner() {
        ViewGroup content = content();
        return (FrameLayout) content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void initPassesAppIdNameDebugAndHttpStack() {
        plugin.enableTestMode();
        plugin.initComponents(activity);
        // The logged line carries the appid, debug=true from enableTestMode, and the HttpStack
        // class handed to the SDK; appName is empty here.
        assertEquals(1, logged("init: appId=tt-app appName= debug=true httpStack=HttpStack"));
    }

    @Test
    public void initSkippedWithoutAppIdOrPriority() {
        AdEvents.write("toutiao.appid", "");
        plugin.initComponents(activity);
        plugin.preloadAd(activity, host);
        AdEvents.runMainLooper(0);
        assertEquals(0, logged("init:"));
        // Without an appid, neither init nor any load runs; the "load" prefix catches every load
        // line.
        assertEquals(0, logged("load"));

        AdEvents.write("toutiao.appid", "tt-app");
        AdEvents.write("toutiao.inst.priority", "1");
        AdEvents.write("toutiao.video.priority", "1");
        AdEvents.write("toutiao.banner.priority", "0");
        // A fresh plugin reads the lowered priorities 1, 1 and 0, and init is skipped again.
        new GWADSDK_toutiao().initComponents(activity);
        assertEquals(0, logged("init:"));
    }

    @Test
    public void preloadLoadsInterstitialAndVideo() {
        plugin.initComponents(activity);
        plugin.preloadAd(activity, host);
        AdEvents.runMainLooper(0);
        assertTrue(plugin.isInstAdAvaliable());
        assertTrue(plugin.isVideoAdAvaliable());
        // Two onPreloadSuccess events per ad, the same pair that follows each close in the show
        // tests below.
        assertEquals(4, host.events.stream().filter("onPreloadSuccess toutiao"::equals).count());

        AdEvents.write("toutiao.inst.is_inst_ad_video", "false");
        GWADSDK_toutiao videoOnly = new GWADSDK_toutiao();
        videoOnly.initComponents(activity);
        videoOnly.preloadAd(activity, host);
        AdEvents.runMainLooper(0);
        // With is_inst_ad_video set to "false", only the video loads.
        assertFalse(videoOnly.isInstAdAvaliable());
        assertTrue(videoOnly.isVideoAdAvaliable());
    }

    @Test
    public void loadErrorIsRetried75SecondsLater() {
        TTAdSdk.setNoFill(true);
        plugin.initComponents(activity);
        plugin.preloadAd(activity, host);
        AdEvents.runMainLooper(0);
        // Each ad reports its own onPreloadFailed with the SDK's message, so there are two.
        assertEquals(Arrays.asList("onPreloadFailed toutiao no fill", "onPreloadFailed toutiao no fill"), host.events);
        TTAdSdk.setNoFill(false);
        // Fill is restored first so the retry succeeds. At 74999 ms nothing has reloaded; at 75000
        // ms both ads are back.
        AdEvents.runMainLooper(74999);
        assertFalse(plugin.isVideoAdAvaliable());
        AdEvents.runMainLooper(1);
        assertTrue(plugin.isInstAdAvaliable());
        assertTrue(plugin.isVideoAdAvaliable());
    }

    @Test
    public void interstitialShowsAndNextLoadsAfterClose() {
        plugin.initComponents(activity);
        plugin.showInstAd(activity);
        // Showing before any preload fails at once, with no looper run needed.
        assertEquals(Arrays.asList("onShowFailed toutiao toutiao inst ad not ready"), host.events);

        preloaded();
        plugin.showInstAd(activity);
        AdEvents.runMainLooper(0);
        // The order is show, complete, close, then the next load's two onPreloadSuccess events,
        // all within one looper run. The interstitial is therefore available again right away.
        assertEquals(Arrays.asList("onShowSuccess toutiao", "onADComplete toutiao", "onADClose toutiao",
                "onPreloadSuccess toutiao", "onPreloadSuccess toutiao"), host.events);
        assertTrue(plugin.isInstAdAvaliable());
    }

    @Test
    public void rewardVideoRewardsAndNextLoadsAfterClose() {
        preloaded();
        plugin.showVideoAd(activity);
        AdEvents.runMainLooper(0);
        // The close comes before the reward, carrying "ok" in place of a plugin name.
        assertEquals(Arrays.asList("onShowSuccess toutiao", "onADClose ok", "onADRewardSuccess toutiao",
                "onPreloadSuccess toutiao", "onPreloadSuccess toutiao"), host.events);
        assertTrue(plugin.isVideoAdAvaliable());

        TTAdSdk.setClosedEarly(true);
        host.events.clear();
        plugin.showVideoAd(activity);
        AdEvents.runMainLooper(0);
        // An early close turns the reward into onShowFailed with the skip message, and the next ad
        // still loads.
        assertEquals(Arrays.asList("onShowSuccess toutiao", "onShowFailed toutiao 跳过了广告",
                "onPreloadSuccess toutiao", "onPreloadSuccess toutiao"), host.events);
    }

    @Test
    public void bannerShowsReloadsHiddenAndHides() {
        // A baseline child count, to check that hiding removes the container again.
        int children = content().getChildCount();
        plugin.initComponents(activity);
        plugin.showBanner(activity);
        AdEvents.runMainLooper(0);
        FrameLayout container = banner();
        // No gravity was set, so this is the default BOTTOM with CENTER_HORIZONTAL added. The TOP
        // case below gets the same addition.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        assertEquals(View.VISIBLE, container.getVisibility());
        // One child: the rendered ad view inside the container.
        assertEquals(1, container.getChildCount());

        // hideBanner takes the container out at once, with no looper run needed.
        plugin.hideBanner(activity);
        assertEquals(children, content().getChildCount());

        plugin.setBannerLayoutGravity(Gravity.TOP);
        plugin.reloadBanner(activity);
        AdEvents.runMainLooper(0);
        container = banner();
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        // reloadBanner rebuilds the container with the new gravity but leaves it GONE. The next
        // showBanner only makes it visible, without a looper run.
        assertEquals(View.GONE, container.getVisibility());
        plugin.showBanner(activity);
        assertEquals(View.VISIBLE, container.getVisibility());

        plugin.hideBanner(activity);
        plugin.showBanner(activity);
        plugin.hideBanner(activity);
        AdEvents.runMainLooper(0);
        // Hide, show, hide, with the looper run last, still ends with no container, so a pending
        // banner load does not add one back.
        assertEquals(children, content().getChildCount());
    }

    @Test
    public void bannerErrorAndDislike() {
        int children = content().getChildCount();
        plugin.initComponents(activity);
        plugin.showBanner(activity);
        AdEvents.runMainLooper(0);
        // Clicking the rendered view removes the container and sends onBannerClose.
        banner().getChildAt(0).performClick();
        assertEquals(children, content().getChildCount());
        assertEquals(Arrays.asList("onBannerClose toutiao"), host.events);

        TTAdSdk.setNoFill(true);
        plugin.showBanner(activity);
        AdEvents.runMainLooper(0);
        assertEquals(Arrays.asList("onBannerClose toutiao", "onBannerError no fill"), host.events);
        // A failed banner load reports onBannerError with the SDK's message and leaves an empty
        // container over the content.
        assertEquals(0, banner().getChildCount());
    }
}
