/*
 * Converts between the internal geometry model (point collections, coordinates, spatial
 * references, envelopes) and the REST bean types, in both directions. toGeometry checks the
 * collection's interface type and builds a polygon, polyline, point or multipoint bean, writing
 * coordinates through toArrayOfCoords and toArrayOfDouble and attaching a spatial reference bean.
 * toPointCollWithAxes goes the other way: it resolves the bean's spatial reference first, then
 * parses the coordinate arrays through parseCoordinates and parseCoordinate. Smaller helpers map
 * envelopes, geotransformations, map and export options and editability reasons. The class keeps
 * no state, and every method is static.
 */
package com.tormerel.functions.geoserver.agsrest;

import com.tormerel.comm.beans.esri.Array_Of_Coords;
import com.tormerel.comm.beans.esri.Array_Of_Double;
import com.tormerel.comm.beans.esri.Enum_Geometry_Type;
import com.tormerel.comm.beans.esri.Type_Envelope;
import com.tormerel.comm.beans.esri.Type_Geometry;
import com.tormerel.comm.beans.esri.Type_Multipoint;
import com.tormerel.comm.beans.esri.Type_Point;
import com.tormerel.comm.beans.esri.Type_Polygon;
import com.tormerel.comm.beans.esri.Type_Polyline;
import com.tormerel.comm.beans.esri.Type_Spatial_Reference;
import com.tormerel.comm.beans.ssc.Enum_Editability;
import com.tormerel.comm.beans.ssc.Type_Export_Options_Syn;
import com.tormerel.comm.beans.ssc.Type_Geotransformation_Syn;
import com.tormerel.comm.beans.ssc.Type_Map_Options_Syn;
import com.tormerel.comm.beans.ssc.Type_Spatial_Reference_Syn;
import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.geoserver.GeoTransformation;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.functions.impl.editing.editability.EditabilityReason;
import com.tormerel.geom.EAxis;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.IAxisAware;
import com.tormerel.geom.IGeographicCoordinateSystem;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.PartCollectionUtil;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.CoordinateBuilder;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.EmptyPointColl;
import com.tormerel.geom.pointcoll.IPartCollSingle;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollMultipoint;
import com.tormerel.geom.pointcoll.IPointCollPolygon;
import com.tormerel.geom.pointcoll.IPointCollPolyline;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.geom.pointcoll.PointCollInvalidPoint;
import com.tormerel.geom.pointcoll.PointCollPoint;
import com.tormerel.geom.pointcoll.PointCollPolygon;
import com.tormerel.geom.pointcoll.PointCollPolyline;
import com.tormerel.measure.UnitUtil;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.weboffice.commons.epsg.EpsgUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

public class GeometryRestUtil {
  /**
   * Private so no instance can be created; callers use the static helpers only.
   */
  private GeometryRestUtil() {}

  // ---------------------------------------------------------------------------------------------
  // public helper functions to support the rest related classes
  // ---------------------------------------------------------------------------------------------

  private static List<ICoordinate<Double>> parseCoordinates(Array_Of_Coords pPoints, boolean pHasZ, boolean pHasM,
      boolean pForceAxes) {
    // Each entry of pPoints holds one coordinate as a list of doubles, and each becomes one parsed
    // coordinate with the same axis flags, so the result keeps the input's order and size.
    List<ICoordinate<Double>> coordinates = new ArrayList<>();

    for (int i = 0; i < pPoints.getPoints().size(); i++) {
      Array_Of_Double coords = pPoints.getPoints().get(i);

      List<Double> coordRest = coords.getDoubles();

      // How the array's length maps to X, Y, Z and M is decided by parseWorldCoordinate, steered
      // by pHasZ, pHasM and pForceAxes.
      ICoordinate<Double> coord = Coordinate.parseWorldCoordinate(
          coordRest.toArray(new Double[coordRest.size()]),
          pHasZ,
          pHasM,
          pForceAxes);

      coordinates.add(coord);
    }

    return coordinates;
  }

