package com.veldania.souyue.trade.pedometer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import com.veldania.souyue.AppTestSupport;
import com.veldania.souyue.R;
import com.veldania.souyue.activity.LoginActivity;
import com.veldania.souyue.trade.util.TradeSharedPreferences;
import com.veldania.souyue.utils.SYUserManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The sign-up nag: a guest is sent to login for the sign-up, a user can ask never to see it again. */
@RunWith(RobolectricTestRunner.class)
public class PedLoginDialogTest {

	@After
	public void tearDown() {
		StandInServer.stop();
	}

	@Test
	public void guestSignUpGoesThroughLogin() {
		// With no user the visitor is a guest, so no server is needed.
		SYUserManager.getInstance().setUser(null);
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		PedLoginDialog dialog = new PedLoginDialog(host);
		dialog.show();
		dialog.findViewById(R.id.btn_ped_login).performClick();

		Intent login = shadowOf(host).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// The tag tells LoginActivity that the request came from the step sign-up.
		assertEquals("step_sign", login.getStringExtra(LoginActivity.TAG));
		// Redirecting to login also dismisses the nag.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void userCanHideItForGood() throws Exception {
		AppTestSupport.startServer();
		AppTestSupport.login("amy", "pw123");
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		PedLoginDialog dialog = new PedLoginDialog(host);
		dialog.show();
		((CheckBox) dialog.findViewById(R.id.ped_login_checkbox)).setChecked(true);
		dialog.findViewById(R.id.btn_ped_login).performClick();
		shadowOf(Looper.getMainLooper()).idle(); // the dismiss listener runs from the looper

		// A logged-in user goes straight to the sign-up form.
		assertEquals(PedActivePublishActivity.class.getName(),
				shadowOf(host).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, TradeSharedPreferences.getInstance().getInt("amy" + PedLoginDialog.DIALOG_PRE_KEY, 0));
	}
}
