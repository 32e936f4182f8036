/*
 * Loads one team's detail for the `teamId` passed in the intent and fills the header, a row of up
 * to three tags and a grid of up to five member avatars. The join button opens the circle when the
 * response marks the team as the user's own. Otherwise it posts a join request to a private or a
 * public endpoint, chosen by the team's type. After a successful join the local IM store is
 * checked for the team's group; when it is absent, broadcast receivers are registered, group
 * details are requested, the user is added as a member, and only then is the circle opened.
 * `gotoCircle` is the one exit: it starts the circle screen at most once, finishes, and
 * unregisters the receivers.
 */
package com.veldania.souyue.trade.pedometer.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.tuita.sdk.BroadcastUtil;
import com.tuita.sdk.im.db.module.Group;
import com.veldania.souyue.R;
import com.veldania.souyue.activity.NewHomeActivity;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.ent.util.DensityUtil;
import com.veldania.souyue.im.services.ImserviceHelp;
import com.veldania.souyue.im.util.PhotoUtils;
import com.veldania.souyue.trade.net.AQueryHelper;
import com.veldania.souyue.trade.net.TradeUrlConfig;
import com.veldania.souyue.trade.pedometer.model.MyRecommendDetailItem;
import com.veldania.souyue.trade.ui.CardLoadingHelper;
import com.veldania.souyue.trade.util.TradeFileUtils;
import com.veldania.souyue.utils.IntentUtil;
import com.veldania.souyue.utils.SYUserManager;
import com.veldania.souyue.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的推荐内容
 */
public class MyRecommendDetailActivity extends BaseActivity implements View.OnClickListener {
    private View back;
    private ImageView pic;
    private TextView name;
    private TextView member_number;
    private TextView number;
    private RatingBar rating;
    private GridView teammember;
    private LinearLayout teamtag;
    private TextView description;
    private TextView time;
    private TextView location;
    private Button tojoin;
    private String teamId;
    /**
     * Read from the intent, default false; when true the detail request also carries
     * flag=circleId.
     */
    private boolean isIxvaNo;
    private AQuery mAquery;
    /**
     * Null until the detail response parses; `onClick` checks it, while `toJoin`, `gotoCircle` and
     * the group receivers read it on the assumption it is set.
     */
    private MyRecommendDetailItem datas;
    /**
     * Copied from datas.type; the value 1 selects the private join endpoint, and every other value
     * the public one.
     */
    private int isPrivate;
    /**
     * Sent as new_srpids by the public join request.
     */
    private String circle_srpid;

    /**
     * Shared by the header logo and every member avatar, so a change here affects both.
     */
    private DisplayImageOptions defaultDisplayImageOptions;
    /**
     * 是否是我的团队
     */
    private String isMyTeam;
    private MyAdapter myAdapter_Member;
    private RelativeLayout nameLayout;