  /**
   * Copies one coordinate's values into an array, element by element, and parses it by the same
   * rules as parseCoordinates; it is used for multipoint entries, which are single coordinates
   * rather than coordinate lists.
   */
  private static ICoordinate<Double> parseCoordinate(Array_Of_Double pCoord, boolean pHasZ, boolean pHasM,
      boolean pForceAxes) {
    Double[] coords = new Double[pCoord.getDoubles().size()];

    for (int i = 0; i < pCoord.getDoubles().size(); i++) {
      coords[i] = pCoord.getDoubles().get(i);
    }
    return Coordinate.parseWorldCoordinate(coords, pHasZ, pHasM, pForceAxes);
  }

  /**
   * Drains the iterator and writes each coordinate as one list of doubles, in iteration order. The
   * iterator is used up afterwards, and an empty iterator gives an Array_Of_Coords with no points.
   */
  private static Array_Of_Coords toArrayOfCoords(Iterator<ICoordinate<Double>> pIterator, boolean pHasZ, boolean pHasM) {
    Array_Of_Coords arrayOfCoords = new Array_Of_Coords();

    while (pIterator.hasNext()) {
      ICoordinate<Double> pPoint = pIterator.next();

      arrayOfCoords.getPoints().add(toArrayOfDouble(pPoint, pHasZ, pHasM));
    }

    return arrayOfCoords;
  }

  /**
   * Always writes X and Y, then Z and M only when the flags ask for them, so the list has 2, 3 or
   * 4 entries. For example, hasZ=false with hasM=true gives [x, y, m]. The flags come from the
   * caller, not from this coordinate.
   */
  private static Array_Of_Double toArrayOfDouble(ICoordinate<Double> pCoordinate, boolean pHasZ, boolean pHasM) {
    Array_Of_Double arrayOfDouble = new Array_Of_Double();

    arrayOfDouble.getDoubles().add(pCoordinate.getX());
    arrayOfDouble.getDoubles().add(pCoordinate.getY());

    if (pHasZ)
      arrayOfDouble.getDoubles().add(pCoordinate.getValue(EAxis.Z));

    if (pHasM)
      arrayOfDouble.getDoubles().add(pCoordinate.getValue(EAxis.M));

    return arrayOfDouble;
  }

  /**
   * Tests the interfaces in the order polygon, polyline, single point, multipoint, and the first
   * match wins. Any other object, and null, gives null.
   */
  public static Enum_Geometry_Type geometryType(IPointColl pPointColl) {
    if (pPointColl instanceof IPointCollPolygon)
      return Enum_Geometry_Type.ESRI_GEOMETRY_POLYGON;
    else if (pPointColl instanceof IPointCollPolyline)
      return Enum_Geometry_Type.ESRI_GEOMETRY_POLYLINE;
    else if (pPointColl instanceof IPointCollSinglepoint)
      return Enum_Geometry_Type.ESRI_GEOMETRY_POINT;
    else if (pPointColl instanceof IPointCollMultipoint)
      return Enum_Geometry_Type.ESRI_GEOMETRY_MULTIPOINT;
    return null;
  }

