/*
 * Gives the config field accessor plain reflective reads and writes, made from this package, where
 * protected config fields are reachable.
 */
package com.tormerel.core.config.appli;

import com.tormerel.core.config.ConfigFieldAccessor;

import java.lang.reflect.Field;

public final class Accessor extends ConfigFieldAccessor {


	@Override
	protected void setField(Field f, Object o, Object v) throws IllegalAccessException {
		f.set(o, v);
	}


	@Override
	protected Object getField(Field f, Object o) throws IllegalAccessException {
		return f.get(o);
	}


}
