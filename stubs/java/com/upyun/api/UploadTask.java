// Stand-in for the UpYun upload SDK (not available). The file is sent by HTTP POST to the
// upload endpoint of the app's own host (UrlConfig.HOST + "upyun/upload"), which stores it and
// answers {"url":"<where the file is served>"}. The URL goes back to the caller: to
// handler.uploadSuccess(String) by reflection, or to an UploadCallBack; "" when the upload fails.
package com.upyun.api;

import android.os.AsyncTask;
import android.util.Log;

import com.veldania.souyue.net.UrlConfig;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public abstract class UploadTask extends AsyncTask<Void, Void, String> {
	public static final String UPLOAD_URL = UrlConfig.HOST + "upyun/upload";
	private static final String TAG = "UpYun";

	protected final Object handler;
	protected final File file;
	private final String type;
	private final String owner;

	protected UploadTask(Object handler, String owner, File file, String type) {
		this.handler = handler;
		this.owner = owner;
		this.file = file;
		this.type = type;
	}

	@Override
	protected String doInBackground(Void... params) {
		HttpURLConnection conn = null;
		try {
			String url = UPLOAD_URL + "?type=" + type + "&uid=" + URLEncoder.encode(owner, "utf-8")
					+ "&name=" + URLEncoder.encode(file.getName(), "utf-8");
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(60000);
			conn.setRequestProperty("Content-Type", "application/octet-stream");
			conn.setFixedLengthStreamingMode(file.length());
			OutputStream out = conn.getOutputStream();
			InputStream in = new FileInputStream(file);
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
				}
			} finally {
				in.close();
				out.close();
			}
			if (conn.getResponseCode() != 200) {
				Log.e(TAG, "upload failed, http " + conn.getResponseCode());
				return "";
			}
			InputStream body = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = body.read(buf)) > 0) {
				bos.write(buf, 0, n);
			}
			body.close();
			return new JSONObject(new String(bos.toByteArray(), "utf-8")).optString("url", "");
		} catch (Exception e) {
			Log.e(TAG, "upload failed", e);
			return "";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(String url) {
		deliver(url == null ? "" : url);
	}

	protected void deliver(String url) {
		invoke(handler, "uploadSuccess", url);
	}

	static void invoke(Object target, String name, String url) {
		if (target == null) {
			return;
		}
		try {
			Method m = target.getClass().getMethod(name, String.class);
			m.invoke(target, url);
		} catch (NoSuchMethodException e) {
			Log.w(TAG, target.getClass().getName() + " has no " + name + "(String)");
		} catch (Exception e) {
			Log.e(TAG, "callback failed", e);
		}
	}
}
