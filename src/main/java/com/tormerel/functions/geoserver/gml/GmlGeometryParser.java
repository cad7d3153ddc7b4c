/*
 * Turns GML geometry elements from a DOM tree into point, multipoint, polyline, polygon and
 * envelope objects. Every lookup goes through optionalMultiple, which searches all descendants
 * (not only direct children) in the GML namespace, and tries the 3.2 namespace only when the first
 * finds nothing. The public-facing parse methods locate a container element, walk down to pos or
 * posList text, and turn it into coordinates with the caller's axesOrderSwap flag. A null spatial
 * reference is replaced by one shared default.
 */
package com.tormerel.functions.geoserver.gml;

import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.agsrest.UnknownSpatialReference;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.PartCollMixed;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollMultipoint;
import com.tormerel.geom.pointcoll.IPointCollPolygon;
import com.tormerel.geom.pointcoll.IPointCollPolyline;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.geom.pointcoll.PointCollPoint;
import com.tormerel.geom.pointcoll.PointCollPolygon;
import com.tormerel.geom.pointcoll.PointCollPolyline;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Static helpers only; the private constructor keeps it from being instantiated.
 */
public class GmlGeometryParser {
  /**
   * Minimum stride through posList values, and the number of values read from each tuple.
   */
  public static final int DEFAULT_DIMENSION = 2;

  /**
   * Searched first; GML_NAMESPACE_32 is used only when this namespace yields no match for a name.
   */
  private static final String GML_NAMESPACE = "http://www.opengis.net/gml";
  private static final String GML_NAMESPACE_32 = "http://www.opengis.net/gml/3.2";
  private static final String POINT_TAG = "Point";
  /**
   * Shared default applied by orDefaultSrs whenever a caller passes a null reference.
   */
  private static final ISpatialReference DEFAULT_SRS = new UnknownSpatialReference(4326);

  private GmlGeometryParser() {
  }

  /**
   * Because the lookup searches descendants, the first Point anywhere below gml is used, or gml
   * itself when there is none. Only pos elements are read, and only the first parsed coordinate
   * counts. Returns null when no pos yields a coordinate.
   */
  static IPointCollSinglepoint parsePoint(Element gml, ISpatialReference srs, boolean axesOrderSwap) {
    // Gml may denote a geometry different than point; use the first Point and ignore the rest
    Element point = optional(gml, POINT_TAG);
    if (point == null) {
      point = gml;
    }
    // findFirst on an empty list gives an empty Optional, which becomes null here.
    ICoordinate coordinate = parsePosElements(point, axesOrderSwap).stream().findFirst().orElseGet(() -> null);
    if (coordinate == null) {
      return null;
    }
    return PointCollPoint.singlepart(coordinate, orDefaultSrs(srs));
  }

  /**
   * Never returns null: with no pointMember elements an empty coordinate list is still wrapped as
   * a multipart point. Repeated coordinates are dropped by parsePointMembers.
   */
  static IPointCollMultipoint parseMultiPoint(Element gml, ISpatialReference spatialReference, boolean axesOrderSwap) {
    Element multiPoint = optional(gml, "MultiPoint");
    if (multiPoint == null) {
      multiPoint = gml;
    }
    List<ICoordinate<Double>> points = parsePointMembers(multiPoint, "pointMember", axesOrderSwap);
    return PointCollPoint.multipart(points, orDefaultSrs(spatialReference));
  }

  /**
   * Only the first curveMember and its first LineString are read, so a multi-curve collapses to
   * one single-part polyline. Returns null when that yields no coordinates.
   */
  static IPointCollPolyline parseMultiCurve(Element gml, ISpatialReference srs, boolean axesOrderSwap) {
    Element multiCurve = optional(gml, "MultiCurve");
    if (multiCurve == null) {
      multiCurve = gml;
    }
    List<ICoordinate<Double>> curves = parseCurveMember(multiCurve, axesOrderSwap);
    if (CollectionUtils.isEmpty(curves)) {
      return null;
    }
    return PointCollPolyline.singlepart(curves, orDefaultSrs(srs));
  }

