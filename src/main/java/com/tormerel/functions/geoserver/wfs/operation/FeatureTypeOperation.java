package com.tormerel.functions.geoserver.wfs.operation;

import com.tormerel.comm.util.ValuedEnum;
import com.tormerel.functions.geoserver.wfs.operations.FeatureOperation;

/**
 * The operations a WFS offers on a feature type (the Operations of a FeatureType element of the
 * capabilities); the value strings are the operation names exactly as the capabilities write them.
 */
public enum FeatureTypeOperation implements ValuedEnum<FeatureTypeOperation>, FeatureOperation,
		com.tormerel.functions.geoserver.wfs.capabilities.FeatureTypeOperation {

	INSERT("Insert"),
	UPDATE("Update"),
	DELETE("Delete"),
	QUERY("Query"),
	LOCK("Lock"),
	GET_GML_OBJECT("GetGmlObject");

	private final String text;

	FeatureTypeOperation(final String text) {
		this.text = text;
	}

	@Override
	public String value() {
		return text;
	}
}
