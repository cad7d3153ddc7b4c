/*
 * Names one target layer for the TARGET_LAYER_GEO element, with its id and display name as
 * attributes filled through the two setters; TARGET_LAYERLIST_GEO_Client keeps a list of these.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code TARGET_LAYER_GEO} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "target_layer_geo_client")
@XmlRootElement(name = "TARGET_LAYER_GEO")
public class TARGET_LAYER_GEO_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A null value omits the layer_display_name attribute from the output.
	 */
	@XmlAttribute(name = "layer_display_name")
	protected String layer_Display_Name;
	@XmlAttribute(name = "layer_id")
	protected String layer_Id;

	public void setLayer_Display_Name(String value) {
		this.layer_Display_Name = value;
	}

	public void setLayer_Id(String value) {
		this.layer_Id = value;
	}
}
