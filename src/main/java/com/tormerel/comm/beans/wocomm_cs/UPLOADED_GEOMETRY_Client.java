/*
 * Pairs two geometries of the same type, written as GEOMETRY then TO_GEOMETRY in the order
 * propOrder fixes. Setters only, so the object is filled in code and read back through
 * marshalling.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code UPLOADED_GEOMETRY} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "uploaded_geometry_client", propOrder = {"geometry", "to_GEOMETRY"})
@XmlRootElement(name = "UPLOADED_GEOMETRY")
public class UPLOADED_GEOMETRY_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	// propOrder refers to these Java field names, not the element names, so renaming a field needs
	// a matching propOrder change.
	@XmlElement(name = "GEOMETRY")
	protected GEOMETRY_FOR_PROJECTION geometry;
	@XmlElement(name = "TO_GEOMETRY")
	protected GEOMETRY_FOR_PROJECTION to_GEOMETRY;

	public void setGEOMETRY(GEOMETRY_FOR_PROJECTION value) {
		this.geometry = value;
	}

	public void setTO_GEOMETRY(GEOMETRY_FOR_PROJECTION value) {
		this.to_GEOMETRY = value;
	}
}
