package com.tormerel.core.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Copies of lists, so that a holder's list cannot be changed through the list it was given or
 * hands out.
 */
public final class ListCopier {

	private ListCopier() {
	}

	/** A new modifiable list with the elements; an empty list for null. */
	public static <T> List<T> copy(Collection<? extends T> values) {
		return values == null ? new ArrayList<>() : new ArrayList<>(values);
	}

	/** An unmodifiable copy of the elements; an empty list for null. */
	public static <T> List<T> copyOf(Collection<? extends T> values) {
		return values == null ? Collections.emptyList() : Collections.unmodifiableList(new ArrayList<>(values));
	}
}
