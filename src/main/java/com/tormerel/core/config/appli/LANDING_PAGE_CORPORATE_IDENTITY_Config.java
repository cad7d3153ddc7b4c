/*
 * Holds a landing page's corporate-identity settings as a JAXB-bound object. The four nested
 * tile-group configurations come from child elements of a LANDING_PAGE_CORPORATE_IDENTITY element,
 * and the colours, logo and image paths come from its attributes. Binding goes through the fields,
 * so an absent attribute leaves its field null. Each of the ten String getters then substitutes a
 * fixed default, so callers never get null for those values. The nested tile objects and rowID
 * have no fallback and are returned as stored.
 */
package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * FIELD access makes JAXB read and write the fields directly and bypass the getters, so the getter
 * defaults never reach marshalled XML. An object read from XML and written back keeps absent
 * attributes absent. propOrder fixes the order in which the four child elements are written, and
 * it must name existing fields or JAXB rejects the class when building its context.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "landing_PAGE_CORPORATE_IDENTITY_NEWS_TICKER_TILES", "landing_PAGE_CORPORATE_IDENTITY_PROJECT_TILES", "landing_PAGE_CORPORATE_IDENTITY_GENERIC_TILES",
		"landing_PAGE_CORPORATE_IDENTITY_OTHER_TILES" })
@XmlRootElement(name = "LANDING_PAGE_CORPORATE_IDENTITY")
public class LANDING_PAGE_CORPORATE_IDENTITY_Config extends BundleConfigParameter implements Serializable {

	// The same value is used by the four tile classes; changing it makes instances serialized
	// under the old value fail to deserialize.
	private static final long serialVersionUID = 44442L;

	// required = true only marks the element as mandatory in a generated schema. When the element
	// is missing, unmarshalling leaves the field null and its getter returns null, because the
	// tile getters have no fallback.
	@XmlElement(name = "LANDING_PAGE_CORPORATE_IDENTITY_NEWS_TICKER_TILES", required = true)
	protected LANDING_PAGE_CORPORATE_IDENTITY_NEWS_TICKER_TILES_Config landing_PAGE_CORPORATE_IDENTITY_NEWS_TICKER_TILES;
	@XmlElement(name = "LANDING_PAGE_CORPORATE_IDENTITY_PROJECT_TILES", required = true)
	protected LANDING_PAGE_CORPORATE_IDENTITY_PROJECT_TILES_Config landing_PAGE_CORPORATE_IDENTITY_PROJECT_TILES;
	@XmlElement(name = "LANDING_PAGE_CORPORATE_IDENTITY_GENERIC_TILES", required = true)
	protected LANDING_PAGE_CORPORATE_IDENTITY_GENERIC_TILES_Config landing_PAGE_CORPORATE_IDENTITY_GENERIC_TILES;
	@XmlElement(name = "LANDING_PAGE_CORPORATE_IDENTITY_OTHER_TILES", required = true)
	protected LANDING_PAGE_CORPORATE_IDENTITY_OTHER_TILES_Config landing_PAGE_CORPORATE_IDENTITY_OTHER_TILES;
	// Colours are kept as unparsed text: nothing in this class checks their format, so any
	// non-null string, including an empty one, is returned unchanged.
	@XmlAttribute(name = "theme_color")
	protected String theme_Color;
	@XmlAttribute(name = "font_color")
	protected String font_Color;
	@XmlAttribute(name = "corporate_logo")
	protected String corporate_Logo;
	@XmlAttribute(name = "logo_url")
	protected String logo_Url;
	// JAXB matches attribute names literally, so the XML must spell this name exactly as it
	// appears in the annotation.
	@XmlAttribute(name = "backround_image_url")
	protected String backround_Image_Url;
	@XmlAttribute(name = "backround_color")
	protected String backround_Color;
	@XmlAttribute(name = "thumbnail_1x1_url")
	protected String thumbnail_1X1_Url;
	@XmlAttribute(name = "thumbnail_2x2_url")
	protected String thumbnail_2X2_Url;
	@XmlAttribute(name = "thumbnail_4x2_url")
	protected String thumbnail_4X2_Url;
	@XmlAttribute(name = "thumbnail_4x4_url")
	protected String thumbnail_4X4_Url;
	// RowID is the only attribute without a default; it stays null when the XML omits it.
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * @return the landing_PAGE_CORPORATE_IDENTITY_NEWS_TICKER_TILES
	 */
	public LANDING_PAGE_CORPORATE_IDENTITY_NEWS_TICKER_TILES_Config getLANDING_PAGE_CORPORATE_IDENTITY_NEWS_TICKER_TILES() {
		return landing_PAGE_CORPORATE_IDENTITY_NEWS_TICKER_TILES;
	}

