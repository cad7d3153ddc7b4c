/*
 * Carries a GET_SERVICE_COLLECTION request on top of Request_Basic_Map: an optional
 * CENTERPOINT_SCALE child element, plus basemap-model and repmodel ids as string attributes.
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
 * The {@code GET_SERVICE_COLLECTION} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_service_collection_client", propOrder = {"centerpoint_SCALE"})
@XmlRootElement(name = "GET_SERVICE_COLLECTION")
public class GET_SERVICE_COLLECTION_Client extends Request_Basic_Map implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "CENTERPOINT_SCALE")
	protected CENTERPOINT_SCALE_Client centerpoint_SCALE;
	// Unchecked text; null omits the attribute.
	@XmlAttribute(name = "id_basemap_model")
	protected String id_Basemap_Model;
	// Only a getter is declared here. Field binding still fills the value from incoming XML, while
	// a newly built object leaves it null, so it is omitted on output.
	@XmlAttribute(name = "id_repmodel")
	protected String id_Repmodel;

	public CENTERPOINT_SCALE_Client getCENTERPOINT_SCALE() {
		return centerpoint_SCALE;
	}

	public void setCENTERPOINT_SCALE(CENTERPOINT_SCALE_Client value) {
		this.centerpoint_SCALE = value;
	}

	public String getId_Basemap_Model() {
		return id_Basemap_Model;
	}

	public void setId_Basemap_Model(String value) {
		this.id_Basemap_Model = value;
	}

	public String getId_Repmodel() {
		return id_Repmodel;
	}
}
