/*
 * Carries two URL attributes for SESSION_RESTORE, one for restoring and one for an error page;
 * Java code sets them and JAXB reads them straight from the fields when marshalling.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code SESSION_RESTORE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "session_restore_client")
@XmlRootElement(name = "SESSION_RESTORE")
public class SESSION_RESTORE_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Either URL left null is dropped from the element rather than written as an empty attribute.
	 */
	@XmlAttribute(name = "errorpage_url")
	protected String errorpage_Url;
	@XmlAttribute(name = "restore_url")
	protected String restore_Url;

	public void setErrorpage_Url(String value) {
		this.errorpage_Url = value;
	}

	public void setRestore_Url(String value) {
		this.restore_Url = value;
	}
}
