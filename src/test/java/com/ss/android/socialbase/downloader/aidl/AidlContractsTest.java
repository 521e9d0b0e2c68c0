/*
 * Checks six binder contracts end to end under Robolectric. Each test wraps a local stub in
 * RemoteBinder, gets a proxy from the contract's asInterface, calls it, and compares the returned
 * values and the shared calls log with what the stub received. A callback passed as an argument
 * crosses the Parcel too, so the receiving stub sees it as a proxy, and calling it makes a nested
 * transaction. Two tests cover the edges: a call that carries another contract's interface token,
 * and a proxy that falls back to a registered default implementation.
 */
package com.ss.android.socialbase.downloader.aidl;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Binder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.aidl.DownloadDiskSpaceAidlCallback.DiskSpaceCallbackStub;
import com.ss.android.socialbase.downloader.aidl.DownloadDiskSpaceAidlHandler.DiskSpaceHandlerStub;
import com.ss.android.socialbase.downloader.aidl.DownloadForbiddenAidlCallback.ForbiddenCallbackStub;
import com.ss.android.socialbase.downloader.aidl.DownloadForbiddenAidlHandler.ForbiddenHandlerStub;
import com.ss.android.socialbase.downloader.aidl.DownloadNotificationEventAidlListener.NotificationEventListenerStub;
import com.ss.android.socialbase.downloader.aidl.NotificationClickAidlCallback.NotificationClickCallbackStub;
import com.ss.android.socialbase.downloader.binder.RemoteBinder;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each call goes from a client's proxy through a Parcel and the stand-in binder to the other side's
 * stub, as between two processes; the stubs below record what arrived.
 */
@RunWith(RobolectricTestRunner.class)
public class AidlContractsTest {

    /**
     * Every recording stub appends to this list; the stubs are inner classes, so they share it.
     * JUnit builds a new test object for each test, so each test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * 5000000000 and 7000000000 are both above Integer.MAX_VALUE, so the log shows that the sizes
     * arrive as full longs and in argument order. The answer is fileSize <= leftSize: 100 <=
     * 5000000000 gives true, and 7000000000 > 3 gives false.
     */
    @Test
    public void diskSpaceCheckCarriesBothSizesInOrderAndReturnsTheAnswer() throws RemoteException {
        DownloadDiskSpaceAidlHandler handler = DiskSpaceHandlerStub.asInterface(new RemoteBinder(new DiskSpaceHandler()));

        assertTrue(handler.checkDiskSpace(100L, 5000000000L, null));
        assertFalse(handler.checkDiskSpace(7000000000L, 3L, null));
        assertEquals(asList("check 100 5000000000 null", "check 7000000000 3 null"), calls);
    }

    /**
     * The callback is also wrapped in RemoteBinder, so the handler logs it as "proxy". Its
     * onDiskSpaceCallback call lands in DiskSpaceCallback before checkDiskSpace returns true for 1
     * <= 2.
     */
    @Test
    public void diskSpaceHandlerCallsBackACallbackThatCameAcrossTheBinder() throws RemoteException {
        DownloadDiskSpaceAidlHandler handler = DiskSpaceHandlerStub.asInterface(new RemoteBinder(new DiskSpaceHandler()));
        DownloadDiskSpaceAidlCallback callback = DiskSpaceCallbackStub.asInterface(new RemoteBinder(new DiskSpaceCallback()));

        assertTrue(handler.checkDiskSpace(1L, 2L, callback));
        assertEquals(asList("check 1 2 proxy", "onDiskSpaceCallback"), calls);
    }

    /**
     * A null list arrives as null, not as an empty list. isForbidden reads the field at call time,
     * so setting the field between the two calls changes the next answer.
     */
    @Test
    public void forbiddenCallbackCarriesTheListAndAnswersIsForbidden() throws RemoteException {
        ForbiddenCallback stub = new ForbiddenCallback();
        DownloadForbiddenAidlCallback callback = ForbiddenCallbackStub.asInterface(new RemoteBinder(stub));

        callback.onForbiddenList(asList("a.apk", "b.apk"));
        callback.onForbiddenList(null);
        assertFalse(callback.isForbidden());
        stub.forbidden = true;
        assertTrue(callback.isForbidden());
        assertEquals(asList("list [a.apk, b.apk]", "list null", "isForbidden", "isForbidden"), calls);
    }

