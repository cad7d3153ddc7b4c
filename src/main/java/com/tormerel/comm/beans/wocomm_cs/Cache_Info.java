/*
 * Holds cache settings for one map service id: a base URL, URL and substitution patterns, a cache
 * type and pattern, tile size, origin, dpi and related flags. Scalar settings are attributes,
 * while the LODS entries and the single SUBDOMAINS child are elements, written in that order.
 * Levels are added through the lazily created list from getLODS, and the rest through setters that
 * only store values.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * With no XmlRootElement, the type has no element name of its own and takes the name given by
 * whichever field refers to it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cache_info", propOrder = {"lods", "subdomains"})
public class Cache_Info implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "basis_url")
	protected String basis_Url;
	// Written as the enum's XmlEnumValue literal, such as "wmts kvp" for WMTS___KVP, not as the
	// constant name.
	@XmlAttribute(name = "cache_pattern")
	protected Cache_Pattern_List cache_Pattern;
	@XmlAttribute(name = "cache_type")
	protected Cache_Type_List cache_Type;
	// Double wrappers keep an absent attribute as null, distinct from 0.0.
	@XmlAttribute(name = "dpi")
	protected Double dpi;
	@XmlAttribute(name = "format")
	protected String format;
	@XmlAttribute(name = "id_mapservice")
	protected String id_Mapservice;
	@XmlAttribute(name = "is_high_dpi_resolution")
	protected Boolean is_High_Dpi_Resolution;
	// Each Lod_Info becomes its own LODS element, and propOrder places all of them before
	// SUBDOMAINS.
	@XmlElement(name = "LODS")
	protected List<Lod_Info> lods;
	@XmlElement(name = "SUBDOMAINS")
	protected Subdomains subdomains;
	@XmlAttribute(name = "substitution_pattern")
	protected String substitution_Pattern;
	@XmlAttribute(name = "tile_size_height_px")
	protected BigInteger tile_Size_Height_Px;
	@XmlAttribute(name = "tile_size_width_px")
	protected BigInteger tile_Size_Width_Px;
	// This is a Long, unlike the BigInteger tile sizes, so it holds values only up to
	// Long.MAX_VALUE.
	@XmlAttribute(name = "update_transparency_level")
	protected Long update_Transparency_Level;
	@XmlAttribute(name = "url_pattern")
	protected String url_Pattern;
	@XmlAttribute(name = "x_origin")
	protected Double x_Origin;
	@XmlAttribute(name = "y_origin")
	protected Double y_Origin;

	public void setBasis_Url(String value) {
		this.basis_Url = value;
	}

	public void setCache_Pattern(Cache_Pattern_List value) {
		this.cache_Pattern = value;
	}

	public void setCache_Type(Cache_Type_List value) {
		this.cache_Type = value;
	}

	public void setDpi(Double value) {
		this.dpi = value;
	}

	public void setFormat(String value) {
		this.format = value;
	}

	public void setId_Mapservice(String value) {
		this.id_Mapservice = value;
	}

	public void setIs_High_Dpi_Resolution(Boolean value) {
		this.is_High_Dpi_Resolution = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<Lod_Info> getLODS() {
		// Also covers a cache read from XML without any LODS elements.
		if (lods == null) {
			lods = new ArrayList<>();
		}
		return this.lods;
	}

	public void setSUBDOMAINS(Subdomains value) {
		this.subdomains = value;
	}

	public void setSubstitution_Pattern(String value) {
		this.substitution_Pattern = value;
	}

	public void setTile_Size_Height_Px(BigInteger value) {
		this.tile_Size_Height_Px = value;
	}

	public void setTile_Size_Width_Px(BigInteger value) {
		this.tile_Size_Width_Px = value;
	}

	public void setUpdate_Transparency_Level(Long value) {
		this.update_Transparency_Level = value;
	}

	public void setUrl_Pattern(String value) {
		this.url_Pattern = value;
	}

	public void setX_Origin(Double value) {
		this.x_Origin = value;
	}

	public void setY_Origin(Double value) {
		this.y_Origin = value;
	}
}
