/*
 * Binds the RSS root element to four attributes: a hyperlink flag, two text colours and a URL. It
 * extends AGui5Bean. JAXB fills the fields directly, the setters let Java code fill them before
 * marshalling, and a null field is omitted.
 */
package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.comm.gui5.AGui5Bean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code RSS} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rss_client")
@XmlRootElement(name = "RSS")
public class RSS_Client extends AGui5Bean implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "allow_hyperlinks")
	protected Boolean allow_Hyperlinks;
	/**
	 * Colours and the URL are kept as plain strings, and nothing in this class checks their
	 * format.
	 */
	@XmlAttribute(name = "rss_text_bgcolor")
	protected String rss_Text_Bgcolor;
	@XmlAttribute(name = "rss_text_color")
	protected String rss_Text_Color;
	@XmlAttribute(name = "url")
	protected String url;

	public void setAllow_Hyperlinks(Boolean value) {
		this.allow_Hyperlinks = value;
	}

	public void setRss_Text_Bgcolor(String value) {
		this.rss_Text_Bgcolor = value;
	}

	public void setRss_Text_Color(String value) {
		this.rss_Text_Color = value;
	}

	public void setUrl(String value) {
		this.url = value;
	}
}
