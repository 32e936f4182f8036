/*
 * Base fragment whose arguments may carry a back-button flag and a title, read in onCreate and
 * applied in onActivityCreated to views under root. Subclasses must set root before
 * onActivityCreated runs, or the header and loading setup is skipped entirely. If the layout holds
 * an ll_data_loading view, a ProgressBarHelper drives its loading and error states and hands
 * refresh taps to progressCallBack. The Volley callbacks are empty defaults for subclasses to
 * override.
 */
package com.veldania.souyue.ent.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.ent.http.AppRestClient;
import com.veldania.souyue.net.volley.CVolleyRequest;
import com.veldania.souyue.net.volley.IVolleyResponse;
import com.veldania.souyue.ui.ProgressBarHelper;

public abstract class BaseFragment extends Fragment implements
		IVolleyResponse {
	// 是否显示返回按钮
	protected boolean isShowBackBtn = false;// 默认为false
	/**
	 * Set by subclasses; onActivityCreated returns early while it is still null.
	 */
	protected View root;
	protected TextView headTitle;// 标题文本
	private String title;
	protected Button btnGoBack;

	protected ProgressBarHelper progress;

	protected FragmentActivity mContext;

	/**
	 * Argument keys; only the back-button and title keys are read in this class.
	 */
	public static final String KEY_SHOW_BACK_BTN="isShowBackBtn";
	public static final String KEY_HEAD_TITLE_TEXT="title";
	public static final String KEY_CATE_ID = "cate_id";
	public static final String KEY_COMPANY_LOGO_URL = "COMPANY_LOGO_URL";

	@Override
	public void onHttpError(CVolleyRequest _request) {
		// 加载出异常
	}

	@Override
	public void onHttpResponse(CVolleyRequest _request) {
		// 加载完成后的回调
	}

	@Override
	public void onHttpStart(CVolleyRequest _request) {
		// 开始加载时的回调
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = this.getArguments();
		if (bundle != null) {
			// Missing keys keep the defaults: back button hidden and no title set.
			if (bundle.containsKey(KEY_SHOW_BACK_BTN)) {
				isShowBackBtn = bundle.getBoolean(KEY_SHOW_BACK_BTN);
			}
			if (bundle.containsKey(KEY_HEAD_TITLE_TEXT)) {
				title = bundle.getString(KEY_HEAD_TITLE_TEXT);
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The cast throws if the host activity is not a FragmentActivity.
		mContext=(FragmentActivity) getActivity();
		if(root == null){
			return;
		}
		headTitle = (TextView) root.findViewById(
				R.id.main_head_title);
		if (headTitle != null) {
			if(title != null){
				headTitle.setText(title);
			}
		}
		btnGoBack = (Button) root.findViewById(R.id.btn_goback);
		if (btnGoBack != null) {
			// GONE rather than INVISIBLE, so the hidden button takes no space in the header.
			int visible_go_back = isShowBackBtn ? View.VISIBLE: View.GONE;
			btnGoBack.setVisibility(visible_go_back);
		}
		// 初始化加载
		View loading = root.findViewById(R.id.ll_data_loading);
		if (loading != null) {
			progress = new ProgressBarHelper(mContext,loading);
			progress.setProgressBarClickListener(new ProgressBarHelper.ProgressBarClickListener() {
				@Override
				public void clickRefresh() {
					progressCallBack();
				}
			});
			// Loading is shown at once; when offline it is replaced by the net-error state, from
			// which a refresh tap calls progressCallBack.
			progress.showLoading();
			if (!AppRestClient.isNetworkAvailable(mContext)) {
				progress.showNetError();
			}
		}
	}

	// 重新加载数据的回调
	protected abstract void progressCallBack();

	@Override
	public void onResume() {
		super.onResume();
	}
}
