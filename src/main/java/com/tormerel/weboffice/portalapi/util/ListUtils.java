package com.tormerel.weboffice.portalapi.util;

import java.util.Collections;
import java.util.List;

/**
 * Small list helpers.
 */
public final class ListUtils {

	private ListUtils() {
	}

	/** The list itself, or an empty (unmodifiable) list for null. */
	public static <T> List<T> emptyIfNull(List<T> list) {
		return list == null ? Collections.emptyList() : list;
	}
}
