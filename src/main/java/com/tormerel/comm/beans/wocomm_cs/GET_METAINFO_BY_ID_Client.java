/*
 * JAXB binding for GET_METAINFO_BY_ID with three string attributes, id_metainfo,
 * metadata_shortinfo and metadata_target, each with a getter and setter and no child elements.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code GET_METAINFO_BY_ID} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_metainfo_by_id_client")
@XmlRootElement(name = "GET_METAINFO_BY_ID")
public class GET_METAINFO_BY_ID_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Each of these attributes is kept as a raw string and is not parsed or checked here; one left
	 * unset stays null, so its attribute is not marshalled.
	 */
	@XmlAttribute(name = "id_metainfo")
	protected String id_Metainfo;
	@XmlAttribute(name = "metadata_shortinfo")
	protected String metadata_Shortinfo;
	@XmlAttribute(name = "metadata_target")
	protected String metadata_Target;

	public String getId_Metainfo() {
		return id_Metainfo;
	}

	public void setId_Metainfo(String value) {
		this.id_Metainfo = value;
	}

	public String getMetadata_Shortinfo() {
		return metadata_Shortinfo;
	}

	public void setMetadata_Shortinfo(String value) {
		this.metadata_Shortinfo = value;
	}

	public String getMetadata_Target() {
		return metadata_Target;
	}

	public void setMetadata_Target(String value) {
		this.metadata_Target = value;
	}
}
