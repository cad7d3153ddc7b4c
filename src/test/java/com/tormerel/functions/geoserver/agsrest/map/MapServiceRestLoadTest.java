package com.tormerel.functions.geoserver.agsrest.map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.tormerel.core.application.Application;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueList;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.agsrest.DefaultServiceFactory;
import com.tormerel.functions.geoserver.agsrest.layer.FeatureLayerRest;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * An ArcGIS REST map service added by its URL (as AgsRestServiceHandler does) against a local
 * server: the service description, layers and legend are read and the service is connected; a
 * server that asks for a token or answers an error leaves it unconnected with the reason; the
 * value list of a layer field (the query form's choices) is read with a distinct-values query; a description
 * that comes slowly (over a second) is still read.
 */
class MapServiceRestLoadTest {

	private static final String SR = "\"spatialReference\":{\"wkid\":31256}";
	private static final String MAP_SERVER = "{\"currentVersion\":10.81,\"mapName\":\"Roads\",\"units\":\"esriMeters\"," + SR + ","
			+ "\"fullExtent\":{\"xmin\":0,\"ymin\":0,\"xmax\":100,\"ymax\":50," + SR + "},"
			+ "\"initialExtent\":{\"xmin\":10,\"ymin\":10,\"xmax\":20,\"ymax\":20," + SR + "},"
			+ "\"layers\":[{\"id\":0,\"name\":\"Streets\",\"parentLayerId\":-1,\"defaultVisibility\":true,\"minScale\":0,\"maxScale\":0}],"
			+ "\"supportedImageFormatTypes\":\"PNG32,JPG\",\"capabilities\":\"Map,Query,Data\",\"maxRecordCount\":1000,"
			+ "\"maxImageWidth\":4096,\"maxImageHeight\":4096}";
	private static final String LAYERS = "{\"layers\":[{\"id\":0,\"name\":\"Streets\",\"type\":\"Feature Layer\",\"geometryType\":\"esriGeometryPolyline\","
			+ "\"supportsAdvancedQueries\":true,\"advancedQueryCapabilities\":{\"supportsDistinct\":true,\"supportsOrderBy\":true},"
			+ "\"fields\":[{\"name\":\"OBJECTID\",\"type\":\"esriFieldTypeOID\",\"alias\":\"OBJECTID\"},"
			+ "{\"name\":\"NAME\",\"type\":\"esriFieldTypeString\",\"alias\":\"Name\",\"length\":50}]}],\"tables\":[]}";
	private static final String LEGEND = "{\"layers\":[{\"layerId\":0,\"layerName\":\"Streets\",\"legend\":[]}]}";
	/** A stand-alone ArcGIS Server with its own token service (its services may still be public). */
	private static final String INFO = "{\"currentVersion\":10.81,\"authInfo\":{\"isTokenBasedSecurity\":true,"
			+ "\"tokenServicesUrl\":\"http://localhost/arcgis/tokens/\",\"shortLivedTokenValidity\":60}}";
	private static final String DISTINCT_NAMES = "{\"displayFieldName\":\"NAME\",\"fields\":[{\"name\":\"NAME\",\"type\":\"esriFieldTypeString\",\"alias\":\"Name\",\"length\":50}],"
			+ "\"features\":[{\"attributes\":{\"NAME\":\"Elm Street\"}},{\"attributes\":{\"NAME\":\"Main Street\"}}]}";

	/** Each request as "path?query body", decoded once as the server reads it. */
	private final List<String> requests = new ArrayList<>();
	private HttpServer server;
	/** How long the server takes to answer the service's description. */
	private long delayMs;

	@BeforeAll
	static void application() {
		Application.initForTesting("mapserver-web");
	}

	/**
	 * Serves the answer of the first path suffix that matches ("{}" for other paths); a count-only
	 * query is answered with a count of 2.
	 */
	private String start(Map<String, String> answers) throws Exception {
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", ex -> {
			String path = ex.getRequestURI().getPath();
			String body = URLDecoder.decode(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), StandardCharsets.UTF_8);
			requests.add(path + "?" + ex.getRequestURI().getQuery() + " " + body);
			try {
				Thread.sleep(path.endsWith("/MapServer") ? delayMs : 0);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			String answer = body.contains("returnCountOnly=true") ? "{\"count\":2}"
					: answers.entrySet().stream().filter(e -> path.endsWith(e.getKey())).map(Map.Entry::getValue).findFirst().orElse("{}");
			byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().add("Content-Type", "application/json");
			ex.sendResponseHeaders(200, bytes.length);
			ex.getResponseBody().write(bytes);
			ex.close();
		});
		server.start();
		return "http://localhost:" + server.getAddress().getPort() + "/arcgis/rest/services/Roads/MapServer";
	}

	@AfterEach
	void stop() {
		if (server != null) {
			server.stop(0);
		}
	}

	private static MapServiceRest add(String url) {
		MapServiceRest service = DefaultServiceFactory.INSTANCE.createMapService(new UserRestService("Roads", url, Optional.empty(), false));
		service.reload();
		return service;
	}

	@Test
	void mapServiceIsLoadedWithItsDescriptionAndLayers() throws Exception {
		MapServiceRest service = add(start(Map.of("/rest/info", INFO, "/MapServer", MAP_SERVER, "/layers", LAYERS, "/legend", LEGEND)));

		assertTrue(service.getConnectionStatus().isConnected(), "connected");
		assertEquals("Roads", service.getName());
		assertEquals(31256, service.getSpatialReference().getEPSGCode());
		assertEquals(4096, service.getMaxImageWidth());
		List<String> layerNames = new ArrayList<>();
		service.getLayerIterator().forEachRemaining((MapLayer<?> layer) -> layerNames.add(layer.getName()));
		assertEquals(List.of("Streets"), layerNames);
		assertTrue(requests.stream().anyMatch(r -> r.startsWith("/arcgis/rest/services/Roads/MapServer/legend?f=json")), requests.toString());
		// parameter values are encoded once, so the server reads them as sent (here the JSON of an extent)
		assertTrue(requests.stream().anyMatch(r -> r.contains("bbox={\"ymin\"")), requests.toString());
	}

	@Test
	void mapServiceThatAnswersSlowlyIsLoaded() throws Exception {
		// a service not yet initialized is read with the tenfold timeout of its connection level
		delayMs = 1500;
		MapServiceRest service = add(start(Map.of("/rest/info", INFO, "/MapServer", MAP_SERVER, "/layers", LAYERS, "/legend", LEGEND)));

		assertTrue(service.getConnectionStatus().isConnected(), service.getError() + " " + requests);
	}

	@Test
	void possibleValuesOfALayerFieldAreQueriedAsDistinctValues() throws Exception {
		MapServiceRest service = add(start(Map.of("/rest/info", INFO, "/MapServer", MAP_SERVER, "/layers", LAYERS, "/legend", LEGEND,
				"/MapServer/0/query", DISTINCT_NAMES)));
		FeatureLayerRest streets = (FeatureLayerRest) service.getLayerIterator().next();
		DataColumn name = streets.getColumnByName("NAME");

		ValueList values = streets.getPossibleValues(name, ResultDescription.forColumn(name), null);

		List<Object> names = new ArrayList<>();
		values.forEachRow(row -> names.add(row.evaluate(name)));
		assertEquals(List.of("Elm Street", "Main Street"), names);
		// the choices are the values the field has: rows without a value are left out
		assertTrue(requests.stream().anyMatch(r -> r.contains("/0/query") && r.contains("returnDistinctValues=true") && r.contains("where=NOT NAME IS NULL")),
				requests.toString());
	}

	@Test
	void serviceThatAsksForATokenWithoutCredentialsFailsForMissingCredentials() throws Exception {
		MapServiceRest service = add(start(Map.of("/rest/info", INFO,
				"/MapServer", "{\"error\":{\"code\":499,\"message\":\"Token Required\",\"details\":[]}}")));

		assertFalse(service.getConnectionStatus().isConnected());
		assertTrue(service.getError().isCode(LOG_ERROR_CODE.CREDENTIALS_MISSING_FOR_ACQUIRING_TOKEN), service.getError().getMessage());
	}

	@Test
	void serviceWhoseServerAnswersAnErrorIsNotConnectedAndKeepsTheError() throws Exception {
		MapServiceRest service = add(start(Map.of("/rest/info", INFO,
				"/MapServer", "{\"error\":{\"code\":500,\"message\":\"Service Roads/MapServer not started\",\"details\":[]}}")));

		assertFalse(service.getConnectionStatus().isConnected());
		assertTrue(service.getError().isCode(CLIENT_ERROR_CODE.ERROR_IN_RESPONSE), service.getError().getMessage());
	}
}
