/*
 * Host callbacks for each ad load's outcome, plus one for loaded video.
 */
package com.brineria.gameworks_adsdk.gwadsdkcore;

public interface IGameworksADPreloadListener {

    void onPreloadSuccess(String plugin);

    void onPreloadFailed(String plugin, String message);

    void onVideoADLoaded(String plugin);
}
