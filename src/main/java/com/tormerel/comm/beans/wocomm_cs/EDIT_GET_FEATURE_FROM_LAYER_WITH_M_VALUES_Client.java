/*
 * Binds the EDIT_GET_FEATURE_FROM_LAYER_WITH_M_VALUES root element: five attributes on top of
 * Edit_Request_Feature, with the layer ids and fidset as strings and m_from and m_to as optional
 * numbers. JAXB uses the fields directly, so a value set through a setter is written even where no
 * getter exists.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code EDIT_GET_FEATURE_FROM_LAYER_WITH_M_VALUES} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "edit_get_feature_from_layer_with_m_values_client")
@XmlRootElement(name = "EDIT_GET_FEATURE_FROM_LAYER_WITH_M_VALUES")
public class EDIT_GET_FEATURE_FROM_LAYER_WITH_M_VALUES_Client extends Edit_Request_Feature implements Serializable {

	/**
	 * Pinned for serialization compatibility.
	 */
	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "copyfrom_layerid")
	protected String copyfrom_Layerid;
	@XmlAttribute(name = "fidset")
	protected String fidset;
	@XmlAttribute(name = "layerid")
	protected String layerid;
	/**
	 * Boxed Double, so an unset bound stays null and its attribute is omitted; no ordering between
	 * m_from and m_to is enforced here.
	 */
	@XmlAttribute(name = "m_from")
	protected Double m_From;
	@XmlAttribute(name = "m_to")
	protected Double m_To;

	public String getCopyfrom_Layerid() {
		return copyfrom_Layerid;
	}

	public void setCopyfrom_Layerid(String value) {
		this.copyfrom_Layerid = value;
	}

	public void setFidset(String value) {
		this.fidset = value;
	}

	public String getLayerid() {
		return layerid;
	}

	public void setLayerid(String value) {
		this.layerid = value;
	}

	public Double getM_From() {
		return m_From;
	}

	public void setM_From(Double value) {
		this.m_From = value;
	}

	public Double getM_To() {
		return m_To;
	}

	public void setM_To(Double value) {
		this.m_To = value;
	}
}
