/*
 * Binds the MODUS element's one dynamic attribute and reads it back as a primitive boolean.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code MODUS} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "modus")
@XmlRootElement(name = "MODUS")
public class MODUS implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "dynamic")
	protected Boolean dynamic;

	/**
	 * An absent value reads as false.
	 */
	public boolean isDynamic() {
		// Unboxing runs only after the null check, so an absent attribute yields false rather than
		// a NullPointerException.
		return dynamic != null && dynamic;
	}

	/**
	 * Storing null keeps isDynamic false and omits the attribute on output, whereas Boolean.FALSE
	 * writes dynamic="false".
	 */
	public void setDynamic(Boolean value) {
		this.dynamic = value;
	}
}
