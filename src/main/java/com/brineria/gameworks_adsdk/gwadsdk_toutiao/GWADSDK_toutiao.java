/*
 * Adapts the bytedance open ad SDK (TTAdSdk) to the shared ad-template interface, serving
 * interstitial full-screen videos, rewarded videos and express banners. initComponents must run
 * first: it stores the activity, creates the TTAdManager and sets isInitialized, which the load
 * and show paths check. preloadAd requests the interstitial and reward ads on the UI thread. Load
 * callbacks store the ad object and set the availability flags, and the show methods play the
 * stored object once and then drop it, with close callbacks clearing the flag and starting the
 * next load. Banners are loaded only by showBanner or reloadBanner, into a FrameLayout attached
 * through GWADBannerManager, and failed interstitial and video loads retry through preloadAd after
 * 75 seconds, all drawing on one retryTimes budget.
 */
package com.brineria.gameworks_adsdk.gwadsdk_toutiao;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.brineria.gameworks_adsdk.data.GWADLocalData;
import com.brineria.gameworks_adsdk.gwadsdk_toutiao.downloader.AppDownloadListener;
import com.brineria.gameworks_adsdk.gwadsdk_toutiao.downloader.HttpStack;
import com.brineria.gameworks_adsdk.gwadsdkcore.BaseGameworksAdTemplate;
import com.brineria.gameworks_adsdk.gwadsdkcore.GWADBannerManager;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADBannerListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADPreloadListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADRewardListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADShowListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADTemplate;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksAdEventTrackListener;
import com.brineria.gameworks_adsdk.utils.GLog;
import com.brineria.gwjniutils.gwcoreutils.GWCoreUtils;

import java.util.List;

/**
 * Each ad type is gated by a priority from the base template: a priority of 1 or lower skips
 * loading that type, and all three at 1 or lower stops initialization entirely.
 */
public class GWADSDK_toutiao extends BaseGameworksAdTemplate implements IGameworksADTemplate {

    /**
     * Returned by getPluginName and passed as the key to every inherited getAppid, scene-id and
     * priority lookup in this class.
     */
    public static final String ADSRV_MARK = "toutiao";
    /**
     * Reported by getVersionCode and logged during initComponents.
     */
    public static final String ADSRV_VERSION = "2.1.0.3";

    //插屏广告
    private boolean instAdAvaliable = false;
    //视频广告
    private boolean videoAdAvaliable = false;

    /**
     * Set only after the priority and app-id checks pass in initComponents, and cleared in
     * onActivityDestroy; the preload, banner and show paths return early while it is false.
     */
    private boolean isInitialized = false;
    /**
     * One budget shared by the banner, interstitial and reward paths: each failed load decrements
     * it, a successful banner load or a cached video resets it to 6, and delayed retries call
     * preloadAd only while it stays above 0. Example for a single failing type starting at 6: the
     * decrements give 5, 4, 3, 2, 1 (five retries), and the sixth failure leaves 0, which stops
     * them.
     */
    private int retryTimes = 6;                                         //广告最大重试/重加载次数

    /**
     * Holds only Gravity.BOTTOM or Gravity.TOP, because setBannerLayoutGravity ignores other
     * values; it decides which vertical edge the banner container is anchored to on the next load.
     */
    private int view_gravity = Gravity.BOTTOM;                          //广告顶部位置开关
    /**
     * Checked by showBanner to skip a second show; the banner error and dislike callbacks reset it
     * to false.
     */
    private boolean isBannerShowing = false;                            //Banner 广告标记

    private boolean isInterstitialShowing = false;                      //Interstital广告标记

    private boolean isRewardAdShowing = false;                          //视频广告标记

    /**
     * Read by initComponents for the SDK debug switch and a warning log, so enableTestMode has an
     * effect only when it is called before initialization.
     */
    private boolean isDebugMode = false;

    /**
     * Kept by preloadAd so that reloadAd can report the next reward-video load to the same
     * listener.
     */
    private IGameworksADPreloadListener preloadListener;
    /**
     * Receives show, click, close and show-failure events for both the interstitial ad and the
     * reward ad.
     */
    private IGameworksADShowListener videoListener;
    /**
     * Notified with onADRewardSuccess when a reward video finishes playing.
     */
    private IGameworksADRewardListener rewardListener;
    private IGameworksADBannerListener bannerListener;

