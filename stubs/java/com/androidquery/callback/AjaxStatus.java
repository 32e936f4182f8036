// Patched copy of android-query 0.25.9's AjaxStatus (the library class, same members and
// behaviour), with the public fields the app's code reads and writes added: mErrorMessage,
// originalUrl, requestUrl, hasExpired, hasMore and the constant OK. Served versions of
// android-query have none of them; this copy replaces the jar's class.
package com.androidquery.callback;

import com.androidquery.util.AQUtility;

import org.apache.http.Header;
import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

import java.io.Closeable;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class AjaxStatus {

	public static final int NETWORK = 1;
	public static final int DATASTORE = 2;
	public static final int FILE = 3;
	public static final int MEMORY = 4;
	public static final int DEVICE = 5;
	public static final int NETWORK_ERROR = -101;
	public static final int AUTH_ERROR = -102;
	public static final int TRANSFORM_ERROR = -103;

	// added for the app
	/** http code of a successful request */
	public static final int OK = 200;
	/** error text from the server's reply */
	public String mErrorMessage;
	/** the url the caller asked for (the cache key) */
	public String originalUrl;
	/** the url the request was sent to */
	public String requestUrl;
	/** the data came from an expired cache */
	public boolean hasExpired;
	/** the server has more pages */
	public boolean hasMore;

	private int code = 200;
	private String message = "OK";
	private String redirect;
	private byte[] data;
	private File file;
	private Date time = new Date();
	private boolean refresh;
	private DefaultHttpClient client;
	private long duration;
	private int source = NETWORK;
	private long start = System.currentTimeMillis();
	private boolean done;
	private boolean invalid;
	private boolean reauth;
	private String error;
	private HttpContext context;
	private Header[] headers;
	private Closeable close;

	public AjaxStatus() {
	}

	public AjaxStatus(int code, String message) {
		this.code = code;
		this.message = message;
	}

	protected AjaxStatus source(int source) {
		this.source = source;
		return this;
	}

	public AjaxStatus code(int code) {
		this.code = code;
		return this;
	}

	protected AjaxStatus error(String error) {
		this.error = error;
		return this;
	}

	public AjaxStatus message(String message) {
		this.message = message;
		return this;
	}

	protected AjaxStatus redirect(String redirect) {
		this.redirect = redirect;
		return this;
	}

	protected AjaxStatus context(HttpContext context) {
		this.context = context;
		return this;
	}

	protected AjaxStatus time(Date time) {
		this.time = time;
		return this;
	}

	protected AjaxStatus refresh(boolean refresh) {
		this.refresh = refresh;
		return this;
	}

	protected AjaxStatus reauth(boolean reauth) {
		this.reauth = reauth;
		return this;
	}

	protected AjaxStatus client(DefaultHttpClient client) {
		this.client = client;
		return this;
	}

	protected AjaxStatus headers(Header[] headers) {
		this.headers = headers;
		return this;
	}

	public AjaxStatus done() {
		this.duration = System.currentTimeMillis() - start;
		this.done = true;
		this.reauth = false;
		return this;
	}

	protected AjaxStatus reset() {
		this.duration = System.currentTimeMillis() - start;
		this.done = false;
		close();
		return this;
	}

	protected void closeLater(Closeable c) {
		this.close = c;
	}

	public void close() {
		AQUtility.close(close);
		close = null;
	}

	protected AjaxStatus data(byte[] data) {
		this.data = data;
		return this;
	}

	protected AjaxStatus file(File file) {
		this.file = file;
		return this;
	}

	public AjaxStatus invalidate() {
		this.invalid = true;
		return this;
	}

	protected boolean getDone() {
		return done;
	}

	protected boolean getReauth() {
		return reauth;
	}

	protected boolean getInvalid() {
		return invalid;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public String getRedirect() {
		return redirect;
	}

	protected byte[] getData() {
		return data;
	}

	protected File getFile() {
		return file;
	}

	public Date getTime() {
		return time;
	}

	public boolean getRefresh() {
		return refresh;
	}

	public DefaultHttpClient getClient() {
		return client;
	}

	public long getDuration() {
		return duration;
	}

	public int getSource() {
		return source;
	}

	public String getError() {
		return error;
	}

	public boolean expired(long expire) {
		long mod = time.getTime();
		long now = System.currentTimeMillis();
		long diff = now - mod;
		return diff > expire && getSource() != NETWORK;
	}

	public List<Cookie> getCookies() {
		if (context == null) {
			return Collections.emptyList();
		}
		CookieStore store = (CookieStore) context.getAttribute("http.cookie-store");
		if (store == null) {
			return Collections.emptyList();
		}
		return store.getCookies();
	}

	public List<Header> getHeaders() {
		if (headers == null) {
			return Collections.emptyList();
		}
		return Arrays.asList(headers);
	}

	public String getHeader(String name) {
		if (headers == null) {
			return null;
		}
		for (int i = 0; i < headers.length; i++) {
			if (name.equalsIgnoreCase(headers[i].getName())) {
				return headers[i].getValue();
			}
		}
		return null;
	}
}