  /**
   * Same shape as parseMultiCurve: only the first lineStringMember is used, giving a single-part
   * polyline or null when it has no coordinates.
   */
  static IPointCollPolyline parseMultiLineString(Element gml, ISpatialReference srs, boolean axesOrderSwap) {

    Element multiLineString = optional(gml, "MultiLineString");
    if (multiLineString == null) {
      multiLineString = gml;
    }

    List<ICoordinate<Double>> lineString = parseLineStringMembers(multiLineString, axesOrderSwap);
    if (CollectionUtils.isEmpty(lineString)) {
      return null;
    }

    return PointCollPolyline.singlepart(lineString, orDefaultSrs(srs));
  }

  /**
   * Unlike the multi variants, an empty coordinate list is not turned into null but wrapped as is.
   */
  static IPointCollPolyline parseLineString(Element gml, ISpatialReference srs, boolean axesOrderSwap) {
    List<ICoordinate<Double>> curves = parseLineStringCoords(axesOrderSwap, gml);
    return PointCollPolyline.singlepart(curves, orDefaultSrs(srs));
  }

  private static ISpatialReference orDefaultSrs(ISpatialReference srs) {
    return srs != null ? srs : DEFAULT_SRS;
  }

  /**
   * Each surfaceMember is expanded into its Polygon elements and every one is parsed into the
   * result. When there are no surfaceMember elements, the plural surfaceMembers container is tried
   * instead. Unsupported surface kinds throw from parseSurfaceMembers.
   */
  static PartCollMixed parseMultiSurface(Element gml, ISpatialReference spatialReference, boolean axesOrderSwap) {
    final Element multiSurface = optional(gml, "MultiSurface");

    final Element geometry = multiSurface != null ? multiSurface : gml;
    final ISpatialReference srs = orDefaultSrs(spatialReference);

    final List<IPointCollPolygon> polygons = new ArrayList<>();

    List<Element> surfaceMembers = optionalMultiple(geometry, "surfaceMember");

    if (CollectionUtils.isNotEmpty(surfaceMembers)) {
      for (Element surfaceMember : surfaceMembers) {
        List<Element> poligonsElements = parseSurfaceMembers(surfaceMember);

        for (Element polygonElement : poligonsElements) {
          IPointCollPolygon polygon = parsePolygon(polygonElement, srs, axesOrderSwap);

          polygons.add(polygon);
        }
      }
    } else {
      // Searching from gml instead of geometry still reaches elements inside a MultiSurface, since
      // the lookup covers all descendants.
      Element surfaceMembersElement = optional(gml, "surfaceMembers");

      if (surfaceMembersElement != null) {
        List<Element> poligonsElements = parseSurfaceMembers(surfaceMembersElement);
        for (Element polygonElement : poligonsElements) {
          IPointCollPolygon polygon = parsePolygon(polygonElement, srs, axesOrderSwap);
          polygons.add(polygon);
        }
      }
    }
    return new PartCollMixed(polygons);
  }

  /**
   * The exterior ring becomes the first part and each non-empty interior ring follows it. For
   * example, one exterior and two interiors give three parts in that order. Returns null when the
   * element or its exterior is missing or the exterior has no coordinates.
   */
  static IPointCollPolygon parsePolygon(Element basePolygon, ISpatialReference srs, boolean axesOrderSwap) {
    if (basePolygon == null) {
      return null;
    }

    Element exterior = optional(basePolygon, "exterior");
    if (exterior == null) {
      return null;
    }

    List<ICoordinate<Double>> extLinearRing = parseRingCoordinates(axesOrderSwap, exterior);
    if (CollectionUtils.isEmpty(extLinearRing)) {
      return null;
    }
    ISpatialReference srsOrDefault = orDefaultSrs(srs);
    IPointCollPolygon polygon = PointCollPolygon.singlepart(extLinearRing, srsOrDefault);

    List<IPointCollPolygon> interiorPolygons = parseInteriorRings(basePolygon, axesOrderSwap, srsOrDefault);

    List<IPointCollPolygon> partsPolygons = new ArrayList<>();
    partsPolygons.add(polygon);
    partsPolygons.addAll(interiorPolygons);

    return PointCollPolygon.multipart(partsPolygons, srsOrDefault);
  }