    /**
     * Stored by initComponents and used for SDK requests, banner layout and UI-thread posts in the
     * load paths, so those paths work with the activity given at initialization rather than the
     * one passed to later calls.
     */
    Activity currentActivity;

    /**
     * Created by TTAdSdk.init in initComponents; the banner, interstitial and reward request
     * objects are all made from it through createAdNative.
     */
    TTAdManager ttAdManager;

    /**
     * Built in initComponents and attached as download listener to each banner, interstitial and
     * reward ad; onActivityDestroy calls its clear method.
     */
    private AppDownloadListener downloadService;

    /**
     * Passed to the TTAdConfig builder's httpStack option during initComponents.
     */
    private HttpStack okHttpStack = new HttpStack();

    private boolean mBannerDownloadStarted = false;

    @Override
    public String getPluginName() {
        return ADSRV_MARK;
    }

    @Override
    public String getVersionCode() {

        return ADSRV_VERSION;
    }

    /**
     * Returns without initializing when all three priorities are 1 or lower or the app id is
     * empty, which leaves isInitialized false so later preload, banner and show calls do nothing.
     */
    @Override
    public synchronized void initComponents(Activity activity)
    {
        currentActivity = activity;

        String appId = getAppid(getPluginName());
        GLog.Log(String.format("[GWADSDK_toutiao]initComponents: Init toutiao using appid:%s", appId));
        GLog.Log(String.format("[GWADSDK_toutiao]当前头条穿山甲广告版本号:%s", ADSRV_VERSION));
        //如果banner/inst/video所有优先级都是1(或者更低)，则阻止初始化

        if( getPriority("inst") <= 1 && getPriority("banner") <= 1  && getPriority("video") <= 1)
        {
            return;
        }

        if (TextUtils.isEmpty(appId)) {
            return;
        }

        String appName = getAppName(activity);

        isInitialized = true;

        if(isDebugMode)
        {
            GLog.LogError("[GWADSDK_toutiao]当前处于调试模式，LOG会记录详细的日志情况，在上线后一定要关闭："+"isDebugMode:" + isDebugMode);
        }

        downloadService = new AppDownloadListener(currentActivity);

        // The returned manager is kept in ttAdManager and is the only source of TTAdNative request
        // objects in this class.
        ttAdManager = TTAdSdk.init(currentActivity,
                new TTAdConfig.Builder()
                        .appId(appId)
                        .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                        .appName(appName)
                        .titleBarTheme(-1) //落地页主题
                        .allowShowNotify(true) //是否允许sdk展示通知栏提示
                        .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                        .debug(isDebugMode) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                        .directDownloadNetworkType(4)
                        .supportMultiProcess(true)//是否支持多进程
                        .httpStack(okHttpStack)
                        .build());
    }

