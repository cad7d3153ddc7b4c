/*
 * Gives ConfigFieldAccessor plain reflective reads and writes of one field on one object, through
 * Field.set and Field.get.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ConfigFieldAccessor;

import java.lang.reflect.Field;

public final class Accessor extends ConfigFieldAccessor {

	@Override
	protected void setField(Field field, Object object, Object value) throws IllegalAccessException {
		// Any IllegalAccessException for an inaccessible field passes to the caller unchanged.
		field.set(object, value);
	}

	@Override
	protected Object getField(Field field, Object object) throws IllegalAccessException {
		return field.get(object);
	}
}
