package com.veldania.souyue.trade.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.bases.BaseActivity;

/**
 * 企业黄页通用页：标题栏 + 由 extra "clz" 指定的 Fragment，其余 extras 作为 Fragment 的参数
 */
public class EnterPriseCommonActivity extends BaseActivity {

	public static final String EXTRA_CLZ = "clz";
	public static final String EXTRA_TITLE = "title";

	public static void startActivity(Context context, Class<?> clz, String title, Bundle bundle) {
		Intent intent = new Intent(context, EnterPriseCommonActivity.class);
		// The Class object travels as a Serializable extra.
		intent.putExtra(EXTRA_CLZ, clz);
		intent.putExtra(EXTRA_TITLE, title);
		if (bundle != null) {
			// These extras are merged after clz and title, so a "clz" or "title" key in the bundle
			// overwrites them.
			intent.putExtras(bundle);
		}
		context.startActivity(intent);
		if (context instanceof Activity) {
			((Activity) context).overridePendingTransition(R.anim.left_in, R.anim.left_out);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enterprise_common);
		((TextView) findViewById(R.id.navi_title)).setText(getIntent().getStringExtra(EXTRA_TITLE));
		findViewById(R.id.navi_back).setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(android.view.View v) {
				onBackPressClick(v);
			}
		});
		// After a restore, the fragment manager brings the fragment back, so nothing is added.
		if (savedInstanceState == null) {
			Class<?> clz = (Class<?>) getIntent().getSerializableExtra(EXTRA_CLZ);
			try {
				// The class needs a public no-argument constructor. Any failure, including a null
				// or non-Fragment class, closes the activity.
				Fragment fragment = (Fragment) clz.newInstance();
				// The fragment receives every extra, clz and title included.
				fragment.setArguments(getIntent().getExtras());
				getSupportFragmentManager().beginTransaction()
						.add(R.id.enterprise_content, fragment).commit();
			} catch (Exception e) {
				e.printStackTrace();
				finish();
			}
		}
	}
}
