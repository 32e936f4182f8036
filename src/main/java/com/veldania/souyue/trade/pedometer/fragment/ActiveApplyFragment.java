/*
 * A registration form for an activity that collects name, phone, age, gender, department and unit,
 * then submits them through AQueryHelper. When the view is created, it either shows a stored
 * "already registered" state or asks the server. Department and unit lists are fetched on demand
 * through getDepartmentData. The single callback getDateSuccess routes each reply by ISUNIT, and
 * unit lists are cached per department id in hp. Picks made in OATimeWidgit bottom pops set
 * currentDepartBean and currentUnitBean, which publish sends. Results return through public
 * callbacks named by string.
 */
package com.veldania.souyue.trade.pedometer.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.veldania.souyue.R;
import com.veldania.souyue.fragment.SRPFragment;
import com.veldania.souyue.module.User;
import com.veldania.souyue.trade.net.AQueryHelper;
import com.veldania.souyue.trade.net.TradeUrlConfig;
import com.veldania.souyue.trade.pedometer.activity.PedActivePublishActivity;
import com.veldania.souyue.trade.pedometer.model.PedPublishBean;
import com.veldania.souyue.trade.pedometer.time.OATimeWidgit;
import com.veldania.souyue.trade.pedometer.time.OATimeWidgit.PopCallBack;
import com.veldania.souyue.trade.pedometer.utils.PedUtils;
import com.veldania.souyue.trade.ui.CardLoadingHelper;
import com.veldania.souyue.trade.util.FastClick;
import com.veldania.souyue.trade.util.TradeFileUtils;
import com.veldania.souyue.trade.util.TradeStringUtil;
import com.veldania.souyue.ui.SouYueToast;
import com.veldania.souyue.utils.NetWorkUtils;
import com.veldania.souyue.utils.SYSharedPreferences;
import com.veldania.souyue.utils.SYUserManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动报名
 */
