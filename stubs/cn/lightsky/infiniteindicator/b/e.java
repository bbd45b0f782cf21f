// Stand-in for InfiniteIndicator's image load listener (shortened to b.e).
package cn.lightsky.infiniteindicator.b;

public interface e {

	/** The slider's image starts loading. */
	void c(a_2 slider);

	/** The slider's image has loaded. */
	void d(a_2 slider);

	/** The slider's image failed to load. */
	void e(a_2 slider);
}
