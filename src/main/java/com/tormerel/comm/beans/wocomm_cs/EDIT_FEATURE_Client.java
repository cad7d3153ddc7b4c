/*
 * Binds the EDIT_FEATURE root element, a response with a feature id and an error message as
 * attributes and a Resultset_Result as its only child element, resultfields_with_values. With
 * field access JAXB uses the fields directly, and any null field is omitted when written.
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
 * The {@code EDIT_FEATURE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "edit_feature_client", propOrder = {"resultfields_With_Values"})
@XmlRootElement(name = "EDIT_FEATURE")
public class EDIT_FEATURE_Client extends Edit_Response implements Serializable {

	// Pinned for serialization compatibility.
	private static final long serialVersionUID = 1L;

	// Plain string attribute; nothing here ties it to featureid, so both may be set or both may be
	// null.
	@XmlAttribute(name = "error_message")
	protected String error_Message;
	@XmlAttribute(name = "featureid")
	protected String featureid;
	@XmlElement(name = "resultfields_with_values")
	protected Resultset_Result resultfields_With_Values;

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

	public Resultset_Result getResultfields_With_Values() {
		return resultfields_With_Values;
	}

	public void setResultfields_With_Values(Resultset_Result value) {
		this.resultfields_With_Values = value;
	}
}
