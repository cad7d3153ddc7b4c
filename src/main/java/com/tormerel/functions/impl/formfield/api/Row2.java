/*
 * A flat list of fields, used by the mapper as a table header.
 */
package com.tormerel.functions.impl.formfield.api;

import java.util.List;

public interface Row2 extends Blankable {
	void addFields(Field2 field, Field2... fields);

	List<Field2> getFields();

}
