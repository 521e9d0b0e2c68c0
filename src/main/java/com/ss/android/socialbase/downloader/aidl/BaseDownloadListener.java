package com.ss.android.socialbase.downloader.aidl;

/**
 * Base of the download listeners that an app hands to the downloader.
 */
public abstract class BaseDownloadListener {
}
