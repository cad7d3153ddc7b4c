/*
 * Describes a SORTING element through three attributes: a sort column, a recordset id and an
 * ascending flag, all bound by JAXB through the fields.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code SORTING} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sorting_client")
@XmlRootElement(name = "SORTING")
public class SORTING_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "is_asc")
	protected Boolean is_Asc;
	@XmlAttribute(name = "recordset_id")
	protected String recordset_Id;
	@XmlAttribute(name = "sort_column")
	protected String sort_Column;

	/**
	 * An absent value reads as false.
	 */
	public boolean isIs_Asc() {
		// A null or absent is_asc yields false, so an element without the attribute is read as not
		// ascending. For example, null gives false and Boolean.TRUE gives true.
		return is_Asc != null && is_Asc;
	}

	public void setIs_Asc(Boolean value) {
		this.is_Asc = value;
	}

	public String getRecordset_Id() {
		return recordset_Id;
	}

	public void setRecordset_Id(String value) {
		this.recordset_Id = value;
	}

	public String getSort_Column() {
		return sort_Column;
	}

	public void setSort_Column(String value) {
		this.sort_Column = value;
	}
}
