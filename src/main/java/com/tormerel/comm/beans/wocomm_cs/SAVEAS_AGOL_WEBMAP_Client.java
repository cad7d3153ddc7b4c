/*
 * Binds the SAVEAS_AGOL_WEBMAP root element. To the inherited subaction and timeout attributes it
 * adds the portal URL, username and password, a target folder, and a title, summary and tags. All
 * seven fields are plain strings with getters and setters and no checks of their own, and JAXB
 * reads the fields directly when marshalling.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code SAVEAS_AGOL_WEBMAP} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "saveas_agol_webmap_client")
@XmlRootElement(name = "SAVEAS_AGOL_WEBMAP")
public class SAVEAS_AGOL_WEBMAP_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "folder")
	protected String folder;
	/**
	 * Like the other fields, this is an ordinary attribute, so both the marshalled XML and Java
	 * serialization carry it as given.
	 */
	@XmlAttribute(name = "portal_password")
	protected String portal_Password;
	@XmlAttribute(name = "portal_url")
	protected String portal_Url;
	@XmlAttribute(name = "portal_username")
	protected String portal_Username;
	@XmlAttribute(name = "summary")
	protected String summary;
	/**
	 * The tags are kept as one string, which this class does not split.
	 */
	@XmlAttribute(name = "tags")
	protected String tags;
	@XmlAttribute(name = "title")
	protected String title;

	public String getFolder() {
		return folder;
	}

	public void setFolder(String value) {
		this.folder = value;
	}

	public String getPortal_Password() {
		return portal_Password;
	}

	public void setPortal_Password(String value) {
		this.portal_Password = value;
	}

	public String getPortal_Url() {
		return portal_Url;
	}

	public void setPortal_Url(String value) {
		this.portal_Url = value;
	}

	public String getPortal_Username() {
		return portal_Username;
	}

	public void setPortal_Username(String value) {
		this.portal_Username = value;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String value) {
		this.summary = value;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String value) {
		this.tags = value;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String value) {
		this.title = value;
	}
}
