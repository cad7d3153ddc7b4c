package com.tormerel.core.data;

public class NewGenIdentifier {

	public static NewGenIdentifier of(String text) {
		throw new UnsupportedOperationException("of");
	}
}
