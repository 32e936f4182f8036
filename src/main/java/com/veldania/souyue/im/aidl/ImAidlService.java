package com.veldania.souyue.im.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * IM 服务接口（本地服务，同进程绑定）
 */
public interface ImAidlService extends IInterface {

	/** 用当前登录用户连接 IM */
	void im_connect(String appVersion) throws RemoteException;

	/** 断开 IM */
	void im_disconnect() throws RemoteException;

	boolean isConnected() throws RemoteException;

	abstract class Stub extends Binder implements ImAidlService {
		private static final String DESCRIPTOR = "com.veldania.souyue.im.aidl.ImAidlService";

		public Stub() {
			// Registers DESCRIPTOR so that queryLocalInterface in asInterface finds this object.
			attachInterface(this, DESCRIPTOR);
		}

		/** 同进程绑定时直接取回服务对象 */
		public static ImAidlService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			// A binder from another process has no local interface here, so null is returned;
			// there is no proxy.
			if (iin instanceof ImAidlService) {
				return (ImAidlService) iin;
			}
			return null;
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
