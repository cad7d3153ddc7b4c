/*
 * Binds the GEOOFFICE_CREATE_FOLDER root element, a Request subtype that adds a single folder_name
 * attribute to whatever Request itself carries. JAXB uses the field directly; the getter and
 * setter serve Java callers, and a null name omits the attribute.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code GEOOFFICE_CREATE_FOLDER} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "geooffice_create_folder_client")
@XmlRootElement(name = "GEOOFFICE_CREATE_FOLDER")
public class GEOOFFICE_CREATE_FOLDER_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "folder_name")
	protected String folder_Name;

	public String getFolder_Name() {
		return folder_Name;
	}

	public void setFolder_Name(String value) {
		this.folder_Name = value;
	}
}
