/*
 * Binds a function call: a name attribute plus an ordered list of argument expressions, each a
 * PropertyName, a Literal or a nested Function wrapped in a JAXBElement.
 */
package net.opengis.wfs.v_1_1_0.ogc_simple;

import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlType;

/**
 * A function call with its arguments.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FunctionType", propOrder = {"expressions"})
public class FunctionType implements WFSConfigElement {

	// The wrapper's element name tells which kind of expression each argument is, and a nested
	// Function lets calls recurse. Order is kept, so argument positions match document order.
	@XmlElementRefs({
		@XmlElementRef(name = "PropertyName", namespace = "http://www.opengis.net/ogc", type = JAXBElement.class, required = false),
		@XmlElementRef(name = "Literal", namespace = "http://www.opengis.net/ogc", type = JAXBElement.class, required = false),
		@XmlElementRef(name = "Function", namespace = "http://www.opengis.net/ogc", type = JAXBElement.class, required = false)
	})
	protected List<JAXBElement<?>> expressions;

	@XmlAttribute(name = "name")
	protected String name;

	// Created on first call and returned live, never null; arguments are added to it directly.
	public List<JAXBElement<?>> getExpressions() {
		if (expressions == null) {
			expressions = new ArrayList<JAXBElement<?>>();
		}
		return this.expressions;
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}
}
