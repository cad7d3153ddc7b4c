/*
 * Binds the GET_BASEMAP_MODEL request element as a Request subclass with one own attribute,
 * id_basemap_model. JAXB writes that value straight into the field during unmarshalling.
 * getId_Basemap_Model returns it unchanged, null if the attribute was missing.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code GET_BASEMAP_MODEL} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_basemap_model_client")
@XmlRootElement(name = "GET_BASEMAP_MODEL")
public class GET_BASEMAP_MODEL_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "id_basemap_model")
	protected String id_Basemap_Model;

	public String getId_Basemap_Model() {
		return id_Basemap_Model;
	}
}
