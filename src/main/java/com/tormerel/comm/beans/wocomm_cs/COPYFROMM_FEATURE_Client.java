/*
 * Adds a featureid attribute to the Edit_Response content and names the result COPYFROMM_FEATURE.
 * The double M is the actual XML element name, so renaming it would change the XML this class
 * reads and writes.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code COPYFROMM_FEATURE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "copyfromm_feature_client")
@XmlRootElement(name = "COPYFROMM_FEATURE")
public class COPYFROMM_FEATURE_Client extends Edit_Response implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "featureid")
	protected String featureid;

	public void setFeatureid(String value) {
		this.featureid = value;
	}

}
