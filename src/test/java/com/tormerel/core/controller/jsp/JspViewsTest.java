package com.tormerel.core.controller.jsp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.comm.gui5.AGui5Bean;
import com.tormerel.core.application.Application;
import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.controller.TestConfigurationFolder;
import com.tormerel.core.modelandview.ViewFactory;
import com.tormerel.gui5.QueryPair;
import com.tormerel.gui5.ToolType;
import com.tormerel.gui5.WebOfficeContext;
import com.tormerel.gui5.query.QrMapper;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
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
import org.junit.jupiter.api.Test;
import org.springframework.web.servlet.ModelAndView;

/**
 * The JSP views as the servlet container renders them: the web application of src/main/webapp (its web.xml: the start,
 * the filters, the Spring dispatcher) in Jetty 9.4 with its JSP support, as mvn jetty:run runs it.
 */
class JspViewsTest {

	private static Server server;
	private static Path config;

	@BeforeAll
	static void startWebApplication() throws Exception {
		config = TestConfigurationFolder.get().toPath();
		for (String name : new String[] { Application.APPLICATION_CONFIG, "application_config.xsd" }) {
			Files.copy(Paths.get("config", name), config.resolve(name), StandardCopyOption.REPLACE_EXISTING);
		}
		// as in a servlet container, without -ea (see ApplicationStartTest)
		Application.class.getClassLoader().setClassAssertionStatus("com.tormerel.core.util.net.roo.ProtocolHandlerRegistrar", false);
		server = new Server(0);
		WebAppContext context = new WebAppContext("src/main/webapp", "/mapserver-web");
		context.setParentLoaderPriority(true);
		context.setAttribute("org.eclipse.jetty.containerInitializers",
				Collections.singletonList(new ContainerInitializer(new JettyJasperInitializer(), null)));
		context.setAttribute(InstanceManager.class.getName(), new SimpleInstanceManager());
		context.addBean(new org.eclipse.jetty.annotations.ServletContainerInitializersStarter(context), true);
		context.addServlet(new ServletHolder(new GuiToolServlet()), "/gui-tool");
		server.setHandler(context);
		server.start();
	}

	@AfterAll
	static void stopWebApplication() throws Exception {
		server.stop();
		Files.delete(config.resolve(Application.APPLICATION_CONFIG));
	}

	@Test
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
	void aToolPageRendersTheBeanOfItsHandler() throws Exception {
		String beans = get("gui-tool?gui_m=BEANREAD").body();
		assertTrue(beans.contains("<h1>Named beans</h1>"), beans);
		assertTrue(beans.contains("<dt>named_beans</dt><dd><ol><li><dl><dt>named_bean_id</dt><dd>PROFILES_SNAP</dd>"), beans);

		String graphics = get("gui-tool?gui_m=TOOLGRAPHICSEXCHANGE").body();
		assertTrue(graphics.contains("<h1>Graphics exchange</h1>"), graphics);
	}

	private static HttpResponse<String> get(String path) throws Exception {
		int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
		HttpRequest request = HttpRequest.newBuilder(URI.create("http://localhost:" + port + "/mapserver-web/" + path)).build();
		return HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString());
	}

	/**
	 * The end of a GUI request (Gui5Controller) behind its session and project: the tool's handler turns the query into
	 * its bean, which the tool's view renders (ViewFactory.createGuiView).
	 */
	static class GuiToolServlet extends HttpServlet {

		@Override
		@SuppressWarnings({ "rawtypes", "unchecked" })
		protected void doGet(HttpServletRequest request, HttpServletResponse response) {
			try {
				AGui5Bean.setGui5Context(new WebOfficeContext());
				ToolType tool = ToolType.fromName(request.getParameter("gui_m"));
				Type_Gui5_Named_Bean snapProfiles = new Type_Gui5_Named_Bean();
				snapProfiles.setNamed_Bean_Id("PROFILES_SNAP");
				List<Type_Gui5_Named_Bean> beans = Collections.singletonList(snapProfiles);
				QrMapper handler = tool.getHandler(EGui.corejs);
				Type_Gui5_Qr query = handler.convertQr(tool, new Type_Gui5_Qr(), beans);
				ModelAndView view = ViewFactory.createGuiView(new QueryPair(query, handler.createQr(tool, query, beans)),
						tool.getTitle(EGui.corejs), ToolType.ERROR.getTitle(EGui.corejs)).getModelAndView();
				view.getView().render(view.getModel(), request, response);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
