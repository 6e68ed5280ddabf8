/*
 * Adapts the Sigmob WindAds SDK to the Gameworks ad template, serving both interstitial ("inst")
 * and rewarded ("video") ads through the one shared rewarded-video ad object, told apart by
 * placement ID and the boolean in each request. initComponents must run first: it starts the SDK
 * and sets the flag that preloading, the ready checks and both show methods require. preloadAd
 * installs one listener on the shared ad, which forwards load, play, click, close and reward
 * events to the listeners held in fields and schedules delayed reloads. Banner methods and
 * lifecycle hooks are empty, and banners always report unavailable.
 */
package com.brineria.gameworks_adsdk.gwadsdk_sigmob;

import android.app.Activity;
import android.text.TextUtils;

import com.brineria.gameworks_adsdk.data.GWADLocalData;
import com.brineria.gameworks_adsdk.gwadsdkcore.BaseGameworksAdTemplate;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADBannerListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADPreloadListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADRewardListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADShowListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADTemplate;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksAdEventTrackListener;
import com.brineria.gameworks_adsdk.utils.GLog;
import com.brineria.gwjniutils.gwcoreutils.GWCoreUtils;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.WindConsentStatus;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;
import com.sigmob.windad.rewardedVideo.WindVideoAdRequest;

public class GWADSDK_sigmob extends BaseGameworksAdTemplate implements IGameworksADTemplate {

    /**
     * Property key looked up by getAppKey in the local data store.
     */
    private static final String APPKEY_TAG = "sigmob.appkey";
    // 当前上下文
    private Activity currentActivity;
    // Debug模式
    private boolean isDebugMode = false;
    /**
     * Returned by getPluginName, so every appid, scene ID and priority lookup in this class is
     * keyed by this string.
     */
    public static final String ADSRV_MARK = "sigmob";
    public static final String ADSRV_VERSION = "2.12.0";
    private IGameworksADPreloadListener preloadListener;
    private IGameworksADRewardListener rewardListener;
    /**
     * Receives show, click and close events for both inst and video, since both use the same SDK
     * listener.
     */
    private IGameworksADShowListener videoListener;
    // 广告可显示状态
    private boolean videoAdAvaliable = false;
    /**
     * Becomes true only after startWithOptions returns; until then loads are skipped, ready checks
     * return false and show calls report "not ready".
     */
    private boolean isComponentsInitialized = false;
    /**
     * One retry budget shared by both placements. Each load error spends one retry and any
     * successful load restores 5. For example, five errors in a row across inst and video schedule
     * five reloads, and a sixth error schedules none until some load succeeds.
     */
    private int retryCount = 5;

    @Override
    public synchronized void initComponents(Activity activity) {
        this.currentActivity = activity;
        String appid = getAppid(getPluginName());
        GLog.Log(String.format("GWADSDK_%s::initComponents: Init sigmob using appid:%s", "sigmob", appid));
        // 判断是否开启
        if (getPriority("inst") <= 1 && getPriority("video") <= 1) {
            // Neither inst nor video priority is above 1, so the SDK is never started and
            // isComponentsInitialized stays false for the life of this object.
            return;
        }
        WindAds windAds = WindAds.sharedAds();
        // This reads isDebugMode when init runs, so enableTestMode only takes effect if it is
        // called before initComponents.
        windAds.setDebugEnable(isDebugMode);
        // Consent is set before startWithOptions so that the SDK starts with a known consent
        // value.
        windAds.setUserGDPRConsentStatus(WindConsentStatus.UNKNOW);
        // The SDK is started with the application context, not the activity, and with the appid
        // and app key read from configuration.
        windAds.startWithOptions(currentActivity.getApplication(), new WindAdOptions(appid, getAppKey()));
        isComponentsInitialized = true;
    }

    private String getAppKey() {
        // Falls back to a fixed placeholder string when the property is absent.
        return GWADLocalData.GetInstance().readProperty(APPKEY_TAG, "YOUR_SIGMOB_APP_KEY");
    }

    @Override
    public boolean isInstAdAvaliable() {
        return isInstReady();
    }

    @Override
    public boolean isVideoAdAvaliable() {
        return isVideoReady();
    }

    @Override
    public int getPriority(String adType) {
        if (adType.equals("inst")) {
            return getInstAdPriority(getPluginName(), 10);
        } else if (adType.equals("video")) {
            return getVideoAdPriority(getPluginName(), 10);
        } else if (adType.equals("banner")) {
            return getBannerAdPriority(getPluginName(), 1);
        }
        return 0;
    }

