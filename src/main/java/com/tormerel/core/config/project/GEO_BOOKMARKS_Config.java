package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the marshalled order: all GEO_BOOKMARK elements come first, then
 * geo_bookmarks_alias. Entries must equal the field names exactly.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "geo_BOOKMARKS", "geo_Bookmarks_Alias" })
@XmlRootElement(name = "GEO_BOOKMARKS")
public class GEO_BOOKMARKS_Config extends ProjectConfigParameter implements Serializable {

	// Shared by every config class here; changing it breaks deserialization of earlier serialized
	// instances.
	private static final long serialVersionUID = 44441L;

	// Eagerly initialised, so zero GEO_BOOKMARK elements give an empty list, not null. The list
	// has no setter; callers mutate it through the getter.
	@XmlElement(name = "GEO_BOOKMARK")
	protected List<GEO_BOOKMARK_Config> geo_BOOKMARKS = new FixedList<GEO_BOOKMARK_Config>();
	@XmlElement(name = "geo_bookmarks_alias")
	protected Geo_Bookmarks_Alias_Config geo_Bookmarks_Alias;
	// Boolean wrapper keeps "absent" distinct from false in the field. The getter collapses both
	// to false.
	@XmlAttribute(name = "save_user_bookmarks")
	protected Boolean save_User_Bookmarks;
	// A static final field annotated this way is written as a constant lic attribute on
	// marshalling. Its value is fixed in code and is never read back from the document.
	@XmlAttribute(name = "lic")
	public static final String LIC = "WebOffice Basic";
	// Null when RowID is absent.
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * Gets the value of the GEO_BOOKMARKS property.
	 * 
	 * <p>
	 * You are getting this "live" list, not a snapshot. Therefore any
	 * modification you make to the list will be present inside the JAXB
	 * object. This is why there is not a <CODE>set</CODE> method for the
	 * geo_BOOKMARKS property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getGEO_BOOKMARKS().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link GEO_BOOKMARK_Config }
	 * 
	 * 
	 */
	public List<GEO_BOOKMARK_Config> getGEO_BOOKMARKS() {
		// Re-creates the list if the field was nulled, so the getter never returns null.
		if (geo_BOOKMARKS == null) {
			geo_BOOKMARKS = new FixedList<GEO_BOOKMARK_Config>();
		}
		return this.geo_BOOKMARKS;
	}

	/**
	 * Gets the value of the geoBookmarksAlias property.
	 * 
	 * @return possible object is {@link Geo_Bookmarks_Alias_Config }
	 */
	public Geo_Bookmarks_Alias_Config getGeo_Bookmarks_Alias() {
		return geo_Bookmarks_Alias;
	}

	/**
	 * Sets the value of the geoBookmarksAlias property.
	 * 
	 * @param value
	 *            allowed object is {@link Geo_Bookmarks_Alias_Config }
	 */
	public void setGeo_Bookmarks_Alias(Geo_Bookmarks_Alias_Config value) {
		this.geo_Bookmarks_Alias = value;
	}

	/**
	 * Gets the value of the saveUserBookmarks property.
	 * 
	 * @return the value, or false if it is not set
	 */
	public boolean isSave_User_Bookmarks() {
		// An absent attribute defaults to false, so callers cannot tell "not set" from an explicit
		// false through this getter.
		if (save_User_Bookmarks == null) {
			return false;
		} else {
			return save_User_Bookmarks;
		}
	}

	/**
	 * Sets the value of the saveUserBookmarks property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 */
	public void setSave_User_Bookmarks(Boolean value) {
		this.save_User_Bookmarks = value;
	}

	/**
	 * Gets the value of the rowID property.
	 * 
	 * @return possible object is {@link Long }
	 */
	public Long getRowID() {
		return rowID;
	}

	/**
	 * Sets the value of the rowID property.
	 * 
	 * @param value
	 *            allowed object is {@link Long }
	 */
	public void setRowID(Long value) {
		this.rowID = value;
	}

}
