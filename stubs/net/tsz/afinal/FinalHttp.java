// Stand-in for afinal's net.tsz.afinal.FinalHttp: each request runs with HttpURLConnection on a
// background thread, and its callback is answered on the main thread.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * Runs each get, post and download on a new thread with HttpURLConnection and posts every callback
 * through a Handler on the main looper; a status of 300 or more goes to onFailure with that
 * status, and an exception goes with 0. Unlike afinal, whose download returns an HttpHandler that
 * can stop the transfer, download here returns nothing, so a download cannot be cancelled once
 * started.
 */
public class FinalHttp {

	private static final int TIMEOUT = 15 * 1000;

	/** onSuccess gets the body as a String. */
	public void get(String url, AjaxCallBack<?> callBack) {
		request(url, null, callBack);
	}

	/** Sends params as a UTF-8 form; onSuccess gets the body as a String. */
	public void post(String url, AjaxParams params, AjaxCallBack<?> callBack) {
		request(url, params == null ? "" : params.toString(), callBack);
	}

	/**
	 * Saves the answer of url in the file target, reporting progress to onLoading about once a
	 * second; with isResume a partly saved file is continued. onSuccess gets the File.
	 */
	public void download(final String url, final String target, final boolean isResume,
			final AjaxCallBack<File> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			HttpURLConnection conn = null;
			try {
				File file = new File(target);
				conn = open(url);
				long have = isResume && file.exists() ? file.length() : 0;
				if (have > 0) {
					conn.setRequestProperty("Range", "bytes=" + have + "-");
				}
				int code = conn.getResponseCode();
				if (code >= 300) {
					fail(main, callBack, new IOException("HTTP " + code), code, conn.getResponseMessage());
					return;
				}
				if (code != HttpURLConnection.HTTP_PARTIAL) {
					have = 0;
				}
				long length = conn.getContentLengthLong();
				final long count = length < 0 ? -1 : have + length;
				if (file.getParentFile() != null) {
					file.getParentFile().mkdirs();
				}
				InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(file, have > 0);
				byte[] buf = new byte[8192];
				long current = have;
				long last = 0;
				try {
					for (int n; (n = in.read(buf)) != -1;) {
						out.write(buf, 0, n);
						current += n;
						long now = System.nanoTime() / 1000000;
						if (now - last >= 1000) {
							last = now;
							final long done = current;
							main.post(() -> callBack.onLoading(count, done));
						}
					}
				} finally {
					out.close();
					in.close();
				}
				final long done = current;
				main.post(() -> {
					callBack.onLoading(count, done);
					callBack.onSuccess(file);
				});
			} catch (IOException | RuntimeException e) {
				fail(main, callBack, e, 0, e.getMessage());
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		}).start();
	}

	@SuppressWarnings("unchecked")
	private void request(final String url, final String body, AjaxCallBack<?> callBack) {
		final AjaxCallBack<Object> cb = (AjaxCallBack<Object>) callBack;
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			HttpURLConnection conn = null;
			try {
				conn = open(url);
				if (body != null) {
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type",
							"application/x-www-form-urlencoded; charset=UTF-8");
					OutputStream out = conn.getOutputStream();
					out.write(body.getBytes("UTF-8"));
					out.close();
				}
				int code = conn.getResponseCode();
				if (code >= 300) {
					fail(main, cb, new IOException("HTTP " + code), code, conn.getResponseMessage());
					return;
				}
				final String text = new String(readAll(conn.getInputStream()), charset(conn));
				main.post(() -> cb.onSuccess(text));
			} catch (IOException | RuntimeException e) {
				fail(main, cb, e, 0, e.getMessage());
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		}).start();
	}

	/** Characters outside ASCII are sent UTF-8 encoded; a URL that is not a valid URI fails. */
	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(URI.create(url).toASCIIString())
				.openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		return conn;
	}

	private static void fail(Handler main, final AjaxCallBack<?> cb, final Throwable t,
			final int errorNo, final String strMsg) {
		main.post(() -> cb.onFailure(t, errorNo, strMsg));
	}

	private static String charset(HttpURLConnection conn) {
		String type = conn.getContentType();
		if (type != null) {
			for (String part : type.split(";")) {
				part = part.trim();
				if (part.toLowerCase().startsWith("charset=")) {
					return part.substring(8).replace("\"", "");
				}
			}
		}
		return "UTF-8";
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) != -1;) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
