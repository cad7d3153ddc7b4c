package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Only geo_bookmark_name is listed in propOrder. Elements declared by the superclass Extent are
 * ordered by that class, not here.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "geo_bookmark", propOrder = { "geo_Bookmark_Name" })
@XmlRootElement(name = "GEO_BOOKMARK")
public class GEO_BOOKMARK_Config extends Extent implements Serializable {

	// Shared by every config class here; changing it breaks deserialization of earlier serialized
	// instances.
	private static final long serialVersionUID = 44441L;

	// required only shapes the schema; without validation this stays null when the element is
	// missing.
	@XmlElement(name = "geo_bookmark_name", required = true)
	protected Geo_Bookmark_Name_Config geo_Bookmark_Name;
	// Not enforced on unmarshal; can be null despite required = true.
	@XmlAttribute(name = "extcallid", required = true)
	protected String extcallid;

	/**
	 * Gets the value of the geoBookmarkName property.
	 * 
	 * @return possible object is {@link Geo_Bookmark_Name_Config }
	 */
	public Geo_Bookmark_Name_Config getGeo_Bookmark_Name() {
		return geo_Bookmark_Name;
	}

	/**
	 * Sets the value of the geoBookmarkName property.
	 * 
	 * @param value
	 *            allowed object is {@link Geo_Bookmark_Name_Config }
	 */
	public void setGeo_Bookmark_Name(Geo_Bookmark_Name_Config value) {
		this.geo_Bookmark_Name = value;
	}

	/**
	 * Gets the value of the extcallid property.
	 * 
	 * @return possible object is {@link String }
	 */
	public String getExtcallid() {
		return extcallid;
	}

	/**
	 * Sets the value of the extcallid property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 */
	public void setExtcallid(String value) {
		this.extcallid = value;
	}
}
