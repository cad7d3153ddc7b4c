/*
 * Maps the text of Operation elements to enum constants and back: value() gives the exact XML
 * token, and fromValue looks a constant up from that token.
 */
package net.opengis.wfs.v_1_1_0;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The operations on a feature type.
 */
@XmlType(name = "OperationType")
@XmlEnum
public enum OperationType {

	@XmlEnumValue("Insert")
	INSERT("Insert"),
	@XmlEnumValue("Update")
	UPDATE("Update"),
	@XmlEnumValue("Delete")
	DELETE("Delete"),
	@XmlEnumValue("Query")
	QUERY("Query"),
	@XmlEnumValue("Lock")
	LOCK("Lock"),
	@XmlEnumValue("GetGmlObject")
	GET_GML_OBJECT("GetGmlObject");

	private final String value;

	OperationType(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * Linear, case-sensitive scan: "Query" returns QUERY, while "query" or null matches no
	 * constant and ends in an IllegalArgumentException that carries the input as its message.
	 */
	public static OperationType fromValue(String v) {
		for (OperationType c : OperationType.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}
}
