/*
 * Lets the signed-in user view and save a daily step target kept in shared preferences under a key
 * built from the user name. On start, the stored value, or 10000 if none is stored, is shown as
 * the input hint. Pressing save parses the typed text, writes the result back under the same key
 * and shows a confirmation toast. Tapping the background area hides the soft keyboard.
 */
package com.veldania.souyue.trade.pedometer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.module.User;
import com.veldania.souyue.trade.ui.helper.ToastHelper;
import com.veldania.souyue.utils.SYInputMethodManager;
import com.veldania.souyue.utils.SYSharedPreferences;
import com.veldania.souyue.utils.SYUserManager;

public class PedTrainPlanActivity extends BaseActivity implements View.OnClickListener{

    // 标题
    private TextView mTxtTitle;
    private Button btn_train_save;
    private EditText mEditText;
    private int mPlanStepNum;
    private View ped_train_bg;
    /**
     * Fetched when the field is initialised; onCreate fetches it again if it is still null,
     * because initView reads from it straight away.
     */
    protected SYSharedPreferences sysp = SYSharedPreferences.getInstance();
    private User mUser;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_ped_trainplan_layout);
        if(sysp==null){
            sysp = SYSharedPreferences.getInstance();
        }
        initView();
    }
    private void initView() {
        mUser = SYUserManager.getInstance().getUser();
        // The key is the user name followed directly by "trade_ped", so each user keeps their own
        // target. mUser must be non-null here and in onClick, because userName() is called on it.
        mPlanStepNum = sysp.getInt(mUser.userName()+"trade_ped",10000);
        // 界面标题
        mTxtTitle = (TextView) findViewById(R.id.activity_bar_title);
        mTxtTitle.setVisibility(View.VISIBLE);
        mTxtTitle.setText("训练计划");
        btn_train_save = (Button) findViewById(R.id.btn_train_save);
        mEditText=(EditText) findViewById(R.id.trade_ped_stepNum);
        mEditText.setSelection(0);
        // A stored 0 (written when parsing fails in onClick) leaves the layout's own hint in place
        // instead of showing "0".
        if(mPlanStepNum!=0){
            mEditText.setHint(""+mPlanStepNum);
        }
        btn_train_save.setOnClickListener(this);
        ped_train_bg=findViewById(R.id.ped_train_bg);
        ped_train_bg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                new SYInputMethodManager(PedTrainPlanActivity.this).hideSoftInput();
            }
        });
    }

    @Override
    public void onClick(View arg0) {
        try{
            // Empty input re-saves the value already stored, or 10000 if nothing is stored yet, so
            // pressing save without typing changes nothing.
            if(mEditText.getText()==null||mEditText.getText().toString().equals("")){
                mPlanStepNum = sysp.getInt(mUser.userName()+"trade_ped",10000);
            }else{
                mPlanStepNum=Integer.parseInt(mEditText.getText().toString());
            }
        } catch (Exception e) {
            mPlanStepNum = 0;
        }

        // The hint is updated to the saved value, while any typed text stays in the field.
        mEditText.setHint(""+mPlanStepNum);
        sysp.putInt(mUser.userName()+"trade_ped", mPlanStepNum);
        ToastHelper.getInstance().show("保存成功");
    }
}
