/*
 * Binds the PORTAL_ITEM_PROPERTIES element with a single transparency attribute, accepted either
 * as a BigInteger or as a boxed Integer that is widened on the way in.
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
 * The {@code PORTAL_ITEM_PROPERTIES} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "portal_item_properties")
@XmlRootElement(name = "PORTAL_ITEM_PROPERTIES")
public class PORTAL_ITEM_PROPERTIES implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "transparency")
	protected BigInteger transparency;

	public BigInteger getTransparency() {
		return transparency;
	}

	public void setTransparency(BigInteger value) {
		this.transparency = value;
	}

	/**
	 * Overload for Integer callers: null stays null rather than being unboxed, and a value such as
	 * 40 becomes BigInteger 40, so the attribute is written as "40".
	 */
	public void setTransparency(Integer value) {
		this.transparency = value == null ? null : BigInteger.valueOf(value);
	}
}
