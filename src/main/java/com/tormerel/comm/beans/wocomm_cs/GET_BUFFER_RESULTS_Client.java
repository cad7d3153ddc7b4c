/*
 * Models the GET_BUFFER_RESULTS request. JAXB fills the buffer distance, the measurement and
 * spatial-relation types and the show_buffer flag from attributes, and it fills the SELECTION
 * element and any repeated Json_Returnkey elements from children. propOrder fixes the marshalled
 * child order as all Json_Returnkey elements first, then SELECTION; attributes take no part in
 * that order. Boxed fields stay null when an attribute is missing, and the getters pass that null
 * through, except isShow_Buffer, which maps it to false.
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
 * The {@code GET_BUFFER_RESULTS} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_buffer_results_client", propOrder = {"json_RETURNKEIES", "selection"})
@XmlRootElement(name = "GET_BUFFER_RESULTS")
public class GET_BUFFER_RESULTS_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "bufferdistance")
	protected Double bufferdistance;
	// Each Json_Returnkey child element becomes one list entry, in document order. The field stays
	// null until the getter or the unmarshaller creates the list.
	@XmlElement(name = "Json_Returnkey")
	protected List<Json_Returnkey> json_RETURNKEIES;
	@XmlAttribute(name = "measurement_type")
	protected Measurement_Type_List measurement_Type;
	@XmlElement(name = "SELECTION")
	protected SELECTION_Client selection;
	@XmlAttribute(name = "show_buffer")
	protected Boolean show_Buffer;
	@XmlAttribute(name = "spatial_rel")
	protected Spatial_Rel_List spatial_Rel;

	public Double getBufferdistance() {
		return bufferdistance;
	}

	public void setBufferdistance(Double value) {
		this.bufferdistance = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<Json_Returnkey> getJSON_RETURNKEIES() {
		if (json_RETURNKEIES == null) {
			json_RETURNKEIES = new ArrayList<>();
		}
		return this.json_RETURNKEIES;
	}

	public Measurement_Type_List getMeasurement_Type() {
		return measurement_Type;
	}

	public SELECTION_Client getSELECTION() {
		return selection;
	}

	public void setSELECTION(SELECTION_Client value) {
		this.selection = value;
	}

	/**
	 * An absent value reads as false.
	 */
	public boolean isShow_Buffer() {
		// Testing for null before unboxing avoids a NullPointerException for a request that has no
		// show_buffer attribute.
		return show_Buffer != null && show_Buffer;
	}

	public void setShow_Buffer(Boolean value) {
		this.show_Buffer = value;
	}

	public Spatial_Rel_List getSpatial_Rel() {
		return spatial_Rel;
	}

	public void setSpatial_Rel(Spatial_Rel_List value) {
		this.spatial_Rel = value;
	}
}
