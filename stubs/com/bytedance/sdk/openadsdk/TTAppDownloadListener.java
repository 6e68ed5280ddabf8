/*
 * Stand-in for the Pangle SDK, an ad service that can't be had here: the states of the app
 * download that a download ad starts.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAppDownloadListener {

    void onDownloadProgress(long totalBytes, long currentBytes, String appName);

    void onDownloadFailed(String appName);

    void onDownloadFinished(String appName);

    void onInstalled(String appName);
}
