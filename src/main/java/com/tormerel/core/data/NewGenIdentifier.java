package com.tormerel.core.data;

public class NewGenIdentifier {

	/* used: return NewGenIdentifier.of(getIdentifier()); */

	public static NewGenIdentifier of(String text) {
		throw new UnsupportedOperationException("of");
	}
}
// gen2
