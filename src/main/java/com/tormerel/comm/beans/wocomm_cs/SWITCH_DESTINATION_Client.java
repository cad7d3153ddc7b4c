/*
 * Holds a SWITCH_DESTINATION element with a single url_switch_destination attribute, bound by JAXB
 * through the field.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code SWITCH_DESTINATION} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "switch_destination_client")
@XmlRootElement(name = "SWITCH_DESTINATION")
public class SWITCH_DESTINATION_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Stored as a plain string with no parsing or format check; null omits the attribute.
	 */
	@XmlAttribute(name = "url_switch_destination")
	protected String url_Switch_Destination;

	public void setUrl_Switch_Destination(String value) {
		this.url_Switch_Destination = value;
	}
}
