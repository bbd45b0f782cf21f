/*
 * Sends a UTF-8 body by HTTP POST and returns the whole response body as bytes. On any exception
 * it logs and returns an empty array instead.
 */
package com.velroza.pay;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 支付请求的 HTTP 工具
 */
public class HttpUtil {

	private static final String TAG = "HttpUtil";

	/**
	 * Posts body (UTF-8) to url and returns the response bytes; an empty array when the request
	 * fails, never null.
	 */
	public static byte[] httpPost(String url, String body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(30000);
			// Connect and read each time out after 30 seconds, and a timeout ends in the
			// empty-array path.
			conn.setReadTimeout(30000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			// HttpURLConnection throws here for status 400 and above, so an error reply also
			// yields an empty array, which callers cannot tell apart from an empty body.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = in.read(b)) != -1) {
				buf.write(b, 0, n);
			}
			in.close();
			return buf.toByteArray();
		} catch (Exception e) {
			Log.e(TAG, "httpPost: " + e);
			return new byte[0];
		} finally {
			if (conn != null) {
				// Runs on success and failure alike, releasing the connection.
				conn.disconnect();
			}
		}
	}
}
