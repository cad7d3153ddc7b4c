/*
 * Lists WFS transaction and query actions, each with the text that value() returns for it.
 */
package com.tormerel.functions.geoserver.wfs.operation;

import com.tormerel.comm.util.ValuedEnum;

public enum WfsAction implements ValuedEnum<WfsAction> {

	INSERT("Insert"),
	UPDATE("Update"),
	DELETE("Delete"),
	QUERY("Query"),
	LOCK("Lock"),
	GET_GML_OBJECT("GetGmlObject"),
	;

	private final String text;

	WfsAction(final String text) {
		this.text = text;
	}

	@Override
	public String value() {
		return text;
	}
}
