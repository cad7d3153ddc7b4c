/*
 * Binds the EDIT_GET_FEATURE_FROM_LAYER_WITH_TEMPLATES root element, adding three string
 * attributes to Edit_Request_Feature: copyfrom_layerid, fidset and layerid. Each is bound by field
 * and omitted when null.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code EDIT_GET_FEATURE_FROM_LAYER_WITH_TEMPLATES} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "edit_get_feature_from_layer_with_templates_client")
@XmlRootElement(name = "EDIT_GET_FEATURE_FROM_LAYER_WITH_TEMPLATES")
public class EDIT_GET_FEATURE_FROM_LAYER_WITH_TEMPLATES_Client extends Edit_Request_Feature implements Serializable {

	/**
	 * Pinned for serialization compatibility.
	 */
	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "copyfrom_layerid")
	protected String copyfrom_Layerid;
	/**
	 * Held as one opaque string; this class neither splits nor checks its contents, so any format
	 * rules lie with whoever builds or reads it.
	 */
	@XmlAttribute(name = "fidset")
	protected String fidset;
	@XmlAttribute(name = "layerid")
	protected String layerid;

	public String getCopyfrom_Layerid() {
		return copyfrom_Layerid;
	}

	public void setCopyfrom_Layerid(String value) {
		this.copyfrom_Layerid = value;
	}

	public String getFidset() {
		return fidset;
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
}
