package com.tormerel.core.util.encoding;

public class StringEncoder {

	/* used: return StringEncoder.encode(String.format("%s%s%s%s", entry.getMac(), SALT, ProductKeys.productKey(entry.getProduct(), entry.getLicensee()), entry.get */

	public static String encode(String text) {
		throw new UnsupportedOperationException("encode");
	}
}
// gen2
