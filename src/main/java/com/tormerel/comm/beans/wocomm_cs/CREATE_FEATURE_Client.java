/*
 * Holds one CREATE_FEATURE result: identifiers and an error message as attributes, plus an
 * optional resultfields_with_values child. It builds on Edit_Response, and CREATE_FEATURES_Client
 * collects instances of it in its CREATE_FEATURE list. Getters and setters pass each field through
 * unchanged, except isUse_Edit_After_Create, which turns its stored value into a plain boolean.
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
 * The {@code CREATE_FEATURE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "create_feature_client", propOrder = {"resultfields_With_Values"})
@XmlRootElement(name = "CREATE_FEATURE")
public class CREATE_FEATURE_Client extends Edit_Response implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "error_message")
	protected String error_Message;
	@XmlAttribute(name = "featureid")
	protected String featureid;
	@XmlAttribute(name = "object_id")
	protected String object_Id;
	@XmlAttribute(name = "object_name")
	protected String object_Name;
	// This is the only child element, hence the only propOrder entry, and a null value leaves the
	// element out entirely.
	@XmlElement(name = "resultfields_with_values")
	protected Resultset_Result resultfields_With_Values;
	// Kept as Boolean so an absent attribute is stored as null, distinct from an explicit false
	// until the getter merges the two.
	@XmlAttribute(name = "use_edit_after_create")
	protected Boolean use_Edit_After_Create;

	public String getError_Message() {
		return error_Message;
	}

	public void setError_Message(String value) {
		this.error_Message = value;
	}

	public String getFeatureid() {
		return featureid;
	}

	public void setFeatureid(String value) {
		this.featureid = value;
	}

	public String getObject_Id() {
		return object_Id;
	}

	public void setObject_Id(String value) {
		this.object_Id = value;
	}

	public void setObject_Name(String value) {
		this.object_Name = value;
	}

	public Resultset_Result getResultfields_With_Values() {
		return resultfields_With_Values;
	}

	public void setResultfields_With_Values(Resultset_Result value) {
		this.resultfields_With_Values = value;
	}

	/**
	 * An absent value reads as false.
	 */
	public boolean isUse_Edit_After_Create() {
		// The null test runs first so that unboxing never meets null.
		return use_Edit_After_Create != null && use_Edit_After_Create;
	}

	public void setUse_Edit_After_Create(Boolean value) {
		this.use_Edit_After_Create = value;
	}
}
