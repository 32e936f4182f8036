/*
 * Shows a confirmation dialog that uses either a caller-supplied layout or a default one, and
 * reports the checkbox state to a callback. The constructor only stores the context, callback and
 * layout id. The buttons and checkbox are looked up in onCreate, so they exist only once the
 * dialog has been created. Confirming sends "1" or "0" when the checkbox is visible and then
 * dismisses. Cancelling just dismisses without any callback.
 */
package com.veldania.souyue.trade.pedometer.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.veldania.souyue.R;
import com.veldania.souyue.trade.pedometer.time.OATimeWidgit;

public class CommenDialog extends Dialog{
    private Button enterBtn; // 确定按钮
    private Button cancleBtn; // 取消按钮
    private Context mContext;// 上下文
    private OATimeWidgit.PopCallBack mCallBack;
    private int mLayoutId;// 自定义Dialog的布局文件
    private CheckBox checkBox;

    public CommenDialog(Context context,int layoutId,OATimeWidgit.PopCallBack callBack) {
        super(context, R.style.common_dialog_style);
        this.mContext = context;
        this.mCallBack = callBack;
        // -1 selects the default layout. Any other id is used as given, and that layout must
        // contain the sure, cancel and checkbox ids that onCreate looks up.
        this.mLayoutId = layoutId == -1?R.layout.oa_commondialog:layoutId;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mLayoutId);
        enterBtn = (Button) findViewById(R.id.common_dialog_btn_sure);
        cancleBtn = (Button) findViewById(R.id.common_dialog_btn_cancel);
        checkBox = (CheckBox) findViewById(R.id.commend_checkbox);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				checkBox.setChecked(isChecked);
			}
		});
        enterBtn.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
            		// isShown is false when the checkbox or any ancestor is not visible, so a
            		// layout that hides it dismisses without calling back at all.
            		if (checkBox.isShown()) {
    					if (checkBox.isChecked()) {
    						mCallBack.callBack("1");
    					} else {
    						mCallBack.callBack("0");
    					}
    				}
            	CommenDialog.this.dismiss();
            }
        });
        cancleBtn.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
            	CommenDialog.this.dismiss();
            }
        });
    }
   
   
}
