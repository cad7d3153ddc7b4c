/*
 * JAXB binds this request as type geooffice_request_save_query, with folder_id, object_name and
 * open_geooffice_tab as XML attributes. It has no @XmlRootElement, so it is marshalled inside an
 * enclosing element or through a JAXBElement wrapper.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "geooffice_request_save_query")
public class Geooffice_Request_Save_Query extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * BigInteger holds any integer value the attribute carries without overflow.
	 */
	@XmlAttribute(name = "folder_id")
	protected BigInteger folder_Id;
	@XmlAttribute(name = "object_name")
	protected String object_Name;
	/**
	 * Boxed, so an absent attribute stays null and is left out when marshalled, instead of being
	 * written back as false.
	 */
	@XmlAttribute(name = "open_geooffice_tab")
	protected Boolean open_Geooffice_Tab;

	public BigInteger getFolder_Id() {
		return folder_Id;
	}

	public void setFolder_Id(BigInteger value) {
		this.folder_Id = value;
	}

	public String getObject_Name() {
		return object_Name;
	}

	public void setObject_Name(String value) {
		this.object_Name = value;
	}

	/**
	 * An absent value reads as false.
	 */
	public boolean isOpen_Geooffice_Tab() {
		return open_Geooffice_Tab != null && open_Geooffice_Tab;
	}

	public void setOpen_Geooffice_Tab(Boolean value) {
		this.open_Geooffice_Tab = value;
	}
}
