package com.tormerel.functions.geoserver.gml;

import com.tormerel.core.util.xml.XmlNodeParser;
import com.tormerel.core.util.xsd.XsdElement;
import com.tormerel.geom.ISpatialReference;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The GML geometry property types a WFS feature type declares for its geometry attributes (GML
 * 3.1.1 and GML 3.2), and the parsing of a geometry property of a feature into a geometry.
 */
public enum GmlGeometryType implements XmlNodeParser {
	GML_POINT("PointPropertyType"),
	GML_MULTIPOINT("MultiPointPropertyType"),
	GML_LINE("LineStringPropertyType"),
	GML_LINESTRINGPROPERTY("CurvePropertyType"),
	GML_MULTICURVE("MultiCurvePropertyType"),
	GML_MULTILINESTRING("MultiLineStringPropertyType"),
	GML_POLYGON("PolygonPropertyType"),
	GML_SURFACE("SurfaceType"),
	GML_SURFACEPROPERTY("SurfacePropertyType"),
	GML_MULTIPOLYGON("MultiPolygonPropertyType"),
	GML_MULTISURFACE("MultiSurfacePropertyType"),
	GML_GEOMETRY("GeometryPropertyType", "GeometryAssociationType", "MultiGeometryPropertyType"),
	GML_LOCATION("LocationPropertyType"),
	GML_BOUND("BoundingShapeType");

	private static final String GML_NAMESPACE = "http://www.opengis.net/gml";
	private static final String GML_NAMESPACE_32 = "http://www.opengis.net/gml/3.2";
	/** The user data key under which the feature parser passes the latitude/longitude axis order. */
	private static final String LAT_LONG_CONTEXT = "syn_isLatLong_context";

	private final String[] typeNames;

	GmlGeometryType(String... typeNames) {
		this.typeNames = typeNames;
	}

	/**
	 * The geometry type of an element of a feature type schema, or null if the element is no
	 * geometry.
	 */
	public static GmlGeometryType fromXsdType(XsdElement element) {
		for (GmlGeometryType type : values()) {
			for (String typeName : type.typeNames) {
				if (element.hasType(new QName(GML_NAMESPACE, typeName)) || element.hasType(new QName(GML_NAMESPACE_32, typeName))) {
					return type;
				}
			}
		}
		return null;
	}

	/**
	 * Parses the geometry of a geometry property element of a feature; null if the property holds
	 * no geometry. Coordinates are read in latitude/longitude order when the parser marked the
	 * node so.
	 */
	public Object parseXml(Node node, ISpatialReference spatialReference) {
		if (!(node instanceof Element)) {
			return null;
		}
		final Element gml = (Element) node;
		final boolean swap = Boolean.TRUE.equals(node.getUserData(LAT_LONG_CONTEXT));
		switch (this) {
		case GML_POINT:
			return GmlGeometryParser.parsePoint(gml, spatialReference, swap);
		case GML_MULTIPOINT:
			return GmlGeometryParser.parseMultiPoint(gml, spatialReference, swap);
		case GML_LINE:
		case GML_LINESTRINGPROPERTY:
			return GmlGeometryParser.parseLineString(gml, spatialReference, swap);
		case GML_MULTICURVE:
			return GmlGeometryParser.parseMultiCurve(gml, spatialReference, swap);
		case GML_MULTILINESTRING:
			return GmlGeometryParser.parseMultiLineString(gml, spatialReference, swap);
		case GML_POLYGON:
		case GML_SURFACE:
		case GML_SURFACEPROPERTY:
			return GmlGeometryParser.parsePolygon(gml, spatialReference, swap);
		case GML_MULTIPOLYGON:
			return GmlGeometryParser.parseMultiPolygon(gml, spatialReference, swap);
		case GML_MULTISURFACE:
			return GmlGeometryParser.parseMultiSurface(gml, spatialReference, swap);
		case GML_BOUND:
			return GmlGeometryParser.parseEnvelope(gml, spatialReference, swap);
		case GML_GEOMETRY:
		case GML_LOCATION:
		default:
			return GmlGeometryParser.parseGeometry(gml, spatialReference, swap);
		}
	}
}
