package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code PROPERTIES} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "properties_client", propOrder = {"properties"})
@XmlRootElement(name = "PROPERTIES")
public class PROPERTIES_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "PROPERTY")
	protected List<PROPERTY_Client> properties;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<PROPERTY_Client> getPROPERTIES() {
		if (properties == null) {
			properties = new ArrayList<>();
		}
		return this.properties;
	}
}
