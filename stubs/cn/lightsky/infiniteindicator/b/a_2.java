// Stand-in for InfiniteIndicator's BaseSliderView (shortened to b.a_2): one page of an
// InfiniteIndicatorLayout, showing an image loaded from a URL on a background thread.
package cn.lightsky.infiniteindicator.b;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import net.tsz.afinal.FinalBitmap;


public abstract class a_2 {

	protected final Context context;
	private final Bundle bundle = new Bundle();
	private String url;
	private f clickListener;
	private e loadListener;
	private ImageView target;

	protected a_2(Context context) {
		this.context = context;
	}

	/** The URL of the image. */
	public a_2 a(String url) {
		this.url = url;
		return this;
	}

	/** Fit is the only scale type: the image always fills the slider. */
	public a_2 a(g scaleType) {
		return this;
	}

	public a_2 a(f listener) {
		clickListener = listener;
		return this;
	}

	public a_2 a(e listener) {
		loadListener = listener;
		return this;
	}

	/** Shows the drawable resId in the slider's image, e.g. while loading or after a failure. */
	public a_2 a(int resId) {
		target.setImageResource(resId);
		return this;
	}

	/** Extra data of the caller's own, kept with the slider. */
	public Bundle f() {
		return bundle;
	}

	/** The slider's view, built on the first call. */
	public abstract View getView();

	/**
	 * Makes v report clicks to the click listener and loads the image into targetImage, telling the
	 * load listener when loading starts and how it ended.
	 */
	protected void bindAndLoad(View v, ImageView targetImage) {
		target = targetImage;
		target.setScaleType(ImageView.ScaleType.FIT_XY);
		v.setOnClickListener(view -> {
			if (clickListener != null) {
				clickListener.a(this);
			}
		});
		if (loadListener != null) {
			loadListener.c(this);
		}
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			final Bitmap result = FinalBitmap.fetch(url);
			main.post(() -> {
				if (result != null) {
					target.setImageBitmap(result);
				}
				if (loadListener != null) {
					if (result != null) {
						loadListener.d(this);
					} else {
						loadListener.e(this);
					}
				}
			});
		}).start();
	}
}
