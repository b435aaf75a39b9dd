/*
 * Defines the Binder callback contract a playback service uses to push status events to a client.
 * It has seven calls: view refresh, progress, buffer percentage, list change, a playing message,
 * and buffering start and end. A caller holding a remote binder gets a Proxy from asInterface, and
 * each Proxy method writes the interface token and any argument into a Parcel and sends it with a
 * fixed transaction code. In the receiving process, Stub.onTransact checks the token, reads the
 * arguments in the same order, calls the matching abstract method and writes a no-exception reply.
 * Both sides must agree on the descriptor, the codes and the argument order.
 */
package com.eltevik.ddfm.mediaplayer;

import android.os.RemoteException;

public interface IAudioServiceCallback extends android.os.IInterface {

    /**
     * 更新视图
     */
    void update() throws RemoteException;

    /**
     * 更新进度条
     */
    void updateProgress() throws RemoteException;

    /**
     * The percentage crosses the process boundary as a single int, written by the proxy right
     * after the interface token.
     */
    void updateBuffer(int percent) throws RemoteException;

    /**
     * 列表切换
     */
    void programChange() throws RemoteException;

    /**
     * The message string may be null, because Parcel.writeString and readString carry a null value
     * through unchanged.
     */
    void onPlaying(String msg) throws RemoteException;

    /**
     * buffer回调
     */
    void onBufferUpdateStart() throws RemoteException;

    void onBufferUpdateEnd() throws RemoteException;

    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends android.os.Binder implements IAudioServiceCallback {
        /**
         * The token checked on every incoming call; it must match byte for byte in both processes,
         * or enforceInterface rejects the call with a SecurityException.
         */
        private static final String DESCRIPTOR = "com.eltevik.ddfm.mediaplayer.IAudioServiceCallback";
        /**
         * Codes are numbered in sequence from the first user transaction code; Proxy sends and
         * onTransact matches on these same constants, so renumbering one side alone would route
         * calls to the wrong method.
         */
        static final int TRANSACTION_update = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_updateProgress = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_updateBuffer = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_programChange = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_onPlaying = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_onBufferUpdateStart = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_onBufferUpdateEnd = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface find it, so
            // callers in the same process get the object itself instead of a Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.eltevik.ddfm.mediaplayer.IAudioServiceCallback interface,
         * generating a proxy if needed.
         */
        public static IAudioServiceCallback asInterface(android.os.IBinder obj) {
            // A null binder yields a null interface rather than a proxy around nothing.
            if ((obj == null)) {
                return null;
            }
            // A non-null result means the binder lives in this process, so methods are called
            // directly with no Parcel marshalling.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IAudioServiceCallback))) {
                return ((IAudioServiceCallback) iin);
            }
            // The binder belongs to another process, so it is wrapped; each call here creates a
            // new Proxy.
            return new IAudioServiceCallback.Stub.Proxy(obj);
        }

        /**
         * Returns the static fallback shared by all proxies; it is null until some code assigns
         * Proxy.sDefaultImpl.
         */
        public static IAudioServiceCallback getDefaultImpl() {
            return IAudioServiceCallback.Stub.Proxy.sDefaultImpl;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            String descriptor = DESCRIPTOR;
            switch (code) {
                // The framework's descriptor query is answered without enforceInterface, because
                // the caller is asking which interface this is.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_update: {
                    // The token sits at the front of the Parcel, so it must be read and checked
                    // before any argument is read.
                    data.enforceInterface(descriptor);
                    this.update();
                    // Writes the status header that the proxy's readException consumes before the
                    // call returns on the calling side.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateProgress: {
                    data.enforceInterface(descriptor);
                    this.updateProgress();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateBuffer: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    // Reads the int at the same position where Proxy.updateBuffer wrote it, just
                    // after the token.
                    _arg0 = data.readInt();
                    this.updateBuffer(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_programChange: {
                    data.enforceInterface(descriptor);
                    this.programChange();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPlaying: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    // The string is read after the token, mirroring the order in which
                    // Proxy.onPlaying writes it.
                    _arg0 = data.readString();
                    this.onPlaying(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onBufferUpdateStart: {
                    data.enforceInterface(descriptor);
                    this.onBufferUpdateStart();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onBufferUpdateEnd: {
                    data.enforceInterface(descriptor);
                    this.onBufferUpdateEnd();
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Codes not listed here go to Binder's default handling; a false return there
                    // makes the calling proxy try its default implementation.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * 更新视图
         */
        @Override
        public abstract void update() throws RemoteException;

        public static class Proxy implements IAudioServiceCallback {
            /**
             * Shared by every Proxy instance; it is used only when transact reports that the
             * remote side did not handle the code.
             */
            public static IAudioServiceCallback sDefaultImpl;
            /**
             * Binder of the remote callback; asBinder returns it, so a Proxy compares as the same
             * endpoint as the binder it wraps.
             */
            public android.os.IBinder mRemote;

            public Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            /**
             * 更新视图
             */
            @Override
            public void update() throws android.os.RemoteException {
                // Parcels come from a pool and are returned in the finally block, even when
                // transact or readException throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make this a two-way call, so it blocks until the remote onTransact
                    // has returned and filled the reply.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_update, _data, _reply, 0);
                    // A false status means the remote side did not handle the code; if a default
                    // implementation is set, it is called locally and the empty reply is not read.
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().update();
                        return;
                    }
                    // If the remote side wrote an exception into the reply, this rethrows it here;
                    // otherwise it only consumes the status header.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * 更新进度条
             */
            @Override
            public void updateProgress() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same pattern as update; only the transaction code differs, and there is no
                    // argument to write.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_updateProgress, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().updateProgress();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void updateBuffer(int percent) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The argument goes after the token, the order the Stub's updateBuffer case
                    // reads it back.
                    _data.writeInt(percent);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_updateBuffer, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().updateBuffer(percent);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * 列表切换
             */
            @Override
            public void programChange() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_programChange, _data, _reply, 0);
                    // A false status falls through to the default implementation when one is set,
                    // the same way as in the other methods.
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().programChange();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onPlaying(String msg) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written after the token; a null msg arrives as null on the other side.
                    _data.writeString(msg);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onPlaying, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onPlaying(msg);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * buffer回调
             */
            @Override
            public void onBufferUpdateStart() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The start and end buffering callbacks carry no payload; the transaction code
                    // alone tells them apart.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onBufferUpdateStart, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onBufferUpdateStart();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onBufferUpdateEnd() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onBufferUpdateEnd, _data, _reply, 0);
                    // Last transaction code in the sequence; a new callback would need a new code
                    // on both Proxy and Stub.
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onBufferUpdateEnd();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
