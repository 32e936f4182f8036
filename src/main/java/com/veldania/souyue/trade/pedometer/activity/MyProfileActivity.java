/*
 * Shows the pedometer profile screen. Its header holds the avatar, the nickname and four body
 * settings (height, weight, step size, gravity threshold), and a five-row menu sits below it.
 * onCreate inflates the root layout, inserts the header built by getHeadView, and then attaches
 * the menu adapter. onResume re-reads the four settings from TradeSharedPreferences (per-user keys
 * from PedUtils.getPerenceWithUserName) and SYSharedPreferences, and it also refreshes the login
 * state. Because of this, values changed in the setting screens show up on return. Tapping a
 * header setting opens its editor with is_from_setting set, and tapping a menu row opens the
 * matching pedometer screen.
 */
package com.veldania.souyue.trade.pedometer.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.veldania.souyue.R;
import com.veldania.souyue.activity.Mine_ItemActivity;
import com.veldania.souyue.activity.SettingActivity;
import com.veldania.souyue.enterprise.api.SouyueAPIManager;
import com.veldania.souyue.module.MineListInfo;
import com.veldania.souyue.module.User;
import com.veldania.souyue.net.IHttpListener;
import com.veldania.souyue.trade.pedometer.adapter.MyProfileAdapter;
import com.veldania.souyue.trade.pedometer.utils.PedUtils;
import com.veldania.souyue.trade.pedometer.view.HorizontalRuler;
import com.veldania.souyue.trade.pedometer.view.HorizontalRuler_Step;
import com.veldania.souyue.trade.pedometer.view.VerticalRuler;
import com.veldania.souyue.trade.util.TradeSharedPreferences;
import com.veldania.souyue.trade.util.TradeStringUtil;
import com.veldania.souyue.utils.IntentUtil;
import com.veldania.souyue.utils.MyImageLoader;
import com.veldania.souyue.utils.SYSharedPreferences;
import com.veldania.souyue.utils.SYUserManager;

import java.util.ArrayList;
import java.util.List;

