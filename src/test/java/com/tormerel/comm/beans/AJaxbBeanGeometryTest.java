package com.tormerel.comm.beans;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tormerel.comm.beans.esri.Feature;
import com.tormerel.comm.beans.esri.Type_Multipoint;
import com.tormerel.comm.beans.esri.Type_Point;
import com.tormerel.comm.beans.esri.Type_Polygon;
import com.tormerel.comm.beans.esri.Type_Polyline;
import com.tormerel.comm.beans.feat.Type_Response_Query_Features;
import com.tormerel.functions.geoserver.agsrest.GeometryRestUtil;
import com.tormerel.geom.coordinate.ECoordRefSystem;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollPolygon;
import com.tormerel.geom.pointcoll.IPointCollPolyline;

import java.util.List;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

/**
 * The geometry of a map server's feature arrives as the kind its JSON shows (x/y: point, points:
 * multipoint, paths: polyline, rings: polygon), so the geometry conversion reads it.
 */
class AJaxbBeanGeometryTest {

	@Test
	void aQueryAnswerKeepsTheKindOfEachGeometry() {
		String sr = "\"spatialReference\":{\"wkid\":102100}";
		JSONObject answer = new JSONObject("{\"objectIdFieldName\":\"OBJECTID\",\"features\":["
				+ "{\"attributes\":{\"OBJECTID\":1},\"geometry\":{\"x\":1821000,\"y\":6141000," + sr + "}},"
				+ "{\"attributes\":{\"OBJECTID\":2},\"geometry\":{\"points\":[[1821000,6141000],[1822000,6142000]]," + sr + "}},"
				+ "{\"attributes\":{\"OBJECTID\":3},\"geometry\":{\"paths\":[[[1821000,6141000],[1825000,6141000],[1825000,6145000]]]," + sr + "}},"
				+ "{\"attributes\":{\"OBJECTID\":4},\"geometry\":{\"rings\":[[[1821000,6141000],[1823000,6141000],[1823000,6143000],[1821000,6141000]]]," + sr + "}}]}");

		List<Feature> features = AJaxbBean.bindJO(null, null, Type_Response_Query_Features.class, answer).getFeatures().getFeatures();

		assertEquals(List.of(Type_Point.class, Type_Multipoint.class, Type_Polyline.class, Type_Polygon.class),
				features.stream().map(f -> f.getGeometry().getClass()).toList());
		IPointColl point = GeometryRestUtil.toPointColl(features.get(0).getGeometry());
		assertEquals(List.of(1821000.0, 6141000.0), List.of(point.getFirstNode().getX(), point.getFirstNode().getY()));
		assertEquals(2, GeometryRestUtil.toPointColl(features.get(1).getGeometry()).getPointCount());
		IPointColl line = GeometryRestUtil.toPointColl(features.get(2).getGeometry());
		assertTrue(line instanceof IPointCollPolyline, String.valueOf(line));
		assertEquals(8000, line.getLength(ECoordRefSystem.XY), 1e-6);
		IPointColl polygon = GeometryRestUtil.toPointColl(features.get(3).getGeometry());
		assertTrue(polygon instanceof IPointCollPolygon, String.valueOf(polygon));
		assertEquals(3857, polygon.getSpatialReference().getEPSGCode());
	}
}
