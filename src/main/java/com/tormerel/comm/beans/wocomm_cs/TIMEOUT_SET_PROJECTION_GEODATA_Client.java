/*
 * Holds the timeout of the TIMEOUT_SET_PROJECTION_GEODATA element as one optional Long attribute,
 * filled through setTimeout and nested in TIMEOUTS_Client.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code TIMEOUT_SET_PROJECTION_GEODATA} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "timeout_set_projection_geodata_client")
@XmlRootElement(name = "TIMEOUT_SET_PROJECTION_GEODATA")
public class TIMEOUT_SET_PROJECTION_GEODATA_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Null leaves the timeout attribute out; the setter checks neither the unit nor the range.
	 */
	@XmlAttribute(name = "timeout")
	protected Long timeout;

	public void setTimeout(Long value) {
		this.timeout = value;
	}
}
