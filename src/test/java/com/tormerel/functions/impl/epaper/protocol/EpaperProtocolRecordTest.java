package com.tormerel.functions.impl.epaper.protocol;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.tormerel.core.application.Application;
import com.tormerel.core.config.project.EPAPER_PROTOCOL_Config;
import com.tormerel.core.config.project.PROTOCOLFIELDLIST_Config;
import com.tormerel.core.config.project.Type_Protocolfield;
import com.tormerel.functions.geoserver.agsrest.RestTableLayer;
import com.tormerel.functions.geoserver.agsrest.service.FeatureService;
import com.tormerel.rest.api.webauthor.services.arcgis.service.operation.GetFeatureServerServiceInfo;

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
 * An e-paper protocol record is added as a row of a feature service table (applyEdits of the
 * table, as EpaperProtocolWriter sends it) against a local server: the row reaches the server in
 * the ArcGIS REST API's form, the server's add result tells the caller the row was written, and a
 * failed add result reaches the caller as an error with the server's code and description.
 */
class EpaperProtocolRecordTest {

	private static final String INFO = "{\"currentVersion\":10.81,\"authInfo\":{\"isTokenBasedSecurity\":false}}";
	private static final String FEATURE_SERVER = "{\"currentVersion\":10.81,\"capabilities\":\"Create,Query,Update,Editing\",\"maxRecordCount\":1000,"
			+ "\"spatialReference\":{\"wkid\":31256},\"units\":\"esriMeters\",\"layers\":[],\"tables\":[{\"id\":0,\"name\":\"Protocol\"}]}";
	private static final String TABLE = "{\"id\":0,\"name\":\"Protocol\",\"type\":\"Table\",\"capabilities\":\"Create,Query,Update,Editing\",\"objectIdField\":\"OBJECTID\","
			+ "\"fields\":[{\"name\":\"OBJECTID\",\"type\":\"esriFieldTypeOID\",\"alias\":\"OBJECTID\",\"editable\":false},"
			+ "{\"name\":\"CREATOR\",\"type\":\"esriFieldTypeString\",\"length\":50,\"editable\":true,\"nullable\":true},"
			+ "{\"name\":\"CREATED\",\"type\":\"esriFieldTypeDate\",\"length\":8,\"editable\":true,\"nullable\":true},"
			+ "{\"name\":\"EPAPER\",\"type\":\"esriFieldTypeString\",\"length\":50,\"editable\":true,\"nullable\":true},"
			+ "{\"name\":\"FIDSET\",\"type\":\"esriFieldTypeString\",\"length\":255,\"editable\":true,\"nullable\":true}]}";
	private static final String ADDED = "{\"addResults\":[{\"objectId\":7,\"success\":true}],\"updateResults\":[],\"deleteResults\":[]}";
	private static final String REFUSED = "{\"addResults\":[{\"objectId\":-1,\"success\":false,\"error\":{\"code\":1000,"
			+ "\"description\":\"String or binary data would be truncated.\"}}],\"updateResults\":[],\"deleteResults\":[]}";

	/** Each request as "path body", the body decoded once as the server reads it. */
	private final List<String> requests = new ArrayList<>();
	/** The answer to applyEdits. */
	private String applyEditsAnswer = ADDED;
	private HttpServer server;

	@BeforeAll
	static void application() {
		Application.initForTesting("mapserver-web");
	}

	private String start(Map<String, String> answers) throws Exception {
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", ex -> {
			String path = ex.getRequestURI().getPath();
			requests.add(path + " " + URLDecoder.decode(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), StandardCharsets.UTF_8));
			String answer = path.endsWith("/applyEdits") ? applyEditsAnswer : answers.entrySet().stream().filter(e -> path.endsWith(e.getKey())).map(Map.Entry::getValue).findFirst().orElse("{}");
			byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().add("Content-Type", "application/json");
			ex.sendResponseHeaders(200, bytes.length);
			ex.getResponseBody().write(bytes);
			ex.close();
		});
		server.start();
		return "http://localhost:" + server.getAddress().getPort() + "/arcgis/rest/services/Protocol/FeatureServer";
	}

	@AfterEach
	void stop() {
		if (server != null) {
			server.stop(0);
		}
	}

	private static Type_Protocolfield field(String name) {
		Type_Protocolfield field = new Type_Protocolfield();
		field.setProtocolfield(name);
		return field;
	}

	/** A writer of a protocol record for the table of the feature service behind the URL. */
	private static EpaperProtocolWriter protocolFor(String url) {
		FeatureService service = GetFeatureServerServiceInfo.createFeatureServicerest(url, Optional.empty());
		service.load();
		PROTOCOLFIELDLIST_Config fields = new PROTOCOLFIELDLIST_Config();
		fields.setPROTOCOLFIELD_USER(field("CREATOR"));
		fields.setPROTOCOLFIELD_DATE(field("CREATED"));
		fields.setPROTOCOLFIELD_EPAPER(field("EPAPER"));
		fields.setPROTOCOLFIELD_FIDSET(field("FIDSET"));
		EPAPER_PROTOCOL_Config protocol = new EPAPER_PROTOCOL_Config();
		protocol.setPROTOCOLFIELDLIST(fields);
		return EpaperProtocols.start(EpaperProtocols.validate(protocol, (RestTableLayer) service.getTableLayer("0")).orElseThrow());
	}

	@Test
	void protocolRecordIsAddedToTheFeatureServiceTable() throws Exception {
		EpaperProtocolWriter writer = protocolFor(start(Map.of("/rest/info", INFO, "/FeatureServer", FEATURE_SERVER, "/FeatureServer/0", TABLE)));
		writer.setValue("EPAPER", "Plan A");
		writer.setValue("FIDSET", "12;7");

		assertTrue(writer.hasFeatures(), "the server's add result (object id 7) counts as written");
		List<String> edits = requests.stream().filter(r -> r.contains("/applyEdits")).toList();
		assertEquals(1, edits.size(), requests.toString());
		// the API's form: adds=[{"attributes":{"NAME":value,...}}], not the beans' key-value lists
		assertTrue(edits.get(0).contains("adds=[{\"attributes\":{\"EPAPER\":\"Plan A\",\"FIDSET\":\"12;7\"}}]"), edits.get(0));

		// the next add is refused: the caller gets the server's code and description
		applyEditsAnswer = REFUSED;
		RuntimeException error = assertThrows(RuntimeException.class, writer::hasFeatures);
		String messages = "";
		for (Throwable t = error; t != null; t = t.getCause()) {
			messages += t.getMessage() + "\n";
		}
		assertTrue(messages.contains("Code: 1000") && messages.contains("String or binary data would be truncated."), messages);
	}
}