    /**
     * The registered callback arrives as a proxy, and ForbiddenHandler asks it isForbidden across
     * the binder, which gives true. A null callback short-circuits to false without calling
     * isForbidden, so the log holds only one isForbidden.
     */
    @Test
    public void forbiddenHandlerGetsACallbackItCanCallBack() throws RemoteException {
        DownloadForbiddenAidlHandler handler = ForbiddenHandlerStub.asInterface(new RemoteBinder(new ForbiddenHandler()));
        ForbiddenCallback stub = new ForbiddenCallback();
        stub.forbidden = true;

        assertTrue(handler.registerForbiddenCallback(ForbiddenCallbackStub.asInterface(new RemoteBinder(stub))));
        assertFalse(handler.registerForbiddenCallback(null));
        assertEquals(asList("register proxy", "isForbidden", "register null"), calls);
    }

    /**
     * Each of the three methods is called once with a DownloadInfo and once with null. The log
     * shows that each call reached its own method and that null arrives as null.
     */
    @Test
    public void notificationClickPauseAndCancelEachReachTheirOwnMethod() throws RemoteException {
        NotificationClickAidlCallback callback = NotificationClickCallbackStub.asInterface(new RemoteBinder(new ClickCallback()));

        assertTrue(callback.onNotificationClick(new DownloadInfo("a.apk")));
        assertFalse(callback.onNotificationClick(null));
        assertTrue(callback.onNotificationPause(new DownloadInfo("b.apk")));
        assertFalse(callback.onNotificationPause(null));
        assertTrue(callback.onNotificationCancel(new DownloadInfo("c.apk")));
        assertFalse(callback.onNotificationCancel(null));
        assertEquals(asList("click a.apk", "click null", "pause b.apk", "pause null", "cancel c.apk", "cancel null"), calls);
    }

    /**
     * Checks that an int, a nullable DownloadInfo and two strings keep their order, including a
     * negative eventType and null fields. getListenerTag writes nothing to the log, so it shows up
     * only in its return value.
     */
    @Test
    public void notificationEventCarriesAllFourArgumentsAndAnswersTheOtherCalls() throws RemoteException {
        EventListener stub = new EventListener();
        DownloadNotificationEventAidlListener listener = NotificationEventListenerStub.asInterface(new RemoteBinder(stub));

        listener.onNotificationEvent(3, new DownloadInfo("a.apk"), "tag", "progress");
        listener.onNotificationEvent(-1, null, null, "done");
        assertTrue(listener.setNotificationEnabled(true));
        assertFalse(listener.setNotificationEnabled(false));
        assertNull(listener.getListenerTag());
        stub.tag = "listener-1";
        assertEquals("listener-1", listener.getListenerTag());
        assertEquals(asList("event 3 a.apk tag progress", "event -1 null null done", "enabled true", "enabled false"), calls);
    }

