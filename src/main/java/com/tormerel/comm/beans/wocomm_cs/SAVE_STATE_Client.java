/*
 * Wraps a SAVESTATES list in a SAVE_STATE element with a url attribute; it has setters only, so it
 * is built in Java and then marshalled.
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
 * The {@code SAVE_STATE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "save_state_client", propOrder = {"savestates"})
@XmlRootElement(name = "SAVE_STATE")
public class SAVE_STATE_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	// The only child element named in propOrder; a null value omits the SAVESTATES child entirely
	// when marshalling.
	@XmlElement(name = "SAVESTATES")
	protected SAVESTATES_Client savestates;
	@XmlAttribute(name = "url")
	protected String url;

	public void setSAVESTATES(SAVESTATES_Client value) {
		this.savestates = value;
	}

	public void setUrl(String value) {
		this.url = value;
	}
}
