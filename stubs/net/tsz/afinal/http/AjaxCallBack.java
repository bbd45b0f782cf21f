// Stand-in for afinal's net.tsz.afinal.http.AjaxCallBack: the callback that FinalHttp answers on
// the main thread.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

	/**
	 * Progress of a download: count is the whole length (-1 when unknown), current the bytes so far.
	 */
	public void onLoading(long count, long current) {
	}

	public void onSuccess(T t) {
	}

	/**
	 * errorNo is the HTTP status of a failed answer, 0 when no answer came. Passes on to the
	 * two-argument form, so a subclass may override either.
	 */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		onFailure(t, strMsg);
	}

	public void onFailure(Throwable t, String strMsg) {
	}
}
