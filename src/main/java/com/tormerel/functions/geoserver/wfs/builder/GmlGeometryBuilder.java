package com.tormerel.functions.geoserver.wfs.builder;

import com.tormerel.core.config.project.Wfs_Service_Environment_List;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.gml.GmlGeometryType;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.coordinate.ECoordRefSystem;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollMultipoint;
import com.tormerel.geom.pointcoll.IPointCollPolygon;
import com.tormerel.geom.pointcoll.IPointCollPolyline;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.geom.pointcoll.PointCollPoint;
import com.tormerel.geom.pointcoll.PointCollPolygon;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBElement;

import net.opengis.gml.v_3_2_2.AbstractGeometryType;
import net.opengis.gml.v_3_2_2.AbstractRingPropertyType;
import net.opengis.gml.v_3_2_2.AbstractSurfaceType;
import net.opengis.gml.v_3_2_2.CoordinatesType;
import net.opengis.gml.v_3_2_2.CurvePropertyType;
import net.opengis.gml.v_3_2_2.DirectPositionListType;
import net.opengis.gml.v_3_2_2.DirectPositionType;
import net.opengis.gml.v_3_2_2.EnvelopeType;
import net.opengis.gml.v_3_2_2.LineStringType;
import net.opengis.gml.v_3_2_2.LinearRingType;
import net.opengis.gml.v_3_2_2.MultiCurveType;
import net.opengis.gml.v_3_2_2.MultiPointType;
import net.opengis.gml.v_3_2_2.MultiSurfaceType;
import net.opengis.gml.v_3_2_2.ObjectFactory;
import net.opengis.gml.v_3_2_2.PointPropertyType;
import net.opengis.gml.v_3_2_2.PointType;
import net.opengis.gml.v_3_2_2.PolygonType;
import net.opengis.gml.v_3_2_2.SurfacePropertyType;

import org.apache.commons.lang3.StringUtils;

/** Factory class for generating GML geometry objects */
public class GmlGeometryBuilder {

    /**
     * Singleton for GML objects
     */
    public static final ObjectFactory factory = new ObjectFactory();

    private GmlGeometryBuilder() {
        // static class
    }

    /**
     * Builds a GML JAXB object representing a single point
     *
     * @param singlepoint Single point coordinate collection
     * @param system      The coordinate system being used
     * @return The created JAXB object
     */
    public static JAXBElement<? extends AbstractGeometryType> pointElement(IPointCollSinglepoint singlepoint, ECoordRefSystem system, String srsName) {
        PointType pointType = buildPoint(singlepoint, system, srsName);
        return factory.createPoint(pointType);
    }

    private static PointType buildPoint(IPointCollSinglepoint singlepoint, ECoordRefSystem system, String srsName) {
        PointType pointType = new PointType();
        pointType.setSrsDimension(BigInteger.valueOf(2));
        pointType.setSrsName(srsName);
        pointType.setPos(positionInSystem(singlepoint.getCoordinate(), system));
        return pointType;
    }

    /**
     * Builds a GML JAXB object representing a multi point
     *
     * @param multipoint Multipoint coordinate collection
     * @param system     The coordinate system being used
     * @return The created JAXB object
     */
    private static JAXBElement<? extends AbstractGeometryType> multiPointElement(IPointCollMultipoint multipoint, ECoordRefSystem system, String srsName) {
        MultiPointType multiPoint = new MultiPointType();
        multiPoint.setSrsDimension(BigInteger.valueOf(2));
        multiPoint.setSrsName(srsName);
        // The raw cast treats the point collection as a list of coordinates, and each one is
        // wrapped as its own single point.
        for (ICoordinate coord : (List<ICoordinate>) (List) multipoint.getPointColl()) {
            // Each member repeats the srsName and dimension of the parent multi point.
            PointType pointType = buildPoint(PointCollPoint.singlepart(coord, null), system, srsName);
            PointPropertyType point = new PointPropertyType();
            point.setPoint(pointType);
            multiPoint.getPointMember().add(point);
        }
        return factory.createMultiPoint(multiPoint);
    }

