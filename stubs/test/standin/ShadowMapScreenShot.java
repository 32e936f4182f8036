// Stand-in for the map renderer's screenshot: draws the AMap map view as the device's next frame would.
package standin;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.interfaces.IAMap;
import com.amap.api.maps2d.AMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Accessor;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * map2d's getMapScreenShot only marks the map view; the view takes the shot in its onDraw and hands
 * it to the listener through its handler. Robolectric draws no frames, so after the library's own
 * call the map view is drawn once into a Bitmap, as the frame after invalidate() would on a device.
 * Registered in robolectric.properties.
 */
@Implements(value = AMap.class, isInAndroidSdk = false)
public class ShadowMapScreenShot {

	@RealObject
	private AMap realMap;

	@Implementation
	protected void getMapScreenShot(AMap.OnMapScreenShotListener listener) {
		reflector(AMapReflector.class, realMap).getMapScreenShot(listener);
		final View view = (View) reflector(AMapReflector.class, realMap).getDelegate();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
			}
		});
	}

	@ForType(AMap.class)
	interface AMapReflector {
		@Direct
		void getMapScreenShot(AMap.OnMapScreenShotListener listener);

		@Accessor("a")
		IAMap getDelegate();
	}
}
