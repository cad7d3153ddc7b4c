/*
 * Binds the PRINT element as four optional attributes: two flags, an image format and a URL. Java
 * code sets the fields through setters, and JAXB reads the fields directly when marshalling,
 * leaving out any that are null.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code PRINT} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "print_client")
@XmlRootElement(name = "PRINT")
public class PRINT_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Boolean flags are written as "true" or "false"; leaving one null drops the attribute rather
	 * than writing false.
	 */
	@XmlAttribute(name = "displayable")
	protected Boolean displayable;
	@XmlAttribute(name = "document_display")
	protected Boolean document_Display;
	@XmlAttribute(name = "imagefile_output_type")
	protected Export_Imageformat_List imagefile_Output_Type;
	@XmlAttribute(name = "url")
	protected String url;

	public void setDisplayable(Boolean value) {
		this.displayable = value;
	}

	public void setDocument_Display(Boolean value) {
		this.document_Display = value;
	}

	public void setImagefile_Output_Type(Export_Imageformat_List value) {
		this.imagefile_Output_Type = value;
	}

	public void setUrl(String value) {
		this.url = value;
	}
}
