package com.veldania.souyue.tutorial;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手引导：按顺序显示若干页，最后一页点完后回调监听者。
 * 非强制（setForce(false)）时，同名引导只显示一次，之后直接回调完成。
 */
public class TutorialBuilder {

	private static final String SP_NAME = "tutorial";

	private Activity activity;
	private boolean force;
	private String tutName = "";
	private List<TutorialItemView> items = new ArrayList<TutorialItemView>();
	private List<Tutorial.TutorialListener> listeners = new ArrayList<Tutorial.TutorialListener>();

	public TutorialBuilder(Activity activity) {
		this.activity = activity;
	}

	public TutorialBuilder addListener(Tutorial.TutorialListener listener) {
		listeners.add(listener);
		return this;
	}

	/** true 时每次都显示 */
	public TutorialBuilder setForce(boolean force) {
		this.force = force;
		return this;
	}

	/** 引导名，记录是否已看过 */
	public TutorialBuilder setTutName(String tutName) {
		this.tutName = tutName;
		return this;
	}

	public TutorialBuilder addTutItem(TutorialItemView item) {
		items.add(item);
		return this;
	}

	public Tutorial build() {
		// The builder's lists are passed without copying, so adding to the builder after build
		// still changes this tutorial.
		return new Tutorial(activity, force, tutName, items, listeners);
	}

	public static class Tutorial {

		/**
		 * 引导结束（看完或已看过）
		 */
		public interface TutorialListener {
			void onTutorialFinished();
		}

		private Activity activity;
		private boolean force;
		private String tutName;
		private List<TutorialItemView> items;
		private List<TutorialListener> listeners;
		private int index;
		private boolean finished;

		Tutorial(Activity activity, boolean force, String tutName, List<TutorialItemView> items,
				List<TutorialListener> listeners) {
			this.activity = activity;
			this.force = force;
			this.tutName = tutName;
			this.items = items;
			this.listeners = listeners;
		}

		public void run() {
			SharedPreferences sp = activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
			// Skipped when already seen and not forced, or when there are no pages; listeners are
			// still told it finished. new Handler() binds to the calling thread's looper, so run
			// needs a looper thread such as the UI thread.
			if ((!force && sp.getBoolean(tutName, false)) || items.isEmpty()) {
				// 已看过：在当前消息处理完后回调，调用方 onCreate 里后面的代码照常执行
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						finish();
					}
				});
				return;
			}
			index = 0;
			showItem();
		}

		private void showItem() {
			TutorialItemView item = items.get(index);
			item.setOnNextListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					index++;
					if (index < items.size()) {
						showItem();
					} else {
						// The seen flag is written only after the last page, so leaving midway
						// shows the tutorial again next time.
						activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
								.putBoolean(tutName, true).commit();
						finish();
					}
				}
			});
			// Each page replaces the activity's whole content view; the last page stays on screen
			// until a listener sets other content.
			activity.setContentView(item);
		}

		private void finish() {
			// Listeners run only once, even if finish is reached twice.
			if (finished) {
				return;
			}
			finished = true;
			for (TutorialListener l : listeners) {
				l.onTutorialFinished();
			}
		}
	}
}