    @Override
    public void preloadAd(Activity activity, IGameworksADPreloadListener listener) {
        // The listener is stored before the checks below, so it is kept even when preloading exits
        // early.
        preloadListener = listener;
        String appid = getAppid(getPluginName());
        // An appid that is empty or the literal text "null" or "0" counts as unconfigured.
        if (TextUtils.isEmpty(appid) || TextUtils.equals(appid, "null") || TextUtils.equals(appid, "0")) {
            GLog.LogWarning("GWADSDK_" + ADSRV_MARK + "::preloadAd: appid is null.Exit");
            return;
        }
        // 判断是否开启
        if (getPriority("inst") <= 1 && getPriority("video") <= 1) {
            return;
        }
        WindRewardedVideoAd videoAd = WindRewardedVideoAd.sharedInstance();
        // Each call replaces the listener on the shared ad instance, so only the most recent
        // callbacks are active.
        videoAd.setWindRewardedVideoAdListener(new WindRewardedVideoAdListener() {
            @Override
            public void onVideoAdLoadSuccess(String placementId) {
                // A successful load restores the full retry budget.
                retryCount = 5;
            }

            @Override
            public void onVideoAdPreLoadSuccess(String placementId) {
                /* 缓存成功，有可播放的广告 */
                GLog.LogWarning("GWADSDK_" + ADSRV_MARK + "::缓存成功,有可播放的广告");
                // Fires once per cached placement, so with both placements configured the preload
                // listener may hear success twice.
                videoAdAvaliable = true;
                if (preloadListener != null) {
                    preloadListener.onPreloadSuccess("sigmob");
                    preloadListener.onVideoADLoaded("sigmob");
                }
            }

            @Override
            public void onVideoAdPreLoadFail(String placementId) {
                videoAdAvaliable = false;
                if (preloadListener != null) {
                    // The failing placement ID is passed as the second argument.
                    preloadListener.onPreloadFailed("fail", placementId);
                }
            }

            @Override
            public void onVideoAdPlayStart(String placementId) {
                if (videoListener != null) {
                    videoListener.onShowSuccess("sigmob");
                }
            }

            @Override
            public void onVideoAdPlayEnd(String placementId) {
            }

            @Override
            public void onVideoAdClicked(String placementId) {
                if (videoListener != null) {
                    videoListener.onADClick("adClick");
                }
            }

            @Override
            public void onVideoAdClosed(WindRewardInfo windRewardInfo, String placementId) {
                // The close event is sent before the reward result. Reward success depends only on
                // isComplete, including when the closed placement is the interstitial one.
                if (videoListener != null) {
                    videoListener.onADClose("adClose");
                }
                if (windRewardInfo.isComplete()) {
                    if (rewardListener != null) {
                        rewardListener.onADRewardSuccess("sigmob");
                    }
                } else {
                    if (rewardListener != null) {
                        rewardListener.onADRewardFailed("fail", "reward not complete");
                    }
                }
                // The closed placement is reloaded after a delay; a placement matching neither
                // configured scene ID is not reloaded.
                if (TextUtils.equals(placementId, getInstSceneID(getPluginName()))) {
                    reload(false);
                } else if (TextUtils.equals(placementId, getVideoSceneID(getPluginName()))) {
                    reload(true);
                }
            }

            @Override
            public void onVideoAdLoadError(WindAdError windAdError, String placementId) {
                GLog.Log("GWADSDK_sigmob::onVideoAdLoadError" + windAdError.toString() + " 广告ID: " + placementId);
                // With no retries left, the error is only logged.
                if (retryCount > 0) {
                    retryCount--;
                    if (TextUtils.equals(placementId, getInstSceneID(getPluginName()))) {
                        reload(false);
                    } else if (TextUtils.equals(placementId, getVideoSceneID(getPluginName()))) {
                        reload(true);
                    }
                }
            }

            @Override
            public void onVideoAdPlayError(WindAdError windAdError, String placementId) {
                GLog.Log("GWADSDK_sigmob::onVideoAdPlayError" + windAdError.toString() + " 广告ID: " + placementId);
            }
        });
        if (isComponentsInitialized) {
            // A scene ID that is empty or "0" means that placement is off. The boolean is false
            // for inst and true for video, the same pairing used in reload and both show methods.
            if (!TextUtils.isEmpty(getInstSceneID(getPluginName())) && !TextUtils.equals(getInstSceneID(getPluginName()), "0")) {
                videoAd.loadAd(new WindVideoAdRequest(getInstSceneID(getPluginName()), GWCoreUtils.getDeviceCRC(), false, null));
            }
            if (!TextUtils.isEmpty(getVideoSceneID(getPluginName())) && !TextUtils.equals(getVideoSceneID(getPluginName()), "0")) {
                videoAd.loadAd(new WindVideoAdRequest(getVideoSceneID(getPluginName()), GWCoreUtils.getDeviceCRC(), true, null));
            }
        }
    }

    /**
     * An IllegalArgumentException from isReady is treated as not ready.
     */
    private boolean isInstReady() {
        if (!isComponentsInitialized) {
            return false;
        }
        WindRewardedVideoAd videoAd = WindRewardedVideoAd.sharedInstance();
        try {
            return videoAd.isReady(getInstSceneID(getPluginName()));
        } catch (IllegalArgumentException e) {

        }
        return false;
    }

    /**
     * Same as isInstReady but for the video scene ID.
     */
    private boolean isVideoReady() {
        if (!isComponentsInitialized) {
            return false;
        }
        WindRewardedVideoAd videoAd = WindRewardedVideoAd.sharedInstance();
        try {
            return videoAd.isReady(getVideoSceneID(getPluginName()));
        } catch (IllegalArgumentException e) {

        }
        return false;
    }

