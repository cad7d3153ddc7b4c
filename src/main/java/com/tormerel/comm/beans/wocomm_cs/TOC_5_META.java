/*
 * Binds the TOC_5_META element with three attributes: a base URL, a base_url_is_uuid flag and a
 * short info text, each omitted from the XML when null.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code TOC_5_META} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "toc_5_meta")
@XmlRootElement(name = "TOC_5_META")
public class TOC_5_META implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "base_url")
	protected String base_Url;
	/**
	 * Has a setter but no getter; a null leaves base_url_is_uuid out of the XML, which differs
	 * from writing false.
	 */
	@XmlAttribute(name = "base_url_is_uuid")
	protected Boolean base_Url_Is_Uuid;
	@XmlAttribute(name = "short_info")
	protected String short_Info;

	public String getBase_Url() {
		return base_Url;
	}

	public void setBase_Url(String value) {
		this.base_Url = value;
	}

	public void setBase_Url_Is_Uuid(Boolean value) {
		this.base_Url_Is_Uuid = value;
	}

	public String getShort_Info() {
		return short_Info;
	}

	public void setShort_Info(String value) {
		this.short_Info = value;
	}
}
