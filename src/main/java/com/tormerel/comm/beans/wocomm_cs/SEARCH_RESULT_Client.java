/*
 * Holds one search result cell as a pair of string attributes, a column name and its value, with
 * getters and setters both for reading unmarshalled results and for building new ones.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code SEARCH_RESULT} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "search_result_client")
@XmlRootElement(name = "SEARCH_RESULT")
public class SEARCH_RESULT_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Either attribute left null is omitted from the output rather than written empty.
	 */
	@XmlAttribute(name = "column_name")
	protected String column_Name;
	@XmlAttribute(name = "column_value")
	protected String column_Value;

	public String getColumn_Name() {
		return column_Name;
	}

	public void setColumn_Name(String value) {
		this.column_Name = value;
	}

	public String getColumn_Value() {
		return column_Value;
	}

	public void setColumn_Value(String value) {
		this.column_Value = value;
	}
}
