/*
 * Drives a bar of up to six tabs whose views are found in a root view by generated id names
 * (rl_bottom_tabN, iv_bottomN, tv_bottomN, view_dividerN for N from 1 to 6). The constructor hides
 * everything, then setTabText shows labels for non-empty texts and setTabType tags each tab with a
 * connect id and makes it visible. That tag is the key that selection, round-image and clearing
 * methods compare against. Clicks go through onClick, which marks the clicked tab selected and the
 * rest unselected before notifying the listener. Other methods size and restyle the bar as a top
 * bar or card bar.
 */
package com.veldania.souyue.trade.ui.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.trade.net.TradeUrlConfig;
import com.veldania.souyue.utils.Utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({ "deprecation", "unused" })
public class HomeBottomBarHelper implements View.OnClickListener {


	// Sizes the four view arrays and bounds the id suffixes, which run from 1 to NUM.
	private final static int NUM = 6;
	// Values accepted by setGuidType; any other value falls back to TOP_GUID.
	public static int BOTTOM_GUID = 1;
	public static int TOP_GUID = 0;
	public static int CARD_GUID = 2;
	
	
	// Called after the clicked tab has already been marked selected, so the listener sees the new
	// state.
	public interface OnHomeBottomBarClickListener{
		public void onHomeTabClick(View view);
	}
	
	// Parallel arrays indexed by tab position 0 to 5; index i holds the views whose ids end in
	// i+1.
	private LinearLayout[] linearLayouts = new LinearLayout[NUM];
	private TextView[] textViews = new TextView[NUM];
	private ImageView[] imageViews = new ImageView[NUM];
	private View[] views = new View[NUM];
	// Last arrays given to setTabText and setTabType; either may be null, and neither may be
	// longer than NUM, since index i is used on the view arrays.
	private String[] mTexts;
	private String[] mTags;
	private TextView trade_news_count;
	private Activity activity;
	private int guidType = TOP_GUID;

	
	private OnHomeBottomBarClickListener listener;
	
	private LinearLayout bottomBarParent;
	
	
	// With no texts or tags, every tab stays hidden until setTabText and setTabType are called.
	public HomeBottomBarHelper(Activity activity,View root){
		this.activity = activity;
		initView(root, null, null);
	}
	
	public HomeBottomBarHelper(Activity activity,View root,String[] text,String[] tags){
		this.activity = activity;
		initView(root, text, tags);
	}

	// Ids are resolved by name at runtime, so a missing tab, text or divider id yields null and a
	// NullPointerException below; the layout must define all six of each.
	private void initView(View root,String[] text,String[] tags) {
		
		this.bottomBarParent = (LinearLayout)root.findViewById(R.id.ll_trade_bottom_bar);
		
		for(int i=0; i< NUM;i++){
			linearLayouts[i] = (LinearLayout)root.findViewById(getCommonId(activity,"rl_bottom_tab"+(i+1)));
			imageViews[i] = (ImageView)root.findViewById(getCommonId(activity,"iv_bottom"+(i+1)));
			textViews[i] = (TextView)root.findViewById(getCommonId(activity,"tv_bottom"+(i+1)));
			views[i] = (View)root.findViewById(getCommonId(activity,"view_divider"+(i+1)));
			linearLayouts[i].setOnClickListener(this);
			// Everything starts hidden; setTabType reveals tagged tabs, setTabText labelled texts
			// and showDivider the dividers.
			linearLayouts[i].setVisibility(View.GONE);
			textViews[i].setVisibility(View.GONE);
			views[i].setVisibility(View.GONE);
		}
		this.mTexts = text;
		this.mTags = tags;
		setTabText(mTexts);
		setTabType(mTags);
	}
	
	public void setBubleData(int tmp) {
		if(null == trade_news_count) return;
		if (tmp == 0) {
			trade_news_count.setVisibility(View.GONE);
		} else {
			trade_news_count.setVisibility(View.VISIBLE);
		}
		if (tmp > 99) {
			trade_news_count.setText("99+");
		} else {
			trade_news_count.setText(""+tmp);
		}
	}
	
	
	// Hides icons, shows dividers between tags, picks height and font by screen size, then applies
	// the nav background and selector colours.
	public void setIsTopBar(int screenWidth,int screenHeight) {
		goneBottomBarImageTab();
		showDivider();
		setTopBarHeight(screenWidth, screenHeight);
		setBackground();
	}
	
	
	public void setCarTemplteBackDrawable(int resource_id){
		bottomBarParent.setBackgroundResource(resource_id);
	}
	
