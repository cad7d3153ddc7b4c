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
 * The {@code FEATURE_LOCATIONS} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "feature_locations_client", propOrder = {"feature_LOCATIONS", "json_RETURNKEIES", "query_RETURNKEIES"})
@XmlRootElement(name = "FEATURE_LOCATIONS")
public class FEATURE_LOCATIONS_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "FEATURE_LOCATION")
	protected List<FEATURE_LOCATION_Client> feature_LOCATIONS;
	@XmlElement(name = "Json_Returnkey")
	protected List<Json_Returnkey> json_RETURNKEIES;
	@XmlElement(name = "QUERY_RETURNKEY")
	protected List<QUERY_RETURNKEY_Client> query_RETURNKEIES;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<FEATURE_LOCATION_Client> getFEATURE_LOCATIONS() {
		if (feature_LOCATIONS == null) {
			feature_LOCATIONS = new ArrayList<>();
		}
		return this.feature_LOCATIONS;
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

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<QUERY_RETURNKEY_Client> getQUERY_RETURNKEIES() {
		if (query_RETURNKEIES == null) {
			query_RETURNKEIES = new ArrayList<>();
		}
		return this.query_RETURNKEIES;
	}
}
