/*
 * The abstract JAXB base of the CSW requests, supplying the service and version attributes; its
 * empty propOrder means it adds no child elements.
 */
package net.opengis.csw.v_2_0_2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * The attributes common to all CSW 2.0.2 requests.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RequestBaseType", propOrder = {})
public abstract class RequestBaseType {

	// Preset to CSW and 2.0.2, so each subclass instance carries these values unless a setter
	// changes them.
	@XmlAttribute(name = "service")
	protected String service = "CSW";

	@XmlAttribute(name = "version")
	protected String version = "2.0.2";

	public String getService() {
		return service;
	}

	public void setService(String value) {
		this.service = value;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String value) {
		this.version = value;
	}
}
