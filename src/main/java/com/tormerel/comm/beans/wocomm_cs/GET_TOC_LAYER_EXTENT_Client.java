/*
 * Carries a GET_TOC_LAYER_EXTENT request that names one layer through the id_layer string
 * attribute.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code GET_TOC_LAYER_EXTENT} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_toc_layer_extent_client")
@XmlRootElement(name = "GET_TOC_LAYER_EXTENT")
public class GET_TOC_LAYER_EXTENT_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Unchecked text. A null id is simply omitted, so the request then carries no layer attribute
	 * at all.
	 */
	@XmlAttribute(name = "id_layer")
	protected String id_Layer;

	public String getId_Layer() {
		return id_Layer;
	}

	public void setId_Layer(String value) {
		this.id_Layer = value;
	}
}
