/*
 * Represents a GET_QUERYRESULT request that names a source and a destination query result by id,
 * plus an optional SELECTION child element. JAXB binds the fields directly, and any null value is
 * dropped from the marshalled XML.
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
 * The {@code GET_QUERYRESULT} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_queryresult_client", propOrder = {"selection"})
@XmlRootElement(name = "GET_QUERYRESULT")
public class GET_QUERYRESULT_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	// Both ids are plain strings; nothing here checks that they differ or that either one is set.
	@XmlAttribute(name = "id_queryresult_dst")
	protected String id_Queryresult_Dst;
	@XmlAttribute(name = "id_queryresult_src")
	protected String id_Queryresult_Src;
	// The sole child element, hence the one-entry propOrder.
	@XmlElement(name = "SELECTION")
	protected SELECTION_Client selection;

	public String getId_Queryresult_Dst() {
		return id_Queryresult_Dst;
	}

	public void setId_Queryresult_Dst(String value) {
		this.id_Queryresult_Dst = value;
	}

	public String getId_Queryresult_Src() {
		return id_Queryresult_Src;
	}

	public void setId_Queryresult_Src(String value) {
		this.id_Queryresult_Src = value;
	}

	public SELECTION_Client getSELECTION() {
		return selection;
	}

	public void setSELECTION(SELECTION_Client value) {
		this.selection = value;
	}
}
