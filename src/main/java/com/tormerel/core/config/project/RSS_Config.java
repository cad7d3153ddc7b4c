/*
 * Binds the RSS element to an object that holds a feed URL, a hyperlink flag and two text colour
 * values, all as XML attributes accessed on the fields. Only the hyperlink flag gets a fallback in
 * its getter. The URL and the colours come back exactly as stored, including null.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;extension base="{}ProjectConfigParameterType">
 *       &lt;attribute name="url" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *       &lt;attribute name="allow_hyperlinks" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *       &lt;attribute name="rss_text_color" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *       &lt;attribute name="rss_text_bgcolor" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *       &lt;attribute name="lic"  use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType"  fixed="WebOffice mobile"  />
 *       &lt;attribute name="RowID" type="{http://www.w3.org/2001/XMLSchema}long" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "RSS")
public class RSS_Config extends ProjectConfigParameter implements Serializable{

	private static final long serialVersionUID = 44441L;
	
	/**
	 * The required flag only matters for schema generation and validation. Without a schema set on
	 * the unmarshaller, a missing url leaves this field null.
	 */
	@XmlAttribute(name = "url", required = true)
    protected String url;
    
	
	@XmlAttribute(name = "allow_hyperlinks")
	protected Boolean allow_Hyperlinks;

	/**
	 * Kept as the raw attribute text; nothing here parses or checks the colour format.
	 */
	@XmlAttribute(name = "rss_text_color")
	protected String rss_Text_Color;

	@XmlAttribute(name = "rss_text_bgcolor")
	protected String rss_Text_Bgcolor;


	/**
	 * A different constant from the routing option classes. It is static and final, so no instance
	 * can carry another value.
	 */
	@XmlAttribute(name = "lic")
	public final static String  LIC = "WebOffice mobile";

	@XmlAttribute(name = "RowID")
    protected Long rowID;




	
	
	public RSS_Config() {
		
	}

	

	public String getUrl() {
		return url;
	}


	public void setUrl(String url) {
		this.url = url;
	}


	public boolean isAllow_Hyperlinks() {
		// A missing attribute counts as allowed: null returns true, and only an explicit false
		// returns false. The default is not written back to the field, so marshalling still leaves
		// the attribute out.
		if (allow_Hyperlinks == null) {
			return true;
		}
		return allow_Hyperlinks;
	}

	public void setAllow_Hyperlinks(Boolean allow_Hyperlinks) {
		this.allow_Hyperlinks = allow_Hyperlinks;
	}


	public String getRss_Text_Color() {
		return rss_Text_Color;
	}


	public void setRss_Text_Color(String rss_Text_Color) {
		this.rss_Text_Color = rss_Text_Color;
	}


	public String getRss_Text_Bgcolor() {
		return rss_Text_Bgcolor;
	}


	public void setRss_Text_Bgcolor(String rss_Text_Bgcolor) {
		this.rss_Text_Bgcolor = rss_Text_Bgcolor;
	}


	public Long getRowID() {
		return rowID;
	}

	public void setRowID(Long rowID) {
		this.rowID = rowID;
	}


	
	
}
