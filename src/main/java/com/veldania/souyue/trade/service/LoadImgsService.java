package com.veldania.souyue.trade.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.veldania.souyue.trade.activity.SplashIndexImgsActivity;
import com.veldania.souyue.trade.net.TradeUrlConfig;
import com.veldania.souyue.utils.SYSharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载启动引导图配置和图片，供 SplashIndexImgsActivity 下次启动使用。
 * 配置存到 SYSP "index_imgs"，图片存到 filesDir/index_imgs_cache/(pos-1).jpg，版本存到 "index_imgs_(pos-1)"。
 */
public class LoadImgsService extends IntentService {
	private static final String TAG = "LoadImgsService";
	/** 引导图配置接口 */
	public static final String INDEX_IMGS_PATH = "trade/index/imgs.groovy";

	public LoadImgsService() {
		super(TAG);
	}

	/**
	 * This runs on the IntentService worker thread. Any exception stops the remaining images, but
	 * files and versions saved so far are kept.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		SYSharedPreferences sysp = SYSharedPreferences.getInstance();
		try {
			String json = new String(download(TradeUrlConfig.HOST + INDEX_IMGS_PATH), "UTF-8");
			JSONObject data = new JSONObject(json);
			JSONObject imgs = data.getJSONObject("img");
			// The config is saved only after it has parsed as an object with "img", and before any
			// image downloads.
			sysp.putString("index_imgs", json);
			File dir = new File(getFilesDir(), "index_imgs_cache");
			if (!dir.exists()) {
				dir.mkdirs();
			}
			JSONArray list = imgs.getJSONArray("img");
			for (int i = 0; i < list.length(); i++) {
				JSONObject img = list.getJSONObject(i);
				String url = img.optString("url", "");
				String ver = img.optString("ver", "");
				if (TextUtils.isEmpty(url)) {
					continue;
				}
				// pos is 1-based in the config and stored 0-based. A missing pos becomes -1, and a
				// non-numeric pos throws and ends the loop.
				int pos = Integer.parseInt(img.optString("pos", "0")) - 1;
				File file = new File(dir, pos + SplashIndexImgsActivity.IMG_SUF);
				// 同版本的图已下载过就不再下载
				if (file.exists() && ver.equals(sysp.getString("index_imgs_" + pos, ""))) {
					continue;
				}
				byte[] bytes = download(url);
				OutputStream out = new FileOutputStream(file);
				try {
					out.write(bytes);
				} finally {
					out.close();
				}
				// The version is recorded only after the file is fully written, so a failed write
				// is retried on the next run.
				sysp.putString("index_imgs_" + pos, ver);
			}
		} catch (Exception e) {
			Log.e(TAG, "引导图下载失败: " + e.getMessage());
		}
	}

	/**
	 * The whole body is read into memory. Connect and read each time out after 15 s, and an HTTP
	 * error status throws from getInputStream.
	 */
	private byte[] download(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		InputStream in = conn.getInputStream();
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				bos.write(buf, 0, n);
			}
			return bos.toByteArray();
		} finally {
			in.close();
			conn.disconnect();
		}
	}
}
