/*
 * Models the GET_EDIT_EXTVALUES request as an Edit_Request subclass that adds one featureid
 * attribute with a plain getter and setter. The empty propOrder asks JAXB for an unordered xs:all
 * content model rather than a fixed sequence of child elements.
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
 * The {@code GET_EDIT_EXTVALUES} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_edit_extvalues_client", propOrder = {})
@XmlRootElement(name = "GET_EDIT_EXTVALUES")
public class GET_EDIT_EXTVALUES_Client extends Edit_Request implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "featureid")
	protected String featureid;

	public String getFeatureid() {
		return featureid;
	}

	public void setFeatureid(String value) {
		this.featureid = value;
	}

}
