/*
 * Represents one SpatialOperator entry of the capabilities: its name attribute is parsed into a
 * SpatialOperatorNameType constant, and any child elements are kept as DOM.
 */
package net.opengis.wfs.v_1_1_0.ogc_simple;

import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

import org.w3c.dom.Element;

/**
 * A spatial operator by name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SpatialOperatorType", propOrder = {"otherElements"})
public class SpatialOperatorType implements WFSConfigElement {

	// This field is null when the name attribute is absent.
	@XmlAttribute(name = "name")
	protected SpatialOperatorNameType name;

	// Any child elements are caught here as raw DOM elements; no accessor exposes them.
	@XmlAnyElement
	protected List<Element> otherElements;

	public SpatialOperatorNameType getName() {
		return name;
	}

	public void setName(SpatialOperatorNameType value) {
		this.name = value;
	}
}
