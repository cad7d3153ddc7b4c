/*
 * Describes one table for the client protocol's TABLE root element: its columns as a nested
 * COLUMNS child, and its catalog, schema, name and initial count as attributes. The class has
 * setters only, so callers fill it before it is marshalled.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code TABLE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "table_client", propOrder = {"columns"})
@XmlRootElement(name = "TABLE")
public class TABLE_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "COLUMNS")
	protected COLUMNS_Client columns;
	@XmlAttribute(name = "catalog")
	protected String catalog;
	// Boxed Long so that null leaves the initialcount attribute out; setInitialCount writes to
	// this lowercase field.
	@XmlAttribute(name = "initialcount")
	protected Long initialcount;
	@XmlAttribute(name = "name")
	protected String name;
	@XmlAttribute(name = "schema")
	protected String schema;

	public void setCOLUMNS(COLUMNS_Client value) {
		this.columns = value;
	}

	public void setCatalog(String value) {
		this.catalog = value;
	}

	public void setInitialCount(Long value) {
		this.initialcount = value;
	}

	public void setName(String value) {
		this.name = value;
	}

	public void setSchema(String value) {
		this.schema = value;
	}
}
