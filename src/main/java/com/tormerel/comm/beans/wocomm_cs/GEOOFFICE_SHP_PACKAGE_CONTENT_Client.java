/*
 * Binds the GEOOFFICE_SHP_PACKAGE_CONTENT root element: an id attribute and a repeated list of
 * SHP_LAYER child elements. The getter creates the list on demand, and each SHP_LAYER_Client added
 * there is written as one SHP_LAYER element, in list order.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code GEOOFFICE_SHP_PACKAGE_CONTENT} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "geooffice_shp_package_content_client", propOrder = {"shp_LAYERS"})
@XmlRootElement(name = "GEOOFFICE_SHP_PACKAGE_CONTENT")
public class GEOOFFICE_SHP_PACKAGE_CONTENT_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "id")
	protected String id;
	// Stays null until the getter or JAXB fills it; a null or empty list writes no SHP_LAYER
	// elements.
	@XmlElement(name = "SHP_LAYER")
	protected List<SHP_LAYER_Client> shp_LAYERS;

	public void setId(String value) {
		this.id = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<SHP_LAYER_Client> getSHP_LAYERS() {
		if (shp_LAYERS == null) {
			shp_LAYERS = new ArrayList<>();
		}
		return this.shp_LAYERS;
	}
}
