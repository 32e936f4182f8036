/*
 * Renders one text chat message as a list row. The constructor inflates the row view once, and
 * getConvertView returns that same view on every call. fitEvents attaches a click toast to the
 * text view, and fitDatas fills that text view from the adapter's message at a given position.
 */
package com.veldania.souyue.im.render;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.veldania.souyue.MainApplication;
import com.veldania.souyue.R;
import com.veldania.souyue.im.adapter.TestChatAdapter;
import com.veldania.souyue.module.ChatMsgEntity;

public class TypeTextRender implements AdapterTypeRender {
	private View contentView;
	private ImageView headIv;
	private View rootView;
	private TextView contentTv;
	private TestChatAdapter adapter;
	private Context context;

	public TypeTextRender(Context context, TestChatAdapter adapter) {
		this.context = context;
		this.adapter = adapter;
		// A null parent means the layout root's XML layout params are not applied at inflate time.
		contentView = LayoutInflater.from(context).inflate(
				R.layout.msg_text_left_view, null);
	}

	@Override
	public View getConvertView() {
		return contentView;
	}

	@Override
	public void fitEvents() {
		contentView.findViewById(R.id.tv_chatcontent).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Toast.makeText(MainApplication.getInstance(),
								"-----------", Toast.LENGTH_LONG).show();
					}
				});

	}

	@Override
	public void fitDatas(int position) {
		headIv = (ImageView) contentView.findViewById(R.id.iv_userhead);
		contentTv = (TextView) contentView.findViewById(R.id.tv_chatcontent);
		// The position must lie within the adapter's item range.
		ChatMsgEntity message = adapter.getItem(position);
		contentTv.setText(message.getText());
	}

}
