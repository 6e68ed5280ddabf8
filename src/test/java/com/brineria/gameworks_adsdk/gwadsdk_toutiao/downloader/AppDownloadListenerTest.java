/*
 * Drives AppDownloadListener through its four download states on a Robolectric activity, then
 * checks the toasts shown and the lines logged under the GWADSDK tag. After clear(), a state is
 * still logged but no longer shows a toast.
 */
package com.brineria.gameworks_adsdk.gwadsdk_toutiao.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppDownloadListenerTest {

    @Test
    public void statesLogAndToastUntilCleared() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppDownloadListener listener = new AppDownloadListener(activity);

        // Progress shows no toast, so only the three later states make up the total of 3 checked
        // below. Its 40 of 100 bytes must still reach the log as 40/100.
        listener.onDownloadProgress(100, 40, "game");
        listener.onDownloadFailed("game");
        assertEquals("下载失败: game", ShadowToast.getTextOfLatestToast());
        listener.onDownloadFinished("game");
        assertEquals("下载完成: game", ShadowToast.getTextOfLatestToast());
        listener.onInstalled("game");
        assertEquals("安装完成: game", ShadowToast.getTextOfLatestToast());
        assertEquals(3, ShadowToast.shownToastCount());
        assertTrue(ShadowLog.getLogsForTag("GWADSDK").stream().anyMatch(l -> l.msg.contains("40/100")));

        listener.clear();
        listener.onDownloadFailed("game");
        assertEquals(3, ShadowToast.shownToastCount());
        // Two failure lines are expected, one from before clear() and one from after it, so
        // clear() stops the toasts but not the logging.
        assertEquals(2, ShadowLog.getLogsForTag("GWADSDK").stream().filter(l -> l.msg.contains("下载失败")).count());
    }
}
