/*
 * JAXB root bean OUTPUT_PARAMETER holding two string attributes, alias and name, each with a
 * getter and setter and no child elements.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code OUTPUT_PARAMETER} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "output_parameter_client")
@XmlRootElement(name = "OUTPUT_PARAMETER")
public class OUTPUT_PARAMETER_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until setAlias runs; JAXB leaves a null attribute out of the element instead of writing
	 * it empty, and the same holds for name.
	 */
	@XmlAttribute(name = "alias")
	protected String alias;
	@XmlAttribute(name = "name")
	protected String name;

	public String getAlias() {
		return alias;
	}

	public void setAlias(String value) {
		this.alias = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}
}
