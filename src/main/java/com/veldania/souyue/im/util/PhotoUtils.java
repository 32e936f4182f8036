package com.veldania.souyue.im.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 按来源类型显示图片（网络、本地文件、assets、资源）
 */
public class PhotoUtils {

	public enum UriType {
		/**
		 * HTTP has an empty prefix, so every path already starts with it and passes through
		 * unchanged.
		 */
		HTTP(""), FILE("file://"), ASSETS("assets://"), DRAWABLE("drawable://");

		private final String prefix;

		UriType(String prefix) {
			this.prefix = prefix;
		}

		public String toUri(String path) {
			if (path == null) {
				return null;
			}
			return path.startsWith(prefix) ? path : prefix + path;
		}
	}

	/**
	 * @param roundPx 大于 0 时以该圆角显示
	 */
	public static void showCard(UriType type, String path, ImageView view, DisplayImageOptions options, int roundPx) {
		DisplayImageOptions opts = options;
		if (roundPx > 0) {
			DisplayImageOptions.Builder b = new DisplayImageOptions.Builder();
			if (options != null) {
				// Keeps the caller's other settings and only swaps the displayer.
				b.cloneFrom(options);
			}
			opts = b.displayer(new RoundedBitmapDisplayer(roundPx)).build();
		}
		// A null type passes the path to the loader as given.
		String uri = type == null ? path : type.toUri(path);
		if (opts != null) {
			ImageLoader.getInstance().displayImage(uri, view, opts);
		} else {
			// Falls back to the loader's default options.
			ImageLoader.getInstance().displayImage(uri, view);
		}
	}
}
