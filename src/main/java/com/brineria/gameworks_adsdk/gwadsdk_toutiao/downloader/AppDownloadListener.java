package com.brineria.gameworks_adsdk.gwadsdk_toutiao.downloader;

import android.app.Activity;
import android.widget.Toast;

import com.brineria.gameworks_adsdk.utils.GLog;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

/**
 * Follows the app download that a download ad starts: logs its progress, and tells the user on
 * the activity when it fails, finishes and when the app is installed.
 */
public class AppDownloadListener implements TTAppDownloadListener {

    private Activity activity;

    public AppDownloadListener(Activity activity) {
        this.activity = activity;
    }

    // Lets the activity go; later states are only logged.
    public void clear() {
        // Not called by this class. Once called, later states are only logged.
        activity = null;
    }

    @Override
    public void onDownloadProgress(long totalBytes, long currentBytes, String appName) {
        GLog.Log("[GWADSDK_toutiao]下载中: " + appName + " " + currentBytes + "/" + totalBytes);
    }

    @Override
    public void onDownloadFailed(String appName) {
        notifyUser("下载失败: " + appName);
    }

    @Override
    public void onDownloadFinished(String appName) {
        notifyUser("下载完成: " + appName);
    }

    @Override
    public void onInstalled(String appName) {
        notifyUser("安装完成: " + appName);
    }

    private void notifyUser(final String message) {
        GLog.Log("[GWADSDK_toutiao]" + message);
        // Kept in a local so that a clear() from another thread cannot null the field between this
        // check and the posted toast.
        final Activity current = activity;
        if (current == null) {
            return;
        }
        // A toast must be shown from a looper thread, so it is posted to the UI thread; the
        // callback's own thread then does not matter.
        current.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(current, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
