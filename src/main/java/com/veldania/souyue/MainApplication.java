package com.veldania.souyue;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import com.veldania.souyue.im.aidl.ImAidlService;

/**
 * 应用入口：保存全局实例，供各处取得 Context 与 IM 服务连接。
 */
public class MainApplication extends Application {

	private static MainApplication instance;

	/** NewHomeActivity 绑定 IM 服务后写入，解绑时置空 */
	public ImAidlService imService;

	public static MainApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
