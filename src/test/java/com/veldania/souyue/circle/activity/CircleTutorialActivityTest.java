package com.veldania.souyue.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.veldania.souyue.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Asserts that the tutorial hands its srp_id and title on to the circle index once the last guide
 * page is dismissed.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleTutorialActivityTest {

	/** four guide pages, then the circle's index with the circle the tutorial was opened for */
	@Test
	public void guidePagesLeadToTheCircleIndex() {
		Intent start = new Intent().putExtra("srp_id", "c100").putExtra("keyword", "健步走").putExtra("title", "健步走圈");
		CircleTutorialActivity tutorial = Robolectric.buildActivity(CircleTutorialActivity.class, start).setup().get();
		// Three jump taps move through the first three pages. Only the fourth page's know button
		// starts the next screen, so nothing may have started yet.
		for (int page = 0; page < 3; page++) {
			tutorial.findViewById(R.id.iv_tutorial_jump).performClick();
		}
		assertNull(shadowOf(tutorial).getNextStartedActivity());
		tutorial.findViewById(R.id.iv_tutorial_know).performClick();

		Intent next = shadowOf(tutorial).getNextStartedActivity();
		assertEquals(CircleIndexActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("c100", next.getStringExtra(CircleIndexActivity.EXTRA_SRP_ID));
		assertEquals("健步走圈", next.getStringExtra(CircleIndexActivity.EXTRA_TITLE));
	}
}
