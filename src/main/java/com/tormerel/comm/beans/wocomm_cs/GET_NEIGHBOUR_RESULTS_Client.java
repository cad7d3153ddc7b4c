/*
 * Holds the attributes and the nested SELECTION element of a GET_NEIGHBOUR_RESULTS request. JAXB
 * maps the class to and from XML by reading the fields directly, so the accessors serve Java
 * callers only. Every attribute is held in a nullable wrapper, and a null one is left out of the
 * marshalled XML. The layer id is kept as text, so both of its setter overloads end up in the same
 * String field.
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
 * The {@code GET_NEIGHBOUR_RESULTS} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_neighbour_results_client", propOrder = {"selection"})
@XmlRootElement(name = "GET_NEIGHBOUR_RESULTS")
public class GET_NEIGHBOUR_RESULTS_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "forcesyncentroid")
	protected Boolean forcesyncentroid;
	@XmlAttribute(name = "max_distance")
	protected Double max_Distance;
	@XmlAttribute(name = "measurement_type")
	protected Measurement_Type_List measurement_Type;
	@XmlAttribute(name = "neighbour_layerid")
	protected String neighbour_Layerid;
	@XmlAttribute(name = "result_count")
	protected Long result_Count;
	@XmlElement(name = "SELECTION")
	protected SELECTION_Client selection;

	/**
	 * An absent value reads as false.
	 */
	public boolean isForceSynCentroid() {
		// The null test runs first so that an absent Boolean is never unboxed, since unboxing null
		// would throw NullPointerException.
		return forcesyncentroid != null && forcesyncentroid;
	}

	public void setForceSynCentroid(Boolean value) {
		this.forcesyncentroid = value;
	}

	public Double getMax_Distance() {
		return max_Distance;
	}

	public void setMax_Distance(Double value) {
		this.max_Distance = value;
	}

	public Measurement_Type_List getMeasurement_Type() {
		return measurement_Type;
	}

	public void setMeasurement_Type(Measurement_Type_List value) {
		this.measurement_Type = value;
	}

	public String getNeighbour_Layerid() {
		return neighbour_Layerid;
	}

	public void setNeighbour_Layerid(Integer value) {
		// An Integer such as 42 is stored as "42". A null Integer clears the field instead of
		// being turned into the text "null".
		this.neighbour_Layerid = value == null ? null : String.valueOf(value);
	}

	public void setNeighbour_Layerid(String value) {
		this.neighbour_Layerid = value;
	}

	public Long getResult_Count() {
		return result_Count;
	}

	public void setResult_Count(Long value) {
		this.result_Count = value;
	}

	public SELECTION_Client getSELECTION() {
		return selection;
	}

	public void setSELECTION(SELECTION_Client value) {
		this.selection = value;
	}
}