	// Walks mTexts, not NUM, so only positions with a non-null label change; size goes to
	// setTextSize, which reads it as scaled pixels.
	private void setFontSizeAndMaxLine(int size,int line){
		if (null != mTexts && mTexts.length > 0) {
			for (int i = 0; i < mTexts.length; i++) {
				if (null == mTexts[i] || null == textViews[i])
					continue;
				textViews[i].setTextSize(size);
				textViews[i].setMaxLines(line);
			}
		}
	}
	
	
	
	public void goneBottomBarImageTab(){
		for(int i=0;i< NUM;i++){
			if(null == imageViews[i]){
				continue;
			}
			imageViews[i].setVisibility(View.GONE);
		}
	}
	
	// Draws the resource as a circle on each tab with a matching tag: width is the square output
	// side and height the circle diameter, drawn from the top-left corner; unlike the Bitmap
	// overload it does not stop at the first match.
	public void setImageViewToRoundImage(String connectId, int resources,int width,int height){
		for(int i=0;i< NUM;i++){
			if(connectId.equals(linearLayouts[i].getTag())){
				Bitmap headImage = BitmapFactory.decodeResource(activity.getResources(), resources);
				imageViews[i].setImageBitmap(createCircleImage(headImage, width, height,2));
			}
		}
	}
	
	// flag 2 draws the bitmap from the top-left corner, flag 1 centers it
	private Bitmap createCircleImage(Bitmap cloneBitmap,int arginDp,int pix,int flag)
	{
		// The output is a square of side arginDp; the circle of diameter pix at its centre is the
		// mask, and SRC_IN keeps only bitmap pixels inside it. For example, arginDp 100 and pix 80
		// give a circle of radius 40 at (50, 50). With any flag other than 1 or 2 only the mask
		// circle is returned.
		Bitmap output = Bitmap.createBitmap(arginDp,arginDp, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		canvas.drawCircle((arginDp/2.0f), (arginDp/2.0f), (pix/2.0f), paint);
		paint.setAntiAlias(true);
		paint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN));
		if(flag == 2){
			canvas.drawBitmap(cloneBitmap, 0, 0, paint);
		} else if(flag == 1){
			canvas.drawBitmap(cloneBitmap, (arginDp-cloneBitmap.getWidth())/2, (arginDp-cloneBitmap.getWidth())/2, paint);
		}
		
