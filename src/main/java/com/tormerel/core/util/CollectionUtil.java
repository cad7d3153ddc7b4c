package com.tormerel.core.util;

import java.util.List;

public class CollectionUtil {

	/* used: return CollectionUtil.unmodifiable(resultFieldNames); */

	public static List<String> unmodifiable(List<String> list) {
		throw new UnsupportedOperationException("unmodifiable");
	}
}
// gen2
