/*
 * JAXB root element INDEX_CATEGORY with two string attributes, id and name. The id has only a
 * setter, while the name can be set and read back.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code INDEX_CATEGORY} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "index_category_client")
@XmlRootElement(name = "INDEX_CATEGORY")
public class INDEX_CATEGORY_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A null id leaves the attribute out of the written element.
	 */
	@XmlAttribute(name = "id")
	protected String id;
	@XmlAttribute(name = "name")
	protected String name;

	public void setId(String value) {
		this.id = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}
}
