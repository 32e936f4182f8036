package com.veldania.souyue.trade.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.trade.fragment.CateCompanyFragment;

/**
 * 左侧边栏【企业列表/资讯列表/产品列表】的通用页：标题栏 + 按类型显示的列表。
 * 企业列表用企业黄页分类列表；资讯和产品列表没有客户端页面，只显示提示。
 */
public class CommonNaviActivity extends BaseActivity {

	/** 标题 */
	public static final String EXTRA_TITLE = "title";
	/** 类型：R.string.corplist / infolist / productlist 的文字 */
	public static final String EXTRA_TYPE = "type";
	/** 栏目 id（infosecid / productsecid），企业列表为空 */
	public static final String EXTRA_ID = "id";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enterprise_common);
		String title = getIntent().getStringExtra(EXTRA_TITLE);
		String type = getIntent().getStringExtra(EXTRA_TYPE);
		String id = getIntent().getStringExtra(EXTRA_ID);
		((TextView) findViewById(R.id.navi_title)).setText(title);
		findViewById(R.id.navi_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressClick(v);
			}
		});
		// type is compared with the localized text, so it must equal getString(R.string.corplist)
		// exactly. Any other value shows the empty view.
		if (getString(R.string.corplist).equals(type)) {
			// After a restore, the fragment manager re-adds the existing fragment, so adding here
			// again would stack a duplicate.
			if (savedInstanceState == null) {
				Bundle args = new Bundle();
				// A null id becomes "", so the fragment always gets a non-null cate.
				args.putString("cate", id == null ? "" : id);
				args.putString("category", title);
				CateCompanyFragment fragment = new CateCompanyFragment();
				fragment.setArguments(args);
				getSupportFragmentManager().beginTransaction()
						.add(R.id.enterprise_content, fragment).commit();
			}
		} else {
			findViewById(R.id.enterprise_empty).setVisibility(View.VISIBLE);
		}
	}
}
