/*
 * Shows the introduction or the rules page of one pedometer event. The event id and a type flag
 * come from the launching Intent, and the type sets the title text. The event detail is then
 * requested through AQueryHelper, with getDataSuccess as the callback. On a 200 reply, the cached
 * JSON file is parsed into an ActivityInfo, which fills the banner image, name, address,
 * participant count, time and an embedded web page. initFromIntent must run before initView and
 * getActivityData, because both read type and mActivityID.
 */
package com.veldania.souyue.trade.pedometer.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.veldania.souyue.R;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.trade.net.AQueryHelper;
import com.veldania.souyue.trade.net.TradeUrlConfig;
import com.veldania.souyue.trade.pedometer.model.ActivityInfo;
import com.veldania.souyue.trade.util.TradeFileUtils;
import com.veldania.souyue.trade.util.TradeStringUtil;
import com.veldania.souyue.ui.webview.CustomWebView;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * 天天万步 - 活动报名相关
 */
public class PedEventRuleIntroduceActivity extends BaseActivity {

	private TextView txtName, txtAddress, txtPersonNum;
	private CustomWebView webView;
	private String mActivityID;
	private int type;
	private TextView mTxtTitle;// 标题
	private AQuery aquery;
	private TextView mTxtTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trade_ped_activity_introduce);
		aquery = new AQuery(this);
		initFromIntent();
		initView();
		getActivityData();
	}

	private void initView() {

		txtName = (TextView) findViewById(R.id.activity_name);
		txtAddress = (TextView) findViewById(R.id.activity_address);
		txtPersonNum = (TextView) findViewById(R.id.activity_personNum);
		webView = (CustomWebView) findViewById(R.id.webView);
		mTxtTitle = (TextView) findViewById(R.id.activity_bar_title);

		mTxtTitle.setVisibility(View.VISIBLE);
		// type defaults to 1 in initFromIntent; any value other than 1 or 2 leaves the title with
		// the text from the layout.
		if (type == 1) {
			mTxtTitle.setText("活动介绍");
		} else if (type == 2) {
			mTxtTitle.setText("活动规则");
		}

		mTxtTime = (TextView)findViewById(R.id.txtTime);

	}

	private void getActivityData() {
		String url = TradeUrlConfig.TRADE_PED_ACTIVITY_DETAIL;
		// The query is appended with no separator, so TRADE_PED_ACTIVITY_DETAIL must already end
		// in "?" or "&"; a missing "activityID" extra yields "aid=null".
		url += "aid=" + mActivityID + "&type=" + type;
		// The callback is passed by name, so renaming getDataSuccess or changing its public
		// (String, File, AjaxStatus) signature breaks reply handling.
		AQueryHelper.loadOrHistoryData(aquery, url, this, "getDataSuccess", true);

	}

	/**
	 * Only code 200 is handled. Any exception is swallowed, including a ParseException from
	 * convertToTime, so views set before the failure keep their new text and later ones keep the
	 * layout defaults.
	 */
	public void getDataSuccess(String url, File cacheFile, AjaxStatus status) {
		if (status.getCode() == 200) {
			try {
				String json = TradeFileUtils.readDataFromFile(cacheFile);
				JSONObject jsonObject = new JSONObject(json);
				ActivityInfo activityInfo = ActivityInfo.newInstanceWithStr(jsonObject);
				aquery.id(R.id.trade_ped_activitybg).image(activityInfo.active_image,
						true, true, 0, R.drawable.trade_img_def, null,
						AQuery.FADE_IN);

				// The 30-character limit counts the "地点：" prefix too.
				txtAddress.setText(TradeStringUtil.truncate(
						"地点：" + activityInfo.active_address, 30));
				txtName.setText(activityInfo.active_name);
				// The count is drawn in red, followed by a grey "人".
				txtPersonNum.setText(Html.fromHtml("<font color='#fe0101'>"
						+ activityInfo.activeNums
						+ "</font><font color='#7e7e7e'>人</font>"));
				mTxtTime.setText(convertToTime(activityInfo.active_time));

				webView.loadUrl(activityInfo.url);
			} catch (Exception e) {}

		}

	}

	/**
	 * Parses and re-formats with the same pattern, so the text is normalised: single-digit fields
	 * gain zero padding and trailing text such as seconds is dropped; input that does not start
	 * with this pattern throws.
	 */
	private String convertToTime(String value) throws ParseException {

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date = sdf.parse(value);
		return sdf.format(date);

	}

	private void initFromIntent() {
		// Defaults to 1 (introduction) when the extra is absent.
		type = getIntent().getIntExtra("type", 1);
		mActivityID = getIntent().getStringExtra("activityID");

	}

}
