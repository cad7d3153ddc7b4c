/*
 * Holds the operands of And or Or. The fes factory's createAnd and createOr wrap this same bean
 * type, so the element name alone decides the operator. Operands may be comparisons, spatial
 * operators or further And and Or elements, so filters can nest to any depth.
 */
package net.opengis.wfs.v_2_0_0.fes.v_2_0;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlType;

/**
 * And or Or over the operators in the list.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BinaryLogicOpType", propOrder = {"comparisonOpsAndSpatialOpsAndTemporalOps"})
public class BinaryLogicOpType extends LogicOpsType {

	// Accepts thirteen element names: the eight comparison operators, the three spatial operators,
	// and And and Or themselves. ResourceId is not among them. Each entry must be a JAXBElement
	// from the fes factory, and the list order is the order of the child elements. For example, A
	// and B: add createPropertyIsEqualTo(a), then createIntersects(b), and wrap this bean with
	// createAnd.
	@XmlElementRefs({
		@XmlElementRef(name = "PropertyIsEqualTo", namespace = "http://www.opengis.net/fes/2.0", type = JAXBElement.class, required = false),
		@XmlElementRef(name = "PropertyIsNotEqualTo", namespace = "http://www.opengis.net/fes/2.0", type = JAXBElement.class, required = false),
		@XmlElementRef(name = "PropertyIsLessThan", namespace = "http://www.opengis.net/fes/2.0", type = JAXBElement.class, required = false),
		@XmlElementRef(name = "PropertyIsGreaterThan", namespace = "http://www.opengis.net/fes/2.0", type = JAXBElement.class, required = false),
		@XmlElementRef(name = "PropertyIsLessThanOrEqualTo", namespace = "http://www.opengis.net/fes/2.0", type = JAXBElement.class, required = false),
		@XmlElementRef(name = "PropertyIsGreaterThanOrEqualTo", namespace = "http://www.opengis.net/fes/2.0", type = JAXBElement.class, required = false),
		@XmlElementRef(name = "PropertyIsLike", namespace = "http://www.opengis.net/fes/2.0", type = JAXBElement.class, required = false),
		@XmlElementRef(name = "PropertyIsBetween", namespace = "http://www.opengis.net/fes/2.0", type = JAXBElement.class, required = false),
		@XmlElementRef(name = "Equals", namespace = "http://www.opengis.net/fes/2.0", type = JAXBElement.class, required = false),
		@XmlElementRef(name = "Intersects", namespace = "http://www.opengis.net/fes/2.0", type = JAXBElement.class, required = false),
		@XmlElementRef(name = "Contains", namespace = "http://www.opengis.net/fes/2.0", type = JAXBElement.class, required = false),
		@XmlElementRef(name = "And", namespace = "http://www.opengis.net/fes/2.0", type = JAXBElement.class, required = false),
		@XmlElementRef(name = "Or", namespace = "http://www.opengis.net/fes/2.0", type = JAXBElement.class, required = false)
	})
	protected List<JAXBElement<?>> comparisonOpsAndSpatialOpsAndTemporalOps;

	// Created empty on first call; the returned list is the field itself, so appended operands are
	// marshalled with the operator.
	public List<JAXBElement<?>> getComparisonOpsAndSpatialOpsAndTemporalOps() {
		if (comparisonOpsAndSpatialOpsAndTemporalOps == null) {
			comparisonOpsAndSpatialOpsAndTemporalOps = new ArrayList<JAXBElement<?>>();
		}
		return this.comparisonOpsAndSpatialOpsAndTemporalOps;
	}
}
