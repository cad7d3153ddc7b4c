/*
 * Holds the id attribute and the enum-typed type attribute of a GET_RESOURCES request. JAXB binds
 * both fields directly and leaves out whichever one is null.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code GET_RESOURCES} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_resources_client")
@XmlRootElement(name = "GET_RESOURCES")
public class GET_RESOURCES_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "id")
	protected String id;
	/**
	 * JAXB converts between the Resource_Type_List constant and the attribute text, so only values
	 * that map to a constant can be held here.
	 */
	@XmlAttribute(name = "type")
	protected Resource_Type_List type;

	public String getId() {
		return id;
	}

	public void setId(String value) {
		this.id = value;
	}

	public Resource_Type_List getType() {
		return type;
	}

	public void setType(Resource_Type_List value) {
		this.type = value;
	}
}
