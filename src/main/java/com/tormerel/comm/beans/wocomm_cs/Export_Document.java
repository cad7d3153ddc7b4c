/*
 * Holds one url attribute for an exported document. EXPORT_Client keeps a list of these as
 * repeated Export_Document elements.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "export_document")
public class Export_Document implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "url")
	protected String url;

	/**
	 * Stores the string as given; null leaves the url attribute out.
	 */
	public void setUrl(String value) {
		this.url = value;
	}
}
