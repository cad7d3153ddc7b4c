/*
 * Orders Subindex_FTS instances by name, placing null instances and null names after all others.
 */
package com.tormerel.functions.impl.fts.admin;

import com.tormerel.functions.impl.fts.admin.log.Subindex_FTS;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Used for sorting a list of {@link Subindex_FTS}-instances by each subindex's name.
 * 
 */
public class SubindexNameComparator implements Serializable, Comparator
{
	private static final long serialVersionUID = -6494297229873169021L;

	public int compareByName(Subindex_FTS si1, Subindex_FTS si2)
	{
		if (si1 == si2)
			return 0;
		// E.g. compare(null, x) gives 1, so null sorts last.
		if (si1 == null || si2 == null)
			return (si1 == null ? 1 : -1);
		
		String name1 = si1.getName();
		String name2 = si2.getName();
		
		// The same reference, including both null, counts as equal.
		if (name1 == name2)
			return 0;
		
		if (name1 == null || name2 == null)
			return (name1 == null ? 1 : -1);
		
		return name1.compareTo(name2);
	}

	@Override
	public int compare(Object arg0, Object arg1)
	{
		// Arguments that are not Subindex_FTS fail the cast with ClassCastException.
		return compareByName((Subindex_FTS) arg0, (Subindex_FTS) arg1);
	}
}
