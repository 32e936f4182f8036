/*
 * Connects a search bar's EditText and its clear and cancel views to an optional
 * OnSearchBarClickListener. Text changes switch the clear view between visible and invisible and
 * are forwarded to the listener. The keyboard search action submits non-blank text, then empties
 * the field and hides the keyboard. switchVisibleState swaps the bar with a title view.
 */
package com.veldania.souyue.trade.ui.helper;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.utils.SYInputMethodManager;

public class SearchBarHelper implements View.OnClickListener {

	/**
	 * May be null; every callback checks it before calling.
	 */
	public OnSearchBarClickListener listener;

	private EditText trade_search_text;
	private View trade_search_clear;
	private View trade_search_cancel;
	private Activity activity;
	private View root;

	/**
	 * initView must run before initListener, because the listeners are attached to the views it
	 * binds.
	 */
	public SearchBarHelper(Activity activity, View root) {
		this.root = root;
		this.activity = activity;
		initView(root);
		initListener();
	}

	public void setOnSearchBarClickListener(OnSearchBarClickListener l) {
		listener = l;
	}

	private void initListener() {
		trade_search_text.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				if (trade_search_text.getText().toString().length() > 0) {
					trade_search_clear.setVisibility(View.VISIBLE);
				} else {
					// INVISIBLE rather than GONE, so the clear view keeps its space and the layout
					// does not shift as typing starts.
					trade_search_clear.setVisibility(View.INVISIBLE);
				}
				if (listener != null) {
					listener.onAfterTextChanged(trade_search_text);
				}
			}
		});
		trade_search_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the search action is handled. Blank or whitespace-only text is not
				// forwarded, but the field is still cleared and the keyboard hidden. Returning
				// false lets the default editor handling run as well.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					String keywords = trade_search_text.getText().toString();
					if (listener != null && keywords != null && keywords.trim().length() > 0) {
						listener.onKeyBoardOKClick(keywords);
					}
					trade_search_text.setText("");

					trade_search_text.clearFocus();
					new SYInputMethodManager(activity).hideSoftInput();

				}
				return false;
			}
		});
		trade_search_clear.setOnClickListener(this);
		trade_search_cancel.setOnClickListener(this);
	}

	private void initView(View root) {
		trade_search_text = (EditText)root.findViewById(R.id.trade_search_text);
		trade_search_cancel = root.findViewById(R.id.trade_search_cancel);
		trade_search_clear = root.findViewById(R.id.trade_search_clear);
	}

	@Override
	public void onClick(View v) {
	}

	public interface OnSearchBarClickListener {
		void onAfterTextChanged(EditText editText);

		void onSearchBarRightClick(View view);

		void onKeyBoardOKClick(String keywords);
	}

	/**
	 * When isFocus is true, the title is shown and the bar is set to GONE; when false, the title
	 * is set to INVISIBLE and the bar shown. Visibility is only set when it differs.
	 * commonTitleView must be non-null, while root may be null.
	 */
	public void switchVisibleState(boolean isFocus, View commonTitleView) {
		if (isFocus) {
			if (commonTitleView.getVisibility() != View.VISIBLE) {
				commonTitleView.setVisibility(View.VISIBLE);
			}
			if (root != null && root.getVisibility() != View.GONE) {
				root.setVisibility(View.GONE);
			}
		} else {
			if (commonTitleView.getVisibility() != View.INVISIBLE) {
				commonTitleView.setVisibility(View.INVISIBLE);
			}
			if (root != null && root.getVisibility() != View.VISIBLE) {
				root.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Takes a string resource id and does nothing if the text field was not bound.
	 */
	public void setTextHint(int hint) {
		if (trade_search_text != null) {
			trade_search_text.setHint(hint);
		}
	}

}
