// Stand-in for InfiniteIndicator's ImageLoadListener.
package cn.lightsky.infiniteindicator.slideview;

public interface ImageLoadListener {

	/** The slider's image starts loading. */
	void onLoadStart(BaseSliderView slider);

	/** The slider's image has loaded. */
	void onLoadComplete(BaseSliderView slider);

	/** The slider's image failed to load. */
	void onLoadFail(BaseSliderView slider);
}
