/*
 * Maps the REST element of the client protocol to a Java bean that JAXB fills from XML and writes
 * back out. Scalar flags travel as attributes, and each kind of result travels as an optional
 * child element. JAXB reads and writes all of them straight through the fields rather than through
 * the accessors. Every field starts null, and a null field is left out of the output, so a caller
 * sets only the parts that one response carries.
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
 * The {@code REST} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rest_client", propOrder = {"feature_LOCATIONS", "map_EXPORT", "metainfos", "projectinfo", "reproject", "rest_FTS_RESULTS", "rest_FTS_SUGGESTIONS", "rest_GEOLOC_CENTER", "rest_GP_RESULTS", "rest_MAPTIP_RESULTS", "rest_MULTI_IDENTIFY_RESULT"})
@XmlRootElement(name = "REST")
public class REST_Client implements Serializable {

	// Keeps Java serialization of the bean stable; changing the value makes copies serialized
	// earlier fail to deserialize.
	private static final long serialVersionUID = 1L;

	// Because access is by field, the field names, not the accessor names, are what propOrder
	// refers to; renaming an element field without updating propOrder makes JAXB reject the class
	// when its context is built.
	@XmlAttribute(name = "action")
	protected String action;
	@XmlAttribute(name = "callback")
	protected String callback;
	// A Boolean rather than a boolean, so that null leaves the attribute out instead of writing
	// false.
	@XmlAttribute(name = "containsbufferresult")
	protected Boolean containsbufferresult;
	// Child elements are written in the propOrder sequence, not in the order of the fields, so a
	// REST element that holds both MAP_EXPORT and METAINFOS always emits MAP_EXPORT first.
	@XmlElement(name = "FEATURE_LOCATIONS")
	protected FEATURE_LOCATIONS_Client feature_LOCATIONS;
	@XmlElement(name = "MAP_EXPORT")
	protected MAP_EXPORT_Client map_EXPORT;
	@XmlElement(name = "METAINFOS")
	protected METAINFOS_Client metainfos;
	@XmlElement(name = "PROJECTINFO")
	protected PROJECTINFO_Client projectinfo;
	@XmlElement(name = "REPROJECT")
	protected REPROJECT_Client reproject;
	@XmlElement(name = "REST_FTS_RESULTS")
	protected REST_FTS_RESULTS_Client rest_FTS_RESULTS;
	@XmlElement(name = "REST_FTS_SUGGESTIONS")
	protected REST_FTS_SUGGESTIONS_Client rest_FTS_SUGGESTIONS;
	@XmlElement(name = "REST_GEOLOC_CENTER")
	protected REST_GEOLOC_CENTER_Client rest_GEOLOC_CENTER;
	@XmlElement(name = "REST_GP_RESULTS")
	protected REST_GP_RESULTS_Client rest_GP_RESULTS;
	@XmlElement(name = "REST_MAPTIP_RESULTS")
	protected REST_MAPTIP_RESULTS_Client rest_MAPTIP_RESULTS;
	@XmlElement(name = "REST_MULTI_IDENTIFY_RESULT")
	protected REST_MULTI_IDENTIFY_RESULT_Client rest_MULTI_IDENTIFY_RESULT;
	@XmlAttribute(name = "success")
	protected Boolean success;
	// Mapped as an attribute of REST, not as a child element like the result objects above it.
	@XmlAttribute(name = "success_multiedit")
	protected Success_Multiedit_List success_Multiedit;

	public String getAction() {
		return action;
	}

	public void setAction(String value) {
		this.action = value;
	}

	public String getCallback() {
		return callback;
	}

	public void setCallback(String value) {
		this.callback = value;
	}

	// Returns null when the attribute was absent, so unboxing the result straight into a boolean
	// throws a NullPointerException.
	public Boolean isContainsBufferResult() {
		return containsbufferresult;
	}

	public void setContainsBufferResult(Boolean value) {
		this.containsbufferresult = value;
	}

	public FEATURE_LOCATIONS_Client getFEATURE_LOCATIONS() {
		return feature_LOCATIONS;
	}

	public void setFEATURE_LOCATIONS(FEATURE_LOCATIONS_Client value) {
		this.feature_LOCATIONS = value;
	}

	public MAP_EXPORT_Client getMAP_EXPORT() {
		return map_EXPORT;
	}

	public void setMAP_EXPORT(MAP_EXPORT_Client value) {
		this.map_EXPORT = value;
	}

	public METAINFOS_Client getMETAINFOS() {
		return metainfos;
	}

	public void setMETAINFOS(METAINFOS_Client value) {
		this.metainfos = value;
	}

	public PROJECTINFO_Client getPROJECTINFO() {
		return projectinfo;
	}

	public void setPROJECTINFO(PROJECTINFO_Client value) {
		this.projectinfo = value;
	}

	public REPROJECT_Client getREPROJECT() {
		return reproject;
	}

	public void setREPROJECT(REPROJECT_Client value) {
		this.reproject = value;
	}

	public REST_FTS_RESULTS_Client getREST_FTS_RESULTS() {
		return rest_FTS_RESULTS;
	}

	public void setREST_FTS_RESULTS(REST_FTS_RESULTS_Client value) {
		this.rest_FTS_RESULTS = value;
	}

	public REST_FTS_SUGGESTIONS_Client getREST_FTS_SUGGESTIONS() {
		return rest_FTS_SUGGESTIONS;
	}

	public void setREST_FTS_SUGGESTIONS(REST_FTS_SUGGESTIONS_Client value) {
		this.rest_FTS_SUGGESTIONS = value;
	}

	public REST_GEOLOC_CENTER_Client getREST_GEOLOC_CENTER() {
		return rest_GEOLOC_CENTER;
	}

	public void setREST_GEOLOC_CENTER(REST_GEOLOC_CENTER_Client value) {
		this.rest_GEOLOC_CENTER = value;
	}

	public REST_GP_RESULTS_Client getREST_GP_RESULTS() {
		return rest_GP_RESULTS;
	}

	public void setREST_GP_RESULTS(REST_GP_RESULTS_Client value) {
		this.rest_GP_RESULTS = value;
	}

	public REST_MAPTIP_RESULTS_Client getREST_MAPTIP_RESULTS() {
		return rest_MAPTIP_RESULTS;
	}

	public void setREST_MAPTIP_RESULTS(REST_MAPTIP_RESULTS_Client value) {
		this.rest_MAPTIP_RESULTS = value;
	}

	public REST_MULTI_IDENTIFY_RESULT_Client getREST_MULTI_IDENTIFY_RESULT() {
		return rest_MULTI_IDENTIFY_RESULT;
	}

	public void setREST_MULTI_IDENTIFY_RESULT(REST_MULTI_IDENTIFY_RESULT_Client value) {
		this.rest_MULTI_IDENTIFY_RESULT = value;
	}

	// Follows the same null rule as isContainsBufferResult: an unset success is null, neither true
	// nor false.
	public Boolean isSuccess() {
		return success;
	}

	public void setSuccess(Boolean value) {
		this.success = value;
	}

	public Success_Multiedit_List getSuccess_Multiedit() {
		return success_Multiedit;
	}

	public void setSuccess_Multiedit(Success_Multiedit_List value) {
		this.success_Multiedit = value;
	}
}
