package com.veldania.souyue.trade.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.trade.ui.helper.LoadingHelp;

/**
 * 带标题栏（navi）和加载提示（loadingHelp）的界面基类。
 * 子类 setContentView 的布局需包含 trade_navi_bar 标题栏和 ll_data_loading 加载层。
 */
public abstract class AbstractBaseActivity extends BaseActivity implements LoadingHelp.LoadingClickListener {

	protected Navi navi;
	protected LoadingHelp loadingHelp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * navi and loadingHelp are built here rather than in onCreate because the views only exist
	 * after the layout is set. Both stay null until setContentView(int) is called.
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		navi = new Navi(this);
		View loading = findViewById(R.id.ll_data_loading);
		loadingHelp = new LoadingHelp(loading, this);
		// Every page starts in the loading state.
		loadingHelp.onLoading();
	}

	@Override
	public void onLoadFromError(LoadingHelp loadingHelp) {
	}

	/**
	 * 标题栏：返回、标题、右侧按钮
	 */
	public static class Navi {
		private TextView title;
		private View rightBtn;

		/**
		 * A missing title, right button or back view is tolerated, and the matching setters then
		 * do nothing.
		 */
		public Navi(final BaseActivity activity) {
			title = (TextView) activity.findViewById(R.id.navi_title);
			rightBtn = activity.findViewById(R.id.navi_right);
			View back = activity.findViewById(R.id.navi_back);
			if (back != null) {
				back.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						activity.onBackPressClick(v);
					}
				});
			}
		}

		public void setTitle(int resId) {
			if (title != null) title.setText(resId);
		}

		public void setTitle(String text) {
			if (title != null) title.setText(text);
		}

		public void hideRightBtn() {
			if (rightBtn != null) rightBtn.setVisibility(View.GONE);
		}
	}
}
