/*
 * Host callbacks for a banner that fails or is closed.
 */
package com.brineria.gameworks_adsdk.gwadsdkcore;

public interface IGameworksADBannerListener {

    void onBannerError(String message);

    void onBannerClose(String plugin);
}