public class MyProfileActivity extends Activity implements View.OnClickListener, IHttpListener, AdapterView.OnItemClickListener {
    private ListView mListView = null;
    /**
     * Title, type and imgId are read by the same index in createListData, which loops to
     * Title.length. All three must therefore stay the same length, currently five.
     */
    private final String[] Title = new String[]{"历史记录", "数据统计", "训练计划", "竞赛活动",  "数据同步" };
    private final int[] type = {1, 1, 1, 1, 1};
    private final int[] imgId = {R.drawable.trade_ped_detail_history, R.drawable.trade_ped_detail_data, R.drawable.trade_ped_detail_plan, R.drawable.trade_ped_detail_match, R.drawable.trade_ped_detail_ds};
    public static final String TAB_NAME = "mine";
    private Context context;
    View HeadView;
    private ImageView headImg;
    private TextView nickName, ped_txt_gravity, ped_txt_height, ped_txt_stepsize, ped_txt_weight;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private View ped_height, ped_weight, ped_stepsize, ped_gravity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The root is inflated by hand so the header can be inserted into it. findViewById for the
        // title bar works only after setContentView.
        LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.trade_ped_myprofile, null);
        setContentView(view);
        // Inserts the header as the second child of the root layout. This also binds all header
        // fields before onResume writes to them.
        view.addView(getHeadView(), 1);
        // 设置头部左侧图标、TitleBar标题、右侧菜单按钮
        ImageButton leftBtn = (ImageButton) findViewById(R.id.trade_ped_titlebar_menu);
        leftBtn.setVisibility(View.GONE);

        TextView txt = (TextView) findViewById(R.id.activity_bar_title);
        txt.setVisibility(View.VISIBLE);
        txt.setText("我的详情");
        mListView = (ListView) findViewById(R.id.mine_listview);
        mListView.setDivider(null);
        mListView.setAdapter(new MyProfileAdapter(context, createListData()));
        mListView.setOnItemClickListener(this);


    }

    @Override
    public void onResume() {
        super.onResume();

        // Height and weight are stored as ints and fall back to each ruler's INIT_NUM when no
        // value is stored.
        ped_txt_height.setText(TradeSharedPreferences.getInstance().getInt(PedUtils.getPerenceWithUserName(
                VerticalRuler.TRADE_PED_HEIGHT), VerticalRuler.INIT_NUM) + "cm");
        ped_txt_weight.setText(TradeSharedPreferences.getInstance().getInt(PedUtils.getPerenceWithUserName(
                "trade_ped_weight"), HorizontalRuler.INIT_NUM) + "kg");
        // Step size is stored as a String, so its int default is converted with + "" before use.
        ped_txt_stepsize.setText(TradeSharedPreferences.getInstance().getString(PedUtils.getPerenceWithUserName(
                "trade_ped_step2"), HorizontalRuler_Step.INIT_NUM + "") + "cm");

        // The gravity threshold comes from a different store under "UPPERTHRESHOLDVALUE", defaults
        // to "10.5", and is shown without a unit.
        ped_txt_gravity.setText(SYSharedPreferences.getInstance().getString("UPPERTHRESHOLDVALUE", "10.5"));


        // Runs on every resume, so a login finished on another screen updates the name and avatar
        // when the user comes back.
        ChangeIsLoginStatue();
    }

    /**
     * Builds the header and keeps its views in fields for onResume and ChangeIsLoginStatue. It
     * must run before the first onResume, or the ped_txt_* fields are still null there.
     */
    private View getHeadView() {
        HeadView = LayoutInflater.from(context).inflate(R.layout.trade_ped_myprofile_head, null);
        RelativeLayout layout = (RelativeLayout) HeadView.findViewById(R.id.mine_head_layout);

        headImg = (ImageView) HeadView.findViewById(R.id.mine_head_img);
        nickName = (TextView) HeadView.findViewById(R.id.mine_head_txt);


        ped_txt_gravity = (TextView) HeadView.findViewById(R.id.ped_txt_gravity);
        ped_txt_height = (TextView) HeadView.findViewById(R.id.ped_txt_height);
        ped_txt_stepsize = (TextView) HeadView.findViewById(R.id.ped_txt_stepsize);
        ped_txt_weight = (TextView) HeadView.findViewById(R.id.ped_txt_weight);

        // One listener instance serves all four setting cells and tells them apart by view id.
        PersonClick personClick = new PersonClick();


        ped_height = HeadView.findViewById(R.id.ped_height);
        ped_weight = HeadView.findViewById(R.id.ped_weight);
        ped_stepsize = HeadView.findViewById(R.id.ped_stepsize);
        ped_gravity = HeadView.findViewById(R.id.ped_gravity);

        ped_height.setOnClickListener(personClick);
        ped_gravity.setOnClickListener(personClick);
        ped_weight.setOnClickListener(personClick);
        ped_stepsize.setOnClickListener(personClick);


        ChangeIsLoginStatue();
        return HeadView;
    }

    /**
     * Loads the avatar whenever the user has an image, whether or not they are logged in. The
     * nickname is the user's name truncated to 16 when logged in, otherwise the "立即登录" (log in
     * now) prompt.
     */
    private void ChangeIsLoginStatue() {
        User user = SYUserManager.getInstance().getUser();
        // The headImg check matters because the first call comes from getHeadView, at a point
        // where the fields are already bound.
        if (user.image() != null && headImg != null) {
            MyImageLoader.imageLoader.displayImage(user.image(), headImg,
                    MyImageLoader.Circleoptions);
        }
        if (SouyueAPIManager.isLogin()) {
            nickName.setText(TradeStringUtil.truncate(user.name(), 16));
        } else {
            nickName.setText("立即登录");
        }
    }


    /**
     * Creates one MineListInfo per title, taking the icon and type from the same index.
     */
    private List<MineListInfo> createListData() {
        List<MineListInfo> listInfos = new ArrayList<MineListInfo>();
        for (int i = 0; i < Title.length; i++) {


            MineListInfo mineListInfo = new MineListInfo();
            mineListInfo.setTitle(Title[i]);
            mineListInfo.setImgId(imgId[i]);
            mineListInfo.setType(type[i]);

            listInfos.add(mineListInfo);
        }
        return listInfos;
    }

    @Override
    public void onHttpError(String methodName, AjaxStatus status) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // A logged-in user goes to Mine_ItemActivity with a left slide transition; anyone else
            // is sent to login.
            case R.id.mine_head_layout:
                if (SouyueAPIManager.isLogin()) {
                    startActivity(new Intent(context, Mine_ItemActivity.class));
                    ((Activity) context).overridePendingTransition(R.anim.left_in, R.anim.left_out);
                } else {
                    IntentUtil.gotoLogin(context);
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // Positions 0 to 4 follow Title order: history, statistics, training plan, races, data
        // sync.
        switch (position) {
            case 0:
                startActivity(new Intent(this , HistoryRecordActivity.class));
                break;
            case 1:
                startActivity(new Intent(context, DataStatisticsActivity.class));
                break;
            case 2:
                startActivity(new Intent(context, PedTrainPlanActivity.class));
                break;
            case 3:
                startActivity(new Intent(context, RaceListActivity.class));
                break;
            case 4:
                startActivity(new Intent(context, PedDataSyncActivity.class));
                break;
            case 5:
                if (SouyueAPIManager.isLogin()) {
                    IntentUtil.startPurseActivityWithAnim(context);
                } else {
                    IntentUtil.gotoLogin(context);
                }
                break;
            case 6:
                IntentUtil.startReadActivityWithAnim(context);
                break;
            case 8:
                IntentUtil.startActivityWithAnim(context, "", SettingActivity.class);
                break;
            default:
                break;
        }

    }

    public void onBackPressClick(View view) {
        this.finish();
    }

    /**
     * Maps each header setting cell to its editor screen. Any other id leaves intent null, and
     * nothing starts.
     */
    class PersonClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = null;
            switch (v.getId()) {
                case R.id.ped_height:
                    intent = new Intent(MyProfileActivity.this, HeightSettingActivity.class);
                    break;
                case R.id.ped_weight:
                    intent = new Intent(MyProfileActivity.this, WeightSettingActivity.class);
                    break;
                case R.id.ped_stepsize:
                    intent = new Intent(MyProfileActivity.this, StepSettingActivity2.class);
                    break;
                case R.id.ped_gravity:
                    intent = new Intent(MyProfileActivity.this, SettingStepParamsActivity.class);
                    break;
                default:
                    break;
            }
            if (intent != null) {
                // Each setting screen receives is_from_setting as true.
                intent.putExtra("is_from_setting", true);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the header reference before super.onDestroy, since header views are also held in
        // other fields.
        HeadView = null;
        super.onDestroy();
    }
}
