package com.tormerel.functions.impl.gp;

import com.tormerel.functions.impl.geoprocessing.ResultField;

/**
 * A named result parameter of a geoprocessing job: name, data type, value and alias.
 */
public class GpParameter extends ResultField {

	public GpParameter(ResultField field) {
		setName(field.getName());
		setDataType(field.getDataType());
		setValue(field.getValue());
		setAlias(field.getAlias());
	}
}
