package com.tormerel.core.controller.jsp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.comm.gui5.AGui5Bean;
import com.tormerel.core.application.Application;
import com.tormerel.core.application.ApplicationServices;
import com.tormerel.core.application.DefaultApplicationConfiguration;
import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.config.ConfigFileType;
import com.tormerel.core.config.ProjectConfigFile;
import com.tormerel.core.controller.TestConfigurationFolder;
import com.tormerel.core.controller.reentry.IReentryHandler;
import com.tormerel.core.controller.reentry.ReentryHandlers;
import com.tormerel.core.modelandview.ViewFactory;
import com.tormerel.core.project.TestProjectSession;
import com.tormerel.core.project.instance.CurrentProject;
import com.tormerel.core.project.instance.ProjectReference;
import com.tormerel.core.project.manager.ProjectManager;
import com.tormerel.core.util.http.servlet.HttpRequestWrapper;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.fts.admin.SubindexManager;
import com.tormerel.gui5.QueryPair;
import com.tormerel.gui5.ToolType;
import com.tormerel.gui5.WebOfficeContext;
import com.tormerel.gui5.query.QrMapper;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.tomcat.InstanceManager;
import org.apache.tomcat.SimpleInstanceManager;
import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.plus.annotation.ContainerInitializer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.springframework.web.servlet.ModelAndView;

