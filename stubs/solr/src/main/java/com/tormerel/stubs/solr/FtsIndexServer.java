package com.tormerel.stubs.solr;

import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.Properties;
import java.util.stream.Stream;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.solr.embedded.JettyConfig;
import org.apache.solr.embedded.JettySolrRunner;
import org.eclipse.jetty.servlet.ServletHolder;

/**
 * The Solr server of the full-text search, for tries and tests on this machine: a real Apache Solr 9 (from Maven
 * Central) in its own process, started with Solr's embedded Jetty on localhost. Its Solr home is a fresh copy of
 * {@code home/} beside this module's pom (solr.xml and the core {@code fts}: solrconfig.xml and the index schema
 * with the fields the program writes and searches), so every start begins with an empty index. Beside the core it
 * serves {@code /solr/schema_version.txt}, the version of that schema, which the program reads to check the index.
 *
 * <p>Arguments: the port (default 8983). The program's application configuration points at it with the
 * {@code FTS_INDEX} attribute {@code server_url="http://localhost:PORT/solr/#/fts"}. It prints
 * {@code FTS index server started: URL} when the core is ready, and stops with its process.
 */
public final class FtsIndexServer {

	static final String CORE = "fts";

	private FtsIndexServer() {
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8983;
		Path home = moduleDir().resolve("home");
		Path solrHome = Files.createTempDirectory("fts-solr-home");
		copy(home, solrHome);

		String schemaVersion = Files.readString(home.resolve("schema_version.txt"), StandardCharsets.UTF_8).trim();
		JettyConfig config = JettyConfig.builder().setPort(port).setContext("/solr").stopAtShutdown(true)
				.withServlet(new ServletHolder(new TextServlet(schemaVersion)), "/schema_version.txt").build();
		System.setProperty("host", "localhost");
		System.setProperty("solr.log.dir", solrHome.resolve("logs").toString());
		JettySolrRunner solr = new JettySolrRunner(solrHome.toString(), new Properties(), config);
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			try {
				solr.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
			delete(solrHome);
		}));
		solr.start();
		if (solr.getCoreContainer().getCore(CORE) == null) {
			throw new IllegalStateException("the core '" + CORE + "' did not load: " + solr.getCoreContainer().getCoreInitFailures());
		}
		solr.getCoreContainer().getCore(CORE).close();
		System.out.println("FTS index server started: " + solr.getBaseUrl() + "/" + CORE);
		System.out.flush();
		Thread.currentThread().join();
	}

	/** The folder of this module (its pom): the parent of target/classes. */
	private static Path moduleDir() throws URISyntaxException {
		Path classes = Paths.get(FtsIndexServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		return classes.getParent().getParent();
	}

	private static void copy(Path from, Path to) throws IOException {
		try (Stream<Path> files = Files.walk(from)) {
			for (Path file : (Iterable<Path>) files::iterator) {
				Path target = to.resolve(from.relativize(file).toString());
				if (Files.isDirectory(file)) {
					Files.createDirectories(target);
				} else {
					Files.copy(file, target);
				}
			}
		}
	}

	private static void delete(Path dir) {
		try (Stream<Path> files = Files.walk(dir)) {
			files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
		} catch (IOException e) {
			// left for the system's temporary folder cleanup
		}
	}

	/** Answers every GET with one fixed text. */
	private static final class TextServlet extends HttpServlet {
		private static final long serialVersionUID = 1L;
		private final String text;

		TextServlet(String text) {
			this.text = text;
		}

		@Override
		protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
			response.setContentType("text/plain;charset=UTF-8");
			response.getWriter().write(text);
		}
	}
}
