/*
 * Names a projection by id and name attributes and lists one RECORD_CENTROID child per record.
 * JAXB fills the list field when reading, and its getter creates it lazily when code builds the
 * element, so both routes end in the same field.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code CENTROID_PROJECTION} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "centroid_projection_client", propOrder = {"record_CENTROIDS"})
@XmlRootElement(name = "CENTROID_PROJECTION")
public class CENTROID_PROJECTION_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "id_projection")
	protected String id_Projection;
	@XmlAttribute(name = "name_projection")
	protected String name_Projection;
	// The list order is the order of the RECORD_CENTROID elements, both on reading and on writing.
	// Duplicates are kept as they come.
	@XmlElement(name = "RECORD_CENTROID")
	protected List<RECORD_CENTROID_Client> record_CENTROIDS;

	public String getId_Projection() {
		return id_Projection;
	}

	public void setId_Projection(String value) {
		this.id_Projection = value;
	}

	public String getName_Projection() {
		return name_Projection;
	}

	public void setName_Projection(String value) {
		this.name_Projection = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<RECORD_CENTROID_Client> getRECORD_CENTROIDS() {
		if (record_CENTROIDS == null) {
			record_CENTROIDS = new ArrayList<>();
		}
		return this.record_CENTROIDS;
	}
}
