/*
 * A title-less dialog built from the trade_ped_dialog layout, holding three image buttons (save,
 * delete and cancel) that all share one click handler. Each click passes the tapped view to an
 * optional BottomDialogListener and then dismisses the dialog. Callers tell the buttons apart by
 * view id. Calling showBottonDialog configures the window and shows the dialog.
 */
package com.veldania.souyue.trade.pedometer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldania.souyue.R;

/**
 * 底部弹出框对话框
 */
public class BottomDialog extends Dialog implements OnClickListener {

	private ImageView saveBt, deleteBt, cancelBt;
	private Context context;
	private TextView txt;
	/**
	 * Set only by the two-argument constructor, so it stays null when the one-argument constructor
	 * is used.
	 */
	private BottomDialogListener listener;

	public BottomDialog(Context context) {
		super(context);
		this.context = context;
	}

	public BottomDialog(Context context, BottomDialogListener listener) {
		super(context);
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.trade_ped_dialog);

		saveBt = (ImageView) findViewById(R.id.ped_save);
		deleteBt = (ImageView) findViewById(R.id.ped_delete);
		cancelBt = (ImageView) findViewById(R.id.ped_cancel);
		saveBt.setOnClickListener(this);
		deleteBt.setOnClickListener(this);
		cancelBt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The listener runs before dismiss, so it receives the tapped view while the dialog is
		// still showing.
		if (listener != null) {
			listener.onClick(v);
		}
		dismiss();
	}

	public interface BottomDialogListener {
		void onClick(View v);
	}

	/**
	 * 显示底部dialog
	 */
	public void showBottonDialog() {
		// Animation, transparent background, centred gravity and attributes are applied to the
		// window before show() is called.
		Window window = getWindow();
		window.setWindowAnimations(R.style.pedPopAnimation);
		WindowManager.LayoutParams wl = window.getAttributes();

		wl.x = -1;
		wl.y = -1;

		window.setBackgroundDrawableResource(R.color.transparent);
		window.setAttributes(wl);
		window.setGravity(Gravity.CENTER);
		this.onWindowAttributesChanged(wl);
		// Touches outside the dialog do not close it, so the three buttons are the way it is
		// dismissed.
		this.setCanceledOnTouchOutside(false);

		this.show();
	}
}
