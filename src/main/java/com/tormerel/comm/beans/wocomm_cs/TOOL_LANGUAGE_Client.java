/*
 * Holds two optional text settings and marshals them as attributes of a TOOL_LANGUAGE element, set
 * through plain setters.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code TOOL_LANGUAGE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_language_client")
@XmlRootElement(name = "TOOL_LANGUAGE")
public class TOOL_LANGUAGE_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Each value is one string that is written verbatim. Nothing here splits it or checks that the
	 * two attributes line up.
	 */
	@XmlAttribute(name = "language_ids")
	protected String language_Ids;
	@XmlAttribute(name = "project_urls")
	protected String project_Urls;

	public void setLanguage_Ids(String value) {
		this.language_Ids = value;
	}

	public void setProject_Urls(String value) {
		this.project_Urls = value;
	}
}
