package com.veldania.souyue.trade.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.veldania.souyue.R;
import com.veldania.souyue.activity.NewHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashIndexImgsActivityTest {

	@Test
	public void showsTheGuidePagesAndSkipOpensHome() {
		SplashIndexImgsActivity splash = Robolectric.buildActivity(SplashIndexImgsActivity.class).setup().get();
		ViewPager pager = (ViewPager) splash.findViewById(R.id.splash_pager);
		// the five built-in guide images, one page and one dot each
		assertEquals(5, pager.getAdapter().getCount());
		// There is one dot per page, so this count must stay equal to the pager's.
		assertEquals(5, ((LinearLayout) splash.findViewById(R.id.splash_point_linear)).getChildCount());

		// Skip must both start the home screen and finish the splash, so back does not return to
		// it.
		splash.findViewById(R.id.iv_skip).performClick();
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(NewHomeActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
