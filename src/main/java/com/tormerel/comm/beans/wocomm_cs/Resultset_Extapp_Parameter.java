/*
 * Holds one parameter of an external application link as id and name attributes. Both can only be
 * read from Java and are filled by JAXB.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * It has no root element, and Resultset_Extapp nests it as repeated parameters elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "resultset_extapp_parameter")
public class Resultset_Extapp_Parameter implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "id")
	protected String id;
	@XmlAttribute(name = "name")
	protected String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
