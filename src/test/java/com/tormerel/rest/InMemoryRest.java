package com.tormerel.rest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;

import org.glassfish.jersey.internal.MapPropertiesDelegate;
import org.glassfish.jersey.server.ApplicationHandler;
import org.glassfish.jersey.server.ContainerRequest;
import org.glassfish.jersey.server.ContainerResponse;
import org.glassfish.jersey.server.ResourceConfig;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.rest.provider.json.GsonWriter;

/**
 * Test support: the REST API of web.xml ("/rest/*") in memory, resources and the JSON writer
 * registered as web.xml names them, with the application's Guice bindings bridged into Jersey.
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
}
