package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code JDBC_METADATA} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "jdbc_metadata_client", propOrder = {"tables"})
@XmlRootElement(name = "JDBC_METADATA")
public class JDBC_METADATA_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "separator")
	protected String separator;
	@XmlElement(name = "TABLE")
	protected List<TABLE_Client> tables;

	public void setSeparator(String value) {
		this.separator = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<TABLE_Client> getTABLES() {
		if (tables == null) {
			tables = new ArrayList<>();
		}
		return this.tables;
	}
}
