/*
 * Binds the NEIGHBOURS_GEO element: a maximum distance and a result count as attributes, plus one
 * nested TARGET_LAYERLIST_GEO element.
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
 * The {@code NEIGHBOURS_GEO} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "neighbours_geo_client", propOrder = {"target_LAYERLIST_GEO"})
@XmlRootElement(name = "NEIGHBOURS_GEO")
public class NEIGHBOURS_GEO_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	// Double and Long allow null for an absent limit; neither a negative distance nor a zero count
	// is rejected here.
	@XmlAttribute(name = "max_distance")
	protected Double max_Distance;
	@XmlAttribute(name = "result_count")
	protected Long result_Count;
	// propOrder must name this field exactly as target_LAYERLIST_GEO; renaming it without updating
	// propOrder makes JAXB reject the class.
	@XmlElement(name = "TARGET_LAYERLIST_GEO")
	protected TARGET_LAYERLIST_GEO_Client target_LAYERLIST_GEO;

	public void setMax_Distance(Double value) {
		this.max_Distance = value;
	}

	public void setResult_Count(Long value) {
		this.result_Count = value;
	}

	public void setTARGET_LAYERLIST_GEO(TARGET_LAYERLIST_GEO_Client value) {
		this.target_LAYERLIST_GEO = value;
	}
}
