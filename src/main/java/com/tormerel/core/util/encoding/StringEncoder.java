package com.tormerel.core.util.encoding;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * One-way encoding of text (SHA-256, lower-case hex), e.g. for comparing stored fingerprints.
 */
public final class StringEncoder {

	private StringEncoder() {
	}

	public static String encode(String text) {
		return DigestUtils.sha256Hex(text);
	}
}
