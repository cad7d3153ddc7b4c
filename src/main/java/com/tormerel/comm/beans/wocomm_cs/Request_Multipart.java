/*
 * Extends Request with an uploaded file: its bytes as a file_content element, its name and MIME
 * type as attributes, and a repeated ALLOWED_MIMES list. The getter creates the list lazily, and
 * the other members have plain getters and setters.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the child order, so every ALLOWED_MIMES element is written before file_content.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "request_multipart", propOrder = {"allowed_MIMES", "file_Content"})
public class Request_Multipart extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "ALLOWED_MIMES")
	protected List<Upload_Mime_List> allowed_MIMES;
	// JAXB encodes a byte[] as base64 text inside the element. The getter returns this same array,
	// not a copy.
	@XmlElement(name = "file_content")
	protected byte[] file_Content;
	@XmlAttribute(name = "file_mime")
	protected Upload_Mime_List file_Mime;
	@XmlAttribute(name = "file_name")
	protected String file_Name;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<Upload_Mime_List> getALLOWED_MIMES() {
		if (allowed_MIMES == null) {
			allowed_MIMES = new ArrayList<>();
		}
		return this.allowed_MIMES;
	}

	public byte[] getFile_Content() {
		return file_Content;
	}

	public void setFile_Content(byte[] value) {
		this.file_Content = value;
	}

	public Upload_Mime_List getFile_Mime() {
		return file_Mime;
	}

	public void setFile_Mime(Upload_Mime_List value) {
		this.file_Mime = value;
	}

	public String getFile_Name() {
		return file_Name;
	}

	public void setFile_Name(String value) {
		this.file_Name = value;
	}
}
