package com.tormerel.core.monitoring.status;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sun.net.httpserver.HttpServer;
import com.tormerel.core.application.Application;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.NamedService;
import com.tormerel.functions.geoserver.agsrest.DefaultServiceFactory;
import com.tormerel.functions.geoserver.agsrest.map.UserRestService;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The service status lines that /synmonitor (GET_SERVICE_STATUS) answers, for map services added by
 * their URL against a local server: a service that loaded reports OK, one whose server answered an
 * error (its load failed for good) reports FAILED.
 */
class ServiceStatusBuilderTest {

	private static final String SR = "\"spatialReference\":{\"wkid\":31256}";
	private static final String MAP_SERVER = "{\"currentVersion\":10.81,\"mapName\":\"Roads\",\"units\":\"esriMeters\"," + SR + ","
			+ "\"fullExtent\":{\"xmin\":0,\"ymin\":0,\"xmax\":100,\"ymax\":50," + SR + "},"
			+ "\"layers\":[{\"id\":0,\"name\":\"Streets\",\"parentLayerId\":-1,\"defaultVisibility\":true,\"minScale\":0,\"maxScale\":0}],"
			+ "\"supportedImageFormatTypes\":\"PNG32,JPG\",\"capabilities\":\"Map,Query,Data\",\"maxRecordCount\":1000}";
	private static final String NOT_STARTED = "{\"error\":{\"code\":500,\"message\":\"Service Rivers/MapServer not started\",\"details\":[]}}";

	private HttpServer server;

	@BeforeAll
	static void application() {
		Application.initForTesting("mapserver-web");
	}

	@AfterEach
	void stop() {
		server.stop(0);
	}

	/** Serves the Roads map service, its layers and legend, and an error for the Rivers service. */
	private String start() throws Exception {
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", ex -> {
			String path = ex.getRequestURI().getPath();
			String answer = path.contains("/Rivers/") ? NOT_STARTED
					: path.endsWith("/MapServer") ? MAP_SERVER
					: path.endsWith("/layers") ? "{\"layers\":[],\"tables\":[]}"
					: path.endsWith("/legend") ? "{\"layers\":[]}" : "{}";
			byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().add("Content-Type", "application/json");
			ex.sendResponseHeaders(200, bytes.length);
			ex.getResponseBody().write(bytes);
			ex.close();
		});
		server.start();
		return "http://localhost:" + server.getAddress().getPort() + "/arcgis/rest/services/";
	}

	private static NamedService add(String name, String url) {
		return DefaultServiceFactory.INSTANCE.createMapService(new UserRestService(name, url, Optional.empty(), false));
	}

	@Test
	void aLoadedServiceIsReportedOkAndAFailedOneFailed() throws Exception {
		String services = start();
		List<NamedService> found = List.of(add("Rivers", services + "Rivers/MapServer"), add("Roads", services + "Roads/MapServer"));

		try (TimedAction log = new TimedAction("test", Logs.UTIL)) {
			assertEquals("Rivers : FAILED\nRoads : OK", new ServiceStatusBuilder().setServices(found).setLog(log).build().getMessage());
		}
	}
}
