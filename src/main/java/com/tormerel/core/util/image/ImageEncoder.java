package com.tormerel.core.util.image;

public class ImageEncoder {

	public static String encode(Object value) {
		throw new UnsupportedOperationException("encode");
	}
}
