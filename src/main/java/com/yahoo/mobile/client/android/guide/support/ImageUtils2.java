/*
 * Static image helpers: an Rx pipeline that turns service keys into logo URLs, picking the last
 * image URL from a list, saving a bitmap to and loading a drawable from private app files, and
 * computing a display size whose width is capped.
 */
package com.yahoo.mobile.client.android.guide.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.WindowManager;

import com.yahoo.mobile.client.android.guide_core.GsonImage;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * Image utils.
 */
public final class ImageUtils2 {
	public static Observable<String> getServiceLogos(final GuideCore guideCore, List<String> services) {
		return Observable.from(services)
			// streaming keys after subscription keys
			.toSortedList(new Func2<String, String, Integer>() {
				@Override
				public Integer call(String s1, String s2) {
					// The type is the text after the first colon, so "x:subscription" yields
					// "subscription"; a key with no colon uses the whole string, because indexOf
					// returns -1. Subscription types sort first, all other pairs compare equal,
					// and the stable sort keeps their input order.
					String serviceType1 = s1.substring((s1.indexOf(":") + 1));
					String serviceType2 = s2.substring((s2.indexOf(":") + 1));

					return "subscription".equals(serviceType1) ? ("subscription".equals(serviceType2) ? 0 : -1) :
							("subscription".equals(serviceType2) ? 1 : 0);
				}
			})
			.flatMap(new Func1<List<String>, Observable<String>>() {
				@Override
				public Observable<String> call(List<String> strings) {
					return Observable.from(strings);
				}
			})
			.flatMap(new Func1<String, Observable<String>>() {
				@Override
				public Observable<String> call(String service) {
					String url = guideCore.getLogoForService(service);
					// Services without a logo are dropped. distinct keeps the first copy of a
					// repeated URL, so subscription logos still lead, and results are delivered on
					// the main thread.
					return url == null ? Observable.<String>empty() : Observable.just(url);
				}
			})
			.distinct()
			.observeOn(AndroidSchedulers.mainThread());
	}

	/*
	  Given list of GsonImage objects, gets the URL of the last image
	 */
	public static String getLastImageUrl(List<GsonImage> _movieImages) {
		String ret = null;

		if (_movieImages != null && !_movieImages.isEmpty()) {
			// Returns null for a null or empty list; otherwise returns the URL of the final
			// element.
			ret = _movieImages.get(_movieImages.size() - 1).getUrl();
		}

		return ret;
	}

	/**
	 * Given a bitmap, saves it as a file with a given name
	 *
	 * @return The file name; null if an error occurred.
	 */
	public static String saveBitmap(Context context, Bitmap bitmap, String fileName) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			// PNG is lossless, so the quality value 100 has no effect. Any exception here is
			// printed and makes the method return null.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
			FileOutputStream f = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			f.write(bytes.toByteArray());
			f.close();
		} catch (Exception e) {
			e.printStackTrace();
			fileName = null;
		}

		return fileName;
	}

	/**
	 * Load image from local storage and into drawable, given a file name
	 */
	public static Drawable loadDrawable(Context context, String fileName) {
		Drawable ret = null;
		try {
			InputStream is = context.openFileInput(fileName);
			// Any IOException, including a missing file, is printed and the method returns null.
			ret = Drawable.createFromStream(is, null);
			is.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static Point getScaledDisplaySize(WindowManager windowManager) {
		Point size = new Point();
		windowManager.getDefaultDisplay().getSize(size);
		// Width is capped at 1080 and height keeps the aspect ratio. For example, 1440 by 2560
		// gives a ratio of 0.75 and a result of 1080 by 1920, while 720 by 1280 is returned
		// unchanged.
		int maxWidth = 1080;
		int targetWidth = Math.min(maxWidth, size.x);
		float widthRatio = targetWidth / (float) size.x;
		int targetHeight = (int) (widthRatio * size.y);
		return new Point(targetWidth, targetHeight);
	}
}
