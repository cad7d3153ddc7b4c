/*
 * Binds the POLLING element, whose only content is the fetch_timeout attribute; JAXB fills the
 * field directly when unmarshalling.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code POLLING} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "polling_client")
@XmlRootElement(name = "POLLING")
public class POLLING_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Marshalled as a double literal, so 2.5 becomes "2.5"; a null value omits the attribute
	 * entirely.
	 */
	@XmlAttribute(name = "fetch_timeout")
	protected Double fetch_Timeout;

	public void setFetch_Timeout(Double value) {
		this.fetch_Timeout = value;
	}
}
