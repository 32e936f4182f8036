package com.veldania.souyue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.callback.AjaxStatus;
import com.veldania.souyue.R;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.trade.activity.AbstractBaseActivity;
import com.veldania.souyue.module.Favorite;
import com.veldania.souyue.module.FavoriteList;
import com.veldania.souyue.net.Http;
import com.veldania.souyue.net.IHttpListener;
import com.veldania.souyue.ui.SouYueToast;
import com.veldania.souyue.utils.SYUserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏：当前用户收藏的内容（Http.favoriteList，有下一页时接着取），点击像新闻列表一样打开原文，
 * 每行可取消收藏（Http.favoriteDelete）
 */
public class MyFavoriteActivity extends BaseActivity implements AdapterView.OnItemClickListener, IHttpListener {

	private Http http;
	private ListView listView;
	private final List<Favorite> favorites = new ArrayList<Favorite>();
	private final FavoriteAdapter adapter = new FavoriteAdapter();
	/** 正在取消的收藏，成功后从列表去掉 */
	private Favorite deleting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favorite_list);
		new AbstractBaseActivity.Navi(this).setTitle(R.string.my_favorite_title);
		listView = (ListView) findViewById(R.id.favorite_listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		http = new Http(this);
		// The first page is asked for with 0 as the cursor.
		http.favoriteList(SYUserManager.getInstance().getToken(), 0L);
	}

	/**
	 * Each reply is appended, and the next page is requested with the last favorite's id as the
	 * cursor. The empty view is attached only once paging stops, so no empty text shows while
	 * pages are still arriving.
	 */
	public void favoriteListSuccess(FavoriteList list, AjaxStatus status) {
		favorites.addAll(list.items());
		adapter.notifyDataSetChanged();
		// The isEmpty check also ends paging when the server says there is more but sends nothing,
		// because there would be no new last id to continue from.
		if (list.hasMore() && !list.items().isEmpty()) {
			http.favoriteList(SYUserManager.getInstance().getToken(), favorites.get(favorites.size() - 1).getId());
		} else {
			listView.setEmptyView(findViewById(R.id.favorite_empty));
		}
	}

	public void favoriteDeleteSuccess(AjaxStatus status) {
		favorites.remove(deleting);
		adapter.notifyDataSetChanged();
		SouYueToast.makeText(this, R.string.favorite_del_success, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onHttpError(String methodName, AjaxStatus status) {
		if ("favoriteDelete".equals(methodName)) {
			SouYueToast.makeText(this, R.string.favorite_del_fail, Toast.LENGTH_SHORT).show();
		} else {
			listView.setEmptyView(findViewById(R.id.favorite_empty));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, WebSrcViewActivity.class);
		intent.putExtra("sourceUrl", favorites.get(position).getUrl());
		startActivity(intent);
	}

	private class FavoriteAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return favorites.size();
		}

		@Override
		public Favorite getItem(int position) {
			return favorites.get(position);
		}

		@Override
		public long getItemId(int position) {
			return getItem(position).getId();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.favorite_list_item, parent, false);
			}
			final Favorite favorite = getItem(position);
			((TextView) convertView.findViewById(R.id.row_tv_title)).setText(favorite.getTitle());
			((TextView) convertView.findViewById(R.id.row_tv_content)).setText(favorite.getSource());
			// The listener is set again on every bind because convertView is recycled. It captures
			// this row's favorite, so the button acts on the row now shown.
			convertView.findViewById(R.id.row_btn_delete).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Set before the request so that favoriteDeleteSuccess knows which row to
					// drop. A later tap replaces it.
					deleting = favorite;
					http.favoriteDelete(SYUserManager.getInstance().getToken(), favorite.getUrl(),
							favorite.getDataType(), 0);
				}
			});
			return convertView;
		}
	}
}
