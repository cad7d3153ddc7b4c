package com.tormerel.core.data;

public class FieldDomain {

	/* used: if (!FieldDomain.hasDomain(field)) { */

	public static boolean hasDomain(Object value) {
		throw new UnsupportedOperationException("hasDomain");
	}

	/* used: commonDomain = FieldDomain.of(field); */

	public static FieldDomain of(Object value) {
		throw new UnsupportedOperationException("of");
	}
}
// gen2
