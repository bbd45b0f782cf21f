// Stand-in for afinal's net.tsz.afinal.FinalBitmap: loads an image from its URL on a background
// thread and sets it on the view on the main thread, showing the loading image first and the fail
// image on error. Loaded images are kept in memory until clearCache.
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class FinalBitmap {

	private static final Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());

	private final Context context;
	private int loadingImage;
	private int loadfailImage;
	/** The last URI asked for each view, so a late answer for a reused list row is dropped. */
	private final Map<View, String> pending = new WeakHashMap<View, String>();

	private FinalBitmap(Context context) {
		this.context = context;
	}

	public static FinalBitmap create(Context ctx) {
		return new FinalBitmap(ctx.getApplicationContext());
	}

	public FinalBitmap configLoadingImage(int resId) {
		loadingImage = resId;
		return this;
	}

	public FinalBitmap configLoadfailImage(int resId) {
		loadfailImage = resId;
		return this;
	}

	/** Sizes are not limited here. */
	public FinalBitmap configDiskCacheSize(int size) {
		return this;
	}

	public FinalBitmap configMemoryCacheSize(int size) {
		return this;
	}

	public FinalBitmap configRecycleImmediately(boolean recycleImmediately) {
		return this;
	}

	/**
	 * An ImageView gets the image as its content, any other view as its background. An empty uri
	 * leaves the view as it is.
	 */
	public void display(final View imageView, final String uri) {
		if (TextUtils.isEmpty(uri)) {
			return;
		}
		pending.put(imageView, uri);
		Bitmap cached = cache.get(uri);
		if (cached != null) {
			show(imageView, cached, 0);
			return;
		}
		show(imageView, null, loadingImage);
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			final Bitmap result = fetch(uri);
			if (result != null) {
				cache.put(uri, result);
			}
			main.post(() -> {
				if (uri.equals(pending.get(imageView))) {
					pending.remove(imageView);
					show(imageView, result, loadfailImage);
				}
			});
		}).start();
	}

	/** The image at url, or null when it can't be had; call off the main thread. */
	public static Bitmap fetch(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(URI.create(url).toASCIIString())
					.openConnection();
			conn.setConnectTimeout(15 * 1000);
			conn.setReadTimeout(15 * 1000);
			try (InputStream in = conn.getInputStream()) {
				return BitmapFactory.decodeStream(in);
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			return null;
		}
	}

	public void clearCache() {
		cache.clear();
	}

	private void show(View view, Bitmap bitmap, int resId) {
		if (bitmap == null && resId == 0) {
			return;
		}
		if (view instanceof ImageView) {
			if (bitmap != null) {
				((ImageView) view).setImageBitmap(bitmap);
			} else {
				((ImageView) view).setImageResource(resId);
			}
		} else if (bitmap != null) {
			view.setBackground(new BitmapDrawable(context.getResources(), bitmap));
		} else {
			view.setBackgroundResource(resId);
		}
	}
}
