/*
 * Binds the fes PropertyIsBetween comparison. JAXB reads and writes the three fields directly, in
 * propOrder sequence, and a caller builds a filter by setting the expression and both boundary
 * beans before marshalling.
 */
package net.opengis.wfs.v_2_0_0.fes.v_2_0;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlType;

/**
 * PropertyIsBetween: an expression and its lower and upper boundary.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PropertyIsBetweenType", propOrder = {"expression", "lowerBoundary", "upperBoundary"})
public class PropertyIsBetweenType extends ComparisonOpsType {

	// Either a ValueReference or a Literal element lands here. The JAXBElement keeps the element
	// name, so getName() tells which of the two was read.
	@XmlElementRefs({
		@XmlElementRef(name = "ValueReference", namespace = "http://www.opengis.net/fes/2.0", type = JAXBElement.class, required = false),
		@XmlElementRef(name = "Literal", namespace = "http://www.opengis.net/fes/2.0", type = JAXBElement.class, required = false)
	})
	protected JAXBElement<?> expression;

	// Written after the expression and before the upper boundary, as propOrder fixes.
	@XmlElement(name = "LowerBoundary")
	protected LowerBoundaryType lowerBoundary;

	@XmlElement(name = "UpperBoundary")
	protected UpperBoundaryType upperBoundary;

	public JAXBElement<?> getExpression() {
		return expression;
	}

	public void setExpression(JAXBElement<?> value) {
		this.expression = value;
	}

	public void setLowerBoundary(LowerBoundaryType value) {
		this.lowerBoundary = value;
	}

	public void setUpperBoundary(UpperBoundaryType value) {
		this.upperBoundary = value;
	}
}
