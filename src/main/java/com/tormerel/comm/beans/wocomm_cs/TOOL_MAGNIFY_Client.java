/*
 * Holds one optional scale factor and marshals it as the scalefactor attribute of a TOOL_MAGNIFY
 * element.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code TOOL_MAGNIFY} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_magnify_client")
@XmlRootElement(name = "TOOL_MAGNIFY")
public class TOOL_MAGNIFY_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The value is written as an xs:double. Zero, negative or null values are not rejected; null
	 * leaves the attribute out.
	 */
	@XmlAttribute(name = "scalefactor")
	protected Double scalefactor;

	public void setScalefactor(Double value) {
		this.scalefactor = value;
	}
}