    /**
     * Runs after 5000 ms and reads configuration when it runs, not when it is scheduled. reward
     * selects the video placement, otherwise the inst placement.
     */
    private void reload(final boolean reward) {
        this.RunDelayAction(5000, new Runnable() {
            @Override
            public void run() {
                String appid = getAppid(getPluginName());
                // Unlike preloadAd, an appid of "0" passes this check.
                if (TextUtils.isEmpty(appid) || TextUtils.equals(appid, "null")) {
                    return;
                }
                WindRewardedVideoAd videoAd = WindRewardedVideoAd.sharedInstance();
                if (!reward && !TextUtils.isEmpty(getInstSceneID(getPluginName())) && !TextUtils.equals(getInstSceneID(getPluginName()), "0")) {
                    videoAd.loadAd(new WindVideoAdRequest(getInstSceneID(getPluginName()), GWCoreUtils.getDeviceCRC(), false, null));
                } else if (reward && !TextUtils.isEmpty(getVideoSceneID(getPluginName())) && !TextUtils.equals(getVideoSceneID(getPluginName()), "0")) {
                    videoAd.loadAd(new WindVideoAdRequest(getVideoSceneID(getPluginName()), GWCoreUtils.getDeviceCRC(), true, null));
                }
            }
        });
    }

    @Override
    public void showAd(Activity activity, String adType) {
        if (adType.equals("inst")) {
            return;
        }
        this.showVideoAd(activity);
    }

    @Override
    public void showInstAd(Activity activity) {
        // The failure goes to the shared show listener, since no separate interstitial listener
        // exists.
        if (!isComponentsInitialized) {
            if (videoListener != null) {
                videoListener.onShowFailed("fail", "not ready");
            }
            return;
        }
        // The SDK show call runs on the UI thread. It shows on currentActivity from init, not on the
        // given activity. When the ad is not ready, nothing happens and no failure callback fires.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            WindRewardedVideoAd videoAd = WindRewardedVideoAd.sharedInstance();
            try {
                if (videoAd.isReady(getInstSceneID(getPluginName()))) {
                    WindVideoAdRequest videoAdRequest = new WindVideoAdRequest(getInstSceneID(getPluginName()), GWCoreUtils.getDeviceCRC(), false, null);
                    videoAd.show(currentActivity, videoAdRequest);
                }
            } catch (IllegalArgumentException e) {
                // Only an IllegalArgumentException from the SDK produces onShowFailed.
                e.printStackTrace();
                if (videoListener != null) {
                    videoListener.onShowFailed("fail", "sigmob play failed.");
                }
            }
            }
        });
    }

    @Override
    public void showVideoAd(Activity activity) {
        if (!isComponentsInitialized) {
            if (videoListener != null) {
                videoListener.onShowFailed("fail", "not ready");
            }
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WindRewardedVideoAd videoAd = WindRewardedVideoAd.sharedInstance();
                try {
                    if (videoAd.isReady(getVideoSceneID(getPluginName()))) {
                        WindVideoAdRequest videoAdRequest = new WindVideoAdRequest(getVideoSceneID(getPluginName()), GWCoreUtils.getDeviceCRC(), true, null);
                        videoAd.show(currentActivity, videoAdRequest);
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    if (videoListener != null) {
                        videoListener.onShowFailed("fail", "sigmob play failed.");
                    }
                }
            }
        });
    }

    @Override
    public void reloadAd(Activity activity) {
    }

    @Override
    public void setAdListener(IGameworksADShowListener listener) {
        // Used for both inst and video show events.
        videoListener = listener;
    }

    @Override
    public void setAdRewardListener(IGameworksADRewardListener listener) {
        // Told of reward success or failure each time an ad is closed.
        rewardListener = listener;
    }

    @Override
    public void setAdEventTrackListener(IGameworksAdEventTrackListener listener) {

    }

    @Override
    public String getPluginName() {
        // Used as the configuration key for every lookup.
        return ADSRV_MARK;
    }

    @Override
    public String getVersionCode() {
        return ADSRV_VERSION;
    }

    @Override
    public void reloadBanner(Activity activity) {

    }

    @Override
    public void showBanner(Activity activity) {

    }

    @Override
    public void hideBanner(Activity activity) {

    }

    @Override
    public void setBannerListener(IGameworksADBannerListener listener) {

    }

    @Override
    public void setBannerLayoutGravity(int gravity) {

    }

    @Override
    public boolean isBannerAdAvaliable() {
        // Banners are not supported by this plugin.
        return false;
    }

    @Override
    public void enableTestMode() {
        // Only sets the flag; the SDK reads it in initComponents.
        this.isDebugMode = true;
    }

    @Override
    public void onActivityStart(Activity activity) {

    }

    @Override
    public void onActivityStop(Activity activity) {

    }

    @Override
    public void onActivityResume(Activity activity) {

    }

    @Override
    public void onActivityPause(Activity activity) {

    }

    @Override
    public void onActivityDestroy(Activity activity) {

    }
}
