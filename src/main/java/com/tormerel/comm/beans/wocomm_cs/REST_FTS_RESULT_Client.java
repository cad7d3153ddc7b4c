/*
 * Maps one REST_FTS_RESULT element: a point given by the coord_x and coord_y attributes plus any
 * number of FEATURE_RETURNKEY child elements. JAXB reads and writes the fields directly. The
 * nested list is created lazily by its getter, so callers add to the same list that gets
 * marshalled.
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
 * The {@code REST_FTS_RESULT} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rest_fts_result_client", propOrder = {"feature_RETURNKEIES"})
@XmlRootElement(name = "REST_FTS_RESULT")
public class REST_FTS_RESULT_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	// A boxed Double, so a result without a coordinate stays null and the attribute is left out on
	// output rather than written as 0.0.
	@XmlAttribute(name = "coord_x")
	protected Double coord_X;
	@XmlAttribute(name = "coord_y")
	protected Double coord_Y;
	@XmlElement(name = "FEATURE_RETURNKEY")
	protected List<FEATURE_RETURNKEY_Client> feature_RETURNKEIES;

	public Double getCoord_X() {
		return coord_X;
	}

	public void setCoord_X(Double value) {
		this.coord_X = value;
	}

	public Double getCoord_Y() {
		return coord_Y;
	}

	public void setCoord_Y(Double value) {
		this.coord_Y = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<FEATURE_RETURNKEY_Client> getFEATURE_RETURNKEIES() {
		if (feature_RETURNKEIES == null) {
			feature_RETURNKEIES = new ArrayList<>();
		}
		return this.feature_RETURNKEIES;
	}
}
