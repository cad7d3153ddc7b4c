/*
 * Describes one tile for the TILE_INFO element. It extends Simple_Image_Info with attributes for a
 * map service id, a url and its substitution pattern, pixel offsets and sizes, a timeout, a
 * transparency, and x, y, z and l indices with x and y ranges. Each field is a boxed or BigInteger
 * attribute that is left out when null, and the class has setters only, so it is filled before
 * marshalling. Two pairs of overloaded setters accept either Integer or BigInteger for timeout and
 * transparency, converting to the field's own type.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code TILE_INFO} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tile_info_client")
@XmlRootElement(name = "TILE_INFO")
public class TILE_INFO_Client extends Simple_Image_Info implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "id_mapservice")
	protected String id_Mapservice;
	@XmlAttribute(name = "l_index")
	protected Integer l_Index;
	@XmlAttribute(name = "substitution_pattern")
	protected String substitution_Pattern;
	/**
	 * BigInteger maps to an unbounded XML integer, unlike the Integer index fields below.
	 */
	@XmlAttribute(name = "tile_offset_x_px")
	protected BigInteger tile_Offset_X_Px;
	@XmlAttribute(name = "tile_offset_y_px")
	protected BigInteger tile_Offset_Y_Px;
	@XmlAttribute(name = "tile_size_height_px")
	protected BigInteger tile_Size_Height_Px;
	@XmlAttribute(name = "tile_size_width_px")
	protected BigInteger tile_Size_Width_Px;
	@XmlAttribute(name = "timeout")
	protected Integer timeout;
	@XmlAttribute(name = "transparency")
	protected BigInteger transparency;
	@XmlAttribute(name = "url")
	protected String url;
	@XmlAttribute(name = "x_index")
	protected Integer x_Index;
	@XmlAttribute(name = "x_index_max")
	protected Integer x_Index_Max;
	@XmlAttribute(name = "x_index_min")
	protected Integer x_Index_Min;
	@XmlAttribute(name = "y_index")
	protected Integer y_Index;
	@XmlAttribute(name = "y_index_max")
	protected Integer y_Index_Max;
	@XmlAttribute(name = "y_index_min")
	protected Integer y_Index_Min;
	@XmlAttribute(name = "z_index")
	protected Integer z_Index;

	public void setId_Mapservice(String value) {
		this.id_Mapservice = value;
	}

	public void setL_Index(Integer value) {
		this.l_Index = value;
	}

	public void setSubstitution_Pattern(String value) {
		this.substitution_Pattern = value;
	}

	public void setTile_Offset_X_Px(BigInteger value) {
		this.tile_Offset_X_Px = value;
	}

	public void setTile_Offset_Y_Px(BigInteger value) {
		this.tile_Offset_Y_Px = value;
	}

	public void setTile_Size_Height_Px(BigInteger value) {
		this.tile_Size_Height_Px = value;
	}

	public void setTile_Size_Width_Px(BigInteger value) {
		this.tile_Size_Width_Px = value;
	}

	public void setTimeout(Integer value) {
		this.timeout = value;
	}

	/**
	 * Converts to the Integer field with intValue, which keeps only the low 32 bits, so 2^32 + 5
	 * is stored as 5; null clears the attribute.
	 */
	public void setTimeout(BigInteger value) {
		this.timeout = value == null ? null : value.intValue();
	}

	public void setTransparency(BigInteger value) {
		this.transparency = value;
	}

	/**
	 * Widens the Integer to BigInteger, so every int value fits exactly; null clears the
	 * attribute.
	 */
	public void setTransparency(Integer value) {
		this.transparency = value == null ? null : BigInteger.valueOf(value);
	}

	public void setUrl(String value) {
		this.url = value;
	}

	public void setX_Index(Integer value) {
		this.x_Index = value;
	}

	public void setX_Index_Max(Integer value) {
		this.x_Index_Max = value;
	}

	public void setX_Index_Min(Integer value) {
		this.x_Index_Min = value;
	}

	public void setY_Index(Integer value) {
		this.y_Index = value;
	}

	public void setY_Index_Max(Integer value) {
		this.y_Index_Max = value;
	}

	public void setY_Index_Min(Integer value) {
		this.y_Index_Min = value;
	}

	public void setZ_Index(Integer value) {
		this.z_Index = value;
	}
}
