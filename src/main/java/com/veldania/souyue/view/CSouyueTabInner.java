/*
 * Shows one home-page tab, either as a web page for the SPECIAL category or as a pull-to-refresh
 * news list that merges a local database cache with network pages. initView must run first because
 * it binds the views, animations and listeners; setData then binds a HomeBallBean, and initData
 * builds a new adapter and reads the cache. Network calls go out through CMainHttp with request
 * ids 1002 (first load), 1003 (pull refresh), 1004 (load more) and 1005 (dislike); they return in
 * onHttpResponse or onHttpError, and doResponse writes each page to the cache and restores read
 * state. The flags refreshing, mIsInLoading, mPushLoad, hasMore and mLoadDataFromLocal are shared
 * by the listeners and callbacks, and they decide which load may start next.
 */
package com.veldania.souyue.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldania.souyue.R;
import com.veldania.souyue.activity.YaoWenActivity;
import com.veldania.souyue.adapter.HomeAdapter;
import com.veldania.souyue.circle.ui.UIHelper;
import com.veldania.souyue.db.HomePageDBHelper;
import com.veldania.souyue.db.homepage.HomeList;
import com.veldania.souyue.db.homepage.UserHomeList;
import com.veldania.souyue.ent.bitmap.AsyncTask;
import com.veldania.souyue.module.HomeBallBean;
import com.veldania.souyue.module.SearchResult;
import com.veldania.souyue.module.SearchResultItem;
import com.veldania.souyue.net.Http;
import com.veldania.souyue.net.volley.AHttp;
import com.veldania.souyue.net.volley.CMainHttp;
import com.veldania.souyue.net.volley.CVolleyRequest;
import com.veldania.souyue.net.volley.IVolleyResponse;
import com.veldania.souyue.ui.ProgressBarHelper;
import com.veldania.souyue.ui.pulltorefresh.CFootView;
import com.veldania.souyue.ui.pulltorefresh.PullToRefreshBase;
import com.veldania.souyue.ui.pulltorefresh.PullToRefreshListView;
import com.veldania.souyue.ui.webview.CBaseWebView;
import com.veldania.souyue.utils.CVariableKVO;
import com.veldania.souyue.utils.DeviceUtil;
import com.veldania.souyue.utils.IntentUtil;
import com.veldania.souyue.utils.MakeCookie;
import com.veldania.souyue.utils.SYSharedPreferences;
import com.veldania.souyue.utils.SYUserManager;
import com.veldania.souyue.utils.StringUtils;
import com.veldania.souyue.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements ProgressBarClickListener through clickRefresh, OnScrollListener through
 * onScrollStateChanged and onScroll, and IVolleyResponse through the three onHttp callbacks.
 */
