/*
 * An ArrayList whose clone() builds a new list holding a clone of each element, with nulls kept as
 * null. Each element's public no-argument clone method is found by reflection, cached per runtime
 * class and invoked. Any failure, such as an element class without a public clone, is rethrown
 * wrapped.
 */
package com.tormerel.core.util;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

public class CloneableList<E extends Cloneable> extends ArrayList<E> implements Cloneable {
	
	private static final long serialVersionUID = -1006784387449448330L;

	@Override
	public Object clone() {
		try {
			CloneableList<E> clone = new CloneableList<>();

			HashMap<Class<?>, Method> methods = new HashMap<>();

			for (E e : this) {
				if (e == null) {
					clone.add(null);
				} else {
					Method m = methods.get(e.getClass());
					if (m == null) {
						m = e.getClass().getMethod("clone", (Class<?>[]) null);
						methods.put(e.getClass(), m);
					}
					clone.add((E) m.invoke(e, (Object[]) null));
				}
			}
			return clone;
		} catch (Throwable t) {
			throw ThrowableUtil.wrap(t);
		}
	}
}