	/**
	 * @param landing_PAGE_CORPORATE_IDENTITY_NEWS_TICKER_TILES
	 *            the landing_PAGE_CORPORATE_IDENTITY_NEWS_TICKER_TILES to set
	 */
	public void setLANDING_PAGE_CORPORATE_IDENTITY_NEWS_TICKER_TILES(LANDING_PAGE_CORPORATE_IDENTITY_NEWS_TICKER_TILES_Config landing_PAGE_CORPORATE_IDENTITY_NEWS_TICKER_TILES) {
		this.landing_PAGE_CORPORATE_IDENTITY_NEWS_TICKER_TILES = landing_PAGE_CORPORATE_IDENTITY_NEWS_TICKER_TILES;
	}

	/**
	 * @return the landing_PAGE_CORPORATE_IDENTITY_PROJECT_TILES
	 */
	public LANDING_PAGE_CORPORATE_IDENTITY_PROJECT_TILES_Config getLANDING_PAGE_CORPORATE_IDENTITY_PROJECT_TILES() {
		return landing_PAGE_CORPORATE_IDENTITY_PROJECT_TILES;
	}

	/**
	 * @param landing_PAGE_CORPORATE_IDENTITY_PROJECT_TILES
	 *            the landing_PAGE_CORPORATE_IDENTITY_PROJECT_TILES to set
	 */
	public void setLANDING_PAGE_CORPORATE_IDENTITY_PROJECT_TILES(LANDING_PAGE_CORPORATE_IDENTITY_PROJECT_TILES_Config landing_PAGE_CORPORATE_IDENTITY_PROJECT_TILES) {
		this.landing_PAGE_CORPORATE_IDENTITY_PROJECT_TILES = landing_PAGE_CORPORATE_IDENTITY_PROJECT_TILES;
	}

	/**
	 * @return the landing_PAGE_CORPORATE_IDENTITY_GENERIC_TILES
	 */
	public LANDING_PAGE_CORPORATE_IDENTITY_GENERIC_TILES_Config getLANDING_PAGE_CORPORATE_IDENTITY_GENERIC_TILES() {
		return landing_PAGE_CORPORATE_IDENTITY_GENERIC_TILES;
	}

	/**
	 * @param landing_PAGE_CORPORATE_IDENTITY_GENERIC_TILES
	 *            the landing_PAGE_CORPORATE_IDENTITY_GENERIC_TILES to set
	 */
	public void setLANDING_PAGE_CORPORATE_IDENTITY_GENERIC_TILES(LANDING_PAGE_CORPORATE_IDENTITY_GENERIC_TILES_Config landing_PAGE_CORPORATE_IDENTITY_GENERIC_TILES) {
		this.landing_PAGE_CORPORATE_IDENTITY_GENERIC_TILES = landing_PAGE_CORPORATE_IDENTITY_GENERIC_TILES;
	}

	/**
	 * @return the landing_PAGE_CORPORATE_IDENTITY_OTHER_TILES
	 */
	public LANDING_PAGE_CORPORATE_IDENTITY_OTHER_TILES_Config getLANDING_PAGE_CORPORATE_IDENTITY_OTHER_TILES() {
		return landing_PAGE_CORPORATE_IDENTITY_OTHER_TILES;
	}

	/**
	 * @param landing_PAGE_CORPORATE_IDENTITY_OTHER_TILES
	 *            the landing_PAGE_CORPORATE_IDENTITY_OTHER_TILES to set
	 */
	public void setLANDING_PAGE_CORPORATE_IDENTITY_OTHER_TILES(LANDING_PAGE_CORPORATE_IDENTITY_OTHER_TILES_Config landing_PAGE_CORPORATE_IDENTITY_OTHER_TILES) {
		this.landing_PAGE_CORPORATE_IDENTITY_OTHER_TILES = landing_PAGE_CORPORATE_IDENTITY_OTHER_TILES;
	}

	/**
	 * @return the theme_Color
	 */
	public String getTheme_Color() {
		// A null field falls back to three comma-separated numbers; the project tile group uses
		// the same text as its tile-colour default.
		if (theme_Color == null) {
			return "198,198,198";
		} else {
			return theme_Color;
		}
	}

	/**
	 * @param theme_Color
	 *            the theme_Color to set
	 */
	public void setTheme_Color(String theme_Color) {
		// Setting null does not store a default: the getter reverts to its fallback, and
		// marshalling omits the attribute.
		this.theme_Color = theme_Color;
	}

	/**
	 * @return the font_Color
	 */
	public String getFont_Color() {
		// The fallback here differs from the theme and background defaults, so text colour and
		// theme colour stay distinct when neither is configured.
		if (font_Color == null) {
			return "255,255,255";
		} else {
			return font_Color;
		}
	}

	/**
	 * @param font_Color
	 *            the font_Color to set
	 */
	public void setFont_Color(String font_Color) {
		this.font_Color = font_Color;
	}

