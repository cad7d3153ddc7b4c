package com.tormerel.functions.geoserver.agsrest.column.subtype;

import com.tormerel.functions.geoserver.agsrest.domain.impl.SubtypeDomain;

/**
 * The subtypes of a field of an ArcGIS layer or table.
 */
public interface Subtypes {

	/**
	 * The domain that names the subtype codes.
	 */
	SubtypeDomain getDomain();
}
