package com.ss.android.socialbase.downloader.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for the binder driver between two processes, which Robolectric lacks. It carries each
 * transaction to the target binder and, like a binder from another process, has no local
 * interface, so that a contract's asInterface builds its proxy and every call goes through a Parcel.
 */
public class RemoteBinder extends Binder {

    private final IBinder target;

    public RemoteBinder(IBinder target) {
        this.target = target;
    }

    /**
     * Always null here, unlike Binder, which returns the interface attached for a matching
     * descriptor.
     */
    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        return target.transact(code, data, reply, flags);
    }
}
