/*
 * JAXB binding for GET_MAPTIP, built on Request_Image, that adds layerid, maptip_index and
 * multilayer_select attributes and an optional SELECTION child. maptip_index has only a setter,
 * and multilayer_select is read through isMultilayer_Select, which turns an absent value into
 * false.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code GET_MAPTIP} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_maptip_client", propOrder = {"selection"})
@XmlRootElement(name = "GET_MAPTIP")
public class GET_MAPTIP_Client extends Request_Image implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "layerid")
	protected String layerid;
	// A Long, so indexes above the int range fit; null leaves the attribute out.
	@XmlAttribute(name = "maptip_index")
	protected Long maptip_Index;
	@XmlAttribute(name = "multilayer_select")
	protected Boolean multilayer_Select;
	@XmlElement(name = "SELECTION")
	protected SELECTION_Client selection;

	public String getLayerid() {
		return layerid;
	}

	public void setLayerid(String value) {
		this.layerid = value;
	}

	public void setMaptip_Index(Long value) {
		this.maptip_Index = value;
	}

	/**
	 * An absent value reads as false.
	 */
	public boolean isMultilayer_Select() {
		// Checks for null before unboxing, so a missing attribute reads as false instead of
		// throwing.
		return multilayer_Select != null && multilayer_Select;
	}

	public void setMultilayer_Select(Boolean value) {
		this.multilayer_Select = value;
	}

	public SELECTION_Client getSELECTION() {
		return selection;
	}

	public void setSELECTION(SELECTION_Client value) {
		this.selection = value;
	}
}
