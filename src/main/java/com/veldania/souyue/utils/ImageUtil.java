package com.veldania.souyue.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片处理：按像素上限缩小解码、缩略图、缩放、圆角、旋转角度、保存
 */
public class ImageUtil {

	/** 缩略图的最大边长 */
	private static final int THUMB_SIZE = 200;

	/**
	 * 使解码后总像素数不超过 maxNumOfPixels 的采样率（2 的幂）
	 */
	public static int computeSampleSize(BitmapFactory.Options options, int maxNumOfPixels) {
		int w = options.outWidth;
		int h = options.outHeight;
		int sample = 1;
		// A limit of 0 or less means no limit, and the sample stays 1.
		if (maxNumOfPixels > 0) {
			// For 4000×3000 with a limit of 1,000,000: sample 1 gives 12M pixels and sample 2
			// gives 3M, both too many. Sample 4 gives 750k and is returned.
			while ((long) (w / (sample * 2)) * (h / (sample * 2)) >= maxNumOfPixels
					|| (long) (w / sample) * (h / sample) > maxNumOfPixels) {
				sample *= 2;
				// This stops once a side divides down to 0, so a tiny limit cannot keep doubling.
				if (w / sample == 0 || h / sample == 0) {
					break;
				}
			}
		}
		return sample;
	}

	/** 解码文件，总像素数不超过 maxNumOfPixels */
	public static Bitmap getSmallBitmap(String filePath, int maxNumOfPixels) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		options.inSampleSize = computeSampleSize(options, maxNumOfPixels);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filePath, options);
	}

	/** 解码资源图片，总像素数不超过 maxNumOfPixels */
	public static Bitmap getSmallBitmap(Resources res, int resId, int maxNumOfPixels) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);
		options.inSampleSize = computeSampleSize(options, maxNumOfPixels);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, resId, options);
	}

	/** 缩略图：最长边不超过 THUMB_SIZE 的采样解码 */
	public static Bitmap extractThumbNail(String filePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		int sample = 1;
		// For 1000×800 the sample becomes 4, since 1000/8 = 125 < 200. The long side then decodes
		// near 250, so it can land anywhere from 200 to 399.
		while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= THUMB_SIZE) {
			sample *= 2;
		}
		options.inSampleSize = sample;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filePath, options);
	}

	/** 缩放到指定宽高；宽高无效时原样返回 */
	public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
		// Invalid input returns the same bitmap object, not a copy.
		if (bm == null || newWidth <= 0 || newHeight <= 0) {
			return bm;
		}
		return Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
	}

	/**
	 * 圆角图片
	 * @param square true 时先从中间截成正方形
	 */
	public static Bitmap getRoundCornerRect(Bitmap bitmap, int roundPx, boolean square) {
		if (bitmap == null) {
			return null;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		Rect src = new Rect(0, 0, w, h);
		if (square) {
			int size = Math.min(w, h);
			// This is a centered crop: 300×200 gives src (50, 0, 250, 200) and a 200×200 output.
			src = new Rect((w - size) / 2, (h - size) / 2, (w - size) / 2 + size, (h - size) / 2 + size);
			w = h = size;
		}
		Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect dst = new Rect(0, 0, w, h);
		// The canvas is cleared to transparent. SRC_IN then keeps bitmap pixels only inside the
		// opaque rounded rect, leaving the corners transparent.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		canvas.drawRoundRect(new RectF(dst), roundPx, roundPx, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, src, dst, paint);
		return output;
	}

	/** 照片的旋转角度（EXIF） */
	public static int readPictureDegree(String path) {
		try {
			ExifInterface exif = new ExifInterface(path);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			return 0;
		}
	}

	/** 应用缓存目录下的子目录（有外部存储时用外部缓存目录） */
	public static File getDiskCacheDir(Context context, String uniqueName) {
		File base = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			base = context.getExternalCacheDir();
		}
		// This falls back to internal cache when external storage is not mounted or has no cache
		// dir.
		if (base == null) {
			base = context.getCacheDir();
		}
		File dir = new File(base, uniqueName);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/** 文件名（不含目录和扩展名） */
	public static String getFileName(String path) {
		if (path == null) {
			return null;
		}
		String name = new File(path).getName();
		int dot = name.lastIndexOf('.');
		// dot > 0 keeps names like ".nomedia" whole. "a.b.jpg" gives "a.b".
		return dot > 0 ? name.substring(0, dot) : name;
	}

	/** 以 JPEG 保存到 dir/fileName，返回该文件；失败返回 null */
	public static File saveBitmap(Context context, Bitmap bitmap, File dir, String fileName) {
		if (bitmap == null) {
			return null;
		}
		// dir must not be null. fileName is used as given, and no extension is added.
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dir, fileName);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			return file;
		} catch (IOException e) {
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
