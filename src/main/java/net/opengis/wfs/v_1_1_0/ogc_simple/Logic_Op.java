/*
 * Base for logical operators such as And and Or. It holds an ordered list of child operators, each
 * wrapped in a JAXBElement so that its element name is kept. Because And and Or are themselves
 * among the allowed children, filters can nest to any depth, such as an And holding an Or that
 * holds two comparisons. And_Op adds no fields, so for it this list is the whole content.
 */
package net.opengis.wfs.v_1_1_0.ogc_simple;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlType;

/**
 * A logical operator combining other operators.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BinaryLogicOpType", propOrder = {"genericops"})
public abstract class Logic_Op extends Generic_Op {

	// These are the same thirteen names as Filter's operator field, and each is resolved through
	// ObjectFactory. For example, wrapping two Is_Equal_Op values with createPropertyIsEqualTo and
	// adding both writes two PropertyIsEqualTo children in that order.
	@XmlElementRefs({
		@XmlElementRef(name = "PropertyIsEqualTo", namespace = "http://www.opengis.net/ogc", type = JAXBElement.class, required = false),
		@XmlElementRef(name = "PropertyIsNotEqualTo", namespace = "http://www.opengis.net/ogc", type = JAXBElement.class, required = false),
		@XmlElementRef(name = "PropertyIsLessThan", namespace = "http://www.opengis.net/ogc", type = JAXBElement.class, required = false),
		@XmlElementRef(name = "PropertyIsGreaterThan", namespace = "http://www.opengis.net/ogc", type = JAXBElement.class, required = false),
		@XmlElementRef(name = "PropertyIsLessThanOrEqualTo", namespace = "http://www.opengis.net/ogc", type = JAXBElement.class, required = false),
		@XmlElementRef(name = "PropertyIsGreaterThanOrEqualTo", namespace = "http://www.opengis.net/ogc", type = JAXBElement.class, required = false),
		@XmlElementRef(name = "PropertyIsLike", namespace = "http://www.opengis.net/ogc", type = JAXBElement.class, required = false),
		@XmlElementRef(name = "PropertyIsBetween", namespace = "http://www.opengis.net/ogc", type = JAXBElement.class, required = false),
		@XmlElementRef(name = "And", namespace = "http://www.opengis.net/ogc", type = JAXBElement.class, required = false),
		@XmlElementRef(name = "Or", namespace = "http://www.opengis.net/ogc", type = JAXBElement.class, required = false),
		@XmlElementRef(name = "Equals", namespace = "http://www.opengis.net/ogc", type = JAXBElement.class, required = false),
		@XmlElementRef(name = "Intersects", namespace = "http://www.opengis.net/ogc", type = JAXBElement.class, required = false),
		@XmlElementRef(name = "Contains", namespace = "http://www.opengis.net/ogc", type = JAXBElement.class, required = false)
	})
	protected List<JAXBElement<? extends Generic_Op>> genericops;

	// Creates the list on first call and returns the live list, so callers add children to it
	// directly.
	public List<JAXBElement<? extends Generic_Op>> getGENERIC_OPS() {
		if (genericops == null) {
			genericops = new ArrayList<JAXBElement<? extends Generic_Op>>();
		}
		return this.genericops;
	}
}