    //读取应用名称，失败时返回空字符串
    private static synchronized String getAppName(Context context) {
        // Looks up the label resource of the application; when the label is a literal string
        // rather than a resource, labelRes is 0 and getString throws, so the catch returns an
        // empty app name.
        try {
            int labelRes = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Reflects the last interstitial callback: set by onFullScreenVideoAdLoad and
     * onFullScreenVideoCached, cleared by onError and by the ad's onAdClose.
     */
    @Override
    public boolean isInstAdAvaliable() {
        return instAdAvaliable;
    }

    /**
     * Set by onRewardVideoAdLoad and onRewardVideoCached, cleared when the reward ad closes or
     * completes, and by a delayed retry just before it reloads.
     */
    @Override
    public boolean isVideoAdAvaliable() {
        return videoAdAvaliable;
    }

    /**
     * Unlike the other two checks, this is computed from configuration on each call and does not
     * tell whether a banner has actually loaded.
     */
    @Override
    public boolean isBannerAdAvaliable() {

        return getPriority("banner") > 1 && !TextUtils.isEmpty(getBannerSceneID(getPluginName()));
    }

    /**
     * Only the exact string "true" counts, with "true" as the fallback when the property is
     * absent; any other value makes preload skip the interstitial and makes showInstAd do nothing.
     */
    private boolean isInstFullscreenVideo()
    {
        String value = GWADLocalData.GetInstance().readProperty("toutiao.inst.is_inst_ad_video", "true");
        return value.equals("true");
    }

    /**
     * Maps the three ad-type names to the inherited per-plugin priority lookups, passing the
     * plugin name and 10 to each; any other type name gives 0.
     */
    @Override
    public int getPriority(String adType) {



        if(adType.equals("inst")) {

            return getInstAdPriority(getPluginName(), 10);
        }
        else if(adType.equals("video")) {

            return getVideoAdPriority(getPluginName(), 10);
        }
        else if(adType.equals("banner")) {

            return getBannerAdPriority(getPluginName(), 10);
        }

        return 0;
    }

    @Override
    public void enableTestMode() {

        isDebugMode = true;
    }

    /**
     * Replaces the previous banner listener; banner load errors and dislike closes are reported to
     * it.
     */
    @Override
    public void setBannerListener(IGameworksADBannerListener listener) {
        this.bannerListener = listener;
    }

    @Override
    public void setAdListener(IGameworksADShowListener listener) {
        videoListener = listener;
    }

    @Override
    public void setAdRewardListener(IGameworksADRewardListener listener) {
        rewardListener = listener;
    }

    // 这个接口会负责加载 Inst不负责展示Inst
    @Override
    public void preloadAd(final Activity activity, final IGameworksADPreloadListener pListener) {

        // The listener is kept even when the priority gate returns, so reloadAd can still use it
        // later. The actual load runs on the UI thread of the given activity, and banners are not
        // part of this preload.
        preloadListener = pListener;
        if( getPriority("inst") <= 1 && getPriority("video") <= 1  && getPriority("banner") <= 1 )
        {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                preload_internal(activity, pListener);
            }
        });

    }

    // 这个接口会负责加载 Inst不负责展示Inst
    private void preload_internal(final Activity activity, final IGameworksADPreloadListener listener) {

        // The interstitial and reward loads are checked separately, so a missing id or low
        // priority for one does not stop the other; both report to the same listener.
        if (!isInitialized) {
            GLog.LogError("[GWADSDK_toutiao]广告插件尚未初始化，跳过预加载");
            return;
        }

        GLog.LogWarning("GWADSDK_toutiao::preloadAd");


        //初始化插屏
        if(TextUtils.isEmpty(getInstSceneID(getPluginName())) || getPriority("inst") <= 1)
        {
            GLog.LogError("[GWADSDK_toutiao]优先级过低或无广告id，跳过插屏视频加载");
        }
        else
        {
            if(isInstFullscreenVideo())
            {
                loadFullScreenAdSlot(listener);
            }
        }


        //初始化视频广告
        if(TextUtils.isEmpty(getVideoSceneID(getPluginName())) || getPriority("video") <= 1)
        {
            GLog.LogError("[GWADSDK_toutiao]优先级过低或无广告id，跳过奖励视频加载");
        }
        else
        {
            loadRewardVideoAdSlot(listener);
        }
    }

