package com.velroza.config;

/**
 * Addresses and reply codes of the app's backend. The host comes from the system property
 * "velroza.server" (default this machine, port 8800), read when the class loads; a test sets the
 * property before, or assigns the fields. A reply's "status" is a JSON number: callers compare
 * the raw value with Object.equals, so the codes below are Integer.
 */
public class AppConfig {

	public static String HOST = System.getProperty("velroza.server", "http://127.0.0.1:8800");

	public static String SIGN_KEY = "velroza-local";

	/** Token of the card-pay service "/bxPay", from the system property "velroza.payToken". */
	public static String PAY_TOKEN = System.getProperty("velroza.payToken", "YOUR_PAY_TOKEN");

	/** GET prefix: "a=<action>&..." is appended to it. */
	public static String TOKEN_QUERY = HOST + "/api?token=" + SIGN_KEY + "&";

	public static String API_URL_PREFIX = TOKEN_QUERY;

	/** POST form endpoint, with "a" and "token" as form fields. */
	public static String BASE_URL_PREFIX = HOST + "/api";

	/** POST form of the pay-card service; answers XML. */
	public static String UPLOAD_URL = HOST + "/card";

	public static final Integer SUCCESS_STATUS = 1;

	public static final Integer SUCCESS_CODE = 1;
}
