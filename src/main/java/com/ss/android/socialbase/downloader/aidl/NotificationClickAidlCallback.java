/*
 * Reports clicks, pauses and cancels on download notifications from one process to another and
 * returns a boolean from each, using the standard AIDL stub and proxy pair over Binder. Each
 * method takes a DownloadInfo that may be null. The codes are 1 for click, 2 for pause and 3 for
 * cancel, and the stub's switch and the proxy's transact calls must keep those numbers matched.
 * The DownloadInfo travels as a presence flag followed by its parcel form, and the result travels
 * as an int. A default implementation registered once per process answers calls the remote stub
 * does not handle.
 */
package com.ss.android.socialbase.downloader.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface NotificationClickAidlCallback extends IInterface {
    boolean onNotificationCancel(DownloadInfo downloadInfo)
            throws RemoteException;

    boolean onNotificationClick(DownloadInfo downloadInfo)
            throws RemoteException;

    boolean onNotificationPause(DownloadInfo downloadInfo)
            throws RemoteException;

    public static abstract class NotificationClickCallbackStub extends Binder implements NotificationClickAidlCallback {

        public NotificationClickCallbackStub() {
            // Registers the descriptor with this Binder. asInterface relies on it to hand this
            // object back directly to callers in the same process.
            this.attachInterface(this, "com.ss.android.socialbase.downloader.depend.INotificationClickAidlCallback");
        }

        public static NotificationClickAidlCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("com.ss.android.socialbase.downloader.depend.INotificationClickAidlCallback");
            return localInterface instanceof NotificationClickAidlCallback ? (NotificationClickAidlCallback) localInterface : new NotificationClickCallbackProxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case 1: {
                    data.enforceInterface("com.ss.android.socialbase.downloader.depend.INotificationClickAidlCallback");
                    // A 0 flag means the proxy sent no DownloadInfo, so null is passed. Otherwise
                    // CREATOR rebuilds it from the bytes that follow, which must be laid out
                    // exactly as DownloadInfo.writeToParcel wrote them.
                    boolean clickResult = this.onNotificationClick(data.readInt() == 0 ? null : DownloadInfo.CREATOR.createFromParcel(data));
                    reply.writeNoException();
                    // The result goes after the no-exception marker as 1 or 0. The proxy reads the
                    // marker first, then the int.
                    reply.writeInt(clickResult ? 1 : 0);
                    return true;
                }
                case 2: {
                    data.enforceInterface("com.ss.android.socialbase.downloader.depend.INotificationClickAidlCallback");
                    // Uses the same layout as the click case; only the code, 2, and the method
                    // called differ.
                    boolean pauseResult = this.onNotificationPause(data.readInt() == 0 ? null : DownloadInfo.CREATOR.createFromParcel(data));
                    reply.writeNoException();
                    reply.writeInt(pauseResult ? 1 : 0);
                    return true;
                }
                case 3: {
                    data.enforceInterface("com.ss.android.socialbase.downloader.depend.INotificationClickAidlCallback");
                    // Code 3 is cancel. Swapping codes here without changing the proxy would route
                    // one action to another action's handler.
                    boolean cancelResult = this.onNotificationCancel(data.readInt() == 0 ? null : DownloadInfo.CREATOR.createFromParcel(data));
                    reply.writeNoException();
                    reply.writeInt(cancelResult ? 1 : 0);
                    return true;
                }
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.ss.android.socialbase.downloader.depend.INotificationClickAidlCallback");
                    return true;
                }
                default: {
                    // Unknown codes go to Binder.onTransact, which returns false for codes it does
                    // not handle, so the calling proxy can fall back to its default.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Accepts one registration per process. Any later call throws, and null on the first call
         * is refused with false.
         */
        public static boolean setDefaultImpl(NotificationClickAidlCallback impl) {
            if (NotificationClickCallbackProxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                NotificationClickCallbackProxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static NotificationClickAidlCallback getDefaultImpl() {
            return NotificationClickCallbackProxy.sDefaultImpl;
        }

        private static class NotificationClickCallbackProxy implements NotificationClickAidlCallback {
            /**
             * Shared by all proxies of this interface in the process, and read through the stub's
             * getDefaultImpl.
             */
            public static NotificationClickAidlCallback sDefaultImpl;
            private IBinder mRemote;

            NotificationClickCallbackProxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public boolean onNotificationCancel(DownloadInfo downloadInfo)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.INotificationClickAidlCallback");
                    // Writes 1 and the object's fields, or only 0 for null, matching the stub's
                    // read of the flag before CREATOR.
                    if(downloadInfo != null) {
                        data.writeInt(1);
                        downloadInfo.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }

                    // When the remote handled code 3, or no default exists, the reply is read:
                    // readException rethrows any remote failure, then a non-zero int means true.
                    // Only an unhandled code with a default set goes to the default.
                    if(this.mRemote.transact(3, data, reply, 0) || NotificationClickCallbackStub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readInt() != 0;
                    }

                    return NotificationClickCallbackStub.getDefaultImpl().onNotificationCancel(downloadInfo);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean onNotificationClick(DownloadInfo downloadInfo)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.INotificationClickAidlCallback");
                    if(downloadInfo != null) {
                        data.writeInt(1);
                        downloadInfo.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }

                    // Makes the same decision as cancel, but with code 1. The default receives the
                    // original DownloadInfo, not a parcelled copy.
                    if(this.mRemote.transact(1, data, reply, 0) || NotificationClickCallbackStub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readInt() != 0;
                    }

                    return NotificationClickCallbackStub.getDefaultImpl().onNotificationClick(downloadInfo);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean onNotificationPause(DownloadInfo downloadInfo)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.INotificationClickAidlCallback");
                    if(downloadInfo != null) {
                        data.writeInt(1);
                        downloadInfo.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }

                    // Code 2 must match the stub's pause case.
                    if(this.mRemote.transact(2, data, reply, 0) || NotificationClickCallbackStub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readInt() != 0;
                    }

                    return NotificationClickCallbackStub.getDefaultImpl().onNotificationPause(downloadInfo);
                }
                finally {
                    // Both parcels return to the pool in finally, so they are released whether the
                    // call returned normally or threw.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

}
