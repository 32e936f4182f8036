/*
 * Dialog that invites the user to sign up for the step event. The login button checks the current
 * user: a user of type "1" with a non-empty name goes to PedActivePublishActivity, and anyone else
 * is sent to the login flow. Both buttons dismiss the dialog. Every dismissal runs a listener
 * that, when the checkbox is ticked and a user name exists, stores 1 under that name plus
 * DIALOG_PRE_KEY, which gives a per-user flag in TradeSharedPreferences.
 */
package com.veldania.souyue.trade.pedometer.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.module.User;
import com.veldania.souyue.trade.util.TradeSharedPreferences;
import com.veldania.souyue.utils.IntentUtil;
import com.veldania.souyue.utils.SYUserManager;

public class PedLoginDialog extends Dialog{
	/**
	 * Suffix appended to the user name to form the preference key, so each account has its own
	 * flag.
	 */
	public static final String DIALOG_PRE_KEY = "dialog_dismis_forever";
	private Button btnLogin;
	private ImageView imgClose;
	private CheckBox checkBox;
	private TextView txtMessage;
	private Context mContext;

	public PedLoginDialog(Context context) {
		super(context, R.style.common_dialog_style);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ped_checkuser_login);
		
		btnLogin = (Button) findViewById(R.id.btn_ped_login);
		imgClose = (ImageView) findViewById(R.id.imgCloseLogin);
		checkBox  = (CheckBox)findViewById(R.id.ped_login_checkbox);
		txtMessage  = (TextView)findViewById(R.id.txtRemind);
		
		// Runs on any dismissal, whether by a button or otherwise. An unticked box writes nothing,
		// and it never clears a flag that was stored earlier.
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				
				User user = SYUserManager.getInstance().getUser();
				if (user != null && user.userName() != null) {
					if(checkBox.isChecked())
						TradeSharedPreferences.getInstance().putInt( user.userName() + DIALOG_PRE_KEY , 1);
				}
			}
		});
		
		btnLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				User user = SYUserManager.getInstance().getUser();
				String userName = null;
				// Only userType "1" counts as signed in; a null user or any other type is sent to
				// login even if it has a name.
				if (user != null && "1".equals(user.userType()) ) {
					userName = user.name();
				}
				if( TextUtils.isEmpty(userName) ){
					IntentUtil.gotoLogin(mContext,"step_sign","","天天万步","");
				}else{
					mContext.startActivity(new Intent(mContext, PedActivePublishActivity.class));
				}
				// Dismissing here fires the listener above, so the checkbox choice is saved on
				// both branches.
				PedLoginDialog.this.dismiss();
			}
		});
		
		imgClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PedLoginDialog.this.dismiss();
				
			}
		});
		
		final String source = "" + "<font  color='#FF0000'>*</font>"
				+ " <font  color='#666666'>不报名也可使用计步功能</font>";
		txtMessage.setText(Html.fromHtml(source));
	}
}
