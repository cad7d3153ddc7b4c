/*
 * Gives each WFS 1.1.0 request the service and version attributes. They start as "WFS" and
 * "1.1.0", so a new request carries them without any setter call.
 */
package net.opengis.wfs.v_1_1_0;

import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * The attributes common to all WFS 1.1.0 requests.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BaseRequestType", propOrder = {})
public abstract class BaseRequestType implements WFSConfigElement {

	// JAXB builds beans through the no-argument constructor and sets only the attributes present,
	// so a request read without these attributes keeps the defaults. Setting null leaves the
	// attribute out when written.
	@XmlAttribute(name = "service")
	protected String service = "WFS";

	@XmlAttribute(name = "version")
	protected String version = "1.1.0";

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
