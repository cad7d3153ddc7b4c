/*
 * Adds two string attributes, id_tool and keyname, to the multipart request under the
 * UPLOAD_GEOPROCESSING root element.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code UPLOAD_GEOPROCESSING} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "upload_geoprocessing_client")
@XmlRootElement(name = "UPLOAD_GEOPROCESSING")
public class UPLOAD_GEOPROCESSING_Client extends Request_Multipart implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The XML name comes from the annotation, not from the field name. Renaming id_Tool leaves the
	 * XML unchanged, while changing the annotation changes the protocol.
	 */
	@XmlAttribute(name = "id_tool")
	protected String id_Tool;
	@XmlAttribute(name = "keyname")
	protected String keyname;

	public String getId_Tool() {
		return id_Tool;
	}

	public void setId_Tool(String value) {
		this.id_Tool = value;
	}

	public String getKeyname() {
		return keyname;
	}

	public void setKeyname(String value) {
		this.keyname = value;
	}
}
