/*
 * Describes one STAT_FILTER condition as three attributes: a column, an operator and a comparison
 * value, all bound by JAXB through the fields.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code STAT_FILTER} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "stat_filter_client")
@XmlRootElement(name = "STAT_FILTER")
public class STAT_FILTER_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "column")
	protected String column;
	/**
	 * The operator is typed as Statistics_Operator rather than as a string, so the attribute text
	 * is converted to that type when read, while the value stays a raw string whatever the column
	 * holds.
	 */
	@XmlAttribute(name = "operator")
	protected Statistics_Operator operator;
	@XmlAttribute(name = "value")
	protected String value;

	public String getColumn() {
		return column;
	}

	public void setColumn(String value) {
		this.column = value;
	}

	public Statistics_Operator getOperator() {
		return operator;
	}

	public void setOperator(Statistics_Operator value) {
		this.operator = value;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
