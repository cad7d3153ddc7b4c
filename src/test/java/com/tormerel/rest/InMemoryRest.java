package com.tormerel.rest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.EnumSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.DispatcherType;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.glassfish.jersey.internal.MapPropertiesDelegate;
import org.glassfish.jersey.server.ApplicationHandler;
import org.glassfish.jersey.server.ContainerRequest;
import org.glassfish.jersey.server.ContainerResponse;
import org.glassfish.jersey.server.ResourceConfig;
import org.glassfish.jersey.servlet.ServletContainer;

import com.google.inject.servlet.GuiceFilter;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.rest.provider.json.GsonWriter;

/**
 * Test support: the REST API of web.xml ("/rest/*") in memory, resources and the JSON writer
 * registered as web.xml names them, with the application's Guice bindings bridged into Jersey; or over HTTP,
 * web.xml's REST servlet in Jetty ({@link #startServlet()}).
 */
public final class InMemoryRest {

	private final ApplicationHandler handler;

	public InMemoryRest(Class<?>... resources) {
		InjectorHolder.getInjector(); // installs the Guice bridge for Jersey, as the start-up does
		handler = new ApplicationHandler(new ResourceConfig(resources).register(GsonWriter.class));
	}

	/** GET of the path under /rest/, as application/gson-json; the status and the body. */
	public Object[] get(String path) throws Exception {
		return send(request("GET", path));
	}

	/** GET of the path under /rest/ with the Accept header; the status and the body. */
	public Object[] get(String path, String accept) throws Exception {
		final ContainerRequest request = request("GET", path);
		request.getHeaders().putSingle("Accept", accept);
		return send(request);
	}

	/** POST of the form to the path under /rest/ with the Authorization header; the response and the body. */
	public Object[] post(String path, String form, String authorization) throws Exception {
		final ContainerRequest request = request("POST", path);
		request.header("Content-Type", "application/x-www-form-urlencoded");
		request.header("Authorization", authorization);
		request.setEntityStream(new ByteArrayInputStream(form.getBytes(StandardCharsets.UTF_8)));
		return send(request);
	}

	private static ContainerRequest request(String method, String path) {
		final ContainerRequest request = new ContainerRequest(URI.create("http://localhost/rest/"),
				URI.create("http://localhost/rest/" + path), method, null, new MapPropertiesDelegate());
		request.header("Accept", "application/gson-json");
		return request;
	}

	/** The status, the body and the response (for its headers). */
	private Object[] send(ContainerRequest request) throws Exception {
		final ByteArrayOutputStream body = new ByteArrayOutputStream();
		final ContainerResponse response = handler.apply(request, body).get();
		return new Object[] { response.getStatus(), body.toString(StandardCharsets.UTF_8.name()), response };
	}

	/** web.xml's REST servlet (its resource and provider classes) at /rest, behind the Guice filter, in Jetty on a free port. */
	public static Server startServlet() throws Exception {
		final Matcher classes = Pattern.compile("<param-name>jersey.config.server.provider.classnames</param-name>\\s*<param-value>([^<]*)<")
				.matcher(Files.readString(Paths.get("src/main/webapp/WEB-INF/web.xml")));
		classes.find();
		final ServletContextHandler context = new ServletContextHandler();
		context.addFilter(GuiceFilter.class, "/*", EnumSet.of(DispatcherType.REQUEST));
		final ServletHolder rest = new ServletHolder(new ServletContainer());
		rest.setInitParameter("jersey.config.server.provider.classnames", classes.group(1).trim().replaceAll("\\s+", ","));
		context.addServlet(rest, "/rest/*");
		final Server server = new Server(new InetSocketAddress("localhost", 0));
		server.setHandler(context);
		server.start();
		return server;
	}
}
