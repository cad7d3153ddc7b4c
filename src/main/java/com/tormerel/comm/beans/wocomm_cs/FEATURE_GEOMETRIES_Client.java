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
 * The {@code FEATURE_GEOMETRIES} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "feature_geometries_client", propOrder = {"feature_GEOMETRIES"})
@XmlRootElement(name = "FEATURE_GEOMETRIES")
public class FEATURE_GEOMETRIES_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "FEATURE_GEOMETRY")
	protected List<FEATURE_GEOMETRY> feature_GEOMETRIES;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<FEATURE_GEOMETRY> getFEATURE_GEOMETRIES() {
		if (feature_GEOMETRIES == null) {
			feature_GEOMETRIES = new ArrayList<>();
		}
		return this.feature_GEOMETRIES;
	}
}
