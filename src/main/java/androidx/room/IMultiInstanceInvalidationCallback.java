package androidx.room;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMultiInstanceInvalidationCallback extends IInterface {
    /**
     * The '$' signs become '.', so this is the dotted interface name; both ends must build the
     * same string or enforceInterface rejects the call.
     */
    String DESCRIPTOR = "androidx$room$IMultiInstanceInvalidationCallback".replace('$', '.');

    void V0(String[] tables) throws RemoteException;

    abstract class Stub extends Binder implements IMultiInstanceInvalidationCallback {

        @Override
        public final boolean onTransact(int i, Parcel data, Parcel reply, int flags) throws RemoteException {

            final String descriptor = IMultiInstanceInvalidationCallback.DESCRIPTOR;
            // Only codes from FIRST_CALL_TRANSACTION to LAST_CALL_TRANSACTION carry the token that
            // Proxy writes first; system codes do not.
            if (i >= 1 && i <= 16777215) {
                data.enforceInterface(descriptor);
            }
            // INTERFACE_TRANSACTION: answer with the interface descriptor
            if (i == 1598968902) {
                reply.writeString(descriptor);
                return true;
            }

            // Must match the code Proxy.V0 sends. No reply is written because callers send it
            // one-way.
            if (i == 1) {
                String[] tables = data.createStringArray();
                V0(tables);
                return true;
            }

            return super.onTransact(i, data, reply, flags);
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        public static final class Proxy implements IMultiInstanceInvalidationCallback {
            public final IBinder mRemote;

            public Proxy(IBinder remote) {
                super();
                this.mRemote = remote;
            }

            @Override
            public final void V0(String[] tables) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(IMultiInstanceInvalidationCallback.DESCRIPTOR);
                    parcel.writeStringArray(tables);
                    // With FLAG_ONEWAY no reply parcel is needed, so null is passed.
                    mRemote.transact(1, parcel, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Runs even if transact throws, so the parcel always returns to the pool.
                    parcel.recycle();
                }
            }

            @Override
            public final IBinder asBinder() {
                return this.mRemote;
            }
        }
    }
}
