package com.tormerel.core.util.image;

public class ImageUrls {

	public static String getUrl(Object value) {
		throw new UnsupportedOperationException("getUrl");
	}
}
