// Stand-in for InfiniteIndicator's slider ScaleType (shortened to b.g): how a slider's image fills it.
package cn.lightsky.infiniteindicator.b;

public enum g {
	/** The image is scaled to fill the slider. */
	Fit
}
