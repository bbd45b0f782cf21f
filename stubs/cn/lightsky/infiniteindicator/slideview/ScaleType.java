// Stand-in for InfiniteIndicator's slider ScaleType: how a slider's image fills it.
package cn.lightsky.infiniteindicator.slideview;

public enum ScaleType {
	/** The image is scaled to fill the slider. */
	Fit
}
