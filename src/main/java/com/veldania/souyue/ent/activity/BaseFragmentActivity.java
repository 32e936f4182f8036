/*
 * Base FragmentActivity that, at creation, toasts when offline and otherwise registers with
 * VeldaNiaActivityMgr and AppManager; in onDestroy it calls finishActivity on AppManager and
 * removes itself from VeldaNiaActivityMgr. Subclasses call initTitleBar after setting their layout
 * and pair loading with finishLoading, while onPause dismisses any showing dialog.
 */
package com.veldania.souyue.ent.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.veldania.souyue.MainApplication;
import com.veldania.souyue.R;
import com.veldania.souyue.ent.AppManager;
import com.veldania.souyue.ent.http.AppRestClient;
import com.veldania.souyue.ent.ui.UIHelper;
import com.veldania.souyue.utils.VeldaNiaActivityMgr;

/**
 * 
 * @description 统一控制FragmentActivity
 */
public class BaseFragmentActivity extends FragmentActivity {
	/**
	 * Kept after the first loading call so that later calls can show the same dialog again.
	 */
	private ProgressDialog loadingDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!AppRestClient.isNetworkAvailable(MainApplication.getInstance())) {
			Toast.makeText(MainApplication.getInstance(),
					MainApplication.getInstance().getString(R.string.nonetworkerror),
					Toast.LENGTH_SHORT).show();
		} else {
			VeldaNiaActivityMgr.getInstance().add(this);
			// Also tracked by AppManager, but only when the network is available, like the
			// VeldaNiaActivityMgr registration.
			AppManager.getAppManager().addActivity(this);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// A reused instance is added again; only VeldaNiaActivityMgr, not AppManager, gets it
		// here.
		VeldaNiaActivityMgr.getInstance().add(this);
		super.onNewIntent(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// AppManager.finishActivity is called here even when onCreate skipped addActivity because
		// the network was unavailable.
		AppManager.getAppManager().finishActivity(this);
		VeldaNiaActivityMgr.getInstance().remove(this);
	}

	/** 初始化头部按钮 */
	public void initTitleBar(CharSequence title, int... btn_id) {
		if (findViewById(R.id.main_head_title) != null) {
			TextView titleView = (TextView) findViewById(R.id.main_head_title);
			titleView.setText(title);
		}

		// Each listed id present in the layout is made visible; absent ids are skipped, and
		// passing no ids leaves the buttons unchanged.
		if (btn_id != null && btn_id.length > 0) {
			for (int id : btn_id) {
				if (findViewById(id) != null) {
					findViewById(id).setVisibility(View.VISIBLE);
				}
			}
		}
	}

	public void loading() {
		if (loadingDialog == null) {
			// The first call builds the dialog; later calls reuse it, showing it again if
			// finishLoading had dismissed it.
			loadingDialog = UIHelper.showProgress(this, "提示", "加载中", true, true);
		} else if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	public void finishLoading() {
		if (loadingDialog != null) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
	}

	/** 初始化头部按钮 */
	public void initTitleBar(int resid, int... btn_id) {
		// Resolves the string resource and delegates, so both overloads apply the title and
		// buttons the same way.
		initTitleBar(getString(resid), btn_id);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// A showing dialog is dismissed whenever the activity pauses; the next loading call shows
		// it again.
		finishLoading();
	}
}
