/*
 * Reports the result of a feature delete as the DELETE_FEATURE root element: featureid identifies
 * the feature, and error_message carries any failure text. It has getters as well as setters, so
 * Java code can read both values back after unmarshalling.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code DELETE_FEATURE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "delete_feature_client")
@XmlRootElement(name = "DELETE_FEATURE")
public class DELETE_FEATURE_Client extends Edit_Response implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Stays null when the XML has no error_message attribute, which is how the getter reports that
	 * no message was sent.
	 */
	@XmlAttribute(name = "error_message")
	protected String error_Message;
	@XmlAttribute(name = "featureid")
	protected String featureid;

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

}
