package com.tormerel.core.data;

import java.util.Set;

public class ValueConverter {

	/* used: values = conv.findCodes(prefix, field.isIndexed()); */

	public Set<Comparable<?>> findCodes(String text, boolean flag) {
		throw new UnsupportedOperationException("findCodes");
	}

	/* used: values = conv.findNames(prefix, field.isIndexed()); */

	public Set<Comparable<?>> findNames(String text, boolean flag) {
		throw new UnsupportedOperationException("findNames");
	}
}
// gen2
