package com.veldania.souyue.service;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.veldania.souyue.module.SelfCreateItem;
import com.veldania.souyue.net.UrlConfig;
import com.veldania.souyue.trade.net.RequestManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 把用户的原创内容提交给服务器（后台发送，不等结果）
 */
public class SelfCreateTask {
	public static final String SELF_CREATE_ADD = UrlConfig.HOST + "webdata/selfcreate.add.groovy";
	private static final String TAG = "SelfCreateTask";
	private static SelfCreateTask instance;
	/**
	 * This is shared by every send. If it was never set, uploads go out with an empty uid.
	 */
	private String uid;

	private SelfCreateTask() {
	}

	public static synchronized SelfCreateTask getInstance() {
		if (instance == null) {
			instance = new SelfCreateTask();
		}
		return instance;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void sendRequest(final SelfCreateItem item) {
		final Map<String, String> params = new HashMap<String, String>();
		// Nulls become empty strings so form encoding never meets a null value.
		params.put("uid", uid == null ? "" : uid);
		params.put("title", item.getTitle() == null ? "" : item.getTitle());
		params.put("content", item.getContent() == null ? "" : item.getContent());
		params.put("keyword", item.getKeyword() == null ? "" : item.getKeyword());
		params.put("srpId", item.getSrpId() == null ? "" : item.getSrpId());
		StringRequest request = new StringRequest(Request.Method.POST, SELF_CREATE_ADD,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// The result only goes to the log, and the caller never learns of success
						// or failure.
						Log.i(TAG, "sent " + item.getTitle());
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e(TAG, "send failed " + error);
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return params;
			}
		};
		// Not cached, so every submission reaches the server.
		request.setShouldCache(false);
		// Tagged with TAG, which groups pending uploads together in the shared queue.
		RequestManager.addToRequestQueue(request, TAG);
	}
}
