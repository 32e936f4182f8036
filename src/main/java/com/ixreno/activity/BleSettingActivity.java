package com.ixreno.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.ixreno.tool.BleOpenUtils;
import com.veldania.huayhw.R;
import com.veldania.souyue.activity.NewHomeActivity;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.module.User;
import com.veldania.souyue.trade.net.AQueryHelper;
import com.veldania.souyue.trade.net.TradeUrlConfig;
import com.veldania.souyue.trade.pedometer.utils.PedUtils;
import com.veldania.souyue.trade.ui.CardLoadingHelper;
import com.veldania.souyue.trade.ui.helper.IntentHelper;
import com.veldania.souyue.trade.util.TradeFileUtils;
import com.veldania.souyue.utils.SYUserManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BleSettingActivity extends BaseActivity {

    private TextView activity_bar_title;

    private Button ble_setting_mTogBtn;

    private TextView ble_setting_diviceName_tv;

    private AQuery aquery;

    private BleOpenUtils mBleOpenUtils;

    private String bleName;

    private CardLoadingHelper progressDialog;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.ble_setting_layout);
        bleName = getIntent().getStringExtra("BLENAME");
        aquery = new AQuery(this);
        mBleOpenUtils = new BleOpenUtils(this);
        progressDialog = new CardLoadingHelper(mContext,findViewById(R.id.load_root_card),true);

        activity_bar_title = (TextView) findView(R.id.activity_bar_title);
        activity_bar_title.setText("设置");
        activity_bar_title.setTextColor(Color.WHITE);
        ble_setting_diviceName_tv = (TextView) findView(R.id.ble_setting_divicename_tv);
        ble_setting_diviceName_tv.setText(bleName);
        ble_setting_mTogBtn = (Button) findView(R.id.ble_setting_mTogBtn);
        ble_setting_mTogBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                progressDialog.showLoading();
                unBindDevice(bleName);
            }
        });
    }


    /**
     * The callback is named by a string, so "loadDataCallBack" must stay identical to the method's
     * name. The user object from the manager is dereferenced, so a user must be present here.
     */
    public void unBindDevice(String deviceId) {
        User user = SYUserManager.getInstance().getUser();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userid", user.userId());
        params.put("syname", user.userName());
        params.put("deviceID", deviceId);
        AQueryHelper.loadOrHistoryData(aquery, TradeUrlConfig.BLE_UNBIND_DEVICE,
                params, this, "loadDataCallBack", true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 解绑 回调函数
     */
    public void loadDataCallBack(String url, File cacheFile, AjaxStatus status) {
        // Only HTTP 200 is parsed. Any other status shows a failure toast without reading the
        // cache file.
        if (status.getCode() == 200) {
            String json = TradeFileUtils.readDataFromFile(cacheFile);
            try {
                JSONObject obj = new JSONObject(json);
                // The server's "code" field is read as a string. A missing field throws
                // JSONException, which is only printed.
                String code = obj.getString("code");
                if (code.equals("404")) {
                    Toast.makeText(BleSettingActivity.this, "未找到绑定信息", 1000).show();
                }else if(code.equals("600")){
                    Toast.makeText(BleSettingActivity.this, "参数不能为空",1000).show();
                }else if(code.equals("500")){
                    Toast.makeText(BleSettingActivity.this, "解绑失败", 1000).show();
                }else if(code.equals("700")){
                    Toast.makeText(BleSettingActivity.this, "解绑失败",1000).show();
                }else if (code.equals("200")) {
                    sysp.putString(PedUtils.getPerenceByName("ble_name"), "");
                    sysp.putString(PedUtils.getPerenceByName("ble_address"), "");
                    ble_setting_mTogBtn
                            .setBackgroundResource(R.drawable.ble_slidingopen);
                    Toast.makeText(BleSettingActivity.this, "解绑成功", 1000).show();
                    Intent intent = new Intent(mContext,NewHomeActivity.class);
                    IntentHelper.startActivityWithAnim(mContext,intent);
                } else {
                    Toast.makeText(BleSettingActivity.this, "解绑失败", 1000).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            Toast.makeText(BleSettingActivity.this, "解绑失败", 1000).show();
        }
        // The loading view is hidden on every path through this method, including the
        // JSONException path.
        progressDialog.goneLoading();
    }


}
