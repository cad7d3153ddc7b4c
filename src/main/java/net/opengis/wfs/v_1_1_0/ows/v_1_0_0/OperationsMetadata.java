/*
 * Represents the OperationsMetadata root element: the list of Operation entries, an optional
 * ExtendedCapabilities element, and any remaining children as DOM. Callers read the operations,
 * then walk each one's DCPs and HTTP entries to find endpoint URLs.
 */
package net.opengis.wfs.v_1_1_0.ows.v_1_0_0;

import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.w3c.dom.Element;

/**
 * The operations of the server and its vendor extension (kept as a DOM element).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"operations", "extendedCapabilities", "otherElements"})
@XmlRootElement(name = "OperationsMetadata")
public class OperationsMetadata implements WFSConfigElement {

	@XmlElement(name = "Operation")
	protected List<Operation> operations;

	// This field is declared as Object with no bound type, so callers must check its runtime type
	// before they cast it.
	@XmlElement(name = "ExtendedCapabilities")
	protected Object extendedCapabilities;

	// Children not mapped above are collected here and never exposed.
	@XmlAnyElement
	protected List<Element> otherElements;

	// Creates the list on first call, so callers never get null.
	public List<Operation> getOperations() {
		if (operations == null) {
			operations = new ArrayList<Operation>();
		}
		return this.operations;
	}

	// Returns null when no ExtendedCapabilities element was present.
	public Object getExtendedCapabilities() {
		return extendedCapabilities;
	}
}
