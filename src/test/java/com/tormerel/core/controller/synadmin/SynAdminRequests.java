package com.tormerel.core.controller.synadmin;

import com.tormerel.core.application.Application;
import com.tormerel.core.application.ApplicationContextHolder;
import com.tormerel.core.application.ApplicationServices;
import com.tormerel.core.application.DefaultApplicationConfiguration;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.controller.CommonController;
import com.tormerel.core.controller.TestConfigurationFolder;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.weboffice.commons.crypto.CryptoFacade;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.context.support.GenericApplicationContext;
import org.springframework.web.servlet.ModelAndView;

/**
 * Test support: the start's steps after its licence check (configuration, application services, the
 * injector, as Application.start runs them), and requests to /synadmin as the servlet container hands
 * them to the program's dispatch (CommonController, the Spring handler of the path), in one HTTP
 * session kept between the requests as a browser keeps it.
 */
final class SynAdminRequests {

	/** What a request answered: the view to render (null if the answer was written) and the body. */
	static final class Answer {
		final ModelAndView view;
		final String body;
		final String forward;
		final Map<String, Object> attributes;

		Answer(ModelAndView view, String body, String forward, Map<String, Object> attributes) {
			this.view = view;
			this.body = body;
			this.forward = forward;
			this.attributes = attributes;
		}
	}

	private static HttpSession session;
	private static int sessions;

	private SynAdminRequests() {
	}

	/** Writes the application configuration and runs the start's steps after its licence check. */
	static void startBehindTheLicence(String applicationConfig) throws IOException {
		Path folder = TestConfigurationFolder.get().toPath();
		Files.createDirectories(folder.resolve("projects"));
		Files.createDirectories(folder.resolve("schemas/fts"));
		Files.copy(Paths.get("config", "schemas/fts/fts_admin_log.xsd"), folder.resolve("schemas/fts/fts_admin_log.xsd"), StandardCopyOption.REPLACE_EXISTING);
		Files.copy(Paths.get("config", "application_config.xsd"), folder.resolve("application_config.xsd"), StandardCopyOption.REPLACE_EXISTING);
		Files.writeString(folder.resolve(Application.APPLICATION_CONFIG), applicationConfig);
		// the key of the program's encrypted request parameters (FacadeEnvironmentCipher reads it)
		System.setProperty(CryptoFacade.KEY_PROPERTY, "synadmin-test-key");
		Application.initForTesting("mapserver-web");
		InjectorHolder.initInjector();
		try (TimedAction start = new TimedAction("test start", Logs.CONTROLLER)) {
			DefaultApplicationConfiguration.createInstance(start);
			ApplicationServices.createInstance(start);
		}
		// the Spring context that the dispatcher servlet hands to its beans
		GenericApplicationContext context = new GenericApplicationContext();
		context.refresh();
		new ApplicationContextHolder().setApplicationContext(context);
	}

	static void removeApplicationConfig() throws IOException {
		Files.deleteIfExists(TestConfigurationFolder.get().toPath().resolve(Application.APPLICATION_CONFIG));
	}

	/** A request to /synadmin; a view in the answer is rendered as the dispatcher servlet renders it. */
	static Answer synadmin(Map<String, String> parameters) throws Exception {
		Map<String, Object> attributes = new HashMap<>();
		String[] forward = new String[1];
		StringWriter body = new StringWriter();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
				new Class<?>[] { HttpServletRequest.class }, (proxy, method, args) -> {
					switch (method.getName()) {
						case "getParameter":
							return parameters.get(args[0]);
						case "getParameterValues":
							return parameters.containsKey(args[0]) ? new String[] { parameters.get(args[0]) } : null;
						case "getParameterNames":
							return Collections.enumeration(parameters.keySet());
						case "getParameterMap":
							return parameters.entrySet().stream().collect(Collectors.toMap(Map.Entry::getKey, e -> new String[] { e.getValue() }));
						case "getQueryString":
							return parameters.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"));
						case "getMethod":
							return "POST";
						case "getCharacterEncoding":
							return "UTF-8";
						case "getServletPath":
							return "/synadmin";
						case "getContextPath":
							return "/mapserver-web";
						case "getRequestURI":
							return "/mapserver-web/synadmin";
						case "getRequestURL":
							return new StringBuffer("http://localhost/mapserver-web/synadmin");
						case "getScheme":
							return "http";
						case "getServerName":
							return "localhost";
						case "getServerPort":
							return 80;
						case "getRemoteAddr":
							return "127.0.0.1";
						case "getLocales":
							return Collections.enumeration(Collections.singletonList(Locale.ENGLISH));
						case "getLocale":
							return Locale.ENGLISH;
						case "getHeaderNames":
						case "getHeaders":
							return Collections.emptyEnumeration();
						case "getSession":
							return session(args == null || (Boolean) args[0]);
						case "getRequestedSessionId":
							return session == null ? null : session.getId();
						case "getAttribute":
							return attributes.get(args[0]);
						case "setAttribute":
							return attributes.put((String) args[0], args[1]);
						case "removeAttribute":
							return attributes.remove(args[0]);
						case "getAttributeNames":
							return Collections.enumeration(attributes.keySet());
						case "getRequestDispatcher":
							return dispatcher((String) args[0], forward);
						case "isSecure":
							return false;
						default:
							return null;
					}
				});
		HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(HttpServletResponse.class.getClassLoader(),
				new Class<?>[] { HttpServletResponse.class }, (proxy, method, args) -> {
					switch (method.getName()) {
						case "getWriter":
							return new PrintWriter(body);
						case "getOutputStream":
							return new ServletOutputStream() {
								@Override
								public void write(int b) {
									bytes.write(b);
								}

								@Override
								public boolean isReady() {
									return true;
								}

								@Override
								public void setWriteListener(WriteListener listener) {
								}
							};
						case "encodeRedirectURL":
						case "encodeURL":
							return args[0];
						default:
							return null;
					}
				});
		ModelAndView view = new CommonController().handleRequest(request, response);
		if (view != null && view.getView() != null) {
			view.getView().render(view.getModel(), request, response);
		}
		return new Answer(view, body + bytes.toString(StandardCharsets.UTF_8), forward[0], attributes);
	}

	/** The next request comes without the session, as from another browser. */
	static void newBrowser() {
		session = null;
	}

	private static RequestDispatcher dispatcher(String path, String[] forward) {
		return (RequestDispatcher) Proxy.newProxyInstance(RequestDispatcher.class.getClassLoader(), new Class<?>[] { RequestDispatcher.class },
				(proxy, method, args) -> {
					forward[0] = path;
					return null;
				});
	}

	private static HttpSession session(boolean create) {
		if (session == null && create) {
			Map<String, Object> attributes = new HashMap<>();
			String id = "session" + (++sessions);
			session = (HttpSession) Proxy.newProxyInstance(HttpSession.class.getClassLoader(), new Class<?>[] { HttpSession.class },
					(proxy, method, args) -> {
						switch (method.getName()) {
							case "getId":
								return id;
							case "getAttribute":
								return attributes.get(args[0]);
							case "setAttribute":
								return attributes.put((String) args[0], args[1]);
							case "removeAttribute":
								return attributes.remove(args[0]);
							case "getAttributeNames":
								return Collections.enumeration(attributes.keySet());
							case "getMaxInactiveInterval":
								return 1800;
							case "getCreationTime":
							case "getLastAccessedTime":
								return System.currentTimeMillis();
							case "isNew":
								return false;
							case "invalidate":
								session = null;
								return null;
							default:
								return null;
						}
					});
		}
		return session;
	}
}
