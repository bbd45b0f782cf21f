// Stand-in for InfiniteIndicator's IndicatorPosition (shortened to c): where the page dots of an
// InfiniteIndicatorLayout sit.
package cn.lightsky.infiniteindicator;

public enum c {
	Center_Bottom
}