	/**
	 * @return the corporate_Logo
	 */
	public String getCorporate_Logo() {
		// The default logo is a relative path under pub/images, as are the background and
		// thumbnail defaults below.
		if (corporate_Logo == null) {
			return "pub/images/logo_company.png";
		} else {
			return corporate_Logo;
		}
	}

	/**
	 * @param corporate_Logo
	 *            the corporate_Logo to set
	 */
	public void setCorporate_Logo(String corporate_Logo) {
		this.corporate_Logo = corporate_Logo;
	}

	/**
	 * @return the logo_Url
	 */
	public String getLogo_Url() {
		// This is the only String attribute whose fallback is an empty string rather than an image
		// path, so callers get an empty string, never null, when no link is configured.
		if (logo_Url == null) {
			return "";
		} else {
			return logo_Url;
		}
	}

	/**
	 * @param logo_Url
	 *            the logo_Url to set
	 */
	public void setLogo_Url(String logo_Url) {
		this.logo_Url = logo_Url;
	}

	/**
	 * @return the backround_Image_Url
	 */
	public String getBackround_Image_Url() {
		// The fallback is a relative image path, so a page always has an image reference even when
		// this attribute is absent.
		if (backround_Image_Url == null) {
			return "pub/images/transparent.gif";
		} else {
			return backround_Image_Url;
		}
	}

	/**
	 * @param backround_Image_Url
	 *            the backround_Image_Url to set
	 */
	public void setBackround_Image_Url(String backround_Image_Url) {
		this.backround_Image_Url = backround_Image_Url;
	}

	/**
	 * @return the backround_Color
	 */
	public String getBackround_Color() {
		// Background colour uses the same comma-separated text form as the theme and font colours
		// but has its own fallback.
		if (backround_Color == null) {
			return "0,0,0";
		} else {
			return backround_Color;
		}
	}

	/**
	 * @param backround_Color
	 *            the backround_Color to set
	 */
	public void setBackround_Color(String backround_Color) {
		this.backround_Color = backround_Color;
	}

	/**
	 * @return the thumbnail_1X1_Url
	 */
	public String getThumbnail_1X1_Url() {
		// The 1x1 thumbnail has its own default image; the 2x2, 4x2 and 4x4 getters all fall back
		// to one shared path.
		if (thumbnail_1X1_Url == null) {
			return "pub/images/wo_favicon_80x80.png";
		} else {
			return thumbnail_1X1_Url;
		}
	}

	/**
	 * @param thumbnail_1X1_Url
	 *            the thumbnail_1X1_Url to set
	 */
	public void setThumbnail_1X1_Url(String thumbnail_1X1_Url) {
		this.thumbnail_1X1_Url = thumbnail_1X1_Url;
	}

	/**
	 * @return the thumbnail_2X2_Url
	 */
	public String getThumbnail_2X2_Url() {
		// This shares its fallback with the 4x2 and 4x4 thumbnails, so replacing that path here
		// alone would make the larger sizes inconsistent.
		if (thumbnail_2X2_Url == null) {
			return "pub/images/logo_wo10.png";
		} else {
			return thumbnail_2X2_Url;
		}
	}

	/**
	 * @param thumbnail_2X2_Url
	 *            the thumbnail_2X2_Url to set
	 */
	public void setThumbnail_2X2_Url(String thumbnail_2X2_Url) {
		this.thumbnail_2X2_Url = thumbnail_2X2_Url;
	}

	/**
	 * @return the thumbnail_4X2_Url
	 */
	public String getThumbnail_4X2_Url() {
		if (thumbnail_4X2_Url == null) {
			return "pub/images/logo_wo10.png";
		} else {
			return thumbnail_4X2_Url;
		}
	}

	/**
	 * @param thumbnail_4X2_Url
	 *            the thumbnail_4X2_Url to set
	 */
	public void setThumbnail_4X2_Url(String thumbnail_4X2_Url) {
		this.thumbnail_4X2_Url = thumbnail_4X2_Url;
	}

	/**
	 * @return the thumbnail_4X4_Url
	 */
	public String getThumbnail_4X4_Url() {
		if (thumbnail_4X4_Url == null) {
			return "pub/images/logo_wo10.png";
		} else {
			return thumbnail_4X4_Url;
		}
	}

	/**
	 * @param thumbnail_4X4_Url
	 *            the thumbnail_4X4_Url to set
	 */
	public void setThumbnail_4X4_Url(String thumbnail_4X4_Url) {
		this.thumbnail_4X4_Url = thumbnail_4X4_Url;
	}

	/**
	 * @return the rowID
	 */
	public Long getRowID() {
		// Returned as stored and possibly null; unboxing the result to a primitive long throws
		// NullPointerException when the attribute was absent.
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
