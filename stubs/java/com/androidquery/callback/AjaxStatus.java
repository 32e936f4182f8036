// Stand-in for android-query's AjaxStatus, own code written from its callers: the app's code and
// the served android-query 0.25.9 jar's other classes, which keep working through it. It replaces
// the jar's class because the first commit's code uses members that no served version has (the
// fields mErrorMessage, originalUrl, requestUrl, hasExpired, hasMore and the constant OK). It holds
// the result of one request: HTTP code, message, error body, where it came from, data, file, headers.
package com.androidquery.callback;

import com.androidquery.util.AQUtility;

import org.apache.http.Header;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

import java.io.Closeable;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AjaxStatus {
	public static final int OK = 200;
	/** source of a result fetched from the network (the other sources: 2 datastore, 3 file, 4 memory) */
	public static final int NETWORK = 1;

	// filled and read by the app's code
	public String mErrorMessage;
	public String originalUrl;
	public String requestUrl;
	public boolean hasExpired;
	public boolean hasMore;

	private int code = OK;
	private String message;
	private int source = NETWORK;
	private byte[] data;
	private File file;
	private Header[] headers;
	private boolean done;
	private boolean invalid;
	private boolean reauth;
	private final List<Closeable> closeables = new ArrayList<Closeable>();

	public AjaxStatus() {
	}

	public AjaxStatus(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public AjaxStatus code(int code) {
		this.code = code;
		return this;
	}

	public AjaxStatus message(String message) {
		this.message = message;
		return this;
	}

	/** the body of a failed response */
	public AjaxStatus error(String error) {
		this.mErrorMessage = error;
		return this;
	}

	public AjaxStatus source(int source) {
		this.source = source;
		return this;
	}

	public AjaxStatus data(byte[] data) {
		this.data = data;
		return this;
	}

	public AjaxStatus file(File file) {
		this.file = file;
		return this;
	}

	public AjaxStatus headers(Header[] headers) {
		this.headers = headers;
		return this;
	}

	public AjaxStatus done() {
		this.done = true;
		return this;
	}

	/** the result is not to be kept in the file cache */
	public AjaxStatus invalidate() {
		this.invalid = true;
		return this;
	}

	public AjaxStatus reauth(boolean reauth) {
		this.reauth = reauth;
		return this;
	}

	// the callers hand these on, but none reads them back
	public AjaxStatus redirect(String url) {
		return this;
	}

	public AjaxStatus refresh(boolean refresh) {
		return this;
	}

	public AjaxStatus time(Date time) {
		return this;
	}

	public AjaxStatus client(DefaultHttpClient client) {
		return this;
	}

	public AjaxStatus context(HttpContext context) {
		return this;
	}

	/** back to a new status, for the next run of the same callback */
	public AjaxStatus reset() {
		code = OK;
		message = null;
		mErrorMessage = null;
		source = NETWORK;
		data = null;
		file = null;
		headers = null;
		done = false;
		invalid = false;
		reauth = false;
		return this;
	}

	/** a stream the result still reads from, closed by close() */
	public void closeLater(Closeable c) {
		closeables.add(c);
	}

	public void close() {
		for (Closeable c : closeables) {
			AQUtility.close(c);
		}
		closeables.clear();
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public String getError() {
		return mErrorMessage;
	}

	public int getSource() {
		return source;
	}

	public byte[] getData() {
		return data;
	}

	public File getFile() {
		return file;
	}

	public String getHeader(String name) {
		if (headers != null) {
			for (Header h : headers) {
				if (h.getName().equalsIgnoreCase(name)) {
					return h.getValue();
				}
			}
		}
		return null;
	}

	public boolean getDone() {
		return done;
	}

	public boolean getInvalid() {
		return invalid;
	}

	public boolean getReauth() {
		return reauth;
	}
}
