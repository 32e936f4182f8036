package com.veldania.souyue.ui;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldania.souyue.R;

/**
 * 页面加载状态（加载中 / 网络错误 / 无数据）显示在一个加载视图（ll_data_loading）中；
 * 出错时点击该视图回调 clickRefresh 重新加载。
 */
public class ProgressBarHelper {

	public interface ProgressBarClickListener {
		void clickRefresh();
	}

	private Activity activity;
	private View loading;
	private TextView tip;
	private ProgressBar progressBar;
	private ProgressBarClickListener listener;
	/**
	 * Each show or gone call sets this at once, before the UI update posted by setState runs.
	 */
	public boolean isLoading = false;

	public ProgressBarHelper(Activity activity, View loadingView) {
		this.activity = activity;
		this.loading = loadingView;
		if (loading != null) {
			tip = (TextView) loading.findViewById(R.id.loading_tip_txt);
			progressBar = (ProgressBar) loading.findViewById(R.id.loading_progress_bar);
			loading.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 只有出错或无数据时可点击重试
					if (!isLoading && listener != null) {
						// Shows loading before calling back, so a second tap is ignored while
						// reloading.
						showLoading();
						listener.clickRefresh();
					}
				}
			});
		}
	}

	public void setProgressBarClickListener(ProgressBarClickListener l) {
		this.listener = l;
	}

	private void runOnUi(Runnable r) {
		if (activity != null) {
			// runOnUiThread runs at once when already on the UI thread and posts otherwise.
			// Without an activity, the update runs on the calling thread.
			activity.runOnUiThread(r);
		} else {
			r.run();
		}
	}

	private void setState(final boolean visible, final boolean progress, final String text) {
		runOnUi(new Runnable() {
			@Override
			public void run() {
				if (loading == null) {
					return;
				}
				loading.setVisibility(visible ? View.VISIBLE : View.GONE);
				if (progressBar != null) {
					progressBar.setVisibility(progress ? View.VISIBLE : View.GONE);
				}
				// A null text leaves the current tip text.
				if (tip != null && text != null) {
					tip.setText(text);
				}
			}
		});
	}

	public void showLoading() {
		isLoading = true;
		setState(true, true, "正在加载...");
	}

	public void goneLoading() {
		isLoading = false;
		setState(false, false, null);
	}

	/** 直接在当前（UI）线程显示加载中 */
	public void showLoadingUI() {
		isLoading = true;
		if (loading != null) {
			loading.setVisibility(View.VISIBLE);
			if (progressBar != null) {
				progressBar.setVisibility(View.VISIBLE);
			}
			if (tip != null) {
				tip.setText("正在加载...");
			}
		}
	}

	/** 直接在当前（UI）线程隐藏 */
	public void goneLoadingUI() {
		isLoading = false;
		if (loading != null) {
			loading.setVisibility(View.GONE);
		}
	}

	public void showNetError() {
		isLoading = false;
		setState(true, false, "网络不给力，点击重新加载");
	}

	public void showNoData() {
		isLoading = false;
		setState(true, false, "暂无数据，点击重新加载");
	}
}