  /**
   * Builds the REST geometry for pPointColl and, when pSpatialReference is given, attaches that
   * reference to it. A null collection throws IllegalArgumentException. A collection that matches
   * no branch and is not the empty-collection singleton gives null.
   */
  public static Type_Geometry toGeometry(ISpatialReference pSpatialReference, IPointColl pPointColl) {
    if (pPointColl == null)
      throw new IllegalArgumentException("Point collection argument is missing!");

    Type_Geometry result = null;
    // In the polygon, polyline and multipoint branches, these two flags are decided once for the
    // whole collection and reused for every coordinate, so all coordinate arrays in one geometry
    // have the same length.
    boolean hasZValues = IAxisAware.EGeometryStatus.hasSomeValues(pPointColl.getZStatus());
    boolean hasMValues = IAxisAware.EGeometryStatus.hasSomeValues(pPointColl.getMStatus());

    if (pPointColl instanceof IPointCollPolygon) {
      Type_Polygon polygon = new Type_Polygon();

      polygon.setHasZ(hasZValues);
      polygon.setHasM(hasMValues);

      // A MapFrame is written as one ring taken straight from its point iterator, without being
      // split into parts or closed; every other polygon goes through the single-part path below.
      if (pPointColl instanceof MapFrame) {
        polygon.getRings()
            .add(toArrayOfCoords(pPointColl.getPointCollIterator(), hasZValues, hasMValues));
      } else {
        // Each single part becomes one ring, in the order that toSingleparts returns them.
        List<IPartCollSingle> singleparts = PartCollectionUtil.toSingleparts(pPointColl.getAsPartColl());

        for (IPartCollSingle singlepart : singleparts) {
          // Each part is passed through createClosedPolygon before it is written, so the rings are
          // written in closed form.
          IPointCollPolygon pointCollPolygon = ((IPointCollPolygon) singlepart).createClosedPolygon();

          polygon.getRings().add(
              toArrayOfCoords(pointCollPolygon.getPointCollIterator(), hasZValues, hasMValues));
        }
      }

      result = polygon;
    } else if (pPointColl instanceof IPointCollPolyline) {
      Type_Polyline polyline = new Type_Polyline();

      polyline.setHasZ(hasZValues);
      polyline.setHasM(hasMValues);

      List<IPartCollSingle> singleparts = PartCollectionUtil.toSingleparts(pPointColl.getAsPartColl());

      for (IPartCollSingle singlepart : singleparts) {
        // Duplicate coordinates are removed from each path. Because a null result skips that path,
        // the bean can end up with fewer paths than the collection has parts.
        IPointCollPolyline pointCollPolyline = ((IPointCollPolyline) singlepart).withoutDuplicateCoordinates();

        // Ignore adding empty line strings
        if (pointCollPolyline != null)
          polyline.getPaths().add(
              toArrayOfCoords(pointCollPolyline.getPointCollIterator(), hasZValues, hasMValues));
      }

      result = polyline;
    } else if (pPointColl instanceof IPointCollSinglepoint) {
      Type_Point point = new Type_Point();
      // Only the first node is used. Unlike the other branches, Z and M come from this
      // coordinate's own status, and hasZ and hasM stay unset when it has no value for them.
      ICoordinate<Double> coordinate = pPointColl.getFirstNode();

      point.setX(coordinate.getX());
      point.setY(coordinate.getY());

      if (IAxisAware.EGeometryStatus.hasSomeValues(coordinate.getZStatus())) {
        point.setZ(coordinate.getValue(EAxis.Z));
        point.setHasZ(true);
      }
      if (IAxisAware.EGeometryStatus.hasSomeValues(coordinate.getMStatus())) {
        point.setM(coordinate.getValue(EAxis.M));
        point.setHasM(true);
      }

      result = point;
    } else if (pPointColl instanceof IPointCollMultipoint) {
      Type_Multipoint multiPoint = new Type_Multipoint();

      multiPoint.setHasZ(hasZValues);
      multiPoint.setHasM(hasMValues);

      Iterator<ICoordinate<Double>> iterator = pPointColl.getPointCollIterator();

      while (iterator.hasNext()) {
        ICoordinate<Double> coordinate = iterator.next();

        // Each coordinate becomes one entry in points, using the collection-wide Z and M flags.
        multiPoint.getPoints().add(toArrayOfDouble(coordinate, hasZValues, hasMValues));
      }

      result = multiPoint;
    } else if (EmptyPointColl.getInstance().equals(pPointColl)) {
      // an empty point collection is returned as an empty point
      result = new Type_Point();
    }

    // The reference is attached only when a geometry was built. With a null pSpatialReference the
    // result carries no reference, even if the collection has its own.
    if (result != null && pSpatialReference != null) {
      // A mismatch is only logged, and the explicit reference is still written, so the coordinates
      // are not reprojected here.
      if (!SpatialReferenceRegistry.isCompatible(pSpatialReference, pPointColl.getSpatialReference())) {
        ThrowableUtil.logWarn(Logs.GEOSERVER,
            "a non-compatible spatial reference has been passed to the geometry rest adapter utility"
                + " (explicit sr: " + SpatialReferenceRegistry.keyOf(pSpatialReference)
                + ", geometry sr: " + SpatialReferenceRegistry.keyOf(pPointColl.getSpatialReference()) + ")",
            null);
      }

      result.setSpatialReference(toSpatialReference(pSpatialReference));
    }

    return result;
  }

