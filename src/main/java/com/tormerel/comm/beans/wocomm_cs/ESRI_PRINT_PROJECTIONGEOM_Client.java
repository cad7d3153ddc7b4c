package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code ESRI_PRINT_PROJECTIONGEOM} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "esri_print_projectiongeom_client", propOrder = {"projectiongeoms"})
@XmlRootElement(name = "ESRI_PRINT_PROJECTIONGEOM")
public class ESRI_PRINT_PROJECTIONGEOM_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "PROJECTIONGEOMS")
	protected List<GEOMETRY> projectiongeoms;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<GEOMETRY> getPROJECTIONGEOMS() {
		if (projectiongeoms == null) {
			projectiongeoms = new ArrayList<>();
		}
		return this.projectiongeoms;
	}
}
