/*
 * JAXB binding for GET_K5_LABEL_FEATURES with contribution_restriction, feature_id, queryresult_id
 * and scale attributes and an optional SELECTION child, the only element in propOrder. Each field
 * has a getter and setter, and every field is a reference type, so null means the attribute or
 * element is left out.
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
 * The {@code GET_K5_LABEL_FEATURES} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_k5_label_features_client", propOrder = {"selection"})
@XmlRootElement(name = "GET_K5_LABEL_FEATURES")
public class GET_K5_LABEL_FEATURES_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "contribution_restriction")
	protected String contribution_Restriction;
	@XmlAttribute(name = "feature_id")
	protected String feature_Id;
	@XmlAttribute(name = "queryresult_id")
	protected String queryresult_Id;
	// As the only child element, its placement is fixed by propOrder; the attributes sit on the
	// element itself and have no order.
	@XmlElement(name = "SELECTION")
	protected SELECTION_Client selection;
	// Double rather than double, so an unset scale stays null instead of being written as 0.0.
	@XmlAttribute(name = "scale")
	protected Double scale;

	public String getContribution_Restriction() {
		return contribution_Restriction;
	}

	public void setContribution_Restriction(String value) {
		this.contribution_Restriction = value;
	}

	public String getFeature_Id() {
		return feature_Id;
	}

	public void setFeature_Id(String value) {
		this.feature_Id = value;
	}

	public String getQueryresult_Id() {
		return queryresult_Id;
	}

	public void setQueryresult_Id(String value) {
		this.queryresult_Id = value;
	}

	public SELECTION_Client getSELECTION() {
		return selection;
	}

	public void setSELECTION(SELECTION_Client value) {
		this.selection = value;
	}

	public Double getScale() {
		return scale;
	}

	public void setScale(Double value) {
		this.scale = value;
	}
}
