/*
 * Enumerates WFS request operations, from capabilities and feature type description through
 * feature retrieval, transactions and locking to stored queries, each mapped by value() to its
 * request name.
 */
package com.tormerel.functions.geoserver.wfs.operation;

import com.tormerel.functions.geoserver.ows.OwsOperationType;

public enum WfsOperationType implements OwsOperationType<WfsOperationType> {

	GET_CAPABILITIES("GetCapabilities"),
	DESCRIBE_FEATURE_TYPE("DescribeFeatureType"),
	GET_FEATURE("GetFeature"),
	TRANSACTION("Transaction"),
	LOCK_FEATURE("LockFeature"),
	GET_GML_OBJECT("GetGmlObject"),
	GET_FEATURE_WITH_LOCK("GetFeatureWithLock"),
	GET_PROPERTY_VALUE("GetPropertyValue"),
	CREATE_STORED_QUERY("CreateStoredQuery"),
	DROP_STORED_QUERY("DropStoredQuery"),
	LIST_STORED_QUERIES("ListStoredQueries"),
	DESCRIBE_STORED_QUERIES("DescribeStoredQueries"),
	;

	private final String text;

	WfsOperationType(final String text) {
		this.text = text;
	}

	@Override
	public String value() {
		return text;
	}
}
