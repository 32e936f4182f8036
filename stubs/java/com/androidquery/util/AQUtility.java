// Patched copy of android-query 0.25.9's AQUtility (the library class, same members and
// behaviour), with the members the app's code calls that no served version has:
// isNetworkAvailable(), setParams(Map)/getParams() (params handed to the next encrypted request)
// and storeValiNoFile(Context, byte[]) (keeps the server's "valiNo" for later requests). Also,
// getCacheDir falls back to the context given to setContext (or the application's) when the
// caller passes none. This copy replaces the jar's class.
package com.androidquery.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences.Editor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.androidquery.AQuery;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AQUtility {

	private static boolean debug = false;
	private static Object wait;
	private static Thread.UncaughtExceptionHandler eh;
	private static Map<String, Long> times = new HashMap<String, Long>();
	private static Handler handler;
	private static final int IO_BUFFER_SIZE = 4096;
	private static ScheduledExecutorService storeExe;
	private static File cacheDir;
	private static File pcacheDir;
	private static Context context;

	// added for the app
	/** file (in the cache dir) holding the server's last "valiNo" */
	public static final String VALINO_FILE = "valiNo";
	private static Map<String, Object> params;

	/** is a network connected */
	public static boolean isNetworkAvailable() {
		try {
			Context c = context;
			if (c == null) { // no request made yet: the running application's
				c = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
			}
			if (c == null) {
				return false;
			}
			ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			return info != null && info.isAvailable() && info.isConnected();
		} catch (Exception e) {
			debug(e);
			return false;
		}
	}

	/** params for the next request whose body is encrypted */
	public static synchronized void setParams(Map<String, Object> p) {
		params = p;
	}

	public static synchronized Map<String, Object> getParams() {
		return params;
	}

	/** stores the server's valiNo in the persistent cache dir */
	public static void storeValiNoFile(Context ctx, byte[] data) {
		File dir = getCacheDir(ctx, 1);
		if (dir != null) {
			store(new File(dir, VALINO_FILE), data);
		}
	}
	// end of the additions

	public static void setDebug(boolean debug) {
		AQUtility.debug = debug;
	}

	public static boolean isDebug() {
		return debug;
	}

	public static void debugWait(long time) {
		if (!debug) {
			return;
		}
		if (wait == null) {
			wait = new Object();
		}
		synchronized (wait) {
			try {
				wait.wait(time);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public static void debugNotify() {
		if (!debug || wait == null) {
			return;
		}
		synchronized (wait) {
			wait.notifyAll();
		}
	}

	public static void debug(Object msg) {
		if (debug) {
			Log.w("AQuery", msg + "");
		}
	}

	public static void warn(Object msg, Object msg2) {
		Log.w("AQuery", msg + ":" + msg2);
	}

	public static void debug(Object msg, Object msg2) {
		if (debug) {
			Log.w("AQuery", msg + ":" + msg2);
		}
	}

	public static void debug(Throwable e) {
		if (debug) {
			String trace = Log.getStackTraceString(e);
			Log.w("AQuery", trace);
		}
	}

	public static void report(Throwable e) {
		if (e == null) {
			return;
		}
		try {
			warn("reporting", Log.getStackTraceString(e));
			if (eh != null) {
				eh.uncaughtException(Thread.currentThread(), e);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static void setExceptionHandler(Thread.UncaughtExceptionHandler handler) {
		eh = handler;
	}

	public static void time(String tag) {
		times.put(tag, System.currentTimeMillis());
	}

	public static long timeEnd(String tag, long threshold) {
		Long old = times.get(tag);
		if (old == null) {
			return 0;
		}
		long now = System.currentTimeMillis();
		long diff = now - old.longValue();
		if (threshold == 0 || diff > threshold) {
			debug(tag, diff);
		}
		return diff;
	}

	public static Object invokeHandler(Object handler, String callback, boolean fallback, boolean report,
			Class<?>[] cls, Object... params) {
		return invokeHandler(handler, callback, fallback, report, cls, null, params);
	}

	public static Object invokeHandler(Object handler, String callback, boolean fallback, boolean report,
			Class<?>[] cls, Class<?>[] cls2, Object... params) {
		try {
			return invokeMethod(handler, callback, fallback, cls, cls2, params);
		} catch (Exception e) {
			if (report) {
				report(e);
			} else {
				debug(e);
			}
			return null;
		}
	}

	private static Object invokeMethod(Object handler, String callback, boolean fallback, Class<?>[] cls,
			Class<?>[] cls2, Object... params) throws Exception {
		if (handler == null || callback == null) {
			return null;
		}
		Method method = null;
		try {
			if (cls == null) {
				cls = new Class[0];
			}
			method = handler.getClass().getMethod(callback, cls);
			return method.invoke(handler, params);
		} catch (NoSuchMethodException e) {
		}
		try {
			if (fallback) {
				if (cls2 == null) {
					method = handler.getClass().getMethod(callback);
					return method.invoke(handler);
				} else {
					method = handler.getClass().getMethod(callback, cls2);
					return method.invoke(handler, params);
				}
			}
		} catch (NoSuchMethodException e) {
		}
		return null;
	}

	public static void transparent(View view, boolean transparent) {
		float alpha = 1;
		if (transparent) {
			alpha = 0.5f;
		}
		setAlpha(view, alpha);
	}

	private static void setAlpha(View view, float alphaValue) {
		if (alphaValue == 1) {
			view.clearAnimation();
		} else {
			AlphaAnimation alpha = new AlphaAnimation(alphaValue, alphaValue);
			alpha.setDuration(0);
			alpha.setFillAfter(true);
			view.startAnimation(alpha);
		}
	}

	public static void ensureUIThread() {
		if (!isUIThread()) {
			report(new IllegalStateException("Not UI Thread"));
		}
	}

	public static boolean isUIThread() {
		long uiId = Looper.getMainLooper().getThread().getId();
		long cId = Thread.currentThread().getId();
		return uiId == cId;
	}

	public static Handler getHandler() {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		return handler;
	}

	public static void post(Runnable run) {
		getHandler().post(run);
	}

	public static void post(Object handler, String method) {
		post(handler, method, new Class[0]);
	}

	public static void post(final Object handler, final String method, final Class<?>[] sig, final Object... params) {
		post(new Runnable() {
			@Override
			public void run() {
				AQUtility.invokeHandler(handler, method, false, true, sig, params);
			}
		});
	}

	public static void postAsync(final Runnable run) {
		AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				try {
					run.run();
				} catch (Exception e) {
					AQUtility.report(e);
				}
				return null;
			}
		};
		task.execute();
	}

	public static void postAsync(Object handler, String method) {
		postAsync(handler, method, new Class[0]);
	}

	public static void postAsync(final Object handler, final String method, final Class<?>[] sig,
			final Object... params) {
		postAsync(new Runnable() {
			@Override
			public void run() {
				AQUtility.invokeHandler(handler, method, false, true, sig, params);
			}
		});
	}

	public static void removePost(Runnable run) {
		getHandler().removeCallbacks(run);
	}

	public static void postDelayed(Runnable run, long delay) {
		getHandler().postDelayed(run, delay);
	}

	public static void apply(Editor editor) {
		if (AQuery.SDK_INT >= 9) {
			AQUtility.invokeHandler(editor, "apply", false, true, null, (Object[]) null);
		} else {
			editor.commit();
		}
	}

	private static String getMD5Hex(String str) {
		byte[] data = getMD5(str.getBytes());
		BigInteger bi = new BigInteger(data).abs();
		return bi.toString(36);
	}

	private static byte[] getMD5(byte[] data) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(data);
			return digest.digest();
		} catch (Exception e) {
			report(e);
		}
		return null;
	}

	public static void copy(InputStream in, OutputStream out) throws IOException {
		copy(in, out, 0, null);
	}

	public static void copy(InputStream in, OutputStream out, int max, Progress progress) throws IOException {
		if (progress != null) {
			progress.reset();
			progress.setBytes(max);
		}
		byte[] b = new byte[IO_BUFFER_SIZE];
		int read;
		while ((read = in.read(b)) != -1) {
			out.write(b, 0, read);
			if (progress != null) {
				progress.increment(read);
			}
		}
		if (progress != null) {
			progress.done();
		}
	}

	public static byte[] toBytes(InputStream is) {
		byte[] result = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			copy(is, baos);
			result = baos.toByteArray();
		} catch (IOException e) {
			report(e);
		}
		close(is);
		return result;
	}

	public static void write(File file, byte[] data) {
		try {
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (Exception e) {
					debug("file create fail", file);
					report(e);
				}
			}
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(data);
			fos.close();
		} catch (Exception e) {
			report(e);
		}
	}

	public static void close(Closeable c) {
		try {
			if (c != null) {
				c.close();
			}
		} catch (Exception e) {
		}
	}

	private static ScheduledExecutorService getFileStoreExecutor() {
		if (storeExe == null) {
			storeExe = Executors.newSingleThreadScheduledExecutor();
		}
		return storeExe;
	}

	public static void storeAsync(File file, byte[] data, long delay) {
		ScheduledExecutorService exe = getFileStoreExecutor();
		Common task = new Common().method(Common.STORE_FILE, file, data);
		exe.schedule(task, delay, TimeUnit.MILLISECONDS);
	}

	public static File getCacheDir(Context context, int policy) {
		if (policy == 1) {
			if (pcacheDir != null) {
				return pcacheDir;
			}
			File cd = getCacheDir(context);
			pcacheDir = new File(cd, "persistent");
			pcacheDir.mkdirs();
			return pcacheDir;
		}
		return getCacheDir(context);
	}

	public static File getCacheDir(Context context) {
		if (cacheDir == null) {
			if (context == null) {
				context = getContext();
			}
			cacheDir = new File(context.getCacheDir(), "aquery");
			cacheDir.mkdirs();
		}
		return cacheDir;
	}

	public static void setCacheDir(File dir) {
		cacheDir = dir;
		if (cacheDir != null) {
			cacheDir.mkdirs();
		}
	}

	private static File makeCacheFile(File dir, String name) {
		return new File(dir, name);
	}

	private static String getCacheFileName(String url) {
		return getMD5Hex(url);
	}

	public static File getCacheFile(File dir, String url) {
		if (url == null) {
			return null;
		}
		if (url.startsWith(File.separator)) {
			return new File(url);
		}
		String name = getCacheFileName(url);
		return makeCacheFile(dir, name);
	}

	public static File getExistedCacheByUrl(File dir, String url) {
		File file = getCacheFile(dir, url);
		if (file == null || !file.exists()) {
			return null;
		}
		return file;
	}

	public static File getExistedCacheByUrlSetAccess(File dir, String url) {
		File file = getExistedCacheByUrl(dir, url);
		if (file != null) {
			lastAccess(file);
		}
		return file;
	}

	private static void lastAccess(File file) {
		long now = System.currentTimeMillis();
		file.setLastModified(now);
	}

	public static void store(File file, byte[] data) {
		try {
			if (file != null) {
				AQUtility.write(file, data);
			}
		} catch (Exception e) {
			report(e);
		}
	}

	public static void cleanCacheAsync(Context context) {
		long triggerSize = 3000000;
		long targetSize = 2000000;
		cleanCacheAsync(context, triggerSize, targetSize);
	}

	public static void cleanCacheAsync(Context context, long triggerSize, long targetSize) {
		try {
			File cacheDir = getCacheDir(context);
			Common task = new Common().method(Common.CLEAN_CACHE, cacheDir, triggerSize, targetSize);
			ScheduledExecutorService exe = getFileStoreExecutor();
			exe.schedule(task, 0, TimeUnit.MILLISECONDS);
		} catch (Exception e) {
			AQUtility.report(e);
		}
	}

	public static void cleanCache(File cacheDir, long triggerSize, long targetSize) {
		try {
			File[] files = cacheDir.listFiles();
			if (files == null) {
				return;
			}
			Arrays.sort(files, new Common());
			if (testCleanNeeded(files, triggerSize)) {
				cleanCache(files, targetSize);
			}
			File temp = getTempDir();
			if (temp != null && temp.exists()) {
				cleanCache(temp.listFiles(), 0);
			}
		} catch (Exception e) {
			report(e);
		}
	}

	public static File getTempDir() {
		File ext = Environment.getExternalStorageDirectory();
		File tempDir = new File(ext, "aquery/temp");
		tempDir.mkdirs();
		if (!tempDir.exists() || !tempDir.canWrite()) {
			return null;
		}
		return tempDir;
	}

	private static boolean testCleanNeeded(File[] files, long triggerSize) {
		long total = 0;
		for (File f : files) {
			total += f.length();
			if (total > triggerSize) {
				return true;
			}
		}
		return false;
	}

	private static void cleanCache(File[] files, long maxSize) {
		long total = 0;
		int deletes = 0;
		for (int i = 0; i < files.length; i++) {
			File f = files[i];
			if (f.isFile()) {
				total += f.length();
				if (total < maxSize) {
					// kept
				} else {
					f.delete();
					deletes++;
				}
			}
		}
		debug("deleted", deletes);
	}

	public static int dip2pixel(Context context, float n) {
		int value = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, n,
				context.getResources().getDisplayMetrics());
		return value;
	}

	public static float pixel2dip(Context context, float n) {
		float dpi = context.getResources().getDisplayMetrics().densityDpi;
		float dp = n / (dpi / 160f);
		return dp;
	}

	public static void setContext(Application app) {
		context = app.getApplicationContext();
	}

	public static Context getContext() {
		if (context == null) {
			warn("warn", "getContext with null");
			debug(new IllegalStateException());
		}
		return context;
	}
}
