/*
 * Carries the dynamic selection settings as the DYNAMIC_SELECTION root element: an x and y offset
 * and a selection image URL, all attributes set through setters and read by JAXB directly from the
 * fields.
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
 * The {@code DYNAMIC_SELECTION} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "dynamic_selection")
@XmlRootElement(name = "DYNAMIC_SELECTION")
public class DYNAMIC_SELECTION implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * BigInteger maps to an unbounded XML integer, so any offset, including a negative one, reads
	 * without overflow.
	 */
	@XmlAttribute(name = "dynsel_xoffset")
	protected BigInteger dynsel_Xoffset;
	@XmlAttribute(name = "dynsel_yoffset")
	protected BigInteger dynsel_Yoffset;
	@XmlAttribute(name = "selimageurl")
	protected String selimageurl;

	public void setDynsel_Xoffset(BigInteger value) {
		this.dynsel_Xoffset = value;
	}

	public void setDynsel_Yoffset(BigInteger value) {
		this.dynsel_Yoffset = value;
	}

	public void setSelimageurl(String value) {
		this.selimageurl = value;
	}
}
