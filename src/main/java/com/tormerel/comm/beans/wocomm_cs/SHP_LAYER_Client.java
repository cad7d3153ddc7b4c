/*
 * Describes a SHP_LAYER element with alias and id attributes, bound by JAXB through the fields
 * rather than the accessors. Unlike the SET_ classes here it extends no base type.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code SHP_LAYER} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "shp_layer_client")
@XmlRootElement(name = "SHP_LAYER")
public class SHP_LAYER_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Both are plain strings, and a null value omits its attribute.
	 */
	@XmlAttribute(name = "alias")
	protected String alias;
	@XmlAttribute(name = "id")
	protected String id;

	public String getAlias() {
		return alias;
	}

	public void setAlias(String value) {
		this.alias = value;
	}

	public void setId(String value) {
		this.id = value;
	}
}
