// Part of the band stand-in: lets background SystemClock.sleep wait for the test's clock, as the band's replies do.
package standin;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * Test-side shadow of SystemClock: SystemClock.sleep on a background thread waits until the
 * test's clock has moved on by that long (Robolectric's own shadow advances the clock at once, so
 * a timer thread counting seconds would run out before any reply could come). On the main thread
 * it advances the clock as Robolectric does. A test lets time pass with ShadowLooper.idleFor.
 * Use with @Config(shadows = ShadowWaitingSleep.class).
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class ShadowWaitingSleep extends ShadowPausedSystemClock {

	private static int sleepers;
	/** false: sleep as Robolectric's shadow does (AppStart without bands, whose time does not run) */
	public static boolean waiting = true;

	@Implementation
	protected static void sleep(long millis) {
		if (!waiting || Looper.getMainLooper().isCurrentThread()) {
			ShadowPausedSystemClock.sleep(millis);
			return;
		}
		long start = SystemClock.uptimeMillis();
		synchronized (ShadowWaitingSleep.class) {
			sleepers++;
		}
		try {
			long now = start;
			// a clock that goes back was reset for the next test: stop waiting
			while (now < start + millis && now >= start) {
				try {
					Thread.sleep(2);
				} catch (InterruptedException e) {
					// An interrupt ends this wait early; Android's SystemClock.sleep sleeps out
					// the full time, then re-sets the flag.
					Thread.currentThread().interrupt();
					return;
				}
				now = SystemClock.uptimeMillis();
			}
		} finally {
			synchronized (ShadowWaitingSleep.class) {
				sleepers--;
			}
		}
	}

	/** threads now waiting in SystemClock.sleep */
	public static synchronized int sleepers() {
		return sleepers;
	}
}
