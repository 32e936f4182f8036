package com.veldania.souyue;

import com.veldania.souyue.db.HomePageDBHelper;
import com.veldania.souyue.db.ReadHistoryHelper;
import com.veldania.souyue.db.SearchHistoryHelper;
import com.veldania.souyue.im.services.ImserviceHelp;
import com.veldania.souyue.net.HttpInternal;
import com.veldania.souyue.net.volley.CMainHttp;
import com.veldania.souyue.trade.business.HomeBusiness;
import com.veldania.souyue.trade.business.LoginBusiness;
import com.veldania.souyue.trade.pedometer.activity.PedometerSettings;
import com.veldania.souyue.trade.net.RequestManager;
import com.veldania.souyue.trade.pedometer.db.TradeDBUtil;
import com.veldania.souyue.trade.pedometer.service.StepService;
import com.veldania.souyue.trade.pedometer.service.UploadHistory;
import com.veldania.souyue.trade.util.TradeSharedPreferences;
import com.veldania.souyue.utils.SYSharedPreferences;
import com.veldania.souyue.utils.SYUserManager;

import android.app.ActivityThread;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.robolectric.util.ReflectionHelpers;

/**
 * The app as each test gets it (robolectric.properties names it): a process starts with no singletons,
 * but Robolectric keeps statics from one test to the next, so they are dropped before the app starts.
 * Volley's queue goes too: a request whose reply an earlier test never delivered would hold back
 * every later request to the same address (volley parks them behind it).
 */
public class TestMainApplication extends MainApplication {

	/**
	 * For each class, only the static fields of exactly its own type are cleared; its other
	 * statics stay.
	 */
	private static final Class<?>[] SINGLETONS = { SYSharedPreferences.class, TradeSharedPreferences.class,
			SYUserManager.class, PedometerSettings.class, TradeDBUtil.class, ImserviceHelp.class, HomePageDBHelper.class,
			SearchHistoryHelper.class, ReadHistoryHelper.class, HttpInternal.class, CMainHttp.class,
			UploadHistory.class, LoginBusiness.class, HomeBusiness.class, RequestManager.class };

	@Override
	public void onCreate() {
		// as ActivityThread.handleBindApplication does before the app starts: make the system context,
		// which ActivityThread.performLaunchActivity reads when a tab's LocalActivityManager starts an activity
		ActivityThread.currentActivityThread().getSystemContext();
		for (Class<?> type : SINGLETONS) {
			for (Field field : type.getDeclaredFields()) {
				// The type must match exactly: a field declared as a supertype or interface is
				// kept.
				if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
					try {
						field.setAccessible(true);
						field.set(null, null);
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
		com.android.volley.RequestQueue queue = ReflectionHelpers.getStaticField(RequestManager.class, "mRequestQueue");
		if (queue != null) {
			// The old queue is stopped before it is dropped.
			queue.stop();
			ReflectionHelpers.setStaticField(RequestManager.class, "mRequestQueue", null);
		}
		// The singletons are cleared first, so the app's start builds them afresh.
		super.onCreate();
		// the step service's statics: its preferences, the place and the counts of an earlier test
		ReflectionHelpers.setStaticField(StepService.class, "sysp", SYSharedPreferences.getInstance());
		ReflectionHelpers.setStaticField(StepService.class, "NEW_LOCATION", null);
		// The boxed types match the fields: 0 for mSteps, and 0L for mTime and lastSaveTime.
		ReflectionHelpers.setStaticField(StepService.class, "mSteps", 0);
		ReflectionHelpers.setStaticField(StepService.class, "mTime", 0L);
		ReflectionHelpers.setStaticField(StepService.class, "mFlag", null);
		ReflectionHelpers.setStaticField(StepService.class, "currentUser", null);
		ReflectionHelpers.setStaticField(StepService.class, "lastSaveTime", 0L);
	}
}
