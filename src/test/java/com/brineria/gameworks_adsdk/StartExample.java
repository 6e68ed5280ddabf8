/*
 * Holds two independent tests. adPlugins takes the sigmob and toutiao plugins through the whole
 * host sequence: settings, listeners, test mode, init, preload, video and interstitial shows, then
 * a banner shown and hidden. The main looper runs after each step, so the plugins' posted
 * callbacks print through AdEvents and ShadowLog. soundManager walks AndroidSoundManager's calls
 * from Init to Release on a small temporary file and prints each returned id or value.
 */
package com.brineria.gameworks_adsdk;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.brineria.gameworks_adsdk.data.GWADLocalData;
import com.brineria.gameworks_adsdk.gwadsdk_sigmob.GWADSDK_sigmob;
import com.brineria.gameworks_adsdk.gwadsdk_toutiao.GWADSDK_toutiao;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADTemplate;

import info.lormevel.androidsoundmanager.AndroidSoundManager;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

/**
 * The start: plays the game's part as host of the two ad plugins, and the caller of
 * AndroidSoundManager, printing what happens. It asserts nothing; the tests are separate.
 * Run it with: mvn -B -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartExample {

    /**
     * Prints the three availability flags of each plugin on one line, so the state before the
     * shows can be compared with the state after.
     */
    private static void printAvailability(IGameworksADTemplate... plugins) {
        for (IGameworksADTemplate plugin : plugins) {
            System.out.println("[" + plugin.getPluginName() + "] inst available: " + plugin.isInstAdAvaliable()
                    + ", video available: " + plugin.isVideoAdAvaliable() + ", banner available: " + plugin.isBannerAdAvaliable());
        }
    }

    @Test
    public void adPlugins() {
        ShadowLog.stream = System.out;
        // setup() takes the activity through create, start and resume, so its content frame exists
        // for the banner.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Every key is written before initComponents reads it. The tests show that an empty or "0"
        // appid, or low priorities, stop the plugins from starting, so the values here let both
        // start.
        GWADLocalData settings = GWADLocalData.GetInstance();
        settings.writeProperty("sigmob.appid", "10001");
        settings.writeProperty("sigmob.appkey", "example-sigmob-key");
        settings.writeProperty("sigmob.inst.scene_id", "sigmob-inst-1");
        settings.writeProperty("sigmob.video.scene_id", "sigmob-video-1");
        settings.writeProperty("sigmob.inst.priority", "10");
        settings.writeProperty("sigmob.video.priority", "10");
        settings.writeProperty("toutiao.appid", "5000001");
        settings.writeProperty("toutiao.inst.scene_id", "900000001");
        settings.writeProperty("toutiao.video.scene_id", "900000002");
        settings.writeProperty("toutiao.banner.scene_id", "900000003");
        // toutiao.inst.is_inst_ad_video is not written here. The toutiao test shows the
        // interstitial loading with "true" and not with "false".
        settings.writeProperty("toutiao.inst.priority", "10");
        settings.writeProperty("toutiao.video.priority", "10");
        settings.writeProperty("toutiao.banner.priority", "10");

        IGameworksADTemplate sigmob = new GWADSDK_sigmob();
        IGameworksADTemplate toutiao = new GWADSDK_toutiao();
        for (IGameworksADTemplate plugin : new IGameworksADTemplate[]{sigmob, toutiao}) {
            // A fresh recorder per plugin prefixes each printed event with that plugin's name.
            AdEvents host = new AdEvents("[" + plugin.getPluginName() + "] ").listenTo(plugin);
            // Test mode is switched on before initComponents. The tests show init then logs
            // debug=true.
            plugin.enableTestMode();
            plugin.initComponents(activity);
            plugin.preloadAd(activity, host);
        }
        // Load results are posted to the main looper, so the plugins report nothing available
        // until it runs.
        AdEvents.runMainLooper(0);
        printAvailability(sigmob, toutiao);

        // Each show is followed by a looper run, so its show, close and reward callbacks print
        // before the next show starts.
        for (IGameworksADTemplate plugin : new IGameworksADTemplate[]{sigmob, toutiao}) {
            System.out.println("[" + plugin.getPluginName() + "] show rewarded video");
            plugin.showVideoAd(activity);
            AdEvents.runMainLooper(0);
            System.out.println("[" + plugin.getPluginName() + "] show interstitial");
            plugin.showInstAd(activity);
            AdEvents.runMainLooper(0);
        }

        System.out.println("[toutiao] show banner");
        // Gravity is set before showBanner. The toutiao test shows CENTER_HORIZONTAL added to it
        // in the container's layout params.
        toutiao.setBannerLayoutGravity(Gravity.BOTTOM);
        toutiao.showBanner(activity);
        AdEvents.runMainLooper(0);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The container is found as the content frame's last child, the one showBanner added.
        ViewGroup banner = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        System.out.println("[toutiao] banner over the content: " + (banner.getVisibility() == View.VISIBLE ? "visible" : "hidden")
                + ", holding " + banner.getChildCount() + " rendered view(s)");
        System.out.println("[toutiao] hide banner");
        // hideBanner removes the container at once, so the count printed next is back to what the
        // activity had before.
        toutiao.hideBanner(activity);
        System.out.println("[toutiao] views over the content: " + content.getChildCount());

        // 6000 ms passes the 5000 ms delay after which the sigmob test shows a shown ad reload.
        // Toutiao reloads on close, which the earlier looper runs have already done.
        AdEvents.runMainLooper(6000);
        printAvailability(sigmob, toutiao);
        ShadowLog.stream = null;
    }

    @Test
    public void soundManager() throws Exception {
        // createTempFile gives a unique path on each run, and deleteOnExit removes it when the JVM
        // ends.
        File sound = File.createTempFile("example", ".ogg");
        sound.deleteOnExit();
        // Only these four bytes, the Ogg page marker, are written; no audio data follows.
        Files.write(sound.toPath(), new byte[]{'O', 'g', 'g', 'S'});

        AndroidSoundManager.Init(4);
        System.out.println("[sound] Init(4)");
        // Load returns the sound id that Play and UnLoad take.
        int soundId = AndroidSoundManager.Load(sound.getPath());
        System.out.println("[sound] Load(" + sound.getName() + ") -> sound id " + soundId);
        // Play returns the stream id that Pause, Resume and Stop take; true asks for looping, as
        // the printed line says.
        int streamId = AndroidSoundManager.Play(soundId, true);
        System.out.println("[sound] Play(" + soundId + ", loop) -> stream id " + streamId);
        AndroidSoundManager.SetVolume(0.5f);
        // GetVolume is read straight after SetVolume(0.5f) to show the stored value.
        System.out.println("[sound] SetVolume(0.5) -> GetVolume() " + AndroidSoundManager.GetVolume());
        AndroidSoundManager.Pause(streamId);
        System.out.println("[sound] Pause(" + streamId + ")");
        AndroidSoundManager.Resume(streamId);
        System.out.println("[sound] Resume(" + streamId + ")");
        AndroidSoundManager.Stop(streamId);
        System.out.println("[sound] Stop(" + streamId + ")");
        // UnLoad takes the sound id, not the stream id.
        AndroidSoundManager.UnLoad(soundId);
        System.out.println("[sound] UnLoad(" + soundId + ")");
        AndroidSoundManager.Release();
        System.out.println("[sound] Release()");
    }
}
