package com.veldania.souyue.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;
import com.veldania.souyue.R;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.module.SubscribeKeywordBack;
import com.veldania.souyue.module.User;
import com.veldania.souyue.net.Http;
import com.veldania.souyue.net.HttpJsonResponse;
import com.veldania.souyue.net.IHttpListener;
import com.veldania.souyue.trade.business.LoginBusiness;
import com.veldania.souyue.ui.SouYueToast;
import com.veldania.souyue.utils.SYUserManager;

import java.util.List;

/**
 * 登录页：用户名 + 密码登录，成功后由 LoginBusiness.loginRedirect 按 tag 跳回发起登录的页面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, IHttpListener {

	/** 登录后要回到的页面标记（LoginBusiness.loginRedirect 的 showPager） */
	public static final String TAG = "login_tag";
	/** 只登录，不跳转：登录后 setResult(RESULT_OK) 回到来源页 */
	public static final String ONLY_LOGIN = "Only_Login";
	public static final String KEYWORD = "keyword";
	public static final String SRPID = "srpId";
	public static final String WEBURL = "weburl";
	public static final String SHOP_ACTION = "shopAction";
	public static final String CIRCLE_SET_INTEREST_ID = "circleSetInterestId";

	private EditText edtName;
	private EditText edtPassword;
	private Button btnLogin;
	private Http http;

	private String showPager;
	private boolean onlyLogin;
	private String keyword;
	private String srpId;
	private String weburl;
	private String shopAction;
	private long circleSetInterestId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		http = new Http(this);

		showPager = getIntent().getStringExtra(TAG);
		onlyLogin = getIntent().getBooleanExtra(ONLY_LOGIN, false);
		keyword = getIntent().getStringExtra(KEYWORD);
		srpId = getIntent().getStringExtra(SRPID);
		weburl = getIntent().getStringExtra(WEBURL);
		shopAction = getIntent().getStringExtra(SHOP_ACTION);
		circleSetInterestId = getIntent().getLongExtra(CIRCLE_SET_INTEREST_ID, 0);

		((TextView) findViewById(R.id.activity_bar_title)).setText(R.string.login_title);
		edtName = (EditText) findViewById(R.id.login_username);
		edtPassword = (EditText) findViewById(R.id.login_password);
		btnLogin = (Button) findViewById(R.id.login_btn);
		btnLogin.setOnClickListener(this);
		findViewById(R.id.login_register).setOnClickListener(this);

		// 第三方登录入口按配置显示
		LoginBusiness.getInstance().setThirdLoginVisible(this,
				(ImageView) findViewById(R.id.login_sina),
				(ImageView) findViewById(R.id.login_qq),
				(ImageView) findViewById(R.id.login_hangye),
				(ImageView) findViewById(R.id.login_weixin));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_btn:
			doLogin();
			break;
		case R.id.login_register:
			LoginBusiness.getInstance().registerRedirect(this, false);
			break;
		default:
			break;
		}
	}

	private void doLogin() {
		String name = edtName.getText().toString().trim();
		String password = edtPassword.getText().toString();
		if (TextUtils.isEmpty(name)) {
			SouYueToast.makeText(this, R.string.login_input_name, Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(password)) {
			SouYueToast.makeText(this, R.string.login_input_pwd, Toast.LENGTH_SHORT).show();
			return;
		}
		btnLogin.setEnabled(false);
		http.login(name, password, "", this);
	}

	/**
	 * 登录成功（Http 反射回调）
	 */
	public void loginSuccess(User user, AjaxStatus status) {
		btnLogin.setEnabled(true);
		if (user == null) {
			return;
		}
		// 用户名密码登录得到的是注册用户
		user.userType_$eq("1");
		SYUserManager.getInstance().setUser(user);
		// 其他页面用 Base64Coder.decodeString 读取登录名
		String userName = user.userName() == null ? "" : user.userName();
		sysp.putString("trade_username", Base64.encodeToString(userName.getBytes(), Base64.NO_WRAP));
		sysp.putString("trade_userid", Base64.encodeToString(String.valueOf(user.userId()).getBytes(), Base64.NO_WRAP));
		SouYueToast.makeText(this, R.string.login_success, Toast.LENGTH_SHORT).show();
		// 后台把登录用户绑定到行业平台（HyzgBindService，SY_JOIN_HYZG）
		LoginBusiness.getInstance().joinHyzgBackGround(this, user.token(), user.syuid());
		LoginBusiness.getInstance().loginRedirect(this, showPager, onlyLogin, circleSetInterestId,
				shopAction, http, keyword, srpId, weburl);
	}

	/**
	 * 头部带活动/引导地址时 Http 回传整个响应，用户信息仍在 body 里
	 */
	public void loginSuccess(HttpJsonResponse json, AjaxStatus status) {
		loginSuccess(new Gson().fromJson(json.getBody(), User.class), status);
	}

	/**
	 * 登录后提交的订阅（LoginBusiness.subscribeSrp）已同步到服务器，本机待提交的 "subscribeSrp" 不再需要
	 */
	public void srpSubscribe30Success(List<SubscribeKeywordBack> added, AjaxStatus status) {
		sysp.remove("subscribeSrp");
	}

	@Override
	public void onHttpError(String methodName, AjaxStatus status) {
		btnLogin.setEnabled(true);
		SouYueToast.makeText(this, R.string.login_fail, Toast.LENGTH_SHORT).show();
	}
}
