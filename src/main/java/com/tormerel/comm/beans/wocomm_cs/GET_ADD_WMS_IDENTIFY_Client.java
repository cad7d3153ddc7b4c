/*
 * Binds the GET_ADD_WMS_IDENTIFY root element, a Request subtype whose own content is an optional
 * SELECTION child; getSELECTION returns it as unmarshalled, or null when the XML has no SELECTION
 * element.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code GET_ADD_WMS_IDENTIFY} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_add_wms_identify_client", propOrder = {"selection"})
@XmlRootElement(name = "GET_ADD_WMS_IDENTIFY")
public class GET_ADD_WMS_IDENTIFY_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "SELECTION")
	protected SELECTION_Client selection;

	public SELECTION_Client getSELECTION() {
		return selection;
	}
}
