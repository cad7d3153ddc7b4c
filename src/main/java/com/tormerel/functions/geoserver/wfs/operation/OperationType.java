package com.tormerel.functions.geoserver.wfs.operation;

import com.tormerel.comm.util.ValuedEnum;

/**
 * The operation names of the OperationsMetadata of a WFS capabilities document; the value strings
 * are the operation names exactly as the capabilities write them.
 */
public enum OperationType implements ValuedEnum<OperationType> {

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
	DESCRIBE_STORED_QUERIES("DescribeStoredQueries");

	private final String text;

	OperationType(final String text) {
		this.text = text;
	}

	@Override
	public String value() {
		return text;
	}
}
