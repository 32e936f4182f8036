package com.veldania.souyue.trade.ui.helper;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldania.souyue.R;

/**
 * 页面加载提示：加载中 / 加载失败（点击重试）/ 隐藏。
 * 加载视图内可含 loading_progress_bar（转圈）与 loading_tip_txt（文字）。
 */
public class LoadingHelp {

	public interface LoadingClickListener {
		/** 加载失败后点击提示视图 */
		void onLoadFromError(LoadingHelp loadingHelp);
	}

	private View root;
	private ProgressBar progressBar;
	private TextView tip;
	private LoadingClickListener listener;
	private boolean error = false;

	public LoadingHelp(View root, LoadingClickListener listener) {
		this(root, listener, false);
	}

	/**
	 * @param cover true 时提示视图盖住下面的内容，加载时不能点到下层
	 */
	public LoadingHelp(View root, LoadingClickListener listener, boolean cover) {
		this.root = root;
		this.listener = listener;
		// With a null root, the methods only track the error flag and touch no views.
		if (root != null) {
			progressBar = (ProgressBar) root.findViewById(R.id.loading_progress_bar);
			tip = (TextView) root.findViewById(R.id.loading_tip_txt);
			root.setClickable(cover);
			root.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Taps retry only in the error state. onLoading runs first, so a second tap
					// during the reload does nothing.
					if (error && LoadingHelp.this.listener != null) {
						onLoading();
						LoadingHelp.this.listener.onLoadFromError(LoadingHelp.this);
					}
				}
			});
		}
	}

	public void onLoading() {
		// Any state change other than onError leaves retry disabled.
		error = false;
		if (root == null) {
			return;
		}
		root.setVisibility(View.VISIBLE);
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
		if (tip != null) {
			tip.setText("正在加载...");
		}
	}

	public void onError() {
		error = true;
		if (root == null) {
			return;
		}
		root.setVisibility(View.VISIBLE);
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
		if (tip != null) {
			tip.setText("加载失败，点击重试");
		}
	}

	public void dismiss() {
		error = false;
		if (root != null) {
			root.setVisibility(View.GONE);
		}
	}
}
