/*
 * Holds two string attributes of the basemap model state in one XML element. JAXB reads and writes
 * the fields directly because access is FIELD, so the setters serve only Java code that builds the
 * element before it is marshalled.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code BASEMAP_MODEL_INFO} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "basemap_model_info_client")
@XmlRootElement(name = "BASEMAP_MODEL_INFO")
public class BASEMAP_MODEL_INFO_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * JAXB writes no attribute for a null value, so a null field is left out of the marshalled
	 * element.
	 */
	@XmlAttribute(name = "basemap_switcher_status")
	protected String basemap_Switcher_Status;
	@XmlAttribute(name = "id_basemap_model_selected")
	protected String id_Basemap_Model_Selected;

	public void setBasemap_Switcher_Status(String value) {
		this.basemap_Switcher_Status = value;
	}

	public void setId_Basemap_Model_Selected(String value) {
		this.id_Basemap_Model_Selected = value;
	}
}
