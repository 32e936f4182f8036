package com.veldania.souyue.shadows;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * TabHost as Android runs it. Robolectric's own ShadowTabHost (and its ShadowTabSpec) keep the tabs in
 * a list of their own: they add no indicator to the TabWidget and show no tab's content (a view, or an
 * Intent's activity through the LocalActivityManager). These shadows implement nothing, so the
 * framework's TabHost and TabSpec run. Registered in robolectric.properties.
 */
@Implements(value = TabHost.class, isInAndroidSdk = false)
public class ShadowFrameworkTabHost extends ShadowViewGroup {

	@Implements(value = TabHost.TabSpec.class, isInAndroidSdk = false)
	public static class ShadowFrameworkTabSpec {
	}
}