    //加载BANNER广告
    private void loadBannerAdSlot(final boolean showDefault)
    {
        // Each call tears down the previous banner and builds a new container, so calling it twice
        // replaces rather than stacks banners. showDefault decides, once rendering succeeds,
        // whether the container becomes visible.
        if (!isInitialized) {
            GLog.LogError("[GWADSDK_toutiao]广告插件尚未初始化，跳过banner加载");
            return;
        }

        final String bid = getBannerSceneID(getPluginName());
        if(TextUtils.isEmpty(bid) || getPriority("banner") <= 1)
        {
            GLog.LogError("[GWADSDK_toutiao]优先级过低或无banner id，跳过banner加载");
            return;
        }

        // Any previous banner is cleared, taken off the root and destroyed before a new container
        // is built, as the new container replaces the field.
        if( mBannerContainer != null ) {
            mBannerContainer.removeAllViews();
            GWADBannerManager.GetInstance().removeViewFromRoot(currentActivity, mBannerContainer);
        }
        if( mTTBannerAd != null ) {
            mTTBannerAd.destroy();
        }

        // These fixed sizes describe the requested express view in dp; the container size computed
        // below comes from the screen in pixels instead.
        int bannerHeight = 90;
        float bannerWidth = 600;

        int verticalGravity = Gravity.BOTTOM;
        if( view_gravity == Gravity.TOP ) {
            verticalGravity = Gravity.TOP;
        }

        //屏幕尺寸
        DisplayMetrics dm = currentActivity.getResources().getDisplayMetrics();
        final int screenWidth = dm.widthPixels;
        final int screenHeight = dm.heightPixels;

        //计算BANNER大小
        int width, height;
        // Portrait or square screens use the full width at a 640:100 ratio; landscape screens take
        // the height from a 1136-wide reference and derive the width at the same ratio. Example:
        // 1080x1920 gives 1080x168, while 1920x1080 gives height (100/1136)*1920 = 169 and width
        // 640*169/100 = 1081.
        if( screenWidth <= screenHeight ) {
            width = screenWidth;
            height = (int) ((screenWidth * 100.0F) / 640);

        } else {
            height = (int) ((100.0F / 1136) * screenWidth);
            width = (int)((640 * (float)height) / 100);

        }

        mBannerContainer = new FrameLayout(currentActivity);
        // The gravity set on these params places the container on the chosen vertical edge and
        // centres it horizontally within the root.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        lp.gravity = verticalGravity | Gravity.CENTER_HORIZONTAL;
        // The container is attached to the root before the request is made, so onRenderSuccess
        // has a container to fill unless hideBanner has cleared it in between.
        GWADBannerManager.GetInstance().addViewToRoot(currentActivity, mBannerContainer, lp);

        // A fresh request object is created for every banner load, unlike the interstitial and
        // reward request objects, which are created once and reused.
        mTTAdBannerAdReq = ttAdManager.createAdNative(currentActivity);
        //step4:创建广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(bid) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(3) //请求广告数量为1到3条
                .setExpressViewAcceptedSize(bannerWidth, bannerHeight)//期望模板广告view的size,单位dp
                .setImageAcceptedSize(600, 90) //这个参数设置即可，不影响模板广告的size
                .build();
        //step5:请求模板banner广告
        mTTAdBannerAdReq.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                GLog.LogError("[GWADSDK_toutiao]banner加载错误：" + message);

                // The container is emptied but stays attached, so the next load removes it from
                // the root before adding a new one; the shared retry budget is decremented, though
                // this path schedules no delayed retry of its own.
                isBannerShowing = false;
                if( bannerListener != null ) {
                    bannerListener.onBannerError(message);
                }
                if( mBannerContainer != null ) {
                    mBannerContainer.removeAllViews();
                }
                retryTimes--;
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result is only logged: the retry budget is neither reset nor
                // decremented and no listener is told.
                if (ads == null || ads.size() == 0) {
                    GLog.LogError("[GWADSDK_toutiao]banner加载错误：onNativeExpressAdLoad 收到了广告，但是广告内容为null");
                    return;
                } else {
                    retryTimes = 6;
                }

                // Up to three ads are requested, but only the first is kept, rendered and bound to
                // listeners.
                mTTBannerAd = ads.get(0);
                mTTBannerAd.setSlideIntervalTime(15 * 1000);

                //设置下载监听
                mTTBannerAd.setDownloadListener(downloadService);

                // render() produces the view that reaches onRenderSuccess of the listener bound
                // next, and that callback is what places it in the container.
                mTTBannerAd.render();

                bindAdListener(mTTBannerAd, showDefault);
                // Picking a dislike reason removes and destroys the banner through hideBanner and
                // reports a close; cancelling the dialog leaves the banner showing.
                mTTBannerAd.setDislikeCallback(currentActivity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value) {
                        //用户选择不喜欢原因后，移除广告展示
                        isBannerShowing = false;
                        hideBanner( currentActivity );
                        if( bannerListener != null ) {
                            bannerListener.onBannerClose(getPluginName());
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        });
    }

