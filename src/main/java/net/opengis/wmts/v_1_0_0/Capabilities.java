/*
 * Root bean that JAXB fills when it unmarshals a WMTS Capabilities element. It adds the Contents
 * element to the OWS operations metadata inherited from CapabilitiesBaseType, and it can be passed
 * wherever an OGCConfigElement is expected.
 */
package net.opengis.wmts.v_1_0_0;

import com.tormerel.functions.geoserver.ogc.config.OGCConfigElement;

import net.opengis.wmts.v_1_0_0.ows.v_1_1_0.CapabilitiesBaseType;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.w3c.dom.Element;

/**
 * The capabilities document of a WMTS 1.0.0 server (root element Capabilities).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Capabilities", propOrder = {"contents", "otherElements"})
@XmlRootElement(name = "Capabilities")
public class Capabilities extends CapabilitiesBaseType implements OGCConfigElement {

	@XmlElement(name = "Contents")
	protected ContentsType contents;

	// Holds, as DOM elements, any child element that no other field binds.
	@XmlAnyElement
	protected List<Element> otherElements;

	// Null when the document has no Contents element; unlike the list getters elsewhere, it
	// creates nothing.
	public ContentsType getContents() {
		return contents;
	}
}
