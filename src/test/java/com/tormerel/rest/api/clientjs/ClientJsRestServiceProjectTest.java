package com.tormerel.rest.api.clientjs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.project.TestProjectSession;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.util.n.DigestUtil;
import com.tormerel.rest.InMemoryRest;
import com.tormerel.rest.api.clientjs.registry.IClientJsRestProjectContextRegistry;
import com.tormerel.rest.api.oauth2.token.dto.PasswordCredentialsDto;
import com.tormerel.rest.api.oauth2.token.handler.TokenEndpoint;

import java.io.ByteArrayInputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

/**
 * The JS client's service proxy on the shipped project, behind the licence: the client asks for its token
 * as the JS client does (client corejs, a nonce and a secret of its subsession), then sends the project's
 * MapServer requests through the proxy (services/project/{project context}/Demo/MapServer/query and export with
 * the token and its session): the service's description and the map image the stand-in draws; without the token
 * it gets the OAuth challenge. The REST servlet is web.xml's (its resources and providers) behind the Guice
 * filter, in Jetty.
 */
class ClientJsRestServiceProjectTest {

	@Test
	void theProxyAnswersTheProjectsMapServerWithTheClientsToken() throws Exception {
		try (TestProjectSession session = TestProjectSession.open()) {
			final String subsession = SubsessionManager.getCurrent().getIdentifier();
			final String secret = DigestUtil.digestWith(new PasswordCredentialsDto(DigestUtil.digestWith(
					subsession.getBytes(StandardCharsets.UTF_8), "SHA-1"), null).toJsonString().getBytes(StandardCharsets.UTF_8), "SHA-256");
			final Object[] granted = new InMemoryRest(TokenEndpoint.class).post("oauth2/token",
					"grant_type=client_credentials&scope=clients_rest_api&nonce=" + subsession + ":" + UUID.randomUUID(),
					"Basic " + Base64.getEncoder().encodeToString(("corejs:" + secret).getBytes(StandardCharsets.UTF_8)));
			assertEquals(200, granted[0], (String) granted[1]);
			final String token = new JSONObject((String) granted[1]).getString("access_token");

			final Server server = InMemoryRest.startServlet();
			try {
				final String service = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/rest/services/project/"
						+ InjectorHolder.getInjector().getInstance(IClientJsRestProjectContextRegistry.class).lookupByName("demo").getId()
						+ "/Demo/MapServer/";
				final String withToken = "sessionId=" + subsession + "&access_token=" + token + "&nonce=" + subsession + ":";

				// the service's query is answered with its description (the proxy's operations but export)
				final HttpResponse<String> answer = get(service + "query?f=json&where=1%3D1&" + withToken + UUID.randomUUID());
				assertEquals(200, answer.statusCode(), answer.body());
				final JSONObject description = new JSONObject(answer.body());
				assertEquals("Demo", description.getString("mapName"));
				assertEquals(1820500.0, description.getJSONObject("fullExtent").getDouble("xmin"));

				// export: the map image the stand-in draws for the project's visible service
				final HttpResponse<byte[]> export = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(service
						+ "export?f=image&format=png&bbox=1820000,6140000,1830000,6150000&bboxSR=3857&size=200,200&dpi=96&" + withToken + UUID.randomUUID()))
						.build(), HttpResponse.BodyHandlers.ofByteArray());
				assertEquals(200, export.statusCode());
				assertEquals(200, ImageIO.read(new ByteArrayInputStream(export.body())).getWidth());

				// without the token: the challenge
				assertEquals("UNAUTHORIZED_FOR_REST_API", new JSONObject(get(service + "query?f=json&sessionId=" + subsession).body())
						.getJSONObject("error").getString("error"));
			} finally {
				server.stop();
			}
		}
	}

	private static HttpResponse<String> get(String uri) throws Exception {
		return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(uri)).build(), HttpResponse.BodyHandlers.ofString());
	}
}
