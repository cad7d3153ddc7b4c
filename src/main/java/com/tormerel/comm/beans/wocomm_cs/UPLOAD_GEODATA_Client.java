/*
 * Adds one attribute, upload_name, to the multipart request under the UPLOAD_GEODATA root. JAXB
 * binds the field directly, so the getter and setter serve only Java callers.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code UPLOAD_GEODATA} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "upload_geodata_client")
@XmlRootElement(name = "UPLOAD_GEODATA")
public class UPLOAD_GEODATA_Client extends Request_Multipart implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A null name leaves the attribute out of the marshalled element.
	 */
	@XmlAttribute(name = "upload_name")
	protected String upload_Name;

	public String getUpload_Name() {
		return upload_Name;
	}

	public void setUpload_Name(String value) {
		this.upload_Name = value;
	}
}