    /**
     * Build coordinates of by iterating over coordinate list
     *
     * @param system    The coordinate system being used
     * @param coordIter The iterator over a coordinate list
     * @return The coordinates object
     */
    static CoordinatesType coordinatesOf(ECoordRefSystem system, Iterator<ICoordinate<Double>> coordIter, boolean closeRing) {
        CoordinatesType coordinates = new CoordinatesType();
        String closeCoords = "";

        while (coordIter.hasNext()) {
            ICoordinate<Double> coord = coordIter.next();
            // Values are joined with a comma between positions and a space between axes, so two
            // points give "1.0 2.0,3.0 4.0".
            String nextCoordinates = StringUtils.isBlank(coordinates.getValue()) ? "" : coordinates.getValue() + ",";

            if (ECoordRefSystem.XY.equals(system)) {
                coordinates.setValue(nextCoordinates + coord.getX() + " " + coord.getY());
            } else {
                coordinates.setValue(nextCoordinates + coord.getY() + " " + coord.getX());
            }

            // The empty string marks that the first coordinate has not been captured yet, so only
            // the first point is kept for closing.
            if (closeRing && "".equals(closeCoords)) {
                if (ECoordRefSystem.XY.equals(system)) {
                    closeCoords = ", " + coord.getX() + " " + coord.getY();
                } else {
                    closeCoords = ", " + coord.getY() + " " + coord.getX();
                }
            }
        }

        // The closing pair starts with ", " (comma and space), unlike the plain comma used between
        // the other positions.
        if (closeRing && !"".equals(closeCoords)) {
            coordinates.setValue(coordinates.getValue() + closeCoords);
        }

        return coordinates;
    }

    /**
     * Builds a GML JAXB object representing a polygon
     *
     * @param polygon Polygon coordinate collection
     * @param system  The coordinate system being used
     * @return The created JAXB object
     */
    public static JAXBElement<? extends AbstractSurfaceType> polygonElement(IPointCollPolygon polygon, ECoordRefSystem system, String srsName, boolean closeRing) {
        // Only the exterior ring is written; the polygon is emitted with no interior rings.
        IPointCollPolygon exterior = PointCollPolygon.exterior(polygon);

        PolygonType polygonType = new PolygonType();
        LinearRingType ring = linearRing(exterior, system, closeRing, srsName);
        AbstractRingPropertyType ringType = new AbstractRingPropertyType();
        ringType.setAbstractRing(factory.createLinearRing(ring));
        polygonType.setExterior(ringType);
        polygonType.setSrsDimension(BigInteger.valueOf(2));
        polygonType.setSrsName(srsName);

        return factory.createPolygon(polygonType);
    }

    /**
     * The envelope comes from the polygon's bounding box; min and max follow the same axis order
     * as positionInSystem.
     */
    public static JAXBElement<EnvelopeType> envelopeElement(IPointCollPolygon polygon, ECoordRefSystem system, String srsName) {
        EnvelopeSyn envelope = polygon.getEnvelope();
        EnvelopeType envelopeType = factory.createEnvelopeType();
        ICoordinate<Double> min = envelope.getMin();
        ICoordinate<Double> max = envelope.getMax();
        envelopeType.setLowerCorner(positionInSystem(min, system));
        envelopeType.setUpperCorner(positionInSystem(max, system));
        envelopeType.setSrsDimension(BigInteger.valueOf(2));
        envelopeType.setSrsName(srsName);
        return factory.createEnvelope(envelopeType);
    }

    /**
     * Builds a GML LinearRingType
     *
     * @param linestring     IPointColl
     * @param coordinateList The coordinate system being used
     * @return LinearRingType
     */
    public static LinearRingType linearRing(IPointColl linestring, ECoordRefSystem coordinateList, boolean closeRing, String srsName) {
        LinearRingType ring = new LinearRingType();
        // The srsName argument is not set on the ring itself; the enclosing polygon carries it.
        ring.setPosList(positionList(linestring.getPointCollIterator(), coordinateList, closeRing));
        return ring;
    }

