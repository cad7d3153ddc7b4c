/*
 * Binds a map's display settings: a map_id, tile width and height, a tiled flag, transparency,
 * pixel offsets and z_index as attributes, plus one nested TILEINFOS element. Every field is a
 * wrapper type, so each may be null and is then left out on marshalling. Getters and setters pass
 * stored references straight through. propOrder lists only tileinfos because attributes play no
 * part in element order.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "mapinfo", propOrder = {"tileinfos"})
public class Mapinfo implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "map_id")
	protected String map_Id;
	// The only element in propOrder; any new element field must be added there too, or JAXB
	// rejects the class when building its context.
	@XmlElement(name = "TILEINFOS")
	protected Tileinfos tileinfos;
	@XmlAttribute(name = "tile_height")
	protected Double tile_Height;
	@XmlAttribute(name = "tile_width")
	protected Double tile_Width;
	@XmlAttribute(name = "tiled")
	protected Boolean tiled;
	// An unbounded BigInteger with no range check, so negative or very large values bind
	// unchanged.
	@XmlAttribute(name = "transparency")
	protected BigInteger transparency;
	// Both offsets may be negative; nothing here combines them with the tile width or height.
	@XmlAttribute(name = "xoff_px")
	protected BigInteger xoff_Px;
	@XmlAttribute(name = "yoff_px")
	protected BigInteger yoff_Px;
	@XmlAttribute(name = "z_index")
	protected BigInteger z_Index;

	public String getMap_Id() {
		return map_Id;
	}

	public void setMap_Id(String value) {
		this.map_Id = value;
	}

	public Tileinfos getTILEINFOS() {
		return tileinfos;
	}

	public void setTILEINFOS(Tileinfos value) {
		this.tileinfos = value;
	}

	public Double getTile_Height() {
		return tile_Height;
	}

	public void setTile_Height(Double value) {
		this.tile_Height = value;
	}

	public Double getTile_Width() {
		return tile_Width;
	}

	public void setTile_Width(Double value) {
		this.tile_Width = value;
	}

	// Only a setter is provided for tiled, and under field access JAXB still reads and writes the
	// field directly.
	public void setTiled(Boolean value) {
		this.tiled = value;
	}

	public BigInteger getTransparency() {
		return transparency;
	}

	public void setTransparency(BigInteger value) {
		this.transparency = value;
	}

	public BigInteger getXoff_Px() {
		return xoff_Px;
	}

	public void setXoff_Px(BigInteger value) {
		this.xoff_Px = value;
	}

	public BigInteger getYoff_Px() {
		return yoff_Px;
	}

	public void setYoff_Px(BigInteger value) {
		this.yoff_Px = value;
	}

	public BigInteger getZ_Index() {
		return z_Index;
	}

	public void setZ_Index(BigInteger value) {
		this.z_Index = value;
	}
}
