/*
 * Abstract base for comparison operators: an ordered list of PropertyName, Literal and Function
 * expressions plus an optional matchCase attribute. Subclasses inherit both fields, and callers
 * fill the expression list through getExpressions, since it has no setter.
 */
package net.opengis.wfs.v_1_1_0.ogc_simple;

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
 * A comparison operator: its expressions (property names, literals, functions) and the matchCase flag.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Scalar_Op", propOrder = {"expressions"})
public abstract class Scalar_Op extends Generic_Op {

	// The three refs share one list so the expressions keep their document order; each entry is a
	// JAXBElement whose element name tells its kind, e.g. a PropertyName entry followed by a
	// Literal entry.
	@XmlElementRefs({
		@XmlElementRef(name = "PropertyName", namespace = "http://www.opengis.net/ogc", type = JAXBElement.class, required = false),
		@XmlElementRef(name = "Literal", namespace = "http://www.opengis.net/ogc", type = JAXBElement.class, required = false),
		@XmlElementRef(name = "Function", namespace = "http://www.opengis.net/ogc", type = JAXBElement.class, required = false)
	})
	protected List<JAXBElement<?>> expressions;

	// A Boolean rather than a boolean, so an absent attribute stays null and is left out when
	// marshalling.
	@XmlAttribute(name = "matchCase")
	protected Boolean matchCase;

	// Creates the list on first call, so it never returns null; the returned list is the live
	// field, and additions to it are what gets marshalled.
	public List<JAXBElement<?>> getExpressions() {
		if (expressions == null) {
			expressions = new ArrayList<JAXBElement<?>>();
		}
		return this.expressions;
	}

	public void setMatchCase(Boolean value) {
		this.matchCase = value;
	}
}
