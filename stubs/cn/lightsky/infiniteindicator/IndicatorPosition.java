// Stand-in for InfiniteIndicator's IndicatorPosition: where the page dots of an
// InfiniteIndicatorLayout sit.
package cn.lightsky.infiniteindicator;

public enum IndicatorPosition {
	Center_Bottom
}
