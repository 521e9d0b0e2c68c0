/*
 * Supplies a default waiting-download-complete callback for download listeners that only logs the
 * download's name, and only when debug logging is on and the info is non-null.
 */
package com.ss.android.socialbase.downloader.aidl;

import com.ss.android.socialbase.downloader.logger.Logger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public abstract class DefaultWaitingCompleteHandler extends BaseDownloadListener implements DownloadExtListener {

    private static final String TAG = DefaultWaitingCompleteHandler.class.getSimpleName();

    @Override
    public void onWaitingDownloadComplete(DownloadInfo downloadInfo) {
        if(Logger.isDebug() && downloadInfo != null) {
            Logger.debug(TAG, " onWaitingDownloadCompleteHandler -- " + downloadInfo.getName());
        }
    }

}