public class CSouyueTabInner extends AFragmentBaseView<HomeBallBean> implements
		ProgressBarHelper.ProgressBarClickListener, OnScrollListener,
		IVolleyResponse {

	/**
	 * Registered in onAttachedToWindow and unregistered and set to null in onDetachedFromWindow,
	 * so a detach with no attach before it does nothing.
	 */
	private BroadcastReceiver broadcast;
	public static final int ITEM_HAS_NO_READ = 0;
	public static final int ITEM_HAS_READ = 1;
	/**
	 * Set when a pull refresh sends a 1003 request. It is cleared by the refresh-complete
	 * listener, by unInitView, or by a response for another page, and while it is set a second
	 * pull does not send another request.
	 */
	private boolean mIsInLoading;
	private SYSharedPreferences sysp = SYSharedPreferences.getInstance();

	public static final int FOOT_STATE_LOADING = 0;
	public static final int FOOT_STATE_DONE = 1;
	public static final int FOOT_STATE_ERROR = 2;
	public static final int RESULT_CODE_DISLIKE = 10021;
	public static final int RESULT_CODE_NO_PRIME = 10031;
	public static final int PAGE_SIZE = 20;
	public static final int requestDetailCode = 10001;
	public static final int NEW_TAB_HEIGHT = 35;
	private long mId;

	private static final String SYS_URL = "sysUrl";
	/**
	 * True from the start of a refresh until doResponse, onHttpError or resetNewsTab clears it.
	 * While it is set, the dislike popup does not open and pullToRefresh does not start an
	 * automatic load.
	 */
	private boolean refreshing;

	/**
	 * Set from the more-flag of a 1003 or 1004 response, or set to true when the cache supplies a
	 * first page. onScrollStateChanged reads it to choose between requesting more rows and only
	 * marking the footer done.
	 */
	private boolean hasMore;
	private HomeBallBean homeBallBean;
	private String mUrl;
	private CBaseWebView mWebView;
	private PullToRefreshListView pullToRefreshListView;
	protected TextView mTextNew;
	protected Animation mListViewDelete;
	private String mType;
	protected boolean mIsDestory;
	private HomeAdapter adapter;
	/**
	 * Mirrors the value passed to adapter.setBottomType: 0 for HEADLINE and RECOMMEND, 2 for
	 * INTEREST and 1 for every other category.
	 */
	int mBottomType;

	/**
	 * Counts "new items" banners still on screen. showNewTabs raises it, the slide-out animation
	 * or a destroyed view lowers it, and pull-down is re-enabled only when it is at or below zero.
	 */
	protected int mShowCount;

	private CFootView footerView;
	private int mFootState;
	/**
	 * Gate for load-more. It is cleared just before a 1004 request, so repeated idle scroll events
	 * at the bottom send only one request; every response, error or cached page sets it again.
	 */
	private boolean mPushLoad;
	HomePageDBHelper mDBHelper;
	private CMainHttp mMainHttp;
	/**
	 * Becomes true when load-more finds no network and falls back to database pages. Later
	 * load-mores keep reading the cache until a 1003 refresh resets it.
	 */
	private boolean mLoadDataFromLocal;

	protected Animation mTextNewOutAnim;
	private Animation mTextNewInAnim;
	/**
	 * Both values are computed once in the constructors and appended to the web URL. hasPic is "0"
	 * when the load-on-wifi preference is on and "1" otherwise; wifi is "1" only on a wifi
	 * connection.
	 */
	private String hasPic;
	private String wifi;
	private String mSrpId;
	/**
	 * Gate between reading the cache and the first network fetch: its callback runs the first
	 * fetch or a refresh once doDone has been called by initCache and by pullToRefresh.
	 */
	protected CVariableKVO mKVO;
	protected CVariableKVO mRefreshKVO;
	/**
	 * firstVisibleItem plus visibleItemCount from the last onScroll, which counts header and
	 * footer rows too. It is reset to 0 on each pull refresh.
	 */
	private int visibleLast = 0;
	protected ImageLoader imageLoader;

	// 弹出popupWindow
	private View mPopupView;
	/**
	 * Blocks a second dislike popup while one is showing; it is cleared by the popup's dismiss
	 * listener.
	 */
	boolean mShowPopupWindow;
	protected ProgressBarHelper pbHelp;
	/**
	 * True while initCache is reading the first cached page; the cache callback sets it back to
	 * false.
	 */
	protected boolean mIsReadingCache;

	public CSouyueTabInner(Context context) {
		super(context);
		// The preference and connection state are sampled here only, so a later change of network
		// is not reflected in URLs built afterwards.
		hasPic = sysp.getLoadWifi(getContext()) ? "0" : "1";
		wifi = Http.isWifi(getContext()) ? "1" : "0";
	}

	public CSouyueTabInner(Context context, AttributeSet attrs) {
		super(context, attrs);
		hasPic = sysp.getLoadWifi(getContext()) ? "0" : "1";
		wifi = Http.isWifi(getContext()) ? "1" : "0";
	}

	public CSouyueTabInner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		hasPic = sysp.getLoadWifi(getContext()) ? "0" : "1";
		wifi = Http.isWifi(getContext()) ? "1" : "0";
	}

	@Override
	public void initView() {
		imageLoader = ImageLoader.getInstance();
		initView(CSouyueTabInner.this);
	}

	@Override
	public void unInitView() {
		mWebView.clearHistory();
		mWebView.loadUrl("about:blank");
		mIsInLoading = false;
		if (homeBallBean.getCategory().equals(HomeBallBean.SPECIAL)) {
			pullToRefreshListView.setVisibility(View.INVISIBLE);
			pbHelp.showLoadingUI();
		}
		resetNewsTab();
	}

	@Override
	public void setData(HomeBallBean homeball) {
		this.homeBallBean = homeball;
		mSrpId = homeBallBean.getSrpId() == null ? "" + homeBallBean.getId()
				: homeBallBean.getSrpId();
		mId = homeBallBean.getId();
		mType = homeBallBean.getCategory();
		mIsDestory = false;
		pullToRefreshListView.resetTitle();
		mShowCount = 0;
		resetNewsTab();
		initData();
		pullToRefreshListView.setVisibility(View.VISIBLE);
	}

	/**
	 * Takes the web path for SPECIAL, otherwise builds a fresh HomeAdapter, wires the item
	 * callbacks and starts the cache read. Calling it again throws away the previous adapter and
	 * its rows.
	 */
	private void initData() {
		if (homeBallBean.getCategory().equals(HomeBallBean.SPECIAL)) {
			pullToRefreshListView.setVisibility(View.GONE);
			mWebView.setmProcess(this.pbHelp);
			mWebView.setVisibility(View.GONE);
			cleanWebviewData();
			// The parameters are joined with "&", so the bean URL is expected to already contain a
			// query. For example "…?a=1" becomes "…?a=1&hasPic=1&wifi=0".
			mUrl = homeBallBean.getUrl() + "&hasPic=" + hasPic + "&wifi="
					+ wifi;
			MakeCookie.synCookies(getContext(), mUrl);
			// Only a blank page is loaded here; pullToRefresh or clickRefresh loads the real URL
			// later.
			mWebView.loadUrl("about:blank");
			pbHelp.showLoadingUI();
			mWebView.setDestory(false);
		} else {
			// webview not visible
			pbHelp.showLoadingUI();
			mKVO = new CVariableKVO(2, new CVariableKVO.KVOCallback() {
				// If the cache filled the adapter, the loading UI is hidden and a visual pull
				// refresh is started. Otherwise the loading UI stays up and a 1003 request is sent
				// with lastID "0" and the adapter's first id.
				@Override
				public void doCallback() {
					Log.v(this.getClass().getName(), "arg done");
					if (pullToRefreshListView != null
							&& adapter.getCount() > 0) {
						// has cache
						Log.v(this.getClass().getName(), "arg gone loading");
						pbHelp.goneLoadingUI();
						pullToRefreshListView.startRefresh();
					} else {
						// not has cache
						Log.v(this.getClass().getName(), "arg done loading");
						pbHelp.showLoadingUI();
						refreshing = true;
						getHomeBallContentList(1003, "0", adapter.getFirstId(),
								true);
					}
				}
			});
			mWebView.setVisibility(View.GONE);
			mWebView.setDestory(true);
			pullToRefreshListView.setVisibility(View.VISIBLE);
			adapter = new HomeAdapter(mContext);
			if (homeBallBean.getCategory().equals(HomeBallBean.HEADLINE)
					|| homeBallBean.getCategory().equals(
							HomeBallBean.RECOMMEND)) {
				adapter.setBottomType(0);
				mBottomType = 0;
			} else if (homeBallBean.getCategory().equals(
					HomeBallBean.INTEREST)) {
				mBottomType = 2;
				adapter.setBottomType(2);
			} else {
				mBottomType = 1;
				adapter.setBottomType(1);
			}
			adapter.setOnItemSourceClick(new HomeAdapter.onItemSourceClick() {
				// Circle-category items open the circle index. Other items go to YaoWenActivity
				// when they carry a non-empty channel id, and to the SRP page otherwise.
				@Override
				public void onClick(SearchResultItem _item) {
					if ("兴趣圈圈吧".equals(_item.category())) {
						UIHelper.showCircleIndex(mActivity, _item.srpId(),
								_item.keyword(), _item.interestName(),
								_item.getInterestLogo());
					} else {
						_item.isHeadlineTop();
						String channelid = _item.getChannelId();
						if (channelid != null && !channelid.equals("")) {
							Intent intent = new Intent(mContext,
									YaoWenActivity.class);
							intent.putExtra("interest_name",
									_item.getChannelName());
							mContext.startActivity(intent);
						} else {
							IntentUtil.gotoSouYueSRP(mContext, _item.keyword(),
									_item.srpId(), "");
						}
					}
				}
			});
			adapter.setmOnItemAddClick(new HomeAdapter.onItemAddClick() {
				// Ignored while a refresh is running or a popup is already open. The popup sits
				// just to the right of the tapped view, and tapping it removes the row and sends
				// the dislike.
				@Override
				public void onItemAddClick(View v, final int pos,
						final SearchResultItem _item) {
					if (refreshing) {
						return;
					}
					if (mShowPopupWindow)
						return;
					// On SDK 11 and lower the flag is never set, so this guard does not stop
					// repeated taps there.
					if (android.os.Build.VERSION.SDK_INT > 11) {
						mShowPopupWindow = true;
					}
					mPopupView = LayoutInflater.from(mContext).inflate(
							R.layout.popup_window_unintersting, null);

					final PopupWindow mPopView = new PopupWindow(mPopupView,
							ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					mPopView.setBackgroundDrawable(mContext.getResources()
							.getDrawable(R.drawable.homepage_popup_bg));
					mPopView.setFocusable(true);
					mPopView.setOutsideTouchable(true);
					final SearchResultItem item = _item;
					final int positionIndex = pos;
					final View mView = v;
					int position[] = new int[2];
					// Window coordinates of the anchor: a view at x=600 with width 60 puts the
					// popup's left edge at 660, level with the view's top.
					mView.getLocationInWindow(position);
					mPopView.setAnimationStyle(R.style.home_page_pop_style);
					mPopView.showAtLocation(mMainView, Gravity.LEFT
							+ Gravity.TOP, position[0] + mView.getWidth(),
							position[1]);
					// 更新popWindow的状态
					mPopView.update();
					mPopView.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							mShowPopupWindow = false;
						}
					});

					mPopupView.setOnClickListener(new View.OnClickListener() {
						// The row is animated out before the 1005 response arrives. The item is
						// attached to the request so onHttpResponse can delete its cached row
						// afterwards.
						@Override
						public void onClick(View v) {
							mPopView.dismiss();
							doListDeleteAnimation(item, positionIndex);
							mMainHttp.doDisLike(1005,
									SYUserManager.getInstance().getToken(),
									item.url(), item.getBlog_id() + "",
									item.getInterest_id() + "",
									CSouyueTabInner.this, item);
						}
					});
				}
			});

			// The cache read must start before setAdapter, because its callback may fill this
			// adapter and call mKVO.doDone at any time after this point.
			initCache();
			pullToRefreshListView.onUpdateTime(adapter.getChannelTime());
			pullToRefreshListView.setAdapter(adapter);
		}
	}

	private void cleanWebviewData() {
		mWebView.clearFormData();
		mWebView.clearHistory();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public void setDestory(boolean des) {
		mIsDestory = des;
		mWebView.clearHistory();
		mWebView.loadUrl("about:blank");
		pbHelp.showLoadingUI();
		pullToRefreshListView.setVisibility(View.INVISIBLE);
		resetNewsTab();
	}

	protected void doListDeleteAnimation(final SearchResultItem item,
			final int positionIndex) {
		ListView lv = (ListView) pullToRefreshListView.getRefreshableView();
		int first = lv.getFirstVisiblePosition();
		int index = positionIndex - first + 1;
		View view = lv.getChildAt(index);
		if (view != null) {
			final ViewGroup vvv = (ViewGroup) view;
			final SearchResultItem posi = item;
			vvv.setVisibility(View.INVISIBLE);
			mListViewDelete.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationStart(Animation animation) {
				}

				public void onAnimationEnd(Animation animation) {
					doListPushUpAnimation(vvv, posi);
				}

				public void onAnimationRepeat(Animation animation) {
				}
			});
			vvv.clearAnimation();
			vvv.startAnimation(mListViewDelete);
		}
	}

	protected void doListPushUpAnimation(final ViewGroup vvv,
			final SearchResultItem posi) {
		final int initialHeight = vvv.getMeasuredHeight();

		Animation anim = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime,
					Transformation t) {
				vvv.getLayoutParams().height = initialHeight
						- (int) (initialHeight * interpolatedTime);
				vvv.requestLayout();
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};
		anim.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				vvv.setVisibility(View.VISIBLE);
				for (int i = 0; i < vvv.getChildCount(); i++) {
					vvv.getChildAt(i).setVisibility(View.VISIBLE);
				}
				adapter.deleteData(posi);
				adapter.notifyDataSetChanged();
			}

			public void onAnimationRepeat(Animation animation) {
			}
		});
		anim.setDuration(300);
		vvv.clearAnimation();
		vvv.startAnimation(anim);
		for (int i = 0; i < vvv.getChildCount(); i++) {
			vvv.getChildAt(i).setVisibility(View.INVISIBLE);
		}
	}

	private void initCache() {
		// SRP tabs skip the database: the gate is reset and a 1002 request is sent straight away.
		// Other tabs read the newest cached page, using the largest long value as the last id, and
		// call mKVO.doDone whether rows were found or not.
		mIsReadingCache = true;
		if (mType.equals(HomeBallBean.SRP)) {
			mKVO.reset(0);
			getHomeBallContentList(1002, "0", "0", false);
		} else {
			getCache(Long.MAX_VALUE + "", new DataCallBack<List<SearchResultItem>>() {
				@Override
				public void callback(List<SearchResultItem> items) {
					// A null list, which DBhelperAsync returns when the read throws, is handled
					// like an empty cache.
					int l = items == null ? 0 : items.size();
					if (l == 0) {
						// no cache
						if (pbHelp != null) {
							pbHelp.showLoadingUI();
						}
					} else {
						setFootDone();
						hasMore = true;
						mPushLoad = true;
						if (pbHelp != null) {
							pbHelp.goneLoadingUI();
						}
						adapter.setDatas(items);
					}
					mKVO.doDone();
					mIsReadingCache = false;
				}
			});
		}
	}

	/**
	 * _pullType 1002 首次加载 1003 下拉刷新 1004 上拉获得更多
	 * 
	 * @param _pullType
	 * @param lastID
	 * @param indexId
	 */
	private void getHomeBallContentList(int _pullType, String lastID,
			String indexId, boolean refresh) {
		switch (_pullType) {
		case 1002: // first get the data from net
			mMainHttp.getHomeBallContentList(_pullType, mType, mId,
					homeBallBean.getKeyword(), mSrpId, "0", adapter.getFirstId(), refresh, this);
			break;
		case 1003:
			mLoadDataFromLocal = false;
			mMainHttp.getHomeBallContentList(_pullType, mType, mId,
					homeBallBean.getKeyword(), mSrpId, lastID, indexId, refresh, this);
			break;
		case 1004:// load more
			// Load-more goes to the network only while the network is up and the tab is not
			// already paging from the cache. SRP tabs have no cache, so without network they only
			// show the footer error and re-arm mPushLoad.
			if (AHttp.isNetworkAvailable() && !mLoadDataFromLocal) {
				setFootLoading();
				mMainHttp.getHomeBallContentList(_pullType, mType, mId,
						homeBallBean.getKeyword(), mSrpId, lastID, indexId, refresh,
						this);
			} else if (mType.equals(HomeBallBean.SRP)) {
				mPushLoad = true;
				footerView.setNetError();
			} else {
				mLoadDataFromLocal = true;
				setFootLoading();
				getCache("" + lastID,
						new DataCallBack<List<SearchResultItem>>() {

							@Override
							public void callback(List<SearchResultItem> data) {
								// An empty cached page ends paging with a toast. mPushLoad is
								// re-armed in both branches so that a later scroll can try again.
								if (data == null || data.size() == 0) {
									// cache without
									setFootDone();
									Utils.makeToast(mContext,
											R.string.cricle_no_more_data);
								} else {
									adapter.addMore(data);
								}
								mPushLoad = true;
							}
						});
			}
			break;
		default:
			break;
		}
	}

	private void setFootLoading() {
		// Puts the footer back if it has been removed, then shows its loading state.
		if (pullToRefreshListView != null) {
			// change foot state
			footerView.setLoading();
			footerView.setVisibility(View.VISIBLE);
			final ListView view = pullToRefreshListView.getRefreshableView();
			if (view.getFooterViewsCount() == 0) {
				view.addFooterView(footerView);
			}
		}
	}

	private void setFootDone() {
		// change foot state
		if (pullToRefreshListView != null) {
			final ListView view = pullToRefreshListView.getRefreshableView();
			if (view.getFooterViewsCount() > 0) {
				footerView.setVisibility(View.VISIBLE);
				footerView.setLoadDone();
			}
		}
	}

	/**
	 * The callback has a raw type, so the unchecked List<SearchResultItem> it receives comes from
	 * DBhelperAsync.
	 */
	private void getCache(String _lastId, DataCallBack callBack) {
		DBhelperAsync async = new DBhelperAsync(callBack);
		async.execute(_lastId);
	}

	class DBhelperAsync extends
			AsyncTask<String, Integer, List<SearchResultItem>> {

		DataCallBack<List<SearchResultItem>> mCallBack;

		public DBhelperAsync(DataCallBack<List<SearchResultItem>> callback) {
			this.mCallBack = callback;
		}

		@Override
		protected List<SearchResultItem> doInBackground(String... params) {
			final String userid = SYUserManager.getInstance().getUserId();
			List<SearchResultItem> list = null;
			if (userid == null) {
				Log.e(this.getClass().getName(), "userid is null");
				list = new ArrayList<SearchResultItem>();
			} else {
				try {
					list = mDBHelper.getData(userid,
							homeBallBean.getCategory(), mId + "", params[0], PAGE_SIZE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return list;
		}

		@Override
		protected void onPostExecute(List<SearchResultItem> o) {
			super.onPostExecute(o);
			mCallBack.callback(o);
		}
	}

	private void addCache(JsonArray _items, List<SearchResultItem> _sers) {
		// Pairs the i-th raw JSON element with the i-th parsed item, so _sers must hold at least
		// as many entries as _items. Each row key is id_category_dateid: tab 7 with category
		// "headline" and date "123" gives "7_headline_123". RECOMMEND uses the item id instead of
		// the date.
		int l = _items.size();
		final List<HomeList> items = new ArrayList<HomeList>(l);
		for (int i = 0; i < l; i++) {
			String dateid;
			if (mType.equals(HomeBallBean.RECOMMEND)) {
				dateid = _sers.get(i).id();
			} else {
				dateid = _sers.get(i).date();
			}
			String data = _items.get(i).toString();
			// The raw JSON is stored on the item as well as in the database row.
			_sers.get(i).setAllDataString(data);
			String id_type_time = mId + "_" + homeBallBean.getCategory() + "_"
					+ dateid;
			HomeList item = new HomeList(id_type_time, "" + mId,
					homeBallBean.getCategory(), dateid, data);

			items.add(item);
		}
		final String userid = SYUserManager.getInstance().getUserId();
		// With no user id nothing is written. Otherwise the rows are inserted on a separate
		// thread, so the response handler does not wait for the database.
		if (userid == null) {
			// test:
			Utils.makeToastTest(getContext(), "userid 为 null 了，请查证！");
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				mDBHelper.addData(userid, items);
			}
		}).start();
	}

	private void setHasRead(SearchResultItem item) {
		// Uses the same id-or-date choice as addCache and setListHasRead, so the read flag lands
		// on the row key those methods use.
		final String dataid = mType.equals(HomeBallBean.RECOMMEND) ? item.id() : item.date();
		final String userid = SYUserManager.getInstance().getUserId();
		if (userid == null) {
			// test:
			Utils.makeToastTest(getContext(), "userid 为 null 了，请查证！");
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				mDBHelper.setHasRead(userid, mId + "", mType, dataid);
			}
		}).start();
	}

	private void initView(View view) {
		// Binds the views and shared singletons, builds the banner and delete animations, attaches
		// the footer, and registers the item, scroll, refresh, time and complete listeners.
		mMainView = view;
		mMainHttp = CMainHttp.getInstance();
		mDBHelper = HomePageDBHelper.getInstance();
		mWebView = (CBaseWebView) view.findViewById(R.id.cover_webview);
		pullToRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.pull_to_refresh_list);
		pbHelp = new ProgressBarHelper(mActivity,
				view.findViewById(R.id.ll_data_loading));
		pbHelp.setProgressBarClickListener(this);
		mTextNew = (TextView) view.findViewById(R.id.homepage_recommend);
		// The banner slides in from one NEW_TAB_HEIGHT above its place and slides back out over
		// 500 ms. When the slide-out ends, mShowCount is lowered on the next UI pass and
		// resetNewsTab runs.
		mTextNewInAnim = new TranslateAnimation(0, 0,
				-DeviceUtil.dip2px(mContext, NEW_TAB_HEIGHT), 0);
		// 新建两个持续500毫秒的动画
		mTextNewOutAnim = new TranslateAnimation(0, 0, 0,
				-DeviceUtil.dip2px(mContext, NEW_TAB_HEIGHT));
		mTextNewOutAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mTextNew.clearAnimation();
				mTextNew.post(new Runnable() {
					@Override
					public void run() {
						mShowCount--;
						resetNewsTab();
					}
				});
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		mTextNewOutAnim.setDuration(500);
		mTextNewInAnim.setDuration(500);
		mTextNewInAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mTextNew.clearAnimation();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		mListViewDelete = AnimationUtils.loadAnimation(mContext,
				R.anim.right_out);
		pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is the leading row and positions past getCount() are the footer, so
				// only real items are opened. The item is marked read in memory and in the
				// database before it is routed by category.
				SearchResultItem item = (SearchResultItem) parent
						.getItemAtPosition(position);
				if (position != 0 && position <= adapter.getCount()) {
					// set item has read
					item.hasRead_$eq(true);
					adapter.notifyDataSetChanged();
					setHasRead(item);

					// Search-news items open the detail page unless they are the headline-top
					// entry, which opens the YaoWen list. Circle items use the home detail page,
					// and every other item uses the detail page with request code 1002.
					if ("新闻搜索".equals(item.category())) {
						boolean isHeadTop = item.isHeadlineTop();
						if (!isHeadTop) {
							// cover main 控制详情
							if (homeBallBean.getCategory().equals("headline")) {
								item.setChannel("头条");
							}
							// Measures how long skipDetailPage takes and logs it.
							long cur = System.currentTimeMillis();
							IntentUtil.skipDetailPage(mActivity, item,
									requestDetailCode);
							long cur1 = System.currentTimeMillis();
							long pre = cur1 - cur;
							Log.v(this.getClass().getName(), "init Detail db:"
									+ pre);
						} else {
							IntentUtil.gotoSouYueYaoWen(mContext);
						}
					} else if ("兴趣圈圈吧".equals(item.category())) {
						IntentUtil.skipHomeDetailPage(mActivity, item,
								1002);
					} else {
						IntentUtil.skipDetailPage(mActivity, item,
								1002);
					}
				}
			}
		});
		footerView = (CFootView) mActivity.getLayoutInflater().inflate(
				R.layout.list_refresh_footer, null);
		footerView.initView();
		setFootDone();
		pullToRefreshListView.getRefreshableView().addFooterView(footerView);
		pullToRefreshListView.setOnScrollListener(this);
		pullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						visibleLast = 0;
						refreshing = true;
						if (!CMainHttp.isNetworkAvailable()) {
							UIHelper.ToastMessage(mContext,
									R.string.cricle_manage_networkerror);
							refreshing = false;
							pullToRefreshListView.onRefreshComplete();
						} else {
							if (!mIsInLoading) {
								pullToRefreshListView.setCanPullDown(false);
								mIsInLoading = true;
								String index = adapter.getFirstId();
								if (mType.equals(HomeBallBean.INTEREST)) {
									index = adapter.getFirstDateId();
								}
								getHomeBallContentList(1003, "0", index, true);
							}
						}
					}
				});
		pullToRefreshListView
				.setOnTimeRefreshListener(new PullToRefreshBase.OnTimeRefreshListener() {
					@Override
					public void onTimeRefresh() {
						if (adapter == null
								|| adapter.getChannelTime() == null) {
							return;
						}
						String time = StringUtils.convertDate(adapter
								.getChannelTime());
						pullToRefreshListView.onUpdateTime(time);
					}
				});
		pullToRefreshListView
				.setOncompleteListener(new PullToRefreshBase.OnCompleteRefreshListener() {
					@Override
					public void onCompleteRefresh() {
						if (mShowCount <= 0) {
							pullToRefreshListView.setCanPullDown(true);
						}
						mIsInLoading = false;
					}
				});
	}

	@Override
	public void pullToRefresh(boolean force) {
		if (!homeBallBean.getCategory().equals(HomeBallBean.SPECIAL)) {
			String tag = homeBallBean.getCategory() + "_" + homeBallBean.getId();
			boolean autoLoad ;
			if (force) {
				autoLoad = !refreshing; 
			}
			else {
				autoLoad = Utils.isTimeExpire(tag) && !refreshing;
			}
			if (autoLoad ) {
				refreshing = true;
				if (mKVO.isDone() && pullToRefreshListView != null
						&& adapter.getCount() > 0) {
					pullToRefreshListView.startRefresh();
				} else {
					mKVO.doDone();
				}
			}
		} else {
			mWebView.setVisibility(View.VISIBLE);
			pullToRefreshListView.setVisibility(View.GONE);
			mWebView.setmProcess(this.pbHelp);
			pbHelp.showLoadingUI();
			cleanWebviewData();
			mWebView.setVisibility(View.GONE);
			mUrl = homeBallBean.getUrl() + "&hasPic=" + hasPic + "&wifi="
					+ wifi;
			Log.v(this.getClass().getName(), "home load url:" + mUrl);
			MakeCookie.synCookies(getContext(), mUrl);
			mWebView.loadUrl(mUrl);
		}
	}

	public void resetNewsTab() {
		// Returns the list's header to its resting state: refreshing is cleared, pull-down
		// re-enabled, the banner hidden and every animation stopped.
		refreshing = false;
		pullToRefreshListView.setCanPullDown(true);
		pullToRefreshListView.resetTitle();
		mTextNew.setVisibility(View.GONE);
		mTextNew.clearAnimation();
		mMainView.clearAnimation();
		mShowCount = 0;
	}

	@Override
	public void updateViewList() {
		Log.v(this.getClass().getName(), "----------刷新字体");
		if (homeBallBean.getCategory().equals(HomeBallBean.SPECIAL)) {
			mWebView.updateWebViewFont();
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 显示提示已经更新了多少篇
	 * 
	 * @param num
	 * @param type
	 */
	private void showNewTabs(int num, String type) {
		// 更新提示框
		if (num > 0) {
			String showstr;
			if (type.equals(HomeBallBean.RECOMMEND)) {
				showstr = mContext.getString(R.string.homepage_recommend, num);
			} else {
				showstr = mContext.getString(R.string.homepage_update, num);
			}
			mTextNew.setText(showstr);
			if (mShowCount <= 0 || isShown()) {
				if (refreshing) {
					pullToRefreshListView.setSpaceTop(-DeviceUtil.dip2px(
							mContext, NEW_TAB_HEIGHT));
					mShowCount++;
					mTextNew.setVisibility(View.VISIBLE);
					mTextNew.startAnimation(mTextNewInAnim);
					mTextNew.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (mIsDestory) {
								mShowCount--;
								resetNewsTab();
							} else {
								if (mShowCount > 0) {
									mMainView.startAnimation(mTextNewOutAnim);
								}
							}
						}
					}, 2000);
				}
			}
		} else {
			pullToRefreshListView.setSpaceTop(0);
			refreshing = false;
		}
	}

	@Override
	public void clickRefresh() {
		if (mType.equals(HomeBallBean.SPECIAL)) {
			pbHelp.showLoadingUI();
			mWebView.setVisibility(View.GONE);
			MakeCookie.synCookies(getContext(), homeBallBean.getUrl());
			mUrl = homeBallBean.getUrl() + "&hasPic=" + hasPic + "&wifi="
					+ wifi;
			mWebView.loadUrl(mUrl);
		} else {
			getHomeBallContentList(1002, "0", "0", true);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Image loading pauses during touch scroll and fling and resumes once the list is idle.
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			imageLoader.resume();
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			imageLoader.pause();
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
			imageLoader.pause();
			break;
		default:
			break;
		}

		// Load-more starts only when the list is idle, the last visible position has reached the
		// item count and mPushLoad is armed. With 20 items, first visible 15 and 7 visible,
		// visibleLast is 22, which triggers the load.
		int itemsLastIndex = adapter.getCount();
		if (itemsLastIndex >= 0 && scrollState == SCROLL_STATE_IDLE
				&& visibleLast >= itemsLastIndex && mPushLoad) {
			// 滑到底部后自动加载，判断listview已经停止滚动并且最后可视的条目等于adapter的条目
			if (hasMore) {
				String lastId = adapter.getLastId();
				if (mType.equals(HomeBallBean.INTEREST)) {
					lastId = adapter.getLastDataId();
				}
				mPushLoad = false;
				getHomeBallContentList(1004, lastId, "0", true);
			} else {
				if (adapter.getCount() != 0) {
					// cache without
					setFootDone();
				}
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		try {
			Log.v(this.getClass().getName(),
					"souyue tab inner:atatch " + homeBallBean.getTitle());
			broadcast = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					Log.v(this.getClass().getName(), "收到广播");
					String time = intent.getStringExtra("time");
					if (adapter != null && (mType.equals(HomeBallBean.RECOMMEND)||mType.equals(HomeBallBean.HEADLINE))) {
						adapter.deleteData(time);
						adapter.notifyDataSetChanged();
					}
				}
			};
			mContext.registerReceiver(broadcast, new IntentFilter(
					"HOME_LIST_DELETE"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		Log.v(this.getClass().getName(),
				"souyue tab inner:detached " + homeBallBean.getTitle());
		try {
			if (broadcast != null) {
				mContext.unregisterReceiver(broadcast);
				broadcast = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Kept for onScrollStateChanged, which compares it with the adapter's count.
		visibleLast = firstVisibleItem + visibleItemCount;
	}

	public boolean getRefreshing() {
		return this.refreshing;
	}

	public void setHeight(int height) {
		pullToRefreshListView.setMinimumHeight(height);
	}

	/**
	 * Receives cached pages from DBhelperAsync.
	 */
	public static abstract interface DataCallBack<T> {
		abstract public void callback(T data);
	}

	@Override
	public void onHttpStart(CVolleyRequest _request) {
	}

	@Override
	public void onHttpResponse(CVolleyRequest _request) {
		// Once setDestory(true) has run, late responses are ignored until setData clears the flag.
		if (!mIsDestory) {
			int id = _request.getmId();

			switch (id) {
			case 1002:
			case 1003:
			case 1004:
				// Responses for 1002/1003/1004 are tagged with the page id and a "type" param. A
				// response is dropped when either one differs from this view's id or category. Only
				// when both match is it applied here.
				long thisid = (Long) _request.getKeyValueTag("id");
				String type = _request.getParams("type");
				if (thisid != mId || !mType.equals(type)) {
					// not this page
					mIsInLoading = false;
					return;
				}
				List<Object> result = (List<Object>) _request.getResponse();
				doResponse(id, result);
				adapter.notifyDataSetChanged();
				break;
			case 1005:
				// A dislike succeeded, so its cached row is deleted, keyed by id for RECOMMEND and
				// by date otherwise.
				SearchResultItem item = (SearchResultItem) _request.getKeyValueTag("SEARCH_ITEM");
				mDBHelper.deleteData(SYUserManager.getInstance().getUserId(),
						mType.equals(HomeBallBean.RECOMMEND) ? item.id() : item.date());
				break;
			default:
				break;
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void doResponse(int id, List<Object> result) {
		JsonArray jsonArray = (JsonArray) result.get(1);
		SearchResult sea = (SearchResult) result.get(0);
		List<SearchResultItem> items = sea.items();
		if (!mType.equals(HomeBallBean.SRP)) {
			addCache(jsonArray, items);
		}
		mPushLoad = true;
		String tag = mType + "_" + mId;
		setListHasRead(items);// read cache
		switch (id) {
		case 1002:
			adapter.addDatas(items);
			if (adapter.getCount() == 0) {
				pbHelp.showNoData();
			} else {
				// Restarts the expiry timer that pullToRefresh checks through Utils.isTimeExpire
				// with the same category_id tag.
				Utils.resetTime(tag);
				pbHelp.goneLoadingUI();
			}
			refreshing = false;
			break;
		case 1003:
			pullToRefreshListView.onRefreshComplete();
			boolean hasm = (Boolean) result.get(2);
			setFootDone();
			// With the more-flag set, the list is replaced by this page and paging goes back to
			// the network. Otherwise non-SRP rows are merged through addDatas, while SRP rows
			// still replace the list.
			if (hasm) {
				adapter.setDatas(items);
				mPushLoad = true;
				mLoadDataFromLocal = false;
				hasMore = true;
			} else {
				if (mType.equals(HomeBallBean.SRP)) {
					adapter.setDatas(items);
				} else {
					adapter.addDatas(items);
				}
			}
			if (!mType.equals(HomeBallBean.SRP)) {
				showNewTabs(items.size(), mType);
			} else {
				refreshing = false;
			}
			if (adapter.getCount() == 0) {
				pbHelp.showNoData();
			} else {
				pbHelp.goneLoadingUI();
				Utils.resetTime(tag);
			}
			break;
		case 1004:
			// An empty page with no more data marks the footer done. A non-empty page is appended
			// and waits for the next scroll.
			hasMore = (Boolean) result.get(2);
			// 如果请求返回数值有效
			if (items.size() > 0) {
				adapter.addMore(items);
			} else {
				if (!hasMore) {
					setFootDone();
				}
			}
			break;
		}
	}

	// read cache and set read state
	private void setListHasRead(List<SearchResultItem> items) {
		// Loads the user's read-cache map and marks each item read only when its
		// id_category_dateid row has read value "1"; every other item, including one with no row,
		// is set unread.
		final String userid = SYUserManager.getInstance().getUserId();
		if (userid == null) {
			Log.e(this.getClass().getName(), "userid is null");
			return;
		}
		HashMap<String, UserHomeList> map = mDBHelper
				.getUserListDaoReadCache(userid);
		String dateid;
		for (SearchResultItem i : items) {
			if (mType.equals(HomeBallBean.RECOMMEND)) {
				dateid = i.id();
			} else {
				dateid = i.date();
			}
			String id_type_time = mId + "_" + homeBallBean.getCategory() + "_"
					+ dateid;
			UserHomeList lis = map.get(id_type_time);
			if (lis != null && lis.getRead() != null && lis.getRead().equals("1")) {
				i.hasRead_$eq(true);
			} else {
				i.hasRead_$eq(false);
			}
		}
	}

	@Override
	public void onHttpError(CVolleyRequest _request) {
		if (!mIsDestory) {
			int id = _request.getmId();
			if (id == 1002 || id == 1004 || id == 1003) {
				long thisid = (Long) _request.getKeyValueTag("id");
				String type = _request.getParams("type");
				if (thisid != mId && !mType.equals(type)) {
					// not this page
					mIsInLoading = false;
					return;
				}
			}

			mPushLoad = true;
			switch (id) {
			case 1002:
				if (adapter.getCount() == 0) {
					pbHelp.showNetError();
				} else {
					pbHelp.goneLoadingUI();
				}
				refreshing = false;
				break;
			case 1003:
				if (adapter.getCount() == 0) {
					pbHelp.showNetError();
				}
				refreshing = false;
				pullToRefreshListView.onRefreshComplete();
				break;
			case 1004:
				UIHelper.ToastMessage(mContext,
						R.string.cricle_manage_networkerror);
				// The footer switches to its error state, and mPushLoad, set just above, lets the
				// next bottom scroll try again.
				mFootState = FOOT_STATE_ERROR;
				footerView.setNetError();
				break;
			default:
				UIHelper.ToastMessage(mContext,
						R.string.cricle_manage_networkerror);
				break;
			}
		}
	}
}
