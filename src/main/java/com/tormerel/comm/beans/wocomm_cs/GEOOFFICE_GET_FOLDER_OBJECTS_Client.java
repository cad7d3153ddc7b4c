/*
 * Binds the GEOOFFICE_GET_FOLDER_OBJECTS root element, a Request subtype that names a folder by
 * its folder_id attribute. The folder id is a BigInteger like the id of GEOOFFICE_FOLDER_Client,
 * so a value taken from a folder entry can be passed on without conversion.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code GEOOFFICE_GET_FOLDER_OBJECTS} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "geooffice_get_folder_objects_client")
@XmlRootElement(name = "GEOOFFICE_GET_FOLDER_OBJECTS")
public class GEOOFFICE_GET_FOLDER_OBJECTS_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "folder_id")
	protected BigInteger folder_Id;

	public BigInteger getFolder_Id() {
		return folder_Id;
	}

	public void setFolder_Id(BigInteger value) {
		this.folder_Id = value;
	}
}
