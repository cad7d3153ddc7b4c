/*
 * Holds the operands of Equals, Intersects or Contains, which the fes factory wraps from this same
 * bean type. One mixed list carries the ValueReference or Literal wrappers and, through the
 * any-element binding, geometry objects. The XmlSeeAlso makes the GML point, line string, polygon
 * and envelope types known to any context built from this class.
 */
package net.opengis.wfs.v_2_0_0.fes.v_2_0;

import net.opengis.gml.v_3_2_2.EnvelopeType;
import net.opengis.gml.v_3_2_2.LineStringType;
import net.opengis.gml.v_3_2_2.PointType;
import net.opengis.gml.v_3_2_2.PolygonType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * A binary spatial operator: the value reference of the geometry property and a GML geometry.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BinarySpatialOpType", propOrder = {"expressionsAndAnies"})
@XmlSeeAlso({PointType.class, LineStringType.class, PolygonType.class, EnvelopeType.class})
public class BinarySpatialOpType extends SpatialOpsType {

	// Entries are plain Objects: ValueReference or Literal JAXBElements, objects known to the
	// context, or DOM Elements for anything else. List order is element order, so put the value
	// reference before the geometry to write them in that order.
	@XmlElementRefs({
		@XmlElementRef(name = "ValueReference", namespace = "http://www.opengis.net/fes/2.0", type = JAXBElement.class, required = false),
		@XmlElementRef(name = "Literal", namespace = "http://www.opengis.net/fes/2.0", type = JAXBElement.class, required = false)
	})
	@XmlAnyElement(lax = true)
	protected List<Object> expressionsAndAnies;

	public List<Object> getExpressionsAndAnies() {
		if (expressionsAndAnies == null) {
			expressionsAndAnies = new ArrayList<Object>();
		}
		return this.expressionsAndAnies;
	}
}
