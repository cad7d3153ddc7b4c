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

}