public class ActiveApplyFragment extends SRPFragment implements
		OnClickListener {

	private TextView ped_publis_ageName, ped_publis_departmentName,
			ped_publis_unitName, ped_is_publish;
	private ViewGroup ped_publis_age, ped_publis_department, ped_publis_unit,
			ped_publis_sex_femail_layout, ped_publis_sex_mail_layout;
	private ImageView ped_publis_sex_mail_icon, ped_publis_sex_femail_icon;

	private Button ped_publish_submit;

	private ScrollView apply_scrollLayout;
	/**
	 * True from the moment getDepartmentData or publish sends a request until its callback runs.
	 * While it is set, onClick ignores department and unit taps.
	 */
	private boolean HTTPING;

	private CardLoadingHelper progressDialog;
	private EditText ped_publish_name, ped_publish_phone, ped_publish_remark;

	AQuery aquery;

	SYSharedPreferences sysp;

	/**
	 * Tells the pop callback and getDateSuccess whether the list in play is units (true) or
	 * departments (false).
	 */
	private boolean ISUNIT;

	/**
	 * The gender choice, true by default as in clearInputInfo. submit maps true to sex "1" and
	 * false to "2".
	 */
	private boolean ISMAIL = true;

	private PedActivePublishActivity activity;

	private PedPublishBean currentDepartBean, currentUnitBean;

	/**
	 * Unit lists keyed by department id. An entry is added only when getDateSuccess receives a
	 * non-empty unit list, so a department whose reply was empty is fetched again on the next tap.
	 */
	private HashMap<String, List<PedPublishBean>> hp = new HashMap<String, List<PedPublishBean>>();

	public ActiveApplyFragment() {
		super();
	}

	public ActiveApplyFragment(PedActivePublishActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The no-argument constructor leaves activity null, so this cast is what supplies it to
		// onCreateView, the toasts and the pops.
		if (activity instanceof PedActivePublishActivity) {
			this.activity = (PedActivePublishActivity) activity;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = View.inflate(activity, R.layout.ped_publish_layout, null);

		aquery = new AQuery(activity);

		initView(view);

		sysp = SYSharedPreferences.getInstance();

		// Reads the stored registration state, which is -1 when nothing has been saved.
		int publishState = sysp.getInt(
				PedUtils.getPerenceByName("publishState"), -1);

		// Only 1111 skips the server. Any other value, including -1, triggers checkPublishState
		// when the network is up. With no network, the visibilities set in initView stay as they
		// are.
		if (publishState == 1111) { // 本地已经记录了是否报名信息

			ped_is_publish.setVisibility(View.VISIBLE);
			ped_publish_submit.setVisibility(View.GONE);
		} else {
			if (NetWorkUtils.isNetworkAvailable()) {
				checkPublishState(); // 检测是否已经报名
			}
		}

		return view;
	}

	private void initView(View view) {
		ped_publis_ageName = (TextView) view
				.findViewById(R.id.ped_publis_ageName);
		ped_publis_age = (ViewGroup) view.findViewById(R.id.ped_publis_age);
		ped_publis_age.setOnClickListener(this);
		progressDialog = new CardLoadingHelper(activity,
				view.findViewById(R.id.load_root_card), true);

		ped_publis_department = (ViewGroup) view
				.findViewById(R.id.ped_publis_department);
		ped_publis_department.setOnClickListener(this);

		ped_publis_sex_mail_layout = (ViewGroup) view
				.findViewById(R.id.ped_publis_sex_mail_layout);
		ped_publis_sex_mail_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ISMAIL = true;
				hideSoftInput();
				sexSelect(ped_publis_sex_mail_icon);
			}
		});
		ped_publis_sex_femail_layout = (ViewGroup) view
				.findViewById(R.id.ped_publis_sex_femail_layout);
		ped_publis_sex_femail_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ISMAIL = false;
				hideSoftInput();
				sexSelect(ped_publis_sex_femail_icon);
			}
		});

		apply_scrollLayout = (ScrollView) view
				.findViewById(R.id.apply_scrollLayout);

		ped_publis_unit = (ViewGroup) view.findViewById(R.id.ped_publis_unit);
		ped_publis_unit.setOnClickListener(this);

		ped_publis_sex_mail_icon = (ImageView) view
				.findViewById(R.id.ped_publis_sex_mail_icon);
		ped_publis_sex_femail_icon = (ImageView) view
				.findViewById(R.id.ped_publis_sex_femail_icon);

		ped_publish_submit = (Button) view.findViewById(R.id.ped_publish_submit);
		ped_publish_submit.setOnClickListener(this);

		ped_publish_name = (EditText) view.findViewById(R.id.ped_publish_name);
		ped_publish_name.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String str = s.toString();
				if (str != null) {
					str = str.trim();
				}
				// The trimmed text is passed to computerStrLen with 11. When the returned string
				// differs, the field is replaced with it, the cursor moves to its end and the
				// limit toast is shown. The setText call runs this watcher again on the new text.
				String temp = TradeStringUtil.computerStrLen(str, 11);
				if (!temp.equals(str)) {
					ped_publish_name.setText(temp);
					ped_publish_name.setSelection(temp.length());
					SouYueToast
							.makeText(activity, "输入字符不能超过10个",
									Toast.LENGTH_SHORT).show();
				}
			}
		});

		ped_publish_phone = (EditText) view.findViewById(R.id.ped_publish_phone);
		ped_publish_remark = (EditText) view
				.findViewById(R.id.ped_publish_remark);

		ped_publis_departmentName = (TextView) view
				.findViewById(R.id.ped_publis_departmentName);
		ped_publis_unitName = (TextView) view
				.findViewById(R.id.ped_publis_unit_Name);

		ped_is_publish = (TextView) view.findViewById(R.id.ped_is_publish);
		ped_is_publish.setVisibility(View.GONE);

	}

	/**
	 * 弹出分类选择pop
	 */
	private void showBottomPop(final TextView textView, String[] data) {
		// The callback matches the chosen label against depname in departments or units, depending
		// on ISUNIT at the moment of the pick. If several names match, the last one wins. If none
		// match, the bean keeps its earlier value while the label still changes.
		OATimeWidgit typeWidgit = new OATimeWidgit(activity,
				new PopCallBack() {
					@Override
					public void callBack(Object obj) {
						if (!ISUNIT) { // 选择部门
							for (PedPublishBean p : departments) {
								if (p.depname != null
										&& p.depname.equals(obj)) {
									currentDepartBean = p;
								}
							}

							// Resetting the unit label to 请选择 makes submit's checkTextView demand
							// a fresh unit pick after any department change.
							ped_publis_unitName.setText("请选择");

						} else {
							for (PedPublishBean p : units) {
								if (p.depname != null
										&& p.depname.equals(obj)) {
									currentUnitBean = p;
								}
							}
						}
						textView.setText((String) obj);
					}
				});

		typeWidgit.init(activity, data);

		// Only the age picker gets this extra setup call.
		if (textView.getId() == R.id.ped_publis_ageName) {
			typeWidgit.initDayCurrentNum(24);
		}
		typeWidgit.setAnimationStyle(R.style.pop_style_oa);
		// The pop is anchored at the bottom of the activity's ped_publish view, so the host layout
		// must contain that id.
		typeWidgit.showAtLocation((View) activity.findViewById(R.id.ped_publish),
				Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onClick(View v) {
		// Taps that FastClick flags as rapid repeats are ignored entirely. Every handled tap first
		// closes the soft keyboard.
		if (!FastClick.isFastDoubleClick()) {
			hideSoftInput();
			switch (v.getId()) {

			case R.id.ped_publis_age:
				showBottomPop(ped_publis_ageName, getData());
				break;

			case R.id.ped_publis_department:
				if (NetWorkUtils.isNetworkAvailable()) {
					if (!HTTPING) {
						// Set before the request so getDateSuccess routes the reply into
						// departments.
						ISUNIT = false;
						if (departments == null || departments.size() <= 0) {
							// Top-level departments are requested with parent id "1". After the
							// first successful fetch, the list is served from the field.
							getDepartmentData("1", "185");
						} else {
							String[] departData = new String[departments.size()];
							for (int i = 0; i < departments.size(); i++) {
								departData[i] = departments.get(i).depname;
							}
							showBottomPop(ped_publis_departmentName, departData);
						}
					}
				} else {
					SouYueToast.makeText(activity, "网络异常",
							Toast.LENGTH_SHORT).show();
				}
				break;

			case R.id.ped_publis_unit:

				if (NetWorkUtils.isNetworkAvailable()) {
					if (!HTTPING) {
						// Units require a chosen department. A cached list for its id is shown
						// directly; otherwise the units are fetched with the department id as the
						// parent.
						if (currentDepartBean != null) {
							if (hp.containsKey(currentDepartBean.id)) {
								units = hp.get(currentDepartBean.id);
								String[] unitData = new String[units.size()];
								for (int i = 0; i < units.size(); i++) {
									unitData[i] = units.get(i).depname;
								}
								showBottomPop(ped_publis_unitName, unitData);
							} else {
								getDepartmentData(currentDepartBean.id, "185");
							}

							// ISUNIT stays true until the next department tap, so getDateSuccess
							// handles the pending reply as units and the pop callback matches
							// against units.
							ISUNIT = true;

						} else {
							SouYueToast.makeText(activity, "请先选择部委",
									Toast.LENGTH_SHORT).show();
						}
					}

				} else {
					SouYueToast.makeText(activity, "网络异常",
							Toast.LENGTH_SHORT).show();
				}
				break;

			case R.id.ped_publish_submit:
				if (NetWorkUtils.isNetworkAvailable()) {
					submit();
				} else {
					SouYueToast.makeText(activity, "网络异常",
							Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	}

	/**
	 * 初始化年龄数据
	 */
	private String[] getData() {
		// Builds the strings "1" through "100" in order, 100 entries.
		List<String> data = new ArrayList<String>();

		for (int i = 1; i <= 100; i++) {
			data.add("" + i);
		}
		return data.toArray(new String[data.size()]);
	}

	/**
	 * 清空已输入的报名信息
	 */
	private void clearInputInfo() {

		// Only the text fields, the department and unit labels, and gender are reset. The age
		// label, currentDepartBean and currentUnitBean keep their values.
		ped_publish_name.setText("");
		ped_publish_phone.setText("");
		ped_publish_remark.setText("");

		ped_publis_departmentName.setText("请选择");
		ped_publis_unitName.setText("请选择");

		// 默认选中男性
		ISMAIL = true;
		sexSelect(ped_publis_sex_mail_icon);

	}

	/**
	 * 提交报名信息
	 */
	private void submit() {
		PedPublishBean pBean = new PedPublishBean();

		// The name is required after trimming; for example, "  Li " is sent as "Li".
		if (checkEditText(ped_publish_name, "姓名")) {
			pBean.userName = ped_publish_name.getText().toString().trim();
		} else {
			return;
		}

		pBean.phoneNum = ped_publish_phone.getText().toString();

		// The phone is optional, but a non-empty value must pass checkPhone or submission stops
		// with a toast.
		if (pBean.phoneNum != null && pBean.phoneNum.length() > 0) {
			if (!TradeStringUtil.checkPhone(pBean.phoneNum)) {
				SouYueToast.makeText(activity, "请输入正确的手机号",
						Toast.LENGTH_SHORT).show();
				return;
			}
		}

		// Age is taken as displayed and is not validated.
		pBean.age = ped_publis_ageName.getText().toString();
		pBean.remark = ped_publish_remark.getText().toString();

		// Both labels must differ from 请选择. Because && stops at the first failure, only that
		// check's toast appears and nothing is sent.
		if (checkTextView(ped_publis_departmentName, "部门")
				&& checkTextView(ped_publis_unitName, "单位")) {
			if (ISMAIL) {
				pBean.sex = "1";
			} else {
				pBean.sex = "2";
			}
		} else {
			return;
		}

		progressDialog.showLoading();
		progressDialog.setText("正在提交...");
		publish(pBean);

	}

	/**
	 * 接口：活动报名
	 * 
	 * @param pBean
	 */
	private void publish(PedPublishBean pBean) {

		// Blocks department and unit taps until publishResult clears the flag.
		HTTPING = true;

		User currentUser = SYUserManager.getInstance().getUser();

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userid", currentUser.userId());
		params.put("a_id", "185"); // 活动ID
		params.put("phone", pBean.phoneNum); // 手机号码
		params.put("userName", pBean.userName); // 名字
		params.put("sex", pBean.sex); // 性别 1男 2 女
		params.put("age", pBean.age); // 年龄
		params.put("txtare", pBean.remark); // 备注信息
		
		params.put("desIdCost", "0"); 
		params.put("agree", "1"); 
		params.put("type", "3"); 
		params.put("length ", "1"); 
		params.put("tel", pBean.phoneNum); 
		params.put("yfz", "0"); 
		params.put("md5", "YOUR_MD5_KEY"); 

		// The ids and names come from the beans that the department and unit pops last set.
		params.put("orgID", currentDepartBean.id); // 部门ID
		params.put("departID", currentUnitBean.id); // 单位ID

		params.put("orgName", currentDepartBean.depname); // 部门名字
		params.put("departName", currentUnitBean.depname); // 单位名字

		// The handler is passed by name, so publishResult must keep this name and its (String,
		// File, AjaxStatus) parameters.
		AQueryHelper.loadOrHistoryData(this.aquery,
				TradeUrlConfig.TRADE_PED_ACTIVE_PUBLISH, params, this,
				"publishResult", true);
	}

	/**
	 * 活动报名callBack
	 */
	public void publishResult(String url, File cacheFile, AjaxStatus status) {

		HTTPING = false;
		progressDialog.goneLoading();

		// The body is read from the cache file. "data" is fetched with getString and parsed again,
		// which works whether the server sends a nested object or an encoded JSON string.
		if (status.getCode() == 200) {
			String result = TradeFileUtils.readDataFromFile(cacheFile);
			String msg = "";
			try {
				JSONObject j = new JSONObject(result);
				msg = j.getString("msg");
				String data = j.getString("data");
				JSONObject jData = new JSONObject(data);

				String resultState = jData.getString("status");

				// Statuses "1" and "2" both count as success: the form is cleared, state 2 is
				// stored, the registered label replaces the button and the host restores fragment
				// 3.
				if (resultState.equals("1")
						|| resultState.equals("2")) {
					Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();

					clearInputInfo(); // 提交成功，清楚数据

					sysp.putInt(PedUtils.getPerenceByName("publishState"), 2);

					ped_is_publish.setVisibility(View.VISIBLE);
					ped_publish_submit.setVisibility(View.GONE);

					activity.restoreFramgent(3);
				} else {
					Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
				}

			} catch (Exception e) {
				e.printStackTrace();
				// msg may already hold the server text if parsing failed after it was read.
				// Otherwise the generic failure text is used.
				if (msg == null || msg.length() == 0) {
					msg = "报名失败";
				}
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 隐藏输入法软键盘
	 */
	private void hideSoftInput() {
		InputMethodManager mInputMethodManager = (InputMethodManager) activity
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// With no focused view there is no window token to hide the keyboard from, so nothing
		// happens.
		View cView = activity.getCurrentFocus();
		if (cView != null) {
			mInputMethodManager.hideSoftInputFromWindow(cView.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Serves both levels: parent id "1" returns departments, and a department id returns its
	 * units. Which list the reply fills is decided by ISUNIT in getDateSuccess, not by these
	 * parameters.
	 */
	private void getDepartmentData(String paranetId, String a_id) {
		HTTPING = true;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("parentId", paranetId);
		params.put("a_id", a_id);
		AQueryHelper.loadOrHistoryData(this.aquery,
				TradeUrlConfig.TRADE_PED_DEPARTMENT, params, this,
				"getDateSuccess", true);
	}

	List<PedPublishBean> departments = new ArrayList<PedPublishBean>();
	List<PedPublishBean> units = new ArrayList<PedPublishBean>();

	/**
	 * 获取部门callBack：
	 */
	public void getDateSuccess(String url, File cacheFile, AjaxStatus status) {

		// Cleared before the status check, so a failed request still unblocks further taps.
		HTTPING = false;

		if (status.getCode() == 200) {
			String result = TradeFileUtils.readDataFromFile(cacheFile);
			try {
				JSONObject jsonSuccess = new JSONObject(result);

				if (jsonSuccess != null) {
					JSONArray array = jsonSuccess.getJSONArray("data");
					// An empty array changes nothing and shows no pop. A reply without "data"
					// throws inside getJSONArray and is caught, with the same result.
					if ((array != null) && (array.length() > 0)) {
						if (ISUNIT) {
							units = getJsonData(array);
							if (units.size() > 0) {
								String[] unitData = new String[units.size()];
								for (int i = 0; i < units.size(); i++) {
									unitData[i] = units.get(i).depname;
								}
								showBottomPop(ped_publis_unitName, unitData);
								// Cached under the department that is selected when the reply
								// arrives.
								hp.put(currentDepartBean.id, units);
							}
						} else {
							departments = getJsonData(array);
							if (departments.size() > 0) {
								String[] departData = new String[departments
										.size()];
								for (int i = 0; i < departments.size(); i++) {
									departData[i] = departments.get(i).depname;
								}
								showBottomPop(ped_publis_departmentName,
										departData);
							}
						}

					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 接口检测本人是否报名
	 */
	private void checkPublishState() {
		// The loading card shows until checkResult hides it. HTTPING is not set here, so
		// department taps are still accepted in the meantime.
		progressDialog.showLoading();
		Map<String, Object> data = new HashMap<String, Object>();
		User currentUser = SYUserManager.getInstance().getUser();
		data.put("userId", currentUser.userId());
		data.put("activeId", "185");
		AQueryHelper.loadOrHistoryData(this.aquery,
				TradeUrlConfig.TEADE_PED_CHECK_PUBLISH, data, this,
				"checkResult", true);
	}

	/**
	 * 检测用户是否报名callBack，未报名时显示提交按钮
	 */
	public void checkResult(String url, File cacheFile, AjaxStatus status) {

		progressDialog.goneLoading();

		if (status.getCode() == 200) {
			String result = TradeFileUtils.readDataFromFile(cacheFile);
			try {
				JSONObject j = new JSONObject(result);
				if (j != null) {
					String resultData = j.getString("data");

					JSONObject innerData = new JSONObject(resultData);
					String innerCode = innerData.getString("status");

					// Status "1" means already registered. State 2 is stored, and the method
					// returns before making the scroll layout visible.
					if (innerCode.equals("1")) { // 已经报名

						sysp.putInt(
								PedUtils.getPerenceByName("publishState"), 2);
						
						ped_is_publish.setVisibility(View.VISIBLE);
						ped_publish_submit.setVisibility(View.GONE);
						return;
					} else { // 没有报名

						// Any other status stores state 1 and shows the submit button.
						sysp.putInt(PedUtils.getPerenceByName("publishState"), 1);
						
						ped_is_publish.setVisibility(View.GONE);
						ped_publish_submit.setVisibility(View.VISIBLE);

					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// Reached after a not-registered reply, a parse error or a non-200 code. The last two
		// leave the button visibilities as they were.
		apply_scrollLayout.setVisibility(View.VISIBLE);
	}

	public void showScrollView() {
		// Lets the host reveal the form, for example after checkResult's registered path, which
		// returns without doing so. The null check covers calls made before initView has run.
		if (apply_scrollLayout != null) {
			apply_scrollLayout.setVisibility(View.VISIBLE);
		}
	}

	/** 解析部委、单位数据 */
	public List<PedPublishBean> getJsonData(JSONArray array) {
		List<PedPublishBean> lists = new ArrayList<PedPublishBean>();
		try {
			// A JSONException partway through ends the loop, and the items parsed so far are
			// returned; for example, 2 of 5.
			for (int i = 0; i < array.length(); i++) {
				JSONObject jsonData = array.getJSONObject(i);
				PedPublishBean vo = PedPublishBean.newInstanceWithStr(jsonData);
				lists.add(vo);
			}

		} catch (JSONException e) {
			e.printStackTrace();

		}
		return lists;
	}

	/**
	 * 检查EdittText字段
	 */
	private boolean checkEditText(EditText ed, String str) {
		String content = ed.getText().toString();
		if (content != null) {
			content = content.trim();
		}
		return checkInfo(content, "请输入" + str);
	}

	/**
	 * 检查TextView字段
	 */
	private boolean checkTextView(TextView txt, String str) {
		String content = txt.getText().toString();
		// The placeholder 请选择 counts as empty, so an untouched picker fails the check.
		if (content.equals("请选择")) {
			content = "";
		}
		if (content != null) {
			content = content.trim();
		}
		return checkInfo(content, "请选择" + str);
	}

	private boolean checkInfo(String content, String str) {
		boolean flag = false;
		// On empty content the prompt is toasted and false is returned; for example,
		// checkEditText(name, "姓名") shows 请输入姓名.
		if (content.length() == 0) {
			SouYueToast.makeText(activity, str, Toast.LENGTH_SHORT)
					.show();
		} else {
			flag = true;
		}

		return flag;
	}

	/**
	 * 选择性别
	 * 
	 * @param image
	 */
	private void sexSelect(ImageView image) {
		// Both icons are reset before the given one is highlighted, so exactly one appears
		// selected.
		ped_publis_sex_mail_icon
				.setBackgroundResource(R.drawable.ped_publish_sex_normal);
		ped_publis_sex_femail_icon
				.setBackgroundResource(R.drawable.ped_publish_sex_normal);
		image.setBackgroundResource(R.drawable.ped_pulish_sex_click);
	}
}
