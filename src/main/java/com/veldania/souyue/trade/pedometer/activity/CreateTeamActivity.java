/*
 * Runs a form for creating a team, which is submitted in two stages: first the logo file is
 * uploaded, then the team data is posted. The province and city come from a local city database
 * and are picked in bottom pop-ups. Up to three tags come from a drop-down list, members come from
 * PedSelectMemberActivity, and the logo is taken with the camera or picked from the gallery, then
 * cropped and written to one fixed JPEG file. On submit, checkInputValue fills the tags, area and
 * members fields, upLoadBitmap sends the logo, and uploadSuccess passes the returned URL to
 * commitTeamInfo, which posts it. UI callbacks and the submit path share state through fields such
 * as proviceValue, cityValue, markValue, hasPic and isCommit.
 */
package com.veldania.souyue.trade.pedometer.activity;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.google.gson.JsonObject;
import com.tuita.sdk.im.db.module.Contact;
import com.veldania.souyue.R;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.ent.util.DensityUtil;
import com.veldania.souyue.net.Http;
import com.veldania.souyue.net.HttpJsonResponse;
import com.veldania.souyue.net.volley.CRequestProcess;
import com.veldania.souyue.net.volley.CVolleyRequest;
import com.veldania.souyue.trade.net.TradeUrlConfig;
import com.veldania.souyue.trade.pedometer.adapter.CreateTeamAddMarkAdapter;
import com.veldania.souyue.trade.pedometer.adapter.MemberGridViewAdapter;
import com.veldania.souyue.trade.pedometer.model.CityBean;
import com.veldania.souyue.trade.pedometer.model.PersonItem;
import com.veldania.souyue.trade.pedometer.model.QzInfo;
import com.veldania.souyue.trade.pedometer.time.OATimeWidgit;
import com.veldania.souyue.trade.pedometer.utils.CityDBUtils;
import com.veldania.souyue.trade.pedometer.utils.PopWindowUtils;
import com.veldania.souyue.trade.ui.CardLoadingHelper;
import com.veldania.souyue.trade.util.FastClick;
import com.veldania.souyue.trade.util.TradeFileUtils;
import com.veldania.souyue.trade.util.TradeStringUtil;
import com.veldania.souyue.trade.view.ObserverScrollView;
import com.veldania.souyue.ui.SouYueToast;
import com.veldania.souyue.utils.ImageUtil;
import com.veldania.souyue.utils.LogDebugUtil;
import com.veldania.souyue.utils.SYInputMethodManager;
import com.veldania.souyue.utils.SYUserManager;
import com.veldania.souyue.utils.StringUtils;
import com.veldania.souyue.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建团队
 *
 */