    //获取当前屏幕方向：竖屏返回1，其余返回2
    private int getCurrentOrientation()
    {
        // Only the four portrait request modes give 1; an unspecified, sensor or landscape request
        // gives 2 even if the device is held upright. The value goes to AdSlot.setOrientation for
        // interstitial and reward loads.
        int requestedOrientation = currentActivity.getRequestedOrientation();
        if(requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT)
        {
            return 1;
        }

        return 2;

    }
    /**
     * 加载全屏视频广告
     */
    private TTAdNative mTTAdInterstitialVideoReq;
    /**
     * Does nothing while an interstitial is already marked available, so repeated preloads do not
     * replace a loaded ad. The request object is created from currentActivity on first use and
     * reused for later loads.
     */
    private void loadFullScreenAdSlot(final IGameworksADPreloadListener currentPreloadListener) {
        final String codeId = getInstSceneID(getPluginName());

        if( isInstAdAvaliable() ) {
            return;
        }

        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                int orientation = getCurrentOrientation();
                //2.创建AdSlot对象
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(codeId)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920)
                        .setOrientation(orientation)
                        .setAdCount(1)
                        .build();

                if( mTTAdInterstitialVideoReq == null ) {
                    mTTAdInterstitialVideoReq = ttAdManager.createAdNative(currentActivity);
                }

                mTTAdInterstitialVideoReq.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        GLog.LogError("[GWADSDK_toutiao]loadFullScreenVideoAd-> onError, " + codeId + " " + message);

                        instAdAvaliable = false;
                        if( currentPreloadListener != null ) {
                            currentPreloadListener.onPreloadFailed("toutiao", message);
                        }
                        //开始倒计时的runnable，当时间到了开始执行

                        Handler handler = new Handler();
                        // The retry runs 75 seconds later through preloadAd, which re-checks the
                        // gates and requests both the interstitial and the reward video; each load
                        // returns early if its ad is already available.
                        Runnable runnable = new Runnable(){
                            @Override
                            public void run() {
                                retryTimes--;
                                if( retryTimes > 0 )
                                    preloadAd(currentActivity, currentPreloadListener);

                            }
                        };

                        //开始倒计时
                        handler.postDelayed(runnable, 75 * 1000);
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                        // Success is reported as soon as the ad object arrives and again from
                        // onFullScreenVideoCached, so the preload listener can hear
                        // onPreloadSuccess twice for one load.
                        if( currentPreloadListener != null ) {
                            currentPreloadListener.onPreloadSuccess("toutiao");
                        }

                        instAdAvaliable = true;

                        mTTFullVideoAd = ad;
                        mTTFullVideoAd.setDownloadListener(downloadService);

