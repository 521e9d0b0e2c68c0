/*
 * Uses Robolectric's ShadowLog to check that a DefaultWaitingCompleteHandler subclass writes
 * exactly one debug line, and only for a completed download while Logger's debug switch is on.
 */
package com.ss.android.socialbase.downloader.aidl;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import com.ss.android.socialbase.downloader.logger.Logger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DefaultWaitingCompleteHandlerTest {

    /**
     * Logger's switch is static, so it is reset after each test to keep debug output from reaching
     * later tests.
     */
    @After
    public void turnDebugOff() {
        Logger.setDebug(false);
    }

    // Job 7: the app's handler logs a waiting download's name, in debug only and only for a download.
    @Test
    public void logsTheNameOfACompletedDownloadOnlyInDebug() {
        DefaultWaitingCompleteHandler handler = new DefaultWaitingCompleteHandler() {
        };
        // Debug is still off here, so quiet.apk must not be logged. Once debug is on, the null
        // call is skipped, which leaves only app.apk's line.
        handler.onWaitingDownloadComplete(new DownloadInfo("quiet.apk"));
        Logger.setDebug(true);
        handler.onWaitingDownloadComplete(null);
        handler.onWaitingDownloadComplete(new DownloadInfo("app.apk"));

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("DefaultWaitingCompleteHandler");
        assertEquals(1, logs.size());
        assertEquals(Log.DEBUG, logs.get(0).type);
        assertEquals(" onWaitingDownloadCompleteHandler -- app.apk", logs.get(0).msg);
    }
}
