/*
 * Shows a four-page circle tutorial, then closes this activity and opens the circle index with the
 * srp_id, keyword, title and image URL read from the launching intent. Pressing back ends it the
 * same way. The listener this activity registers ties the tutorial's end to that hand-off.
 */
package com.veldania.souyue.circle.activity;

import android.app.Activity;
import android.os.Bundle;

import com.veldania.souyue.R;
import com.veldania.souyue.circle.ui.UIHelper;
import com.veldania.souyue.tutorial.TutorialBuilder;
import com.veldania.souyue.tutorial.TutorialItemView;

public class CircleTutorialActivity extends Activity implements TutorialBuilder.Tutorial.TutorialListener{
	private long interest_id;
	private String keyword;
	private String imgUrl;
	private String name;
	private String srp_id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showTutorial();
		// When the intent has no interest_id, the field holds -1.
		interest_id = getIntent().getLongExtra("interest_id", -1);
		imgUrl = getIntent().getStringExtra("imgUrl");
		name = getIntent().getStringExtra("title");
		srp_id=getIntent().getStringExtra("srp_id");
		keyword = getIntent().getStringExtra("keyword");
	}
	
	/**
	 *  显示向导 
	 */
	private void showTutorial(){
		TutorialBuilder builder = new TutorialBuilder(this);
		builder.addListener(this);
		// The first three pages use the jump view as their control; the fourth uses the know view.
		TutorialItemView tutItem1 = new TutorialItemView(this, R.layout.circle_tutorial_layout1, R.id.iv_tutorial_jump);
		TutorialItemView tutItem2 = new TutorialItemView(this, R.layout.circle_tutorial_layout2, R.id.iv_tutorial_jump);
		TutorialItemView tutItem3 = new TutorialItemView(this, R.layout.circle_tutorial_layout3, R.id.iv_tutorial_jump);
		TutorialItemView tutItem4 = new TutorialItemView(this, R.layout.circle_tutorial_layout4, R.id.iv_tutorial_know);
		// The builder chains its settings, so pages are added in display order before build() and
		// run().
		builder.setForce(false).setTutName("circle").addTutItem(tutItem1).
		addTutItem(tutItem2).addTutItem(tutItem3).addTutItem(tutItem4).build().run();
	}

	@Override
	public void onTutorialFinished() {
		finish();
		// The values read from the intent in onCreate are passed straight on to the circle index.
		UIHelper.showCircleIndex(this, srp_id, keyword, name, imgUrl);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// After the default back handling, this still opens the circle index, so back leaves the
		// tutorial the same way finishing it does.
		onTutorialFinished();
	}	
}
