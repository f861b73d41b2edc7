package evrato;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 用于获取设备 ID 的提供者接口。
 */
public interface IDeviceIdService extends IInterface {

    /**
     * Stub 类，用于实现 Binder 服务。
     */
    abstract class DeviceIdStub extends Binder implements IDeviceIdService {
        /**
         * 将 IBinder 转换为 IDeviceIdService 接口。
         * @param binder 要转换的 IBinder
         * @return IDeviceIdService 本地实现或代理
         */
        public static IDeviceIdService asInterface(IBinder binder) {
            // A null binder gives null, not a proxy.
            if (binder == null) {
                return null;
            }
            // A binder in this process yields its local implementation directly. Any other binder
            // gets a proxy that sends calls through transact.
            IInterface iInterface = binder.queryLocalInterface("com.samsung.android.deviceidservice.IDeviceIdService");
            if (iInterface != null && iInterface instanceof IDeviceIdService) {
                return (IDeviceIdService) iInterface;
            }
            return new DeviceIdProxy(binder);
        }

        /**
         * 代理类，实现 IDeviceIdService 接口以进行 Binder 远程调用。
         */
        public static class DeviceIdProxy implements IDeviceIdService {
            public IBinder remote;

            /**
             * 构造代理对象。
             * @param remote 远程 Binder 对象
             */
            public DeviceIdProxy(IBinder remote) {
                this.remote = remote;
            }

            /**
             * 获取远程 Binder 对象。
             * @return 远程 Binder
             */
            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * 获取设备 ID，通过 Binder 远程调用。
             * @return 设备 ID
             * @throws RemoteException 远程调用异常
             */
            public String getDeviceId() throws RemoteException {
                String deviceId;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The interface token must match the descriptor the remote side checks. Code 1
                    // is the call this proxy sends for getDeviceId, so the remote side must use
                    // the same code.
                    data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
                    this.remote.transact(1, data, reply, 0);
                    // An exception written by the remote side is rethrown here before the string
                    // is read.
                    reply.readException();
                    deviceId = reply.readString();
                } finally {
                    // Both parcels are recycled in finally, so they go back to the pool even when
                    // transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
                return deviceId;
            }
        }
    }
}
