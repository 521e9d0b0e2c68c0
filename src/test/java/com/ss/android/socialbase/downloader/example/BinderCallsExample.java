/*
 * Runs a disk-space round trip and a notification click between a service stub and an app stub.
 * Each side reaches the other only through a proxy over RemoteBinder, and the code prints what
 * each side receives and returns. The service answers fileSize <= leftSize and, before it returns,
 * calls the app's callback back across the binder.
 */
package com.ss.android.socialbase.downloader.example;

import android.os.Binder;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.aidl.DownloadDiskSpaceAidlCallback;
import com.ss.android.socialbase.downloader.aidl.DownloadDiskSpaceAidlHandler;
import com.ss.android.socialbase.downloader.aidl.NotificationClickAidlCallback;
import com.ss.android.socialbase.downloader.binder.RemoteBinder;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A download service and an app, each holding only the other's proxy, calling each other across the
 * stand-in binder: mvn -B -q test -Dtest=BinderCallsExample
 */
@RunWith(RobolectricTestRunner.class)
public class BinderCallsExample {

    /** The download service's side: checks disk space and calls the app's callback back. */
    static class DownloadService extends DownloadDiskSpaceAidlHandler.DiskSpaceHandlerStub {
        @Override
        public boolean checkDiskSpace(long fileSize, long leftSize, DownloadDiskSpaceAidlCallback callback)
                throws RemoteException {
            // run() passes 20_000_000 and 50_000_000, so this is true. The callback is printed as
            // "proxy" because it came through a Parcel.
            boolean enough = fileSize <= leftSize;
            System.out.println("service received checkDiskSpace(fileSize=" + fileSize + ", leftSize=" + leftSize
                    + ", callback=" + (callback == null ? "null" : callback instanceof Binder ? "local" : "proxy")
                    + ") and returns " + enough);
            // Calling back before returning nests a second transaction. That is why "app received
            // onDiskSpaceCallback()" prints between the service's line and "app got back true".
            if (callback != null) {
                callback.onDiskSpaceCallback();
            }
            return enough;
        }
    }

    /** The app's side: hears the disk-space callback and the notification clicks. */
    static class App extends NotificationClickAidlCallback.NotificationClickCallbackStub {
        /**
         * A separate stub object, because App already extends the click stub; run() wraps this
         * field, not App, to get the disk-space callback.
         */
        final DownloadDiskSpaceAidlCallback.DiskSpaceCallbackStub diskSpaceCallback =
                new DownloadDiskSpaceAidlCallback.DiskSpaceCallbackStub() {
                    @Override
                    public void onDiskSpaceCallback() {
                        System.out.println("app received onDiskSpaceCallback()");
                    }
                };

        @Override
        public boolean onNotificationClick(DownloadInfo downloadInfo) {
            System.out.println("app received onNotificationClick(" + downloadInfo.getName() + ") and returns true");
            return true;
        }

        @Override
        public boolean onNotificationPause(DownloadInfo downloadInfo) {
            // Pause and cancel always answer false; run() calls only click.
            return false;
        }

        @Override
        public boolean onNotificationCancel(DownloadInfo downloadInfo) {
            return false;
        }
    }

    @Test
    public void run() throws Exception {
        App app = new App();
        DownloadDiskSpaceAidlHandler service =
                DownloadDiskSpaceAidlHandler.DiskSpaceHandlerStub.asInterface(new RemoteBinder(new DownloadService()));
        DownloadDiskSpaceAidlCallback callback =
                DownloadDiskSpaceAidlCallback.DiskSpaceCallbackStub.asInterface(new RemoteBinder(app.diskSpaceCallback));
        // Passes the callback's proxy rather than the local stub, so the service also receives a
        // proxy.
        System.out.println("app got back " + service.checkDiskSpace(20_000_000L, 50_000_000L, callback));

        NotificationClickAidlCallback click =
                NotificationClickAidlCallback.NotificationClickCallbackStub.asInterface(new RemoteBinder(app));
        // The app's handler prints video.mp4 and returns true, and this line then prints that
        // answer on the service's side.
        System.out.println("service got back " + click.onNotificationClick(new DownloadInfo("video.mp4")));
    }
}
