/*
 * Builds the trade app's "mine" screen: a header with avatar, nickname and a background image,
 * above a menu list. The menu is assembled from parallel per-entry arrays and filtered by show
 * flags read from shared preferences. onResume re-requests the user's background image and
 * refreshes the header from the current user each time. Row taps translate the tapped row back to
 * a fixed entry number, which picks the destination; most destinations require login. One click
 * timestamp throttles both the back button and the header.
 */
package com.veldania.souyue.trade.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.veldania.souyue.R;
import com.veldania.souyue.activity.Mine_ItemActivity;
import com.veldania.souyue.activity.SettingActivity;
import com.veldania.souyue.adapter.MineAdapter;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.circle.model.PersonPageParam;
import com.veldania.souyue.circle.ui.UIHelper;
import com.veldania.souyue.enterprise.api.SouyueAPIManager;
import com.veldania.souyue.module.MineListInfo;
import com.veldania.souyue.module.User;
import com.veldania.souyue.net.HttpJsonResponse;
import com.veldania.souyue.net.IHttpListener;
import com.veldania.souyue.net.volley.CMainHttp;
import com.veldania.souyue.net.volley.CVolleyRequest;
import com.veldania.souyue.platform.ConfigApi;
import com.veldania.souyue.trade.net.AQueryHelper;
import com.veldania.souyue.trade.net.TradeUrlConfig;
import com.veldania.souyue.utils.IntentUtil;
import com.veldania.souyue.utils.MyImageLoader;
import com.veldania.souyue.utils.SYSharedPreferences;
import com.veldania.souyue.utils.SYUserManager;
import com.veldania.souyue.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TradeMineActivity extends BaseActivity implements
		View.OnClickListener,IHttpListener,AdapterView.OnItemClickListener {

	private ListView mListView = null;
	private MineAdapter mineAdapter;
	private List<MineListInfo> data;
	
	private CMainHttp http;
	private final static int HTTP_GET_USER_BG = 800;
	
	private ImageView headImg;
	private ImageView img_mine_bg;
	private TextView nickName;
	/**
	 * Title, Content, type and imgId are parallel arrays of eight entries, read at the same index
	 * i in createListData; indices 2 and 6 are separator rows with empty title, type 0 and no
	 * icon.
	 */
	private final String[] Title = { "个人信息", "我的首页", "", "安全中心", "钱包", "阅读",
			"", "设置" };

	private final String[] Content = { "", "向小伙伴展示风采", "", "",
			"充值、电影票、聚宝盆、零拍", "原创、收藏、离线", "", "" };

	private final int[] type = { 1, 1, 0, 1, 1, 1, 0, 1 };

	private final int[] imgId = { R.drawable.mine_icon_personinfo,
			R.drawable.mine_icon_myhomepager, 0,
			R.drawable.mine_icon_security, R.drawable.mine_icon_purse,
			R.drawable.mine_icon_read, 0, R.drawable.mine_icon_settings };

	protected SYSharedPreferences sysp = SYSharedPreferences.getInstance();
	private boolean mMyGradeIsShow;
	private boolean mMymoneyIsShow;
	private boolean mMyScoreIsShow;
	private boolean mMoneyShopIsShow;
	private boolean mExchangeIsShow;
	private boolean mChargeIsShow;
	private boolean mMyCreateIsShow;
	private boolean mMyCommentIsShow;
	private boolean mMyAskIsShow;
	private boolean mMyStreetIsShow;
	private boolean mPaymentIsShow;
	private boolean mIsShowScore1;
	private boolean mIsShowScore2;
	private boolean mIsShowScore3;
	private boolean mMyMovementShow;
	private boolean mMyDownloadShow;
	/**
	 * Time of the last click that was let through; shared by the back button and the header.
	 */
	private long lastClickTime;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trade_mine);
		http = CMainHttp.getInstance();
		mListView = (ListView) findViewById(R.id.mine_listview);
		// The header is added before setAdapter, so list positions are shifted by one and
		// onItemClick subtracts it.
		mListView.addHeaderView(getHeadView(), null, false);
		// Must run before createListData, whose filter reads these flags.
		initShowTag();

		data = createListData();
		mineAdapter = new MineAdapter(this, data);
		mListView.setAdapter(mineAdapter);
		mListView.setOnItemClickListener(this);

		// Only when launched with from == 1 on a Huayhw build is the user uploaded, after a 100 ms
		// delay.
		if (getIntent().getIntExtra("from", 0) == 1) {
			if (TradeUrlConfig.isHuayhw()) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						upLoadUserInfo(SYUserManager.getInstance().getUser());
					}
				}, 100);
			}
		}

	}

	@Override
	public void onBackPressClick(View v) {
		// Goes back only when the last click was 800 ms or more ago, so a double tap acts once.
		if (!isCanClick()) 
		onBackPressed();
	}
	
	// true when the previous click happened less than 800 ms ago
	public boolean isCanClick() {
		long time = System.currentTimeMillis();  
        long timeD = time - lastClickTime;  
        if ( 0 < timeD && timeD < 800) {      
            return true;      
        }      
        // The timestamp moves only when a click is accepted, so rapid taps keep measuring from the
        // first one.
        lastClickTime = time;      
        return false;    
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Asked again on every resume; the answer lands in onHttpResponse or onHttpError.
		http.getUserBg(HTTP_GET_USER_BG,SYUserManager.getInstance().getToken(),this);
		ChangeIsLoginStatue();
	}

	private View getHeadView() {
		View HeadView = LayoutInflater.from(this).inflate(R.layout.mine_head,
				null);
		RelativeLayout headLayout = (RelativeLayout) HeadView
				.findViewById(R.id.mine_head_layout);
		headLayout.setOnClickListener(this);
		headImg = (ImageView) HeadView.findViewById(R.id.mine_head_img);
		nickName = (TextView) HeadView.findViewById(R.id.mine_head_txt);
		img_mine_bg = (ImageView) HeadView.findViewById(R.id.img_mine_bg);
		// Runs here after the header views are found, and again from onResume so the header
		// follows login changes.
		ChangeIsLoginStatue();
		return HeadView;
	}

	private void ChangeIsLoginStatue() {
		User user = SYUserManager.getInstance().getUser();
		// Falls back to the default avatar when there is no user or no image URL.
		if (user == null || user.image() == null || headImg == null) {
			headImg.setImageResource(R.drawable.mine_head_defaultimg);
		} else {
			MyImageLoader.imageLoader.displayImage(user.image(), headImg,
					MyImageLoader.Circleoptions);
		}
		if (SouyueAPIManager.isLogin()) {
			if (nickName != null) {
				nickName.setText(user.name());
			}
		} else {
			if (nickName != null) {
				nickName.setText("立即登录");
			}
		}

	}

	private List<MineListInfo> createListData() {
		List<MineListInfo> data = new ArrayList<MineListInfo>();
		for (int i = 0; i < Title.length; i++) {
			MineListInfo info = new MineListInfo();
			info.setTitle(Title[i]);
			info.setContent(Content[i]);
			info.setImgId(imgId[i]);
			info.setType(type[i]);

			// On Souyue builds all eight entries are kept. Otherwise indices 0, 6 and 7 are always
			// kept, 1, 3, 4 and 5 each need their own flag, and separator 2 needs any of those
			// four flags. Example: all flags false gives a three-row list from indices 0, 6 and 7.
			if(ConfigApi.isSouyue() || (
					i == 1 
					?(mMyCommentIsShow ? true : false)
					:( i== 2
							?(mMyCommentIsShow || mPaymentIsShow|| mChargeIsShow|| mMyCreateIsShow ? true : false)
							:(i== 3
									?(mPaymentIsShow ? true : false)
									:(i == 4
											?(mChargeIsShow ? true : false)
											:(i == 5
													?(mMyCreateIsShow ? true : false)
													:true)))))){
				data.add(info);
			}
		}
		return data;
	}

	@Override
	public void onHttpError(String methodName, AjaxStatus status) {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mine_head_layout:
			if (!isCanClick()) {
					if (SouyueAPIManager.isLogin()) {
						startActivity(new Intent(this, Mine_ItemActivity.class));
						overridePendingTransition(R.anim.left_in, R.anim.left_out);
					} else {
						IntentUtil.gotoLoginFromMine(this);
					}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (!ConfigApi.isSouyue()) {
			// Subtracts one for the header row.
			MineListInfo info = data.get(position - 1);

			// Separator rows have an empty title and are ignored.
			if (StringUtils.isEmpty(info.getTitle()))
				return;
			// A filtered list no longer lines up with the fixed positions, so the title is matched
			// back to its array index and position becomes index + 1. Example: with only indices
			// 0, 6 and 7 shown, the third row maps to Title[7] and position 8 (settings).
			if (info.getTitle().equals(Title[0]))
				position = 1;
			else if (info.getTitle().equals(Title[1]))
				position = 2;
			else if (info.getTitle().equals(Title[3]))
				position = 4;
			else if (info.getTitle().equals(Title[4]))
				position = 5;
			else if (info.getTitle().equals(Title[5]))
				position = 6;
			else if (info.getTitle().equals(Title[7]))
				position = 8;
			else
				return;
		}

		// On Souyue builds every entry is listed and the header takes position 0, so position
		// already equals index + 1 and separators at 3 and 7 fall to default.
		switch (position) {
		case 1:
			if (SouyueAPIManager.isLogin()) {
				startActivity(new Intent(this, Mine_ItemActivity.class));
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			} else {
				IntentUtil.gotoLogin(this);
			}
			break;
		case 2: // 我的首页
			if (SouyueAPIManager.isLogin()) {
				User user = SYUserManager.getInstance().getUser();
				PersonPageParam param = new PersonPageParam();
				param.setViewerUid(user.userId());
				param.setFrom(0);
				UIHelper.showPersonPage(this, param);
			} else {
				IntentUtil.gotoLogin(this);
			}
			break;
		case 4: // 安全中心
			if (SouyueAPIManager.isLogin()) {
				IntentUtil.gotoWeb(this, "https://security.portal.example/SecurityCenter/index", "interactWeb");
			} else {
				IntentUtil.gotoLogin(this);
			}
			break;
		case 5:
			if (SouyueAPIManager.isLogin()) {
				IntentUtil.startPurseActivityWithAnim(this);
			} else {
				IntentUtil.gotoLogin(this);
			}
			break;
		case 6:
			IntentUtil.startReadActivityWithAnim(this);
			break;
		case 8:
			IntentUtil.startActivityWithAnim(this, "", SettingActivity.class);
			break;
		default:
			break;
		}
	}

	public void initShowTag() {
		// Flags default to false, except mymovement and mydownload, which default to true.
		mMyGradeIsShow = sysp.getBoolean("mygradeisshow", false);
		mMymoneyIsShow = sysp.getBoolean("mymoneyisshow", false);
		mMyScoreIsShow = sysp.getBoolean("myscoreisshow", false);
		mMoneyShopIsShow = sysp.getBoolean("moneyshopisshow", false);
		mExchangeIsShow = sysp.getBoolean("exchangeisshow", false);
		mChargeIsShow = sysp.getBoolean("chargeisshow", false);
		mMyCreateIsShow = sysp.getBoolean("mycreateisshow", false);
		mMyCommentIsShow = sysp.getBoolean("mycommentisshow", false);
		mMyAskIsShow = sysp.getBoolean("myaskisshow", false);
		mMyStreetIsShow = sysp.getBoolean("mystreetisshow", false);
		mPaymentIsShow = sysp.getBoolean("paymentisshow", false);
		mMyMovementShow = sysp.getBoolean("mymovement", true);
		mMyDownloadShow = sysp.getBoolean("mydownload", true);
	}

	@Override
	public void onHttpResponse(CVolleyRequest _request) {
		super.onHttpResponse(_request);
		HttpJsonResponse res = (HttpJsonResponse) _request.getResponse();
	    // The response body is read for bg_img; an empty value falls back to the default top
	    // background.
	    String bg = res.getBody().get("bg_img").getAsString();
	    if (bg == null || bg.length() == 0) {
			img_mine_bg.setImageResource(R.drawable.circle_vcard_default_top_bg);
	    	return;
	    }
		MyImageLoader.imageLoader.displayImage(bg, img_mine_bg, MyImageLoader.UserBgoptions);
		
	}

	@Override
	public void onHttpError(CVolleyRequest _request) {
		// A failed request shows the blue background instead.
		img_mine_bg.setImageDrawable(getResources().getDrawable(R.drawable.mine_bg_blue));
	}
	
	public void upLoadUserInfo(User user) {
		AQuery aQuery = new AQuery(this);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("flag", 2);
		params.put("syname", user.userName());
		params.put("userId", user.userId());
		// Sex is sent as 1 when the user's value is 0 and as 2 for anything else.
		params.put("sex", user.getSex()==0?1:2);
		params.put("email", user.email());
		params.put("mobile", "");

		// The result is handed back to this activity under the name upLoadUserInfoSuccess.
		AQueryHelper.loadOrHistoryData(aQuery, TradeUrlConfig.TRADE_PED_UPLOAD_USER, params,
				this, "upLoadUserInfoSuccess", true);
	}
}
