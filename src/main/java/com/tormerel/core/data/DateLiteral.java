package com.tormerel.core.data;

import com.tormerel.functions.geoserver.agsrest.column.FeatureServiceField;

public class DateLiteral {

	/* used: rawValue = toText((Date) ((DateLiteral) valueSource).evaluateAsDate(field)); */

	public Object evaluateAsDate(FeatureServiceField featureServiceField) {
		throw new UnsupportedOperationException("evaluateAsDate");
	}
}
// gen2
