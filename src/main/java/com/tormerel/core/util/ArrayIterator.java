/*
 * Iterates a list or an array, and remove() always throws. The list constructor iterates a copy,
 * so later changes to the list are not seen. The array constructor uses a view backed by the
 * array, so writes into the array during iteration are seen.
 */
package com.tormerel.core.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Iterator over a list or an array that does not support removal.
 *
 */
public class ArrayIterator<E> implements Iterator<E> {
	
	private final Iterator<E> delegate;

	public ArrayIterator(List<E> list) {
		final ArrayList<E> delegateList = new ArrayList<>();
		for (E item : list) {
			delegateList.add(item);
		}
		delegate = delegateList.iterator();
	}
	
	public ArrayIterator(E[] array) {
		delegate = Arrays.asList(array).iterator();
	}
	
	@Override
	public boolean hasNext() {
		return delegate.hasNext();
	}

	@Override
	public E next() {
		return delegate.next();
	}

	@Override
	public void remove() {
		throw ThrowableUtil.wrap("remove not allowed", (Throwable) null);
	}

}