  /**
   * A null envelope, or one with any NaN bound, gives an empty Optional. Otherwise min and max
   * corners are built from X and Y only.
   */
  public static Optional<EnvelopeSyn> toEnvelopeSyn(Type_Envelope pEnvelope) {
    if (isEnvelopeEmpty(pEnvelope)) {
      return Optional.empty();
    }

    ICoordinate<Double> min = CoordinateBuilder.xy(pEnvelope.getXmin(), pEnvelope.getYmin()).build();
    ICoordinate<Double> max = CoordinateBuilder.xy(pEnvelope.getXmax(), pEnvelope.getYmax()).build();

    // The bean's reference is wrapped as UnknownSpatialReference rather than looked up in
    // SpatialReferenceRegistry; without one, the envelope gets a null reference.
    UnknownSpatialReference geoEnvelopeSpatialReference = null;
    if (pEnvelope.getSpatialReference() != null)
      geoEnvelopeSpatialReference = new UnknownSpatialReference(pEnvelope.getSpatialReference());

    return Optional.of(new EnvelopeSyn(min, max, geoEnvelopeSpatialReference));
  }

  /**
   * An envelope is empty when it is null or when any one of its four bounds is NaN. For example,
   * xmin=NaN with the other three finite is enough.
   */
  public static boolean isEnvelopeEmpty(Type_Envelope pEnvelope) {
    if (pEnvelope == null)
      return true;

    if (Double.isNaN(pEnvelope.getXmin()) ||
        Double.isNaN(pEnvelope.getYmin()) ||
        Double.isNaN(pEnvelope.getXmax()) ||
        Double.isNaN(pEnvelope.getYmax())) {
      return true;
    }

    return false;
  }

  /**
   * Copies a geotransformation into its REST form, and null in gives null out. Each field is set
   * only when it is known, so the bean may lack the wkid, the wkt, or either end reference.
   */
  public static Type_Geotransformation_Syn toGeotransformationSyn(GeoTransformation pTransformation) {
    if (pTransformation == null)
      return null;

    Type_Geotransformation_Syn source = new Type_Geotransformation_Syn();

    // An ID that EpsgUtil reports as unknown is left out, rather than written as a code.
    if (!EpsgUtil.isUnknown(pTransformation.getWkid())) {
      source.setWkid(pTransformation.getWkid());
    }

    if (pTransformation.getWkt() != null) {
      source.setWkt(pTransformation.getWkt());
    }

    // The "to" reference below is taken as the source system of the BACKWARD direction, while
    // "from" is the source of FORWARD.
    IGeographicCoordinateSystem from = pTransformation
        .getSourceCoordinateSystem(GeoTransformation.TransformDirection.FORWARD);
    IGeographicCoordinateSystem to = pTransformation
        .getSourceCoordinateSystem(GeoTransformation.TransformDirection.BACKWARD);

    if (from != null)
      source.setFrom_Sr(toSpatialReferenceSyn(from));
    if (to != null)
      source.setTo_Sr(toSpatialReferenceSyn(to));

    return source;
  }

  /**
   * The EPSG code comes first: a positive code sets only wkid, and zero or below falls back to the
   * WKT, which is then the only field set. For example, code 4326 gives wkid 4326 and no wkt.
   */
  public static Type_Spatial_Reference_Syn toSpatialReferenceSyn(ISpatialReference pSpatialReference) {
    if (pSpatialReference == null)
      return null;

    Type_Spatial_Reference_Syn spatial = new Type_Spatial_Reference_Syn();

    if (pSpatialReference.getEPSGCode() > 0)
      spatial.setWkid(pSpatialReference.getEPSGCode());
    else
      spatial.setWkt(pSpatialReference.getWKT());

    return spatial;
  }

  /**
   * Follows the same EPSG-first rule as toSpatialReferenceSyn, but fills the
   * Type_Spatial_Reference bean that geometries and envelopes carry.
   */
  public static Type_Spatial_Reference toSpatialReference(ISpatialReference pSpatialReference) {
    if (pSpatialReference == null)
      return null;

    Type_Spatial_Reference spatial = new Type_Spatial_Reference();

    if (pSpatialReference.getEPSGCode() > 0)
      spatial.setWkid(pSpatialReference.getEPSGCode());
    else
      spatial.setWkt(pSpatialReference.getWKT());

    return spatial;
  }

