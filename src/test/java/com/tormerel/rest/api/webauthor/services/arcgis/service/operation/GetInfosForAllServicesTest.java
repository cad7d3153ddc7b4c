/*
 * Serves canned JSON answers from a local HTTP server on a free port and points
 * GetInfosForAllServices at it. The operation reads the server info, the root folder, each
 * subfolder and each map service's description, and the test checks the merged, sorted list. The
 * folder "Secret" answers with an error body inside an HTTP 200 response, so skipping it depends
 * on the error in the JSON and not on the status. Any path missing from the table gets "{}".
 */
package com.tormerel.rest.api.webauthor.services.arcgis.service.operation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.tormerel.core.application.Application;
import com.tormerel.rest.api.webauthor.services.arcgis.service.dto.ServiceListItemDto;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * The web author lists the services of an ArcGIS server: the root folder and each subfolder are
 * read, a folder the server refuses is skipped, and each map service is asked for its extensions.
 */
class GetInfosForAllServicesTest {

	/**
	 * The keys are request paths only; the handler matches getPath() alone, so any query string is
	 * ignored.
	 */
	private static final Map<String, String> ANSWERS = Map.of(
			"/arcgis/rest/info", "{\"currentVersion\":10.81,\"authInfo\":{\"isTokenBasedSecurity\":false}}",
			"/arcgis/rest/services", "{\"currentVersion\":10.81,\"folders\":[\"Utilities\",\"Secret\"],"
					+ "\"services\":[{\"name\":\"Roads\",\"type\":\"MapServer\"},{\"name\":\"Parcels\",\"type\":\"MapServer\"}]}",
			"/arcgis/rest/services/Utilities", "{\"currentVersion\":10.81,\"folders\":[],"
					+ "\"services\":[{\"name\":\"Utilities/Geometry\",\"type\":\"GeometryServer\"}]}",
			"/arcgis/rest/services/Secret", "{\"error\":{\"code\":403,\"message\":\"You do not have permissions to access this resource or perform this operation.\",\"details\":[]}}",
			"/arcgis/rest/services/Roads/MapServer", "{\"currentVersion\":10.81,\"mapName\":\"Roads\",\"layers\":[],\"supportedImageFormatTypes\":\"PNG32\","
					+ "\"supportedExtensions\":\"KmlServer, SynSOEGateway\"}",
			"/arcgis/rest/services/Parcels/MapServer", "{\"currentVersion\":10.81,\"mapName\":\"Parcels\",\"layers\":[],\"supportedImageFormatTypes\":\"PNG32\","
					+ "\"supportedExtensions\":\"KmlServer\"}");

	@Test
	void servicesOfAllFoldersAreListedWithTheirGatewayCapability() throws Exception {
		Application.initForTesting("mapserver-web");
		// Port 0 lets the system choose a free port, which is read back when the URL is built. A
		// backlog of 0 takes the system default.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", ex -> {
			byte[] body = ANSWERS.getOrDefault(ex.getRequestURI().getPath(), "{}").getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().add("Content-Type", "application/json");
			// The length passed must be the UTF-8 byte count of the body, not the string length,
			// or the response framing is wrong.
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			// Closing the exchange completes the response, so the client reading it is not left
			// waiting.
			ex.close();
		});
		server.start();
		try {
			String url = "http://localhost:" + server.getAddress().getPort() + "/arcgis/";

			List<ServiceListItemDto> services = new GetInfosForAllServices(url, Optional.empty(), true, 0, null)
					.fetchDataAndCreateDtoServices().getServices();

			// sorted by name; the refused folder "Secret" is skipped
			assertEquals(List.of("Parcels", "Roads", "Utilities/Geometry"), services.stream().map(ServiceListItemDto::getName).collect(Collectors.toList()));
			// After sorting by name, index 0 is Parcels, index 1 is Roads and index 2 is
			// Utilities/Geometry.
			ServiceListItemDto roads = services.get(1);
			assertEquals("MapServer", roads.getType());
			// The endpoint URL is the base URL plus rest/services/, the service name and the type,
			// which is the path the stub answers for Roads.
			assertEquals(url + "rest/services/Roads/MapServer", roads.getEndpointUrl());
			assertTrue(roads.isSynSoeGatewayCapable());
			// Parcels lists only KmlServer, and the capability is then null rather than false.
			assertNull(services.get(0).isSynSoeGatewayCapable(), "Parcels has no gateway extension");
			// The geometry service from the subfolder keeps its folder prefix in its name, which
			// is why it sorts last.
			assertEquals("GeometryServer", services.get(2).getType());
		} finally {
			// stop(0) closes the server at once; in finally it runs even when an assertion fails,
			// so the port is freed.
			server.stop(0);
		}
	}
}
