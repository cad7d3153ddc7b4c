/*
 * Adds a visibility setter, which the factory uses on bare value fields.
 */
package com.tormerel.functions.impl.print.field;

public interface SelectablePrintField extends PrintFieldGroup {

	public void setVisible(boolean visible);

}
