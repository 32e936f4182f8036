package com.veldania.souyue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.veldania.souyue.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MySubscribeTutorialActivityTest {

	/** three guide pages, then the subscription list with the nav index; a second visit goes straight there */
	@Test
	public void guidePagesLeadToTheSubscriptionListOnce() {
		Intent start = new Intent().putExtra("nav_index", 2);
		MySubscribeTutorialActivity tutorial = Robolectric.buildActivity(MySubscribeTutorialActivity.class, start).setup().get();
		// Two jumps go from the first guide page to the third.
		tutorial.findViewById(R.id.iv_tutorial_jump).performClick();
		tutorial.findViewById(R.id.iv_tutorial_jump).performClick();
		assertNull(tutorial.findViewById(R.id.iv_tutorial_jump)); // the last page has only "know"
		// Nothing may start before "know" is tapped.
		assertNull(shadowOf(tutorial).getNextStartedActivity());
		tutorial.findViewById(R.id.iv_tutorial_know).performClick();

		Intent next = shadowOf(tutorial).getNextStartedActivity();
		assertEquals(MySubscribeListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getIntExtra("nav_index", 0));
		// The tutorial finishes itself after starting the list, so it is not left under it.
		assertTrue(tutorial.isFinishing());
		// The list is created from the intent that was started, as a real start would do.
		Robolectric.buildActivity(MySubscribeListActivity.class, next).setup();

		MySubscribeTutorialActivity again = Robolectric.buildActivity(MySubscribeTutorialActivity.class).setup().get();
		// The second visit's redirect is checked only after the main looper has run what the start
		// posted.
		ShadowLooper.idleMainLooper();
		assertNotNull(shadowOf(again).getNextStartedActivity());
	}
}
