/*
 * Models the comparison half of a server's filter capabilities as JAXB reads it: a
 * ComparisonOperators child, then any other children kept as raw DOM. Only the comparison
 * operators can be read back; nothing here sets them.
 */
package net.opengis.wfs.v_1_1_0.ogc_simple;

import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.w3c.dom.Element;

/**
 * The comparison operators of a server.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Scalar_CapabilitiesType", propOrder = {"comparisonOperators", "otherElements"})
public class Scalar_CapabilitiesType implements WFSConfigElement {

	@XmlElement(name = "ComparisonOperators")
	protected ComparisonOperatorsType comparisonOperators;

	// Every child element not mapped by a field above lands here as a DOM element, so unknown
	// content is kept rather than dropped; no accessor exposes it.
	@XmlAnyElement
	protected List<Element> otherElements;

	// Returns null when the ComparisonOperators element was absent.
	public ComparisonOperatorsType getComparisonOperators() {
		return comparisonOperators;
	}
}
