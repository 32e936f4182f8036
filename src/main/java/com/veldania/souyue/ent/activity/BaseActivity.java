/*
 * Base activity that, at creation, shows a no-network toast when the network is unavailable and
 * otherwise registers itself with VeldaNiaActivityMgr, removing itself again in onDestroy.
 * Subclasses call initTitleBar once their layout is set, since it looks views up in the current
 * content, and pair loading with finishLoading; onPause dismisses a showing dialog.
 */
package com.veldania.souyue.ent.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.veldania.souyue.MainApplication;
import com.veldania.souyue.R;
import com.veldania.souyue.ent.http.AppRestClient;
import com.veldania.souyue.ent.ui.UIHelper;
import com.veldania.souyue.utils.VeldaNiaActivityMgr;

/**
 * 
 * @description 统一控制activity
 */
public class BaseActivity extends Activity {
	/**
	 * Null until the first loading call, then kept for the life of the activity.
	 */
	private ProgressDialog loadingDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When offline the activity is not added to the manager, though onDestroy still calls
		// remove for it.
		if (!AppRestClient.isNetworkAvailable(MainApplication.getInstance())) {
			Toast.makeText(MainApplication.getInstance(),
					MainApplication.getInstance().getString(R.string.nonetworkerror),
					Toast.LENGTH_SHORT).show();
		} else {
			VeldaNiaActivityMgr.getInstance().add(this);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		VeldaNiaActivityMgr.getInstance().remove(this);
	}

	/** 初始化头部按钮 */
	public void initTitleBar(CharSequence title, int... btn_id) {
		if (findViewById(R.id.main_head_title) != null) {
			TextView titleView = (TextView) findViewById(R.id.main_head_title);
			titleView.setText(title);
		}

		// Each listed id that exists in the layout is made visible; ids without a view are
		// skipped, and an empty list leaves the buttons unchanged.
		if (btn_id != null && btn_id.length > 0) {
			for (int id : btn_id) {
				if (findViewById(id) != null) {
					findViewById(id).setVisibility(View.VISIBLE);
				}
			}
		}
	}

	public void loading() {
		// A dialog is built only while the field is null, so one dialog object serves each
		// activity instance.
		if (loadingDialog == null) {
			loadingDialog = UIHelper.showProgress(this, "提示", "加载中", true, true);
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
		initTitleBar(getString(resid), btn_id);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Dismissing here keeps a shown dialog from staying up after the activity leaves the
		// foreground.
		finishLoading();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Adds this reused instance to the manager again before the framework delivers the new
		// intent.
		VeldaNiaActivityMgr.getInstance().add(this);
		super.onNewIntent(intent);
	}
}
