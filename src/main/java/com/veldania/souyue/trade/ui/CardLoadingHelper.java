/*
 * Drives a loading panel in an activity: a view passed in or found by id, holding a text, an image
 * that plays a frame animation, and a progress bar. The constructor's mode chooses both the
 * animation/static drawable pair and which view ids are looked up. showLoading, goneLoading and
 * showNetError post their work through runOnUiThread, so worker threads may call them; showNoData,
 * setText and isMode change views directly and must run on the UI thread. isLoading follows these
 * calls: showLoading and showNoData set it true, while goneLoading and showNetError set it false.
 * After showNetError, a tap on the panel calls the registered ProgressBarClickListener.
 */
package com.veldania.souyue.trade.ui;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldania.souyue.R;

public class CardLoadingHelper {
    public Activity context;
    public View loading;
    TextView tv;
    private ImageView image;
    public boolean isLoading = false;
    ProgressBar progressBar;
    ProgressBarClickListener pcl;
    private Drawable animationDrawable;
    private Drawable defaultDrawable;

    public void setProgressBarClickListener(ProgressBarClickListener pcl) {
        this.pcl = pcl;
    }

    public interface ProgressBarClickListener {
        void clickRefresh();
    }

    /**
     *
     * @param context
     * @param inView
     * @param mode true-提交加载样式  false--数据加载样式
     */
    public CardLoadingHelper(Activity context, View inView, boolean mode) {
        this.context = context;
        // With a null activity no drawables are loaded and every view field stays null.
        if (this.context == null)
            return;

        // true selects the submit style (load_root_card ids), false the data-loading style
        // (ll_data_loading ids); each has its own animation and static fallback image.
        if (mode) {
            animationDrawable = context.getResources().getDrawable(R.drawable.enterprise_animation_list);
            defaultDrawable = context.getResources().getDrawable(R.drawable.frame5);
            initCommitLoading(inView);
        } else {
            animationDrawable = context.getResources().getDrawable(R.drawable.approval_animation_list);
            defaultDrawable = context.getResources().getDrawable(R.drawable.approval_loading5);
            initLoadLoading(inView);
        }

    }
    private void initCommitLoading(View root) {
        if (root != null)
        	loading = root;
        else
        	loading = context.findViewById(R.id.load_root_card);
		if (loading != null) {
			tv = (TextView) loading.findViewById(R.id.tv_load);
			image = (ImageView) loading.findViewById(R.id.iv_load);
			progressBar = (ProgressBar) loading.findViewById(R.id.load_progress);
			setLoading();
		}
	}

    private void initLoadLoading(View root) {
        if (root != null)
            loading = root;
        else
            loading = context.findViewById(R.id.ll_data_loading);

        if (loading != null) {
            tv = (TextView) loading.findViewById(R.id.loading_tip_txt);
            progressBar = (ProgressBar) loading.findViewById(R.id.loading_progress_bar);
            image = (ImageView) loading.findViewById(R.id.loading_image);

            // The cast requires the text view's parent to be a LinearLayout; the margins are raw
            // pixel values.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv.getLayoutParams();
            if (lp != null) {
                lp.topMargin = 30;
                lp.bottomMargin = 10;
                tv.setLayoutParams(lp);
            }
            setLoading();
        }
    }

    /**
     * true stretches the panel to fill its parent, false wraps it to its content; the panel must
     * already have layout params.
     */
    public void isMode(boolean isCommit) {
        if (loading != null) {
            ViewGroup.LayoutParams lp = loading.getLayoutParams();
            if (isCommit) {
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            loading.setLayoutParams(lp);
        }
    }

    public void setText(CharSequence msg) {
        tv.setText(msg);
    }

    public void setText(int resId) {
        tv.setText(resId);
    }

    public void showNetError() {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isLoading = false;
                // setFailure also sets the image, which is assumed to have been found alongside
                // the text view.
                if (tv != null)
                    setFailure();
                if (loading != null) {
                    loading.setVisibility(View.VISIBLE);
                    // The listener is replaced on each call, and a tap does nothing until a
                    // ProgressBarClickListener is set.
                    loading.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (pcl != null)
                                pcl.clickRefresh();
                        }
                    });
                }
            }
        });
    }

    public void showNoData() {
        tv.setText("");
        image.setImageDrawable(context.getResources().getDrawable(R.drawable.no_data_default));
        // isLoading is set true here as well, so isShowLoading reports true while the no-data
        // image is shown.
        isLoading = true;
        if (loading != null) loading.setVisibility(View.VISIBLE);
    }

    private void setLoading() {
        if (tv != null)
            tv.setText("努力加载中...");
        if (image != null)
            image.setImageDrawable(animationDrawable);
        // The instanceof check allows start only for an AnimationDrawable; any other drawable is
        // just displayed.
        if (image != null && (image.getDrawable() instanceof AnimationDrawable)) {
            AnimationDrawable ad = (AnimationDrawable) image.getDrawable();
            ad.start();
        }
    }

    /**
     * Replaces the animation with the mode's static frame and the no-content message.
     */
    private void setFailure() {
        tv.setText(R.string.srploaded_nocontent);
        image.setImageDrawable(defaultDrawable);
    }

    public void goneLoading() {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isLoading = false;
                if (loading != null)
                    loading.setVisibility(View.GONE);
            }
        });
    }

    public void showLoading() {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isLoading = true;
                if (loading != null)
                    loading.setVisibility(View.VISIBLE);
                setLoading();
            }
        });
    }

    /**
     * Requires a non-null loading view; it reports true only for GONE, not for INVISIBLE.
     */
    public boolean isAllGone() {
        return loading.getVisibility() == View.GONE;
    }

    public boolean isShowLoading() {
        return isLoading;
    }

    public View getLoadingView() {
        return loading;
    }
}
