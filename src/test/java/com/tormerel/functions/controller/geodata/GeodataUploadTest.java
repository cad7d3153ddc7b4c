package com.tormerel.functions.controller.geodata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.linuxense.javadbf.DBFDataType;
import com.linuxense.javadbf.DBFField;
import com.linuxense.javadbf.DBFWriter;
import com.tormerel.comm.beans.wocomm_cs.SYN_CS_Client;
import com.tormerel.core.connectivity.request.RequestXml;
import com.tormerel.core.modelandview.ModelAndViewHolder;
import com.tormerel.core.project.TestProjectSession;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.controller.image.ImageExporterTest;
import com.tormerel.gui5.ribbon.RibbonQueryHandler;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

/**
 * Geodata uploads on the shipped project (TestProjectSession: behind the licence, on the map server stand-in): files
 * made here posted as the client posts them, read as the program reads them, the layers made of them on the print
 * site's upload workspace (its ssc Upload), drawn by the print service, the KML file's table of contents from the client, both
 * removed again; a DXF
 * drawing's layers, a DWG refused, the upload tool in the toolbar (validated by the print site's publisher); a file taken by an
 * edit layer's file field, a geotagged photo made a place.
 */
public class GeodataUploadTest {

	private static String xml(ModelAndViewHolder answer) {
		return RequestXml.toXml((SYN_CS_Client) answer.getModelObject());
	}