  /**
   * Interior rings that yield no coordinates are skipped without error.
   */
  private static List<IPointCollPolygon> parseInteriorRings(Element basePolygon, boolean axesOrderSwap, ISpatialReference srsOrDefault) {
    List<IPointCollPolygon> interiorPolygons = new ArrayList<>();

    List<Element> interiors = optionalMultiple(basePolygon, "interior");

    for (Element interior : interiors) {
      List<ICoordinate<Double>> intLinearRing = parseRingCoordinates(axesOrderSwap, interior);
      if (CollectionUtils.isNotEmpty(intLinearRing)) {
        IPointCollPolygon polygonInterior = PointCollPolygon.singlepart(intLinearRing, srsOrDefault);
        interiorPolygons.add(polygonInterior);
      }
    }
    return interiorPolygons;
  }

  /**
   * Tries sources in order: a Ring (read through its curveMember LineString), else a LinearRing
   * read first as posList, then as pos elements, then as PointProperty members. The empty list is
   * returned only when neither Ring nor LinearRing exists.
   */
  private static List<ICoordinate<Double>> parseRingCoordinates(boolean axesOrderSwap, Element exterior) {

    List<ICoordinate<Double>> linearRing = null;
    Element ring = optional(exterior, "Ring");

    if (ring != null) {
      linearRing = parseCurveMember(ring, axesOrderSwap);
    } else {
      Element linearRingElement = optional(exterior, "LinearRing");
      if (linearRingElement == null) {
        return Collections.emptyList();
      }
      linearRing = parsePosList(linearRingElement, axesOrderSwap);
      if (CollectionUtils.isEmpty(linearRing)) {
        linearRing = parsePosElements(linearRingElement, axesOrderSwap);
        if (CollectionUtils.isEmpty(linearRing)) {
          linearRing = parsePointMembers(linearRingElement, "PointProperty", axesOrderSwap);
        }
      }
    }
    return linearRing;
  }

  /**
   * Each polygonMember's first Polygon is parsed into a multipart polygon, and those are wrapped
   * again as parts of one multipart result. Returns null for a null element or one with no
   * polygonMember.
   */
  static IPointCollPolygon parseMultiPolygon(Element gml, ISpatialReference spatialReference, boolean axesOrderSwap) {
    if (gml == null) {
      return null;
    }

    List<Element> polygonMembers = optionalMultiple(gml, "polygonMember");
    if (CollectionUtils.isEmpty(polygonMembers)) {
      return null;
    }

    List<IPointCollPolygon> polygons = new ArrayList<>();
    for (Element polygonMember : polygonMembers) {
      IPointCollPolygon multipartPolygon = parsePolygon(optional(polygonMember, "Polygon"), spatialReference, axesOrderSwap);
      polygons.add(multipartPolygon);
    }
    return PointCollPolygon.multipart(polygons, orDefaultSrs(spatialReference));
  }

  /**
   * Only two cases are told apart: any Point below gml makes the result a point; everything else
   * is tried as a polygon, which gives null when there is no exterior.
   */
  static IPointColl parseGeometry(Element gml, ISpatialReference srs, boolean axesOrderSwap) {
    if (gml == null) {
      return null;
    }

    if (optional(gml, POINT_TAG) != null) {
      return parsePoint(gml, srs, axesOrderSwap);
    } else {
      return parsePolygon(gml, srs, axesOrderSwap);
    }
  }

  /**
   * srsName and srsDimension from the Envelope (or gml itself) act as fallbacks for both corners.
   * Returns null only when the lower corner gives no coordinate.
   */
  static EnvelopeSyn parseEnvelope(Element gml, ISpatialReference srs, boolean axesOrderSwap) {
    Element envelope = optional(gml, "Envelope");
    if (envelope == null) {
      envelope = gml;
    }

    String envelopeSrsName = getAttributeOrNull(envelope, "srsName");
    String srsDimension = getAttributeOrNull(envelope, "srsDimension");

    ICoordinate<Double> min = parseEnvelopeCorner(optional(gml, "lowerCorner"), envelopeSrsName, srsDimension, axesOrderSwap).getCoordinate();
    if (min == null) {
      return null;
    }
    GmlPosition maxPosition = parseEnvelopeCorner(optional(gml, "upperCorner"), envelopeSrsName, srsDimension, axesOrderSwap);
    ICoordinate<Double> max = maxPosition.getCoordinate();
    return new EnvelopeSyn(min, max, orDefaultSrs(srs));
  }

  /**
   * DOM getAttribute returns an empty string for a missing attribute; this maps that, and
   * whitespace-only values, to null.
   */
  static String getAttributeOrNull(Element element, String attribute) {
    String result = element.getAttribute(attribute);
    return StringUtils.isBlank(result) ? null : result;
  }

