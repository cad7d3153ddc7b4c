package com.tormerel.functions.controller.jdbc;

import com.tormerel.comm.beans.wocomm_cs.SYN_CS_Client;
import com.tormerel.core.application.Application;
import com.tormerel.core.application.DefaultApplicationConfiguration;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.authorization.user.UserFactory;
import com.tormerel.core.connectivity.request.RequestParser;
import com.tormerel.core.controller.TestConfigurationFolder;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.sessionmanagement.websession.WebsessionRegistry;
import com.tormerel.core.util.http.servlet.HttpRequestWrapper;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.functions.controller.WebGisController;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.xml.bind.JAXBContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * Test support: a request of the client protocol sent as the administrator, behind the licence:
 * a web session and subsession as SubsessionManager makes them for an HTTP request, the
 * administrator stored in it (as the synadmin login does), then the request string through
 * RequestParser.parse and WebGisController.processRequest. The answer is the XML of the response.
 */
final class AdminRequests {

	private AdminRequests() {
	}

	/**
	 * The configuration folder, the application and its configuration (the shipped
	 * application_config.xml), as the start makes them before its licence check.
	 */
	static void start() throws Exception {
		File folder = TestConfigurationFolder.get();
		if (Application.getInstance() == null) {
			Application.initForTesting("mapserver-web");
		}
		for (String name : new String[] { Application.APPLICATION_CONFIG, "application_config.xsd" }) {
			Files.copy(Paths.get("config", name), folder.toPath().resolve(name), StandardCopyOption.REPLACE_EXISTING);
		}
		try {
			DefaultApplicationConfiguration.createInstance(null);
		} finally {
			Files.delete(folder.toPath().resolve(Application.APPLICATION_CONFIG));
		}
	}

	static Document send(String request) throws Exception {
		if (Application.getInstance() == null) {
			start();
		}
		IHttpRequestWrapper wrapper = HttpRequestWrapper.fromRequest(httpRequest());
		InjectorHolder.getInjector().getInstance(WebsessionRegistry.class).getOrCreateWebsession(wrapper);
		SubsessionManager.setCurrent(SubsessionManager.createSubsession(wrapper));
		SessionUsers.storeUser(UserFactory.getSynAdminUser());
		try {
			Object answer = new WebGisController(RequestParser.parse(wrapper, request)).processRequest(wrapper, null).getModelObject();
			StringWriter xml = new StringWriter();
			JAXBContext.newInstance(SYN_CS_Client.class).createMarshaller().marshal(answer, xml);
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml.toString())));
		} finally {
			SubsessionManager.clearCurrent();
		}
	}

	private static HttpServletRequest httpRequest() {
		Map<String, Object> attributes = new HashMap<>();
		HttpSession session = proxy(HttpSession.class, (name, args) -> {
			switch (name) {
				case "getId":
					return "jdbc-test";
				case "getAttribute":
					return attributes.get(args[0]);
				case "setAttribute":
					return attributes.put((String) args[0], args[1]);
				case "getMaxInactiveInterval":
					return 1800;
				default:
					return null;
			}
		});
		return proxy(HttpServletRequest.class, (name, args) -> {
			switch (name) {
				case "getSession":
					return session;
				case "getRequestedSessionId":
					return "jdbc-test";
				case "getRequestURL":
					return new StringBuffer("http://localhost/app/synservice");
				case "getRequestURI":
					return "/app/synservice";
				case "getContextPath":
					return "/app";
				case "getServletPath":
					return "/synservice";
				case "getParameterMap":
					return Collections.emptyMap();
				case "getParameterNames":
				case "getHeaderNames":
				case "getHeaders":
				case "getAttributeNames":
					return Collections.emptyEnumeration();
				default:
					return null;
			}
		});
	}

	private interface Answer {
		Object of(String method, Object[] args);
	}

	@SuppressWarnings("unchecked")
	private static <T> T proxy(Class<T> type, Answer answer) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> answer.of(method.getName(), args));
	}
}
