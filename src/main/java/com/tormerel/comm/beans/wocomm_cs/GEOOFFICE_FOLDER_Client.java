/*
 * Binds one GEOOFFICE_FOLDER root element, with an alias and a numeric id as XML attributes;
 * instances make up the list inside GEOOFFICE_FOLDERS_Client and can also be marshalled on their
 * own.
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
 * The {@code GEOOFFICE_FOLDER} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "geooffice_folder_client")
@XmlRootElement(name = "GEOOFFICE_FOLDER")
public class GEOOFFICE_FOLDER_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "alias")
	protected String alias;
	/**
	 * Held as a BigInteger, so ids beyond the long range still fit.
	 */
	@XmlAttribute(name = "id")
	protected BigInteger id;

	public void setAlias(String value) {
		this.alias = value;
	}

	public void setId(BigInteger value) {
		this.id = value;
	}
}
