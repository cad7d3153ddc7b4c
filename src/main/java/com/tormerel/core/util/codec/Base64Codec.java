package com.tormerel.core.util.codec;

public class Base64Codec {

	/* used: return Base64Codec.encode( */

	public static String encode(byte[] bytes) {
		throw new UnsupportedOperationException("encode");
	}
}
// gen2
