/*
 * Defines a binder callback interface with three calls, and a Stub/Proxy pair that marshals them
 * across processes. A Proxy writes the interface token and then the arguments into a Parcel,
 * transacts with a fixed code, and checks the reply for a remote exception. Stub.onTransact checks
 * the token, reads the arguments in the same order, and calls the local implementation.
 * asInterface returns the local object when the binder is in the same process, and wraps it in a
 * Proxy otherwise.
 */
package cn.v6.garnetro.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface UpGradeDownCallBack extends IInterface {
	void upGradeRunState(int state,String msg)throws RemoteException;
	void downLoadProcess(int process,String path)throws RemoteException;
	/**
	 * Demonstrates some basic types that you can use as parameters
	 * and return values in AIDL.
	 */
	void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat,
			double aDouble, String aString) throws RemoteException;
	/** Local-side IPC implementation stub class. */
	public static abstract class Stub extends Binder implements UpGradeDownCallBack  {
		/**
		 * Token that every Proxy call writes and every onTransact case checks with
		 * enforceInterface; both ends must use the same string.
		 */
		private static final String DESCRIPTOR = "cn.v6.garnetro.service.UpGradeDownCallBack";

        /** Construct the stub at attach it to the interface. */
        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface in the same process
            // returns it and no parceling is needed.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an UpGradeDownCallBack interface,
         * generating a proxy if needed.
         */
        public static UpGradeDownCallBack asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // Non-null only when the binder is a local object registered under DESCRIPTOR; then
            // calls go straight to it.
            IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof UpGradeDownCallBack))) {
                return ((UpGradeDownCallBack) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the system's interface-descriptor query.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_basicTypes: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    long _arg1;
                    _arg1 = data.readLong();
                    boolean _arg2;
                    // A boolean travels as an int: any nonzero value reads back as true, matching
                    // the 1 or 0 that Proxy writes.
                    _arg2 = (0 != data.readInt());
                    float _arg3;
                    _arg3 = data.readFloat();
                    double _arg4;
                    _arg4 = data.readDouble();
                    String _arg5;
                    _arg5 = data.readString();
                    this.basicTypes(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_downLoadProcess:{
                	data.enforceInterface(DESCRIPTOR);
                	int _arg0;
                    _arg0 = data.readInt();
                    String _arg1;
                    _arg1 = data.readString();
                    this.downLoadProcess(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_upGradeRunState:{
                	data.enforceInterface(DESCRIPTOR);
                	int _arg0;
                    _arg0 = data.readInt();
                    String _arg1;
                    _arg1 = data.readString();
                    this.upGradeRunState(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not handled here fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side implementation that forwards each call to the remote binder.
         */
        private static class Proxy implements UpGradeDownCallBack  {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void upGradeRunState(int process,String msg) throws RemoteException {
            	Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(process);
                    _data.writeString(msg);
                    // Flag 0 makes a blocking two-way call; readException rethrows any exception
                    // the remote side wrote into the reply.
                    mRemote.transact(Stub.TRANSACTION_upGradeRunState, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both parcels come from Parcel.obtain and are recycled in finally, even when
                    // transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void downLoadProcess(int process, String detal) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(process);
                    _data.writeString(detal);
                    mRemote.transact(Stub.TRANSACTION_downLoadProcess, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Demonstrates some basic types that you can use as parameters
             * and return values in AIDL.
             */
            @Override
            public void basicTypes(int anInt, long aLong, boolean aBoolean,
                    float aFloat, double aDouble, String aString)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(anInt);
                    _data.writeLong(aLong);
                    // Encoded as 1 or 0, to be read back with a nonzero test in onTransact.
                    _data.writeInt(((aBoolean) ? (1) : (0)));
                    _data.writeFloat(aFloat);
                    _data.writeDouble(aDouble);
                    _data.writeString(aString);
                    mRemote.transact(Stub.TRANSACTION_basicTypes, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Codes are fixed offsets from FIRST_CALL_TRANSACTION, and Proxy and onTransact share
         * these constants. Changing one value changes it on both sides, but processes built with
         * different values would misroute calls.
         */
        static final int TRANSACTION_basicTypes = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_downLoadProcess = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_upGradeRunState = (IBinder.FIRST_CALL_TRANSACTION + 2);
    }
}
