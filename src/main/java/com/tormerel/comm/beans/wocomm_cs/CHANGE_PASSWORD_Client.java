/*
 * A Request whose two attributes carry the old and new password. The class stores them as given,
 * with no check that they differ or are non-empty.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code CHANGE_PASSWORD} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "change_password_client")
@XmlRootElement(name = "CHANGE_PASSWORD")
public class CHANGE_PASSWORD_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A null value leaves the attribute out of the marshalled XML rather than writing an empty
	 * one.
	 */
	@XmlAttribute(name = "newpassword")
	protected String newpassword;
	@XmlAttribute(name = "oldpassword")
	protected String oldpassword;

	public String getNewpassword() {
		return newpassword;
	}

	public void setNewpassword(String value) {
		this.newpassword = value;
	}

	public String getOldpassword() {
		return oldpassword;
	}

	public void setOldpassword(String value) {
		this.oldpassword = value;
	}
}
