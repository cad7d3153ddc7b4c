/*
 * Builds GML beans and the JAXBElement wrappers that give them element names. The no-argument
 * methods return fresh instances. Each @XmlElementDecl method registers a GML element with JAXB
 * and wraps a bean under one of the static QNames. LineStringType, EnvelopeType and the Multi
 * types carry no @XmlRootElement, so code that needs them as a named element, for a root or an
 * @XmlElementRef field, passes the bean through the matching wrapper method.
 */
package net.opengis.wfs.v_1_1_0.gml.v_3_1_1;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Creates the beans and the element wrappers of this package; JAXB finds the package through it when a context path names it.
 */
@XmlRegistry
public class ObjectFactory {

	private static final QName _Point_QNAME = new QName("http://www.opengis.net/gml", "Point");
	private static final QName _MultiPoint_QNAME = new QName("http://www.opengis.net/gml", "MultiPoint");
	private static final QName _LineString_QNAME = new QName("http://www.opengis.net/gml", "LineString");
	private static final QName _MultiLineString_QNAME = new QName("http://www.opengis.net/gml", "MultiLineString");
	private static final QName _Polygon_QNAME = new QName("http://www.opengis.net/gml", "Polygon");
	private static final QName _MultiPolygon_QNAME = new QName("http://www.opengis.net/gml", "MultiPolygon");
	private static final QName _MultiSurface_QNAME = new QName("http://www.opengis.net/gml", "MultiSurface");
	private static final QName _LinearRing_QNAME = new QName("http://www.opengis.net/gml", "LinearRing");
	/**
	 * Lowercase local names: exterior, outerBoundaryIs and innerBoundaryIs are property elements,
	 * not geometries, and all three wrap the same AbstractRingPropertyType.
	 */
	private static final QName _Exterior_QNAME = new QName("http://www.opengis.net/gml", "exterior");
	private static final QName _OuterBoundaryIs_QNAME = new QName("http://www.opengis.net/gml", "outerBoundaryIs");
	private static final QName _InnerBoundaryIs_QNAME = new QName("http://www.opengis.net/gml", "innerBoundaryIs");
	private static final QName _Envelope_QNAME = new QName("http://www.opengis.net/gml", "Envelope");

	public ObjectFactory() {
	}

	/**
	 * Each no-argument create method returns a new empty bean, just as calling its constructor
	 * would.
	 */
	public Pos createPos() {
		return new Pos();
	}

	public PosList createPosList() {
		return new PosList();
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

	public LineStringPropertyType createLineStringPropertyType() {
		return new LineStringPropertyType();
	}

	public PolygonPropertyType createPolygonPropertyType() {
		return new PolygonPropertyType();
	}

	public SurfacePropertyType createSurfacePropertyType() {
		return new SurfacePropertyType();
	}

	public MultiPointType createMultiPointType() {
		return new MultiPointType();
	}

	public MultiLineStringType createMultiLineStringType() {
		return new MultiLineStringType();
	}

	public MultiPolygonType createMultiPolygonType() {
		return new MultiPolygonType();
	}

	public MultiSurfaceType createMultiSurfaceType() {
		return new MultiSurfaceType();
	}

	/**
	 * Wraps the bean under its declared element name; for example, createPoint(p) yields an
	 * element written as gml:Point with the fields of p as its content.
	 */
	@XmlElementDecl(namespace = "http://www.opengis.net/gml", name = "Point")
	public JAXBElement<PointType> createPoint(PointType value) {
		return new JAXBElement<PointType>(_Point_QNAME, PointType.class, null, value);
	}

	@XmlElementDecl(namespace = "http://www.opengis.net/gml", name = "MultiPoint")
	public JAXBElement<MultiPointType> createMultiPoint(MultiPointType value) {
		return new JAXBElement<MultiPointType>(_MultiPoint_QNAME, MultiPointType.class, null, value);
	}

	@XmlElementDecl(namespace = "http://www.opengis.net/gml", name = "LineString")
	public JAXBElement<LineStringType> createLineString(LineStringType value) {
		return new JAXBElement<LineStringType>(_LineString_QNAME, LineStringType.class, null, value);
	}

	@XmlElementDecl(namespace = "http://www.opengis.net/gml", name = "MultiLineString")
	public JAXBElement<MultiLineStringType> createMultiLineString(MultiLineStringType value) {
		return new JAXBElement<MultiLineStringType>(_MultiLineString_QNAME, MultiLineStringType.class, null, value);
	}

	@XmlElementDecl(namespace = "http://www.opengis.net/gml", name = "Polygon")
	public JAXBElement<PolygonType> createPolygon(PolygonType value) {
		return new JAXBElement<PolygonType>(_Polygon_QNAME, PolygonType.class, null, value);
	}

	@XmlElementDecl(namespace = "http://www.opengis.net/gml", name = "MultiPolygon")
	public JAXBElement<MultiPolygonType> createMultiPolygon(MultiPolygonType value) {
		return new JAXBElement<MultiPolygonType>(_MultiPolygon_QNAME, MultiPolygonType.class, null, value);
	}

	@XmlElementDecl(namespace = "http://www.opengis.net/gml", name = "MultiSurface")
	public JAXBElement<MultiSurfaceType> createMultiSurface(MultiSurfaceType value) {
		return new JAXBElement<MultiSurfaceType>(_MultiSurface_QNAME, MultiSurfaceType.class, null, value);
	}

	@XmlElementDecl(namespace = "http://www.opengis.net/gml", name = "LinearRing")
	public JAXBElement<LinearRingType> createLinearRing(LinearRingType value) {
		return new JAXBElement<LinearRingType>(_LinearRing_QNAME, LinearRingType.class, null, value);
	}

	/**
	 * This method and the two after it differ only in the QName. The choice changes only the
	 * element name written around the same ring holder.
	 */
	@XmlElementDecl(namespace = "http://www.opengis.net/gml", name = "exterior")
	public JAXBElement<AbstractRingPropertyType> createExterior(AbstractRingPropertyType value) {
		return new JAXBElement<AbstractRingPropertyType>(_Exterior_QNAME, AbstractRingPropertyType.class, null, value);
	}

	@XmlElementDecl(namespace = "http://www.opengis.net/gml", name = "outerBoundaryIs")
	public JAXBElement<AbstractRingPropertyType> createOuterBoundaryIs(AbstractRingPropertyType value) {
		return new JAXBElement<AbstractRingPropertyType>(_OuterBoundaryIs_QNAME, AbstractRingPropertyType.class, null, value);
	}

	@XmlElementDecl(namespace = "http://www.opengis.net/gml", name = "innerBoundaryIs")
	public JAXBElement<AbstractRingPropertyType> createInnerBoundaryIs(AbstractRingPropertyType value) {
		return new JAXBElement<AbstractRingPropertyType>(_InnerBoundaryIs_QNAME, AbstractRingPropertyType.class, null, value);
	}

	/**
	 * Writes an EnvelopeType as a named gml:Envelope element, since EnvelopeType has no root
	 * annotation of its own.
	 */
	@XmlElementDecl(namespace = "http://www.opengis.net/gml", name = "Envelope")
	public JAXBElement<EnvelopeType> createEnvelope(EnvelopeType value) {
		return new JAXBElement<EnvelopeType>(_Envelope_QNAME, EnvelopeType.class, null, value);
	}
}
