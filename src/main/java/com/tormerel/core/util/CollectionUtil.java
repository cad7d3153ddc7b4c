package com.tormerel.core.util;

import java.util.Collections;
import java.util.List;

public final class CollectionUtil {

	private CollectionUtil() {
	}

	/** A read-only view of the list; an empty list for null. */
	public static <T> List<T> unmodifiable(List<T> list) {
		return list == null ? Collections.emptyList() : Collections.unmodifiableList(list);
	}
}
