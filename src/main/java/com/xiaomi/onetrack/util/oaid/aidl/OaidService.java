/*
 * Defines a Binder interface for reading an OAID string from another process. OaidStub is the
 * service-side base; its constructor registers itself under an interface descriptor. Its
 * asInterface returns a same-process implementation when the binder has one, and otherwise wraps
 * the binder in OaidProxy. OaidProxy's getOaid sends transaction 1 and reads back one string.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import guard.text.text.codec.codec.StringDecoder;

/**
 * 用于与服务通信的接口
 */
public interface OaidService extends IInterface {

    // 获取OAID
    String getOaid();

    /**
     * 代理端实现类
     */
    class OaidProxy implements OaidService {

        /**
         * 远程对象，可用于跨进程通信
         */
        private IBinder remote;

        public OaidProxy(IBinder binder) {
            this.remote = binder;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public String getOaid() {
            String result = null;
            Parcel data = Parcel.obtain();// 调用对象
            Parcel reply = Parcel.obtain();// 返回对象
            // Both parcels come from the shared pool and are recycled in finally, whether the call
            // succeeds or throws.
            try {
                // 请求服务
                // 与服务器端通信
                data.writeInterfaceToken(StringDecoder.decode(new byte[] {},191));
                // Code 1 must match the code the remote side dispatches on, and flag 0 makes this
                // a blocking two-way call.
                remote.transact(1, data, reply, 0);
                // A failure reported by the remote side is rethrown here before the string is
                // read. The catch then logs it, and null is returned.
                reply.readException();
                result = reply.readString();
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                reply.recycle();
                data.recycle();
            }
            return result;
        }


    }

    abstract class OaidStub extends Binder implements OaidService {

        public OaidStub() {
            this.attachInterface(this, StringDecoder.decode(new byte[] {},41));
        }

        public OaidService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // Same-process callers get the local object directly, and anyone else goes through
            // OaidProxy over IPC.
            IInterface iInterface = iBinder.queryLocalInterface(StringDecoder.decode(new byte[] {},31));
            // 符合就返回
            if (iInterface instanceof OaidService) {
                return (OaidService) iInterface;
            }
            return new OaidProxy(iBinder);
        }

    }
}
