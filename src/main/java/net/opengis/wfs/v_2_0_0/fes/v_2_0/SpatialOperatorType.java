/*
 * Binds one spatial operator entry: its name attribute plus any child elements, kept as DOM nodes
 * because they have no typed mapping here.
 */
package net.opengis.wfs.v_2_0_0.fes.v_2_0;

import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

import org.w3c.dom.Element;

/**
 * A spatial operator by name (e.g. Intersects).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SpatialOperatorType", propOrder = {"otherElements"})
public class SpatialOperatorType implements WFSConfigElement {

	// Holds the operator name exactly as given, and is null if the attribute is missing.
	@XmlAttribute(name = "name")
	protected String name;

	@XmlAnyElement
	protected List<Element> otherElements;

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}
}
