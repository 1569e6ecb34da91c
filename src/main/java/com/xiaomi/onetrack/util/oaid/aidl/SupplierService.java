/*
 * Describes a remote identifier supplier reached over Binder. SupplierProxy turns isEnabled,
 * getIdentifier and release into transactions 2, 3 and 6 on the wrapped binder. Each one writes an
 * interface token first and then checks the reply for a remote exception. isAvailable is answered
 * locally without a transaction. Failures are caught in every transacting method, so callers get
 * false, null or nothing instead of an exception.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import guard.text.text.codec.codec.StringDecoder;
import guard.text.text.codec.codec.StringDecoder2;

/**
 * 用于与提供方服务通信的接口
 */
public interface SupplierService extends IInterface {

    boolean isAvailable();

    boolean isEnabled();

    String getIdentifier();

    void release();

    abstract class SupplierStub extends Binder implements SupplierService {
        public static class SupplierProxy implements SupplierService {
            /**
             * 远程对象，可用于跨进程通信
             */
            private IBinder remote;

            /**
             * The binder must be non-null, because every transacting method calls transact on it
             * without checking.
             */
            public SupplierProxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean isAvailable() {
                return false;
            }

            @Override
            public boolean isEnabled() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder2.adSource(new byte[]{},172));
                    // Codes 2, 3 and 6 select the remote method and must match the supplier's own
                    // numbering.
                    remote.transact(2, data, reply, 0);
                    reply.readException();
                    // The boolean travels as an int, and any non-zero value means enabled: a reply
                    // of 1 gives true and 0 gives false.
                    return reply.readInt() != 0;
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    // Recycling in finally also runs after the early return above, so the parcels
                    // go back to the pool on every path.
                    reply.recycle();
                    data.recycle();
                }

                // This line is reached only when the transaction or a read throws, so an error is
                // reported as not enabled.
                return false;
            }

            @Override
            public String getIdentifier() {
                String result = null;
                Parcel data = Parcel.obtain();// 调用对象
                Parcel reply = Parcel.obtain();// 返回对象
                try {
                    // 请求服务
                    // 与服务器端通信
                    data.writeInterfaceToken(StringDecoder.decode(new byte[] {},156));
                    remote.transact(3, data, reply, 0);
                    reply.readException();
                    // readString can also yield null if the supplier wrote a null string, so a
                    // null result does not by itself mean the call failed.
                    result = reply.readString();
                } catch (Throwable e) {
                    // 出错时返回 null
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public void release() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder2.adSource(new byte[]{},76));
                    // Only the exception status is read back, because release sends no arguments
                    // and returns no value.
                    remote.transact(6, data, reply, 0);
                    reply.readException();
                } catch (Throwable e) {
                    // 忽略调用失败
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
