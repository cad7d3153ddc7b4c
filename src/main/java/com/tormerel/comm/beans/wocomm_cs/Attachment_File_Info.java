/*
 * Holds the id, content type, name and size of an attached file as attributes; ATTACHMENT_Client
 * extends it, so fields added here also appear on every ATTACHMENT element.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "attachment_file_info")
public class Attachment_File_Info implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * BigInteger lets the id go beyond the long range without overflow.
	 */
	@XmlAttribute(name = "id")
	protected BigInteger id;
	@XmlAttribute(name = "content_type")
	protected String contentType;
	@XmlAttribute(name = "name")
	protected String name;
	/**
	 * The size is text, so no unit or numeric form is imposed.
	 */
	@XmlAttribute(name = "size")
	protected String size;

	public void setId(BigInteger value) {
		this.id = value;
	}

	public void setContentType(String value) {
		this.contentType = value;
	}

	public void setName(String value) {
		this.name = value;
	}

	public void setSize(String value) {
		this.size = value;
	}

}
