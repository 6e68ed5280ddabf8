/*
 * Host callbacks through an ad's showing: shown or failed, clicked, closed, and completed.
 */
package com.brineria.gameworks_adsdk.gwadsdkcore;

public interface IGameworksADShowListener {

    void onShowSuccess(String plugin);

    void onShowFailed(String plugin, String message);

    void onADClick(String message);

    void onADClose(String message);

    void onADComplete(String plugin);
}