	/** A zipped point shapefile (.shp, .shx, .dbf with a NAME field), with the .prj of the well-known text unless it is null. */
	public static byte[] shapefile(String name, String prj, double[][] points, String... names) {
		ByteBuffer shp = ByteBuffer.allocate(100 + points.length * 28);
		ByteBuffer shx = ByteBuffer.allocate(100 + points.length * 8);
		for (ByteBuffer b : new ByteBuffer[] { shp, shx }) {
			b.order(ByteOrder.BIG_ENDIAN).putInt(0, 9994).putInt(24, b.capacity() / 2);
			b.order(ByteOrder.LITTLE_ENDIAN).putInt(28, 1000).putInt(32, 1);
		}
		for (int i = 0; i < points.length; i++) {
			shx.order(ByteOrder.BIG_ENDIAN).putInt(100 + i * 8, (100 + i * 28) / 2).putInt(104 + i * 8, 10);
			shp.order(ByteOrder.BIG_ENDIAN).putInt(100 + i * 28, i + 1).putInt(104 + i * 28, 10);
			shp.order(ByteOrder.LITTLE_ENDIAN).putInt(108 + i * 28, 1).putDouble(112 + i * 28, points[i][0]).putDouble(120 + i * 28, points[i][1]);
		}
		ByteArrayOutputStream dbf = new ByteArrayOutputStream();
		DBFWriter writer = new DBFWriter(dbf);
		writer.setFields(new DBFField[] { new DBFField("NAME", DBFDataType.CHARACTER, 20) });
		for (String n : names) {
			writer.addRecord(new Object[] { n });
		}
		writer.close();
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(zip)) {
			for (Object[] entry : new Object[][] { { ".shp", shp.array() }, { ".shx", shx.array() }, { ".dbf", dbf.toByteArray() },
					{ ".prj", prj == null ? null : prj.getBytes(StandardCharsets.US_ASCII) } }) {
				if (entry[1] != null) {
					out.putNextEntry(new ZipEntry(name + entry[0]));
					out.write((byte[]) entry[1]);
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return zip.toByteArray();
	}

	/** A small JPEG with the GPS position (EXIF) of the longitude and latitude, in degrees, minutes and seconds. */
	private static byte[] geotaggedJpeg(int[] lat, int latSeconds10000, int[] lon, int lonSeconds10000) throws IOException {
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
		// TIFF (big endian): IFD0 with the GPS IFD's offset, the GPS IFD (latitude and longitude with their references), their rationals
		ByteBuffer tiff = ByteBuffer.allocate(128).putShort((short) 0x4d4d).putShort((short) 42).putInt(8);
		tiff.putShort((short) 1).putShort((short) 0x8825).putShort((short) 4).putInt(1).putInt(26).putInt(0);
		tiff.putShort((short) 4);
		tiff.putShort((short) 1).putShort((short) 2).putInt(2).put(new byte[] { 'N', 0, 0, 0 });
		tiff.putShort((short) 2).putShort((short) 5).putInt(3).putInt(80);
		tiff.putShort((short) 3).putShort((short) 2).putInt(2).put(new byte[] { 'E', 0, 0, 0 });
		tiff.putShort((short) 4).putShort((short) 5).putInt(3).putInt(104).putInt(0);
		tiff.putInt(lat[0]).putInt(1).putInt(lat[1]).putInt(1).putInt(latSeconds10000).putInt(10000);
		tiff.putInt(lon[0]).putInt(1).putInt(lon[1]).putInt(1).putInt(lonSeconds10000).putInt(10000);
		byte[] exif = ByteBuffer.allocate(10 + 128).putShort((short) 0xffe1).putShort((short) (2 + 6 + 128)).put("Exif\0\0".getBytes(StandardCharsets.US_ASCII))
				.put(tiff.array()).array();
		byte[] image = jpeg.toByteArray();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(image, 0, 2);
		out.write(exif);
		out.write(image, 2, image.length - 2);
		return out.toByteArray();
	}

	/** The attributes and point of the feature of the stand-in's places (its feature service), by OBJECTID. */
	private static String place(int objectId) throws IOException {
		URL url = new URL("http://localhost:" + TestProjectSession.getMapServerPort() + "/arcgis/rest/services/Demo/FeatureServer/0/query?f=json&outFields=*&where=OBJECTID%3D"
				+ objectId);
		try (InputStream in = url.openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** The id of the uploaded layer with the label among the layers to select (the tool state of the TOC's answer). */
	private static String layer(String toc, String label) {
		return toc.replaceAll("(?s).*<label>" + label + "</label>\\s*<value>(demo_dynamic_\\d+)</value>.*", "$1");
	}

	/** The map's projection (trtooprj) given to an upload that waits for one. */
	private static String projected(TestProjectSession session, int id, String upload) {
		return xml(session.request("request_id=" + id + "|serveraction=SET_PROJECTION_GEODATA|id_projection=trtooprj|layerid="
				+ upload.replaceAll("(?s).*layerid=\"([^\"]*)\".*", "$1")));
	}

	/** The map of the uploads alone: the demo services hidden, the print service draws the uploads. */
	private static BufferedImage uploadsAlone(TestProjectSession session, int id) throws Exception {
		session.request("request_id=" + id + "|serveraction=SET_TOC_STATECHANGE|id=demo_map|visibility=false");
		session.request("request_id=" + (id + 1) + "|serveraction=SET_TOC_STATECHANGE|id=demo_tiles|visibility=false");
		return image(session, id + 2);
	}

	private static BufferedImage image(TestProjectSession session, int id) throws Exception {
		return ImageExporterTest.image(xml(session.request("request_id=" + id + "|serveraction=GET_IMAGE|width_px=400|height_px=300"
				+ "|xmin=1820500|ymin=6140500|xmax=1829500|ymax=6149000")), null);
	}

	@Test
	void uploadedFilesBecomeLayersThatAreDrawnAndQueried() throws Exception {
		try (TestProjectSession session = TestProjectSession.open()) {
			// a GPX track of two points (the map's 1822500 6143000 and 1826000 6141500)
			String gpx = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<gpx version=\"1.1\" creator=\"test\" xmlns=\"http://www.topografix.com/GPX/1/1\">"
					+ "<trk><name>Walk</name><trkseg><trkpt lat=\"48.216807\" lon=\"16.371796\"/><trkpt lat=\"48.207828\" lon=\"16.403237\"/>"
					+ "</trkseg></trk></gpx>\n";
			String track = xml(session.upload("request_id=1|serveraction=UPLOAD_GEODATA|upload_name=Walk", "walk.gpx", "application/xml",
					gpx.getBytes(StandardCharsets.UTF_8)));
			// a point shapefile without .prj waits for its projection, which the map's (trtooprj) gives
			String wells = xml(session.upload("request_id=2|serveraction=UPLOAD_GEODATA", "wells.zip", "application/zip",
					shapefile("wells", null, new double[][] { { 1823000, 6144000 }, { 1827000, 6146000 } }, "North Well", "East Well")));
			String projected = projected(session, 3, wells);
			// the print service draws the track and the wells
			BufferedImage map = uploadsAlone(session, 10);
			// a KML file is kept for the client, which sends its table of contents back
			String kml = xml(session.upload("request_id=4|serveraction=UPLOAD_GEODATA", "route.kml", "application/vnd.google-earth.kml+xml",
					("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<kml xmlns=\"http://www.opengis.net/kml/2.2\"><Document><Placemark><name>Route</name>"
							+ "<LineString><coordinates>16.36,48.21 16.39,48.22</coordinates></LineString></Placemark></Document></kml>\n")
							.getBytes(StandardCharsets.UTF_8)));
			String kmlToc = xml(session.request("request_id=5|serveraction=SET_KML_TOC|layerid=" + kml.replaceAll("(?s).*layerid=\"([^\"]*)\".*", "$1")
					+ "|kml_layers=[{\"id\":\"upload_101\",\"label\":\"Route\",\"geometryType\":\"polyline\","
					+ "\"extent\":{\"xmin\":1821000,\"ymin\":6140000,\"xmax\":1824000,\"ymax\":6141500}}]"));
			// the KML file is drawn by the client: the server's image still draws the uploads
			BufferedImage afterKml = image(session, 13);
			String toc = xml(session.request("request_id=6|serveraction=GET_TOC_STATE|x=1825000|y=6144750|scale=100000"));
			// the services for the client: the print site's upload workspace (its SOE) beside the KML file's, which takes its mode's timeout
			String collection = xml(session.request("request_id=14|serveraction=GET_SERVICE_COLLECTION|x=1825000|y=6144750|scale=100000|width_px=400|height_px=300"));
			String trackPoints = xml(session.request("request_id=7|serveraction=GET_RESULTS|subaction=get results identify|selection_type=new"
					+ "|layerid=" + layer(toc, "\\(track waypoints\\)") + "|geometry=1825990 6141490;1826010 6141490;1826010 6141510;1825990 6141510;|type=polygon|scale=30000"));
			String well = xml(session.request("request_id=8|serveraction=GET_RESULTS|subaction=get results identify|selection_type=new"
					+ "|layerid=" + layer(toc, "wells") + "|geometry=1827000 6146000;|type=point|scale=30000"));

			// the GPX track's group (of the track and its points), the shapefile's layer, the KML file's group and its layer from the client's TOC
			assertTrue(track.matches("(?s).*<COMPLETE_GEODATA xmax=\"1825999\\.\\d+\" xmin=\"1822499\\.\\d+\" ymax=\"6142999\\.\\d+\" ymin=\"6141499\\.\\d+\">"
					+ "\\s*<QUERYLAYER_GEODATA query_id=\"\\d+\" query_name=\"\\(tracks\\)\"/>\\s*<QUERYLAYER_GEODATA query_id=\"\\d+\" query_name=\"\\(track waypoints\\)\"/>.*")
					&& wells.contains("<INCOMPLETE_GEODATA layerid=") && projected.matches("(?s).*<COMPLETE_GEODATA xmax=\"1827000\\.0\" xmin=\"1823000\\.0\" "
							+ "ymax=\"6146000\\.0\" ymin=\"6144000\\.0\">\\s*<QUERYLAYER_GEODATA query_id=\"\\d+\" query_name=\"wells\"/>.*"), track + wells + projected);
			// the East Well's pixel (of 28.3 m, the extent widened to 4:3) and the track's in their orange
			assertEquals(new Color(230, 120, 0), new Color(map.getRGB(270, 106)));
			assertTrue(ImageExporterTest.count(map, 0) > 200, "the track and the points");
			assertEquals(new Color(230, 120, 0), new Color(afterKml.getRGB(270, 106)));
			assertTrue(kml.matches("(?s).*<INCOMPLETE_GEODATA kml_file_url=\"[^\"]*_route\\.kml\" layerid=\"upload_\\d+\"/>.*"), kml);
			assertTrue(kmlToc.contains("<COMPLETE_GEODATA xmax=\"1824000.0\" xmin=\"1821000.0\" ymax=\"6141500.0\" ymin=\"6140000.0\"/>"), kmlToc);
			assertTrue(collection.matches("(?s).*<SERVICE [^>]*endpoint_id=\"upload\"[^>]*timeout=\"60000\".*")
					&& collection.matches("(?s).*<SERVICE [^>]*category=\"mapsoe\"[^>]*endpoint_id=\"demo_dynamic\".*"), collection);
			assertTrue(toc.matches("(?s).*label=\"Walk\"[^>]*>\\s*<TOC_5_NODE [^>]*geometry_type=\"line\".*") && toc.contains("label=\"wells\"")
					&& toc.matches("(?s).*syn_type=\"service_config_kml\".*id=\"upload_101\".*label=\"Route\".*"), toc);
			// the features are read back from the print site's upload workspace: a point of the track, a well
			assertTrue(trackPoints.contains("jsxtext=\"(track waypoints) (1)\"") && trackPoints.contains("jsxtext=\"Walk\" syn_centroid=\"1825999.99"),
					trackPoints);
			assertTrue(well.contains("jsxtext=\"wells (1)\"") && well.contains("jsxtext=\"East Well\" syn_centroid=\"1827000.0 6146000.0\""), well);
			// the KML layer and the wells are removed, from the TOC and the map
			String kmlRemoved = xml(session.request("request_id=15|serveraction=GET_REMOVE_LAYER|id=" + kml.replaceAll("(?s).*layerid=\"([^\"]*)\".*", "$1")));
			String wellsRemoved = xml(session.request("request_id=16|serveraction=GET_REMOVE_LAYER|id=" + layer(toc, "wells")));
			String tocAfter = xml(session.request("request_id=17|serveraction=GET_TOC_STATE|x=1825000|y=6144750|scale=100000"));
			assertTrue(kmlRemoved.contains("action=\"content_remove\"") && wellsRemoved.contains("<REMOVE_LAYER "), kmlRemoved + wellsRemoved);
			assertTrue(!tocAfter.contains("label=\"Route\"") && !tocAfter.contains("label=\"wells\"") && tocAfter.contains("label=\"Walk\""), tocAfter);
			assertNotEquals(new Color(230, 120, 0), new Color(image(session, 18).getRGB(270, 106)), "the East Well is no longer drawn");
			// a CSV file is no geodata upload
			UncheckedException csv = assertThrows(UncheckedException.class, () -> session.upload("request_id=9|serveraction=UPLOAD_GEODATA",
					"wells.csv", "text/csv", "X;Y\n1823000;6144000\n".getBytes(StandardCharsets.UTF_8)));
			assertTrue(csv.isCode(CLIENT_ERROR_CODE.INVALID_MIME_TYPE_UPLOAD_GEODATA), csv.toString());
		}
	}

	@Test
	void aShapefileWhoseNameHoldsParenthesesIsRead() {
		try (TestProjectSession session = TestProjectSession.open()) {
			// as a browser names a second download of the same file
			String wells = xml(session.upload("request_id=1|serveraction=UPLOAD_GEODATA", "wells (2).zip", "application/zip",
					shapefile("wells (2)", null, new double[][] { { 1823000, 6144000 } }, "North Well")));
			assertTrue(wells.contains("<INCOMPLETE_GEODATA layerid="), wells);
		}
	}

	@Test
	void aDxfDrawingBecomesLayersADwgIsRefusedAndTheToolbarHoldsTheUploadTool() throws Exception {
		try (TestProjectSession session = TestProjectSession.open()) {
			// a DXF drawing (its ENTITIES: two points, a line) without projection, which the map's (trtooprj) gives
			String dxf = "0\nSECTION\n2\nENTITIES\n0\nPOINT\n8\nWells\n10\n1823000\n20\n6144000\n0\nPOINT\n8\nWells\n10\n1827000\n20\n6146000\n"
					+ "0\nLINE\n8\nPipes\n10\n1823000\n20\n6144000\n11\n1827000\n21\n6146000\n0\nENDSEC\n0\nEOF\n";
			String plan = xml(session.upload("request_id=1|serveraction=UPLOAD_GEODATA", "plan.dxf", "application/dxf", dxf.getBytes(StandardCharsets.US_ASCII)));
			String projected = projected(session, 2, plan);
			BufferedImage map = uploadsAlone(session, 3);
			String toc = xml(session.request("request_id=6|serveraction=GET_TOC_STATE|x=1825000|y=6144750|scale=100000"));
			String pipe = xml(session.request("request_id=7|serveraction=GET_RESULTS|subaction=get results identify|selection_type=new"
					+ "|layerid=" + layer(toc, "plan Polyline") + "|geometry=1825000 6145000;|type=point|scale=30000"));
			// a DWG drawing, the real server's format, the stand-in refuses
			String dwg = xml(session.upload("request_id=8|serveraction=UPLOAD_GEODATA", "plan.dwg", "application/acad", "AC1032".getBytes(StandardCharsets.US_ASCII)));

			assertTrue(projected.matches("(?s).*<COMPLETE_GEODATA xmax=\"1827000\\.0\" xmin=\"1823000\\.0\" ymax=\"6146000\\.0\" ymin=\"6144000\\.0\">"
					+ "\\s*<QUERYLAYER_GEODATA query_id=\"\\d+\" query_name=\"plan Point\"/>\\s*<QUERYLAYER_GEODATA query_id=\"\\d+\" query_name=\"plan Polyline\"/>.*"), projected);
			// the east point's pixel and the line's middle in their orange
			assertEquals(new Color(230, 120, 0), new Color(map.getRGB(270, 106)));
			assertEquals(new Color(230, 120, 0), new Color(map.getRGB(200, 141)));
			assertTrue(pipe.contains("jsxtext=\"plan Polyline (1)\"") && pipe.contains("jsxtext=\"Pipes\""), pipe);
			assertTrue(dwg.contains("SERVER.ERROR.UPLOAD_GEODATA_FAILED"), dwg);
			// the session's toolbar (the GUI's ribbons) holds the upload tool: the print site validated its upload with the publisher
			String ribbons = new RibbonQueryHandler().buildRibbons(null, null, null).toJSON();
			assertTrue(ribbons.contains("\"id_tool\":\"upload\""), ribbons);
		}
	}

	@Test
	void aFileFieldTakesAnUploadAndAGeotaggedJpegBecomesAPlace() throws IOException {
		try (TestProjectSession session = TestProjectSession.open()) {
			// the places' DOCUMENT field takes files (FILE_UPLOAD: its save path, txt files)
			String document = xml(session.upload("request_id=1|serveraction=UPLOAD_EDIT|layerid=edit_places|featureid=3|keyname=DOCUMENT",
					"notes.txt", "text/plain", "Market days: Tuesday and Friday.".getBytes(StandardCharsets.UTF_8)));
			String stored = document.replaceAll("(?s).*keyvalue=\"([^\"]*)\".*", "$1");
			// a photo taken at 48 13' 0.5052" N, 16 22' 18.4656" E (the map's 1822500 6143000)
			String photo = xml(session.upload("request_id=2|serveraction=UPLOAD_GEOTAGGEDIMAGES", "market.jpg", "image/jpeg",
					geotaggedJpeg(new int[] { 48, 13 }, 5052, new int[] { 16, 22 }, 184656)));
			int created = Integer.parseInt(photo.replaceAll("(?s).*<CREATE_FEATURE featureid=\"(\\d+)\".*", "$1"));

			assertTrue(document.matches("(?s).*<COMPLETE_EDIT featureid=\"3\" keyname=\"DOCUMENT\" keyvalue=\"notes_\\d{8}_\\d{6}\\.txt\" layerid=\"edit_places\" success=\"true\"/>.*"),
					document);
			assertTrue(Files.readString(Path.of("target", stored)).equals("Market days: Tuesday and Friday.") && place(3).contains("\"DOCUMENT\":\"" + stored + "\""),
					place(3));
			// the new place: the photo's name and its stored file, at its position
			String place = place(created);
			assertTrue(place.contains("\"NAME\":\"market.jpg\"") && place.matches("(?s).*\"DOCUMENT\":\"[^\"]+\\.jpg\".*")
					&& place.matches("(?s).*\"x\":182250\\d\\.\\d+,\"y\":614300\\d\\.\\d+.*|(?s).*\"x\":182249\\d\\.\\d+,\"y\":614299\\d\\.\\d+.*"), place);
			// a name of more dots keeps its inner ones in the stored name
			String dotted = xml(session.upload("request_id=3|serveraction=UPLOAD_EDIT|layerid=edit_places|featureid=3|keyname=DOCUMENT",
					"notes.v2.txt", "text/plain", "Market days: Tuesday.".getBytes(StandardCharsets.UTF_8)));
			assertTrue(dotted.matches("(?s).*keyvalue=\"notes\\.v2_\\d{8}_\\d{6}\\.txt\".*"), dotted);
		}
	}
}
