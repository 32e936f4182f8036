package com.veldania.souyue.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.veldania.souyue.module.NavigationBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * “信息发布”类导航的页：按导航的 url 取帖子列表，列出标题
 */
public class BlogFragment extends SRPFragment {

	private String keyWord;
	private String srpid;
	private List<String> titles = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	public BlogFragment(Context context, NavigationBar nav) {
		super(context, nav);
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public void setSrpid(String srpid) {
		this.srpid = srpid;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, titles);
		listView.setAdapter(adapter);
		// Without a nav url the list stays empty.
		if (nav != null && nav.url() != null) {
			String url = nav.url();
			// keyword and srpid are appended only if the url lacks them. keyword is URI-encoded
			// and srpid is not. Both are joined with '&', so the url is expected to already carry
			// a query.
			if (keyWord != null && !url.contains("keyword=")) {
				url = url + "&keyword=" + android.net.Uri.encode(keyWord);
			}
			if (srpid != null && !url.contains("srpid=")) {
				url = url + "&srpid=" + srpid;
			}
			new AQuery(getActivity()).ajax(url, JSONObject.class, new AjaxCallback<JSONObject>() {
				@Override
				public void callback(String url, JSONObject json, AjaxStatus status) {
					// A failed request gives null and leaves the current titles unchanged.
					if (json == null) {
						return;
					}
					// 列表在 body（或 data）里，每项取 title
					JSONArray array = json.optJSONArray("body");
					if (array == null) {
						array = json.optJSONArray("data");
					}
					if (array == null) {
						return;
					}
					// titles is the adapter's own list, so it is cleared and refilled in place
					// before notifying.
					titles.clear();
					for (int i = 0; i < array.length(); i++) {
						JSONObject item = array.optJSONObject(i);
						if (item != null) {
							// Entries that are not objects are skipped; a missing title shows as
							// "".
							titles.add(item.optString("title"));
						}
					}
					adapter.notifyDataSetChanged();
				}
			});
		}
		return listView;
	}
}
