/*
 * Lets a caller hear that a waiting download has completed, given its DownloadInfo.
 */
package com.ss.android.socialbase.downloader.aidl;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface DownloadExtListener {
    void onWaitingDownloadComplete(DownloadInfo downloadInfo);
}
