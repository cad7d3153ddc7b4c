package com.tormerel.core.util.image.resource;

public class StandardImages {

	public static Object getEmptyImage() {
		throw new UnsupportedOperationException("getEmptyImage");
	}
}
