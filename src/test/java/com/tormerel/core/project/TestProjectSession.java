package com.tormerel.core.project;

import com.sun.net.httpserver.HttpServer;
import com.tormerel.comm.beans.wocomm_cs.SYN_CS_Client;
import com.tormerel.core.application.Application;
import com.tormerel.core.application.DefaultApplicationConfiguration;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.config.ConfigFileType;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.ProjectConfigFile;
import com.tormerel.core.config.ProjectConfigHandle;
import com.tormerel.core.config.appli.WEBGIS_Config;
import com.tormerel.core.connectivity.param.IParameterDescription;
import com.tormerel.core.controller.ControllerFactory;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.connectivity.request.RequestParser;
import com.tormerel.core.connectivity.request.RequestXml;
import com.tormerel.core.controller.TestConfigurationFolder;
import com.tormerel.core.controller.synservice.ProjectAccessGuard;
import com.tormerel.core.modelandview.ModelAndViewHolder;
import com.tormerel.core.project.init.InitRequestContext;
import com.tormerel.core.project.instance.CurrentProject;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.project.instance.ProjectReference;
import com.tormerel.core.project.manager.ProjectManager;
import com.tormerel.core.sessionmanagement.SessionScope;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.sessionmanagement.websession.WebsessionRegistry;
import com.tormerel.core.thread.ThreadManager;
import com.tormerel.core.util.http.MultipartUploader;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.http.servlet.ResponseWrapper2;
import com.tormerel.core.util.http.servlet.ServletRequestWrapper;
import com.tormerel.core.util.http.servlet.SessionWrapper;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.output.OutputFolder;
import com.tormerel.core.util.output.OutputManager;
import com.tormerel.custom.SynCustomExtensions;
import com.tormerel.functions.controller.WebGisController;
import com.tormerel.functions.geoserver.bing.BingTileServer;
import com.tormerel.functions.impl.fts.FtsSearchService;
import com.tormerel.functions.impl.fts.admin.SubindexManager;
import com.tormerel.functions.impl.fts.index.SolrClientFactory;
import com.tormerel.functions.impl.fts.settings.FtsSettings;
import com.tormerel.weboffice.commons.crypto.CryptoFacade;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.io.UncheckedIOException;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.springframework.context.support.FileSystemXmlApplicationContext;

import standin.mapserver.MapServerStandIn;

/**
 * Test support: the shipped project {@code config/projects/demo.xml} open in a web session behind
 * the licence checks, on the map server stand-in ({@code standin.mapserver.MapServerStandIn}) on a
 * free port of this machine.
 * <p>
 * The first {@link #open()} of a test JVM starts the stand-in, loads the application
 * configuration as the start does and takes the start's steps after its licence check, parses the project as {@code ConfigFileParser.parse} does after its licence step
 * (the binder's unmarshal and {@code ProjectManager.buildTree}) and initialises it as a request
 * finds it ({@code ProjectManager.getProject}: {@code ProjectResolver} / {@code Project.initialize});
 * stand-in (its data shared by the tests of the JVM: edits stay) and project then stay for the JVM. Each {@code open()} makes a web session and its
 * subsession as {@code SubsessionManager} makes them, the project bound ({@code CurrentProject.bind})
 * and its group project joined as {@code RestController}'s access check ({@code ProjectAccessGuard})
 * joins it, current on the calling thread until {@link #close()}. {@link #request(String)} sends a request
 * string of the client protocol through {@code RequestParser.parse} and
 * {@code WebGisController.processRequest}, as {@code RestController} does ({@link #answer(String)}: the answer as XML);
 * {@link #rest(String)} sends the query parameters of a map widget's GET through {@code RestController} itself:
 * <pre>
 * try (TestProjectSession session = TestProjectSession.open()) {
 *     ModelAndViewHolder answer = session.request("request_id=1|serveraction=GET_INIT");
 * }
 * </pre>
 */
public final class TestProjectSession implements AutoCloseable {

	/** The shipped project's name (its file name). */
	public static final String PROJECT = "demo";

	/** The port of the full-text index that the application configuration names (a test that starts one sets it before the first open). */
	public static int ftsIndexPort = 8983;

	/** The port of the portal stand-in that the application configuration's content search names (a test that starts one sets it before the first open). */
	public static int portalPort = 8443;

	private static MapServerStandIn mapServer;
	private static Project project;

	/** The named user's login that the session's request carries (none: the session's user as the access check finds him). */
	private final String user;
	private final String password;

