/*
 * Checks that ShiYiActivity picks its page from the webflg extra (and from key or orderid where
 * given), and how its WebViewClient treats links. open builds the screen, keeps it and its WebView
 * in fields for later checks, and returns the URL recorded by Robolectric's WebView. fetch then
 * downloads that URL over HTTP, so the page content is checked on the server's answer rather than
 * in the WebView.
 */
package com.velroza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.JsonObject;
import com.velroza.activity.R;
import com.velroza.activity.ShiYiActivity;
import com.velroza.config.AppConfig;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/** The web pages (ShiYiActivity), each chosen by its webflg. */
public class WebPageTest extends ShopTestBase {

	ShiYiActivity page;
	WebView web;

	/** Opens the page as its starters do and gives the URL that it loads. */
	String open(Intent intent) {
		page = Robolectric.buildActivity(ShiYiActivity.class, intent).setup().get();
		web = page.findViewById(R.id.shiyiwebView);
		// The load is polled for, since the URL may be set after setup returns.
		assertTrue(waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null));
		return shadowOf(web).getLastLoadedUrl();
	}

	static Intent flag(int webflg) {
		return new Intent(RuntimeEnvironment.getApplication(), ShiYiActivity.class).putExtra("webflg", webflg);
	}

	/** The body that the address answers, or the HTTP code when it is not 200. */
	static String fetch(String url) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		// A status other than 200 comes back as text, so it shows up as the message of a failed
		// contains check instead of an exception from getInputStream.
		if (c.getResponseCode() != 200) {
			return "HTTP " + c.getResponseCode();
		}
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void eachFlagShowsItsPageFromTheServer() throws IOException {
		// flags and titles pair up by index, and each flag's page must hold its title in an h3.
		int[] flags = {0, 1, 3, 4, 5, 6, 10};
		String[] titles = {"旅游", "保险", "家政", "资讯", "飞机票", "火车票", "驾校报名"};
		for (int i = 0; i < flags.length; i++) {
			String url = open(flag(flags[i]));
			assertTrue(url, url.startsWith(AppConfig.HOST + "/"));
			assertTrue(fetch(url), fetch(url).contains("<h3>" + titles[i] + "</h3>"));
		}
		// With flag 9, the page loads the address passed as key.
		String banner = open(flag(9).putExtra("key", AppConfig.HOST + "/page/notice.html"));
		assertTrue(fetch(banner).contains("配送说明"));

		View bar = page.findViewById(R.id.shiyibar);
		assertEquals(View.VISIBLE, bar.getVisibility());
		// Robolectric's WebView fetches no pages and calls no client callbacks on its own, so the
		// test calls onPageFinished itself to check that the bar is hidden.
		shadowOf(web).getWebViewClient().onPageFinished(web, banner);
		assertEquals(View.INVISIBLE, bar.getVisibility());
	}

	@Test
	public void orderPageShowsThatOrdersAmount() throws IOException {
		// nanoTime makes the payid unique among the orders that other tests add.
		String payid = "web" + System.nanoTime();
		JsonObject order = obj("payid", payid, "sum", "88.50", "ostatus", "1", "otype", "2");
		StubServer.orders.add(order);
		String body = fetch(open(flag(7).putExtra("orderid", payid)));
		assertTrue(body, body.contains(payid) && body.contains("88.50"));
	}

	@Test
	public void linksStayInTheAppAndPhoneLinksGoToTheDialer() {
		open(flag(0));
		WebViewClient client = shadowOf(web).getWebViewClient();
		String link = AppConfig.HOST + "/page/notice.html";
		// An http link is handled in place: it is loaded into the same WebView and starts no
		// activity.
		assertTrue(client.shouldOverrideUrlLoading(web, link));
		assertEquals(link, shadowOf(web).getLastLoadedUrl());
		assertTrue(shadowOf(page).getNextStartedActivity() == null);

		// A tel link is handled by starting an ACTION_VIEW intent with the same URI, and the
		// WebView keeps its last page.
		assertTrue(client.shouldOverrideUrlLoading(web, "tel:400-800-1234"));
		Intent dial = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, dial.getAction());
		assertEquals("tel:400-800-1234", dial.getDataString());
		assertEquals(link, shadowOf(web).getLastLoadedUrl());
	}
}
