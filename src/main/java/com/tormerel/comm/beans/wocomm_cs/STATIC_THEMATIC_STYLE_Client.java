/*
 * Describes a single STATIC_THEMATIC_STYLE element with id and name attributes, bound by JAXB
 * through the fields.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code STATIC_THEMATIC_STYLE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "static_thematic_style_client")
@XmlRootElement(name = "STATIC_THEMATIC_STYLE")
public class STATIC_THEMATIC_STYLE_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Both are plain strings with no format check, and null omits the attribute; the same element
	 * name appears as a child inside STATIC_THEMATIC_LAYER.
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
