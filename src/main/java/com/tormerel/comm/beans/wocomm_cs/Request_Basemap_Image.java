/*
 * Carries one attribute, id_basemap_model, for a basemap image request. Java code can only set it,
 * and JAXB writes it from the field.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "request_basemap_image")
public class Request_Basemap_Image implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * It is stored as a plain string, and the class checks neither its presence nor its format.
	 */
	@XmlAttribute(name = "id_basemap_model")
	protected String id_Basemap_Model;

	public void setId_Basemap_Model(String value) {
		this.id_Basemap_Model = value;
	}
}