  /**
   * Returns a {@link Type_Spatial_Reference Type_Spatial_Reference} preferably having WKT defined;
   * the WKID is only used if the WKT is blank.
   *
   * @param pSpatialReference input
   *
   * @return Result containing a {@link Type_Spatial_Reference Type_Spatial_Reference}
   * of the given {@link ISpatialReference ISpatialReference} or null.
   */
  public static Type_Spatial_Reference toSpatialReferenceByWkt(ISpatialReference pSpatialReference) {
    if (pSpatialReference == null)
      return null;

    Type_Spatial_Reference spatial = new Type_Spatial_Reference();

    // Blank means null, empty or only whitespace, as StringUtils.isBlank defines it. In that case
    // the EPSG code is written even when it is zero or negative, unlike in toSpatialReference.
    if (!StringUtils.isBlank(pSpatialReference.getWKT()))
      spatial.setWkt(pSpatialReference.getWKT());

    else
      spatial.setWkid(pSpatialReference.getEPSGCode());

    return spatial;
  }

  /**
   * Wraps a raw WKID as given, with no check, and the WKT stays unset.
   */
  public static Type_Spatial_Reference spatialReferenceFromWkid(int pWkid) {
    Type_Spatial_Reference spatial = new Type_Spatial_Reference();
    spatial.setWkid(pWkid);
    return spatial;
  }

  /**
   * Wraps a raw WKT as given, and the WKID stays unset.
   */
  public static Type_Spatial_Reference spatialReferenceFromWkt(String pWkt) {
    Type_Spatial_Reference spatial = new Type_Spatial_Reference();
    spatial.setWkt(pWkt);
    return spatial;
  }

  /**
   * Output size is written as width then height, and only this order in getOutputSizes tells the
   * two values apart. A null polygon or a null format throws NullPointerException.
   */
  public static Type_Export_Options_Syn toExportOptionsSyn(CenteredPolygon pCenteredPolygon, EImageFormat pImageFormat) {
    Type_Export_Options_Syn option = new Type_Export_Options_Syn();

    option.getOutputSizes().add(pCenteredPolygon.getDisplayWidth());
    option.getOutputSizes().add(pCenteredPolygon.getDisplayHeight());
    option.setDpi(pCenteredPolygon.getResolution().getDpiValue());
    option.setFormat(pImageFormat.getRestFormat());

    return option;
  }

  public static Type_Map_Options_Syn toMapOptionsSyn(CenteredPolygon pCenteredPolygon) {
    Type_Map_Options_Syn option = new Type_Map_Options_Syn();

    Type_Spatial_Reference spatial = toSpatialReference(pCenteredPolygon.getSpatialReference());

    option.setExtent(toEnvelope(pCenteredPolygon.getEnvelope()));
    option.setScale(pCenteredPolygon.getScale());
    option.setRotation(pCenteredPolygon.getRotation().getDegreeValue());
    option.setSpatialReference(spatial);
    // The cast assumes that getCenter2 yields a single point or the empty collection, the only
    // inputs for which toGeometry returns a Type_Point. A null center makes toGeometry throw.
    option.setCenter((Type_Point) toGeometry(
        pCenteredPolygon.getSpatialReference(),
        pCenteredPolygon.getCenter2()));
    // Resolution is map units per dot, worked out by UnitUtil from the polygon's DPI, its length
    // unit and its scale.
    option.setResolution(UnitUtil.getUnitsPerDot(
        pCenteredPolygon.getResolution(),
        pCenteredPolygon.getLengthUnit(),
        pCenteredPolygon.getScale()));
    option.setUnit(pCenteredPolygon.getLengthUnit().getRestUnit());

    return option;
  }

  /**
   * Copies only X and Y of the two corners, and null gives null. The reference is set only when
   * the envelope has one, using the EPSG-first rule.
   */
  public static Type_Envelope toEnvelope(EnvelopeSyn pGeoEnvelope) {
    if (pGeoEnvelope == null)
      return null;

    Type_Envelope geoEnvelope = new Type_Envelope();

    geoEnvelope.setXmin(pGeoEnvelope.getMin().getX());
    geoEnvelope.setYmin(pGeoEnvelope.getMin().getY());
    geoEnvelope.setXmax(pGeoEnvelope.getMax().getX());
    geoEnvelope.setYmax(pGeoEnvelope.getMax().getY());

    if (pGeoEnvelope.getSpatialReference() != null) {
      geoEnvelope.setSpatialReference(toSpatialReference(pGeoEnvelope.getSpatialReference()));
    }

    return geoEnvelope;
  }

