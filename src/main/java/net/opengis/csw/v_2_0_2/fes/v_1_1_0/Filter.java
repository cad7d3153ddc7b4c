/*
 * The JAXB root element Filter, holding at most one top-level logical operator, And or Or, wrapped
 * in a JAXBElement whose name selects the element. A single comparison therefore needs an And or
 * Or around it to fit here.
 */
package net.opengis.csw.v_2_0_2.fes.v_1_1_0;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A filter holding one logical operator.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FilterType", propOrder = {"logicOps"})
@XmlRootElement(name = "Filter")
public class Filter {

	@XmlElementRefs({
		@XmlElementRef(name = "And", namespace = "http://www.opengis.net/ogc", type = JAXBElement.class, required = false),
		@XmlElementRef(name = "Or", namespace = "http://www.opengis.net/ogc", type = JAXBElement.class, required = false)
	})
	protected JAXBElement<?> logicOps;

	// Null when no operator is set, in which case the Filter element has no child.
	public JAXBElement<?> getLogicOps() {
		return logicOps;
	}

	public void setLogicOps(JAXBElement<?> value) {
		this.logicOps = value;
	}
}
