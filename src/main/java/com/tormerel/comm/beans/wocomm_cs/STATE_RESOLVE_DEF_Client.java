/*
 * Describes one STATE_RESOLVE_DEF element with id and name attributes. JAXB fills and reads the
 * fields directly, so the setters are for building instances in Java.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code STATE_RESOLVE_DEF} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "state_resolve_def_client")
@XmlRootElement(name = "STATE_RESOLVE_DEF")
public class STATE_RESOLVE_DEF_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A null id or name omits that attribute when the element is written.
	 */
	@XmlAttribute(name = "id")
	protected String id;
	@XmlAttribute(name = "name")
	protected String name;

	public void setId(String value) {
		this.id = value;
	}

	public void setName(String value) {
		this.name = value;
	}
}
