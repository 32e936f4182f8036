/*
 * Places the same three-button trade_ped_dialog layout in a focusable, animated PopupWindow whose
 * width and height the caller chooses. Only the four-argument constructor inflates the view,
 * creates the window and wires the buttons. The context-only constructor stores just the context.
 * A click forwards the view to the listener and then dismisses the window. showPopDialog displays
 * the window.
 */
package com.veldania.souyue.trade.pedometer.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veldania.souyue.R;

public class PopDialog implements OnClickListener {

	private ImageView saveBt, deleteBt, cancelBt;
	private Context context;
	PopupWindow popupWindow;
	private TextView txt;
	private View view;
	private PopDialogListener listener;

	public PopDialog(Context context) {
		this.context = context;
	}

	public PopDialog(Context context, PopDialogListener listener, int Width,
			int height) {
		this.context = context;
		this.listener = listener;
		view = LayoutInflater.from(context).inflate(R.layout.trade_ped_dialog,
				null);
		popupWindow = new PopupWindow(view, Width, height);

		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.pedPopAnimation);
		saveBt = (ImageView) view.findViewById(R.id.ped_save);
		deleteBt = (ImageView) view.findViewById(R.id.ped_delete);
		cancelBt = (ImageView) view.findViewById(R.id.ped_cancel);
		saveBt.setOnClickListener(this);
		deleteBt.setOnClickListener(this);
		cancelBt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The listener is called without a null check, so this constructor's listener argument
		// must be non-null.
		listener.onClick(v);
		popupWindow.dismiss();
	}

	public interface PopDialogListener {
		void onClick(View v);
	}

	public void showPopDialog() {
		// With Gravity.CENTER, the y value of 100 moves the popup 100 pixels down from the centre.
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 100);
	}
}