public class CreateTeamActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Target width in pixels that compressBitmap divides the decoded image width by to choose a
	 * sample size.
	 */
	public static final float DISPLAY_WIDTH = 150f;

	/**
	 * Target height, used the same way as DISPLAY_WIDTH for the image height.
	 */
	public static final float DISPLAY_HEIGHT = 150f;

	// 缩放后的手机像素的存放大小

	private static final int MAXNUMOFPIXELS = 400 * 640;

	/**
	 * Directory on external storage that holds the logo; onCreate creates it so that later writes
	 * to the logo file can open their stream.
	 */
	private String filePath = Environment.getExternalStorageDirectory() + "/PedCache";
	private String fileName = "logo.jpeg";

	/**
	 * Full path of the logo file, built once when the field is initialised, so reassigning
	 * filePath or fileName later does not change it; setPicToView writes it and upLoadBitmap
	 * uploads it.
	 */
	private String detailPath = filePath + File.separator + fileName;

	/**
	 * Opened in onCreate, queried by the province and city pickers, and closed in onDestroy.
	 */
	private CityDBUtils dbUtils = null;
	/**
	 * Kept after the province pop-up so getCodeByName can map the chosen name back to its code.
	 */
	private List<CityBean> provinces = null;// 省份容器
	private List<CityBean> citys = null;// 城市容器

	private List<CityBean> district = null;// 地区

	/**
	 * Stays empty until a province is chosen; cityClick refuses to open the city list while it is
	 * empty.
	 */
	private String provinceCode = "";// 当前选中省的code

	/**
	 * Request code for the member picker, distinct from 1, 2 and 3, which onActivityResult uses
	 * for gallery, camera and crop.
	 */
	public static final int SELECT_MEMBER_INDEX = 10;
	private LinearLayout ped_province_layout, ped_city_layout;
	private TextView ped_province_txt, ped_city_txt;
	private LinearLayout ped_create_add_layout;
	private TextView ped_create_add_txt;
	private EditText team_name_edt, team_introduction_edt;
	private ImageView ped_add_member_img;
	private RadioButton secret_radio;
	private EditText phone;
	private Button submit;
	private GridView gridView = null;

	private ObserverScrollView scroll_layout;
	
	LinearLayout alreadyCreateLayout;
	/**
	 * Members returned by the picker, each turned into a PersonItem holding the chat id and
	 * avatar; it feeds both the grid and the members parameter.
	 */
	private ArrayList<PersonItem> memberList = new ArrayList<PersonItem>();
	private MemberGridViewAdapter memberAdapter = null;

	private CreateTeamAddMarkAdapter markAdapter = null;
	private PopWindowUtils popWindowUtils = null;

	/**
	 * Loading overlay shown while the upload and commit run, and hidden again on each completion
	 * or error path.
	 */
	CardLoadingHelper commitLoading = null;
	private AQuery aQuery = null;
	/**
	 * Sends the create-team POST; because the request registers this activity as its callback,
	 * results arrive in onHttpResponse or onHttpError.
	 */
	CRequestProcess mVolley = null;


	/**
	 * Used here only to upload the logo file.
	 */
	private Http http;

	/**
	 * The order matters: the layout must be set before initView and CardLoadingHelper look up
	 * views, and the cache directory must exist before any logo is written.
	 */
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.ped_create_team_layout);
		File file = new File(filePath);
		if (!file.exists()) {
			file.mkdirs();
		}
		dbUtils = new CityDBUtils(this);
		popWindowUtils = new PopWindowUtils(this);
		http = new Http(this);
		aQuery = new AQuery(this);
		initView();

		mVolley = new CRequestProcess(this, "souyue3.5");
		commitLoading = new CardLoadingHelper(CreateTeamActivity.this, findViewById(R.id.load_root_card), true);

		checkIsQz();
	}

	/**
	 * Binds the views, registers this activity as the click listener, and creates the first member
	 * grid while memberList is still empty.
	 */
	private void initView() {
		alreadyCreateLayout = (LinearLayout)findView(R.id.create_already);
		((TextView) findViewById(R.id.activity_bar_title)).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.activity_bar_title)).setText("创建团队");

		ped_province_layout = (LinearLayout) findViewById(R.id.ped_province_layout);
		ped_province_layout.setOnClickListener(this);
		ped_city_layout = (LinearLayout) findViewById(R.id.ped_city_layout);
		ped_city_layout.setOnClickListener(this);
		ped_province_txt = (TextView) findViewById(R.id.ped_province_txt);
		ped_city_txt = (TextView) findViewById(R.id.ped_city_txt);
		ped_create_add_layout = (LinearLayout) findViewById(R.id.ped_create_add_layout);
		ped_create_add_layout.setOnClickListener(this);
		ped_create_add_txt = (TextView) findViewById(R.id.ped_create_add_txt);
		team_name_edt = (EditText) findViewById(R.id.team_name_edt);
		// The limit is in the units counted by TradeStringUtil.computerStrLen; the toast divides
		// it by two with integer division, so 29 is shown as 14.
		setEditChangeListener(team_name_edt, 29);// 输入框限制14个汉字
		team_introduction_edt = (EditText) findViewById(R.id.team_introduction_edt);
		setEditChangeListener(team_introduction_edt, 400);// 输入框限制200个汉字
		ped_add_member_img = (ImageView) findViewById(R.id.ped_add_member_img);
		ped_add_member_img.setOnClickListener(this);
		secret_radio = (RadioButton) findViewById(R.id.secret_radio);
		phone = (EditText) findViewById(R.id.phone);
		submit = (Button) findViewById(R.id.submit);
		submit.setOnClickListener(this);
		gridView = (GridView) findViewById(R.id.ped_member_grid);
		// With no members yet, getData returns only the trailing add tile; the last argument is
		// the member count, 0 here.
		memberAdapter = new MemberGridViewAdapter(this, getData(), 0);
		gridView.setAdapter(memberAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// A tile whose img is empty opens the member picker, and that includes the trailing
			// tile getData appends; the current selection is passed along and is null before the
			// first pick.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PersonItem item = (PersonItem) parent.getItemAtPosition(position);
				if (item != null && TextUtils.isEmpty(item.img)) {
					// 添加成员
					Intent intent = new Intent(CreateTeamActivity.this, PedSelectMemberActivity.class);
					Bundle b = new Bundle();
					b.putSerializable("memberList", selContacts);
					intent.putExtra("b", b);
					startActivityForResult(intent, SELECT_MEMBER_INDEX);
				}
			}
		});

		scroll_layout = (ObserverScrollView) findView(R.id.scroll_layout);
		scroll_layout.setScrollViewListener(new ObserverScrollView.ScrollViewListener() {

			// A scroll of more than 5 pixels collapses the ktxz content panel and shows its arrow;
			// showKtxz expands it again.
			@Override
			public void onScrollChanged(ObserverScrollView scrollView, int x, int y, int oldx, int oldy) {
				if (Math.abs(y - oldy) > 5) {
					findViewById(R.id.ktxz_content).setVisibility(View.GONE);
					findViewById(R.id.ktxz_jt).setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * Attaches a watcher that trims the field to maxlenght units as the user types.
	 */
	private void setEditChangeListener(final EditText edt, final int maxlenght) {
		edt.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			// Writing the trimmed text calls this method again, but the trimmed value is already
			// within the limit, so the second pass changes nothing and there is no loop; the
			// cursor is moved to the end after the reset.
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String str = s.toString();
				String value = TradeStringUtil.computerStrLen(str, maxlenght);
				if (!str.equals(value)) {
					edt.setText(value);
					edt.setSelection(value.length());
					Toast.makeText(CreateTeamActivity.this, "最多" + maxlenght/2 + "个文字", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * Handles request codes 1 for gallery, 2 for camera, 3 for crop and 10 for member selection.
	 * Any result other than RESULT_OK is ignored, so a cancelled crop keeps the previous logo and
	 * hasPic.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {

			switch (requestCode) {

			case 1:// 相册回调

				if (data != null) {
					Uri uri = data.getData();

					// The gallery Uri goes straight to the system crop step, whose result comes
					// back as request code 3.
					startPhotoZoom(uri);
				}

				break;

			case 2:// 拍照回调

				if (imageFileUri != null) {
					// imageFileUri is the MediaStore row that takePicture inserted; resolving it
					// to a file path lets the EXIF rotation be read.
					String picPath = Utils.getPicPathFromUri(imageFileUri, this);
					int degree = 0;
					if (!StringUtils.isEmpty(picPath)) {
						degree = ImageUtil.readPictureDegree(picPath);
					}

					Matrix matrix = new Matrix();
					if (degree != 0) {
						matrix.preRotate(degree);
					}

					LogDebugUtil.v("Huang", "imageFileUri != null--picPath=" + picPath);

					// A file Uri built from the resolved path is preferred; if no path could be
					// resolved, the content Uri is cropped directly.
					Uri uri = StringUtils.isEmpty(picPath) ? imageFileUri : Uri.fromFile(new File(picPath));
					startPhotoZoom(uri);
				} else {
					SouYueToast.makeText(this, "图片获取异常", Toast.LENGTH_SHORT).show();
				}

				break;
			case 3: // 截图回调
				if (data != null) {
					// Because the crop was started with return-data true, the cropped bitmap comes
					// back in the extras.
					setPicToView(data);
				}
				break;

			case SELECT_MEMBER_INDEX:

				ArrayList<Contact> contacts = null;
				// The picker returns its selection under the bundle extra "bundle", key
				// "selMembers"; it replaces the previous selection completely.
				Bundle bundle1 = data.getBundleExtra("bundle");
				if (bundle1 != null) {
					contacts = (ArrayList<Contact>) bundle1.getSerializable("selMembers");
				}
				if (contacts != null) {
					selContacts = contacts;
					setMember(contacts);
				}

				break;

			}

		}
	}

	private void scaleAndSaveBitmap(String picPath) {
		File cacheDir = ImageUtil.getDiskCacheDir(this, "cardexception_temporary");
		String pathName = ImageUtil.getFileName(picPath);
		if (TextUtils.isEmpty(pathName))
			pathName = "" + System.currentTimeMillis();

		Bitmap extractThumbNail = ImageUtil.extractThumbNail(picPath);
		Bitmap zoomImg = ImageUtil.zoomImg(extractThumbNail, ped_add_member_img.getWidth(), ped_add_member_img.getWidth());
		ped_add_member_img.setImageBitmap(ImageUtil.getRoundCornerRect(zoomImg, 10, true));
		Bitmap b = ImageUtil.getSmallBitmap(picPath, MAXNUMOFPIXELS);
		ImageUtil.saveBitmap(this, b, cacheDir, pathName + ".jpg");
		imageFileUri = null;

	}

	/**
	 * Builds a new adapter from teamMarks each time the list opens. The selection lives in
	 * selMarkCount, markValue and the static CreateTeamAddMarkAdapter.selectMarks map, which
	 * onDestroy clears.
	 */
	private void initPop(int wide) {
		markAdapter = new CreateTeamAddMarkAdapter(this, getMarkData(teamMarks));
		popWindowUtils.showMarkListPop(markAdapter, wide);
		popWindowUtils.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {

			}
		});
		popWindowUtils.setOnPopItemClickListener(new AdapterView.OnItemClickListener() {

			// The branch is chosen from the checkbox state before it is toggled at the end; the
			// placeholder label is cleared first so that a tag is never appended after it.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CreateTeamAddMarkAdapter.ViewHolder hoder = (CreateTeamAddMarkAdapter.ViewHolder) view.getTag();
				String title = (String) parent.getItemAtPosition(position);
				if ("添加".equals(markValue.trim())){
					markValue = "";
				}
				// Ticking is refused once three tags are selected, and the early return leaves the
				// checkbox untouched.
				if (!hoder.checkBox.isChecked()) {
					// 勾选
					if (selMarkCount == 3) {
						Toast.makeText(CreateTeamActivity.this, "最多选三项", Toast.LENGTH_SHORT).show();
						return;
					}
					CreateTeamAddMarkAdapter.selectMarks.put(title, true);
					selMarkCount++;
					hoder.add_bg.setBackgroundColor(Color.WHITE);
					// markValue is a list of tags, each followed by a space: after ticking two it
					// reads "徒步 龙舟 ". Unticking removes "title " from it, and checkInputValue
					// later splits it on spaces.
					markValue += title + " ";
				} else {
					// 去掉勾选
					CreateTeamAddMarkAdapter.selectMarks.remove(title);
					selMarkCount--;
					hoder.add_bg.setBackgroundColor(Color.parseColor("#f1f2f3"));
					markValue = markValue.replace(title + " ", "");
				}
				hoder.checkBox.toggle();

				// When every tag has been unticked the label goes back to the placeholder, which
				// checkInputValue treats as no tag selected.
				if (StringUtils.isEmpty(markValue.trim())) {
					markValue = "添加";
				}
				ped_create_add_txt.setText(markValue);
			}
		});

	}

	/**
	 * Rebuilds memberList from the picked contacts and replaces the grid adapter so that the grid
	 * height and the trailing tile are recomputed.
	 */
	private void setMember(ArrayList<Contact> it) {
		if (it != null) {
			memberList.clear();
			for (int i = 0; i < it.size(); i++) {

				Contact con = it.get(i);
				PersonItem p = new PersonItem();
				p.id = "" + con.getChat_id();
				p.img = con.getAvatar();
				memberList.add(p);
			}
			memberAdapter = new MemberGridViewAdapter(CreateTeamActivity.this, getData(), memberList.size());
			gridView.setAdapter(memberAdapter);

		}
	}

	/**
	 * Returns at most nine members plus one trailing add tile, whose image depends on whether more
	 * than nine members exist. It also sets the grid height: six or more items take 100dp and
	 * fewer take 50dp. For example, 4 members make 5 items and 50dp, while 5 members make 6 items
	 * and 100dp.
	 */
	private List<PersonItem> getData() {
		List<PersonItem> listItems = new ArrayList<PersonItem>();
		if (memberList != null) {
			PersonItem person = new PersonItem();
			if (memberList.size() > 9) {
				listItems.addAll(memberList.subList(0, 9));
				person.img_path = R.drawable.ped_creade_team_gengduo;
			} else {
				listItems.addAll(memberList);
				person.img_path = R.drawable.ped_create_team_gengduo1;
			}
			listItems.add(person);
		}
		// Reads the grid's layout params, so gridView must already be found; the cast assumes its
		// parent is a LinearLayout.
		LinearLayout.LayoutParams paramas = (LinearLayout.LayoutParams) gridView.getLayoutParams();
		if (listItems.size() > 5) {
			paramas.height = DensityUtil.dip2px(this, 100);
			paramas.width = LinearLayout.LayoutParams.MATCH_PARENT;
		} else {
			paramas.height = DensityUtil.dip2px(this, 50);
			paramas.width = LinearLayout.LayoutParams.MATCH_PARENT;
		}
		gridView.setLayoutParams(paramas);
		return listItems;
	}

	/**
	 * 当省份点击的时候，显示省份列表
	 */
	public void provinceClick() {
		// If the query throws, provinces keeps its earlier value, which is null the first time,
		// and ListToArray then returns null.
		try {
			provinces = dbUtils.getProvinces();

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Tells the pop-up callback that the pick is a province rather than a city.
		isProvince = true;
		showBottomPop(ped_province_txt, ListToArray(provinces));
	}

	/**
	 * 当城市点击的时候，显示城市列表
	 */
	public void cityClick() {
		if (!"".equals(provinceCode)) {
			try {
				// For these four province codes the list holds the districts under the code plus
				// 100, so "110000" queries "110100"; every other province lists its cities by
				// province code.
				if ("110000".equals(provinceCode) || "120000".equals(provinceCode) || "310000".equals(provinceCode) || "500000".equals(provinceCode)) {
					int code = Integer.parseInt(provinceCode);
					citys = dbUtils.getDistrictsByCcode("" + (code + 100));
				} else {
					citys = dbUtils.getCitysByPcode(provinceCode);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			isProvince = false;
			showBottomPop(ped_city_txt, ListToArray(citys));
		} else {
			Toast.makeText(this, "请选择省市", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * 显示底部的PopWindow,并且发生数据，地区等等
	 *
	 */
	private void showBottomPop(final TextView textView, String[] list) {
		// Shows a bottom pop-up anchored to ped_publish; the chosen name is written into the given
		// TextView.
		OATimeWidgit typeWidgit = new OATimeWidgit(this, new OATimeWidgit.PopCallBack() {
			// isProvince is read when the pick happens, so it reflects whichever picker opened
			// last. A province pick also stores the code and resets the city label to the "地市"
			// placeholder.
			@Override
			public void callBack(Object obj) {
				textView.setText((String) obj);
				if(isProvince){
					proviceValue =( String) obj;
					provinceCode = getCodeByName((String) obj, provinces);
					ped_city_txt.setText("地市");
				}else{
					cityValue = (String) obj;
				}
			}
		});
		typeWidgit.init(this,list);
		typeWidgit.setAnimationStyle(R.style.pop_style_oa);
		typeWidgit.showAtLocation((View) findViewById(R.id.ped_publish), Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 通过一个名称，从底部弹出列表容器中遍历，返回所对应的的code
	 *
	 * @param pName
	 *            名称
	 * @param list
	 *            ，集合容器
	 * @return code ，返回该pname所对应的code
	 */
	private String getCodeByName(String pName, List<CityBean> list) {
		// Returns the code of the first entry whose name matches, or an empty string when nothing
		// matches, which keeps the city picker blocked.
		String code = "";
		for (CityBean type : list) {
			if (pName.equals(type.cityName)) {
				code = type.cityCode;
				break;
			}
		}
		return code;
	}

	/**
	 * 将集合中的内容获取出来，并且转换为一个String类型的数组。
	 *
	 * @param list
	 *            list集合
	 * @return arr 返回转换好的数组
	 */
	private String[] ListToArray(List<CityBean> list) {
		// Returns null for a null or empty list rather than an empty array.
		String[] arr;
		if (list == null || list.size() == 0) {
			arr = null;
			return arr;
		}
		arr = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			arr[i] = list.get(i).cityName;
		}
		return arr;
	}

	/**
	 * selectMarks is static and would otherwise carry ticked tags into the next instance of this
	 * screen; the city database is closed here.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		CreateTeamAddMarkAdapter.selectMarks.clear();

		if (dbUtils != null) {
			dbUtils.closeDatabase();
		}
	}

	/**
	 * Rapid double taps are dropped. While offline, every button here is refused, including the
	 * province and city pickers that only read local data.
	 */
	@Override
	@TargetApi(16)
	public void onClick(View v) {
		if (!FastClick.isFastDoubleClick()) {
			if (!Http.isNetworkAvailable()) {
				Toast.makeText(this, "当前无网络", Toast.LENGTH_SHORT).show();
			} else {
				switch (v.getId()) {
				case R.id.submit:

					try {
						// isCommit blocks a second submit while an upload or commit is running;
						// checkInputValue also fills tags, area and members as a side effect.
						if (!isCommit && checkInputValue()) {
							upLoadBitmap();
					}
					} catch (Exception e) {
						if (commitLoading != null) {
							commitLoading.goneLoading();
						}
						Toast.makeText(this, "参数有误", Toast.LENGTH_SHORT).show();
					}


					break;
				case R.id.ped_province_layout:
					hideSoftInput();
					provinceClick();
					break;
				case R.id.ped_city_layout:
					cityClick();
					break;
				case R.id.ped_create_add_layout:
					hideSoftInput();
					// The drop-down is given the width of the tag row and is shown only when the
					// adapter has items.
					initPop(v.getMeasuredWidth());
					if (markAdapter.getCount() > 0 && popWindowUtils != null)
						popWindowUtils.showAsDropDown(v, 0, 0);
					break;
				case R.id.ped_add_member_img:
					hideSoftInput();
					showChoosePicture(v);
					break;
				}
			}
		}
	}

	/**
	 * Hides the keyboard for whichever view currently has focus, if any.
	 */
	private void hideSoftInput() {
		InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View cView = getCurrentFocus();
		if (cView != null) {
			mInputMethodManager.hideSoftInputFromWindow(cView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}


	private void showChoosePicture(View v) {
		// The first listener starts the camera and the second opens the gallery with request code
		// 1; both dismiss the chooser first.
		popWindowUtils.showChoosePicture(v.getRootView(),new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				popWindowUtils.dismiss();
				takePicture();
			}
		} ,new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popWindowUtils.dismiss();
				// 图库
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(intent, 1);
			}
		});
	}

	/**
	 * Copies the tag array into a new list for the adapter.
	 */
	private List<String> getMarkData(String str[]) {
		List<String> list = new ArrayList<String>();

		for (int i = 0; i < str.length; i++) {
			list.add(str[i]);
		}

		return list;
	}

	/**
	 * Hides the keyboard before finishing so it does not stay open over the previous screen.
	 */
	@Override
	public void onBackPressClick(View view) {
		SYInputMethodManager inputManager = new SYInputMethodManager(this);
		inputManager.hideSoftInput();
		finish();
	}

	/**
	 * Switches between the expanded ktxz content and its collapsed arrow.
	 */
	public void showKtxz(View v){
		if(findViewById(R.id.ktxz_jt).getVisibility() == View.VISIBLE){
			findViewById(R.id.ktxz_content).setVisibility(View.VISIBLE);
			findViewById(R.id.ktxz_jt).setVisibility(View.GONE);
		}else{
			findViewById(R.id.ktxz_content).setVisibility(View.GONE);
			findViewById(R.id.ktxz_jt).setVisibility(View.VISIBLE);
		}
	}

	private Map<String, Object> params = new HashMap<String, Object>();
	/**
	 * Logo URL stored by uploadSuccess and sent as the logo parameter.
	 */
	private String url = "";
	/**
	 * Tags, area and members are filled by checkInputValue just before the upload and read by
	 * commitTeamInfo.
	 */
	private String tags = "";
	private String area = "";
	private String members = "";
	/**
	 * Province and city names set by the pop-up callback; checkInputValue treats empty values or
	 * the placeholder labels as unselected.
	 */
	private String proviceValue = "";
	private String cityValue = "";

	/**
	 * Sets isCommit before uploading so repeated taps are refused. The current user id is parsed
	 * as a long, and a parse failure throws to onClick's catch.
	 */
	private void upLoadBitmap(){

				//上传
		if (commitLoading != null) {
			commitLoading.showLoading();
		}
		isCommit = true;
		http.uploadUserHead(this,Long.parseLong(SYUserManager.getInstance().getUserId()), new File(detailPath));
	}

	/**
	 * A non-empty URL continues to the team POST; an empty one ends the submit by hiding the
	 * overlay, clearing isCommit and reporting the failure.
	 */
	public void uploadSuccess(String url){
		this.url = url;
		if(!StringUtils.isEmpty(url)){
			commitTeamInfo();
		}else{
			if (commitLoading != null) {
				commitLoading.goneLoading();
			}
			isCommit = false;
			Toast.makeText(this, "队标上传失败", Toast.LENGTH_SHORT).show();
		}

	}
	// 拍照摄像的File路径和Uri
	private Uri imageFileUri;

	private String picPath = null;

	/**
	 * Set only after a cropped logo has been written to detailPath; checkInputValue requires it.
	 */
	private boolean hasPic = false;

	/**
	 * Number of ticked tags, kept between 0 and 3 by the pop-up item handler.
	 */
	private int selMarkCount = 0;
	private String markValue = "";
	/**
	 * Last selection returned by the member picker, passed back to it when it opens again; null
	 * until then.
	 */
	private ArrayList<Contact> selContacts = null;

	private boolean isProvince = false;// 是否选择省份
	/**
	 * True from upLoadBitmap until a failed upload, a response or an error clears it.
	 */
	private boolean isCommit = false; // 是否正在提交

	/**
	 * 压缩
	 */
	private void compressBitmap() {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(picPath, opts);

		int mWidth = (int) Math.ceil(opts.outWidth / (float) DISPLAY_WIDTH);

		int mHeight = (int) Math.ceil(opts.outHeight / (float) DISPLAY_HEIGHT);

		if (mWidth > 1 && mHeight > 1) {
			if (mWidth > mHeight) {
				opts.inSampleSize = mWidth;
			} else {
				opts.inSampleSize = mHeight;
			}
		}

		opts.inJustDecodeBounds = false;
		Bitmap bit = BitmapFactory.decodeFile(picPath, opts);

		// 保存图片
		FileOutputStream b = null;
		try {
			b = new FileOutputStream(filePath + File.separator + fileName);
		} catch (FileNotFoundException e1) {

			e1.printStackTrace();
		}

		bit.compress(Bitmap.CompressFormat.JPEG, 70, b);
		try {
			b.flush();
		} catch (IOException e) {

			e.printStackTrace();
		}
		try {
			b.close();
		} catch (IOException e) {

			e.printStackTrace();
		}
	}

	/**
	 * 拍照
	 */
	private void takePicture() {
		// Inserts an empty MediaStore image row to get an output Uri for the camera; the Uri is
		// kept in imageFileUri for request code 2. A missing camera app or a failed insert only
		// shows a toast.
		try {
			imageFileUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
			if (imageFileUri != null) {
				Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				i.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
				if (Utils.isIntentSafe(this, i)) {
					startActivityForResult(i, 2);
				} else {
					SouYueToast.makeText(this, getString(R.string.dont_have_camera_app), Toast.LENGTH_SHORT).show();
				}
			} else {
				SouYueToast.makeText(this, getString(R.string.cant_insert_album), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			SouYueToast.makeText(this, getString(R.string.cant_insert_album), Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Checks the fields in order, and the first failure shows its toast and returns false. The
	 * introduction must reach 30 units by computerStrLen. On success it builds the request values,
	 * for example tags "徒步,龙舟" and area "province-city".
	 */
	private boolean checkInputValue() throws Exception {
		boolean content = false;
		if (StringUtils.isEmpty(team_name_edt.getText().toString())) {
			Toast.makeText(this, "团队名称不能为空!", Toast.LENGTH_SHORT).show();
			team_name_edt.setFocusable(true);
			team_name_edt.requestFocus();
		} else if (StringUtils.isEmpty(team_introduction_edt.getText().toString()) || TradeStringUtil.computerStrLen(team_introduction_edt.getText().toString()) < 30) {
			Toast.makeText(this, "团队简介不能小于15个汉字!", Toast.LENGTH_SHORT).show();
			team_introduction_edt.setFocusable(true);
			team_introduction_edt.requestFocus();
		} else if (StringUtils.isEmpty(phone.getText().toString())) {
			Toast.makeText(this, "联系方式不能为空!", Toast.LENGTH_SHORT).show();
			phone.setFocusable(true);
			phone.requestFocus();
		} else if(!TradeStringUtil.checkPhone(phone.getText().toString())){
			Toast.makeText(this, "联系方式格式不正确!", Toast.LENGTH_SHORT).show();
		}else if (StringUtils.isEmpty(proviceValue)||"省市".equals(proviceValue) || StringUtils.isEmpty(cityValue) || "地市".equals(cityValue)) {
			Toast.makeText(this, "请选择所在地!", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isEmpty(ped_create_add_txt.getText().toString()) || "添加".equals(ped_create_add_txt.getText().toString())) {
			Toast.makeText(this, "请选择项目标签!", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isEmpty(phone.getText().toString())) {
			Toast.makeText(this, "请输入联系方式!", Toast.LENGTH_SHORT).show();
		} else if (!hasPic) {
			Toast.makeText(this, "请选择队标!", Toast.LENGTH_SHORT).show();
		} else {
			// Member ids are joined with commas and the current user id is added last, so ids 7
			// and 9 with user 5 give "7,9,5".
			String membersStr = "";
			for (PersonItem item : memberList) {
				membersStr += item.id+",";
			}
			membersStr+=SYUserManager.getInstance().getUserId();
			String markStr = ped_create_add_txt.getText().toString();
			// The trailing space in the label yields no trailing empty element, because
			// String.split drops trailing empty strings: "徒步 龙舟 " gives two elements, then
			// "徒步,龙舟," before the last comma is cut off.
			String [] mark = markStr.split(" ");
			markStr = "";
			for(int i=0;i<mark.length;i++){
				markStr+=mark[i]+",";
			}
			tags = markStr.substring(0,markStr.length() - 1);
			area = proviceValue+"-"+cityValue;
			members = membersStr;
			content = true;

		}
		return content;
	}

	/**
	 * Posts the team with a 50000 ms timeout. The logo parameter is the uploaded URL with
	 * "!android" appended, and type is "1" when the secret radio is checked and "0" otherwise.
	 */
	public void commitTeamInfo() {
		CVolleyRequest request = new CVolleyRequest();
		request.setmTimeOut(50000);
		request.addParams("userid", SYUserManager.getInstance().getUserId());
		request.addParams("username", SYUserManager.getInstance().getUserName());
		request.addParams("interest_name", team_name_edt.getText().toString());
		request.addParams("logo", url+"!android");
		request.addParams("type", secret_radio.isChecked() ? "1" : "0");
		request.addParams("phone", phone.getText().toString());
		request.addParams("desc", team_introduction_edt.getText().toString());
		request.addParams("tag", tags);
		request.addParams("members", members);
		request.addParams("area", area);
		request.addParams("app_name", TradeUrlConfig.IGID);
		request.setCallBack(this);
		request.setForceRefresh(true);
		request.setUrl(TradeUrlConfig.PED_CREATE_TEAM_PATH);
		request.setmMethod(1);// POST
		mVolley.doRequest(request);

	}
	/**
	 * Clears the overlay and isCommit before parsing so the form can be used again whatever the
	 * result. The server msg is always shown; state "200" closes the screen and sends a local
	 * "JoinSuccess" broadcast. A missing key is only logged.
	 */
	@Override
	public void onHttpResponse(CVolleyRequest _request) {
		super.onHttpResponse(_request);
		if (commitLoading != null) {
			commitLoading.goneLoading();
		}
		isCommit = false;
		HttpJsonResponse response = (HttpJsonResponse)_request.getResponse();
		JsonObject json = response.json;
		String jsonString =json.toString();
		try {

			final JSONObject object = new JSONObject(jsonString);
			String msg = object.getString("msg");
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
			if ("200".equals(object.getString("state"))) {
				finish();
				LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("JoinSuccess"));
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}

	}

	/**
	 * Any request failure re-enables submit and reports a timeout.
	 */
	@Override
	public void onHttpError(CVolleyRequest _request) {
		super.onHttpError(_request);
		if (commitLoading != null) {
			commitLoading.goneLoading();
		}
		isCommit = false;
		Toast.makeText(this, "请求超时", Toast.LENGTH_SHORT).show();
	}


	/**
	 * Starts the system crop activity on the image with request code 3 and the bitmap returned in
	 * the result extras.
	 */
	public void startPhotoZoom(Uri uri) {
		LogDebugUtil.v("FAN", "startPhotoZoom URL: " + uri);
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop为true是设置在开启的intent中设置显示的view可以剪裁
		intent.putExtra("crop", "true");

		// aspectX aspectY是宽高的比例

		intent.putExtra("aspectX", 1);
		// A 1:1 ratio makes the logo square.
		intent.putExtra("aspectY", 1);

		// outputX outputY是剪裁图片的宽高
		intent.putExtra("outputX", 200);
		// Asks for a 200 by 200 output; setPicToView still enlarges any side that comes back
		// smaller.
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);

	}

	// 裁剪后显示
	private void setPicToView(Intent picdata) {

		// Writes the cropped bitmap as a quality 90 JPEG over the single logo file. The preview is
		// updated and hasPic set only if the file then exists.
		Bundle extras = picdata.getExtras();

		if (extras != null) {

			Bitmap photo = extras.getParcelable("data");
			// Each side below 200 pixels is raised to 200 on its own, so a 150 by 200 result
			// becomes 200 by 200 without keeping its aspect ratio.
			int width = photo.getWidth() >= 200 ? photo.getWidth() : 200;// 宽高不足200时放大到200
			int height = photo.getHeight() >= 200 ? photo.getHeight() : 200;
			if (photo.getWidth() < 200 || photo.getHeight() < 200)
				photo = Bitmap.createScaledBitmap(photo, width, height, false);
			FileOutputStream b = null;
			try {
				b = new FileOutputStream(filePath + File.separator + fileName);

				photo.compress(Bitmap.CompressFormat.JPEG, 90, b);

			} catch (FileNotFoundException e) {
				e.printStackTrace();
				SouYueToast.makeText(this, R.string.upload_photo_fail, Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				b.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				b.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Confirms that the write produced the file that upLoadBitmap will send.
			boolean exit = new File(detailPath).exists();
			if (!exit) {
				SouYueToast.makeText(this, R.string.upload_photo_fail, Toast.LENGTH_SHORT).show();
			} else {
				ped_add_member_img.setImageBitmap(ImageUtil.getRoundCornerRect(photo, 10, true));
				hasPic = true;
			}
		}

	}


	private void checkIsQz(){
	}


	/**
	 * Only an HTTP 200 status is handled: the cached response file is read and QzInfo.checkIsQz
	 * decides whether ped_exitcircle is shown. Any other status leaves its visibility unchanged.
	 */
	public void checkIsQzCallBack(String url, File cacheFile, AjaxStatus status){

		if(status.getCode() == 200){
			String str = TradeFileUtils.readDataFromFile(cacheFile);
			boolean isQz = QzInfo.checkIsQz(str);
			if(isQz){
				findViewById(R.id.ped_exitcircle).setVisibility(View.VISIBLE);
			}else{
				findViewById(R.id.ped_exitcircle).setVisibility(View.GONE);

			}
		}

	}



	/**
	 * The 22 tag names offered in the tag drop-down, in display order.
	 */
	private static String[] teamMarks = new String[] {
		"徒步", "自行车","旅行","登山攀岩","滑雪溜冰",
		"拓展","武术","健身操","气功","龙舟",
		"垂钓","漂流","射击射箭","马术","舞龙舞狮",
		"足球","篮球","排球","网球","高尔夫球",
        "航模","其他"
    };

	public static int wide = 0;


}
