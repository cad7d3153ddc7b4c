package com.tormerel.functions.geoserver.agsrest.support;

/**
 * Base of the classes that carry out the work of another object they are given.
 *
 * @param <T>
 *            the type of the object worked for
 */
public abstract class Delegator<T> {

	private final T delegate;

	protected Delegator(T delegate) {
		this.delegate = delegate;
	}

	protected T getDelegate() {
		return delegate;
	}
}
