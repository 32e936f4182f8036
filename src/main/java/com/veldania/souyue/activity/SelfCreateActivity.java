package com.veldania.souyue.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.callback.AjaxStatus;
import com.veldania.souyue.R;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.trade.activity.AbstractBaseActivity;
import com.veldania.souyue.module.SelfCreate;
import com.veldania.souyue.module.SelfCreateItem;
import com.veldania.souyue.net.Http;
import com.veldania.souyue.net.IHttpListener;
import com.veldania.souyue.ui.SouYueToast;
import com.veldania.souyue.utils.SYUserManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 我的原创：当前用户发表的内容（Http.selfCreateList，有下一页时接着取），每行可删除（Http.delSelfCreate）
 */
public class SelfCreateActivity extends BaseActivity implements IHttpListener {

	private Http http;
	private ListView listView;
	private final List<SelfCreateItem> items = new ArrayList<SelfCreateItem>();
	private final SelfCreateAdapter adapter = new SelfCreateAdapter();
	/** 正在删除的一条，成功后从列表去掉 */
	private SelfCreateItem deleting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.self_create_list);
		new AbstractBaseActivity.Navi(this).setTitle(R.string.user_self_create);
		listView = (ListView) findViewById(R.id.self_create_listview);
		listView.setAdapter(adapter);
		http = new Http(this);
		// The first page is requested with an empty cursor.
		http.selfCreateList(SYUserManager.getInstance().getToken(), "", "");
	}

	public void selfCreateListSuccess(SelfCreate self, AjaxStatus status) {
		items.addAll(self.items());
		adapter.notifyDataSetChanged();
		// Paging works as in MyFavoriteActivity. The cursor is the last item's id as a string, and
		// the empty view is attached only when paging stops or fails.
		if (self.hasMore() && !self.items().isEmpty()) {
			http.selfCreateList(SYUserManager.getInstance().getToken(), "",
					String.valueOf(items.get(items.size() - 1).getId()));
		} else {
			listView.setEmptyView(findViewById(R.id.self_create_empty));
		}
	}

	public void delSelfCreateSuccess(AjaxStatus status) {
		items.remove(deleting);
		adapter.notifyDataSetChanged();
		SouYueToast.makeText(this, R.string.del_succ, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onHttpError(String methodName, AjaxStatus status) {
		// Any failure other than a delete comes from a page fetch, and the empty view is attached.
		if ("delSelfCreate".equals(methodName)) {
			SouYueToast.makeText(this, R.string.del_fail, Toast.LENGTH_SHORT).show();
		} else {
			listView.setEmptyView(findViewById(R.id.self_create_empty));
		}
	}

	private class SelfCreateAdapter extends BaseAdapter {
		/**
		 * One formatter per adapter, used only from getView. getPubtime is passed to Date as
		 * milliseconds.
		 */
		private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public SelfCreateItem getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return getItem(position).getId();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.list_item_srpselfcreate_nopic, parent, false);
			}
			final SelfCreateItem item = getItem(position);
			((TextView) convertView.findViewById(R.id.row_tv_title)).setText(item.getTitle());
			((TextView) convertView.findViewById(R.id.tv_self_create_content)).setText(item.getContent());
			((TextView) convertView.findViewById(R.id.tv_self_create_pubtime)).setText(format.format(new Date(item.getPubtime())));
			// Rebound on every bind because views are recycled. The captured item is the one this
			// row shows now.
			convertView.findViewById(R.id.row_btn_delete).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Recorded before the request so that delSelfCreateSuccess removes this row. A
					// later tap replaces it.
					deleting = item;
					http.delSelfCreate(SYUserManager.getInstance().getToken(), String.valueOf(item.getId()));
				}
			});
			return convertView;
		}
	}
}
