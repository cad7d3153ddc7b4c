/*
 * Binds the TOC_DISPLAY_TYPE element, whose single display_type attribute holds a
 * Display_Type_List enum value. A null leaves the attribute out, and with only a setter the value
 * leaves this object through JAXB field access.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code TOC_DISPLAY_TYPE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "toc_display_type_client")
@XmlRootElement(name = "TOC_DISPLAY_TYPE")
public class TOC_DISPLAY_TYPE_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "display_type")
	protected Display_Type_List display_Type;

	public void setDisplay_Type(Display_Type_List value) {
		this.display_Type = value;
	}
}
