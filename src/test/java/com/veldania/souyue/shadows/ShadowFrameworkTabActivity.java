package com.veldania.souyue.shadows;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.TabActivity;
import android.widget.TabHost;
import android.widget.TabWidget;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTabActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * TabActivity as Android runs it. Robolectric's own ShadowTabActivity hands out a new TabHost of its
 * own from getTabHost() instead of the layout's @android:id/tabhost, which TabActivity sets up with its
 * LocalActivityManager; here both calls go to the framework's code. Registered in robolectric.properties.
 */
@Implements(value = TabActivity.class, isInAndroidSdk = false)
public class ShadowFrameworkTabActivity extends ShadowTabActivity {

	/**
	 * This is the activity whose own TabActivity code both overrides forward to.
	 */
	@RealObject
	private TabActivity realTabActivity;

	@Implementation
	@Override
	protected TabHost getTabHost() {
		// With @Direct the call runs the framework's TabActivity.getTabHost and skips this shadow.
		// Without it the call would land back in this method.
		return reflector(TabActivityReflector.class, realTabActivity).getTabHost();
	}

	@Implementation
	@Override
	protected TabWidget getTabWidget() {
		return reflector(TabActivityReflector.class, realTabActivity).getTabWidget();
	}

	@ForType(TabActivity.class)
	interface TabActivityReflector {
		@Direct
		TabHost getTabHost();

		@Direct
		TabWidget getTabWidget();
	}
}
