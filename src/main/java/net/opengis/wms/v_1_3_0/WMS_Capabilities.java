/*
 * Root bean for a 1.3.0 capabilities document: unmarshalling fills Service with the title and size
 * limits and Capability with the operations and layer tree, while other top-level children are
 * held as DOM elements.
 */
package net.opengis.wms.v_1_3_0;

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
 * The capabilities document of a WMS 1.3.0 server (root element WMS_Capabilities).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"service", "capability", "otherElements"})
@XmlRootElement(name = "WMS_Capabilities")
public class WMS_Capabilities implements WMSConfigElement {

	@XmlElement(name = "Service")
	protected Service service;

	// Set only by unmarshalling, so a caller must null-check it before walking to the Request or
	// Layer.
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
