package com.veldania.souyue.trade.util;

import com.androidquery.util.AQUtility;
import com.veldania.souyue.MainApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 接口数据的缓存文件读写（与 AQuery 的缓存文件同一位置、同一命名）
 */
public class TradeFileUtils {

	/** 读出文件全部内容（UTF-8）；文件不存在或读失败返回 null */
	public static String readDataFromFile(File file) {
		if (file == null || !file.exists()) {
			return null;
		}
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			// Reads the whole file into memory before decoding.
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return new String(out.toByteArray(), "UTF-8");
		} catch (IOException e) {
			return null;
		} finally {
			// Close errors are ignored; the result is already decided.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/** 把 url 的返回数据写入它的缓存文件，返回该文件；写失败返回 null */
	public static File writeDataToFile(String url, String data) {
		File dir = AQUtility.getCacheDir(MainApplication.getInstance());
		File file = AQUtility.getCacheFile(dir, url);
		OutputStream out = null;
		try {
			// Overwrites any existing cache file for this url; null data leaves an empty file.
			out = new FileOutputStream(file);
			out.write((data == null ? "" : data).getBytes("UTF-8"));
			return file;
		} catch (IOException e) {
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