    /**
     * Builds a GML MultiSurface of a polygon
     *
     * @param polygon IPointColl
     * @param system  Coordinate system to use
     * @return MultiSurface JAXBElement
     */
    public static JAXBElement<MultiSurfaceType> multiSurfaceElement(IPointCollPolygon polygon, ECoordRefSystem system, String srsName) {
        MultiSurfaceType multipolygonType = new MultiSurfaceType();
        multipolygonType.setSrsDimension(BigInteger.valueOf(2));
        multipolygonType.setSrsName(srsName);

        // Get the polygon for the multipolygon
        SurfacePropertyType polygonType = new SurfacePropertyType();
        // Polygons inside a multi-surface are always closed explicitly, whatever the caller wants
        // for a single polygon.
        polygonType.setAbstractSurface(polygonElement(polygon, system, srsName, true));
        multipolygonType.getSurfaceMember().add(polygonType);

        return factory.createMultiSurface(multipolygonType);
    }

    /**
     * Builds a GML LineString of a IPointColl
     *
     * @param linestring IPointColl
     * @param system     Coordinate system to use
     * @return LineString JAXBElement
     */
    public static JAXBElement<? extends AbstractGeometryType> lineStringElement(IPointColl linestring, ECoordRefSystem system, String srsName) {
        LineStringType lineStringType = new LineStringType();

        // Line strings are never closed, so the last point is not repeated.
        lineStringType.setPosList(positionList(linestring.getPointCollIterator(), system, false));
        lineStringType.setSrsDimension(BigInteger.valueOf(2));
        lineStringType.setSrsName(srsName);

        return factory.createLineString(lineStringType);
    }

    /**
     * Builds a GML MultiCurve of a IPointColl
     *
     * @param linestring IPointColl
     * @param system     Coordinate system to use
     * @return MultiCurve JAXBElement
     */
    public static JAXBElement<? extends MultiCurveType> multiCurveElement(IPointColl linestring, ECoordRefSystem system, String srsName) {
        MultiCurveType multilinestringType = new MultiCurveType();
        multilinestringType.setSrsDimension(BigInteger.valueOf(2));
        multilinestringType.setSrsName(srsName);

        // Get the LineString for the multiLineString
        LineStringType lineStringType = new LineStringType();
        // The member line string gets no srsName or dimension of its own; only the multi-curve
        // carries them.
        lineStringType.setPosList(positionList(linestring.getPointCollIterator(), system, false));
        CurvePropertyType lineType = new CurvePropertyType();
        lineType.setAbstractCurve(factory.createLineString(lineStringType));
        multilinestringType.getCurveMember().add(lineType);

        return factory.createMultiCurve(multilinestringType);
    }

    /**
     * Factory method to populate a CoordinateList type of the contained Lat/Lon values
     *
     * @param coordIter  Iterator of coordinate object
     * @param coordinate The coordinate reference system used by this type of GML export
     * @return CoordinateList type
     */
    static DirectPositionListType positionList(final Iterator<ICoordinate<Double>> coordIter, ECoordRefSystem coordinate, boolean closeRing) {
        DirectPositionListType coordinateList = new DirectPositionListType();
        List<Double> values = coordinateList.getValue();

        Double firstX = null;
        Double firstY = null;

        ECoordRefSystem currentSetting = coordinate;

        while (coordIter.hasNext()) {
            ICoordinate<Double> coord = coordIter.next();

            // The names are swapped on purpose: local x holds the input Y and local y holds the
            // input X, so the branches below read inverted.
            Double x = coord.getY();
            Double y = coord.getX();

            // Only the first coordinate is remembered; it is appended again at the end to close a
            // ring.
            if (firstX == null) {
                firstX = y;
                firstY = x;
            }

            // With XY this writes input X then Y; otherwise input Y then X. For (x=7, y=50), XY
            // gives 7 50 and YX gives 50 7.
            if (currentSetting == ECoordRefSystem.XY) {
                values.add(y);
                values.add(x);
            } else {
                values.add(x);
                values.add(y);
            }
        }

        // Closing only happens when at least one coordinate was read, so an empty iterator yields
        // an empty list even when closeRing is true.
        if (closeRing && firstX != null) {
            // The first point is written in the same axis order as the body, so for XY a ring
            // starting at (7, 50) ends with 7 50.
            if (currentSetting == ECoordRefSystem.XY) {
                values.add(firstX);
                values.add(firstY);
            } else {
                values.add(firstY);
                values.add(firstX);
            }
        }

        return coordinateList;
    }

