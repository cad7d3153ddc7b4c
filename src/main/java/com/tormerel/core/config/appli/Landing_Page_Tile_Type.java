package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for landing_page_tile_type complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "landing_page_tile_type", propOrder = { "landing_Page_Tile_Title", "landing_Page_Tile_Description",
		"landing_Page_Tile_Description_Url" })
@XmlSeeAlso({ LANDING_PAGE_GENERIC_TILE_Config.class, LANDING_PAGE_PROJECT_TILE_Config.class })
public class Landing_Page_Tile_Type extends BundleConfigParameter implements Serializable {
	// Base type for the generic and project tiles listed in XmlSeeAlso. JAXB only knows those
	// subclasses through that annotation, so a new tile type must be added there.
	private static final long serialVersionUID = 44442L;

	// The three element fields must keep the propOrder sequence declared on the type; renaming a
	// field requires updating propOrder too.
	@XmlElement(name = "landing_page_tile_title")
	protected Landing_Page_Tile_Title_Config landing_Page_Tile_Title;
	@XmlElement(name = "landing_page_tile_description")
	protected Landing_Page_Tile_Description_Config landing_Page_Tile_Description;
	@XmlElement(name = "landing_page_tile_description_url")
	protected Landing_Page_Tile_Description_Url_Config landing_Page_Tile_Description_Url;
	// The three thumbnail attributes are plain strings with no defaults, so each may be null
	// independently of the others.
	@XmlAttribute(name = "thumbnail_2x2")
	protected String thumbnail_2X2;
	@XmlAttribute(name = "thumbnail")
	protected String thumbnail;
	@XmlAttribute(name = "thumbnail_4x4")
	protected String thumbnail_4X4;
	@XmlAttribute(name = "theme_tile_color")
	protected String theme_Tile_Color;
	// Has no fallback, unlike the colour and font getters, so callers must handle a null size.
	@XmlAttribute(name = "theme_tile_size")
	protected Landing_Page_Tile_Size_List theme_Tile_Size;
	@XmlAttribute(name = "font_color")
	protected String font_Color;
	// Read as a BigInteger from the XML, so an oversized value parses without overflow; the getter
	// falls back to 14 when the attribute is absent.
	@XmlAttribute(name = "font_size")
	protected BigInteger font_Size;
	@XmlAttribute(name = "title_position_top")
	protected Boolean title_Position_Top;

	/**
	 * Gets the value of the landing_Page_Tile_Title property.
	 * 
	 * @return possible object is {@link Landing_Page_Tile_Title_Config }
	 * 
	 */
	public Landing_Page_Tile_Title_Config getLanding_Page_Tile_Title() {
		return landing_Page_Tile_Title;
	}

	/**
	 * Sets the value of the landing_Page_Tile_Title property.
	 * 
	 * @param value
	 *            allowed object is {@link Landing_Page_Tile_Title_Config }
	 * 
	 */
	public void setLanding_Page_Tile_Title(Landing_Page_Tile_Title_Config value) {
		this.landing_Page_Tile_Title = value;
	}

	/**
	 * Gets the value of the landing_Page_Tile_Description property.
	 * 
	 * @return possible object is {@link Landing_Page_Tile_Description_Config }
	 * 
	 */
	public Landing_Page_Tile_Description_Config getLanding_Page_Tile_Description() {
		return landing_Page_Tile_Description;
	}

	/**
	 * Sets the value of the landing_Page_Tile_Description property.
	 * 
	 * @param value
	 *            allowed object is {@link Landing_Page_Tile_Description_Config
	 *            }
	 * 
	 */
	public void setLanding_Page_Tile_Description(Landing_Page_Tile_Description_Config value) {
		this.landing_Page_Tile_Description = value;
	}

	/**
	 * Gets the value of the landing_Page_Tile_Description_Url property.
	 * 
	 * @return possible object is
	 *         {@link Landing_Page_Tile_Description_Url_Config }
	 * 
	 */
	public Landing_Page_Tile_Description_Url_Config getLanding_Page_Tile_Description_Url() {
		return landing_Page_Tile_Description_Url;
	}

	/**
	 * Sets the value of the landing_Page_Tile_Description_Url property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link Landing_Page_Tile_Description_Url_Config }
	 * 
	 */
	public void setLanding_Page_Tile_Description_Url(Landing_Page_Tile_Description_Url_Config value) {
		this.landing_Page_Tile_Description_Url = value;
	}

	/**
	 * Gets the value of the thumbnail_2X2 property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getThumbnail_2X2() {
		return thumbnail_2X2;
	}

	/**
	 * Sets the value of the thumbnail_2X2 property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setThumbnail_2X2(String value) {
		this.thumbnail_2X2 = value;
	}

	/**
	 * Gets the value of the thumbnail property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getThumbnail() {
		return thumbnail;
	}

	/**
	 * Sets the value of the thumbnail property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setThumbnail(String value) {
		this.thumbnail = value;
	}

	/**
	 * Gets the value of the thumbnail_4X4 property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getThumbnail_4X4() {
		return thumbnail_4X4;
	}

	/**
	 * Sets the value of the thumbnail_4X4 property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setThumbnail_4X4(String value) {
		this.thumbnail_4X4 = value;
	}

	/**
	 * Gets the value of the theme_tile_color property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getTheme_Tile_Color() {
		// Colours are stored as comma-separated R,G,B text. When the attribute is absent, the tile
		// colour is 242,149,0.
		if (theme_Tile_Color == null) {
			return "242,149,0"; // default orange
		} else {
			return theme_Tile_Color;
		}
	}

	/**
	 * Sets the value of the theme_tile_color property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setTheme_Tile_Color(String value) {
		this.theme_Tile_Color = value;

	}

	/**
	 * Gets the value of the theme_tile_size property.
	 * 
	 * @return possible object is {@link Landing_Page_Tile_Size_List }
	 * 
	 */
	public Landing_Page_Tile_Size_List getTheme_Tile_Size() {

		// Returned as is; null here means no size was configured.
		return theme_Tile_Size;

	}

	/**
	 * Sets the value of the theme_tile_size property.
	 * 
	 * @param value
	 *            allowed object is {@link Landing_Page_Tile_Size_List }
	 * 
	 */
	public void setTheme_Tile_Size(Landing_Page_Tile_Size_List value) {
		this.theme_Tile_Size = value;
	}

	/**
	 * Gets the value of the font_color property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getFont_Color() {
		// Same R,G,B text form as the tile colour; the fallback is black, 0,0,0.
		if (font_Color == null) {
			return "0,0,0";
		} else {
			return font_Color;
		}

	}

	/**
	 * Sets the value of the font_color property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setFont_Color(String value) {
		this.font_Color = value;
	}

	/**
	 * Gets the value of the font_size property.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getFont_Size() {
		// A new BigInteger is built on every call without a stored value, so callers never share
		// or mutate a cached default.
		if (font_Size == null) {
			return new BigInteger("14");
		} else {
			return font_Size;
		}
	}

	/**
	 * Sets the value of the font_size property.
	 * 
	 * @param value
	 *            allowed object is {@link BigInteger }
	 * 
	 */
	public void setFont_Size(BigInteger value) {
		this.font_Size = value;
	}

	/**
	 * Gets the value of the title_position_top property.
	 * 
	 */
	public boolean isTitle_Position_Top() {
		// Missing attribute means the title is not placed at the top.
		if (title_Position_Top == null) {
			return false;
		} else {
			return title_Position_Top;
		}
	}

	/**
	 * Sets the value of the title_position_top property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setTitle_Position_Top(Boolean value) {
		this.title_Position_Top = value;
	}
}
