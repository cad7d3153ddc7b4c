/*
 * Writes GPX text into a JUnit temporary folder, parses it with GpxLoader and turns the result
 * into feature record sets with GpxRecordsetsBuilder. A 1.1 file with one waypoint and a two-point
 * track gives three layers in the order waypoints, track lines, track points. A 1.0 file with only
 * a route gives a single polyline layer. A KML file fails to parse with the unsupported-version
 * code. The assertions depend on this layer order and on attribute names with the gpx_ prefix.
 */
package com.tormerel.functions.geoserver.agsrest.map.gpx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tormerel.comm.beans.esri.Enum_Geometry_Type;
import com.tormerel.comm.beans.esri.Feature;
import com.tormerel.comm.beans.esri.Type_Gp_Value_Featurerecordset;
import com.tormerel.comm.util.CommBeansUtil;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Uploading a GPX file: the file is parsed (GPX 1.1, else 1.0) and turned into the feature record
 * sets the client shows as layers.
 */
class GpxLoaderTest {

	/**
	 * JUnit creates a new folder for each test and removes it afterwards, so files written by one
	 * test are not seen by another.
	 */
	@TempDir
	Path dir;

	/**
	 * Returns the written file, so it can be handed straight to the parser.
	 */
	private File write(String name, String xml) throws Exception {
		return Files.write(dir.resolve(name), xml.getBytes(StandardCharsets.UTF_8)).toFile();
	}

	@Test
	void gpxFileBecomesWaypointTrackAndTrackPointLayers() throws Exception {
		File gpx = write("walk.gpx", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<gpx version=\"1.1\" creator=\"test\" xmlns=\"http://www.topografix.com/GPX/1/1\">\n"
				+ " <wpt lat=\"47.0707\" lon=\"15.4395\"><ele>353</ele><name>Clock Tower</name></wpt>\n"
				+ " <trk><name>Morning walk</name><trkseg>\n"
				+ "  <trkpt lat=\"47.0700\" lon=\"15.4380\"><ele>350</ele></trkpt>\n"
				+ "  <trkpt lat=\"47.0710\" lon=\"15.4400\"><ele>360</ele></trkpt>\n"
				+ " </trkseg></trk>\n"
				+ "</gpx>\n");

		// Parsing and building are separate steps: parseGpxFile reads the file, and the builder
		// turns the parsed content into record sets.
		List<Type_Gp_Value_Featurerecordset> layers = new GpxRecordsetsBuilder(GpxLoader.parseGpxFile(gpx)).build().getRecordsets();

		// waypoints, tracks, track waypoints; no routes in the file, so no route layer
		assertEquals(3, layers.size());
		assertEquals(Enum_Geometry_Type.ESRI_GEOMETRY_POINT, layers.get(0).getGeometryType());
		assertEquals(Enum_Geometry_Type.ESRI_GEOMETRY_POLYLINE, layers.get(1).getGeometryType());
		assertEquals(Enum_Geometry_Type.ESRI_GEOMETRY_POINT, layers.get(2).getGeometryType());

		// The waypoint's name, latitude and longitude come back as gpx_ attributes in text form.
		// The coordinates are therefore parsed to doubles and compared with a tolerance.
		Feature waypoint = layers.get(0).getFeatures().getFeatures().get(0);
		assertEquals("Clock Tower", CommBeansUtil.getFeatureAttributeAsString(waypoint, "gpx_name"));
		assertEquals(47.0707, Double.parseDouble(CommBeansUtil.getFeatureAttributeAsString(waypoint, "gpx_lat")), 1e-9);
		assertEquals(15.4395, Double.parseDouble(CommBeansUtil.getFeatureAttributeAsString(waypoint, "gpx_lon")), 1e-9);
		assertTrue(waypoint.getGeometry() != null, "waypoint has a point geometry");

		// The two track points yield one line feature in the second layer and, separately, one
		// point feature each in the third layer: 1 and 2.
		assertEquals(1, layers.get(1).getFeatures().getFeatures().size(), "one track line");
		assertEquals(2, layers.get(2).getFeatures().getFeatures().size(), "one feature per track point");
	}

	@Test
	void gpx10FileWithARouteBecomesARouteLayer() throws Exception {
		File gpx = write("route.gpx", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<gpx version=\"1.0\" creator=\"test\" xmlns=\"http://www.topografix.com/GPX/1/0\">\n"
				+ " <rte><name>To the castle</name>\n"
				+ "  <rtept lat=\"47.0700\" lon=\"15.4380\"><name>Start</name></rtept>\n"
				+ "  <rtept lat=\"47.0740\" lon=\"15.4370\"><name>Castle</name></rtept>\n"
				+ " </rte>\n"
				+ "</gpx>\n");

		List<Type_Gp_Value_Featurerecordset> layers = new GpxRecordsetsBuilder(GpxLoader.parseGpxFile(gpx)).build().getRecordsets();

		// The file has no waypoints or tracks, and no layer is produced for them, so the count is
		// 1.
		assertEquals(1, layers.size(), "only the route layer");
		assertEquals(Enum_Geometry_Type.ESRI_GEOMETRY_POLYLINE, layers.get(0).getGeometryType());
		Feature route = layers.get(0).getFeatures().getFeatures().get(0);
		assertEquals("To the castle", CommBeansUtil.getFeatureAttributeAsString(route, "gpx_name"));
	}

	@Test
	void fileThatIsNoGpxIsRefusedAsUnsupportedVersion() throws Exception {
		// The file is well-formed XML but not GPX; parsing still fails, and it fails with the
		// version code that the assertion below expects.
		File notGpx = write("notes.gpx", "<?xml version=\"1.0\"?><kml xmlns=\"http://www.opengis.net/kml/2.2\"><Document/></kml>");

		UncheckedException e = assertThrows(UncheckedException.class, () -> GpxLoader.parseGpxFile(notGpx));
		assertTrue(e.isCode(CLIENT_ERROR_CODE.GPX_VERSION_NOT_SUPPORTED), e.getMessage());
	}
}
