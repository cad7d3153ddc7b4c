/*
 * Binds the EDIT_GET_UPLOADED_GEOMETRY root element, extending Request_Multipart with
 * id_projection and layerid string attributes. The fields are bound directly, so layerid is
 * marshalled even though only a setter is exposed; null values are omitted.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code EDIT_GET_UPLOADED_GEOMETRY} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "edit_get_uploaded_geometry_client")
@XmlRootElement(name = "EDIT_GET_UPLOADED_GEOMETRY")
public class EDIT_GET_UPLOADED_GEOMETRY_Client extends Request_Multipart implements Serializable {

	/**
	 * Pinned for serialization compatibility.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Kept as a string, not a number; nothing here parses it.
	 */
	@XmlAttribute(name = "id_projection")
	protected String id_Projection;
	@XmlAttribute(name = "layerid")
	protected String layerid;

	public String getId_Projection() {
		return id_Projection;
	}

	public void setId_Projection(String value) {
		this.id_Projection = value;
	}

	public void setLayerid(String value) {
		this.layerid = value;
	}
}