    public CardLoadingHelper progressDialog;
    /**
     * Layout selectors for `MyAdapter`; only a `MEMBER` adapter is created in this activity.
     */
    private final int MEMBER = 0, TAG = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_recommend_detail);
        // `initViews` must run first: `initData` calls `progressDialog.showLoading()` and the
        // response callback writes into the views it looks up.
        initViews();
        initData();

    }

    private void initViews() {
        // The loading card is shown during the detail request and each join request, and hidden at
        // the start of their callbacks.
        progressDialog = new CardLoadingHelper(this, findViewById(R.id.load_root_card),
                true);
        nameLayout = (RelativeLayout) findViewById(R.id.name_layout);
        back = findViewById(R.id.back);
        pic = (ImageView) findViewById(R.id.pic);
        pic.setImageResource(R.drawable.news_default_img_c);
        name = (TextView) findViewById(R.id.name);
        member_number = (TextView) findViewById(R.id.member_number);
        number = (TextView) findViewById(R.id.number);
        rating = (RatingBar) findViewById(R.id.rating);
        teammember = (GridView) findViewById(R.id.teammember);
        teamtag = (LinearLayout) findViewById(R.id.teamtag);
        description = (TextView) findViewById(R.id.description);
        time = (TextView) findViewById(R.id.time);
        location = (TextView) findViewById(R.id.location);
        tojoin = (Button) findViewById(R.id.tojoin);

        back.setOnClickListener(this);
        tojoin.setOnClickListener(this);
        // Starts with no list, so `getCount` is 0 and the grid is empty until the response
        // arrives.
        myAdapter_Member = new MyAdapter(MEMBER);
        teammember.setAdapter(myAdapter_Member);
        // 图像初始化
        defaultDisplayImageOptions =
                new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheOnDisk(true).cacheInMemory(true)
                        .bitmapConfig(Bitmap.Config.RGB_565).showImageForEmptyUri(R.drawable.news_default_img_c)
                        .showImageOnFail(R.drawable.news_default_img_c).showImageOnLoading(R.drawable.news_default_img_c)
                        .displayer(new RoundedBitmapDisplayer(150)).considerExifParams(true).build();

    }

    private void initData() {
        progressDialog.showLoading();

        // A missing extra leaves `teamId` null, and it is still sent as a parameter.
        teamId = getIntent().getStringExtra("teamId");
        // 是否是长征号
        isIxvaNo = getIntent().getBooleanExtra("isIxvaNo", false);

        mAquery = new AQuery(this);
        Map<String, Object> params = new HashMap<>();
        params.put("teamId", teamId);
        params.put("userid", SYUserManager.getInstance().getUserId());
        if (isIxvaNo) {// 是否是长征号
            params.put("flag", "circleId");
        }
        // The response handler is named by string, so `onGetRecommendDetailCallback` must keep
        // that name and its (String, File, AjaxStatus) signature.
        AQueryHelper.loadOrHistoryData(mAquery, TradeUrlConfig.TRADE_PED_MYRECOMMEND_DETAIL, params, this,
                "onGetRecommendDetailCallback", false);
    }

    /**
     * Loading is hidden whatever the status; a non-200 code leaves the defaults in place. A parse
     * exception stops the filling partway: if level is not numeric, name and logo are already set
     * but the later fields and the grid stay unchanged.
     */
    public void onGetRecommendDetailCallback(String url, File f, AjaxStatus ss) {
        progressDialog.goneLoading();
        if (ss.getCode() == 200) {
            try {
                datas = MyRecommendDetailItem.getMyRecommendDetailItem(f);
                if (datas != null) {

                    // Only the string "1" means the user's own team; any other value, including
                    // null, gives the apply label.
                    if ("1".equals(datas.isMyTeam)) {//是否是我的团队
                        tojoin.setText("进入团队");
                    } else {
                        tojoin.setText("申请加入");
                    }


                    name.setText(datas.team_name);
                    PhotoUtils.showCard(PhotoUtils.UriType.HTTP, datas.interest_logo, pic, defaultDisplayImageOptions, 0);
                    rating.setRating(Float.parseFloat(datas.level));
                    number.setText(datas.circle_id);
                    member_number.setText(datas.team_member_number);
                    description.setText(datas.interest_desc);
                    description.setMaxLines(3);
                    time.setText(datas.ctime);
                    location.setText(datas.area);

                    isPrivate = datas.type;
                    circle_srpid = datas.circle_srpid;

                    String tag = datas.tag;
                    ArrayList<MyRecommendDetailItem.MyMemberInfo> infos = datas.team_member_list;
                    // With 8 members, `subList(0, 5)` shows indexes 0 to 4; with 5 or fewer, or a
                    // null list, the list goes in as is, and null yields a count of 0.
                    if (infos != null && infos.size() > 5) {
                        myAdapter_Member.setDatas(infos.subList(0, 5));
                    } else {
                        myAdapter_Member.setDatas(infos);
                    }

                    // The tag field is comma-separated, so "a,b,c,d" gives four entries, of which
                    // `initTag` shows three.
                    if (!TextUtils.isEmpty(tag)) {
                        String[] tags = tag.split(",");
                        initTag(tags);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Rebuilds the tag row from scratch on each call, so repeated responses do not stack tags.
     */
    private void initTag(String[] arrays) {
        try {
            teamtag.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Caps the count at three: 2 tags give 2 views, and 5 tags give 3.
        int length = arrays.length < 3 ? arrays.length : 3;
        String str;
        StringBuffer sBuffer;
        for (int i = 0; i < length; i++) {
            str = arrays[i];
            sBuffer = new StringBuffer();
            sBuffer.append(str);

            TextView textView = new TextView(this);
            textView.setText(sBuffer.toString());
            textView.setMinHeight(DensityUtil.dip2px(this, 26));
            // Padding is given in dp (7, 1, 8, 1) and converted to pixels for the device density.
            textView.setPadding(DensityUtil.dip2px(this, 7), DensityUtil.dip2px(this, 1), DensityUtil.dip2px(this, 8), DensityUtil.dip2px(this, 1));
            textView.setTextSize(13);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundResource(R.drawable.my_recommend_tag_bg);
            textView.setTextColor(Color.parseColor("#333333"));

            // The layout params are read after `addView` because the `LinearLayout` assigns them
            // when the child is added; before that they would be null.
            teamtag.addView(textView);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
            params.rightMargin = DensityUtil.dip2px(this, 6);
            textView.setLayoutParams(params);

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressClick(view);
                break;
            // A user type of "1" is treated as logged in. Any other value sends the user to login
            // first. Until datas is loaded, a logged-in tap does nothing.
            case R.id.tojoin:

                //未登录就先登录
                String userType = SYUserManager.getInstance().getUserType();
                if (userType.equals("1")) {

                    //判断是否是我的团队
                    if (datas == null) {
                        break;
                    }
                    if ("1".equals(datas.isMyTeam)) {
                        gotoCircle();

                    } else {
                        toJoin();
                    }
                } else {
                    IntentUtil.gotoLoginFromTeam(this);
                }
                break;
        }
    }

    /**
     * `onClick` only reaches here once datas is set. Both branches reply to `onToJoinCallback`:
     * the private one sends the circle id with empty content and the user's name, and the public
     * one sends the circle srpid.
     */
    private void toJoin() {
        progressDialog.showLoading();
        if (isPrivate == 1) {//私密
            Map<String, Object> params = new HashMap<>();
            params.put("user_id", SYUserManager.getInstance().getUserId());
            params.put("interest_id", datas.circle_id);
            params.put("content", "");
            params.put("nickname", SYUserManager.getInstance().getUserName());
            AQueryHelper.loadOrHistoryData(mAquery, TradeUrlConfig.TRADE_PED_TO_JOIN_PRIVATE, params, this,
                    "onToJoinCallback",true);
        } else {//公开
            Map<String, Object> params = new HashMap<>();
            params.put("user_id", SYUserManager.getInstance().getUserId());
            params.put("new_srpids", circle_srpid);
            params.put("app_name", "huayhw");
            AQueryHelper.loadOrHistoryData(mAquery, TradeUrlConfig.TRADE_PED_TO_JOIN_PUBLIC, params, this,
                    "onToJoinCallback",true);
        }

    }

    /**
     * Reads msg and state from the response JSON; if msg is missing, getString throws and the
     * state is never checked.
     */
    public void onToJoinCallback(String url, File f, AjaxStatus ss) {
        progressDialog.goneLoading();

        if (ss.getCode() == 200) {
            try {
                String json = TradeFileUtils.readDataFromFile(f);
                JSONObject jsonObject = new JSONObject(json);
                String msg = jsonObject.getString("msg");
                int state = jsonObject.getInt("state");
                if (state == 200) {

                    // Sent as a local broadcast so that screens listening for "JoinSuccess", such
                    // as `MyTeamActivity`, reload their lists.
                    LocalBroadcastManager.getInstance(this).sendBroadcast(
                            new Intent("JoinSuccess"));

                    // Membership is judged by whether the local IM database holds a group with
                    // this id; an unparsable group_id throws and lands in the catch.
                    if (isGroupMember(Long.parseLong(datas.group_id))) {

                        if (!StringUtils.isEmpty(msg)) {
                            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                        }
                        gotoCircle();
                    } else {
                        // The receivers are registered before the group-details request so that
                        // its reply broadcast is not missed.
                        registerReceiver1();
                        registerTimeoutReceiver();
                        // 请求群详情接口
                        progressDialog.showLoading();
                        ImserviceHelp.getInstance().getGroupDetailsOp(11,
                                datas.group_id);
                    }

                } else if (!StringUtils.isEmpty(msg)) {
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                }
                // Reached after any parsed response, whether or not the join succeeded.
                NewHomeActivity.SOUYUETABCHANGE = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One adapter class serves two layouts, chosen by type. Its untyped list holds `MyMemberInfo`
     * items for `MEMBER` and `String`s for `TAG`, and getView casts to match.
     */
    private class MyAdapter extends BaseAdapter {

        private List contents;
        private int type;

        public MyAdapter(int type) {
            this.type = type;
        }

        public void setDatas(List content) {
            this.contents = content;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return contents != null ? contents.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns the boxed 0, not null, when no list is set.
            return contents != null ? contents.get(position) : 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row inflates the layout for the adapter's type and stores a holder in the view
            // tag; a recycled row reuses that holder.
            if (convertView == null) {
                holder = new ViewHolder();

                if (type == MEMBER) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.my_recommond_detail_item, parent, false);
                    holder.ivImage = (ImageView) convertView.findViewById(R.id.member_pic);
                } else {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.my_recommond_detail_item2, parent, false);
                    holder.tag = (TextView) convertView.findViewById(R.id.tag);
                }

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (contents != null) {
                if (type == MEMBER) {
                    MyRecommendDetailItem.MyMemberInfo members = (MyRecommendDetailItem.MyMemberInfo) contents.get(position);
                    PhotoUtils.showCard(PhotoUtils.UriType.HTTP, members.image, holder.ivImage, defaultDisplayImageOptions, 0);
                } else {
                    String tag = (String) contents.get(position);
                    holder.tag.setText(tag);
                }

            }
            return convertView;
        }

        private class ViewHolder {
            ImageView ivImage;
            TextView tag;
        }
    }

    /**
     * >>>>>>>>>>>>>>>>>>>>>>>>如果之前没有加入该圈，需要upd 之后请求群详情>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>><
     */

    private BroadcastReceiver timeoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // An IM error tip while the group steps are pending still opens the circle, so the
            // user is not left on the loading card.
            if (BroadcastUtil.ACTION_ERROR_TIP.equals(intent.getAction())) {
                progressDialog.goneLoading();
                gotoCircle();
            }
        }
    };

    /**
     * Written by `groupChatReceiver1` and read by `chatMsgReceiver1`; it stays null if the group
     * JSON never arrives or fails to parse.
     */
    private Group group;
    /**
     * Fires on an add-group success or a create-fail broadcast, and either one opens the circle.
     * Only when a group was parsed is the circle's IM group list told to update with its id.
     */
    private BroadcastReceiver chatMsgReceiver1 = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            progressDialog.goneLoading();
            if (group != null) {
                Intent broadIntent = new Intent();
                broadIntent.setAction("ACTION_UPDATE_CIRCLE_IMGROUP_LIST");
                broadIntent.putExtra("group_id", group.getGroup_id());
                sendBroadcast(broadIntent);
            }
            gotoCircle();

        }
    };
    /**
     * On group info, parses the "data" extra as a `Group`, then asks the IM service to add the
     * current user to `datas.group_id`, passing the owner id as a string.
     */
    private BroadcastReceiver groupChatReceiver1 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                String json = intent.getStringExtra("data");
                group = new Gson().fromJson(json, new TypeToken<Group>() {
                }.getType());
                List<Long> uid = new ArrayList<>();
                uid.add(Long.valueOf(SYUserManager.getInstance().getUserId()));
                ImserviceHelp.getInstance().addGroupMemberOp(2, datas.group_id, group.getOwner_id() + "", 2, uid);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Guards `gotoCircle` so that several receivers firing, or a repeated tap, start the circle
     * screen only once.
     */
    private boolean isGo = false;

    /**
     * The catch absorbs the exception raised when receivers that were never registered are
     * unregistered, as on the already-a-member path.
     */
    private void gotoCircle() {

        // 进入圈子详情
        if (!isGo) {
            isGo = true;
            IntentUtil.gotoCircleIndex(this, datas.circle_srpid, datas.team_name, datas.team_name, datas.interest_logo);
            finish();
        }

        try {
            unRegisterReceiver1();

            unregisterReceiver(timeoutReceiver);
        } catch (Exception e) {
        }

    }

    /**
     * The group-info receiver and the add-result receiver are registered together and removed
     * together by `unRegisterReceiver1`.
     */
    private void registerReceiver1() {

        IntentFilter inf = new IntentFilter(BroadcastUtil.ACTION_GROUP_INFO);
        registerReceiver(groupChatReceiver1, inf);

        IntentFilter inf1 = new IntentFilter(BroadcastUtil.ACTION_ADD_GROUP);
        inf1.addAction(BroadcastUtil.ACTION_GROUP_CREATE_FAIL);
        registerReceiver(chatMsgReceiver1, inf1);

    }

    private void unRegisterReceiver1() {
        unregisterReceiver(groupChatReceiver1);

        unregisterReceiver(chatMsgReceiver1);
    }

    private void registerTimeoutReceiver() {
        IntentFilter inf = new IntentFilter(BroadcastUtil.ACTION_ERROR_TIP);
        registerReceiver(timeoutReceiver, inf);
    }

    /**
     * 是否已群成员
     */
    public boolean isGroupMember(long groupid) {

        // Any non-null result from the local IM group lookup counts as membership.
        Group mGroup = ImserviceHelp.getInstance().db_findGourp(groupid);
        return mGroup != null;
    }

    /**
     * >>>>>>>>>>>>>>>>>>>>>>>>如果之前没有加入该圈，需要upd 之后请求群详情>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>><
     */
}