  /**
   * Trimming first keeps leading whitespace from producing an empty first token.
   */
  static String[] splitText(Element element) {
    // Splits on any run of whitespace, so spaces, tabs and newlines between values all separate
    // tokens.
    return element.getTextContent().trim().split("\\s+");
  }

  /**
   * Returns null when either value is blank; non-numeric text makes parseDouble throw
   * NumberFormatException to the caller.
   */
  static ICoordinate<Double> toCoordinate(String x, String y) {
    return StringUtils.isBlank(x) || StringUtils.isBlank(y)
      ? null
      : Coordinate.xy(Double.parseDouble(x), Double.parseDouble(y));
  }

  /**
   * Throws for CompositeSurface or Surface anywhere below the parent. Otherwise collects Polygon
   * elements reached through each OrientableSurface baseType, recursively, and then all Polygons
   * below the parent.
   */
  private static List<Element> parseSurfaceMembers(final Element parent) {
    if (parent == null) {
      return Collections.emptyList();
    } else if (CollectionUtils.isNotEmpty(optionalMultiple(parent, "CompositeSurface"))) {
      // unsupportedGeometry throws on its own; this throw only lets the branch end without a
      // value.
      throw unsupportedGeometry("CompositeSurface");
    } else if (CollectionUtils.isNotEmpty(optionalMultiple(parent, "Surface"))) {
      throw unsupportedGeometry("complex Surface");
    } else {
      // Multiple OrientableSurfaces
      final List<Element> result = new ArrayList<>();
      for (Element orientableSurface : optionalMultiple(parent, "OrientableSurface")) {
        result.addAll(parseSurfaceMembers(optional(orientableSurface, "baseType")));
      }
      for (Element polygon : optionalMultiple(parent, "Polygon")) {
        // The descendant search from parent also finds Polygons already collected through
        // OrientableSurface, so the same node is added once.
        if (!result.contains(polygon)) {
          result.add(polygon);
        }
      }
      return result;
    }
  }

  /**
   * The parent's srsName and srsDimension are passed down as fallbacks for each pos; positions
   * that give no coordinate are skipped.
   */
  private static List<ICoordinate<Double>> parsePosElements(Element parent, boolean axesOrderSwap) {
    List<Element> posElements = optionalMultiple(parent, "pos");
    if (CollectionUtils.isEmpty(posElements)) {
      return Collections.emptyList();
    }

    List<ICoordinate<Double>> coordinates = new ArrayList<>();
    String parentSrsName = getAttributeOrNull(parent, "srsName");
    String parentSrsDimension = getAttributeOrNull(parent, "srsDimension");

    for (Element posElement : posElements) {
      ICoordinate<Double> coordinate = parseEnvelopeCorner(posElement, parentSrsName, parentSrsDimension, axesOrderSwap).getCoordinate();
      CollectionUtils.addIgnoreNull(coordinates, coordinate);
    }
    return coordinates;
  }

  /**
   * Coordinates already in the list (by contains) are not added again, so repeated points across
   * members appear once.
   */
  private static List<ICoordinate<Double>> parsePointMembers(Element multiGeometry, String name, boolean axesOrderSwap) {
    List<ICoordinate<Double>> coordinates = new ArrayList<>();
    for (Element pointMember : optionalMultiple(multiGeometry, name)) {
      Element point = optional(pointMember, POINT_TAG);
      for (ICoordinate<Double> co : parsePosElements(point, axesOrderSwap)) {
        if (!coordinates.contains(co)) {
          coordinates.add(co);
        }
      }
    }
    return coordinates;
  }

  /**
   * Only the first curveMember found is read.
   */
  private static List<ICoordinate<Double>> parseCurveMember(Element multiGeometry, boolean axesOrderSwap) {
    final Element curveMember = optional(multiGeometry, "curveMember");
    if (curveMember == null) {
      return Collections.emptyList();
    }

    return parseLineStringCoords(axesOrderSwap, curveMember);
  }

  public static List<ICoordinate<Double>> parseLineStringMembers(Element multiGeometry, boolean axesOrderSwap) {
    final Element lineStringMember = optional(multiGeometry, "lineStringMember");
    if (lineStringMember == null) {
      return Collections.emptyList();
    }

    return parseLineStringCoords(axesOrderSwap, lineStringMember);
  }

