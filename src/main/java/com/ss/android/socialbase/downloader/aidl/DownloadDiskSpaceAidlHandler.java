/*
 * Lets one process ask another to check disk space for a download over Binder, using the standard
 * AIDL stub and proxy pair. The call carries two sizes and an optional callback. The proxy writes
 * the interface token, both longs and the callback's binder in a fixed order. The stub reads them
 * back in the same order, calls checkDiskSpace and writes the boolean as an int. The callback
 * arrives as a DownloadDiskSpaceAidlCallback proxy, so the handler can later call back into the
 * requesting process. A default implementation registered once per process takes over when the
 * remote does not handle the call.
 */
package com.ss.android.socialbase.downloader.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DownloadDiskSpaceAidlHandler extends IInterface {
    boolean checkDiskSpace(long fileSize, long leftSize, DownloadDiskSpaceAidlCallback callback)
            throws RemoteException;

    public static abstract class DiskSpaceHandlerStub extends Binder implements DownloadDiskSpaceAidlHandler {

        public DiskSpaceHandlerStub() {
            this.attachInterface(this, "com.ss.android.socialbase.downloader.depend.IDownloadDiskSpaceAidlHandler");
        }

        public static DownloadDiskSpaceAidlHandler asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("com.ss.android.socialbase.downloader.depend.IDownloadDiskSpaceAidlHandler");
            return localInterface instanceof DownloadDiskSpaceAidlHandler ? (DownloadDiskSpaceAidlHandler) localInterface : new DiskSpaceHandlerProxy(binder);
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
                    data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadDiskSpaceAidlHandler");
                    // Argument expressions are evaluated left to right, so fileSize is read before
                    // leftSize, matching the proxy's write order. A null binder from the proxy
                    // becomes a null callback through asInterface.
                    boolean result = this.checkDiskSpace(data.readLong(), data.readLong(), DownloadDiskSpaceAidlCallback.DiskSpaceCallbackStub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    // Booleans travel as ints: 1 for true and 0 for false. The proxy treats any
                    // non-zero value as true.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.ss.android.socialbase.downloader.depend.IDownloadDiskSpaceAidlHandler");
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static boolean setDefaultImpl(DownloadDiskSpaceAidlHandler impl) {
            if (DiskSpaceHandlerProxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                DiskSpaceHandlerProxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static DownloadDiskSpaceAidlHandler getDefaultImpl() {
            return DiskSpaceHandlerProxy.sDefaultImpl;
        }

        private static class DiskSpaceHandlerProxy implements DownloadDiskSpaceAidlHandler {
            public static DownloadDiskSpaceAidlHandler sDefaultImpl;
            private IBinder mRemote;

            DiskSpaceHandlerProxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public boolean checkDiskSpace(long fileSize, long leftSize, DownloadDiskSpaceAidlCallback callback)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadDiskSpaceAidlHandler");
                    data.writeLong(fileSize);
                    data.writeLong(leftSize);
                    // A null callback is sent as a null binder, so the stub can restore it as
                    // null.
                    data.writeStrongBinder(callback == null ? null : callback.asBinder());
                    // Falls back to the registered default only when transact reports that the
                    // code was not handled. Otherwise the reply is read, rethrowing any remote
                    // exception before the result is returned.
                    if (!this.mRemote.transact(1, data, reply, 0) && DiskSpaceHandlerStub.getDefaultImpl() != null) {
                        return DiskSpaceHandlerStub.getDefaultImpl().checkDiskSpace(fileSize, leftSize, callback);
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
