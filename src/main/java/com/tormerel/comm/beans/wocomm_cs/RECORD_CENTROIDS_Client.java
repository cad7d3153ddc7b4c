/*
 * Groups centroid projections: each CENTROID_PROJECTION_Client in the list becomes a repeated
 * CENTROID_PROJECTION child, and id_projection is written as an attribute of the RECORD_CENTROIDS
 * root. The list has no setter, so callers add to the list that the getter returns.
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
 * The {@code RECORD_CENTROIDS} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "record_centroids_client", propOrder = {"centroid_PROJECTIONS"})
@XmlRootElement(name = "RECORD_CENTROIDS")
public class RECORD_CENTROIDS_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "CENTROID_PROJECTION")
	protected List<CENTROID_PROJECTION_Client> centroid_PROJECTIONS;
	@XmlAttribute(name = "id_projection")
	protected String id_Projection;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<CENTROID_PROJECTION_Client> getCENTROID_PROJECTIONS() {
		// The field is null after unmarshalling XML with no CENTROID_PROJECTION children; this
		// check replaces it with an empty list, so callers of this getter never get null.
		if (centroid_PROJECTIONS == null) {
			centroid_PROJECTIONS = new ArrayList<>();
		}
		return this.centroid_PROJECTIONS;
	}

	public void setId_Projection(String value) {
		this.id_Projection = value;
	}
}
