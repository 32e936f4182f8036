/*
 * Shows a swipeable splash guide and then opens the home screen. On create it loads the built-in
 * drawables trade_index_0 to trade_index_4 by reflection, reads a cached JSON config from shared
 * preferences, and checks each listed image's cached file against its stored version. Stale files
 * move to a backup directory, and undecodable files are deleted. Each page becomes an
 * IndicatorPair that prefers a downloaded file and falls back to a built-in drawable. With no
 * pairs from the config all defaults are used, and with none at all it goes straight home. The
 * skip button and a left fling on the last page both run onClick, which starts NewHomeActivity and
 * finishes.
 */
package com.veldania.souyue.trade.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.veldania.souyue.R;
import com.veldania.souyue.activity.NewHomeActivity;
import com.veldania.souyue.module.PushInfo;
import com.veldania.souyue.trade.model.IndexData_Img;
import com.veldania.souyue.trade.model.IndicatorPair;
import com.veldania.souyue.utils.ImageUtil;
import com.veldania.souyue.utils.LogDebugUtil;
import com.veldania.souyue.utils.SYSharedPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 程序启动界面
 */
public class SplashIndexImgsActivity extends Activity implements
		View.OnClickListener {
	/**
	 * Cached images are named by zero-based page position plus this suffix, e.g. 0.jpg.
	 */
	public static final String IMG_SUF = ".jpg";
	private static String LOG_TAG = "SplashIndexImgsActivity";
	private ViewPager splash_pager;
	private LinearLayout splash_point_linear;

	private LayoutInflater mInflate;

	/** 手势 */
	private GestureDetector detector;

	/** 是否是从微信点击的启动界面 */
	private boolean isFromWX;
	private PushInfo pushInfo = new PushInfo();

	/** 是否是第一次点击返回键 */
	private boolean firstBack = true;

	/* 最后一次点击时间 */
	private long exitTime = 0;

	private int maxNumOfPixels;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// defImgs must be filled before the page list is built further down.
		initDefImgs();
		int screeWidth = getWindowManager().getDefaultDisplay().getWidth();
		int screeHeight = getWindowManager().getDefaultDisplay().getHeight();
		// The screen area is the pixel budget given to ImageUtil.getSmallBitmap, e.g. 1080 × 1920
		// = 2,073,600.
		maxNumOfPixels = screeWidth * screeHeight;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trade_splash_index_imgs);
		// This replaces the default PushInfo, and the result is null when the intent carries no
		// push_info extra.
		pushInfo = (PushInfo) getIntent().getSerializableExtra("push_info");
		LogDebugUtil.v(LOG_TAG, "pushInfo=" + pushInfo);
		isFromWX = getIntent().getBooleanExtra("isFromWX", false);
		imgsCache = new File(getFilesDir(), "index_imgs_cache");
		imgsRecCache = new File(getFilesDir(), "index_imgs_recdir");
		mInflate = LayoutInflater.from(this);
		// One third of the screen width is the minimum fling distance, e.g. 360 px on a 1080 px
		// screen.
		flaggingWidth = getDM();
		GuideViewTouch guideViewTouch = new GuideViewTouch();
		// The detector gets every touch through dispatchTouchEvent, not through a single view.
		detector = new GestureDetector(guideViewTouch);
		if (sys == null)
			sys = SYSharedPreferences.getInstance();
		findViewById(R.id.iv_skip).setOnClickListener(this);
		splash_point_linear = (LinearLayout) findViewById(R.id.splash_point_linear);

		SplashPagerAdapter adapter = new SplashPagerAdapter();
		splash_pager = ((ViewPager) findViewById(R.id.splash_pager));
		splash_pager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrollStateChanged(int arg0) {
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}

					@Override
					public void onPageSelected(int position) {
						// lastPoint is the index of the dot currently highlighted; only the old
						// and new dots are redrawn.
						if (lastPoint != position) {
							splash_point_linear.getChildAt(lastPoint)
									.setBackgroundResource(
											R.drawable.trade_feature_point);
							splash_point_linear
									.getChildAt(position)
									.setBackgroundResource(
											R.drawable.trade_feature_point_cur);
						}
						lastPoint = position;
					}

				});
		splash_pager.setAdapter(adapter);

		List<IndicatorPair> pairs = new ArrayList<IndicatorPair>(6);
		String oldjson = sys.getString("index_imgs", null);
		if (!TextUtils.isEmpty(oldjson)) {
			try {
				// 获取json
				new JSONObject(oldjson);
				JSONObject data = new JSONObject(oldjson);
				// The startpage, img and carousel objects and guideimgisshow must all be present;
				// any missing key throws JSONException, so the whole list is skipped and pairs
				// stays empty.
				data.getJSONObject("startpage");
				JSONObject imgs = data.getJSONObject("img");
				data.getJSONObject("carousel");
				int isShow = data.getInt("guideimgisshow");
				sys.putBoolean("isFirstshowGuide", isShow == 1);
				if (imgs != null) {
					JSONArray imgsList = imgs.getJSONArray("img");
					for (int i = 0; i < imgsList.length(); i++) {
						try {
							IndexData_Img img = IndexData_Img.newInstance(imgsList
									.getJSONObject(i));
							// Config positions are one-based: pos "1" becomes 0 and file 0.jpg. A
							// non-numeric pos throws and skips only this item.
							int pos = Integer.parseInt(img.pos) - 1;
							String imgTag = pos + IMG_SUF;
							if (TextUtils.isEmpty(img.url))
								continue;
							// 移动文件
							File file = null;
							Bitmap bitmap = null;
							file = new File(imgsCache, imgTag);
							// A cached file is kept only when it decodes and its stored version
							// matches the config version. An undecodable file is deleted together
							// with its version key. A decodable file with another version moves to
							// the backup directory.
							if (file.exists()) {
								String curVer = sys
										.getString("index_imgs_" + pos, "");
								String urlVer = img.ver;
								bitmap = BitmapFactory.decodeFile(file
										.getAbsolutePath());
								if (!TextUtils.isEmpty(urlVer)
										&& urlVer.equals(curVer)) {
									if (bitmap == null) {
										sys.remove("index_imgs_" + pos);
										file.delete();
									} else {
										LogDebugUtil
												.v("RECT", "下载成功" + pos);
										bitmap.recycle();
									}
								} else {
									if (bitmap == null) {
										sys.remove("index_imgs_" + pos);
										file.delete();
									} else {
										bitmap.recycle();
										sys.remove("index_imgs_" + pos);
										// 版本不一致时把旧图移到备份目录
										File file2 = new File(imgsRecCache, imgTag);
										if (file2.exists()) {
											file2.delete();
										}
										if (file.renameTo(file2))
											LogDebugUtil.v("RECT", pos
													+ "引导图文件备份成功="
													+ file2.getAbsolutePath());
										file.delete();
									}
								}
							}
							// With no usable cache file, the backup copy is tried, and it is
							// deleted if it does not decode.
							if (!file.exists()) {
								file = new File(imgsRecCache, imgTag);
								bitmap = BitmapFactory.decodeFile(file
										.getAbsolutePath());
								if (bitmap == null) {
									file.delete();
								} else {
									bitmap.recycle();
								}
							}

							// 添加
							boolean hasDefaultImg = pos < defImgs.size()
									&& defImgs.get(pos) > 0 ? true : false;
							boolean hasImgUrl = file.exists();
							// A page is added when it has either an image file or a default
							// drawable.
							if (hasImgUrl || hasDefaultImg) {
								pairs.add(new IndicatorPair(
										hasDefaultImg ? defImgs.get(pos) : -1,
										pos,
										hasImgUrl ? file : null));
							}
						} catch (Exception ex) {
							LogDebugUtil.e("JSON", "引导图更换异常--" + i);
						}
					}
				}
			} catch (JSONException e) {
				LogDebugUtil.v("JSON", "引导图解析异常");
			}
		}
		// Defaults are used only when the config produced no page at all, not to fill gaps between
		// configured pages.
		if (pairs.size() < 1) {
			for (int i = 0; i < defImgs.size(); i++) {
				if (defImgs.get(i) > 0) {
					pairs.add(new IndicatorPair(defImgs.get(i), i, null));
				}
			}
		}
		// One dot is made per page, with the first one highlighted to match lastPoint = 0.
		if (pairs.size() > 0) {
			for (int i = 0; i < pairs.size(); i++) {
				ImageView point = new ImageView(this);
				if (i == 0) {
					point.setBackgroundResource(R.drawable.trade_feature_point_cur);
				} else {
					point.setBackgroundResource(R.drawable.trade_feature_point);
				}
				splash_point_linear.addView(point);
			}
			adapter.setData(pairs);
			splash_pager.setCurrentItem(0);
			lastPoint = 0;
		} else {
			// With no pages at all, the code goes straight to the home screen.
			onClick(null);
		}
	}

	public static List<Integer> defImgs = new ArrayList<Integer>();

	/** 初始化默认图 */
	private void initDefImgs() {
		// The list is static and outlives activity instances, so it is cleared before refilling.
		defImgs.clear();
		int cnt = 5;
		Class<?> resClzz = R.drawable.class;
		for (int i = 0; i < cnt; i++) {
			// A missing drawable name is skipped without a placeholder, so later entries move down
			// one index.
			String id = "trade_index_" + i;
			try {
				Integer id_val = resClzz.getDeclaredField(id).getInt(null);
				defImgs.add(id_val > 0 ? id_val : -1);
			} catch (NoSuchFieldException nsfe) {
			} catch (Exception e) {
				Log.e("emotion", e.getMessage(), e);
			}
		}
	}

	/** 引导图缓存文件存放位置 */
	private File imgsCache;
	/** 引导图备份文件存放位置 */
	private File imgsRecCache;

	private SYSharedPreferences sys;

	private int flaggingWidth;

	private int lastPoint;

	/**
	 * When the detector takes a fling, the event is turned into a cancel before normal dispatch,
	 * so the pager does not act on it as well.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent paramMotionEvent) {
		/** dispatch事件传递 */
		if (detector.onTouchEvent(paramMotionEvent))
			paramMotionEvent.setAction(MotionEvent.ACTION_CANCEL);

		return super.dispatchTouchEvent(paramMotionEvent);
	}

	private class GuideViewTouch extends GestureDetector.SimpleOnGestureListener {
		/**
		 * Leaves only from the last page, on a mostly horizontal leftward swipe of at least
		 * flaggingWidth. With 360 px, moving from x=900 to x=400 gives 500, which is enough.
		 */
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// 是否是最后一页/当前界面左滑的touch方向非垂直方向/左滑距离
			if ((splash_pager.getCurrentItem() == splash_pager.getAdapter()
					.getCount() - 1)
					&& Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY()
							- e2.getY())
					&& ((e1.getX() - e2.getX() <= -flaggingWidth) || (e1.getX()
							- e2.getX() >= flaggingWidth))
					&& (e1.getX() - e2.getX() >= flaggingWidth)) {
				onClick(null);
				return true;
			}
			return false;
		}

	}

	private int getDM() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels / 3;
	}

	/**
	 * 跳转到首页
	 */
	public void startActivityToService() {
		// Forwards pushInfo whenever it is non-null; unlike onClick it does not finish this
		// activity or animate.
		Intent quanziIntent = new Intent();
		quanziIntent.setClass(SplashIndexImgsActivity.this,
				NewHomeActivity.class);
		if (pushInfo != null) {
			quanziIntent.putExtra("push_info", pushInfo);
		}
		startActivity(quanziIntent);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// 点击手机上的返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The first press shows a toast and records the time. A second press within 2000 ms
			// finishes and kills the process. A later second press only re-arms the flag, so the
			// press after that shows the toast again.
			if (firstBack) {
				// Duration 0 is Toast.LENGTH_SHORT.
				Toast.makeText(getApplicationContext(), R.string.exit_app, 0)
						.show();
				exitTime = System.currentTimeMillis();
				firstBack = false;
				return true;
			} else {
				// 在 2000毫秒内 点击返回键，直接关闭程序
				if ((System.currentTimeMillis() - exitTime) < 2000) {
					finish();
					Process.killProcess(Process.myPid());
					return true;
				} else {
					firstBack = true;
					return true;
				}
			}
		}
		// Keys other than back are left to normal handling.
		return false;
	}

	/** 适配器 */
	public class SplashPagerAdapter extends PagerAdapter {
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself, so the view and its key object are the
			// same.
			return arg0 == arg1;
		}

		private List<IndicatorPair> indicators = new ArrayList<IndicatorPair>();

		public void setData(List<IndicatorPair> datas) {
			// The given list is used directly, and notifyDataSetChanged makes the pager rebuild
			// its pages.
			this.indicators = datas;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return indicators.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = mInflate.inflate(R.layout.trade_image_splash, container,
					false);
			final IndicatorPair indicatorPair = indicators.get(position);
			ImageView iv = (ImageView) view.findViewById(R.id.splash_img);
			if (indicatorPair.imgCache != null) {// 有缓存图片时优先加载
				LogDebugUtil.v("RECT", indicatorPair.pos + "文件加载====" + indicatorPair.imgCache);
				try {
					Bitmap bitmap = ImageUtil.getSmallBitmap(
							indicatorPair.imgCache.getAbsolutePath(),
							maxNumOfPixels);
					iv.setImageBitmap(bitmap);
				} catch (NullPointerException npe) {
					Log.e("SplashIndexImg", String.valueOf(npe.getMessage()));
				}
			}
			// The built-in drawable is used only when the cached file gave no image.
			if (iv.getDrawable() == null && indicatorPair.bg != -1) {
				try {
					Bitmap bitmap = ImageUtil.getSmallBitmap(getResources(),
							indicatorPair.bg, maxNumOfPixels);
					iv.setImageBitmap(bitmap);
				} catch (NullPointerException npe) {
					Log.e("SplashIndexImg", String.valueOf(npe.getMessage()));
				}
			}
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			View ll = (View) object;
			ImageView iv = (ImageView) ll.findViewById(R.id.splash_img);
			Drawable drawable = iv.getDrawable();
			if (drawable != null && drawable instanceof BitmapDrawable) {
				BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
				bitmapDrawable.getBitmap();
			}
			// Clearing the image drops the view's reference to the bitmap before the page is
			// removed.
			iv.setImageBitmap(null);
			container.removeView((View) object);
			System.gc();
		}
	}

	@Override
	public void onClick(View v) {
		Intent intentNavagationActivity = new Intent();
		intentNavagationActivity.setClass(SplashIndexImgsActivity.this,
				NewHomeActivity.class);
		if (isFromWX) {
			if (pushInfo != null)
				LogDebugUtil.v(LOG_TAG, "onClick pushInfo=" + pushInfo);
			// push_info is forwarded only for launches flagged isFromWX, even when it is null.
			intentNavagationActivity.putExtra("push_info", pushInfo);
		}
		startActivity(intentNavagationActivity);
		SplashIndexImgsActivity.this.finish();
		// The slide animation is applied to the switch to the home screen.
		overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}

}
