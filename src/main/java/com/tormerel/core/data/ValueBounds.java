package com.tormerel.core.data;

/**
 * A range between a low and a high value, with a flag telling whether the bounds belong to it.
 */
public interface ValueBounds {

	Object getLow();

	Object getHigh();

	boolean isInclusive();
}