/**
 * The JSP views as the servlet container renders them: the web application of src/main/webapp (its web.xml: the start,
 * the filters, the Spring dispatcher) in Jetty 9.4 with its JSP support, as mvn jetty:run runs it; first without a
 * licence, then behind the licence check.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class JspViewsTest {

	private static Server server;
	private static Path config;

	@BeforeAll
	static void startWebApplication() throws Exception {
		config = TestConfigurationFolder.get().toPath();
		// the shipped configuration and project, the start's steps after its licence check, the map server stand-in
		TestProjectSession.open().close();
		server = new Server(0);
		WebAppContext context = new WebAppContext("src/main/webapp", "/mapserver-web");
		context.setParentLoaderPriority(true);
		context.setAttribute("org.eclipse.jetty.containerInitializers",
				Collections.singletonList(new ContainerInitializer(new JettyJasperInitializer(), null)));
		context.setAttribute(InstanceManager.class.getName(), new SimpleInstanceManager());
		context.addBean(new org.eclipse.jetty.annotations.ServletContainerInitializersStarter(context), true);
		context.addServlet(new ServletHolder(new GuiToolServlet()), "/gui-tool");
		server.setHandler(context);
		// the container's start stops at the licence check
		server.start();
	}

	@AfterAll
	static void stopWebApplication() throws Exception {
		server.stop();
		Files.delete(config.resolve(Application.APPLICATION_CONFIG));
	}

	@Test
	@Order(1)
	void withoutLicenceThePagesShowTheStartErrorAndTheLogout() throws Exception {
		HttpResponse<String> start = get("synserver");
		assertEquals(200, start.statusCode());
		assertTrue(start.body().contains("<h1>Error</h1>") && start.body().contains("license/license.properties"), start.body());

		HttpResponse<String> gui = get("syngui");
		assertTrue(gui.body().contains("failed to get param &quot;synergis_session&quot;"), gui.body());

		HttpResponse<String> logout = get("logout");
		assertEquals(302, logout.statusCode());
		String location = logout.headers().firstValue("Location").get();
		assertTrue(location.endsWith("/mapserver-web/logout.jsp?"), location);
		assertTrue(get("logout.jsp").body().contains("<h1>Logged out</h1>"));
	}

	@Test
	@Order(2)
	void aToolPageRendersTheBeanOfItsHandler() throws Exception {
		String beans = get("gui-tool?gui_m=BEANREAD").body();
		assertTrue(beans.contains("<h1>Named beans</h1>"), beans);
		assertTrue(beans.contains("<dt>named_beans</dt><dd><ol><li><dl><dt>named_bean_id</dt><dd>PROFILES_SNAP</dd>"), beans);

		String graphics = get("gui-tool?gui_m=TOOLGRAPHICSEXCHANGE").body();
		assertTrue(graphics.contains("<h1>Graphics exchange</h1>"), graphics);

		// the tools of the shipped project: the map overlay offers its map view, the raster info its raster layer
		String overlay = get("gui-tool?gui_m=TOOLMAPOVERLAY").body();
		assertTrue(overlay.contains("<h1>Map overlay</h1>") && overlay.contains("<dt>label</dt><dd>Terrain</dd><dt>value</dt><dd>terrain_view</dd>"), overlay);
		String rasterInfo = get("gui-tool?gui_m=TOOLRASTERINFO").body();
		assertTrue(rasterInfo.contains("<dt>label</dt><dd>Elevation</dd><dt>value</dt><dd>elevation</dd>"), rasterInfo);
		for (String[] tool : new String[][] { { "TOOLMAPMAGNIFY", "Magnifier" }, { "TOOLSELECT_LINE", "Select by line" }, { "TOOLIDENTIFY", "Identify" } }) {
			String page = get("gui-tool?gui_m=" + tool[0]).body();
			assertTrue(page.contains("<h1>" + tool[1] + "</h1>"), page);
		}
	}

	@Test
	@Order(3)
	void behindTheLicenceASessionStartedThroughSynserverAnswersItsNextRequest() throws Exception {
		Application.getInstance().setInitError(null);
		HttpClient browser = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
		// the project's start page; the container's session cookie names its worker too (node0...node0)
		HttpResponse<String> start = send(browser, "synserver?project=demo", null);
		assertTrue(start.headers().firstValue("Set-Cookie").get().matches("JSESSIONID=node0\\w+\\.node0;.*"), start.headers().toString());
		String subsession = start.body().replaceFirst("(?s).*synergis_session=([0-9a-f-]+).*", "$1");
		String init = send(browser, "synserver?query=" + URLEncoder.encode("session_id=" + subsession + "|request_id=1|serveraction=GET_INIT",
				StandardCharsets.UTF_8), null).body();
		// the run's first GET_INIT, whose tile services' hosts are probed for their server info: the answer carries no status
		assertTrue(init.startsWith("{\"RES\":[{\"INIT\":{\"QUICKTOOLS\"") && !init.contains("\"STATUS\""), init);

		// the REST API's documentation, to which the administration's link (/rest/) is sent
		HttpResponse<String> docs = send(browser, "rest/", "synadmin");
		assertEquals(307, docs.statusCode());
		String page = docs.headers().firstValue("Location").get();
		assertTrue(page.endsWith("/mapserver-web/docs/rest/swagger-ui/index.jsp"), page);
		assertTrue(send(browser, "docs/rest/swagger-ui/index.jsp", null).body().contains("<h1>REST API</h1>"));
	}

	@Test
	@Order(4)
	void behindTheLicenceTheChoiceReentryAndLoginPagesWork() throws Exception {
		// the start goes on behind its licence check (its steps after the check ran in TestProjectSession)
		Application.getInstance().setInitError(null);
		// a second project beside the shipped one, parsed and initialised as TestProjectSession does it, once the full-text
		// index's manager has ended the reload of the project files that the last project start asked for (a reload that
		// found the new file first would parse it on its own thread, outside the licence)
		for (int wait = 0; wait < 300 && !SubindexManager.getInstance().isReady(); wait++) {
			Thread.sleep(100);
		}
		File second = config.resolve("projects/second.xml").toFile();
		Files.writeString(second.toPath(), Files.readString(config.resolve("projects/demo.xml")).replace("value=\"Demo\"", "value=\"Second\""));
		try (TestProjectSession session = TestProjectSession.open(); TimedAction parsing = new TimedAction("Parsing second.xml", Logs.CONFIG)) {
			((ProjectConfigFile) ProjectManager.getInstance().buildTree(second, ConfigFileType.PROJECT.getInstance().unmarshall(second, parsing))).storeInCache();
			CurrentProject.bind("second");
			ProjectManager.getInstance().getProject(ProjectReference.of("second"));
		}
		String choice = get("synserver").body();
		assertTrue(choice.contains("<a href=\"synserver?project=demo\">Demo</a>") && choice.contains("<a href=\"synserver?project=second\">Second</a>"), choice);

		// the administrator's login form posts to /synadmin of the application, not beside it
		String admin = get("synadmin").body();
		assertTrue(admin.contains("<form method=\"post\" action=\"/mapserver-web/synadmin\">"), admin);

		// back from an outside (SAML) login, the page posts the first request again
		HttpServletRequest first = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { HttpServletRequest.class },
				(proxy, method, args) -> {
					switch (method.getName()) {
						case "getServletPath":
							return "/synserver";
						case "getParameterNames":
							return Collections.enumeration(List.of("project"));
						case "getParameterValues":
							return new String[] { "demo" };
						default:
							return null;
					}
				});
		IReentryHandler reentry;
		try (TestProjectSession session = TestProjectSession.open()) {
			reentry = ReentryHandlers.forSaml(HttpRequestWrapper.fromRequest(first), "http://localhost/idp", "login");
		}
		String again = get("synreentry?reentrykey=" + reentry.getIdentifier()).body();
		assertTrue(again.contains("<form method=\"POST\" action=\"synserver\" target=\"login\">")
				&& again.contains("<input type=\"hidden\" name=\"project\" value=\"demo\">"), again);

		// the login page of a user management whose database is not open (the stand-in answers only with its own
		// licence): the form's user is refused and the page comes again with the message
		Files.writeString(config.resolve(Application.APPLICATION_CONFIG),
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<APPLICATION><COMMON><USERMANAGEMENT use=\"true\"/></COMMON><WEBGIS/><INTERNAL/></APPLICATION>");
		try (TimedAction start = new TimedAction("test start", Logs.CONTROLLER)) {
			DefaultApplicationConfiguration.createInstance(start);
			ApplicationServices.createInstance(start);
		}
		String login = get("synserver?project=demo").body();
		assertTrue(login.contains("<form method=\"post\" action=\"synserver\">") && login.contains("<input type=\"hidden\" name=\"project\" value=\"demo\">"), login);
		String refused = send("synserver", "user=anna&password=wrong&project=demo").body();
		assertTrue(refused.contains("<p class=\"error\">Login failed: the user name or the password is wrong.</p>")
				&& refused.contains("<input type=\"text\" name=\"user\" value=\"anna\">"), refused);
	}

	private static HttpResponse<String> get(String path) throws Exception {
		return send(path, null);
	}

	/** GET, or POST of the form's fields when given. */
	private static HttpResponse<String> send(String path, String form) throws Exception {
		int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
		HttpRequest.Builder request = HttpRequest.newBuilder(URI.create("http://localhost:" + port + "/mapserver-web/" + path));
		if (form != null) {
			request.header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(form));
		}
		return HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString());
	}

	/** GET by the browser (which keeps its cookies), from the page of the application given as referer. */
	private static HttpResponse<String> send(HttpClient browser, String path, String referer) throws Exception {
		String base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/mapserver-web/";
		HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(base + path));
		if (referer != null) {
			request.header("Referer", base + referer);
		}
		return browser.send(request.build(), HttpResponse.BodyHandlers.ofString());
	}

	/**
	 * The end of a GUI request (Gui5Controller) behind its session and project: the tool's handler turns the query into
	 * its bean, which the tool's view renders (ViewFactory.createGuiView).
	 */
	static class GuiToolServlet extends HttpServlet {

		@Override
		@SuppressWarnings({ "rawtypes", "unchecked" })
		protected void doGet(HttpServletRequest request, HttpServletResponse response) {
			// the project's session on this thread, as the GUI request's session is
			try (TestProjectSession session = TestProjectSession.open()) {
				AGui5Bean.setGui5Context(new WebOfficeContext());
				ToolType tool = ToolType.fromName(request.getParameter("gui_m"));
				Type_Gui5_Named_Bean snapProfiles = new Type_Gui5_Named_Bean();
				snapProfiles.setNamed_Bean_Id("PROFILES_SNAP");
				List<Type_Gui5_Named_Bean> beans = Collections.singletonList(snapProfiles);
				QrMapper handler = tool.getHandler(EGui.corejs);
				Type_Gui5_Qr query = handler.convertQr(tool, new Type_Gui5_Qr(), beans);
				ModelAndView view = ViewFactory.createGuiView(new QueryPair(query, handler.createQr(tool, query, beans)),
						tool.getViewPath(EGui.corejs), ToolType.ERROR.getViewPath(EGui.corejs)).getModelAndView();
				view.getView().render(view.getModel(), request, response);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
