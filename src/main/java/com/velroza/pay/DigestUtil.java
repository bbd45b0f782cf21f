/*
 * Turns bytes into their MD5 digest as a 32-character lower-case hex string.
 */
package com.velroza.pay;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要
 */
public class DigestUtil {

	/** MD5 of data as lower-case hex. */
	public static String digest(byte[] data) {
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(data);
			StringBuilder sb = new StringBuilder();
			for (byte b : md5) {
				// & 0xff lifts a signed byte to 0..255 and %02x pads it, so byte -1 gives ff and
				// byte 5 gives 05.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}
}
