package com.tormerel.functions.geoserver.wfs.jaxb.describefeature;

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

import net.opengis.wfs.v_1_1_0.gml.v_3_1_1.AbstractGeometryType;
import net.opengis.wfs.v_1_1_0.gml.v_3_1_1.AbstractRingPropertyType;
import net.opengis.wfs.v_1_1_0.gml.v_3_1_1.CoordinatesType;
import net.opengis.wfs.v_1_1_0.gml.v_3_1_1.EnvelopeType;
import net.opengis.wfs.v_1_1_0.gml.v_3_1_1.LineStringPropertyType;
import net.opengis.wfs.v_1_1_0.gml.v_3_1_1.LineStringType;
import net.opengis.wfs.v_1_1_0.gml.v_3_1_1.LinearRingType;
import net.opengis.wfs.v_1_1_0.gml.v_3_1_1.MultiLineStringType;
import net.opengis.wfs.v_1_1_0.gml.v_3_1_1.MultiPointType;
import net.opengis.wfs.v_1_1_0.gml.v_3_1_1.MultiPolygonType;
import net.opengis.wfs.v_1_1_0.gml.v_3_1_1.MultiSurfaceType;
import net.opengis.wfs.v_1_1_0.gml.v_3_1_1.ObjectFactory;
import net.opengis.wfs.v_1_1_0.gml.v_3_1_1.PointPropertyType;
import net.opengis.wfs.v_1_1_0.gml.v_3_1_1.PointType;
import net.opengis.wfs.v_1_1_0.gml.v_3_1_1.PolygonPropertyType;
import net.opengis.wfs.v_1_1_0.gml.v_3_1_1.PolygonType;
import net.opengis.wfs.v_1_1_0.gml.v_3_1_1.Pos;
import net.opengis.wfs.v_1_1_0.gml.v_3_1_1.PosList;
import net.opengis.wfs.v_1_1_0.gml.v_3_1_1.SurfacePropertyType;

import org.apache.commons.lang3.StringUtils;

/**
 * Builds GML Geometries for a WFS request.
 */
public class GmlGeometryBuilder {
	/**
	 * Constructor.
	 */
	private GmlGeometryBuilder() {
		// empty on purpose
	}

	/**
	 * Convert to GML Point.
	 *
	 * @param point
	 *            {@link IPointCollSinglepoint}
	 * @param propertySystem
	 *            {@link com.tormerel.geom.coordinate.ECoordRefSystem}
	 * @param srsName
	 *            Spatial Reference name
	 * @return Point type
	 */
	public static PointType toPointType(IPointCollSinglepoint point, ECoordRefSystem propertySystem, String srsName) {
		PointType gmlPoint = new PointType();
		gmlPoint.setSrsDimension(BigInteger.valueOf(2l));
		gmlPoint.setSrsName(srsName);
		Pos pos = toPosInSystem(point.getCoordinate(), propertySystem);
		pos.setSrsDimension(BigInteger.valueOf(2l));
		pos.setSrsName(srsName);
		gmlPoint.setPos(pos);
		// The point is written twice, as pos and as coordinates, and both use the same axis order.
		gmlPoint.setCoordinates(toCoordinatesType(propertySystem, point.getPointCollIterator(), false));
		return gmlPoint;
	}

