/*
 * Defines a two-method Binder callback that answers a yes/no isForbidden query and receives a list
 * of strings through onForbiddenList, built on the standard AIDL stub and proxy pair.
 * onForbiddenList uses transaction code 1 and isForbidden uses code 2, and the stub's switch and
 * the proxy's transact calls must keep those numbers in step. The stub runs incoming calls on the
 * receiving object. For a foreign binder, asInterface returns a proxy that marshals calls. A
 * default implementation set once per process handles calls the remote side does not recognise.
 */
package com.ss.android.socialbase.downloader.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface DownloadForbiddenAidlCallback extends IInterface {
    boolean isForbidden()
            throws RemoteException;

    void onForbiddenList(List<String> list)
            throws RemoteException;

    public static abstract class ForbiddenCallbackStub extends Binder implements DownloadForbiddenAidlCallback {

        public ForbiddenCallbackStub() {
            this.attachInterface(this, "com.ss.android.socialbase.downloader.depend.IDownloadForbiddenAidlCallback");
        }

        public static DownloadForbiddenAidlCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("com.ss.android.socialbase.downloader.depend.IDownloadForbiddenAidlCallback");
            // Returns the local object directly when the binder lives in this process, so calls
            // skip marshalling; otherwise it wraps the binder in a new proxy on each call.
            return localInterface instanceof DownloadForbiddenAidlCallback ? (DownloadForbiddenAidlCallback) localInterface : new ForbiddenCallbackProxy(binder);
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
                    data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadForbiddenAidlCallback");
                    // createStringArrayList returns null when the proxy wrote a null list, so
                    // onForbiddenList must tolerate a null argument.
                    this.onForbiddenList(data.createStringArrayList());
                    reply.writeNoException();
                    return true;
                }
                case 2: {
                    data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadForbiddenAidlCallback");
                    boolean result = this.isForbidden();
                    reply.writeNoException();
                    // The boolean is written as 1 or 0 after the no-exception marker, and the
                    // proxy reads them in that same order.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.ss.android.socialbase.downloader.depend.IDownloadForbiddenAidlCallback");
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Allows one registration per process. A later call throws IllegalStateException even with
         * null, and null on the first call leaves nothing registered and returns false.
         */
        public static boolean setDefaultImpl(DownloadForbiddenAidlCallback impl) {
            if (ForbiddenCallbackProxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                ForbiddenCallbackProxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static DownloadForbiddenAidlCallback getDefaultImpl() {
            return ForbiddenCallbackProxy.sDefaultImpl;
        }

        private static class ForbiddenCallbackProxy implements DownloadForbiddenAidlCallback {
            public static DownloadForbiddenAidlCallback sDefaultImpl;
            private IBinder mRemote;

            ForbiddenCallbackProxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public boolean isForbidden()
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadForbiddenAidlCallback");
                    // Only an unhandled transaction with a default registered goes to the default.
                    // A handled one has its reply checked for a remote exception and then read as
                    // an int, where non-zero means true.
                    if (!this.mRemote.transact(2, data, reply, 0) && ForbiddenCallbackStub.getDefaultImpl() != null) {
                        return ForbiddenCallbackStub.getDefaultImpl().isForbidden();
                    }
                    reply.readException();
                    return reply.readInt() != 0;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onForbiddenList(List<String> list)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadForbiddenAidlCallback");
                    data.writeStringList(list);
                    // This is a void call, so the reply carries only the exception marker.
                    // readException turns that marker back into a thrown exception if the remote
                    // method failed.
                    if (this.mRemote.transact(1, data, reply, 0) || ForbiddenCallbackStub.getDefaultImpl() == null) {
                        reply.readException();
                    }
                    else {
                        ForbiddenCallbackStub.getDefaultImpl().onForbiddenList(list);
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
