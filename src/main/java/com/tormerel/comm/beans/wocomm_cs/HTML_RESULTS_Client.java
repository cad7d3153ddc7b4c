/*
 * JAXB root element HTML_RESULTS with four string attributes: jsxid, recordset_name, service_name
 * and url. Only setters are declared, so the object is filled in Java and read out by marshalling,
 * which reads the fields directly.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code HTML_RESULTS} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "html_results_client")
@XmlRootElement(name = "HTML_RESULTS")
public class HTML_RESULTS_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A null field leaves its attribute out of the written element.
	 */
	@XmlAttribute(name = "jsxid")
	protected String jsxid;
	@XmlAttribute(name = "recordset_name")
	protected String recordset_Name;
	@XmlAttribute(name = "service_name")
	protected String service_Name;
	@XmlAttribute(name = "url")
	protected String url;

	public void setJsxid(String value) {
		this.jsxid = value;
	}

	public void setRecordset_Name(String value) {
		this.recordset_Name = value;
	}

	public void setService_Name(String value) {
		this.service_Name = value;
	}

	public void setUrl(String value) {
		this.url = value;
	}
}
