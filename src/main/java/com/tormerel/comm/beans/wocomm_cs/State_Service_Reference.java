/*
 * Adds scale range, servicegroup reference, timeout and transparency attributes to
 * State_Base_Reference; the overloaded setters convert between Integer and BigInteger so callers
 * can pass either type.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "state_service_reference")
public class State_Service_Reference extends State_Base_Reference implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "maxscale")
	protected BigInteger maxscale;
	@XmlAttribute(name = "minscale")
	protected BigInteger minscale;
	@XmlAttribute(name = "ref_servicegroup")
	protected String ref_Servicegroup;
	/**
	 * Held as Integer while the other numbers are BigInteger, so getTimeout returns a value
	 * bounded by int range.
	 */
	@XmlAttribute(name = "timeout")
	protected Integer timeout;
	@XmlAttribute(name = "transparency")
	protected BigInteger transparency;

	public BigInteger getMaxscale() {
		return maxscale;
	}

	public void setMaxscale(BigInteger value) {
		this.maxscale = value;
	}

	public BigInteger getMinscale() {
		return minscale;
	}

	public void setMinscale(BigInteger value) {
		this.minscale = value;
	}

	public String getRef_Servicegroup() {
		return ref_Servicegroup;
	}

	public void setRef_Servicegroup(String value) {
		this.ref_Servicegroup = value;
	}

	public Integer getTimeout() {
		return timeout;
	}

	public void setTimeout(Integer value) {
		this.timeout = value;
	}

	/**
	 * intValue keeps only the low 32 bits, so a BigInteger above Integer.MAX_VALUE wraps, for
	 * example 2^32 + 5 becomes 5; null clears the field.
	 */
	public void setTimeout(BigInteger value) {
		this.timeout = value == null ? null : value.intValue();
	}

	public BigInteger getTransparency() {
		return transparency;
	}

	public void setTransparency(BigInteger value) {
		this.transparency = value;
	}

	public void setTransparency(Integer value) {
		// BigInteger.valueOf converts every int exactly, so 40 stays 40, and null clears the
		// attribute.
		this.transparency = value == null ? null : BigInteger.valueOf(value);
	}
}