  /**
   * Reads the Z and M flags from the bean, treating null as false, and never forces axes. A null
   * pGeometry throws NullPointerException here, before toPointCollWithAxes is reached.
   */
  public static IPointColl toPointColl(Type_Geometry pGeometry) {
    return toPointCollWithAxes(pGeometry, Boolean.TRUE.equals(pGeometry.isHasZ()),
        Boolean.TRUE.equals(pGeometry.isHasM()), false);
  }

  /**
   * Converts the given REST geometry to {@link IPointColl IPointColl}.
   * The spatial reference is taken from the geometry, if it has one.
   * A polygon or polyline without parts gives a {@link PointCollInvalidPoint PointCollInvalidPoint},
   * a multipoint without points gives null.
   *
   * @param pGeometry  the REST geometry to be converted to point-collection
   * @param pHasZ      passed on to the coordinate parsing
   * @param pHasM      passed on to the coordinate parsing
   * @param pForceAxes passed on to the coordinate parsing
   *
   * @return Returns the converted Geometry as {@link IPointColl IPointColl}.
   */
  public static IPointColl toPointCollWithAxes(Type_Geometry pGeometry, boolean pHasZ, boolean pHasM,
      boolean pForceAxes) {

    // Resolved once and shared by every part built below, so all parts of a multipart result carry
    // the same reference.
    ISpatialReference spatialReference = null;

    if ((pGeometry != null) && (pGeometry.getSpatialReference() != null)) {
      spatialReference = SpatialReferenceRegistry.fromBean(pGeometry.getSpatialReference());
    }

    if (pGeometry instanceof Type_Polygon) {
      List<Array_Of_Coords> rings = ((Type_Polygon) pGeometry).getRings();
      int nrringSets = rings.size();

      if (nrringSets < 1) {
        return new PointCollInvalidPoint(spatialReference);
      }

      List<PointCollPolygon> polygons = new ArrayList<>();

      for (Array_Of_Coords ring : rings) {
        // Each ring becomes its own single-part polygon, in bean order, and all of them go to
        // PointCollPolygon.multipart. This method does not sort rings into outer shells and holes.
        polygons.add(PointCollPolygon.singlepart(
            parseCoordinates(ring, pHasZ, pHasM, pForceAxes),
            spatialReference));
      }

      // A single ring is returned as the part itself, with no multipart wrapper; polylines below
      // follow the same rule.
      if (nrringSets == 1) {
        return polygons.get(0);
      }

      return PointCollPolygon.multipart(polygons, spatialReference);
    } else if (pGeometry instanceof Type_Polyline) {
      Type_Polyline polyline = (Type_Polyline) pGeometry;
      int nrpaths = polyline.getPaths().size();

      if (nrpaths < 1) {
        return new PointCollInvalidPoint(spatialReference);
      }

      List<PointCollPolyline> polylines = new ArrayList<>();

      for (int c = 0; c < polyline.getPaths().size(); c++) {
        Array_Of_Coords path = polyline.getPaths().get(c);

        polylines.add(PointCollPolyline.singlepart(
            parseCoordinates(path, pHasZ, pHasM, pForceAxes),
            spatialReference));
      }

      if (nrpaths == 1) {
        return polylines.get(0);
      }

      return PointCollPolyline.multipart(polylines, spatialReference);
    } else if (pGeometry instanceof Type_Point) {
      Type_Point point = (Type_Point) pGeometry;
      // Starts as an invalid point and is replaced only once a coordinate is built, so a point
      // whose X and Y are both null or NaN stays invalid.
      IPointColl pointColl = new PointCollInvalidPoint(spatialReference);

      // the point is only converted if X or Y holds a number
      final boolean hasXY = (point.getX() != null && !Double.isNaN(point.getX())) ||
          (point.getY() != null && !Double.isNaN(point.getY()));

      if (hasXY) {
        // Unlike the other branches, the axes here come from the point bean itself, and pHasZ,
        // pHasM and pForceAxes are not used. For example, hasZ unset with z=12.0 still gives an
        // XYZ coordinate.
        final boolean hasZ = hasZ(point);
        final boolean hasM = hasM(point);

        final ICoordinate<Double> coordinate;
        if (hasZ && hasM)
          coordinate = CoordinateBuilder.xyzm(point.getX(), point.getY(), point.getZ(), point.getM()).build();
        else if (hasZ)
          coordinate = CoordinateBuilder.xyz(point.getX(), point.getY(), point.getZ()).build();
        else if (hasM)
          coordinate = CoordinateBuilder.xym(point.getX(), point.getY(), point.getM()).build();
        else
          coordinate = CoordinateBuilder.xy(point.getX(), point.getY()).build();

        if (coordinate != null) {
          pointColl = PointCollPoint.singlepart(coordinate, spatialReference);
        }
      }
      return pointColl;
    } else if (pGeometry instanceof Type_Multipoint) {
      Type_Multipoint point = (Type_Multipoint) pGeometry;
      List<Array_Of_Double> points = point.getPoints();

      if (points.size() < 1) {
        return null;
      }

      List<ICoordinate<Double>> coordinates = new ArrayList<>();

      for (Array_Of_Double aPoint : points) {
        // Each point is parsed with the caller's axis flags, and all of them go into one multipart
        // point collection.
        coordinates.add(parseCoordinate(aPoint, pHasZ, pHasM, pForceAxes));
      }

      return PointCollPoint.multipart(coordinates, spatialReference);
    }

    // Any bean type not matched above ends in a wrapped exception that names its class.
    throw ThrowableUtil.wrap("unhandled geometry type (" + pGeometry.getClass() + ") ", (Throwable) null);
  }

