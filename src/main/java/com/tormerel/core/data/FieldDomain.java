package com.tormerel.core.data;

public class FieldDomain {

	public static boolean hasDomain(Object value) {
		throw new UnsupportedOperationException("hasDomain");
	}

	public static FieldDomain of(Object value) {
		throw new UnsupportedOperationException("of");
	}
}