	/**
	 * The request that opens the session: its project parameter names the shipped project, as /synserver?project=demo does;
	 * its user and password a named user's login, as a map client's request names them.
	 */
	private final InitRequestContext request = new InitRequestContext() {
		@Override
		public String getParameterValueCaseInsensitive(IParameterDescription<?> parameter) {
			return parameter == PARAM.project ? PROJECT : super.getParameterValueCaseInsensitive(parameter);
		}

		@Override
		public String getParameterValue(IParameterDescription<?> parameter) {
			return parameter == PARAM.user ? user : parameter == PARAM.password ? password : super.getParameterValue(parameter);
		}
	};

	private TestProjectSession(String user, String password) {
		this.user = user;
		this.password = password;
		// as on a container's request thread: no status tracker but the handler's (the start's thread keeps the
		// ThreadManager, SubsessionManager.endRequest removes a request's), so the handler collects its errors
		StatusTracker.remove();
		InjectorHolder.getInjector().getInstance(WebsessionRegistry.class).getOrCreateWebsession(request);
		SubsessionManager.setCurrent(SubsessionManager.createSubsession(request));
		CurrentProject.bind(PROJECT);
	}

	/** A web session with the project open (the first call of the JVM starts map server and project). */
	public static TestProjectSession open() {
		return open(null, null);
	}

