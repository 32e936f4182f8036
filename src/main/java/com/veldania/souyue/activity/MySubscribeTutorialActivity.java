/*
 * Shows a three-page first-run tutorial and, when it ends, opens MySubscribeListActivity carrying
 * the incoming nav_index, then closes itself. onCreate copies that index into a Bundle before
 * building the tutorial, because the finish callback forwards that Bundle. Pressing back triggers
 * the same hand-off.
 */
package com.veldania.souyue.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.veldania.souyue.R;
import com.veldania.souyue.tutorial.TutorialBuilder;
import com.veldania.souyue.tutorial.TutorialItemView;
import com.veldania.souyue.utils.IntentUtil;

public class MySubscribeTutorialActivity extends Activity implements TutorialBuilder.Tutorial.TutorialListener
{
	private Bundle bundle;
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getIntentData();
		showTutorial();
	}
    
    private void getIntentData()
    {
    	Intent intent = getIntent();
    	// The index defaults to 0 when the launching intent has no nav_index extra.
    	int subscribeIndex = intent.getIntExtra("nav_index", 0);
    	bundle = new Bundle();
    	bundle.putInt("nav_index", subscribeIndex);
    }
	
	private void showTutorial() {
		TutorialBuilder builder = new TutorialBuilder(this);
		builder.addListener(this);
		TutorialItemView tutItem1 = new TutorialItemView(this,
				R.layout.mysubscribe_tutorial_layout1, R.id.iv_tutorial_jump);
		TutorialItemView tutItem2 = new TutorialItemView(this,
				R.layout.mysubscribe_tutorial_layout2, R.id.iv_tutorial_jump);
		TutorialItemView tutItem3 = new TutorialItemView(this,
				R.layout.mysubscribe_tutorial_layout3, R.id.iv_tutorial_know);
		builder.setForce(false).setTutName("mysubscribe").addTutItem(tutItem1)
		.addTutItem(tutItem2).addTutItem(tutItem3).build().run();
	}

    /**
     * 新手引导完成后的回调方法
     */
	@Override
	public void onTutorialFinished() {
	    IntentUtil.openManagerAcitivity(MySubscribeTutorialActivity.this, MySubscribeListActivity.class, bundle);
	    finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The default back handling finishes this activity, but the list is still opened. So back
		// skips the tutorial rather than leaving it.
		onTutorialFinished();
	}
}
