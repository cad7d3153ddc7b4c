package com.tormerel.core.util.codec;

import java.util.Base64;

/**
 * Base64 (RFC 4648, standard alphabet with padding).
 */
public final class Base64Codec {

	private Base64Codec() {
	}

	public static String encode(byte[] bytes) {
		return Base64.getEncoder().encodeToString(bytes);
	}

	/**
	 * The bytes of the Base64 text.
	 *
	 * @throws IllegalArgumentException when the text is no Base64
	 */
	public static byte[] decode(String text) {
		return Base64.getDecoder().decode(text.trim());
	}
}
