package com.tormerel.core.connectivity;

import com.tormerel.core.util.CloneableList;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Base of the beans of a GUI component description (serialization, objects, strings, records, ...).
 * A component can be cloned deeply, so a template that was read once can be handed out as often as
 * needed and each copy changed on its own.
 */
public abstract class TibcoComponent implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The hookin slot the component stands for, i.e. where other components are inserted (see
	 * RenderedGui.addHookin); null for components that are no slot.
	 */
	public String getHookin() {
		return null;
	}

	/** A deep copy: the components and component lists this one holds are copied too. */
	@Override
	public TibcoComponent clone() {
		final TibcoComponent copy;
		try {
			copy = (TibcoComponent) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
		for (Class<?> type = getClass(); type != TibcoComponent.class; type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers())) {
					continue;
				}
				try {
					field.setAccessible(true);
					final Object value = field.get(this);
					if (value instanceof TibcoComponent) {
						field.set(copy, ((TibcoComponent) value).clone());
					} else if (value instanceof CloneableList) {
						field.set(copy, ((CloneableList<?>) value).clone());
					}
				} catch (IllegalAccessException e) {
					throw new IllegalStateException("failed to copy " + field, e);
				}
			}
		}
		return copy;
	}
}
