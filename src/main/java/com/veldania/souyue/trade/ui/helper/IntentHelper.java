/*
 * Starts activities with the left-in/left-out slide transition, and turns a carousel ad item into
 * navigation by its string type code: 3 opens a web page, 4 a search-result page or a circle page,
 * 5 and 31 a search-result page with an extra marker, 6 a web page with trade-home extras. For
 * each type, values in the item's JSON data override the item's own fields; a parse failure is
 * printed and the remaining item fields are used. Other types do nothing.
 */
package com.veldania.souyue.trade.ui.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.veldania.souyue.R;
import com.veldania.souyue.activity.SRPActivity;
import com.veldania.souyue.activity.WebSrcViewActivity;
import com.veldania.souyue.module.SearchResultItem;
import com.veldania.souyue.net.UrlConfig;
import com.veldania.souyue.trade.model.CarouselAdItem;
import com.veldania.souyue.trade.net.TradeUrlConfig;
import com.veldania.souyue.utils.IntentUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class IntentHelper{
	
	/**
	 * The transition is set right after startActivity so it applies to this launch.
	 */
	public static void startActivityWithAnim(Activity ctx,Intent intent){
		ctx.startActivity(intent);
		ctx.overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}
	
	/**
	 * ctx must be an Activity; otherwise the cast throws after the activity has already been
	 * started.
	 */
	public static void startActivityWithAnim(Context ctx,Intent intent){
		ctx.startActivity(intent);
		((Activity)ctx).overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}
	
	public static void startActivityForResultWithAnim(Activity ctx,
			Intent intent, int requestCode) {
		ctx.startActivityForResult(intent, requestCode);
		ctx.overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}
	
	/**
	 * Comparing literals against type means a null type simply matches no branch.
	 */
	public static void clickJump(Context context, CarouselAdItem item) {
		final String type = item.type;
		if ("3".equals(type)) {
			String url = item.url;
				try {
					String data = item.data;
					url = new JSONObject(data).getString("url");
				} catch (JSONException e) {
					e.printStackTrace();
				}

			Intent intent = new Intent(context, WebSrcViewActivity.class);
			intent.putExtra("page_type", "nopara");
			intent.putExtra("sourceUrl", url);
			IntentHelper.startActivityWithAnim(context, intent);
		} else if ("4".equals(type)) {
			String keyword = item.keyword;
			String srpid = item.srpid;
			String circleId = "";
				try {
					String data = item.data;
					// Keys are read in order, so if a later key is missing the earlier ones are
					// already overridden.
					JSONObject jsonObject = new JSONObject(data);
					keyword = jsonObject.getString("keyword");
					srpid = jsonObject.getString("srpid");
					circleId = jsonObject.getString("circleid");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			// An empty or "0" circle id means no circle, so the search-result page opens;
			// otherwise the circle index gets the keyword as both name arguments.
			if (circleId == null || circleId.length() == 0 || circleId.equals("0")) {
				Intent intent = new Intent(context, SRPActivity.class);
				intent.putExtra("keyword", keyword);
				intent.putExtra("srpId", srpid);
				IntentHelper.startActivityWithAnim(context, intent);
			} else {
				IntentUtil.gotoCircleIndex(context, srpid, keyword, keyword, "");
			}
		} else if ("5".equals(type)) {
			String keyword = item.keyword;
			String srpid = item.srpid;
				try {
					String data = item.data;
					JSONObject jsonObject = new JSONObject(data);
					keyword = jsonObject.getString("keyword");
					srpid = jsonObject.getString("srpid");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			Intent intent = new Intent(context, SRPActivity.class);
			intent.putExtra("keyword", keyword);
			intent.putExtra("srpId", srpid);
			// md5 always comes from the item itself, not from its data.
			intent.putExtra("md5", item.md5);
			IntentHelper.startActivityWithAnim(context, intent);
		} else if ("31".equals(type)) {
			String keyword = item.keyword;
			String srpid = item.srpid;
				try {
					String data = item.data;
					JSONObject jsonObject = new JSONObject(data);
					keyword = jsonObject.getString("keyword");
					srpid = jsonObject.getString("srpid");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			Intent intent = new Intent(context, SRPActivity.class);
			intent.putExtra("keyword", keyword);
			intent.putExtra("srpId", srpid);
			// Type 31 differs from type 5 only by this marker extra.
			intent.putExtra("esn", "esn");
			IntentHelper.startActivityWithAnim(context, intent);
		} else if ("6".equals(type)) {
			// The URL is parsed from data only when the item has none, and is written back so
			// later clicks skip parsing.
			String url = item.url;
			if (null == url) {
				try {
					String data = item.data;
					JSONObject jsonObject = new JSONObject(data);
					url = jsonObject.getString("url");
					item.url = url;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (item.url != null) {
				Intent intent = new Intent(context, WebSrcViewActivity.class);
				try {
					// Builds a query with the trade keyword, srp id and the UTF-8 percent-encoded
					// page URL, and packs a matching SearchResultItem into the extras.
					String tmpurl = "&keyword=" + TradeUrlConfig.SRP_KW
							+ "&srpId=" + TradeUrlConfig.SRP_ID + "&url="
							+ URLEncoder.encode(item.url, "UTF-8");
					String sourceUrl = UrlConfig.urlContent + tmpurl;
					Bundle bundle = new Bundle();
					SearchResultItem sr = new SearchResultItem();
					sr.keyword_$eq(TradeUrlConfig.SRP_KW);
					sr.srpId_$eq(TradeUrlConfig.SRP_ID);
					sr.url_$eq(item.url);
					sr.title_$eq(item.title);
					bundle.putSerializable("searchResultItem", sr);
					intent.putExtras(bundle);
					intent.putExtra("isFromTradeHome", true);
					intent.putExtra("sourceUrl", sourceUrl);

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				intent.putExtra("sourceUrl", item.url);
				IntentHelper.startActivityWithAnim(context, intent);
			}
		}
	}

}