  /**
   * Reads only a posList under the LineString; pos elements here are not considered.
   */
  private static List<ICoordinate<Double>> parseLineStringCoords(boolean axesOrderSwap, Element curveMember) {
    Element curve = optional(curveMember, "LineString");
    if (curve == null) {
      return Collections.emptyList();
    }
    return parsePosList(curve, axesOrderSwap);
  }

  /**
   * Reads the first two values of each tuple and skips the rest. Example: srsDimension 3 with text
   * "1 2 10 3 4 20" gives step 3 and coordinates (1,2) and (3,4), or (2,1) and (4,3) when
   * swapping. An empty list is returned when there is no posList.
   */
  private static List<ICoordinate<Double>> parsePosList(Element polygon, boolean axesOrderSwap) {
    List<ICoordinate<Double>> coordinates = new ArrayList<>();
    Element exteriorElement = optional(polygon, "posList");
    if (exteriorElement == null) {
      return coordinates;
    }
    final String[] points = splitText(exteriorElement);
    int step = DEFAULT_DIMENSION;
    // An absent attribute comes back as an empty string, so the parent's srsDimension is used
    // then.
    String dimension = exteriorElement.getAttribute("srsDimension");
    if (StringUtils.isEmpty(dimension)) {
      dimension = polygon.getAttribute("srsDimension");
    }
    // isNumeric accepts digits only, so values like "-1" or "2.5" keep the default. "0" passes but
    // is raised to 2 by max. A digit string too large for int makes parseInt throw, which the
    // catch turns back into the default.
    if (dimension != null && StringUtils.isNumeric(dimension)) {
      try {
        step = Math.max(DEFAULT_DIMENSION, Integer.parseInt(dimension));
      } catch (NumberFormatException e) {
        step = DEFAULT_DIMENSION;
      }
    }
    // Stopping before the last index keeps i + 1 in range. A trailing lone value is dropped: "1 2
    // 3" in 2D gives only (1,2).
    for (int i = 0; i < points.length - 1; i += step) {
      String[] pos = new String[DEFAULT_DIMENSION];
      if (axesOrderSwap) {
        pos[1] = points[i];
        pos[0] = points[i + 1];
      } else {
        pos[0] = points[i];
        pos[1] = points[i + 1];
      }
      CollectionUtils.addIgnoreNull(coordinates, toCoordinate(pos[0], pos[1]));
    }
    return coordinates;
  }

  private static UncheckedException unsupportedGeometry(final String what) {
    throw new UncheckedException("WFS geometry not supported: " + what, null, CLIENT_ERROR_CODE.INVISIBLE_AGS_GEOMETRY_MULTIPART);
  }

  /**
   * Also used for pos elements. The parent's dimension goes into GmlPosition, and the parent's
   * srsName is filled in only when the element has none of its own.
   */
  private static GmlPosition parseEnvelopeCorner(Element corner, String parentSrsName, String parentSrsDimension, boolean axesOrderSwap) {
    GmlPosition result = new GmlPosition(corner, parentSrsDimension, axesOrderSwap);
    if (StringUtils.isBlank(result.getSrsName())) {
      result.setSrsName(parentSrsName);
    }
    return result;
  }

  /**
   * First match in document order among all descendants, or null when there is none.
   */
  private static Element optional(Element parent, String name) {
    List<Element> children = optionalMultiple(parent, name);
    return CollectionUtils.isEmpty(children) ? null : children.get(0);
  }

  /**
   * With a null name the direct child nodes are returned. With a name, the search covers every
   * depth below parent and matches only the two GML namespaces. The result is copied from the
   * NodeList into a new list.
   */
  private static List<Element> optionalMultiple(Element parent, String name) {
    NodeList children = null;
    if (name == null) {
      children = parent.getChildNodes();
    } else {
      children = parent.getElementsByTagNameNS(GML_NAMESPACE, name);
      if ((children == null || children.getLength() == 0)) {
        children = parent.getElementsByTagNameNS(GML_NAMESPACE_32, name);
      }
    }

    if (children == null || children.getLength() == 0) {
      return Collections.emptyList();
    }
    final List<Element> result = new ArrayList<>();
    for (int i = 0, size = children.getLength(); i < size; i++) {
      result.add((Element) children.item(i));
    }
    return result;
  }
}
