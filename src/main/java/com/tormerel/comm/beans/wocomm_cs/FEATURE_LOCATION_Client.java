/*
 * Reports one located feature: query and object ids, edit action, success flag and message, x and
 * y with xgeo and ygeo, return keys, search results and an optional raster choice. Attributes hold
 * the scalar values. The return keys, raster choice and search results are child elements written
 * in propOrder order. It can also be a document root element named FEATURE_LOCATION.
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
 * The {@code FEATURE_LOCATION} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "feature_location_client", propOrder = {"feature_RETURNKEIES", "rasterchoice", "search_RESULTS"})
@XmlRootElement(name = "FEATURE_LOCATION")
public class FEATURE_LOCATION_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "editaction")
	protected String editaction;
	// No setter exists; callers add FEATURE_RETURNKEY_Client entries to the list from
	// getFEATURE_RETURNKEIES.
	@XmlElement(name = "FEATURE_RETURNKEY")
	protected List<FEATURE_RETURNKEY_Client> feature_RETURNKEIES;
	@XmlAttribute(name = "message")
	protected String message;
	@XmlAttribute(name = "objectid")
	protected String objectid;
	@XmlAttribute(name = "queryid")
	protected String queryid;
	// A single optional element; null leaves RASTERCHOICE out of the output.
	@XmlElement(name = "RASTERCHOICE")
	protected RASTERCHOICE_Client rasterchoice;
	@XmlElement(name = "SEARCH_RESULT")
	protected List<SEARCH_RESULT_Client> search_RESULTS;
	// Boxed, so isSuccess may return null when the attribute is absent. Unboxing that result
	// directly then throws NullPointerException.
	@XmlAttribute(name = "success")
	protected Boolean success;
	// Each coordinate is a boxed Double, so a missing attribute stays null rather than 0.0.
	@XmlAttribute(name = "x")
	protected Double x;
	@XmlAttribute(name = "xgeo")
	protected Double xgeo;
	@XmlAttribute(name = "y")
	protected Double y;
	@XmlAttribute(name = "ygeo")
	protected Double ygeo;

	public String getEditaction() {
		return editaction;
	}

	public void setEditaction(String value) {
		this.editaction = value;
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

	public String getMessage() {
		return message;
	}

	public void setMessage(String value) {
		this.message = value;
	}

	public String getObjectid() {
		return objectid;
	}

	public void setObjectid(String value) {
		this.objectid = value;
	}

	// The accessors say QueryID while the field and attribute say queryid. Under field access JAXB
	// binds by the field.
	public String getQueryID() {
		return queryid;
	}

	public void setQueryID(String value) {
		this.queryid = value;
	}

	public RASTERCHOICE_Client getRASTERCHOICE() {
		return rasterchoice;
	}

	public void setRASTERCHOICE(RASTERCHOICE_Client value) {
		this.rasterchoice = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<SEARCH_RESULT_Client> getSEARCH_RESULTS() {
		// Creates the list on first call, so it never returns null. Marshalling an empty list
		// writes no SEARCH_RESULT element.
		if (search_RESULTS == null) {
			search_RESULTS = new ArrayList<>();
		}
		return this.search_RESULTS;
	}

	public Boolean isSuccess() {
		return success;
	}

	public void setSuccess(Boolean value) {
		this.success = value;
	}

	public Double getX() {
		return x;
	}

	public void setX(Double value) {
		this.x = value;
	}

	public Double getXgeo() {
		return xgeo;
	}

	public void setXgeo(Double value) {
		this.xgeo = value;
	}

	public Double getY() {
		return y;
	}

	public void setY(Double value) {
		this.y = value;
	}

	public Double getYgeo() {
		return ygeo;
	}

	public void setYgeo(Double value) {
		this.ygeo = value;
	}
}
