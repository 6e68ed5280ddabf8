/*
 * The contract each ad plugin fulfils for the host. As the tests drive it, the host first sets its
 * listeners and test mode, then calls initComponents and preloadAd with the activity. Load results
 * arrive later on the main looper, so the is...Avaliable checks turn true only after it runs. The
 * host shows ads by type and forwards the activity's lifecycle callbacks.
 */
package com.brineria.gameworks_adsdk.gwadsdkcore;

import android.app.Activity;

/**
 * An ad plugin, as the host calls it.
 */
public interface IGameworksADTemplate {

    void initComponents(Activity activity);

    void preloadAd(Activity activity, IGameworksADPreloadListener listener);

    void reloadAd(Activity activity);

    void showAd(Activity activity, String adType);

    void showInstAd(Activity activity);

    void showVideoAd(Activity activity);

    void showBanner(Activity activity);

    void hideBanner(Activity activity);

    void reloadBanner(Activity activity);

    void setAdListener(IGameworksADShowListener listener);

    void setAdRewardListener(IGameworksADRewardListener listener);

    void setAdEventTrackListener(IGameworksAdEventTrackListener listener);

    void setBannerListener(IGameworksADBannerListener listener);

    void setBannerLayoutGravity(int gravity);

    boolean isInstAdAvaliable();

    boolean isVideoAdAvaliable();

    boolean isBannerAdAvaliable();

    int getPriority(String adType);

    String getPluginName();

    String getVersionCode();

    void enableTestMode();

    void onActivityStart(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

    void onActivityStop(Activity activity);

    void onActivityDestroy(Activity activity);
}
