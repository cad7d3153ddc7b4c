package com.tormerel.functions.geoserver.wfs.jaxb.describefeature;

import com.tormerel.geom.coordinate.ECoordRefSystem;
import com.tormerel.geom.pointcoll.IPointCollPolygon;
import com.tormerel.geom.pointcoll.PointCollPolygon;

import java.math.BigInteger;

import net.opengis.wfs.v_1_1_0.gml.v_3_1_1.AbstractRingPropertyType;
import net.opengis.wfs.v_1_1_0.gml.v_3_1_1.LinearRingType;
import net.opengis.wfs.v_1_1_0.gml.v_3_1_1.ObjectFactory;
import net.opengis.wfs.v_1_1_0.gml.v_3_1_1.PolygonType;

/**
 * Builds the interior polygon in a WFS Request.
 */
public class PolygonInteriorBuilder {
	/**
	 * Every polygon is written as two-dimensional.
	 */
	public static final int SRS_DIMENSION = 2;

	/**
	 * Constructor.
	 */
	private PolygonInteriorBuilder() {
		// empty on purpose
	}

	/**
	 * Convert to a PolygonType for interiors.
	 *
	 * @param polygon
	 *                              feature polygon
	 * @param propertySystem
	 *                              {@link ECoordRefSystem}
	 * @param srsName
	 *                              spatial reference system
	 * @param addClosing
	 *                              flag indicating whether the polygon should be
	 *                              closed
	 * @return PolygonType
	 */
	public static PolygonType toInteriorPolygonType(IPointCollPolygon polygon, ECoordRefSystem propertySystem,
			String srsName, boolean addClosing) {
		// As in the exterior builder, only the outer ring of the input is used as the interior
		// ring.
		IPointCollPolygon shape = PointCollPolygon.exterior(polygon);
		PolygonType geometry = new PolygonType();
		LinearRingType shapeHull = GmlGeometryBuilder.toLinearRingType(shape, propertySystem, addClosing, srsName);
		AbstractRingPropertyType ring = new AbstractRingPropertyType();
		ObjectFactory of = new ObjectFactory();
		ring.set_Ring(of.createLinearRing(shapeHull));
		// The ring is wrapped as innerBoundaryIs but stored in the exterior slot, because
		// PolygonType offers only setExterior.
		geometry.setExterior(of.createInnerBoundaryIs(ring));
		geometry.setSrsDimension(BigInteger.valueOf(SRS_DIMENSION));
		geometry.setSrsName(srsName);
		return geometry;
	}
}