		return output;
	}
	
	// Clears the old background and bitmap first and stops at the first tab whose tag equals
	// connectId, which must be non-null.
	public void setImageViewToRoundImage(String connectId, Bitmap bitmap,int width,int height, int flag){
		for(int i=0;i< NUM;i++){
			if(connectId.equals(linearLayouts[i].getTag())){
				imageViews[i].setBackgroundResource(0);
				imageViews[i].setImageBitmap(null);
				imageViews[i].setImageBitmap(createCircleImage(bitmap, width, height,flag));
				break;
			}
		}
	}
	
	// Empties the icon of the first tab with a matching tag; for positions 0 to 4 with an
	// empty-string label it also calls compatibleCarTemplate, which needs mTexts to be non-null.
	// Position 5 gets no such call.
	public void clearImageViewHeadImage(String connectId){
		for (int i = 0; i < NUM; i++) {
			if (!connectId.equals(linearLayouts[i].getTag()))
				continue;
			imageViews[i].setImageBitmap(null);
			if (i == 0) {
				if ("".equals(mTexts[i])) {
					compatibleCarTemplate(0);
				}
			} else if (i == 1) {
				if ("".equals(mTexts[i])) {
					compatibleCarTemplate(1);
				}
			} else if (i == 2) {
				if ("".equals(mTexts[i])) {
					compatibleCarTemplate(2);
				}
			} else if (i == 3) {
				if ("".equals(mTexts[i])) {
					compatibleCarTemplate(3);
				}
			} else if (i == 4) {
				if ("".equals(mTexts[i])) {
					compatibleCarTemplate(4);
				}
			}
			break;
		}
	}
	
	// Replaces the bar's layout params outright, so any earlier margins or weight are dropped; tmp
	// is a height in pixels and the width fills the parent.
	public void setBottomBarHeight(int tmp) {
		LinearLayout.LayoutParams  params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, tmp);
		bottomBarParent.setLayoutParams(params);
	}
	
	public void setIsTradeCarBottomBar(){
	}

	// Chooses height in pixels and font size by exact screen size, first match winning: width 1200
	// with height above 1200 gives 105 and 15; 720×1280 or 720×1208 give 75 and 17; width 480 with
	// height 800 to 959 gives 50 and 15; width 1080 gives 105 and 15; anything else, 540 included,
	// gives 75 and 15.
	public void setTopBarHeight(int wwidth, int hheight) {
		if (wwidth == 1200 && hheight > 1200) {
			setBottomBarHeight(105);
			setFontSizeAndMaxLine(15, 1);
		} else  if (wwidth == 720 && hheight == 1280) {
            setBottomBarHeight(75);
        	setFontSizeAndMaxLine(17, 1);
		} else if (wwidth == 720 && hheight == 1208) {
			setBottomBarHeight(75);
        	setFontSizeAndMaxLine(17, 1);
		} else if ((wwidth == 480 && hheight >= 800) && hheight < 960) {
			setBottomBarHeight(50);
        	setFontSizeAndMaxLine(15, 1);
		}else if (wwidth == 1080) {
			setBottomBarHeight(105);
        	setFontSizeAndMaxLine(15, 1);
		}
else if (wwidth == 540) {
			setBottomBarHeight(75);
        	setFontSizeAndMaxLine(15, 1);
		} else {
			setBottomBarHeight(75);
        	setFontSizeAndMaxLine(15, 1);
		}
	}
	
	// Looks the name up among id resources of the app package; an unknown name gives 0.
	private int getCommonId(Activity activity, String commonName) {
		return activity.getResources().getIdentifier(commonName, "id", activity.getPackageName());
	}
	
	// Null or empty entries leave their text view as it was, hidden after construction; other
	// entries become visible labels.
	public void setTabText(String[] cgtext) {

		this.mTexts = cgtext;
		if(null != cgtext && guidType == BOTTOM_GUID){
			
		}
		if(guidType == CARD_GUID){
			
		}
		if (null != cgtext ) {
			for (int i = 0; i < cgtext.length; i++) {
				if (null == cgtext[i] || null == textViews[i])continue;
				if("".equals(cgtext[i])){
					if(!TradeUrlConfig.isHomeCar() && TradeUrlConfig.isHomeEnterprise()){
					}
				} else {
					textViews[i].setVisibility(View.VISIBLE);
					textViews[i].setText(cgtext[i]);
				}
			}
		}
	}
	
	
	// Counts non-null labels as the tabs sharing the screen width, then makes the bar as tall as
	// one cell scaled to the drawable's aspect ratio. For example, a 200×100 drawable, a
	// 1080-pixel screen and 4 labels give 100/200 × 1080/4 = 135 px. The drawable is decoded only
	// for its size and is not set as a background here; mTexts must be non-null.
	public void SetCarBottomHeightAndBack(int resourceId) {
		int count = 0;
		for (int i = 0; i < mTexts.length; i++) {
			if (null == mTexts[i] || null == textViews[i])continue;
			count++;
		}

		// With no labels the height formula would divide by zero, so nothing changes.
		if(count ==0){
			return ;
		}
		for (int i = 0; i < NUM; i++) {
			if (linearLayouts[i] == null) continue;
			linearLayouts[i].setPadding(0, 0, 0, 0);
			linearLayouts[i].setBackgroundResource(0);
		}
		Bitmap mBitmap = BitmapFactory.decodeResource(activity.getResources(), resourceId);
		int drawableHeight = mBitmap.getHeight();
		int drawableWidth = mBitmap.getWidth();
		int mScreenWidth = Utils.getScreenWidth(activity);
		Utils.getScreenHeight(activity);
		int bottomHeight = (int) (((drawableHeight * 1.0) / drawableWidth) * ((mScreenWidth * 1.0) / count));
		setBottomBarHeight(bottomHeight);
	}
	
	// For n tags, dividers 0 to n−2 sit between neighbouring tabs; each gets the card colour and
	// 16 px top and bottom margins. The cast needs each divider's parent to be a LinearLayout.
	public void cardTextSizeDivider(){
		if (mTags != null && mTags.length > 0) {
			for (int i = 0; i < mTags.length - 1; i++) {
				if(views[i] == null) continue;
				views[i].setBackgroundResource(R.color.trade_card_divider_color);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)views[i].getLayoutParams();
				params.topMargin = 16;
				params.bottomMargin = 16;
				views[i].setLayoutParams(params);
				views[i].setVisibility(View.VISIBLE);
			}
		}
	}
	
	// Strips padding and background from the first two tabs and resets their icons to empty
	// wrap-content images; returns early if either of the first two image views is null.
	@SuppressLint("NewApi")
	public void cardImageIcon(){
		if(null == imageViews || imageViews.length < 2){
			return ;
		}
		if(imageViews[0] == null || imageViews[1] == null){
			return;
		}
		for (int i = 0; i < 2 ; i++) {
			if (linearLayouts[i] == null) continue;
			linearLayouts[i].setPadding(0, 0, 0, 0);
			linearLayouts[i].setBackgroundResource(0);
		}
		imageViews[0].setImageBitmap(null);
		imageViews[0].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		imageViews[1].setImageBitmap(null);
		imageViews[1].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
			
		}
	}
	
	// Platform API level, read once when the helper is built.
	int sdk = Build.VERSION.SDK_INT;
	
	@SuppressLint("NewApi")
	private void compatibleCarTemplate(int pos){
	}
	
	
	private StateListDrawable SetNewSelector(int idNormal, int idPressed, boolean isSelected) {

		StateListDrawable bg = new StateListDrawable();
		Drawable normal = idNormal == -1 ? null : activity.getResources().getDrawable(idNormal);
		Drawable pressed = idPressed == -1 ? null : activity.getResources().getDrawable(idPressed);
		bg.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, pressed);
		if (isSelected) {
			bg.addState(new int[] { android.R.attr.state_selected, android.R.attr.state_enabled }, pressed);
		}
		bg.addState(new int[] { android.R.attr.state_enabled }, normal);
		bg.addState(new int[] {}, normal);
		return bg;
	}
		
	// For n tags shows n−1 dividers, one between each neighbouring pair.
	public void showDivider() {
		if (mTags != null && mTags.length > 0) {
			for (int i = 0; i < mTags.length - 1; i++) {
				if(views[i] == null) continue;
				views[i].setVisibility(View.VISIBLE);
			}
		}
	}
	
	// Applies to all six tabs whether visible or not, so every tab and text view must exist.
	public void setBackground(){
		bottomBarParent.setBackgroundResource(R.drawable.trade_all_nav_bg);
				
		for (int i = 0; i < NUM; i++) {
			linearLayouts[i].setBackgroundResource(R.drawable.warmcomponion_navtextview_selsecor);
			linearLayouts[i].setPadding(0, 0, 0, 0);
			textViews[i].setTextColor(activity.getResources().getColorStateList(R.drawable.trade_nav_textcolor_selector));
			
		}
	}

	


	// Each non-empty entry becomes its tab's connect-id tag and shows the tab; an empty or null
	// entry leaves that tab's earlier tag and visibility as they were.
	public void setTabType(String[] value) {
		this.mTags = value;
		if (null != value && value.length > 0) {
			for (int i = 0; i < value.length; i++) {
				if (TextUtils.isEmpty(value[i]) || null == linearLayouts[i]) {
					continue;
				}
				linearLayouts[i].setTag(value[i]);
				linearLayouts[i].setVisibility(View.VISIBLE);
			}
		}
	}
	
	// Reads the static R.drawable field with that name, so the object passed to getInt is ignored;
	// any failure falls back to R.drawable.logo.
	private int getResourceId(String name) {
		int resId = R.drawable.logo;
		try {
			Class<R.drawable> c = R.drawable.class;
			Field field = c.getField(name);
			resId = field.getInt(field.getName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resId;
	}

	// A null argument is ignored, so an existing listener cannot be cleared this way.
	public void setListener(OnHomeBottomBarClickListener listener) {
		if (null != listener) {
			this.listener = listener;
		}
	}

	// The clicked view's tag from setTabType names the tab; selection is updated before the
	// listener runs.
	@Override
	public void onClick(View view) {
		changeBottomBarTabStatue(view.getTag());
		if(null != listener){
			listener.onHomeTabClick(view);
		}
	}
	
	// Deselects all six tabs, leaving none selected.
	public void clearTopBarState() {
		for(int i = 0 ; i < NUM ; i++) {
			textViews[i].setSelected(false);
			linearLayouts[i].setSelected(false);
			imageViews[i].setSelected(false);
		}
	}
	
	public void clearTopBarState(String connectId){
		for (int i = 0; i < NUM; i++) {
			if (connectId.equals(linearLayouts[i].getTag())) {
				textViews[i].setSelected(false);
				linearLayouts[i].setSelected(false);
				imageViews[i].setSelected(false);
			}
		}
	}
	
	// Each tab whose tag equals currentTag becomes selected and all others are deselected, so
	// duplicate tags give several selected tabs; currentTag must be non-null.
	public void changeBottomBarTabStatue(Object currentTag) {
		for (int i = 0; i < linearLayouts.length; i++) {
			if (currentTag.equals(linearLayouts[i].getTag())) {
				textViews[i].setSelected(true);
				linearLayouts[i].setSelected(true);
				imageViews[i].setSelected(true);
			}else{
				textViews[i].setSelected(false);
				linearLayouts[i].setSelected(false);
				imageViews[i].setSelected(false);
			}
		}
	}

	// Picks a target icon width by screen width (default and 720: 170 without title, 55 with; 480:
	// 158/52; 1080: 221/98; 540: 160/51), scales the bitmap to that width and circle-crops it into
	// a square of that side. An empty text draws from the top-left, any other text, null included,
	// centres. For example, a 1080 screen, a 442-wide bitmap and empty text give scale 0.5 and a
	// 221 square.
	public void compatibleScreenForSelfCenter(Activity context, String text ,String connectId,
			Bitmap bitmap) {
		int param_notitle = 170;
		int param_title = 55;
		Bitmap temp = null;
		int mScreenWidth = Utils.getScreenWidth(context);
		if (mScreenWidth == 720) {
			param_notitle = 170;
			param_title = 55;
		} else if (mScreenWidth == 480) {
			param_notitle = 158;
			param_title = 52;
		} else if (mScreenWidth == 1080) {
			param_notitle = 221;
			param_title = 98;
		} else if (mScreenWidth == 540) {
			param_notitle = 160;
			param_title = 51;
		}
		
		Bitmap mBitmap = bitmap;
		if ("".equals(text)) {
			temp = reSizeBitmap(mBitmap, (float)(param_notitle)/mBitmap.getWidth());
			setImageViewToRoundImage(connectId,temp,temp.getWidth(),temp.getWidth(),2);
		} else {
			temp = reSizeBitmap(mBitmap, (float)(param_title)/mBitmap.getWidth());
			setImageViewToRoundImage(connectId,temp,temp.getWidth(),temp.getWidth(),1);
		}
	}
	
	// Scales both axes by the same factor with filtering, so the aspect ratio is kept.
	private Bitmap reSizeBitmap(Bitmap bitmap,float proportion){
		Matrix matrix = new Matrix();
		matrix.postScale(proportion, proportion);
		Bitmap resizeBmp1 = Bitmap.createBitmap(bitmap, 0, 0,bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return resizeBmp1;
	}
	
	public void setGuidType(int type){
		if(type == BOTTOM_GUID || type == TOP_GUID || type == CARD_GUID){
			guidType = type;
		}else{
			guidType = TOP_GUID;
		}
	}
	
	// Returns a fresh list of the same six keys on each call.
	public List<String> initCarParams(){
		List<String> carFragementList = new ArrayList<String>();
		carFragementList.clear();
		carFragementList.add("srpword");
		carFragementList.add("srpcolumn");
		carFragementList.add("infolist");
		carFragementList.add("productlist");
		carFragementList.add("corplist");
		carFragementList.add("homepage");
		return carFragementList;
	}

}
