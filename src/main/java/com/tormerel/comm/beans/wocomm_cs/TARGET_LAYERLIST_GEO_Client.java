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
 * The {@code TARGET_LAYERLIST_GEO} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "target_layerlist_geo_client", propOrder = {"target_LAYER_GEOS"})
@XmlRootElement(name = "TARGET_LAYERLIST_GEO")
public class TARGET_LAYERLIST_GEO_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "TARGET_LAYER_GEO")
	protected List<TARGET_LAYER_GEO_Client> target_LAYER_GEOS;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<TARGET_LAYER_GEO_Client> getTARGET_LAYER_GEOS() {
		if (target_LAYER_GEOS == null) {
			target_LAYER_GEOS = new ArrayList<>();
		}
		return this.target_LAYER_GEOS;
	}
}
