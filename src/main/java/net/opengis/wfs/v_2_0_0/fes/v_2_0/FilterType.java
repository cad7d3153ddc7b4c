/*
 * Holds a fes:Filter body in four slots: a comparison operator, a spatial operator, a logical
 * operator, and a list of resource ids. Each slot takes JAXBElements from the fes factory, and the
 * element name of each wrapper selects the operator. The setters store what they get without
 * looking at the other slots, and propOrder writes every non-null slot in the order comparison,
 * spatial, logic, ids.
 */
package net.opengis.wfs.v_2_0_0.fes.v_2_0;

import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlType;

/**
 * A filter (element Filter): one comparison, spatial or logical operator, or a list of resource ids.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FilterType", propOrder = {"comparisonOps", "spatialOps", "logicOps", "_Ids"})
public class FilterType implements WFSConfigElement {

	// Takes any of the eight comparison names. The wrapped value is the bean type that the
	// factory's matching create method accepts: BinaryComparisonOpType, PropertyIsLikeType or
	// PropertyIsBetweenType.
	@XmlElementRefs({
		@XmlElementRef(name = "PropertyIsEqualTo", namespace = "http://www.opengis.net/fes/2.0", type = JAXBElement.class, required = false),
		@XmlElementRef(name = "PropertyIsNotEqualTo", namespace = "http://www.opengis.net/fes/2.0", type = JAXBElement.class, required = false),
		@XmlElementRef(name = "PropertyIsLessThan", namespace = "http://www.opengis.net/fes/2.0", type = JAXBElement.class, required = false),
		@XmlElementRef(name = "PropertyIsGreaterThan", namespace = "http://www.opengis.net/fes/2.0", type = JAXBElement.class, required = false),
		@XmlElementRef(name = "PropertyIsLessThanOrEqualTo", namespace = "http://www.opengis.net/fes/2.0", type = JAXBElement.class, required = false),
		@XmlElementRef(name = "PropertyIsGreaterThanOrEqualTo", namespace = "http://www.opengis.net/fes/2.0", type = JAXBElement.class, required = false),
		@XmlElementRef(name = "PropertyIsLike", namespace = "http://www.opengis.net/fes/2.0", type = JAXBElement.class, required = false),
		@XmlElementRef(name = "PropertyIsBetween", namespace = "http://www.opengis.net/fes/2.0", type = JAXBElement.class, required = false)
	})
	protected JAXBElement<?> comparisonOps;

	// Takes Equals, Intersects or Contains, each a wrapper around a BinarySpatialOpType.
	@XmlElementRefs({
		@XmlElementRef(name = "Equals", namespace = "http://www.opengis.net/fes/2.0", type = JAXBElement.class, required = false),
		@XmlElementRef(name = "Intersects", namespace = "http://www.opengis.net/fes/2.0", type = JAXBElement.class, required = false),
		@XmlElementRef(name = "Contains", namespace = "http://www.opengis.net/fes/2.0", type = JAXBElement.class, required = false)
	})
	protected JAXBElement<?> spatialOps;

	// And or Or wrap a BinaryLogicOpType, which holds several operators, so this slot is the way
	// to combine more than one condition.
	@XmlElementRefs({
		@XmlElementRef(name = "And", namespace = "http://www.opengis.net/fes/2.0", type = JAXBElement.class, required = false),
		@XmlElementRef(name = "Or", namespace = "http://www.opengis.net/fes/2.0", type = JAXBElement.class, required = false)
	})
	protected JAXBElement<?> logicOps;

	// Takes only ResourceId elements, and the generic bound requires each wrapped value's type to
	// extend AbstractIdType.
	@XmlElementRefs({
		@XmlElementRef(name = "ResourceId", namespace = "http://www.opengis.net/fes/2.0", type = JAXBElement.class, required = false)
	})
	protected List<JAXBElement<? extends AbstractIdType>> _Ids;

	// Null when no comparison has been set.
	public JAXBElement<?> getComparisonOps() {
		return comparisonOps;
	}

	// Replaces any earlier comparison, e.g. pass the result of createPropertyIsEqualTo(op).
	public void setComparisonOps(JAXBElement<?> value) {
		this.comparisonOps = value;
	}

	public void setSpatialOps(JAXBElement<?> value) {
		this.spatialOps = value;
	}

	public JAXBElement<?> getLogicOps() {
		return logicOps;
	}

	public void setLogicOps(JAXBElement<?> value) {
		this.logicOps = value;
	}

	// Created empty on first call; each entry becomes one ResourceId child.
	public List<JAXBElement<? extends AbstractIdType>> get_Ids() {
		if (_Ids == null) {
			_Ids = new ArrayList<JAXBElement<? extends AbstractIdType>>();
		}
		return this._Ids;
	}
}