	/**
	 * A web session with the project open for the named user of the started user management ({@code TestUserSession.start}),
	 * whom the access check signs in with his login ({@code LoginFactory}, {@code UserResolver}).
	 */
	public static synchronized TestProjectSession open(String user, String password) {
		try {
			if (mapServer == null) {
				mapServer = MapServerStandIn.start(0);
				// the Bing hosts reached on the stand-in (BingTileServer's setting)
				System.setProperty(BingTileServer.URL_PROPERTY, "http://localhost:" + mapServer.getPort() + "/bing");
				writeConfiguration(TestConfigurationFolder.get());
				// the installation's key, with which the program hands the print site's publisher his password (unless a test set one)
				System.getProperties().putIfAbsent(CryptoFacade.KEY_PROPERTY, "test-installation-key");
				// the start: its application configuration, then its steps after the licence check
				Application.initForTesting("mapserver-web");
				// its thread management (the schedulers), which the start runs before the licence check
				ThreadManager.getInstance().startSchedulers(null);
				try (TimedAction start = new TimedAction("application start", Logs.CONTROLLER)) {
					DefaultApplicationConfiguration.createInstance(start);
				}
				OutputManager.init();
				// the full-text search, as Application.initFullTextSearch starts it before the projects
				SolrClientFactory.reinitialize();
				if (InjectorHolder.getInjector().getInstance(FtsSettings.class).isConfigured()) {
					FtsSearchService.initialize();
					SubindexManager.runWithLogScope();
				}
				SynCustomExtensions.getInstance().reset();
				// the dispatcher servlet's Spring context, as web.xml starts it (its ApplicationContextHolder
				// hands it to the Guice side, whose handlers publish their events through it)
				new FileSystemXmlApplicationContext("src/main/webapp/WEB-INF/dispatcher-servlet.xml");
			}
			TestProjectSession session = new TestProjectSession(user, password);
			// again when a start in between (a test of the web application) dropped the project from its cache
			if (project == null || ProjectConfigHandle.of(PROJECT).getResource() == null) {
				File file = new File(TestConfigurationFolder.get(), "projects/" + PROJECT + ".xml");
				try (TimedAction parsing = new TimedAction("Parsing the configuration " + file.getName(), Logs.CONFIG)) {
					ConfigParameter[] roots = ConfigFileType.PROJECT.getInstance().unmarshall(file, parsing);
					((ProjectConfigFile) ProjectManager.getInstance().buildTree(file, roots)).storeInCache();
				}
				Project opened = ProjectManager.getInstance().getProject(ProjectReference.of(PROJECT));
				ProjectConfigFile config = ProjectConfigHandle.of(PROJECT).getResource();
				if (config.getError() != null) {
					throw config.getError();
				}
				project = opened;
			}
			// the session user's group project joins the session as RestController's access check joins it
			ProjectAccessGuard.checkAccess(session.request, (ResponseWrapper2) Proxy.newProxyInstance(ResponseWrapper2.class.getClassLoader(),
					new Class<?>[] { ResponseWrapper2.class }, (proxy, method, args) -> null), PROJECT);
			return session;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** The configuration folder with the shipped configuration, the project's map server on this test's port. */
	private static void writeConfiguration(File folder) throws IOException {
		Files.createDirectories(folder.toPath().resolve("projects"));
		for (String name : new String[] { "application_config.xml", "application_config.xsd", "projects/webgis_querycenter_config.xsd" }) {
			Files.copy(Paths.get("config", name), folder.toPath().resolve(name), StandardCopyOption.REPLACE_EXISTING);
		}
		// the stylesheets of the catalog search and the metadata display
		Files.createDirectories(folder.toPath().resolve("xsl"));
		try (java.util.stream.Stream<Path> xsl = Files.list(Paths.get("config/xsl"))) {
			for (Path file : (Iterable<Path>) xsl::iterator) {
				Files.copy(file, folder.toPath().resolve("xsl").resolve(file.getFileName().toString()), StandardCopyOption.REPLACE_EXISTING);
			}
		}
		// the schema of the K5 label tool's service file
		Files.createDirectories(folder.toPath().resolve("schemas/soap/k5"));
		Files.copy(Paths.get("config/schemas/soap/k5/K5ServiceConfiguration.xsd"), folder.toPath().resolve("schemas/soap/k5/K5ServiceConfiguration.xsd"),
				StandardCopyOption.REPLACE_EXISTING);
		Path applicationConfig = folder.toPath().resolve("application_config.xml");
		Files.writeString(applicationConfig, Files.readString(applicationConfig).replace("//localhost:8983/", "//localhost:" + ftsIndexPort + "/")
				.replace("//localhost:8443\"", "//localhost:" + portalPort + "\"").replace("//localhost:8090/", "//localhost:" + getMapServerPort() + "/"));
		Path file = folder.toPath().resolve("projects/" + PROJECT + ".xml");
		String xml = new String(Files.readAllBytes(Paths.get("config/projects", PROJECT + ".xml")), StandardCharsets.UTF_8);
		Files.write(file, xml.replace("//localhost:8090/", "//localhost:" + getMapServerPort() + "/").getBytes(StandardCharsets.UTF_8));
	}

	public static Project getProject() {
		return project;
	}

	public static int getMapServerPort() {
		return mapServer.getPort();
	}

	/** The request string (e.g. "request_id=1|serveraction=GET_INIT") through the client protocol's dispatch. */
	public ModelAndViewHolder request(String reqs) {
		ResponseWrapper2 response = (ResponseWrapper2) Proxy.newProxyInstance(ResponseWrapper2.class.getClassLoader(),
				new Class<?>[] { ResponseWrapper2.class }, (proxy, method, args) -> null);
		return new WebGisController(RequestParser.parse(request, reqs)).processRequest(request, response);
	}

	/** The request string through {@link #request(String)}: the answer's SYN_CS as XML. */
	public String answer(String reqs) {
		return RequestXml.toXml((SYN_CS_Client) request(reqs).getModelObject());
	}

	/**
	 * The program's output folder served on this machine as its output URL, through which the program reads back the
	 * maps it has exported (a container serves it under the program's own URL); closing it stops that.
	 */
	public static AutoCloseable serveOutput() throws IOException {
		HttpServer output = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		output.createContext("/", exchange -> {
			byte[] file = Files.readAllBytes(new File(OutputFolder.OUTPUT.getDirectory(), exchange.getRequestURI().getPath()).toPath());
			exchange.sendResponseHeaders(200, file.length);
			exchange.getResponseBody().write(file);
			exchange.close();
		});
		output.start();
		DefaultApplicationConfiguration.getInstance().getConfig(WEBGIS_Config.class).setOutput_Url("http://localhost:" + output.getAddress().getPort() + "/");
		return () -> {
			DefaultApplicationConfiguration.getInstance().getConfig(WEBGIS_Config.class).setOutput_Url(null);
			output.stop(0);
		};
	}

	/** What the program logs while the requests run (the dispatch logs a failed request's error there). */
	public static String logOf(Runnable requests) {
		StringWriter log = new StringWriter();
		WriterAppender appender = new WriterAppender(new SimpleLayout(), log);
		Logger.getRootLogger().addAppender(appender);
		try {
			requests.run();
		} finally {
			Logger.getRootLogger().removeAppender(appender);
		}
		return log.toString();
	}

	/**
	 * A request of the map widget (e.g. "project=demo&action=IMAGE_MWM&x=..."): the query parameters of
	 * a GET on /synservice through RestController, as the servlet hands them on.
	 */
	public ModelAndViewHolder rest(String query) {
		return rest("/synservice", query);
	}

	/**
	 * The query parameters of a GET on the servlet path (e.g. "/synservicejson", "action=agolsearch&query=...") through
	 * the path's controller ({@code ControllerFactory.createController}), as the servlet hands them on.
	 */
	public ModelAndViewHolder rest(String servletPath, String query) {
		Map<String, String[]> parameters = new LinkedHashMap<>();
		for (String pair : query.split("&")) {
			parameters.put(pair.substring(0, pair.indexOf('=')), new String[] { pair.substring(pair.indexOf('=') + 1) });
		}
		HttpServletRequest servletRequest = (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
				new Class<?>[] { HttpServletRequest.class }, (proxy, method, args) -> {
					switch (method.getName()) {
					case "getMethod":
						return "GET";
					case "getServletPath":
						return servletPath;
					case "getParameterNames":
						return Collections.enumeration(parameters.keySet());
					case "getParameterValues":
						return parameters.get(args[0]);
					case "getParameterMap":
						return parameters;
					case "getHeaderNames":
					case "getAttributeNames":
						return Collections.emptyEnumeration();
					default:
						return null;
					}
				});
		ResponseWrapper2 response = (ResponseWrapper2) Proxy.newProxyInstance(ResponseWrapper2.class.getClassLoader(),
				new Class<?>[] { ResponseWrapper2.class }, (proxy, method, args) -> null);
		IHttpRequestWrapper httpRequest = inSession(servletRequest);
		try {
			return (ModelAndViewHolder) ControllerFactory.createController(httpRequest).processRequest(httpRequest, response);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * A request string whose request takes a file (e.g. "request_id=1|serveraction=UPLOAD_GEODATA"): the file posted as
	 * the client posts it (a multipart form), read by {@code MultipartUploader} as {@code ControllerFactory} has it read,
	 * then the request through the client protocol's dispatch.
	 */
	public ModelAndViewHolder upload(String reqs, String fileName, String contentType, byte[] content) {
		String boundary = "----test-upload";
		ByteArrayOutputStream form = new ByteArrayOutputStream();
		form.writeBytes(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName + "\"\r\nContent-Type: "
				+ contentType + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
		form.writeBytes(content);
		form.writeBytes(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		ByteArrayInputStream body = new ByteArrayInputStream(form.toByteArray());
		ServletInputStream in = new ServletInputStream() {
			@Override
			public int read() {
				return body.read();
			}

			@Override
			public boolean isFinished() {
				return body.available() == 0;
			}

			@Override
			public boolean isReady() {
				return true;
			}

			@Override
			public void setReadListener(ReadListener listener) {
			}
		};
		HttpServletRequest servletRequest = (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
				new Class<?>[] { HttpServletRequest.class }, (proxy, method, args) -> {
					switch (method.getName()) {
					case "getMethod":
						return "POST";
					case "getServletPath":
						return "/synservice";
					case "getContentType":
						return "multipart/form-data; boundary=" + boundary;
					case "getContentLength":
						return form.size();
					case "getContentLengthLong":
						return (long) form.size();
					case "getInputStream":
						return in;
					case "getHeaderNames":
					case "getAttributeNames":
					case "getParameterNames":
						return Collections.emptyEnumeration();
					default:
						return null;
					}
				});
		IHttpRequestWrapper httpRequest = inSession(servletRequest);
		SYN_CS_Client client = RequestParser.parse(httpRequest, reqs);
		MultipartUploader.uploadMultipart(httpRequest, client.getREQS().get(0));
		ResponseWrapper2 response = (ResponseWrapper2) Proxy.newProxyInstance(ResponseWrapper2.class.getClassLoader(),
				new Class<?>[] { ResponseWrapper2.class }, (proxy, method, args) -> null);
		return new WebGisController(client).processRequest(httpRequest, response);
	}

	/** The servlet request in this test's web session. */
	private IHttpRequestWrapper inSession(HttpServletRequest servletRequest) {
		return new ServletRequestWrapper(servletRequest) {
			@Override
			public SessionScope getWebsessionId() {
				return request.getWebsessionId();
			}

			@Override
			public SessionWrapper getOrCreateServletSessionWrapper() {
				return request.getOrCreateServletSessionWrapper();
			}

			@Override
			public int getSessionTimeoutInSeconds() {
				return request.getSessionTimeoutInSeconds();
			}

			@Override
			public String getIpAddress() {
				return request.getIpAddress();
			}

			@Override
			public String getBaseUrl() {
				return request.getBaseUrl();
			}
		};
	}

	@Override
	public void close() {
		SubsessionManager.clearCurrent();
	}
}
