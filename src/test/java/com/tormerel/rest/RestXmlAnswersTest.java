package com.tormerel.rest;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tormerel.core.project.TestProjectSession;

import java.io.StringReader;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * The REST API's XML answers over HTTP (web.xml's REST servlet, its resources and providers, behind the Guice filter, in
 * Jetty), with the shipped project open behind the licence: the project list (asked by the Accept header and by f=xml),
 * an error without a code (a logged user the REST API refuses) and an error of a missing parameter.
 */
class RestXmlAnswersTest {

	private static final XPath XPATH = XPathFactory.newInstance().newXPath();

	@Test
	void listsAndErrorsAnswerXml() throws Exception {
		try (TestProjectSession session = TestProjectSession.open()) {
			final Server server = InMemoryRest.startServlet();
			try {
				final String rest = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/rest/";
				for (HttpRequest.Builder projects : new HttpRequest.Builder[] { request(rest + "projects").header("Accept", "application/xml"),
						request(rest + "projects?f=xml") }) {
					final HttpResponse<String> answer = HttpClient.newHttpClient().send(projects.build(), HttpResponse.BodyHandlers.ofString());
					assertEquals(200, answer.statusCode(), answer.body());
					final Document list = xml(answer.body());
					assertEquals("demo", XPATH.evaluate("/projects/project/id", list));
					assertEquals(rest + "projects/demo", XPATH.evaluate("/projects/project/link/href", list));
				}

				final HttpResponse<String> refused = HttpClient.newHttpClient().send(request(rest + "logged-users/admin?f=xml").build(),
						HttpResponse.BodyHandlers.ofString());
				assertEquals(400, refused.statusCode(), refused.body());
				assertEquals("usermanagement_not_configured", XPATH.evaluate("/error/error", xml(refused.body())));
				assertEquals("0", XPATH.evaluate("count(/error/error_code)", xml(refused.body())));

				final HttpResponse<String> missing = HttpClient.newHttpClient().send(
						request(rest + "projected-geometries?f=xml&project=demo&in_wkid=3857&out_wkid=4326").build(), HttpResponse.BodyHandlers.ofString());
				assertEquals(400, missing.statusCode(), missing.body());
				assertEquals("geometry", XPATH.evaluate("/error[error_code='400']/error_description", xml(missing.body())));
			} finally {
				server.stop();
			}
		}
	}

	private static HttpRequest.Builder request(String uri) {
		return HttpRequest.newBuilder(URI.create(uri));
	}

	private static Document xml(String text) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(text)));
	}
}
