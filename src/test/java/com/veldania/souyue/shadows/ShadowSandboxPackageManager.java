package com.veldania.souyue.shadows;

import android.app.ApplicationPackageManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/**
 * Robolectric's package manager with the one answer it lacks: the device's SDK sandbox package, which
 * ActivityThread.performLaunchActivity asks for (on Android 15) when a LocalActivityManager, e.g. a
 * tab's, starts an activity. A device's PackageManagerService names the platform's sandbox package.
 * Registered in robolectric.properties.
 */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class ShadowSandboxPackageManager extends ShadowApplicationPackageManager {

	/**
	 * The method exists in the framework only from API 33. Below that, Robolectric binds nothing
	 * to this shadow method.
	 */
	@Implementation(minSdk = 33)
	protected String getSdkSandboxPackageName() {
		return "com.android.sdksandbox";
	}
}
