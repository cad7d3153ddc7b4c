package com.tormerel.comm.util;

/**
 * An enum whose constants stand for a text (e.g. the name a service uses).
 *
 * @param <E> the enum type
 */
public interface ValuedEnum<E> {

	/** The text the constant stands for. */
	String value();
}
