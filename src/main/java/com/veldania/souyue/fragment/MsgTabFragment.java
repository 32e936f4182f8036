package com.veldania.souyue.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tuita.sdk.BroadcastUtil;
import com.tuita.sdk.im.db.module.MessageRecent;
import com.veldania.souyue.R;
import com.veldania.souyue.im.services.ImserviceHelp;
import com.veldania.souyue.utils.IntentUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页第2个标签：最近消息列表，并把未读数告诉首页显示气泡
 */
public class MsgTabFragment extends BaseTabFragment {

	/** 首页实现，用于显示未读气泡 */
	public interface NotifyMainListener {
		void showRedNum(int num);
	}

	/** 是否显示返回键（作为首页标签时不显示） */
	public boolean isShowBack = true;

	private ListView mListView;
	private TextView mEmpty;
	private MsgAdapter mAdapter;
	private NotifyMainListener mNotifyMainListener;
	private BroadcastReceiver mReceiver;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The bubble count is reported only when the host activity implements NotifyMainListener.
		if (activity instanceof NotifyMainListener) {
			mNotifyMainListener = (NotifyMainListener) activity;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.msg_tab_fragment, container, false);
		View back = root.findViewById(R.id.msg_back);
		back.setVisibility(isShowBack ? View.VISIBLE : View.GONE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		mListView = (ListView) root.findViewById(R.id.msg_list);
		mEmpty = (TextView) root.findViewById(R.id.msg_empty);
		mAdapter = new MsgAdapter();
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				IntentUtil.gotoIM(getActivity());
			}
		});
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadcastUtil.ACTION_MSG_ADD);
		filter.addAction(BroadcastUtil.ACTION_CONTACT_AND_MSG);
		filter.addAction(BroadcastUtil.ACTION_CLRAR_MESSAGE_BUBBLE);
		// Registered in onResume and removed in onPause, so updates arrive only while resumed. Any
		// of the three actions reloads the whole list.
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context ctx, Intent intent) {
				loadMessages();
			}
		};
		getActivity().registerReceiver(mReceiver, filter);
		// Also load now, because changes made while paused sent no update here.
		loadMessages();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mReceiver != null) {
			// Set to null so a second onPause does not unregister twice.
			getActivity().unregisterReceiver(mReceiver);
			mReceiver = null;
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Show/hide skips onResume; mAdapter is null before onCreateView.
		if (!hidden && mAdapter != null) {
			loadMessages();
		}
	}

	@Override
	public void refresh() {
		if (mAdapter != null) {
			loadMessages();
		}
	}

	/** 读最近消息，刷新列表和未读数 */
	private void loadMessages() {
		// Requires the view to exist (mAdapter, mEmpty). A null result from the database is
		// treated as empty.
		List<MessageRecent> recents = ImserviceHelp.getInstance().db_getMessageRecent();
		if (recents == null) {
			recents = new ArrayList<MessageRecent>();
		}
		int sum = 0;
		for (MessageRecent recent : recents) {
			// Only chats with notify on and jump type 0 count. Bubbles of 3 (notify on, type 0)
			// and 5 (notify off) give a sum of 3.
			sum += recent.isNotify() && recent.getJumpType() == 0 ? recent.getBubble_num() : 0;
		}
		mAdapter.setData(recents);
		mEmpty.setVisibility(recents.isEmpty() ? View.VISIBLE : View.GONE);
		if (mNotifyMainListener != null) {
			mNotifyMainListener.showRedNum(sum);
		}
	}

	private class MsgAdapter extends BaseAdapter {
		private List<MessageRecent> mData = new ArrayList<MessageRecent>();

		void setData(List<MessageRecent> data) {
			// Keeps the caller's list, not a copy.
			mData = data;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public MessageRecent getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.msg_tab_item, parent, false);
			}
			MessageRecent recent = getItem(position);
			TextView title = (TextView) convertView.findViewById(R.id.msg_item_title);
			TextView count = (TextView) convertView.findViewById(R.id.msg_item_count);
			title.setText(context.getString(R.string.msg_item_title, String.valueOf(recent.getChat_id())));
			int bubble = recent.getBubble_num();
			// The badge text is capped at "99+"; zero or less hides it.
			count.setText(bubble > 99 ? "99+" : String.valueOf(bubble));
			count.setVisibility(bubble > 0 ? View.VISIBLE : View.GONE);
			return convertView;
		}
	}
}
