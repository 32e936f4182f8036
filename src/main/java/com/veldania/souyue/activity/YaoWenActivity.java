package com.veldania.souyue.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.fragment.SouYueNewsFragment;
import com.veldania.souyue.net.UrlConfig;
import com.veldania.souyue.utils.SYSharedPreferences;

/**
 * 要闻页：标题为参数 interest_name，内容为系统栏目新闻列表
 */
public class YaoWenActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yaowen_activity);
		String title = getIntent().getStringExtra("interest_name");
		((TextView) findViewById(R.id.yaowen_title)).setText(title == null ? getString(R.string.yaowen_title) : title);
		findViewById(R.id.yaowen_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The fragment is added only on first creation. After recreation the FragmentManager
		// restores it, and adding it again would stack two lists.
		if (savedInstanceState == null) {
			SouYueNewsFragment news = new SouYueNewsFragment();
			Bundle bundle = new Bundle();
			// sysUrl is an empty string if HOMP_PAGE_URL was never stored.
			bundle.putString("sysUrl", SYSharedPreferences.getInstance().getString(UrlConfig.HOMP_PAGE_URL, ""));
			news.setArguments(bundle);
			getSupportFragmentManager().beginTransaction().add(R.id.yaowen_content, news).commit();
		}
	}
}
