package com.tormerel.core.data;

import com.tormerel.functions.geoserver.agsrest.column.FeatureServiceField;

public class DateLiteral {

	public Object evaluateAsDate(FeatureServiceField featureServiceField) {
		throw new UnsupportedOperationException("evaluateAsDate");
	}
}
