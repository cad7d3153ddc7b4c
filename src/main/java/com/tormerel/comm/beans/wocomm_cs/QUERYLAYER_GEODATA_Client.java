/*
 * Binds the QUERYLAYER_GEODATA element: query_id and query_name attributes plus one optional
 * STATIC_THEMATIC_MAPPING child. Only setters are declared, so Java code fills the fields and JAXB
 * reads them directly when marshalling; unmarshalled values are reachable only through the fields.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code QUERYLAYER_GEODATA} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "querylayer_geodata_client", propOrder = {"static_THEMATIC_MAPPING"})
@XmlRootElement(name = "QUERYLAYER_GEODATA")
public class QUERYLAYER_GEODATA_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "query_id")
	protected String query_Id;
	@XmlAttribute(name = "query_name")
	protected String query_Name;
	// The only child element, hence the single propOrder entry; null writes no child.
	@XmlElement(name = "STATIC_THEMATIC_MAPPING")
	protected STATIC_THEMATIC_MAPPING_Client static_THEMATIC_MAPPING;

	public void setQuery_Id(String value) {
		this.query_Id = value;
	}

	public void setQuery_Name(String value) {
		this.query_Name = value;
	}

	public void setSTATIC_THEMATIC_MAPPING(STATIC_THEMATIC_MAPPING_Client value) {
		this.static_THEMATIC_MAPPING = value;
	}
}
