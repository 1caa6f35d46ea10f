/*
 * Returns the lowercase hex MD5 of the text's UTF-8 bytes, always 32 characters, since each of the
 * 16 digest bytes becomes two digits.
 */
package com.vellalin.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要，密码以摘要形式发送
 */
public class Hasher {

	public static String hash(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// For a Byte argument, %02x prints the unsigned value, so -1 becomes ff and 10
				// becomes 0a.
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
