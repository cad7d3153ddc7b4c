/*
 * Represents a GET_RESULTSET request that names a recordset and a service by id and may carry one
 * SELECTION child. JAXB binds the fields directly and writes no attribute or element whose field
 * is null.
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
 * The {@code GET_RESULTSET} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_resultset_client", propOrder = {"selection"})
@XmlRootElement(name = "GET_RESULTSET")
public class GET_RESULTSET_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	// The recordset and service ids are independent strings; nothing here checks that both are
	// set.
	@XmlAttribute(name = "recordset_id")
	protected String recordset_Id;
	// The only child element, so propOrder lists it alone.
	@XmlElement(name = "SELECTION")
	protected SELECTION_Client selection;
	@XmlAttribute(name = "service_id")
	protected String service_Id;

	public String getRecordset_Id() {
		return recordset_Id;
	}

	public void setRecordset_Id(String value) {
		this.recordset_Id = value;
	}

	public SELECTION_Client getSELECTION() {
		return selection;
	}

	public void setSELECTION(SELECTION_Client value) {
		this.selection = value;
	}

	public String getService_Id() {
		return service_Id;
	}

	public void setService_Id(String value) {
		this.service_Id = value;
	}
}
