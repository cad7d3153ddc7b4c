/*
 * Wraps the active attribute of a FILTER element, which can be a document root. active stays a
 * Boolean so that an unset flag is left out of the XML, while isActive reports it as false.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code FILTER} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "filter")
@XmlRootElement(name = "FILTER")
public class FILTER implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "active")
	protected Boolean active;

	/**
	 * An absent value reads as false.
	 */
	public boolean isActive() {
		return active != null && active;
	}

	public void setActive(Boolean value) {
		this.active = value;
	}
}
