/*
 * Root bean for a 1.1.1 capabilities document: unmarshalling a WMT_MS_Capabilities element fills
 * the Service and Capability beans, and everything below them is reached through their getters.
 * Other top-level children are held as DOM elements.
 */
package net.opengis.wms.v_1_1_1;

import com.tormerel.functions.geoserver.wms.config.WMSConfigElement;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.w3c.dom.Element;

/**
 * The capabilities document of a WMS 1.1.1 server (root element WMT_MS_Capabilities).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"service", "capability", "otherElements"})
@XmlRootElement(name = "WMT_MS_Capabilities")
public class WMT_MS_Capabilities implements WMSConfigElement {

	@XmlElement(name = "Service")
	protected Service service;

	// No setter exists for this field; it is set only by unmarshalling and stays null when the
	// document has no Capability element.
	@XmlElement(name = "Capability")
	protected Capability capability;

	@XmlAnyElement
	protected List<Element> otherElements;

	public Service getService() {
		return service;
	}

	public void setService(Service value) {
		this.service = value;
	}

	public Capability getCapability() {
		return capability;
	}
}