	/**
	 * Convert to new Coordinates.
	 *
	 * @param system
	 *                      Lon-Lat? or Lat-Lon?
	 * @param coords
	 *                      Iterator for {@link ICoordinate}
	 * @param closeCollPoly
	 *                      if true, the polygon is closed
	 * @return Coordinates type
	 */
	static CoordinatesType toCoordinatesType(ECoordRefSystem system, Iterator<ICoordinate<Double>> coords,
			boolean closeCollPoly) {
		CoordinatesType coordinates = new CoordinatesType();
		String closingPosition = "";
		while (coords.hasNext()) {
			ICoordinate<Double> coord = coords.next();
			// Tuples are joined with "," and the axes within a tuple with a space, so points
			// (1,2),(3,4) in XY give "1.0 2.0,3.0 4.0".
			String previousCoords = StringUtils.isBlank(coordinates.getValue()) ? "" : coordinates.getValue() + ",";
			// Any system other than XY, including null, writes Y before X.
			if (ECoordRefSystem.XY.equals(system)) {
				coordinates.setValue(previousCoords + coord.getX() + " " + coord.getY());
			} else {
				coordinates.setValue(previousCoords + coord.getY() + " " + coord.getX());
			}
			// Only the first coordinate is remembered, so a closed ring repeats its starting point
			// at the end.
			if (closeCollPoly && "".equals(closingPosition)) {
				if (ECoordRefSystem.XY.equals(system)) {
					// The closing tuple is prefixed with ", " (comma and space), so closing the
					// example above gives "1.0 2.0,3.0 4.0, 1.0 2.0".
					closingPosition = ", " + coord.getX() + " " + coord.getY();
				} else {
					closingPosition = ", " + coord.getY() + " " + coord.getX();
				}
			}
		}

		// With no coordinates nothing is appended, and the value stays unset.
		if (closeCollPoly && !"".equals(closingPosition)) {
			coordinates.setValue(coordinates.getValue() + closingPosition);
		}
		return coordinates;
	}

	/**
	 * Convert to GML polygon type.
	 *
	 * @param polygon
	 *                              polygon feature to be converted
	 * @param propertySystem
	 *                              coordinate reference system
	 * @param srsName
	 *                              spatial reference system name
	 * @param addClosing
	 *                              boolean indicating whether the polygon must be
	 *                              closed
	 * @return PolygonType
	 */
	public static PolygonType toPolygonType(IPointCollPolygon polygon, ECoordRefSystem propertySystem, String srsName,
			boolean addClosing) {
		// Only the exterior ring is written; interior rings of the input do not appear in this
		// polygon.
		IPointCollPolygon shape = PointCollPolygon.exterior(polygon);
		PolygonType geometry = new PolygonType();
		LinearRingType shapeHull = toLinearRingType(shape, propertySystem, addClosing, srsName);
		AbstractRingPropertyType ring = new AbstractRingPropertyType();
		ObjectFactory of = new ObjectFactory();
		ring.set_Ring(of.createLinearRing(shapeHull));
		geometry.setExterior(of.createExterior(ring));
		geometry.setSrsDimension(BigInteger.valueOf(2l));
		geometry.setSrsName(srsName);
		return geometry;
	}

	/**
	 * Convert feature polygon to JAXB envelope type.
	 *
	 * @param polygon
	 *                        polygon feature to be converted
	 * @param systemOfFeature
	 *                        coordinate reference system
	 * @param srsName
	 *                        spatial reference system name
	 * @return EnvelopeType
	 */
	public static JAXBElement<EnvelopeType> toEnvelopeElement(IPointCollPolygon polygon,
			ECoordRefSystem systemOfFeature, String srsName) {
		ObjectFactory of3 = new ObjectFactory();
		EnvelopeSyn synEnvelope = polygon.getEnvelope();
		EnvelopeType envelope = of3.createEnvelopeType();
		ICoordinate minPos = synEnvelope.getMin();
		ICoordinate maxPos = synEnvelope.getMax();
		// Unlike the coordinates writers, only YX swaps the axes here; null or any other system
		// keeps X first.
		envelope.setLowerCorner(toPosInSystem(minPos, systemOfFeature));
		envelope.setUpperCorner(toPosInSystem(maxPos, systemOfFeature));
		envelope.setSrsDimension(BigInteger.valueOf(2l));
		envelope.setSrsName(srsName);
		return of3.createEnvelope(envelope);
	}

