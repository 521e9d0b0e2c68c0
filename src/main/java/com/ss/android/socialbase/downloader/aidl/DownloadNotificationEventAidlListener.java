/*
 * Delivers download notification events between processes, and lets the sender query the receiver
 * for a tag and toggle it on or off, using the standard AIDL stub and proxy pair over Binder.
 * Three transaction codes are used: 1 for onNotificationEvent, 2 for setNotificationEnabled and 3
 * for getListenerTag. The stub's switch must keep matching the proxy's codes. A DownloadInfo
 * travels as a presence flag followed by its own parcel form, so a null one is sent as a single 0.
 * Proxies fall back to a once-per-process default implementation when the remote side does not
 * handle a code.
 */
package com.ss.android.socialbase.downloader.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface DownloadNotificationEventAidlListener extends IInterface {
    String getListenerTag()
            throws RemoteException;

    void onNotificationEvent(int eventType, DownloadInfo downloadInfo, String eventTag, String notificationType)
            throws RemoteException;

    boolean setNotificationEnabled(boolean enabled)
            throws RemoteException;

    public static abstract class NotificationEventListenerStub extends Binder implements DownloadNotificationEventAidlListener {

        public NotificationEventListenerStub() {
            this.attachInterface(this, "com.ss.android.socialbase.downloader.depend.IDownloadNotificationEventAidlListener");
        }

        public static DownloadNotificationEventAidlListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("com.ss.android.socialbase.downloader.depend.IDownloadNotificationEventAidlListener");
            // A same-process binder yields the stub itself, so its methods run directly and
            // DownloadInfo is not parcelled. Otherwise a proxy is built around the binder.
            return localInterface instanceof DownloadNotificationEventAidlListener ? (DownloadNotificationEventAidlListener) localInterface : new NotificationEventListenerProxy(binder);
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
                    data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadNotificationEventAidlListener");
                    // Reads follow the proxy's write order: event type, presence flag,
                    // DownloadInfo body when the flag is non-zero, event tag, notification type.
                    // Java's left-to-right argument evaluation keeps the reads after the event
                    // type in that order.
                    int eventType = data.readInt();
                    this.onNotificationEvent(eventType, (data.readInt() == 0 ? null : DownloadInfo.CREATOR.createFromParcel(data)), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                }
                case 2: {
                    data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadNotificationEventAidlListener");
                    // Any non-zero int counts as true, matching the 1 or 0 the proxy writes.
                    boolean result = this.setNotificationEnabled(data.readInt() != 0);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case 3: {
                    data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadNotificationEventAidlListener");
                    String tag = this.getListenerTag();
                    reply.writeNoException();
                    // The tag is written after the no-exception marker. A null tag is written as a
                    // null string, and the proxy reads it back as null.
                    reply.writeString(tag);
                    return true;
                }
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.ss.android.socialbase.downloader.depend.IDownloadNotificationEventAidlListener");
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Only the first non-null registration is stored. Calling again after that throws
         * IllegalStateException.
         */
        public static boolean setDefaultImpl(DownloadNotificationEventAidlListener impl) {
            if (NotificationEventListenerProxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                NotificationEventListenerProxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static DownloadNotificationEventAidlListener getDefaultImpl() {
            return NotificationEventListenerProxy.sDefaultImpl;
        }

        private static class NotificationEventListenerProxy implements DownloadNotificationEventAidlListener {
            public static DownloadNotificationEventAidlListener sDefaultImpl;
            private IBinder mRemote;

            NotificationEventListenerProxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public String getListenerTag()
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadNotificationEventAidlListener");
                    // Returns the default's tag only when the remote did not handle code 3 and a
                    // default exists. Otherwise any remote exception is rethrown and the tag
                    // string is read.
                    if (!this.mRemote.transact(3, data, reply, 0) && NotificationEventListenerStub.getDefaultImpl() != null) {
                        return NotificationEventListenerStub.getDefaultImpl().getListenerTag();
                    }
                    reply.readException();
                    return reply.readString();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onNotificationEvent(int eventType, DownloadInfo downloadInfo, String eventTag, String notificationType)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadNotificationEventAidlListener");
                    data.writeInt(eventType);
                    // Writes 1 followed by the DownloadInfo's fields, or just 0, so the stub can
                    // tell a null argument from a present one before calling CREATOR.
                    if(downloadInfo != null) {
                        data.writeInt(1);
                        // Flag 0 requests ordinary writing rather than
                        // PARCELABLE_WRITE_RETURN_VALUE.
                        downloadInfo.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }

                    // Both strings may be null. writeString encodes null, so readString on the
                    // stub side gets null back.
                    data.writeString(eventTag);
                    data.writeString(notificationType);
                    // For this void call the reply holds only the exception marker. When the code
                    // was unhandled and a default exists, the same arguments go to the default
                    // instead.
                    if(this.mRemote.transact(1, data, reply, 0) || NotificationEventListenerStub.getDefaultImpl() == null) {
                        reply.readException();
                    }
                    else {
                        NotificationEventListenerStub.getDefaultImpl().onNotificationEvent(eventType, downloadInfo, eventTag, notificationType);
                    }
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean setNotificationEnabled(boolean enabled)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadNotificationEventAidlListener");
                    data.writeInt(enabled ? 1 : 0);
                    // The flag travels as 1 or 0. If the code is unhandled and a default is
                    // registered, the default's answer is returned; otherwise the remote's int
                    // reply decides.
                    if(!this.mRemote.transact(2, data, reply, 0) && NotificationEventListenerStub.getDefaultImpl() != null) {
                        return NotificationEventListenerStub.getDefaultImpl().setNotificationEnabled(enabled);
                    }

                    reply.readException();
                    return reply.readInt() != 0;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

    }
}
