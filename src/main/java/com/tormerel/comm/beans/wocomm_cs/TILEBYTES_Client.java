package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code TILEBYTES} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tilebytes_client", propOrder = {"mime_Data"})
@XmlRootElement(name = "TILEBYTES")
public class TILEBYTES_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "mime_data")
	protected byte[] mime_Data;
	@XmlAttribute(name = "response_code")
	protected Integer response_Code;
	@XmlAttribute(name = "url")
	protected String url;

	public byte[] getMime_Data() {
		return mime_Data;
	}

	public void setMime_Data(byte[] value) {
		this.mime_Data = value;
	}

	public Integer getResponse_Code() {
		return response_Code;
	}

	public void setResponse_Code(Integer value) {
		this.response_Code = value;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String value) {
		this.url = value;
	}
}