	/**
	 * Convert to LinearRingType.
	 *
	 * @param linPoly
	 *                             polygon
	 * @param propertySystem
	 *                             coordinate reference system
	 * @param addClosing
	 *                             indicates whether the polygon should be closed
	 * @param srsName
	 *                             spatial reference system
	 * @return LinearRingType
	 */
	public static LinearRingType toLinearRingType(IPointColl linPoly, ECoordRefSystem propertySystem,
			boolean addClosing, String srsName) {
		LinearRingType lrt = new LinearRingType();
		lrt.setPosList(toPosList(linPoly.getPointCollIterator(), propertySystem, addClosing));
		lrt.setSrsName(srsName);
		lrt.setSrsDimension(BigInteger.valueOf(2l));
		return lrt;
	}

	/**
	 * Convert to GML MultiSurfaceType.
	 *
	 * @param polygon
	 *                              polygon
	 * @param propertySystem
	 *                              coordinate reference system
	 * @param crsName
	 *                              srsName
	 * @return MultiSurfaceType
	 */
	public static MultiSurfaceType toMultiSurfaceType(IPointCollPolygon polygon, ECoordRefSystem propertySystem,
			String crsName) {
		MultiSurfaceType multiSurface = new MultiSurfaceType();
		multiSurface.setSrsDimension(BigInteger.valueOf(2l));
		multiSurface.setSrsName(crsName);
		SurfacePropertyType surfaceProp = new SurfacePropertyType();
		ObjectFactory of3 = new ObjectFactory();
		// The ring is always closed here, whatever the caller would pass to toPolygonType.
		surfaceProp.set_Surface(of3.createPolygon(toPolygonType(polygon, propertySystem, crsName, true)));
		multiSurface.getSurfaceMembers().add(surfaceProp);
		return multiSurface;
	}

	/**
	 * Convert to MultiPolygonType.
	 *
	 * @param polygon
	 *                              polygon
	 * @param propertySystem
	 *                              coordinate reference system
	 * @param crsName
	 *                              srsName
	 * @return MultiPolygonType
	 */
	public static MultiPolygonType toMultiPolygonType(IPointCollPolygon polygon, ECoordRefSystem propertySystem,
			String crsName) {
		MultiPolygonType multiPolygon = new MultiPolygonType();
		multiPolygon.setSrsDimension(BigInteger.valueOf(2l));
		multiPolygon.setSrsName(crsName);
		PolygonPropertyType polygonProp = new PolygonPropertyType();
		polygonProp.setPolygon(toPolygonType(polygon, propertySystem, crsName, true));
		multiPolygon.getPolygonMembers().add(polygonProp);
		return multiPolygon;
	}

	/**
	 * Convert to MultiPointType.
	 *
	 * @param point
	 *                              point
	 * @param propertySystem
	 *                              coordinate reference system
	 * @param crsName
	 *                              srsName
	 * @return MultiPointType
	 */
	public static MultiPointType toMultiPointType(IPointCollMultipoint point, ECoordRefSystem propertySystem,
			String crsName) {
		MultiPointType multiPoint = new MultiPointType();
		multiPoint.setSrsDimension(BigInteger.valueOf(2l));
		multiPoint.setSrsName(crsName);
		for (ICoordinate coord : point.getCoordinates()) {
			PointPropertyType pointProp = new PointPropertyType();
			// Each coordinate becomes its own point member, so an empty multipoint gives a
			// MultiPoint with no members.
			pointProp.setPoint(toPointType(PointCollPoint.singlepart(coord, null), propertySystem, crsName));
			multiPoint.getPointMembers().add(pointProp);
		}
		return multiPoint;
	}

	/**
	 * Convert to MultiLineStringType.
	 *
	 * @param polyline
	 *                              polyline line
	 * @param propertySystem
	 *                              coordinate reference system
	 * @param crsName
	 *                              srsName
	 * @return MultiLineStringType
	 */
	public static MultiLineStringType toMultiLineStringType(IPointColl polyline, ECoordRefSystem propertySystem,
			String crsName) {
		MultiLineStringType mlst = new MultiLineStringType();
		mlst.setSrsDimension(BigInteger.valueOf(2l));
		mlst.setSrsName(crsName);
		LineStringPropertyType multiLine = new LineStringPropertyType();
		// The whole polyline becomes a single member, so the MultiLineString always holds exactly
		// one line.
		multiLine.setLineString(toLineStringType(polyline, propertySystem, crsName));
		mlst.getLineStringMembers().add(multiLine);
		return mlst;
	}

