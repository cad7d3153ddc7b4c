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
 * The {@code QUERY_GEOMETRIES} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "query_geometries_client", propOrder = {"query_GEOMETRY_FEATURES"})
@XmlRootElement(name = "QUERY_GEOMETRIES")
public class QUERY_GEOMETRIES_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "QUERY_GEOMETRY_FEATURES")
	protected List<Query_Geometry_Features> query_GEOMETRY_FEATURES;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<Query_Geometry_Features> getQUERY_GEOMETRY_FEATURES() {
		if (query_GEOMETRY_FEATURES == null) {
			query_GEOMETRY_FEATURES = new ArrayList<>();
		}
		return this.query_GEOMETRY_FEATURES;
	}
}
