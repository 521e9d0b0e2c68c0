/*
 * A Parcelable record of one download that holds only its name, so it can be passed as an argument
 * in binder calls between the downloader and an app.
 */
package com.ss.android.socialbase.downloader.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The download record that the notification contracts carry across the binder.
 */
public class DownloadInfo implements Parcelable {

    public static final Creator<DownloadInfo> CREATOR = new Creator<DownloadInfo>() {
        @Override
        public DownloadInfo createFromParcel(Parcel source) {
            // Must read exactly what writeToParcel writes, in the same order: here a single
            // string, which may be null.
            return new DownloadInfo(source.readString());
        }

        @Override
        public DownloadInfo[] newArray(int size) {
            return new DownloadInfo[size];
        }
    };

    private final String name;

    public DownloadInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }
}
