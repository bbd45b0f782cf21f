// Stand-in for InfiniteIndicator's OnSliderClickListener.
package cn.lightsky.infiniteindicator.slideview;

public interface OnSliderClickListener {

	/** The slider was clicked. */
	void onSliderClick(BaseSliderView slider);
}
