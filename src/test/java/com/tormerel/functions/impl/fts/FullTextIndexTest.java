package com.tormerel.functions.impl.fts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tormerel.core.BuildInfo;
import com.tormerel.core.application.Application;
import com.tormerel.core.application.ApplicationServices;
import com.tormerel.core.application.DefaultApplicationConfiguration;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.batch.BatchActionFactory;
import com.tormerel.core.batch.BatchHttpRequest;
import com.tormerel.core.controller.TestConfigurationFolder;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.fts.admin.SubindexManager;
import com.tormerel.functions.impl.fts.index.SolrClientFactory;
import com.tormerel.functions.impl.fts.index.SolrUrlType;
import com.tormerel.functions.impl.fts.model.FtsColumn;
import com.tormerel.functions.impl.fts.settings.FtsSettings;
import com.tormerel.functions.impl.fts.solr.IndexOperations;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.servlet.http.HttpServletRequest;

import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.SolrQuery.SortClause;
import org.apache.solr.client.solrj.impl.HttpSolrClient;
import org.apache.solr.common.SolrInputDocument;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The full-text search on the Solr server of stubs/solr, started by this test in its own process.
 */
class FullTextIndexTest {

	private static final Path SOLR_MODULE = Paths.get("stubs", "solr");
	private static Process solr;
	private static int port;

