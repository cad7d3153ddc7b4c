/*
 * Binds the GEONIS_NETTRACE_GET_FLAG root element as a Request subtype, naming a net definition by
 * a netdef_id attribute and carrying an optional SELECTION child element. propOrder lists only
 * selection because JAXB orders child elements only, and attributes have no order.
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
 * The {@code GEONIS_NETTRACE_GET_FLAG} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "geonis_nettrace_get_flag_client", propOrder = {"selection"})
@XmlRootElement(name = "GEONIS_NETTRACE_GET_FLAG")
public class GEONIS_NETTRACE_GET_FLAG_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "netdef_id")
	protected String netdef_Id;
	// Null leaves out the SELECTION element entirely, and an unmarshalled document without one
	// yields null here.
	@XmlElement(name = "SELECTION")
	protected SELECTION_Client selection;

	public String getNetdef_Id() {
		return netdef_Id;
	}

	public void setNetdef_Id(String value) {
		this.netdef_Id = value;
	}

	public SELECTION_Client getSELECTION() {
		return selection;
	}

	public void setSELECTION(SELECTION_Client value) {
		this.selection = value;
	}
}
