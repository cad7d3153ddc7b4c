/*
 * Binds the PROJECTION element, which pairs source and target projection settings: from_ and to_
 * attributes for projection and x/y coordinates, two optional GEOMETRY_FOR_PROJECTION children,
 * and descriptive proj_ attributes. Coordinates are held as strings, so no number is parsed or
 * rounded here. Getters exist only for the from_ and to_ projection and coordinate fields; the
 * geometries, elevation and proj_ values are set from Java and otherwise only read or written by
 * JAXB through the fields.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code PROJECTION} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "projection_client", propOrder = {"from_GEOMETRY", "geometry"})
@XmlRootElement(name = "PROJECTION")
public class PROJECTION_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	// Stored as text like the coordinates; null omits it.
	@XmlAttribute(name = "elevation")
	protected String elevation;
	// propOrder writes FROM_GEOMETRY before GEOMETRY; both share one type but bind to differently
	// named children.
	@XmlElement(name = "FROM_GEOMETRY")
	protected GEOMETRY_FOR_PROJECTION from_GEOMETRY;
	@XmlAttribute(name = "from_projection")
	protected String from_Projection;
	@XmlAttribute(name = "from_x")
	protected String from_X;
	@XmlAttribute(name = "from_y")
	protected String from_Y;
	@XmlElement(name = "GEOMETRY")
	protected GEOMETRY_FOR_PROJECTION geometry;
	@XmlAttribute(name = "proj_id_projection")
	protected String proj_Id_Projection;
	// Boxed, so null omits the attribute instead of writing false.
	@XmlAttribute(name = "proj_is_geographic")
	protected Boolean proj_Is_Geographic;
	@XmlAttribute(name = "proj_name")
	protected String proj_Name;
	@XmlAttribute(name = "to_projection")
	protected String to_Projection;
	@XmlAttribute(name = "to_x")
	protected String to_X;
	@XmlAttribute(name = "to_y")
	protected String to_Y;

	public void setElevation(String value) {
		this.elevation = value;
	}

	public void setFROM_GEOMETRY(GEOMETRY_FOR_PROJECTION value) {
		this.from_GEOMETRY = value;
	}

	public String getFrom_Projection() {
		return from_Projection;
	}

	public void setFrom_Projection(String value) {
		this.from_Projection = value;
	}

	// Returns the raw attribute text; a caller doing arithmetic must parse it and handle null or
	// malformed values itself.
	public String getFrom_X() {
		return from_X;
	}

	public void setFrom_X(String value) {
		this.from_X = value;
	}

	public String getFrom_Y() {
		return from_Y;
	}

	public void setFrom_Y(String value) {
		this.from_Y = value;
	}

	public void setGEOMETRY(GEOMETRY_FOR_PROJECTION value) {
		this.geometry = value;
	}

	public void setProj_Id_Projection(String value) {
		this.proj_Id_Projection = value;
	}

	public void setProj_Is_Geographic(Boolean value) {
		this.proj_Is_Geographic = value;
	}

	public void setProj_Name(String value) {
		this.proj_Name = value;
	}

	public String getTo_Projection() {
		return to_Projection;
	}

	public void setTo_Projection(String value) {
		this.to_Projection = value;
	}

	public String getTo_X() {
		return to_X;
	}

	public void setTo_X(String value) {
		this.to_X = value;
	}

	public String getTo_Y() {
		return to_Y;
	}

	public void setTo_Y(String value) {
		this.to_Y = value;
	}
}
