/*
 * Binds one ows:Constraint of an endpoint, keeping its AllowedValues and holding any other child
 * as a DOM element.
 */
package net.opengis.wmts.v_1_0_0.ows.v_1_1_0;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.w3c.dom.Element;

/**
 * A constraint of an endpoint: its allowed values.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DomainType", propOrder = {"allowedValues", "otherElements"})
public class DomainType {

	@XmlElement(name = "AllowedValues")
	protected AllowedValues allowedValues;

	@XmlAnyElement
	protected List<Element> otherElements;

	// Null when the constraint lists no AllowedValues. The name attribute is not bound, so
	// constraints can be told apart only by their position.
	public AllowedValues getAllowedValues() {
		return allowedValues;
	}
}
