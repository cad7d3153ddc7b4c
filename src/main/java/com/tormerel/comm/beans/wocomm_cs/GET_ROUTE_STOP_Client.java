/*
 * Carries a GET_ROUTE_STOP request whose only own data is an address string, written as the
 * address attribute.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code GET_ROUTE_STOP} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_route_stop_client")
@XmlRootElement(name = "GET_ROUTE_STOP")
public class GET_ROUTE_STOP_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A null address is omitted from the XML rather than written as an empty attribute.
	 */
	@XmlAttribute(name = "address")
	protected String address;

	public String getAddress() {
		return address;
	}

	public void setAddress(String value) {
		this.address = value;
	}
}