    /**
     * First, asInterface on a stub returns that same object, so a caller in the same process skips
     * the Parcel. Then every stub receives each of its codes with another contract's token. The
     * reply must carry a SecurityException, and calls must stay empty, which shows that no method
     * ran.
     */
    @Test
    public void callWithAnotherContractsTokenIsRefusedAndALocalBinderIsItsOwnInterface() throws RemoteException {
        DiskSpaceHandler diskSpaceHandler = new DiskSpaceHandler();
        DiskSpaceCallback diskSpaceCallback = new DiskSpaceCallback();
        ForbiddenCallback forbiddenCallback = new ForbiddenCallback();
        ForbiddenHandler forbiddenHandler = new ForbiddenHandler();
        ClickCallback clickCallback = new ClickCallback();
        EventListener eventListener = new EventListener();
        assertSame(diskSpaceHandler, DiskSpaceHandlerStub.asInterface(diskSpaceHandler));
        assertSame(diskSpaceCallback, DiskSpaceCallbackStub.asInterface(diskSpaceCallback));
        assertSame(forbiddenCallback, ForbiddenCallbackStub.asInterface(forbiddenCallback));
        assertSame(forbiddenHandler, ForbiddenHandlerStub.asInterface(forbiddenHandler));
        assertSame(clickCallback, NotificationClickCallbackStub.asInterface(clickCallback));
        assertSame(eventListener, NotificationEventListenerStub.asInterface(eventListener));

        Binder[] stubs = {diskSpaceHandler, diskSpaceCallback, forbiddenCallback, forbiddenHandler, clickCallback, eventListener};
        // The number of codes to try for each stub, in the order of stubs; it equals the number of
        // methods that stub's test class overrides, and codes run from 1 up.
        int[] codes = {1, 1, 2, 1, 3, 3};
        for (int i = 0; i < stubs.length; i++) {
            for (int code = 1; code <= codes[i]; code++) {
                Parcel data = Parcel.obtain();
                // (i + 1) % length gives each stub the next stub's descriptor and wraps the last
                // back to the first: for i = 5, eventListener gets diskSpaceHandler's token.
                data.writeInterfaceToken(stubs[(i + 1) % stubs.length].getInterfaceDescriptor());
                // A filler argument after the token; the test expects the call to be refused
                // whatever follows the token.
                data.writeInt(0);
                Parcel reply = Parcel.obtain();
                // transact still returns true here; the refusal shows only when the reply is read.
                assertTrue(new RemoteBinder(stubs[i]).transact(code, data, reply, 0));
                try {
                    reply.readException();
                    fail(stubs[i].getInterfaceDescriptor() + " took code " + code);
                } catch (SecurityException expected) {
                    // The binder hands the refusal back in the reply, before the method ran.
                }
            }
        }
        assertEquals(Collections.emptyList(), calls);
    }

    // Job 8: run once, as a default can be registered only once.
    @Test
    public void proxyHandsAnUnhandledCallToTheDefaultRegisteredOnItsStub() throws RemoteException {
        // Each default is a fresh local test stub, so calls reach it directly. The
        // ForbiddenCallback handed to registerForbiddenCallback stays a local Binder, which is why
        // the log says "register local". Each result is that stub's own answer, such as false for
        // 9 > 8 and "default" for the tag.
        ForbiddenCallback forbiddenCallback = new ForbiddenCallback();
        forbiddenCallback.forbidden = true;
        EventListener eventListener = new EventListener();
        eventListener.tag = "default";
        assertTrue(DiskSpaceHandlerStub.setDefaultImpl(new DiskSpaceHandler()));
        assertTrue(DiskSpaceCallbackStub.setDefaultImpl(new DiskSpaceCallback()));
        assertTrue(ForbiddenCallbackStub.setDefaultImpl(forbiddenCallback));
        assertTrue(ForbiddenHandlerStub.setDefaultImpl(new ForbiddenHandler()));
        assertTrue(NotificationClickCallbackStub.setDefaultImpl(new ClickCallback()));
        assertTrue(NotificationEventListenerStub.setDefaultImpl(eventListener));

        // A plain Binder handles no contract code: transact returns false.
        assertFalse(DiskSpaceHandlerStub.asInterface(new Binder()).checkDiskSpace(9L, 8L, null));
        DiskSpaceCallbackStub.asInterface(new Binder()).onDiskSpaceCallback();
        // new Binder() has no interface attached, so asInterface still builds a proxy, and that
        // proxy's unhandled call goes on to the default set above.
        DownloadForbiddenAidlCallback forbidden = ForbiddenCallbackStub.asInterface(new Binder());
        forbidden.onForbiddenList(asList("x.apk"));
        assertTrue(forbidden.isForbidden());
        assertTrue(ForbiddenHandlerStub.asInterface(new Binder()).registerForbiddenCallback(forbiddenCallback));
        NotificationClickAidlCallback click = NotificationClickCallbackStub.asInterface(new Binder());
        assertTrue(click.onNotificationClick(new DownloadInfo("a.apk")));
        assertFalse(click.onNotificationPause(null));
        assertTrue(click.onNotificationCancel(new DownloadInfo("c.apk")));
        DownloadNotificationEventAidlListener listener = NotificationEventListenerStub.asInterface(new Binder());
        listener.onNotificationEvent(2, null, "t", "n");
        assertFalse(listener.setNotificationEnabled(false));
        assertEquals("default", listener.getListenerTag());
        // isForbidden appears twice: once from the direct call, and once from ForbiddenHandler
        // checking the callback it was given.
        assertEquals(asList("check 9 8 null", "onDiskSpaceCallback", "list [x.apk]", "isForbidden",
                "register local", "isForbidden", "click a.apk", "pause null", "cancel c.apk",
                "event 2 null t n", "enabled false"), calls);
    }

