/*
 * Shows the share targets from PedShareAdapter as a grid in a dialog and reports the chosen target
 * code back to a PickerMethod. onCreate picks a layout from shareType, builds the adapter with
 * that same shareType, then attaches the click listener, which needs the grid that initView sets.
 * A tap passes the adapter's code to loadData and dismisses the dialog, unless imageDownloadSucc
 * is true, in which case taps are ignored. The show methods place the window at the bottom or top
 * of the screen before showing it.
 */
package com.veldania.souyue.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.veldania.souyue.R;
import com.veldania.souyue.activity.PickerMethod;
import com.veldania.souyue.platform.ConfigApi;

public class PedShareMenu extends Dialog {

    /**
     * Target codes returned by PedShareAdapter.getItem and passed to PickerMethod.loadData; they
     * match that adapter's pos array, e.g. 9 for 好友 and 4 for 邮件.
     */
    public static final int SHARE_TO_SINA = 1;

    /**
     * 0 网摘
     **/
    public static final int SHARE_TO_DIGEST = 0;
    public static final int SHARE_TO_WEIX = 0x02;
    public static final int SHARE_TO_EMAIL = 4;
    public static final int SHARE_TO_FRIENDS = 0x03;

    public static final int SHARE_TO_TWEIBO = 7;
    public static final int SHARE_TO_RENREN = 6;
    public static final int SHARE_TO_SYFRIENDS = 8;
    public static final int SHARE_TO_INTEREST = 10;
    public static final int SHARE_TO_SYIMFRIEND = 9;
    public static final int SHARE_TO_SMS = 5;
    public static final int SHARE_TO_QQFRIEND = 11;
    public static final int SHARE_TO_QQZONE = 12;

    private Context context;

    private GridView gridView;

    /**
     * When true, grid taps do nothing and the dialog stays open; set through setImageDownloadSucc.
     */
    private boolean imageDownloadSucc = false;

    private PedShareAdapter popAdapter;

    private PickerMethod pickerMethod;
    // 分享的类型
    private String shareType;

    public PedShareMenu(Context context, PickerMethod pickerMethod) {
        super(context, R.style.DialogMenu_SNS);
        this.context = context;
        this.pickerMethod = pickerMethod;
        // context must be an Activity; any other Context makes this cast throw ClassCastException.
        setOwnerActivity((Activity) context);
    }

    public PedShareMenu(Context context, PickerMethod pickerMethod, String shareType) {
        super(context, R.style.DialogMenu_SNS);
        this.context = context;
        this.pickerMethod = pickerMethod;
        this.shareType = shareType;
        setOwnerActivity((Activity) context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Comes before getContentView because Android requires window features to be requested
        // before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getContentView();
        // Must follow getContentView, which assigns gridView through initView.
        setListenter();
    }

    /**
     * Types 9, 10, 5, 4, 14, 41 and 15 get the sharemenu layout; all others get
     * sharemenu_twolines.
     */
    private void getContentView() {

        // A null shareType, from the two-argument constructor, uses the two-row layout.
        if ("9".equals(shareType) || "10".equals(shareType) || "5".equals(shareType) || "4".equals(shareType)
                || "14".equals(shareType) || "41".equals(shareType) || "15".equals(shareType)) {
            if (!ConfigApi.isSouyue()) {
                View view = View.inflate(context, R.layout.sharemenu, null);
                gridView = (GridView) view.findViewById(R.id.share_gridview);
                gridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            }

            setContentView(R.layout.sharemenu);
        } else {// 其他类型两行展示
            if (!ConfigApi.isSouyue()) {
                View view = View.inflate(context, R.layout.sharemenu_twolines, null);
                gridView = (GridView) view.findViewById(R.id.share_gridview);
                gridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            }

            setContentView(R.layout.sharemenu_twolines);
        }

        initView();

    }

    private void initView() {
        // Uses the same shareType that chose the layout, so the items shown match it.
        popAdapter = new PedShareAdapter(context, shareType);
        // gridView now refers to the grid inside the dialog's own content view, the one
        // setListenter attaches to.
        gridView = (GridView) findViewById(R.id.share_gridview);
        gridView.setAdapter(popAdapter);
        popAdapter.notifyDataSetChanged();
    }

    // 显示dialog的方法
    public void showBottonDialog() {

        Window window = getWindow();

        window.setWindowAnimations(R.style.share_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();

        // The offsets apply relative to the gravity set below; with Gravity.BOTTOM, y counts from
        // the bottom edge.
        wl.x = -1;

        wl.y = -1;

        // 设置显示位置
        window.setAttributes(wl);
        window.setGravity(Gravity.BOTTOM);
        onWindowAttributesChanged(wl);

        // 设置点击外围解散
        setCanceledOnTouchOutside(true);
        getWindow().setLayout(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Any exception from show() is discarded, leaving the dialog hidden without notice; the
        // other two show methods let exceptions propagate.
        try {
            show();
        } catch (Exception e) {
            // ignore
        }

    }

    // 显示dialog的方法，按传入的高度设置位置
    public void showBottonDialog(int mHeight) {

        Window window = getWindow();

        window.setWindowAnimations(R.style.share_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();

        wl.x = -1;

        // With BOTTOM gravity this lifts the dialog mHeight pixels above the bottom edge, e.g. 120
        // puts its lower edge 120 px up.
        wl.y = mHeight;

        // 设置显示位置
        window.setAttributes(wl);
        window.setGravity(Gravity.BOTTOM);
        onWindowAttributesChanged(wl);

        // 设置点击外围解散
        setCanceledOnTouchOutside(true);

        WindowManager mWindowMgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int wwidth = mWindowMgr.getDefaultDisplay().getWidth();
        int hheight = mWindowMgr.getDefaultDisplay().getHeight();

        // Only a display reporting exactly 720 by 1208 pixels gets a fixed height of 390 px; every
        // other size wraps the content.
        if (wwidth == 720 && hheight == 1208) {
            getWindow().setLayout(LinearLayout.LayoutParams.FILL_PARENT, 390);
        } else {
            getWindow().setLayout(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }

        show();

    }

    public void showTopDialog(int mHeight) {
        Window window = getWindow();

        window.setWindowAnimations(R.style.share_menu_up_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();

        wl.x = 0;

        // With TOP gravity the dialog starts two pixels below mHeight, e.g. mHeight 100 places its
        // top at 102 px.
        wl.y = mHeight + 2;

        // 设置显示位置
        window.setAttributes(wl);
        window.setGravity(Gravity.TOP);
        onWindowAttributesChanged(wl);

        // 设置点击外围解散
        setCanceledOnTouchOutside(true);

        getWindow().setLayout(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        show();
    }

    private void setListenter() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // If the adapter or pickerMethod is null, the tap is also ignored and the dialog
                // stays open.
                if (!imageDownloadSucc) {
                    if (popAdapter != null && pickerMethod != null) {
                        // The position maps to a code through the adapter's filtered list, e.g.
                        // position 0 under the default filter gives 9.
                        Integer selectionId = popAdapter.getItem(position);
                        if (selectionId != null) {
                            pickerMethod.loadData(selectionId);
                        }
                        // Dismisses after loadData returns, even when no code was found.
                        dismiss();
                    }
                }
            }
        });
    }

    public boolean isImageDownloadSucc() {
        return imageDownloadSucc;
    }

    public void setImageDownloadSucc(boolean imageDownloadSucc) {
        this.imageDownloadSucc = imageDownloadSucc;
    }

}
