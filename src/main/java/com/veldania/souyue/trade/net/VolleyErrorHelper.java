package com.veldania.souyue.trade.net;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldania.souyue.R;

import java.util.Map;

/**
 *	 根据volley返回给用户提示自行过滤提示输出.
 */

public class VolleyErrorHelper {
	/**
	 * Returns appropriate message which is to be displayed to the user against the specified error object.
	 *
	 * @param error
	 * @param context
	 * @return
	 */

	public static String getMessage(Throwable error, Context context) {
		// Checked first, because a timeout gets the server-down message rather than the network
		// message.
		if (error instanceof TimeoutError) {
			return context.getResources().getString(R.string.generic_server_down);
		}
		else if (isServerProblem(error)) {
			return handleServerError(error, context);
		}
		else if (isNetworkProblem(error)) {
			return context.getResources().getString(R.string.no_internet);
		} else if (error instanceof ParseError) {
			return "解析错误";
		}
		return context.getResources().getString(R.string.generic_error);
	}

	/**
	 * Determines whether the error is related to network
	 * @param ee
	 * @return
	 */
	private static boolean isNetworkProblem(Object ee) {
		// NoConnectionError extends NetworkError in Volley, so the second test adds nothing to the
		// first.
		boolean result = ee instanceof NetworkError || ee instanceof NoConnectionError;
		return (result);
	}

	/**
	 * Determines whether the error is related to server
	 * @param ee
	 * @return
	 */
	private static boolean isServerProblem(Object ee) {
		return (ee instanceof ServerError || ee instanceof AuthFailureError);
	}
	/**
	 * Handles the server error, tries to determine whether to show a stock message or to show a message retrieved from the server.
	 *
	 * @param err
	 * @param context
	 * @return
	 */
	private static String handleServerError(Object err, Context context) {
		VolleyError error = (VolleyError) err;

		NetworkResponse response = error.networkResponse;

		String se = "";
		if (response != null) {
			switch (response.statusCode) {
				case 404:
				// For 401, 404 and 422 the body is read as a flat JSON string map and its "error"
				// value is shown; when there is none, the exception's message is returned, which
				// may be null.
				case 422:
				case 401:
					try {
						Gson gson = new Gson();
						Map<String, String> result = gson.fromJson(new String(response.data),
								new TypeToken<Map<String, String>>() {
								}.getType());

						if (result != null && result.containsKey("error")) {
							return result.get("error");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					return error.getMessage();
				// Every other status gets the generic server-down message.
				default:
					se = context.getResources().getString(R.string.generic_server_down);
					return se;
			}
		}
		else {
			return context.getResources().getString(R.string.generic_error);
		}

	}
}
