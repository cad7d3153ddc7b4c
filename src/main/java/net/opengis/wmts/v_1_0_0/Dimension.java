/*
 * Binds one wmts:Dimension of a layer. Its identifier is an OWS-namespace element, while Default
 * and Value stay in the WMTS namespace, and all values are kept as raw strings with no parsing.
 */
package net.opengis.wmts.v_1_0_0;

import net.opengis.wmts.v_1_0_0.ows.v_1_1_0.CodeType;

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
 * A dimension of a layer (e.g. time) with its default and its values.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"identifier", "_default", "value", "otherElements"})
@XmlRootElement(name = "Dimension")
public class Dimension {

	@XmlElement(name = "Identifier", namespace = "http://www.opengis.net/ows/1.1")
	protected CodeType identifier;

	// The leading underscore avoids the Java keyword default; the XML name stays Default, and the
	// accessors drop the underscore.
	@XmlElement(name = "Default")
	protected String _default;

	@XmlElement(name = "Value")
	protected List<String> value;

	@XmlAnyElement
	protected List<Element> otherElements;

	public CodeType getIdentifier() {
		return identifier;
	}

	public void setIdentifier(CodeType value) {
		this.identifier = value;
	}

	public String getDefault() {
		return _default;
	}

	public void setDefault(String value) {
		this._default = value;
	}

	// Each Value element becomes one string, in document order; the list is empty, never null,
	// when none are present.
	public List<String> getValue() {
		if (value == null) {
			value = new ArrayList<String>();
		}
		return this.value;
	}
}
