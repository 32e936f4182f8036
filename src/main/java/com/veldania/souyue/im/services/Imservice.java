package com.veldania.souyue.im.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.tuita.sdk.BroadcastUtil;
import com.veldania.souyue.im.aidl.ImAidlService;

/**
 * IM 本地服务：首页绑定它，登录用户连接成功后发出连接成功广播
 */
public class Imservice extends Service {
	private static final String TAG = "Imservice";
	/**
	 * Volatile because binder calls and isConnected may run on different threads.
	 */
	private volatile boolean mConnected;

	private final ImAidlService.Stub mBinder = new ImAidlService.Stub() {
		@Override
		public void im_connect(String appVersion) {
			mConnected = true;
			Log.i(TAG, "im connect, app version " + appVersion);
			// Sent on every call, even when already connected.
			sendBroadcast(new Intent(BroadcastUtil.ACTION_CONNECT_SUCCESS));
		}

		@Override
		public void im_disconnect() {
			mConnected = false;
		}

		@Override
		public boolean isConnected() {
			return mConnected;
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// Reset when all clients have unbound, so a new binding starts disconnected.
		mConnected = false;
		return super.onUnbind(intent);
	}
}
