/*
 * Describes a selection: the selection geometry as the single child element, and the layer id,
 * feature id set, selection type, processing mode and two flags as attributes. M_Processing and
 * Selection_Type_List are bound as attributes, so JAXB must be able to write each as a simple text
 * value.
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
 * The {@code SELECTION} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "selection_client", propOrder = {"geometry"})
@XmlRootElement(name = "SELECTION")
public class SELECTION_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "extedit")
	protected Boolean extedit;
	@XmlAttribute(name = "fidset")
	protected String fidset;
	@XmlElement(name = "GEOMETRY")
	protected GEOMETRY geometry;
	@XmlAttribute(name = "layerid")
	protected String layerid;
	@XmlAttribute(name = "m_processing")
	protected M_Processing m_Processing;
	@XmlAttribute(name = "mulitlayer_select")
	protected Boolean mulitlayer_Select;
	@XmlAttribute(name = "selection_type")
	protected Selection_Type_List selection_Type;

	// Returns the wrapper as stored, so it is null when the extedit attribute was absent; unboxing
	// that result into a boolean then throws NullPointerException.
	public Boolean isExtEdit() {
		return extedit;
	}

	public void setExtEdit(Boolean value) {
		this.extedit = value;
	}

	public String getFidset() {
		return fidset;
	}

	public void setFidset(String value) {
		this.fidset = value;
	}

	public GEOMETRY getGEOMETRY() {
		return geometry;
	}

	public void setGEOMETRY(GEOMETRY value) {
		this.geometry = value;
	}

	public String getLayerid() {
		return layerid;
	}

	public void setLayerid(String value) {
		this.layerid = value;
	}

	public M_Processing getM_Processing() {
		return m_Processing;
	}

	public void setM_Processing(M_Processing value) {
		this.m_Processing = value;
	}

	// Likewise returns null when the attribute is absent, unlike isMultilayer_Select on the geo
	// selection bean, which maps absent to false.
	public Boolean isMulitlayer_Select() {
		return mulitlayer_Select;
	}

	public void setMulitlayer_Select(Boolean value) {
		this.mulitlayer_Select = value;
	}

	public Selection_Type_List getSelection_Type() {
		return selection_Type;
	}

	public void setSelection_Type(Selection_Type_List value) {
		this.selection_Type = value;
	}
}