  /**
   * True when the bean's hasZ flag is TRUE. For a point without that flag, a z that is neither
   * null nor NaN also counts. Other types rely on the flag alone, so null or FALSE gives false.
   */
  public static boolean hasZ(Type_Geometry pGeometry) {
    if (pGeometry.isHasZ() != null && Boolean.TRUE.equals(pGeometry.isHasZ())) {
      return true;
    } else if (pGeometry instanceof Type_Point) {
      Type_Point point = (Type_Point) pGeometry;
      return point.getZ() != null && !Double.isNaN(point.getZ());
    }

    return false;
  }

  /**
   * Same rule as hasZ, applied to the M flag and to a point's m value.
   */
  public static boolean hasM(Type_Geometry pGeometry) {
    if (pGeometry.isHasM() != null && Boolean.TRUE.equals(pGeometry.isHasM())) {
      return true;
    } else if (pGeometry instanceof Type_Point) {
      Type_Point point = (Type_Point) pGeometry;
      return point.getM() != null && !Double.isNaN(point.getM());
    }

    return false;
  }

  /**
   * Returns the unit's own code unchanged, with no lookup or default. A null pUnit throws
   * NullPointerException.
   */
  public static Integer getEsriSrUnitCode(ILengthUnit pUnit) {
    return pUnit.getEsriSrUnit();
  }

  /**
   * Maps each REST editability constant to the internal reason of matching name. A null pReason
   * throws NullPointerException from the switch itself.
   */
  public static EditabilityReason toRestEditability(Enum_Editability pReason) {
    return switch (pReason) {
      case EDITABLE -> EditabilityReason.EDITABLE;
      case NOT___EDITABLE___CACHE -> EditabilityReason.NOT_EDITABLE_CACHE;
      case NOT___EDITABLE___GEOMETRY___TYPE -> EditabilityReason.NOT_EDITABLE_GEOMETRY_TYPE;
      case NOT___EDITABLE___LICENSE -> EditabilityReason.NOT_EDITABLE_LICENSE;
      case NOT___EDITABLE___READONLY -> EditabilityReason.NOT_EDITABLE_READONLY;
      case NOT___EDITABLE___WORKSPACE -> EditabilityReason.NOT_EDITABLE_WORKSPACE;
      case NOT___EDITABLE___MISCONFIGURED -> EditabilityReason.NOT_EDITABLE_MISCONFIGURED;
      case NOT___EDITABLE___UNKNOWN -> EditabilityReason.NOT_EDITABLE_UNKNOWN;
      // Reached only by a constant that none of the cases above name.
      default -> throw ThrowableUtil
          .wrap("not supported REST editability type (" + pReason.name().getClass() + ") ", (Throwable) null);
    };
  }
}
