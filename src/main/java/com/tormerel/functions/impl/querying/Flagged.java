/*
 * Marks an object as flagged; it reports unflagged unless an implementation overrides isFlagged.
 */
package com.tormerel.functions.impl.querying;

public interface Flagged
{
	default boolean isFlagged()
	{
		return false;
	}

	void setFlagged(boolean isFlagged);
}
