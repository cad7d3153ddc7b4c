/*
 * Holds per-service display properties, namely timeout, transparency and a transparent-background
 * flag, all as attributes of SERVICE_PROPERTIES. Like the service bean, it accepts timeout and
 * transparency in either Integer or BigInteger form and stores one type for each.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code SERVICE_PROPERTIES} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "service_properties")
@XmlRootElement(name = "SERVICE_PROPERTIES")
public class SERVICE_PROPERTIES implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "timeout")
	protected Integer timeout;
	@XmlAttribute(name = "transparency")
	protected BigInteger transparency;
	@XmlAttribute(name = "transparent_background")
	protected Boolean transparent_Background;

	public Integer getTimeout() {
		return timeout;
	}

	public void setTimeout(Integer value) {
		this.timeout = value;
	}

	public void setTimeout(BigInteger value) {
		// Narrows with intValue, so a value past the int range wraps: 4294967297 becomes 1. Null
		// stays null.
		this.timeout = value == null ? null : value.intValue();
	}

	public BigInteger getTransparency() {
		return transparency;
	}

	public void setTransparency(BigInteger value) {
		this.transparency = value;
	}

	public void setTransparency(Integer value) {
		// Converts exactly through BigInteger.valueOf; null is kept as null.
		this.transparency = value == null ? null : BigInteger.valueOf(value);
	}

	public void setTransparent_Background(Boolean value) {
		this.transparent_Background = value;
	}
}
