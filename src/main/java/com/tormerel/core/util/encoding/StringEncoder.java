package com.tormerel.core.util.encoding;

public class StringEncoder {

	public static String encode(String text) {
		throw new UnsupportedOperationException("encode");
	}
}
