package com.veldania.souyue.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.veldania.souyue.R;
import com.veldania.souyue.activity.WebSrcViewActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 系统栏目（要闻推荐）的一页新闻列表，数据来自参数 url，返回 {"body":[{"title","url"}]}
 */
public class SystemRecommendFragmentV2 extends Fragment {
	protected String mUrl;
	private ListView mListView;
	private TextView mEmpty;
	private final List<JSONObject> mItems = new ArrayList<JSONObject>();
	/**
	 * Positions in mItems whose items were opened; those rows are drawn in the read color.
	 */
	private final Set<Integer> mHasRead = new HashSet<Integer>();
	private NewsAdapter mAdapter = new NewsAdapter();

	public static SystemRecommendFragmentV2 newInstance(String url) {
		SystemRecommendFragmentV2 f = new SystemRecommendFragmentV2();
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		f.setArguments(bundle);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.news_list_fragment, container, false);
		mListView = (ListView) root.findViewById(R.id.news_list);
		mEmpty = (TextView) root.findViewById(R.id.news_empty);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Marked before leaving so the title is already recolored on return.
				mHasRead.add(position);
				mAdapter.notifyDataSetChanged();
				Intent intent = new Intent(getActivity(), WebSrcViewActivity.class);
				intent.putExtra("sourceUrl", mItems.get(position).optString("url"));
				startActivity(intent);
			}
		});
		// A url already set is kept; the argument only fills it when it is null.
		if (mUrl == null && getArguments() != null) {
			mUrl = getArguments().getString("url");
		}
		load();
		return root;
	}

	/** 重新加载 */
	protected void load() {
		// No request is made without a url or after the fragment has left its Activity.
		if (TextUtils.isEmpty(mUrl) || getActivity() == null) {
			return;
		}
		new AQuery(getActivity()).ajax(mUrl, JSONObject.class, new AjaxCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject json, AjaxStatus status) {
				// Read marks are cleared with the items, because they are positions in the old
				// list.
				mItems.clear();
				mHasRead.clear();
				// A failed request gives null json, which leaves the list empty and shows the
				// empty view.
				JSONArray body = json == null ? null : json.optJSONArray("body");
				if (body != null) {
					for (int i = 0; i < body.length(); i++) {
						JSONObject item = body.optJSONObject(i);
						// Non-object entries are skipped, so positions index mItems, not body. For
						// example, body [a, 5, b] puts b at position 1.
						if (item != null) {
							mItems.add(item);
						}
					}
				}
				mAdapter.notifyDataSetChanged();
				if (mEmpty != null) {
					mEmpty.setVisibility(mItems.isEmpty() ? View.VISIBLE : View.GONE);
				}
			}
		});
	}

	/** 详情页返回的已读位置 */
	public void updateHasRead(int[] readPos) {
		// Positions must refer to the current mItems. Duplicates are harmless in the set.
		if (readPos == null) {
			return;
		}
		for (int pos : readPos) {
			mHasRead.add(pos);
		}
		mAdapter.notifyDataSetChanged();
	}

	private class NewsAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mItems.size();
		}

		@Override
		public JSONObject getItem(int position) {
			return mItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.news_list_item, parent, false);
			}
			TextView title = (TextView) convertView.findViewById(R.id.news_item_title);
			title.setText(getItem(position).optString("title"));
			// The color is set both ways because a recycled convertView may still carry another
			// row's read color.
			title.setTextColor(getResources().getColor(
					mHasRead.contains(position) ? R.color.home_item_read : R.color.home_item_title));
			return convertView;
		}
	}
}
