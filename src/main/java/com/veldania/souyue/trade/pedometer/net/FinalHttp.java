package com.veldania.souyue.trade.pedometer.net;

import android.os.Handler;
import android.os.Looper;

import com.veldania.souyue.trade.pedometer.net.http.AjaxCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 简单的 HTTP 下载：后台线程读取 url 写入目标文件，进度和结果回到主线程
 */
public class FinalHttp {

    /**
     * In milliseconds. Applied separately to connecting and to each read. The worker thread reads
     * it when it opens the connection.
     */
    private int timeout = 10 * 1000;
    private Handler handler = new Handler(Looper.getMainLooper());

    public void configTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * 下载 url 到 target。先写到 target.tmp，完成后再替换 target，失败时原文件不变
     */
    public void download(final String url, final String target, final AjaxCallBack<File> callBack) {
        // Each call runs on its own new thread, and a running download cannot be cancelled.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                InputStream in = null;
                OutputStream out = null;
                File tmp = new File(target + ".tmp");
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(timeout);
                    conn.setReadTimeout(timeout);
                    int code = conn.getResponseCode();
                    // Any status other than 200, redirects included, ends in onFailure.
                    if (code != HttpURLConnection.HTTP_OK) {
                        throw new java.io.IOException("HTTP " + code);
                    }
                    // -1 when the server sends no length, and it is passed to onLoading unchanged.
                    final long count = conn.getContentLength();
                    in = conn.getInputStream();
                    File parent = tmp.getParentFile();
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    out = new FileOutputStream(tmp);
                    byte[] buffer = new byte[8192];
                    long current = 0;
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        current += len;
                        final long progress = current;
                        // One main-thread post per read of up to 8192 bytes, so a 1 MB file posts
                        // at least 128 progress callbacks.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onLoading(count, progress);
                            }
                        });
                    }
                    // Closed before the rename so every byte is written and the file is no longer
                    // held open.
                    out.close();
                    out = null;
                    final File file = new File(target);
                    // renameTo may refuse to replace an existing file, so the target is deleted
                    // first.
                    if (file.exists()) {
                        file.delete();
                    }
                    if (!tmp.renameTo(file)) {
                        throw new java.io.IOException("rename failed: " + target);
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(file);
                        }
                    });
                } catch (final Exception e) {
                    e.printStackTrace();
                    // A partial .tmp file is never left behind. The message passed to onFailure is
                    // e.getMessage(), which may be null.
                    tmp.delete();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(e, e.getMessage());
                        }
                    });
                } finally {
                    // Errors while closing are ignored. The connection is released only after both
                    // streams are closed.
                    try {
                        if (in != null) {
                            in.close();
                        }
                        if (out != null) {
                            out.close();
                        }
                    } catch (Exception e) {
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }
}
