/*
 * Binds a METAINFO_BY_ID element that carries an optional EXPORT_DOCUMENT child and two
 * attributes, a short info text and a metadata target. The class is set-only, and JAXB reads its
 * fields directly when writing.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code METAINFO_BY_ID} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "metainfo_by_id_client", propOrder = {"export_DOCUMENT"})
@XmlRootElement(name = "METAINFO_BY_ID")
public class METAINFO_BY_ID_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	// This is the only child element, so propOrder lists just this field; the two attributes are
	// written on the element itself, and any null one is dropped.
	@XmlElement(name = "EXPORT_DOCUMENT")
	protected Export_Document export_DOCUMENT;
	@XmlAttribute(name = "metadata_shortinfo")
	protected String metadata_Shortinfo;
	@XmlAttribute(name = "metadata_target")
	protected String metadata_Target;

	public void setEXPORT_DOCUMENT(Export_Document value) {
		this.export_DOCUMENT = value;
	}

	public void setMetadata_Shortinfo(String value) {
		this.metadata_Shortinfo = value;
	}

	public void setMetadata_Target(String value) {
		this.metadata_Target = value;
	}
}
