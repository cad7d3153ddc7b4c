package com.tormerel.functions.impl.fts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tormerel.comm.beans.wocomm_cs.REST_Client;
import com.tormerel.comm.beans.wocomm_cs.REST_FTS_SUGGESTION_Client;
import com.tormerel.core.batch.BatchAction;
import com.tormerel.core.batch.BatchActionFactory;
import com.tormerel.core.batch.BatchHttpRequest;
import com.tormerel.core.connectivity.external.ExternalCallParser;
import com.tormerel.core.controller.TestConfigurationFolder;
import com.tormerel.core.project.TestProjectSession;
import com.tormerel.core.util.http.servlet.ServletRequestWrapper;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.controller.rest.fts.FtsSuggestionHandler;
import com.tormerel.functions.impl.fts.admin.SubindexManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The full-text search of the shipped project (config/projects/demo.xml, its layers Places and Roads and the
 * terrain's raster catalog Rasters on the map server stand-in) on the Solr server of stubs/solr, started by this
 * test in its own process, behind the licence (TestProjectSession).
 */
class FullTextIndexTest {

	private static final Path SOLR_MODULE = Paths.get("stubs", "solr");
	private static Process solr;

	@BeforeAll
	static void startSolr() throws Exception {
		Path classpath = SOLR_MODULE.resolve("target/classpath.txt");
		assertTrue(Files.exists(classpath), "the Solr server is not built: mvn -f stubs/solr/pom.xml package");
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			TestProjectSession.ftsIndexPort = socket.getLocalPort();
		}
		String cp = SOLR_MODULE.resolve("target/classes") + File.pathSeparator + Files.readString(classpath).trim();
		ProcessBuilder builder = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-Xmx512m", "-cp", cp,
				"com.tormerel.stubs.solr.FtsIndexServer", String.valueOf(TestProjectSession.ftsIndexPort));
		builder.redirectError(ProcessBuilder.Redirect.appendTo(new File("target/fts-solr.log")));
		solr = builder.start();
		BufferedReader out = new BufferedReader(new InputStreamReader(solr.getInputStream(), StandardCharsets.UTF_8));
		String line;
		while ((line = out.readLine()) != null && !line.startsWith("FTS index server started")) {
			// the start's output
		}
		assertTrue(line != null, "the Solr server did not start, see target/fts-solr.log");
	}

	@AfterAll
	static void stopSolr() throws Exception {
		// as the application's stop does
		SubindexManager.runWithLogScope().shutdown();
		if (solr != null) {
			solr.destroy();
			solr.waitFor(30, TimeUnit.SECONDS);
		}
	}

	/**
	 * RECREATE_FTS_INDEX fills a subindex per full-text layer from the stand-in's features, STATUS_FTS_INDEX reports
	 * them; GET_QUERY_FULL_TEXT finds the items of both layers by a word of their names and nothing for a word no item
	 * has, a hit taken into the results is its feature's record; the map widget's suggestions answer the items with a
	 * word that starts with the typed letters.
	 */
	@Test
	void theBatchCommandIndexesTheProjectsLayersWhichTheSearchAndTheSuggestionsFind() throws Exception {
		Path schema = TestConfigurationFolder.get().toPath().resolve("schemas/fts/fts_admin_log.xsd");
		Files.createDirectories(schema.getParent());
		Files.copy(Paths.get("config/schemas/fts/fts_admin_log.xsd"), schema, StandardCopyOption.REPLACE_EXISTING);
		TestProjectSession.open().close();

		String host = "http://localhost:" + TestProjectSession.getMapServerPort();
		// Places, Roads and the terrain's raster catalog Rasters (its query is in the full-text search by default)
		String layers = host + "/arcgis/Demo/MapServer//0 %1$s\n" + host + "/arcgis/Demo/MapServer//1 %1$s\n" + host + "/terrain/Terrain/MapServer//1 %1$s";
		// the subindex manager reads the project's full-text layers in its own thread
		assertEquals(String.format(layers, "MISSING"), awaitStatus(String.format(layers, "MISSING")));
		assertEquals("OK", batch("recreate_fts_index"));
		assertEquals(String.format(layers, "CREATED"), awaitStatus(String.format(layers, "CREATED")));

		try (TestProjectSession session = TestProjectSession.open()) {
			// Places 2 is Central Station, Roads 3 Station Avenue
			String found = session.answer("request_id=1|serveraction=GET_QUERY_FULL_TEXT|value=station");
			assertTrue(found.contains("jsxtext=\"Places (1)\"") && found.contains("_CRK_places_result_CRK_2\""), found);
			assertTrue(found.contains("jsxtext=\"Roads (1)\"") && found.contains("_CRK_roads_result_CRK_3\""), found);
			// a hit taken into the results is the feature with its attributes (Places 3 is Old Market)
			assertTrue(session.answer("request_id=3|serveraction=GET_QUERY_FULL_TEXT|value=market").contains("_CRK_places_result_CRK_3\""));
			String taken = session.answer("request_id=4|serveraction=GET_RESULTS|subaction=multi add|layerid=demo_map_0|selection_type=new"
					+ "|is_fts=true|fidset=QRY_CRK_demo_map_CRK_0_CRK_places_result_CRK_3");
			assertTrue(taken.contains("c0=\"Old Market\" c1=\"market\" c2=\"450\""), taken);
			// no word: every item, the hits of both services under one root
			String all = session.answer("request_id=5|serveraction=GET_QUERY_FULL_TEXT|value=");
			assertTrue(all.contains("jsxid=\"multipleServiceRoot\"") && all.contains("jsxtext=\"Places (4)\"") && all.contains("jsxtext=\"Rasters ("), all);
			String none = session.answer("request_id=2|serveraction=GET_QUERY_FULL_TEXT|value=harbour");
			assertTrue(none.contains("<data/>"), none);

			// the map widget's request names the typed letters (query_fts_mw), as the access check parses it
			Map<String, String> widget = Map.of("query_fts_mw", "st", "action", "FEATURE_MWM");
			ExternalCallParser.getOrParse(new ServletRequestWrapper((HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
					new Class<?>[] { HttpServletRequest.class }, (proxy, method, args) -> {
						switch (method.getName()) {
							case "getParameter":
								return widget.get(args[0]);
							case "getParameterValues":
								return widget.containsKey(args[0]) ? new String[] { widget.get(args[0]) } : null;
							case "getParameterNames":
								return Collections.enumeration(widget.keySet());
							case "getHeaderNames":
							case "getHeaders":
								return Collections.emptyEnumeration();
							default:
								return null;
						}
					})) {
			});
			REST_Client rest = new REST_Client();
			try (TimedAction action = new TimedAction("test", Logs.CONTROLLER)) {
				FtsSuggestionHandler.addSuggestions(rest, action);
			}
			List<String> names = rest.getREST_FTS_SUGGESTIONS().getREST_FTS_SUGGESTIONS().stream().map(REST_FTS_SUGGESTION_Client::getObject_Name)
					.sorted().collect(Collectors.toList());
			assertEquals(List.of("Central Station", "Main Street", "Station Avenue"), names);
		}
	}

	/** STATUS_FTS_INDEX once it answers the expected status, or after 30 s. */
	private static String awaitStatus(String expected) throws Exception {
		String status = batch("status_fts_index");
		for (int i = 0; i < 60 && !status.equals(expected); i++) {
			Thread.sleep(500);
			status = batch("status_fts_index");
		}
		return status;
	}

	/** A synadmin batch command for all subindexes, as SynAdminBatchController runs it after its licence check. */
	private static String batch(String action) throws Exception {
		Map<String, String> parameters = Map.of("action", action, "subindex", "ALL");
		HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
				new Class<?>[] { HttpServletRequest.class }, (proxy, method, args) -> {
					switch (method.getName()) {
						case "getParameter":
							return parameters.get(args[0]);
						case "getParameterValues":
							return parameters.containsKey(args[0]) ? new String[] { parameters.get(args[0]) } : null;
						case "getParameterNames":
							return Collections.enumeration(parameters.keySet());
						case "getQueryString":
							return parameters.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"));
						default:
							return null;
					}
				});
		Method run = Class.forName("com.tormerel.core.controller.synadmin.SynAdminBatchController").getDeclaredMethod("runBatchCommand", BatchAction.class);
		run.setAccessible(true);
		return (String) run.invoke(null, BatchActionFactory.fromRequest(new BatchHttpRequest(request)).get());
	}
}
