/*
 * Builds the GML 3.2 geometry beans and wraps the top-level ones in named JAXBElements. The plain
 * create methods return empty beans. The element methods pair a filled bean with one of the QName
 * constants, which is how the element-reference fields in CurvePropertyType, SurfacePropertyType
 * and AbstractRingPropertyType get the values they expect. A polygon member is built in this
 * order: a LinearRingType with its posList goes through createLinearRing into an
 * AbstractRingPropertyType, which becomes a PolygonType's exterior. createPolygon then wraps the
 * polygon for a SurfacePropertyType, which is added to a MultiSurfaceType's list.
 */
package net.opengis.gml.v_3_2_2;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Creates the beans and the element wrappers of this package; JAXB finds the package through it when a context path names it.
 */
@XmlRegistry
public class ObjectFactory {

	private static final QName _Point_QNAME = new QName("http://www.opengis.net/gml/3.2", "Point");
	private static final QName _MultiPoint_QNAME = new QName("http://www.opengis.net/gml/3.2", "MultiPoint");
	private static final QName _LineString_QNAME = new QName("http://www.opengis.net/gml/3.2", "LineString");
	private static final QName _MultiCurve_QNAME = new QName("http://www.opengis.net/gml/3.2", "MultiCurve");
	private static final QName _Polygon_QNAME = new QName("http://www.opengis.net/gml/3.2", "Polygon");
	private static final QName _MultiSurface_QNAME = new QName("http://www.opengis.net/gml/3.2", "MultiSurface");
	private static final QName _LinearRing_QNAME = new QName("http://www.opengis.net/gml/3.2", "LinearRing");
	private static final QName _Envelope_QNAME = new QName("http://www.opengis.net/gml/3.2", "Envelope");

	public ObjectFactory() {
	}

	/**
	 * Each of these methods returns a new bean with its fields unset. Nothing is shared between
	 * calls, so two calls never alias the same geometry.
	 */
	public DirectPositionType createDirectPositionType() {
		return new DirectPositionType();
	}

	public DirectPositionListType createDirectPositionListType() {
		return new DirectPositionListType();
	}

	public CoordinatesType createCoordinatesType() {
		return new CoordinatesType();
	}

	public PointType createPointType() {
		return new PointType();
	}

	public LineStringType createLineStringType() {
		return new LineStringType();
	}

	public LinearRingType createLinearRingType() {
		return new LinearRingType();
	}

	public AbstractRingPropertyType createAbstractRingPropertyType() {
		return new AbstractRingPropertyType();
	}

	public PolygonType createPolygonType() {
		return new PolygonType();
	}

	public EnvelopeType createEnvelopeType() {
		return new EnvelopeType();
	}

	public PointPropertyType createPointPropertyType() {
		return new PointPropertyType();
	}

	public CurvePropertyType createCurvePropertyType() {
		return new CurvePropertyType();
	}

	public SurfacePropertyType createSurfacePropertyType() {
		return new SurfacePropertyType();
	}

	public MultiPointType createMultiPointType() {
		return new MultiPointType();
	}

	public MultiCurveType createMultiCurveType() {
		return new MultiCurveType();
	}

	public MultiSurfaceType createMultiSurfaceType() {
		return new MultiSurfaceType();
	}

	/**
	 * A null scope makes JAXBElement treat the element as a global declaration. createPoint(p)
	 * yields a wrapper that writes <gml:Point> around p's content.
	 */
	@XmlElementDecl(namespace = "http://www.opengis.net/gml/3.2", name = "Point")
	public JAXBElement<PointType> createPoint(PointType value) {
		return new JAXBElement<PointType>(_Point_QNAME, PointType.class, null, value);
	}

	@XmlElementDecl(namespace = "http://www.opengis.net/gml/3.2", name = "MultiPoint")
	public JAXBElement<MultiPointType> createMultiPoint(MultiPointType value) {
		return new JAXBElement<MultiPointType>(_MultiPoint_QNAME, MultiPointType.class, null, value);
	}

	@XmlElementDecl(namespace = "http://www.opengis.net/gml/3.2", name = "LineString")
	public JAXBElement<LineStringType> createLineString(LineStringType value) {
		return new JAXBElement<LineStringType>(_LineString_QNAME, LineStringType.class, null, value);
	}

	@XmlElementDecl(namespace = "http://www.opengis.net/gml/3.2", name = "MultiCurve")
	public JAXBElement<MultiCurveType> createMultiCurve(MultiCurveType value) {
		return new JAXBElement<MultiCurveType>(_MultiCurve_QNAME, MultiCurveType.class, null, value);
	}

	@XmlElementDecl(namespace = "http://www.opengis.net/gml/3.2", name = "Polygon")
	public JAXBElement<PolygonType> createPolygon(PolygonType value) {
		return new JAXBElement<PolygonType>(_Polygon_QNAME, PolygonType.class, null, value);
	}

	@XmlElementDecl(namespace = "http://www.opengis.net/gml/3.2", name = "MultiSurface")
	public JAXBElement<MultiSurfaceType> createMultiSurface(MultiSurfaceType value) {
		return new JAXBElement<MultiSurfaceType>(_MultiSurface_QNAME, MultiSurfaceType.class, null, value);
	}

	/**
	 * The LinearRing, LineString and Polygon wrappers are the values that the matching
	 * element-reference fields list, so building ring, curve and surface members goes through
	 * these methods.
	 */
	@XmlElementDecl(namespace = "http://www.opengis.net/gml/3.2", name = "LinearRing")
	public JAXBElement<LinearRingType> createLinearRing(LinearRingType value) {
		return new JAXBElement<LinearRingType>(_LinearRing_QNAME, LinearRingType.class, null, value);
	}

	@XmlElementDecl(namespace = "http://www.opengis.net/gml/3.2", name = "Envelope")
	public JAXBElement<EnvelopeType> createEnvelope(EnvelopeType value) {
		return new JAXBElement<EnvelopeType>(_Envelope_QNAME, EnvelopeType.class, null, value);
	}
}
