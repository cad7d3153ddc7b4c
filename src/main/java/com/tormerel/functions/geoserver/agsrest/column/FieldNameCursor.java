/*
 * A value list over a set of field names that keeps its own copy of the names, sorted when
 * requested, plus an index into that copy. sortAndDedupe resolves the current name through the
 * resolver, and allVoid drops the entry at the index from the copy.
 */
package com.tormerel.functions.geoserver.agsrest.column;

import com.tormerel.core.data.ConstantValue;
import com.tormerel.core.data.RecordComparator;
import com.tormerel.core.data.ValueList;
import com.tormerel.core.data.ValueSource;

import java.util.Arrays;
import java.util.Collection;

public class FieldNameCursor extends ValueList {
	private final FieldNameResolver domain;
	private String[] remaining;
	private int index;

	public FieldNameCursor(final FieldNameResolver domain, final Collection<String> names, final boolean isSorted) {
		super(
				domain.getField(),
				names.toArray(new String[names.size()]),
				isSorted ? RecordComparator.ascending(domain.getField()) : null
		);
		this.domain = domain;
		// Copied again, so sorting and removal leave both the given collection and the array
		// passed to the superclass unchanged.
		remaining = names.toArray(new String[0]);
		if (isSorted) {
			Arrays.sort(remaining);
		}
		// Sets the index to 0 once the names are ready.
		reset();
	}

	@Deprecated
	@Override
	protected ValueSource createValue(final String record) {
		return new ConstantValue(record);
	}

	/**
	 * @return the resolved name of the current value
	 */
	public ValueSource sortAndDedupe() {
		// The current value must evaluate to a String.
		return new ConstantValue(domain.resolveName((String) current().evaluate(null)));
	}

	@Override
	public void reset() {
		index = 0;
		super.reset();
	}

	/**
	 * Removes the entry at the current index from the remaining names and returns the current value.
	 */
	protected ValueSource allVoid() {
		if (remaining.length == 0) {
			return null;
		}
		final ValueSource copied = current();
		final String[] newRemaining = new String[remaining.length - 1];
		boolean found = false;
		// Entries before the index are copied as they are, and later ones shift one place left;
		// [a, b, c] at index 1 becomes [a, c].
		for (int i = 0; i < newRemaining.length; i++) {
			if (i == index) {
				found = true;
			}
			newRemaining[i] = remaining[i + (found ? 1 : 0)];
		}
		remaining = newRemaining;
		// The index moves back by one, except when it is already at 0.
		if (copied != null && index > 0) {
			index--;
		}
		return copied;
	}
}
