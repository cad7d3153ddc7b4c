/*
 * Binds the GEOOFFICE_GET_UPLOAD_DATA root element, a Request subtype with four XML attributes: a
 * file type, a folder name, layer ids and object ids. All four have plain getters and setters, and
 * any left null is omitted when the element is written.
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
 * The {@code GEOOFFICE_GET_UPLOAD_DATA} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "geooffice_get_upload_data_client")
@XmlRootElement(name = "GEOOFFICE_GET_UPLOAD_DATA")
public class GEOOFFICE_GET_UPLOAD_DATA_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "file_type")
	protected String file_Type;
	@XmlAttribute(name = "folder_name")
	protected String folder_Name;
	/**
	 * Held as one string, so any set of layer ids must be packed into it by the caller.
	 */
	@XmlAttribute(name = "layer_ids")
	protected String layer_Ids;
	/**
	 * Despite the plural name this is one BigInteger, so the attribute must hold a single integer
	 * value.
	 */
	@XmlAttribute(name = "object_ids")
	protected BigInteger object_Ids;

	public String getFile_Type() {
		return file_Type;
	}

	public void setFile_Type(String value) {
		this.file_Type = value;
	}

	public String getFolder_Name() {
		return folder_Name;
	}

	public void setFolder_Name(String value) {
		this.folder_Name = value;
	}

	public String getLayer_Ids() {
		return layer_Ids;
	}

	public void setLayer_Ids(String value) {
		this.layer_Ids = value;
	}

	public BigInteger getObject_Ids() {
		return object_Ids;
	}

	public void setObject_Ids(BigInteger value) {
		this.object_Ids = value;
	}
}
