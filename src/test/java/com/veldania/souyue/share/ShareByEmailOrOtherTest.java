package com.veldania.souyue.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.veldania.souyue.content.ShareContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareByEmailOrOtherTest {

	@Test
	public void emailGoesToTheChooserAndSmsToTheSmsScreen() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The SMS body below begins with the first argument, contains the fourth and ends with the
		// second. The third argument is passed as null.
		ShareContent content = new ShareContent("天天健步走 每天一万步", "http://127.0.0.1/s/abc", null,
				"我本次运动1600步", "http://127.0.0.1/upyun/files/1/share.jpeg");

		ShareByEmailOrOther.shareByEmail(activity, content);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The email intent arrives wrapped in an ACTION_CHOOSER. The mail itself is the chooser's
		// EXTRA_INTENT.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("天天健步走 每天一万步", mail.getStringExtra(Intent.EXTRA_SUBJECT));

		ShareByEmailOrOther.shareBySMS(activity, content);
		Intent sms = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		// "smsto:" names no number, so the recipient is left open.
		assertEquals("smsto:", sms.getDataString());
		String body = sms.getStringExtra("sms_body");
		assertTrue(body, body.startsWith("天天健步走") && body.contains("1600步") && body.endsWith("http://127.0.0.1/s/abc"));
	}
}
