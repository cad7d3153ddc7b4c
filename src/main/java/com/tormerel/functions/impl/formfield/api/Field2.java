/*
 * A single form cell: a result-field code, its text and a width.
 */
package com.tormerel.functions.impl.formfield.api;

import com.tormerel.functions.impl.k5.config.ResultField;

public interface Field2 extends Blankable {
	ResultField getCode();

	String getText();

	int getLength();

}
