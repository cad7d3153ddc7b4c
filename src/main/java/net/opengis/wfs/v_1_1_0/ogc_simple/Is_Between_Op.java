/*
 * Binds a between test whose two bounds are Boundary children; JAXB writes LowerBoundary before
 * UpperBoundary, as propOrder fixes.
 */
package net.opengis.wfs.v_1_1_0.ogc_simple;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * PropertyIsBetween: an expression and its lower and upper boundary.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PropertyIsBetweenType", propOrder = {"lowerBoundary", "upperBoundary"})
public class Is_Between_Op extends Scalar_Op {

	// Either bound stays null until it is set or read, and a null bound is not written.
	@XmlElement(name = "LowerBoundary")
	protected Boundary lowerBoundary;

	@XmlElement(name = "UpperBoundary")
	protected Boundary upperBoundary;

	public void setLowerBoundary(Boundary value) {
		this.lowerBoundary = value;
	}

	public void setUpperBoundary(Boundary value) {
		this.upperBoundary = value;
	}
}
