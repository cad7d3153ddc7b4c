package com.tormerel.functions.geoserver.agsrest.column.subtype;

import com.tormerel.core.data.DomainUsage;
import com.tormerel.core.data.ValueList;
import com.tormerel.functions.geoserver.agsrest.column.FieldNameCursor;

/**
 * The domain of a subtype field (see
 * {@link com.tormerel.functions.geoserver.agsrest.domain.impl.SubtypeDomain}).
 */
public interface SubtypeDomain {

	/**
	 * A cursor over the subtypes and their coded values for the given use.
	 */
	FieldNameCursor createCursor(DomainUsage domainType);

	/**
	 * The subtypes and their coded values for the given use, as a value list.
	 */
	ValueList buildQuery(DomainUsage domainType);
}
