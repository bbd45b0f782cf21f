// Stand-in for InfiniteIndicator's BaseSliderView: one page of an
// InfiniteIndicatorLayout, showing an image loaded from a URL on a background thread.
package cn.lightsky.infiniteindicator.slideview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import net.tsz.afinal.FinalBitmap;


public abstract class BaseSliderView {

	protected final Context context;
	private final Bundle bundle = new Bundle();
	private String url;
	private OnSliderClickListener clickListener;
	private ImageLoadListener loadListener;
	private ImageView target;

	protected BaseSliderView(Context context) {
		this.context = context;
	}

	/** The URL of the image. */
	public BaseSliderView image(String url) {
		this.url = url;
		return this;
	}

	/** Fit is the only scale type: the image always fills the slider. */
	public BaseSliderView setScaleType(ScaleType scaleType) {
		return this;
	}

	public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
		clickListener = listener;
		return this;
	}

	public BaseSliderView setOnImageLoadListener(ImageLoadListener listener) {
		loadListener = listener;
		return this;
	}

	/** Shows the drawable resId in the slider's image, e.g. while loading or after a failure. */
	public BaseSliderView setImageResource(int resId) {
		target.setImageResource(resId);
		return this;
	}

	/** Extra data of the caller's own, kept with the slider. */
	public Bundle getBundle() {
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
				clickListener.onSliderClick(this);
			}
		});
		if (loadListener != null) {
			loadListener.onLoadStart(this);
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
						loadListener.onLoadComplete(this);
					} else {
						loadListener.onLoadFail(this);
					}
				}
			});
		}).start();
	}
}
