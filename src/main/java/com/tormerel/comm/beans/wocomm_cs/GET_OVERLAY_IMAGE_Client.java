/*
 * Marks the GET_OVERLAY_IMAGE root element and adds one optional id_basemap_model attribute on top
 * of what Get_Image_Base binds. JAXB reads and writes the field directly, and a null value leaves
 * the attribute out of the XML.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code GET_OVERLAY_IMAGE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_overlay_image_client")
@XmlRootElement(name = "GET_OVERLAY_IMAGE")
public class GET_OVERLAY_IMAGE_Client extends Get_Image_Base implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "id_basemap_model")
	protected String id_Basemap_Model;

	public String getId_Basemap_Model() {
		return id_Basemap_Model;
	}

	public void setId_Basemap_Model(String value) {
		this.id_Basemap_Model = value;
	}
}
