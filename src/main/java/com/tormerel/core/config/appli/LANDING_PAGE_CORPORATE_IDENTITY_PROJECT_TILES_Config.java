/*
 * Holds the colour and size of the project tile group, bound by JAXB to the attributes of a
 * LANDING_PAGE_CORPORATE_IDENTITY_PROJECT_TILES element nested in the corporate-identity config.
 * Absent attributes stay null; the colour and size getters then return defaults, and rowID is
 * returned as stored.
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
@XmlRootElement(name = "LANDING_PAGE_CORPORATE_IDENTITY_PROJECT_TILES")

public class LANDING_PAGE_CORPORATE_IDENTITY_PROJECT_TILES_Config extends BundleConfigParameter implements Serializable {

	private static final long serialVersionUID = 44442L;

	/**
	 * The colour is kept as unparsed text exactly as it appears in the attribute.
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
		// Unlike the other three tile groups, this fallback equals the parent's theme-colour
		// default, so unconfigured project tiles match the unconfigured page theme.
		if (theme_Tile_Color == null) {
			return "198,198,198";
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
		// An absent size falls back to SIZE_4_X_2, the same as the generic and news-ticker groups.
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
		// There is no default, so unboxing a null result to a primitive long throws
		// NullPointerException.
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