    /**
     * Factory method to populate a DirectPositionType type with the contained Lat/Lon values
     *
     * @param coordIter Coordinate to place into object
     * @return DirectPositionType type
     */
    static DirectPositionType position(ICoordinate<Double> coordIter) {
        // Always writes Y then X, whatever coordinate system is in use.
        DirectPositionType position = new DirectPositionType();
        position.getValue().add(coordIter.getY());
        position.getValue().add(coordIter.getX());

        return position;
    }

    /**
     * Factory method to populate a DirectPositionType type with the contained Lat/Lon values
     *
     * @param coordIter Coordinate to place into object
     * @return DirectPositionType type
     */
    static DirectPositionType positionInSystem(ICoordinate<Double> coordIter, ECoordRefSystem system) {
        DirectPositionType position = new DirectPositionType();

        // Only YX swaps the axes; every other system value, including null, writes X first.
        if (ECoordRefSystem.YX.equals(system)) {
            position.getValue().add(coordIter.getY());
            position.getValue().add(coordIter.getX());
        } else {
            position.getValue().add(coordIter.getX());
            position.getValue().add(coordIter.getY());
        }


        return position;
    }

    /**
     * Generates a geometry element depending on the geometry type
     *
     * @param geometryType      GeometryType
     * @param coordinateCollection   Coordinates
     * @param coordinateList The coordinate system to use
     * @return JAXB Geometry element
     */
    public static JAXBElement<? extends AbstractGeometryType> geometryElement(GmlGeometryType geometryType, IPointColl coordinateCollection, String srsName, ECoordRefSystem coordinateList, Wfs_Service_Environment_List serverEnv) {
        // A known type whose collection has the wrong shape breaks out and returns null; only
        // types not listed here throw.
        switch (geometryType) {
            case GML_POINT:
                if (coordinateCollection instanceof IPointCollSinglepoint) {
                    return pointElement((IPointCollSinglepoint) coordinateCollection, coordinateList, srsName);
                }
                break;
            case GML_MULTIPOINT:
                if (coordinateCollection instanceof IPointCollMultipoint) {
                    return multiPointElement((IPointCollMultipoint) coordinateCollection, coordinateList, srsName);
                }
                break;
            case GML_MULTISURFACE:
            case GML_MULTIPOLYGON:
            case GML_GEOMETRY:
                // For an AGSSERVER environment no multi-surface is built and null is returned,
                // even for a matching polygon.
                if (coordinateCollection instanceof IPointCollPolygon && !isAgsServer(serverEnv)) {
                    return multiSurfaceElement((IPointCollPolygon) coordinateCollection, coordinateList, srsName);
                }
                break;
            case GML_SURFACEPROPERTY:
            case GML_POLYGON:
                if (coordinateCollection instanceof IPointCollPolygon) {
                    return polygonElement((IPointCollPolygon) coordinateCollection, coordinateList, srsName, true);
                }
                break;
            case GML_LINESTRINGPROPERTY:
            case GML_LINE:
                if (coordinateCollection instanceof IPointCollPolyline) {
                    return lineStringElement(coordinateCollection, coordinateList, srsName);
                }
                break;
            case GML_MULTICURVE:
            case GML_MULTILINESTRING:
                if (coordinateCollection instanceof IPointCollPolyline) {
                    return multiCurveElement(coordinateCollection, coordinateList, srsName);
                }
                break;
            default:
                throw new UncheckedException("WFS Editing not implemented for " + coordinateCollection, null, CLIENT_ERROR_CODE.GEOMETRY_TYPE_UNSUPPORTED);
        }
        // Callers must handle null when the geometry type and the collection class do not match.
        return null;
    }

    /**
     * Only AGSSERVER counts; a null environment gives false.
     */
    public static boolean isAgsServer(final Wfs_Service_Environment_List serverEnv) {
        return Wfs_Service_Environment_List.AGSSERVER.equals(serverEnv);
    }
}
