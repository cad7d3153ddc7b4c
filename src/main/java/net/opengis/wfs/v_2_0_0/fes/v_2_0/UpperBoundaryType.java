/*
 * Binds the UpperBoundary wrapper, which holds a single expression and serves as the upper limit
 * that PropertyIsBetweenType refers to.
 */
package net.opengis.wfs.v_2_0_0.fes.v_2_0;

import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlType;

/**
 * The upper boundary of PropertyIsBetween.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UpperBoundaryType", propOrder = {"expression"})
public class UpperBoundaryType implements WFSConfigElement {

	// Holds whichever of ValueReference or Literal was read, told apart by the JAXBElement name.
	// It is null when neither is present, because both refs are optional.
	@XmlElementRefs({
		@XmlElementRef(name = "ValueReference", namespace = "http://www.opengis.net/fes/2.0", type = JAXBElement.class, required = false),
		@XmlElementRef(name = "Literal", namespace = "http://www.opengis.net/fes/2.0", type = JAXBElement.class, required = false)
	})
	protected JAXBElement<?> expression;

	public JAXBElement<?> getExpression() {
		return expression;
	}

	// The wrapper's QName, not the Java type of its value, decides which tag is written out.
	public void setExpression(JAXBElement<?> value) {
		this.expression = value;
	}
}