                        // These interaction callbacks go to videoListener, the same listener the
                        // reward ad reports to.
                        mTTFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener(){

                            @Override
                            public void onAdShow() {
                                if( videoListener != null ) {
                                    videoListener.onShowSuccess("toutiao");
                                }
                            }

                            @Override
                            public void onAdVideoBarClick() {

                                if( videoListener != null ) {
                                    videoListener.onADClick("toutiao");
                                }
                            }

                            @Override
                            public void onAdClose() {

                                if( videoListener != null ) {
                                    videoListener.onADClose("toutiao");
                                }
                                // Closing marks the interstitial unavailable and immediately
                                // requests the next one, reporting to the listener captured when
                                // this load began.
                                instAdAvaliable = false;
                                loadFullScreenAdSlot(currentPreloadListener);

                            }

                            @Override
                            public void onVideoComplete() {
                                if( videoListener != null ) {
                                    videoListener.onADComplete("toutiao");
                                }
                            }

                            @Override
                            public void onSkippedVideo() {

                            }
                        });

                    }

                    @Override
                    public void onFullScreenVideoCached() {
                        // Only the cached callback resets the shared retry budget;
                        // onFullScreenVideoAdLoad leaves it unchanged.
                        instAdAvaliable = true;
                        retryTimes = 6;

                        if( currentPreloadListener != null ) {
                            currentPreloadListener.onPreloadSuccess("toutiao");
                        }
                    }

                });
            }
        });
    }

    /**
     * 加载激励视频广告
     */
    private TTAdNative mTTAdRewardAdReq;
    /**
     * Follows the interstitial flow, but the request object is created from the application
     * context and the slot carries reward settings: a name, an amount of 1, a media extra and a
     * user id from GWCoreUtils.getDeviceCRC.
     */
    private void loadRewardVideoAdSlot(final IGameworksADPreloadListener currentPreloadListener) {
        final String codeId = getVideoSceneID(getPluginName());

        if( isVideoAdAvaliable() ) {
            return;
        }

        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int orientation = getCurrentOrientation();
                //2.创建AdSlot对象
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(codeId)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920)
                        .setRewardName("奖励") //奖励的名称
                        .setUserID(GWCoreUtils.getDeviceCRC()) //用户id,必传参数
                        .setRewardAmount(1)  //奖励的数量
                        .setMediaExtra("media_extra") //附加参数，可选
                        .setOrientation(orientation) //必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                        .build();

                if( mTTAdRewardAdReq == null ) {
                    mTTAdRewardAdReq = ttAdManager.createAdNative(currentActivity.getApplicationContext());
                }

                mTTAdRewardAdReq.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {

                        GLog.LogError("[GWADSDK_toutiao]loadRewardVideoAd-> onError, " + codeId + " " + message);

                        // Unlike the interstitial error path, videoAdAvaliable is not cleared
                        // here; the delayed retry clears it just before calling preloadAd, and
                        // only while budget remains.
                        if( currentPreloadListener != null ) {
                            currentPreloadListener.onPreloadFailed( "toutiao", message );
                        }

                        Handler handler = new Handler();
                        Runnable runnable = new Runnable(){
                            @Override
                            public void run() {
                                retryTimes--;
                                if( retryTimes > 0 ) {
                                    videoAdAvaliable = false;
                                    preloadAd(currentActivity, currentPreloadListener);
                                }

                            }
                        };

                        //开始倒计时
                        handler.postDelayed(runnable, 75 * 1000);
                    }

                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                        videoAdAvaliable = true;

                        if( currentPreloadListener != null ) {
                            currentPreloadListener.onPreloadSuccess("toutiao");
                        }

                        // The shared rewardAdListener is attached here and again in showVideoAd,
                        // and its callbacks read the listener fields as they are when each
                        // callback fires.
                        mTTRewardVideoAd = ad;
                        mTTRewardVideoAd.setRewardAdInteractionListener(rewardAdListener);

                        //设置下载监听
                        mTTRewardVideoAd.setDownloadListener(downloadService);
                    }

                    @Override
                    public void onRewardVideoCached() {

                        videoAdAvaliable = true;
                        // As with the interstitial, only the cached callback resets the retry
                        // budget to 6.
                        retryTimes = 6;

                        if( currentPreloadListener != null ) {
                            currentPreloadListener.onPreloadSuccess("toutiao");
                        }
                    }
                });
            }
        });
    }

    /**
     * Reloads only the reward video, reporting to the listener saved by the last preloadAd call,
     * which is null if preloadAd never ran; the reward ad's close callback calls this.
     */
    @Override
    public void reloadAd(Activity activity) {
        loadRewardVideoAdSlot(preloadListener);
    }

    /**
     * Types other than "inst" and "video" are ignored; banners use showBanner instead.
     */
    @Override
    public void showAd(Activity activity, String adType) {

        if( currentActivity == null || !isInitialized )
        {
            return;
        }

        if(adType.equals("inst")) {
            showInstAd(activity);
        }
        else if(adType.equals("video")) {
            showVideoAd(activity);
        }
    }

    /**
     * Takes effect on the next banner load, or the next time showBanner reveals an existing
     * container.
     */
    @Override
    public void setBannerLayoutGravity(int gravity) {


        /*Gravity.BOTTOM OR Gravity.TOP*/
        if ( gravity == Gravity.BOTTOM || gravity == Gravity.TOP) {
            view_gravity = gravity;
        }
    }

    @Override
    public void showBanner(final Activity activity) {

        // A banner already marked showing, or an uninitialized plugin, makes this a no-op; the
        // rest runs on the UI thread because it touches views.
        if (currentActivity == null || !isInitialized || isBannerShowing) {

            return;
        }

        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                // A container and ad that were already loaded are simply made visible again.
                // Otherwise a full load is started with showDefault true, so the banner appears
                // once it renders.
                if( mBannerContainer != null && mTTBannerAd != null ) {

                    GLog.Log("GWADSDK_toutiao::BannerView SetVisible");
                    mBannerContainer.setForegroundGravity(view_gravity);
                    mBannerContainer.setVisibility( View.VISIBLE );
                    mBannerContainer.bringToFront();
                } else {
                    GLog.Log("GWADSDK_toutiao::BannerView show");
                    loadBannerAdSlot(true);
                }

            }
        });
    }

    @Override
    public void hideBanner(final Activity activity) {
        if (currentActivity == null || !isInitialized ) {
            return;
        }

        // The ad view is removed and the ad destroyed before the container leaves the root. The
        // request and container fields are then nulled, so the next showBanner does a full load.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                // RemoveView From Root invalidate view but not destroy ad, so we must clear container before
                if( mBannerContainer != null ) {
                    mBannerContainer.removeAllViews();
                }

                if( mTTBannerAd != null ) {
                    mTTBannerAd.destroy();
                }

                mTTAdBannerAdReq = null;

                if( mBannerContainer != null ) {
                    GWADBannerManager.GetInstance().removeViewFromRoot(activity, mBannerContainer);
                    mBannerContainer = null;
                }

            }
        });
    }

    /**
     * Loads and renders a banner but keeps its container hidden (showDefault false) until
     * showBanner makes it visible.
     */
    @Override
    public void reloadBanner(Activity activity) {

        loadBannerAdSlot(false);
    }

    /**
     * Plays the stored full-screen ad once and drops the reference, so a second call before the
     * next load reports a show failure; instAdAvaliable stays true until the ad's onAdClose clears
     * it. Nothing happens when the inst property is not a full-screen video.
     */
    @Override
    public void showInstAd(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if( isInstFullscreenVideo() )
                {
                    if( mTTFullVideoAd != null ) {


                        mTTFullVideoAd.setDownloadListener(downloadService);
                        mTTFullVideoAd.showFullScreenVideoAd(activity);
                        mTTFullVideoAd = null;
                    } else {
                        videoListener.onShowFailed( "toutiao", "toutiao inst ad not ready" );
                    }
                }

            }
        });

    }

    /**
     * Mirrors showInstAd: the reward ad plays once and its field is cleared, while
     * videoAdAvaliable is cleared only by the close or completion callbacks.
     */
    @Override
    public void showVideoAd(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if( mTTRewardVideoAd != null ) {

                    mTTRewardVideoAd.setDownloadListener(downloadService);

                    mTTRewardVideoAd.setRewardAdInteractionListener(rewardAdListener);
                    mTTRewardVideoAd.showRewardVideoAd(activity);

                    mTTRewardVideoAd = null;
                } else {
                    videoListener.onShowFailed( "toutiao", "toutiao reward video ad not ready" );
                }

            }
        });

    }

    /**
     * Lifecycle hooks other than destroy do nothing for this plugin.
     */
    @Override
    public void onActivityStart(Activity activity) {

    }

    @Override
    public void onActivityResume(Activity activity) {

    }

    @Override
    public void onActivityPause(Activity activity) {

    }

    @Override
    public void onActivityStop(Activity activity) {

    }

    @Override
    public void onActivityDestroy(Activity activity) {
        // hideBanner runs first, as it returns early once isInitialized is cleared. Clearing
        // isInitialized makes every later show and load call return early until initComponents
        // runs again.
        hideBanner( activity );
        isInitialized = false;
        // downloadService is created in initComponents, so it is null here only if initialization
        // returned before reaching that step.
        if( downloadService != null ) {
            downloadService.clear();
        }
    }

    /**
     * group - Banner
     */

    //BANNER广告
    private TTAdNative mTTAdBannerAdReq;
    private TTNativeExpressAd mTTBannerAd;
    private FrameLayout mBannerContainer = null;

    /**
     * Attaches the express callbacks to a banner: onRenderSuccess is the only one that changes
     * views, and the others only log. showDefault is captured from the load that created the ad.
     */
    private void bindAdListener(TTNativeExpressAd ad, final boolean showDefault) {
        //step5:设置广告的互动类型监听

        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                GLog.LogWarning("[GWADSDK_toutiao]BANNER广告被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                GLog.LogWarning("[GWADSDK_toutiao]BANNER广告展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                GLog.LogError("[GWADSDK_toutiao]BANNER广告展示渲染失败: " + msg + "code:" + code);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                //返回view的宽高 单位 dp
                //Tips :当预期广告view的size为固定值时(非wrap_content),可忽略此回调

                GLog.Log("[GWADSDK_toutiao]BANNER广告展示渲染成功");

                // The rendered view replaces anything already in the container. With showDefault
                // false (from reloadBanner), the banner is loaded but kept hidden until showBanner
                // makes the container visible. A banner hidden while its request was pending has no
                // container left, so the ad is dropped.
                if( mBannerContainer == null ) {
                    ad.destroy();
                    return;
                }
                mBannerContainer.removeAllViews();
                mBannerContainer.addView(view);

                if( !showDefault ) {
                    mBannerContainer.setVisibility(View.GONE);
                } else {
                    mBannerContainer.setVisibility(View.VISIBLE);
                    mBannerContainer.bringToFront();
                }
            }
        });
    }


    /**
     * Event tracking is not forwarded by this plugin; the given listener is ignored.
     */
    @Override
    public void setAdEventTrackListener(IGameworksAdEventTrackListener adEventTrackListener) {
    }
    /**
     * group - full screen
     */
    private TTAdNative mTTAdInterstitialAdReq;
    /**
     * Holds the loaded interstitial from its load callback until showInstAd plays it and sets the
     * field to null.
     */
    private TTFullScreenVideoAd mTTFullVideoAd;

    /**
     * group - reward video
     */
    private TTRewardVideoAd mTTRewardVideoAd;

    //激励视频广告的交互监听器
    TTRewardVideoAd.RewardAdInteractionListener rewardAdListener = new TTRewardVideoAd.RewardAdInteractionListener() {

        // One listener instance serves every reward ad; it reports to videoListener and
        // rewardListener as they are set when each callback fires.
        @Override
        public void onAdShow() {
            GLog.Log("GWADSDK_toutiao::onAdShow - onShowAd");

            if( videoListener != null ) {
                videoListener.onShowSuccess("toutiao");
            }
        }

        @Override
        public void onAdVideoBarClick() {
            if( videoListener != null ) {
                videoListener.onADClick("ok");
            }
        }

        @Override
        public void onAdClose() {
            // Closing marks the reward video unavailable and starts the next load through
            // reloadAd.
            videoAdAvaliable = false;
            reloadAd(currentActivity);
        }

        @Override
        public void onVideoComplete() {

            // Completion is treated as earning the reward: the close event and onADRewardSuccess
            // are sent here, while onRewardVerify below ignores the SDK's own verification result.
            if( videoListener != null ) {
                videoListener.onADClose("ok");
            }

            if( rewardListener != null ) {
                rewardListener.onADRewardSuccess("toutiao");
            }

            videoAdAvaliable = false;
            GLog.LogError("GWADSDK_toutiao::onAdShow - onVideoComplete");
        }

        @Override
        public void onVideoError() {
            GLog.LogError("GWADSDK_toutiao::onAdShow - onVideoError");

            if( videoListener != null ) {
                videoListener.onShowFailed("toutiao", "VIDEO ERROR");
            }

        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {

        }

        @Override
        public void onSkippedVideo() {

            // A skipped video is reported to videoListener as a show failure, and no reward is
            // sent from this callback.
            if( videoListener != null ) {
                videoListener.onShowFailed("toutiao", "跳过了广告");
            }

            GLog.LogError("GWADSDK_toutiao::onAdShow - onSkippedVideo");
        }

    };
}