    /**
     * "local" means the callback was passed within the process. "proxy" means it was read back
     * from a Parcel through RemoteBinder, which offers no local interface.
     */
    private static String kind(IInterface callback) {
        return callback == null ? "null" : callback instanceof Binder ? "local" : "proxy";
    }

    /**
     * Lets the log show a null DownloadInfo as "null" instead of failing on getName.
     */
    private static String name(DownloadInfo downloadInfo) {
        return downloadInfo == null ? "null" : downloadInfo.getName();
    }

    /**
     * Calls the callback back, when one is given, before it answers fileSize <= leftSize.
     */
    private class DiskSpaceHandler extends DiskSpaceHandlerStub {
        @Override
        public boolean checkDiskSpace(long fileSize, long leftSize, DownloadDiskSpaceAidlCallback callback) throws RemoteException {
            calls.add("check " + fileSize + " " + leftSize + " " + kind(callback));
            if (callback != null) {
                callback.onDiskSpaceCallback();
            }
            return fileSize <= leftSize;
        }
    }

    private class DiskSpaceCallback extends DiskSpaceCallbackStub {
        @Override
        public void onDiskSpaceCallback() {
            calls.add("onDiskSpaceCallback");
        }
    }

    private class ForbiddenCallback extends ForbiddenCallbackStub {
        boolean forbidden;

        @Override
        public boolean isForbidden() {
            calls.add("isForbidden");
            return forbidden;
        }

        @Override
        public void onForbiddenList(List<String> list) {
            calls.add("list " + list);
        }
    }

    private class ForbiddenHandler extends ForbiddenHandlerStub {
        @Override
        public boolean registerForbiddenCallback(DownloadForbiddenAidlCallback callback) throws RemoteException {
            calls.add("register " + kind(callback));
            return callback != null && callback.isForbidden();
        }
    }

    /**
     * Each method logs under its own word and returns true only for a non-null DownloadInfo, so
     * the tests can tell the three apart.
     */
    private class ClickCallback extends NotificationClickCallbackStub {
        @Override
        public boolean onNotificationCancel(DownloadInfo downloadInfo) {
            calls.add("cancel " + name(downloadInfo));
            return downloadInfo != null;
        }

        @Override
        public boolean onNotificationClick(DownloadInfo downloadInfo) {
            calls.add("click " + name(downloadInfo));
            return downloadInfo != null;
        }

        @Override
        public boolean onNotificationPause(DownloadInfo downloadInfo) {
            calls.add("pause " + name(downloadInfo));
            return downloadInfo != null;
        }
    }

    private class EventListener extends NotificationEventListenerStub {
        String tag;

        @Override
        public String getListenerTag() {
            return tag;
        }

        @Override
        public void onNotificationEvent(int eventType, DownloadInfo downloadInfo, String eventTag, String notificationType) {
            calls.add("event " + eventType + " " + name(downloadInfo) + " " + eventTag + " " + notificationType);
        }

        @Override
        public boolean setNotificationEnabled(boolean enabled) {
            calls.add("enabled " + enabled);
            return enabled;
        }
    }
}