	@BeforeAll
	static void startSolr() throws Exception {
		Path classpath = SOLR_MODULE.resolve("target/classpath.txt");
		assertTrue(Files.exists(classpath), "the Solr server is not built: mvn -f stubs/solr/pom.xml package");
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = socket.getLocalPort();
		}
		String cp = SOLR_MODULE.resolve("target/classes") + File.pathSeparator + Files.readString(classpath).trim();
		ProcessBuilder builder = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-Xmx512m", "-cp", cp,
				"com.tormerel.stubs.solr.FtsIndexServer", String.valueOf(port));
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
		if (solr != null) {
			solr.destroy();
			solr.waitFor(30, TimeUnit.SECONDS);
		}
	}

	/**
	 * The start's full-text search steps (after its licence check) connect to the index; the index takes the
	 * program's documents and the synadmin batch commands report and recreate its subindexes.
	 */
	@Test
	void theStartConnectsTheIndexWhichTakesDocumentsAndAnswersTheBatchCommands() throws Exception {
		File folder = TestConfigurationFolder.get();
		Files.createDirectories(folder.toPath().resolve("projects"));
		Files.copy(Paths.get("config", "application_config.xsd"), folder.toPath().resolve("application_config.xsd"), StandardCopyOption.REPLACE_EXISTING);
		Files.writeString(folder.toPath().resolve(Application.APPLICATION_CONFIG), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<APPLICATION><COMMON><FTS_INDEX server_url=\"http://localhost:" + port + "/solr/#/fts\"/></COMMON><WEBGIS/><INTERNAL/></APPLICATION>");
		try {
			Application.initForTesting("mapserver-web");
			InjectorHolder.initInjector();
			try (TimedAction start = new TimedAction("test start", Logs.CONTROLLER)) {
				DefaultApplicationConfiguration.createInstance(start);
				ApplicationServices.createInstance(start);
			}
			// Application.initFullTextSearch
			assertTrue(InjectorHolder.getInjector().getInstance(FtsSettings.class).isConfigured());
			SolrClientFactory.reinitialize();
			FtsSearchService.initialize();
			SubindexManager.runWithLogScope();

			// the program's ping document is written and deleted; the index has the schema version this build expects
			assertEquals(FtsSupport.CONNECTION_OK, IndexOperations.checkConnection(FtsSupport.FtsLevel.LEVEL_TWO));
			assertEquals(BuildInfo.SCHEMA_VERSION.toString(), IndexOperations.getClientVersion().toString());
			assertTrue(IndexOperations.getServerVersion().isEqualOrGreater(BuildInfo.SOLR_VERSION), IndexOperations.getServerVersion().toString());

			try (HttpSolrClient client = FtsSupport.createSolrClient(SolrUrlType.CORE_URL); TimedAction action = new TimedAction("test", Logs.FTS_INDEX)) {
				IndexOperations.addDocuments(List.of(document("Streets", "1", "elm|street", "Elm Street"), document("Streets", "2", "main|street", "Main Street"),
						document("Parks", "7", "elm|park", "Elm Park")), client);
				IndexOperations.commit(1, action);
				assertEquals(Map.of("Streets", 2L, "Parks", 1L), awaitCounts(action, 2));

				SolrQuery query = new SolrQuery("elm");
				query.set("defType", "edismax");
				query.setParam("qf", "searchtext^1.5 searchtext2");
				query.setParam("bf", "weight");
				query.addSort(SortClause.asc("subindex")).addSort(SortClause.desc("score")).addSort(SortClause.asc("objectname_sortable"));
				query.setFields("id", "subindex", "objectname", "score");
				List<String> found = new ArrayList<>();
				IndexOperations.query(query, client).getResults().forEach(doc -> found.add(doc.getFieldValue("objectname") + "/" + doc.getFieldValue("subindex")));
				assertEquals(List.of("Elm Park/Parks", "Elm Street/Streets"), found);
				query.setQuery("oak");
				assertEquals(0, IndexOperations.query(query, client).getResults().size());

				IndexOperations.deleteSubindex("Parks", action);
				IndexOperations.commit(1, action);
				assertEquals(Map.of("Streets", 2L), awaitCounts(action, 1));
			}

			// synadmin: the status of the subindex in the index (no project defines it here), and a recreation request
			assertEquals("Streets UNNEEDED", batch(Map.of("action", "status_fts_index", "subindex", "ALL")));
			assertEquals("OK", batch(Map.of("action", "recreate_fts_index", "subindex", "ALL")));
		} finally {
			// as the application's stop does
			SubindexManager.runWithLogScope().shutdown();
			DefaultApplicationConfiguration.resetInstance();
			Files.delete(folder.toPath().resolve(Application.APPLICATION_CONFIG));
		}
	}

	private static SolrInputDocument document(String subindex, String id, String searchtext, String objectname) {
		SolrInputDocument document = new SolrInputDocument();
		document.setField(FtsColumn.SUBINDEX.getFieldName(), FtsUtils.encodeSubindexName(subindex));
		document.setField(FtsColumn.ID.getFieldName(), id);
		document.setField(FtsColumn.FTS_ID.getFieldName(), FtsSupport.qualify(FtsUtils.encodeSubindexName(subindex), id));
		document.setField(FtsColumn.WEIGHT.getFieldName(), 1.0);
		document.setField(FtsColumn.SEARCHTEXT.getFieldName(), searchtext);
		document.setField(FtsColumn.OBJECTNAME.getFieldName(), objectname);
		return document;
	}

	/** The documents per subindex (what STATUS_FTS_INDEX reads), once the commit shows the expected number of subindexes. */
	private static Map<String, Long> awaitCounts(TimedAction action, int subindexes) throws InterruptedException {
		Map<String, Long> counts = IndexOperations.getSubindexCounts(action);
		for (int i = 0; i < 50 && counts.size() != subindexes; i++) {
			Thread.sleep(100);
			counts = IndexOperations.getSubindexCounts(action);
		}
		return counts;
	}

	/** A synadmin batch command, as SynAdminBatchController runs it after its licence check. */
	private static String batch(Map<String, String> parameters) throws Exception {
		HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
				new Class<?>[] { HttpServletRequest.class }, (proxy, method, args) -> {
					switch (method.getName()) {
						case "getParameter":
							return parameters.get(args[0]);
						case "getParameterValues":
							return parameters.containsKey(args[0]) ? new String[] { parameters.get(args[0]) } : null;
						case "getParameterNames":
							return java.util.Collections.enumeration(parameters.keySet());
						case "getQueryString":
							return parameters.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(java.util.stream.Collectors.joining("&"));
						case "getMethod":
							return "GET";
						case "getCharacterEncoding":
							return "UTF-8";
						default:
							return null;
					}
				});
		java.lang.reflect.Method run = Class.forName("com.tormerel.core.controller.synadmin.SynAdminBatchController").getDeclaredMethod("runBatchCommand",
				com.tormerel.core.batch.BatchAction.class);
		run.setAccessible(true);
		return (String) run.invoke(null, BatchActionFactory.fromRequest(new BatchHttpRequest(request)).get());
	}
}