	/**
	 * Convert to LineStringType.
	 *
	 * @param line
	 *                          polyline
	 * @param propertySystem
	 *                          coordinate reference system
	 * @param crsName
	 *                          srsName
	 * @return LineStringType
	 */
	public static LineStringType toLineStringType(IPointColl line, ECoordRefSystem propertySystem, String crsName) {
		LineStringType lst = new LineStringType();
		// The geometry is written both as posList and as coordinates; the iterator is fetched
		// twice because the first pass consumes it.
		lst.setPosList(toPosList(line.getPointCollIterator(), propertySystem, false));
		lst.setSrsDimension(BigInteger.valueOf(2l));
		lst.setSrsName(crsName);
		lst.setCoordinates(toCoordinatesType(propertySystem, line.getPointCollIterator(), false));
		return lst;
	}

	/**
	 * Convert to PosList.
	 *
	 * @param coords
	 *                        List of coordinates
	 * @param propertySystem
	 *                        coordinate reference system
	 * @param closeCollPoly
	 *                        indicates whether the polygon should be closed
	 * @return PosList
	 */
	static PosList toPosList(Iterator<ICoordinate<Double>> coords, ECoordRefSystem propertySystem,
			boolean closeCollPoly) {
		PosList posList = new PosList();
		List<Double> doubles = posList.getValues();
		// lastX/lastY keep the first coordinate, not the last, and are used to close the ring.
		Double lastX = null, lastY = null;
		ECoordRefSystem system = propertySystem;

		while (coords.hasNext()) {
			ICoordinate<Double> coord = coords.next();

			Double y = coord.getY();
			Double x = coord.getX();

			if (null == lastX) {
				lastX = x;
				lastY = y;
			}

			// Only XY keeps X first; YX, null or any other value writes Y before X.
			if (system == ECoordRefSystem.XY) {
				doubles.add(x);
				doubles.add(y);
			} else {
				doubles.add(y);
				doubles.add(x);
			}
		}

		// Closing appends the first point again, so the triangle (0,0),(1,0),(0,1) in XY becomes
		// 0,0,1,0,0,1,0,0. No coordinates means no closing pair.
		if (closeCollPoly && null != lastX) {
			if (system == ECoordRefSystem.XY) {
				doubles.add(lastX);
				doubles.add(lastY);
			} else {
				doubles.add(lastY);
				doubles.add(lastX);
			}
		}
		return posList;
	}

	/**
	 * Convert to Pos.
	 *
	 * @param geom
	 *                     Coordinate
	 * @return Pos
	 */
	static Pos toPos(ICoordinate<Double> geom) {
		// This method always writes Y before X and ignores any coordinate system.
		Pos pos = new Pos();
		pos.getValues().add(geom.getY());
		pos.getValues().add(geom.getX());
		return pos;
	}

	/**
	 * Parse to Pos.
	 *
	 * @param coord
	 *                     {@link ICoordinate}
	 * @param system
	 *                     {@link com.tormerel.geom.coordinate.ECoordRefSystem}
	 * @return Pos
	 */
	static Pos toPosInSystem(ICoordinate<Double> coord, ECoordRefSystem system) {
		Pos pos = new Pos();
		// Only YX swaps the axes; XY, null and any other system keep X first.
		if (ECoordRefSystem.YX.equals(system)) {
			pos.getValues().add(coord.getY());
			pos.getValues().add(coord.getX());
		} else {
			pos.getValues().add(coord.getX());
			pos.getValues().add(coord.getY());
		}
		return pos;
	}

