/*
 * Carries a GET_SAVE_PROFILE request with two string attributes, client_profile and id_profile,
 * each set and read directly.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code GET_SAVE_PROFILE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_save_profile_client")
@XmlRootElement(name = "GET_SAVE_PROFILE")
public class GET_SAVE_PROFILE_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Stored as opaque text. Nothing here parses or checks it, and null leaves the attribute out.
	 */
	@XmlAttribute(name = "client_profile")
	protected String client_Profile;
	/**
	 * Also held as a string, so a numeric id must be converted by the caller.
	 */
	@XmlAttribute(name = "id_profile")
	protected String id_Profile;

	public String getClient_Profile() {
		return client_Profile;
	}

	public void setClient_Profile(String value) {
		this.client_Profile = value;
	}

	public String getId_Profile() {
		return id_Profile;
	}

	public void setId_Profile(String value) {
		this.id_Profile = value;
	}
}
