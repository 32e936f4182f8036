// Stand-in for android-query's AQUtility, own code written from its callers: the app's code and
// the served android-query 0.25.9 jar's other classes, which keep working through it. It replaces
// the jar's class because the first commit's code uses members that no served version has
// (isNetworkAvailable, setParams, storeValiNoFile). It logs, runs code on the main thread, finds
// handler methods by reflection, and keeps the file cache: one file per URL in a cache folder.
package com.androidquery.util;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;

public class AQUtility {
	private static final String TAG = "AQuery";
	private static Handler handler;
	/** the application context that getCacheDir was last handed */
	private static Context context;

	/**
	 * This stub always logs, unlike android-query's AQUtility, which logs only after
	 * setDebug(true).
	 */
	public static void debug(Object msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void debug(Object msg, Object msg2) {
		Log.d(TAG, msg + ": " + msg2);
	}

	public static void debug(Throwable e) {
		Log.d(TAG, String.valueOf(e), e);
	}

	public static void warn(Object msg, Object msg2) {
		Log.w(TAG, msg + ": " + msg2);
	}

	public static void report(Throwable e) {
		Log.w(TAG, "reported", e);
	}

	/** called after each callback; nothing here waits on it */
	public static void debugNotify() {
	}

	public static boolean isUIThread() {
		return Looper.myLooper() == Looper.getMainLooper();
	}

	public static synchronized void post(Runnable run) {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		handler.post(run);
	}

	/**
	 * Calls handler.method with the params, by the first of: signature sig, signature sig2, and
	 * (when fallback) no arguments. Returns its result; null when there is no such method or it throws.
	 */
	public static Object invokeHandler(Object handler, String method, boolean fallback, boolean report,
			Class<?>[] sig, Class<?>[] sig2, Object... params) {
		try {
			Method m = find(handler, method, sig);
			if (m == null) {
				m = find(handler, method, sig2);
			}
			if (m != null) {
				return m.invoke(handler, params);
			}
			if (fallback && (m = find(handler, method, new Class<?>[0])) != null) {
				return m.invoke(handler);
			}
		} catch (InvocationTargetException e) {
			if (report) {
				report(e.getCause());
			}
		} catch (Exception e) {
			if (report) {
				report(e);
			}
		}
		return null;
	}

	public static Object invokeHandler(Object handler, String method, boolean fallback, boolean report,
			Class<?>[] sig, Object... params) {
		return invokeHandler(handler, method, fallback, report, sig, null, params);
	}

	private static Method find(Object handler, String method, Class<?>[] sig) {
		if (handler == null || sig == null) {
			return null;
		}
		try {
			return handler.getClass().getMethod(method, sig);
		} catch (NoSuchMethodException e) {
			return null;
		}
	}

	public static boolean isNetworkAvailable() {
		if (context == null) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static File getCacheDir(Context ctx) {
		return getCacheDir(ctx, 0);
	}

	/** policy 0: the cache that cleanCache may trim; 1: a persistent one */
	public static File getCacheDir(Context ctx, int policy) {
		context = ctx.getApplicationContext();
		File dir = new File(ctx.getCacheDir(), policy == 1 ? "aquery-persistent" : "aquery");
		dir.mkdirs();
		return dir;
	}

	public static File getTempDir() {
		File dir = new File(System.getProperty("java.io.tmpdir"), "aquery-temp");
		dir.mkdirs();
		return dir;
	}

	/** the cache file of url in dir: its name is the MD5 of the url */
	public static File getCacheFile(File dir, String url) {
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
			return new File(dir, String.format("%032x", new BigInteger(1, md5)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** the cache file of url in dir when it holds data, else null */
	public static File getExistedCacheByUrl(File dir, String url) {
		if (dir == null || url == null) {
			return null;
		}
		File file = getCacheFile(dir, url);
		return file.length() > 0 ? file : null;
	}

	public static void store(File file, byte[] data) {
		FileOutputStream out = null;
		try {
			file.getParentFile().mkdirs();
			out = new FileOutputStream(file);
			out.write(data);
		} catch (IOException e) {
			report(e);
		} finally {
			close(out);
		}
	}

	/** store on a background thread, after delay ms */
	public static void storeAsync(final File file, final byte[] data, final long delay) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(delay);
				} catch (InterruptedException e) {
					return;
				}
				store(file, data);
			}
		}).start();
	}

	/** keeps the valiNo that the server hands out */
	public static void storeValiNoFile(Context ctx, byte[] data) {
		store(new File(ctx.getFilesDir(), "valiNo"), data);
	}

	/** the app hands the params of an upload here too; nothing reads them back */
	public static void setParams(Map<String, Object> params) {
	}

	/** when the files in dir pass triggerSize bytes, deletes the oldest until at most targetSize stay */
	public static void cleanCache(File dir, long triggerSize, long targetSize) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		long size = 0;
		for (File f : files) {
			size += f.length();
		}
		if (size <= triggerSize) {
			return;
		}
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.compare(a.lastModified(), b.lastModified());
			}
		});
		for (int i = 0; i < files.length && size > targetSize; i++) {
			size -= files[i].length();
			files[i].delete();
		}
	}

	public static void copy(InputStream in, OutputStream out) throws IOException {
		copy(in, out, 0, null);
	}

	/** copies in to out; progress, when given, counts the bytes against max */
	public static void copy(InputStream in, OutputStream out, int max, Progress progress) throws IOException {
		if (progress != null) {
			progress.reset();
			progress.setBytes(max);
		}
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
			if (progress != null) {
				progress.increment(n);
			}
		}
		if (progress != null) {
			progress.done();
		}
	}

	/** all of in, closed after; null when it can't be read */
	public static byte[] toBytes(InputStream in) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			copy(in, out);
			return out.toByteArray();
		} catch (IOException e) {
			report(e);
			return null;
		} finally {
			close(in);
		}
	}

	public static void close(Closeable c) {
		try {
			if (c != null) {
				c.close();
			}
		} catch (IOException e) {
		}
	}

	public static int dip2pixel(Context ctx, float dip) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, ctx.getResources().getDisplayMetrics());
	}

	/** a transparent view shows no background */
	public static void transparent(View view, boolean transparent) {
		if (transparent) {
			view.setBackgroundColor(Color.TRANSPARENT);
		}
	}
}