	/**
	 * Converts the shape representation to an abstract GML geometry XML.
	 *
	 * @param gmlGeometryType
	 *                                GML Geometry Type {@link GmlGeometryType}
	 * @param polygon
	 *                                {@link IPointColl}
	 * @param srsName
	 *                                Spatial Reference Name
	 * @param propertyNameSystem
	 *                                Coordinate Reference System
	 * @return JAXBElement of reference system
	 */
	public static JAXBElement<? extends AbstractGeometryType> toGeometryElement(GmlGeometryType gmlGeometryType,
			IPointColl polygon, String srsName, ECoordRefSystem propertyNameSystem) {
		JAXBElement<? extends AbstractGeometryType> gmlGeometry;
		ObjectFactory of = new ObjectFactory();
		// Both the runtime type of the geometry and the requested GML type must match. Any other
		// pairing, including a null geometry, ends in the exception below.
		if (polygon instanceof IPointCollSinglepoint && GmlGeometryType.GML_POINT.equals(gmlGeometryType)) {
			gmlGeometry = of.createPoint(
					GmlGeometryBuilder.toPointType((IPointCollSinglepoint) polygon, propertyNameSystem, srsName));
		} else if (polygon instanceof IPointCollMultipoint && GmlGeometryType.GML_MULTIPOINT.equals(gmlGeometryType)) {
			gmlGeometry = of.createMultiPoint(
					GmlGeometryBuilder.toMultiPointType((IPointCollMultipoint) polygon, propertyNameSystem, srsName));
		} else if (polygon instanceof IPointCollPolygon
				&& (GmlGeometryType.GML_MULTISURFACE.equals(gmlGeometryType)
						|| GmlGeometryType.GML_GEOMETRY.equals(gmlGeometryType))) {
			gmlGeometry = of.createMultiSurface(GmlGeometryBuilder.toMultiSurfaceType((IPointCollPolygon) polygon,
					propertyNameSystem, srsName));
		} else if (polygon instanceof IPointCollPolygon && GmlGeometryType.GML_MULTIPOLYGON.equals(gmlGeometryType)) {
			gmlGeometry = of.createMultiPolygon(GmlGeometryBuilder.toMultiPolygonType((IPointCollPolygon) polygon,
					propertyNameSystem, srsName));
		} else if (polygon instanceof IPointCollPolygon
				&& (GmlGeometryType.GML_POLYGON.equals(gmlGeometryType)
						|| GmlGeometryType.GML_SURFACEPROPERTY.equals(gmlGeometryType))) {
			gmlGeometry = of.createPolygon(
					GmlGeometryBuilder.toPolygonType((IPointCollPolygon) polygon, propertyNameSystem, srsName, true));
		} else if (polygon instanceof IPointCollPolyline && GmlGeometryType.GML_MULTICURVE.equals(gmlGeometryType)) {
			// A MultiCurve request is answered with a single LineString, the same as GML_LINE.
			gmlGeometry = of.createLineString(
					GmlGeometryBuilder.toLineStringType(polygon, propertyNameSystem, srsName));
		} else if (polygon instanceof IPointCollPolyline
				&& (GmlGeometryType.GML_LINE.equals(gmlGeometryType)
						|| GmlGeometryType.GML_LINESTRINGPROPERTY.equals(gmlGeometryType))) {
			gmlGeometry = of.createLineString(
					GmlGeometryBuilder.toLineStringType(polygon, propertyNameSystem, srsName));
		} else if (polygon instanceof IPointCollPolyline && GmlGeometryType.GML_MULTILINESTRING.equals(gmlGeometryType)) {
			gmlGeometry = of.createMultiLineString(GmlGeometryBuilder.toMultiLineStringType(polygon, propertyNameSystem,
					srsName));
		} else {
			// A null or unsupported pairing is reported to the client as
			// GEOMETRY_TYPE_UNSUPPORTED.
			throw new UncheckedException("WFS Editing not implemented for " + polygon, null,
					CLIENT_ERROR_CODE.GEOMETRY_TYPE_UNSUPPORTED);
		}
		return gmlGeometry;
	}
}
