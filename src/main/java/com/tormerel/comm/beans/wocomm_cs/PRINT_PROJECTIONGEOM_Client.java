/*
 * Binds the PRINT_PROJECTIONGEOM element, which wraps one GEOMETRY value as a PROJECTIONGEOM child
 * element; JAXB marshals the field directly, so the setter is the only Java entry point.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code PRINT_PROJECTIONGEOM} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "print_projectiongeom_client", propOrder = {"projectiongeom"})
@XmlRootElement(name = "PRINT_PROJECTIONGEOM")
public class PRINT_PROJECTIONGEOM_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	// When null, no PROJECTIONGEOM child is written.
	@XmlElement(name = "PROJECTIONGEOM")
	protected GEOMETRY projectiongeom;

	public void setPROJECTIONGEOM(GEOMETRY value) {
		this.projectiongeom = value;
	}
}
