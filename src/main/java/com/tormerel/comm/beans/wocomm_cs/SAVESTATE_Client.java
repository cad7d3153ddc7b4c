/*
 * Carries one entry of a saved-state list, an id and an alias written as attributes of a SAVESTATE
 * element; it has setters only, so Java code fills it and JAXB then marshals it.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code SAVESTATE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "savestate_client")
@XmlRootElement(name = "SAVESTATE")
public class SAVESTATE_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "alias")
	protected String alias;
	@XmlAttribute(name = "id")
	protected String id;

	public void setAlias(String value) {
		this.alias = value;
	}

	public void setId(String value) {
		this.id = value;
	}
}
