/*
 * Abstract base for binary spatial operators: the geometry PropertyName, then an operand taken
 * from GML, which is an Envelope, Point, LineString or Polygon. The propOrder fixes the order in
 * which these are written. @XmlSeeAlso pulls the GML ObjectFactory into the JAXB context, and that
 * factory supplies the element declaration the Envelope ref resolves against. Each operand is its
 * own field, so the setters do not clear one another.
 */
package net.opengis.wfs.v_1_1_0.ogc_simple;

import net.opengis.wfs.v_1_1_0.gml.v_3_1_1.EnvelopeType;
import net.opengis.wfs.v_1_1_0.gml.v_3_1_1.LineStringType;
import net.opengis.wfs.v_1_1_0.gml.v_3_1_1.PointType;
import net.opengis.wfs.v_1_1_0.gml.v_3_1_1.PolygonType;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * A binary spatial operator: the geometry property and one GML geometry or envelope.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BinarySpatialOpType", propOrder = {"propertyName", "envelope", "point", "lineString", "polygon"})
@XmlSeeAlso({net.opengis.wfs.v_1_1_0.gml.v_3_1_1.ObjectFactory.class})
public abstract class Spatial_Op extends Generic_Op {

	// PropertyName lives in the ogc namespace, which is the package default, while the operands
	// below name the gml namespace explicitly.
	@XmlElement(name = "PropertyName")
	protected PropertyNameType propertyName;

	// Unlike the other operands, Envelope is bound as an element ref, so it is held as a
	// JAXBElement whose name comes from the GML factory declaration; the geometry itself is read
	// through getValue().
	@XmlElementRef(name = "Envelope", namespace = "http://www.opengis.net/gml", type = JAXBElement.class, required = false)
	protected JAXBElement<EnvelopeType> envelope;

	// Point, LineString and Polygon are plain typed elements, so their values are stored directly,
	// without a wrapper.
	@XmlElement(name = "Point", namespace = "http://www.opengis.net/gml")
	protected PointType point;

	@XmlElement(name = "LineString", namespace = "http://www.opengis.net/gml")
	protected LineStringType lineString;

	@XmlElement(name = "Polygon", namespace = "http://www.opengis.net/gml")
	protected PolygonType polygon;

	public PropertyNameType getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(PropertyNameType value) {
		this.propertyName = value;
	}

	// Returns null unless an Envelope was read or set.
	public JAXBElement<EnvelopeType> getEnvelope() {
		return envelope;
	}

	// Replaces only the envelope; if a point or polygon was set earlier, it stays set and is
	// marshalled too.
	public void setEnvelope(JAXBElement<EnvelopeType> value) {
		this.envelope = value;
	}

	public PointType getPoint() {
		return point;
	}

	public void setPoint(PointType value) {
		this.point = value;
	}

	// Like the other setters, this touches only its own field; switching the operand from a point
	// to a line means setting the point to null as well.
	public void setLineString(LineStringType value) {
		this.lineString = value;
	}

	public PolygonType getPolygon() {
		return polygon;
	}

	public void setPolygon(PolygonType value) {
		this.polygon = value;
	}
}
