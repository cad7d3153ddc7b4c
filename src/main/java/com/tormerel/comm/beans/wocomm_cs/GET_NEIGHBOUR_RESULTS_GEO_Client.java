/*
 * Carries a GET_NEIGHBOUR_RESULTS_GEO request: three optional attributes and one nested
 * SELECTION_GEO element. JAXB binds it through the fields rather than the accessors. A null field
 * is omitted from the marshalled XML, and propOrder names only the one child element, because
 * attributes carry no order.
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
 * The {@code GET_NEIGHBOUR_RESULTS_GEO} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_neighbour_results_geo_client", propOrder = {"selection_GEO"})
@XmlRootElement(name = "GET_NEIGHBOUR_RESULTS_GEO")
public class GET_NEIGHBOUR_RESULTS_GEO_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "max_distance")
	protected Double max_Distance;
	@XmlAttribute(name = "measurement_type")
	protected Measurement_Type_List measurement_Type;
	@XmlAttribute(name = "result_count")
	protected Long result_Count;
	// Written as the SELECTION_GEO child element; a null value leaves that element out.
	@XmlElement(name = "SELECTION_GEO")
	protected SELECTION_GEO_Client selection_GEO;

	public Double getMax_Distance() {
		return max_Distance;
	}

	public void setMax_Distance(Double value) {
		this.max_Distance = value;
	}

	// JAXB writes this value straight from the field as the measurement_type attribute.
	public void setMeasurement_Type(Measurement_Type_List value) {
		this.measurement_Type = value;
	}

	public Long getResult_Count() {
		return result_Count;
	}

	public void setResult_Count(Long value) {
		this.result_Count = value;
	}

	public SELECTION_GEO_Client getSELECTION_GEO() {
		return selection_GEO;
	}

	public void setSELECTION_GEO(SELECTION_GEO_Client value) {
		this.selection_GEO = value;
	}
}
