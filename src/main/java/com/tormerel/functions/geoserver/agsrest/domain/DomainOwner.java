package com.tormerel.functions.geoserver.agsrest.domain;

import com.tormerel.functions.geoserver.QueryableLayer;
import com.tormerel.functions.geoserver.agsrest.domain.impl.CodedValueDomain;
import com.tormerel.functions.geoserver.agsrest.domain.impl.SubtypeDomain;
import com.tormerel.functions.geoserver.agsrest.column.domain.range.RangeDomain;
import com.tormerel.functions.geoserver.agsrest.column.domain.range.SubtypeRangeDomains;

/**
 * A field that can carry range, subtype-range, coded and subtype domains.
 */
public interface DomainOwner extends com.tormerel.core.data.DataColumn {

	RangeDomain getFieldInfo();

	SubtypeRangeDomains getDomainRegistry();

	CodedValueDomain getCodedDomain();

	SubtypeDomain getSubtypeDomain();


	/**
	 * The name of the field the domains belong to.
	 */
	String getFieldName();

	/**
	 * The layer the field belongs to.
	 */
	QueryableLayer<?> getLayer();
}
