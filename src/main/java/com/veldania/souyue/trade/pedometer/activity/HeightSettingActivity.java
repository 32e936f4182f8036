/*
 * Lets the user choose a height on a vertical ruler and stores it in TradeSharedPreferences under
 * a user-specific key built by PedUtils. The intent extra "is_from_setting" picks one of two
 * modes. In the first, a save button stores the value and closes the screen. In the second, a
 * next-step button stores it, records this activity in activityStack and opens
 * WeightSettingActivity with the passed keyword. The shown value starts from the stored height, or
 * VerticalRuler.INIT_NUM when none is stored, and follows the ruler through onVerticalScroll.
 */
package com.veldania.souyue.trade.pedometer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.trade.pedometer.utils.PedUtils;
import com.veldania.souyue.trade.pedometer.view.VerticalRuler;
import com.veldania.souyue.trade.util.TradeSharedPreferences;
import com.veldania.souyue.utils.IntentUtil;
import com.veldania.souyue.utils.VeldaNiaActivityMgr;

import java.util.ArrayList;
import java.util.List;

public class HeightSettingActivity extends BaseActivity implements
        VerticalRuler.ScrollListener, View.OnClickListener {
    private VerticalRuler vertical_ruler;
    private TradeSharedPreferences preferences;
    private TextView value;
    /**
     * Static, so every instance shares it; each next-step tap appends this activity, and repeated
     * taps add it more than once.
     */
    public static List<Activity> activityStack = new ArrayList<Activity>();
    private TextView title;
    private ImageView nextStep;
    private View save;
    /**
     * True when opened from settings, which selects the save-only mode.
     */
    private boolean is_set;
    /**
     * Passed on unchanged to WeightSettingActivity.
     */
    private String keyword;
    /**
     * Starts as the stored or default height that is displayed, and follows the ruler once it is
     * scrolled.
     */
    private int currentNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_ped_height);
        initView();
    }

    private void initView() {
        title = ((TextView) findView(R.id.activity_bar_title));
        title.setVisibility(View.VISIBLE);
        title.setText("设置身高");
        preferences = TradeSharedPreferences.getInstance();
        vertical_ruler = (VerticalRuler) findViewById(R.id.vertical_ruler);
        value = (TextView) findViewById(R.id.mearture_value);
        currentNum = preferences.getInt(PedUtils
                        .getPerenceWithUserName(VerticalRuler.TRADE_PED_HEIGHT), VerticalRuler.INIT_NUM);
        value.setText(currentNum + "");
        vertical_ruler.setOnScrollListener(this);
        nextStep = (ImageView) findView(R.id.nextstep);
        nextStep.setOnClickListener(this);
        save = findView(R.id.save);
        save.setOnClickListener(this);
        getIntentData();
    }

    /**
     * With no intent the method returns before touching the buttons, leaving both at their layout
     * visibility; otherwise exactly one of save and nextStep is visible.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            is_set = intent.getBooleanExtra("is_from_setting", false);
            keyword = intent.getStringExtra("keyword");
        } else {
            return;
        }
        if (is_set) {
            save.setVisibility(View.VISIBLE);
            nextStep.setVisibility(View.GONE);
        } else {
            save.setVisibility(View.GONE);
            nextStep.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The scroll coordinates are not used; the ruler's own current number is read and shown.
     */
    public void onVerticalScroll(int newX, int newY, int oldX, int oldY) {
        currentNum = vertical_ruler.getCurrentNum();
        value.setText(currentNum + "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save:
                toSaveOnly(v);
                break;
            case R.id.nextstep:
                // The height is written before the next screen is started.
                preferences.putInt(
                        PedUtils.getPerenceWithUserName(VerticalRuler.TRADE_PED_HEIGHT),
                        currentNum);
                activityStack.add(this);
                IntentUtil.startActivityWithAnim(HeightSettingActivity.this, "",
                        WeightSettingActivity.class, keyword);
                break;
        }
    }

    /**
     * The height is written at once, while finish runs 300 ms later, posted on the clicked view.
     */
    private void toSaveOnly(View v) {
        preferences.putInt(
                PedUtils.getPerenceWithUserName(VerticalRuler.TRADE_PED_HEIGHT),
                currentNum);
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 300);
    }

    /**
     * Removes this activity from VeldaNiaActivityMgr; it is not removed from activityStack here.
     */
    protected void onDestroy() {
        super.onDestroy();
        VeldaNiaActivityMgr.getInstance().remove(this);
    };
}
