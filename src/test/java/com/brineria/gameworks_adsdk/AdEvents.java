package com.brineria.gameworks_adsdk;

import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADBannerListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADPreloadListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADRewardListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADShowListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's listeners: records each callback a plugin gives as "name arg...", and prints it when
 * a prefix is given.
 */
public class AdEvents implements IGameworksADPreloadListener, IGameworksADShowListener,
        IGameworksADRewardListener, IGameworksADBannerListener {

    public final List<String> events = new ArrayList<>();
    private final String printPrefix;

    public AdEvents(String printPrefix) {
        this.printPrefix = printPrefix;
    }

    // Hands these listeners to the plugin, as the host does.
    public AdEvents listenTo(IGameworksADTemplate plugin) {
        plugin.setAdListener(this);
        plugin.setAdRewardListener(this);
        plugin.setBannerListener(this);
        return this;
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
