package com.tormerel.functions.impl.print.field;

import java.util.List;

/**
 * A printable field that may stand for several template fields, listed by getFields.
 */
public interface PrintFieldGroup extends PrintField {

	public List<SelectablePrintField> getFields();

	public boolean isVisible();

	/**
	 * Implementations may throw when a value cannot be printed.
	 */
	public void validate();

	/**
	 * Whether the group is offered to the user; same as {@link #isVisible()}.
	 */
	public default boolean isActive() {
		return isVisible();
	}

	/**
	 * Checks the default value of the group; same as {@link #validate()}.
	 */
	public default void initDefaultValue() {
		validate();
	}
}
