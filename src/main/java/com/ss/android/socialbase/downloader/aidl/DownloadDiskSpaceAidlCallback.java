/*
 * Carries a no-argument disk-space notification across a Binder boundary using the standard AIDL
 * stub and proxy pair. The receiving process subclasses the stub and implements
 * onDiskSpaceCallback. The sending process wraps the IBinder it received with asInterface, which
 * returns the local object in the same process and otherwise a proxy that marshals the call. Both
 * sides must agree on the descriptor string and on transaction code 1. A default implementation
 * can be registered once per process and runs when the remote side does not handle the
 * transaction.
 */
package com.ss.android.socialbase.downloader.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DownloadDiskSpaceAidlCallback extends IInterface {
    void onDiskSpaceCallback()
            throws RemoteException;

    public static abstract class DiskSpaceCallbackStub extends Binder implements DownloadDiskSpaceAidlCallback {

        public DiskSpaceCallbackStub() {
            // Registers this object under the descriptor, so queryLocalInterface in asInterface
            // finds it for same-process callers and marshalling is skipped.
            this.attachInterface(this, "com.ss.android.socialbase.downloader.depend.IDownloadDiskSpaceAidlCallback");
        }

        public static DownloadDiskSpaceAidlCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("com.ss.android.socialbase.downloader.depend.IDownloadDiskSpaceAidlCallback");
            return localInterface instanceof DownloadDiskSpaceAidlCallback ? (DownloadDiskSpaceAidlCallback) localInterface : new DiskSpaceCallbackProxy(binder);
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
                    // Rejects a parcel whose leading interface token differs from the descriptor
                    // the proxy writes, by throwing a SecurityException.
                    data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadDiskSpaceAidlCallback");
                    this.onDiskSpaceCallback();
                    reply.writeNoException();
                    return true;
                }
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.ss.android.socialbase.downloader.depend.IDownloadDiskSpaceAidlCallback");
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Can be set only once per process. A second call throws even when passed null, and a null
         * argument on the first call stores nothing and returns false.
         */
        public static boolean setDefaultImpl(DownloadDiskSpaceAidlCallback impl) {
            if (DiskSpaceCallbackProxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                DiskSpaceCallbackProxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static DownloadDiskSpaceAidlCallback getDefaultImpl() {
            return DiskSpaceCallbackProxy.sDefaultImpl;
        }

        private static class DiskSpaceCallbackProxy implements DownloadDiskSpaceAidlCallback {
            public static DownloadDiskSpaceAidlCallback sDefaultImpl;
            private IBinder mRemote;

            DiskSpaceCallbackProxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void onDiskSpaceCallback()
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadDiskSpaceAidlCallback");
                    // transact returns false when the remote did not handle code 1; only then, and
                    // only if a default is registered, the call runs on the default. Otherwise
                    // readException rethrows any exception the remote wrote.
                    if (this.mRemote.transact(1, data, reply, 0) || DiskSpaceCallbackStub.getDefaultImpl() == null) {
                        reply.readException();
                    }
                    else {
                        DiskSpaceCallbackStub.getDefaultImpl().onDiskSpaceCallback();
                    }
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

    }

}
