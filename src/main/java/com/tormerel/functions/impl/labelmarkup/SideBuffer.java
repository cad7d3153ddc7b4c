/*
 * Turns each geometry of a markup element into small triangular marker polygons laid along its
 * segments. buildSideBuffers walks consecutive coordinate pairs and takes each segment's unit
 * direction. For each enabled flag it builds a triangle sized from the label font and copies the
 * corners into a one-ring Type_Polygon, collecting all geometries' triangles into one list.
 */
package com.tormerel.functions.impl.labelmarkup;

import com.tormerel.comm.beans.esri.Array_Of_Coords;
import com.tormerel.comm.beans.esri.Array_Of_Double;
import com.tormerel.comm.beans.esri.Type_Geometry;
import com.tormerel.comm.beans.esri.Type_Polygon;
import com.tormerel.comm.beans.ssc.Type_Markup_Elements;
import com.tormerel.functions.geoserver.agsrest.GeometryRestUtil;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.geom.coordinate.CoordinateBuilder;
import com.tormerel.geom.coordinate.ECoordRefSystem;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.coordinate.IVector;
import com.tormerel.geom.coordinate.Vector;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollPolygon;
import com.tormerel.geom.pointcoll.PointCollPolygon;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class SideBuffer {

	private SideBuffer() {
	}
	
	/**
	 * Returns an empty list when neither flag is set or no geometry has two coordinates; each flag
	 * adds one triangle per segment, so n points yield up to 2(n-1) polygons.
	 */
	static List<Type_Geometry> buildSideBuffers(Type_Markup_Elements markupElements, double bufferLabelFont, boolean bufferLeft, boolean bufferRight) {
		List<Type_Geometry> buffers = new ArrayList<Type_Geometry>();

		for (Type_Geometry geom : markupElements.getGeometries()) {
			// build polygon geometries
			IPointColl pointColl = GeometryRestUtil.toPointColl(geom);

			// With bufferLabelFont 2 the triangle reaches 24 units along the segment and its base
			// spans 6 units to each side.
			double bufferLen = 12 * bufferLabelFont, bufferWidth = 3 * bufferLabelFont;

			Iterator<? extends ICoordinate> coordIter = null;
			// Polygons are walked through their drawable iterator, which needs the shared
			// RequestContext; other collections use plain point order.
			if (pointColl instanceof IPointCollPolygon) {
				coordIter = pointColl.getDrawablePointCollIterator(RequestContext.getInstance());
			} else {
				coordIter = pointColl.getPointCollIterator();
			}

			// Seeds the first segment's start; an empty collection makes next() throw
			// NoSuchElementException, and a single point never enters the loop.
			ICoordinate prevCoord = coordIter.next();

			while (coordIter.hasNext()) {
				ICoordinate coord = coordIter.next();

				// calculate unit vector of the line segment
				Vector vec = Vector.betweenCoords(prevCoord, coord);
				// (ux, uy) is the along-segment step and (-uy, ux) the perpendicular used to place
				// the base corners.
				IVector unit = vec.getUnitVector(ECoordRefSystem.XY);

				if (bufferLeft) {
					// create a triangular markup buffer at the start of the segment
					List<ICoordinate> buffCoords = new ArrayList<ICoordinate>();
					// Apex at the segment start, base stepping inward: for (0,0) to (100,0) with
					// font 2 the corners are (0,0), (24,6) and (24,-6).
					buffCoords.add(prevCoord);
					buffCoords.add(
							CoordinateBuilder
									.xy((Double) prevCoord.getX() + unit.getX() * bufferLen - unit.getY() * bufferWidth,
											(Double) prevCoord.getY() + unit.getY() * bufferLen + unit.getX() * bufferWidth)
									.build());
					buffCoords.add(
							CoordinateBuilder
									.xy((Double) prevCoord.getX() + unit.getX() * bufferLen + unit.getY() * bufferWidth,
											(Double) prevCoord.getY() + unit.getY() * bufferLen - unit.getX() * bufferWidth)
									.build());

					// Keeps the source spatial reference; the corners are then copied as [x, y]
					// pairs into one ring.
					IPointCollPolygon poly = PointCollPolygon.singlepart(buffCoords, pointColl.getSpatialReference());

					Array_Of_Coords coords = new Array_Of_Coords();
					Iterator<ICoordinate> polyCoordIter = poly.getPointCollIterator();

					while (polyCoordIter.hasNext()) {
						ICoordinate polyCoord = polyCoordIter.next();
						Array_Of_Double coordArr = new Array_Of_Double();
						coordArr.getDoubles().add((Double) polyCoord.getX());
						coordArr.getDoubles().add((Double) polyCoord.getY());

						coords.getPoints().add(coordArr);
					}

					Type_Polygon esrigeom = new Type_Polygon();
					esrigeom.getRings().add(coords);

					buffers.add(esrigeom);
				}

				if (bufferRight) {
					// create a triangular markup buffer at the end of the segment
					List<ICoordinate> buffCoords = new ArrayList<ICoordinate>();
					// Mirror of the start triangle with the apex at the segment end; the same
					// segment gives (100,0), (76,-6) and (76,6).
					buffCoords.add(coord);
					buffCoords.add(
							CoordinateBuilder
									.xy((Double) coord.getX() - unit.getX() * bufferLen + unit.getY() * bufferWidth,
											(Double) coord.getY() - unit.getY() * bufferLen - unit.getX() * bufferWidth)
									.build());
					buffCoords.add(
							CoordinateBuilder
									.xy((Double) coord.getX() - unit.getX() * bufferLen - unit.getY() * bufferWidth,
											(Double) coord.getY() - unit.getY() * bufferLen + unit.getX() * bufferWidth)
									.build());

					IPointCollPolygon poly = PointCollPolygon.singlepart(buffCoords, pointColl.getSpatialReference());

					Array_Of_Coords coords = new Array_Of_Coords();
					Iterator<ICoordinate> polyCoordIter = poly.getPointCollIterator();

					while (polyCoordIter.hasNext()) {
						ICoordinate polyCoord = polyCoordIter.next();
						Array_Of_Double coordArr = new Array_Of_Double();
						coordArr.getDoubles().add((Double) polyCoord.getX());
						coordArr.getDoubles().add((Double) polyCoord.getY());

						coords.getPoints().add(coordArr);
					}

					Type_Polygon esrigeom = new Type_Polygon();
					esrigeom.getRings().add(coords);

					buffers.add(esrigeom);
				}

				// The end point becomes the next start, so inner vertices get triangles from both
				// neighbouring segments when both flags are on.
				prevCoord = coord;
			}
		}
		return buffers;
	}

}
