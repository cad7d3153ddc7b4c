/*
 * Holds the colour and size of the generic tile group, bound by JAXB to the attributes of a
 * LANDING_PAGE_CORPORATE_IDENTITY_GENERIC_TILES element that the corporate-identity config holds
 * as a child. Fields are bound directly, so absent attributes stay null and the colour and size
 * getters supply defaults, while rowID is returned as stored.
 */
package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "LANDING_PAGE_CORPORATE_IDENTITY_GENERIC_TILES")

public class LANDING_PAGE_CORPORATE_IDENTITY_GENERIC_TILES_Config extends BundleConfigParameter implements Serializable {

	private static final long serialVersionUID = 44442L;

	/**
	 * Colour is kept as unparsed text, and its fallback is shared with the news-ticker and other
	 * tile groups.
	 */
	@XmlAttribute(name = "theme_tile_color")
	protected String theme_Tile_Color;
	@XmlAttribute(name = "theme_tile_size")
	protected Landing_Page_Tile_Size_List theme_Tile_Size;
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * @return the theme_Tile_Color
	 */
	public String getTheme_Tile_Color() {
		// Only a null field triggers the default; an empty string set from XML is returned as is.
		if (theme_Tile_Color == null) {
			return "242,149,0";
		} else {
			return theme_Tile_Color;
		}
	}

	/**
	 * @param theme_Tile_Color
	 *            the theme_Tile_Color to set
	 */
	public void setTheme_Tile_Color(String theme_Tile_Color) {
		this.theme_Tile_Color = theme_Tile_Color;
	}

	/**
	 * @return the theme_Tile_Size
	 */
	public Landing_Page_Tile_Size_List getTheme_Tile_Size() {
		// An absent size falls back to SIZE_4_X_2, the same default as the news-ticker and project
		// groups.
		if (theme_Tile_Size == null) {
			return Landing_Page_Tile_Size_List.SIZE_4_X_2;
		} else {
			return theme_Tile_Size;
		}
	}

	/**
	 * @param theme_Tile_Size
	 *            the theme_Tile_Size to set
	 */
	public void setTheme_Tile_Size(Landing_Page_Tile_Size_List theme_Tile_Size) {
		this.theme_Tile_Size = theme_Tile_Size;
	}

	/**
	 * @return the rowID
	 */
	public Long getRowID() {
		// Has no default, so this returns null when the RowID attribute is absent.
		return rowID;
	}

	/**
	 * @param rowID
	 *            the rowID to set
	 */
	public void setRowID(Long rowID) {
		this.rowID = rowID;
	}

}
