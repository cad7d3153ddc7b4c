/*
 * Carries the attributes and children of MAP_EXPORT: pixel sizes, scale, upp, x and y, an image
 * format value, two call ids and two urls as attributes, plus repeated Mapinfo children and an
 * optional mime_data payload in propOrder order. Accessors store and return values as given, with
 * no checks or copies; only the BigInteger overloads of setHeight_Px and setWidth_Px convert,
 * narrowing to int.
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
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code MAP_EXPORT} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "map_export_client", propOrder = {"mapinfos", "mime_Data"})
@XmlRootElement(name = "MAP_EXPORT")
public class MAP_EXPORT_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "active_repmodel_ext_call_id")
	protected String active_Repmodel_Ext_Call_Id;
	@XmlAttribute(name = "bm_model_ext_call_id")
	protected String bm_Model_Ext_Call_Id;
	@XmlAttribute(name = "height_px")
	protected Integer height_Px;
	@XmlAttribute(name = "imagefile_output_type")
	protected Export_Imageformat_List imagefile_Output_Type;
	// The element name is the mixed-case "Mapinfo", repeated once per list entry.
	@XmlElement(name = "Mapinfo")
	protected List<Mapinfo> mapinfos;
	// JAXB writes a byte[] as base64 text inside mime_data and decodes it back on read.
	@XmlElement(name = "mime_data")
	protected byte[] mime_Data;
	@XmlAttribute(name = "orig_height_px")
	protected BigInteger orig_Height_Px;
	@XmlAttribute(name = "orig_width_px")
	protected BigInteger orig_Width_Px;
	// Boxed like the other numeric attributes so an absent value reads as null; unboxing a null
	// getX or getScale result into a double throws NullPointerException.
	@XmlAttribute(name = "scale")
	protected Double scale;
	@XmlAttribute(name = "transparency")
	protected BigInteger transparency;
	@XmlAttribute(name = "upp")
	protected Double upp;
	@XmlAttribute(name = "url")
	protected String url;
	@XmlAttribute(name = "url_assets")
	protected String url_Assets;
	@XmlAttribute(name = "width_px")
	protected Integer width_Px;
	@XmlAttribute(name = "x")
	protected Double x;
	@XmlAttribute(name = "y")
	protected Double y;

	public String getActive_Repmodel_Ext_Call_Id() {
		return active_Repmodel_Ext_Call_Id;
	}

	public void setActive_Repmodel_Ext_Call_Id(String value) {
		this.active_Repmodel_Ext_Call_Id = value;
	}

	public String getBm_Model_Ext_Call_Id() {
		return bm_Model_Ext_Call_Id;
	}

	public void setBm_Model_Ext_Call_Id(String value) {
		this.bm_Model_Ext_Call_Id = value;
	}

	public Integer getHeight_Px() {
		return height_Px;
	}

	public void setHeight_Px(Integer value) {
		this.height_Px = value;
	}

	// Narrows with intValue, which keeps only the low 32 bits: 100 stays 100, while 4294967396
	// (2^32 + 100) also becomes 100; null stays null. A bare null argument matches both overloads
	// and does not compile.
	public void setHeight_Px(BigInteger value) {
		this.height_Px = value == null ? null : value.intValue();
	}

	public Export_Imageformat_List getImagefile_Output_Type() {
		return imagefile_Output_Type;
	}

	public void setImagefile_Output_Type(Export_Imageformat_List value) {
		this.imagefile_Output_Type = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<Mapinfo> getMAPINFOS() {
		if (mapinfos == null) {
			mapinfos = new ArrayList<>();
		}
		return this.mapinfos;
	}

	// Returns the stored array itself; writing into it changes what is marshalled.
	public byte[] getMime_Data() {
		return mime_Data;
	}

	// Keeps the caller's array without copying, so later edits by the caller show up here.
	public void setMime_Data(byte[] value) {
		this.mime_Data = value;
	}

	public BigInteger getOrig_Height_Px() {
		return orig_Height_Px;
	}

	public void setOrig_Height_Px(BigInteger value) {
		this.orig_Height_Px = value;
	}

	public BigInteger getOrig_Width_Px() {
		return orig_Width_Px;
	}

	public void setOrig_Width_Px(BigInteger value) {
		this.orig_Width_Px = value;
	}

	public Double getScale() {
		return scale;
	}

	public void setScale(Double value) {
		this.scale = value;
	}

	public BigInteger getTransparency() {
		return transparency;
	}

	public Double getUpp() {
		return upp;
	}

	public void setUpp(Double value) {
		this.upp = value;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String value) {
		this.url = value;
	}

	public String getUrl_Assets() {
		return url_Assets;
	}

	public void setUrl_Assets(String value) {
		this.url_Assets = value;
	}

	public Integer getWidth_Px() {
		return width_Px;
	}

	public void setWidth_Px(Integer value) {
		this.width_Px = value;
	}

	// Same narrowing as setHeight_Px: a value above Integer.MAX_VALUE such as 2147483648 wraps to
	// -2147483648.
	public void setWidth_Px(BigInteger value) {
		this.width_Px = value == null ? null : value.intValue();
	}

	public Double getX() {
		return x;
	}

	public void setX(Double value) {
		this.x = value;
	}

	public Double getY() {
		return y;
	}

	public void setY(Double value) {
		this.y = value;
	}
}
