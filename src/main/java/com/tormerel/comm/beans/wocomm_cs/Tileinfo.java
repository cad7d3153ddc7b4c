/*
 * Holds the attributes of one tile entry: four BigInteger values c, ca, r and ra, a url string and
 * a boolean v. It carries no XmlRootElement, so it appears inside other elements, such as the
 * Tileinfo children of Tileinfos. Unlike most beans here, every field has both a reader and a
 * setter.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tileinfo")
public class Tileinfo implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "c")
	protected BigInteger c;
	@XmlAttribute(name = "ca")
	protected BigInteger ca;
	@XmlAttribute(name = "r")
	protected BigInteger r;
	@XmlAttribute(name = "ra")
	protected BigInteger ra;
	@XmlAttribute(name = "url")
	protected String url;
	@XmlAttribute(name = "v")
	protected Boolean v;

	public BigInteger getC() {
		return c;
	}

	public void setC(BigInteger value) {
		this.c = value;
	}

	public BigInteger getCa() {
		return ca;
	}

	public void setCa(BigInteger value) {
		this.ca = value;
	}

	public BigInteger getR() {
		return r;
	}

	public void setR(BigInteger value) {
		this.r = value;
	}

	public BigInteger getRa() {
		return ra;
	}

	public void setRa(BigInteger value) {
		this.ra = value;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String value) {
		this.url = value;
	}

	/**
	 * An absent value reads as false.
	 */
	public boolean isV() {
		// The null test guards the unboxing; without it, a missing v attribute would throw
		// NullPointerException here.
		return v != null && v;
	}

	public void setV(Boolean value) {
		this.v = value;
	}
}
