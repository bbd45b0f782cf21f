// Stand-in for InfiniteIndicator's OnSliderClickListener (shortened to b.f).
package cn.lightsky.infiniteindicator.b;

public interface f {

	/** The slider was clicked. */
	void a(a_2 slider);
}
