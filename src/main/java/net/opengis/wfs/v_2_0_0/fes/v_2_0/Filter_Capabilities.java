/*
 * Maps a server's filter capabilities for reading: the scalar and spatial capability sections,
 * plus any other child elements as DOM nodes. The class has only getters, JAXB fills the fields
 * when unmarshalling, and a section that is absent stays null.
 */
package net.opengis.wfs.v_2_0_0.fes.v_2_0;

import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.w3c.dom.Element;

/**
 * The filter capabilities of a server.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"scalar_Capabilities", "spatial_Capabilities", "otherElements"})
@XmlRootElement(name = "Filter_Capabilities")
public class Filter_Capabilities implements WFSConfigElement {

	@XmlElement(name = "Scalar_Capabilities")
	protected Scalar_CapabilitiesType scalar_Capabilities;

	@XmlElement(name = "Spatial_Capabilities")
	protected Spatial_CapabilitiesType spatial_Capabilities;

	// Child elements that neither named section matches are kept here as DOM elements, and
	// propOrder writes them last.
	@XmlAnyElement
	protected List<Element> otherElements;

	public Scalar_CapabilitiesType getScalar_Capabilities() {
		return scalar_Capabilities;
	}

	public Spatial_CapabilitiesType getSpatial_Capabilities() {
		return spatial_Capabilities;
	}
}
