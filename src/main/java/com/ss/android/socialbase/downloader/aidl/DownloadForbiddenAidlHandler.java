/*
 * Lets one process hand another a DownloadForbiddenAidlCallback through Binder and learn whether
 * the registration returned true, using the standard AIDL stub and proxy pair with the single
 * transaction code 1. The proxy sends the callback's binder. The stub turns it back into a
 * callback with ForbiddenCallbackStub.asInterface, which yields a proxy when the callback lives in
 * another process. The receiver can then call isForbidden or onForbiddenList across the boundary.
 * The boolean result returns as an int.
 */
package com.ss.android.socialbase.downloader.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DownloadForbiddenAidlHandler extends IInterface {
    boolean registerForbiddenCallback(DownloadForbiddenAidlCallback callback)
            throws RemoteException;

    public static abstract class ForbiddenHandlerStub extends Binder implements DownloadForbiddenAidlHandler {

        public ForbiddenHandlerStub() {
            // attachInterface ties the descriptor to this object. Both sides must use the same
            // descriptor string, or enforceInterface rejects the call.
            this.attachInterface(this, "com.ss.android.socialbase.downloader.depend.IDownloadForbiddenAidlHandler");
        }

        public static DownloadForbiddenAidlHandler asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("com.ss.android.socialbase.downloader.depend.IDownloadForbiddenAidlHandler");
            return localInterface instanceof DownloadForbiddenAidlHandler ? (DownloadForbiddenAidlHandler) localInterface : new ForbiddenHandlerProxy(binder);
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
                    data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadForbiddenAidlHandler");
                    // A null binder, sent when the caller passed no callback, reaches
                    // registerForbiddenCallback as null.
                    boolean result = this.registerForbiddenCallback(DownloadForbiddenAidlCallback.ForbiddenCallbackStub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.ss.android.socialbase.downloader.depend.IDownloadForbiddenAidlHandler");
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Stores a process-wide fallback used by proxies whose transactions go unhandled. It can
         * be set only once: null is ignored with a false result, and any call after a successful
         * one throws.
         */
        public static boolean setDefaultImpl(DownloadForbiddenAidlHandler impl) {
            if (ForbiddenHandlerProxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                ForbiddenHandlerProxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static DownloadForbiddenAidlHandler getDefaultImpl() {
            return ForbiddenHandlerProxy.sDefaultImpl;
        }

        private static class ForbiddenHandlerProxy implements DownloadForbiddenAidlHandler {
            public static DownloadForbiddenAidlHandler sDefaultImpl;
            /**
             * Holds the binder of the remote stub. asBinder returns it, so the proxy can be passed
             * on again as the same remote object.
             */
            private IBinder mRemote;

            ForbiddenHandlerProxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public boolean registerForbiddenCallback(DownloadForbiddenAidlCallback callback)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadForbiddenAidlHandler");
                    data.writeStrongBinder(callback == null ? null : callback.asBinder());
                    // transact returns false for a code the remote stub does not handle, and only
                    // then is the default used. Otherwise the reply's exception marker and int
                    // result are read.
                    if (!this.mRemote.transact(1, data, reply, 0) && ForbiddenHandlerStub.getDefaultImpl() != null) {
                        return ForbiddenHandlerStub.getDefaultImpl().registerForbiddenCallback(callback);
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
