package standin.oauth;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import standin.Http;

/**
 * A STAND-IN for the outside OAuth 2 provider that the program signs named users in at (a portal's sharing REST API,
 * base http://localhost:PORT/portal/sharing/rest/): the calls the program makes, written from the program's callers.
 * It is no such portal: it holds its own registered clients and users (provider.json beside it: client id, secret and
 * redirect URIs; users with password, full name, groups and privileges; the items they own) and answers
 * <ul>
 * <li>{@code oauth2/authorize} (GET: the login form for a registered client and one of its redirect URIs; POST with
 * username and password: a redirect to the redirect URI with a one-time code, the form again on a wrong password, a
 * redirect with error=access_denied when cancelled),</li>
 * <li>{@code oauth2/token} (grant_type authorization_code with the client's id and secret, or refresh_token: an access
 * token for the code's user, 30 minutes),</li>
 * <li>{@code community/self} and {@code community/users/NAME} (the token's user: name, groups, privileges) and
 * {@code search} (the count of items whose owner the query names), each with a valid token only.</li>
 * </ul>
 * Its codes and tokens are kept in memory until it stops. Start:
 * {@code java standin.oauth.OAuthProviderStandIn [port [data file]]} (8091, stubs/standin/oauth/provider.json).
 */
public class OAuthProviderStandIn {

	private static final String DEFAULT_DATA = "stubs/standin/oauth/provider.json";
	private static final String BASE = "/portal/sharing/rest/";
	private static final int EXPIRES_IN = 1800;
	private static final Pattern OWNER = Pattern.compile("owner:\"?([^\"\\s)]+)\"?");

	private final HttpServer server;
	private final JSONObject data;
	/** What a code, an access or a refresh token was issued for: the user (and for a code its client and redirect URI). */
	private final Map<String, String[]> codes = new ConcurrentHashMap<>();
	private final Map<String, String> accessTokens = new ConcurrentHashMap<>();
	private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();

	public static void main(String[] args) throws IOException {
		final OAuthProviderStandIn standIn = new OAuthProviderStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 8091,
				Paths.get(args.length > 1 ? args[1] : DEFAULT_DATA));
		System.out.println("OAuth 2 provider stand-in: http://localhost:" + standIn.getPort() + BASE + "oauth2/authorize");
	}

	/** A started stand-in with the default data on the port (0: a free one). */
	public static OAuthProviderStandIn start(int port) {
		try {
			return new OAuthProviderStandIn(port, Paths.get(DEFAULT_DATA));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private OAuthProviderStandIn(int port, Path dataFile) throws IOException {
		data = new JSONObject(Files.readString(dataFile));
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext(BASE, this::handle);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		try (ex) {
			final Map<String, String> p = new HashMap<>();
			Http.read(ex.getRequestURI().getRawQuery(), p);
			Http.read(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
			final String path = ex.getRequestURI().getPath().substring(BASE.length());
			if (path.equals("oauth2/authorize")) {
				authorize(ex, p);
			} else if (path.equals("oauth2/token")) {
				json(ex, token(p));
			} else {
				final JSONObject user = findUser(accessTokens.get(String.valueOf(p.get("token"))));
				if (user == null) {
					json(ex, error(498, "invalid_token", "Invalid token."));
				} else if (path.equals("community/self") || path.equals("community/users/" + user.getString("username"))) {
					json(ex, describe(user));
				} else if (path.startsWith("community/users/")) {
					json(ex, error(403, "forbidden", "You do not have permissions to access this resource or perform this operation."));
				} else if (path.equals("search")) {
					json(ex, search(p.getOrDefault("q", "")));
				} else {
					json(ex, error(400, "invalid_request", "Unknown operation: " + path));
				}
			}
		}
	}

	// --- oauth2/authorize: the login form, then the redirect with a code (or an error)

	private void authorize(HttpExchange ex, Map<String, String> p) throws IOException {
		final String redirectUri = p.get("redirect_uri");
		final JSONObject client = findClient(p.get("client_id"));
		if (client == null || redirectUri == null || !allowsRedirect(client, redirectUri) || !"code".equals(p.get("response_type"))) {
			json(ex, error(400, "invalid_request", "Invalid client_id, redirect_uri or response_type"));
			return;
		}
		if (p.containsKey("cancel")) {
			redirect(ex, redirectUri, "error=access_denied&error_description=" + encode("The user denied your request."));
			return;
		}
		final JSONObject user = findUser(p.get("username"));
		if ("POST".equals(ex.getRequestMethod()) && user != null && user.getString("password").equals(p.get("password"))) {
			final String code = UUID.randomUUID().toString().replace("-", "");
			codes.put(code, new String[] { user.getString("username"), client.getString("id"), redirectUri });
			redirect(ex, redirectUri, "code=" + code);
			return;
		}
		final String message = "POST".equals(ex.getRequestMethod()) ? "<p class=\"error\">Invalid username or password.</p>" : "";
		final String form = "<html><head><title>Sign in</title></head><body><h1>Sign in</h1>" + message
				+ "<form method=\"post\" action=\"" + BASE + "oauth2/authorize\">"
				+ hidden("client_id", client.getString("id")) + hidden("redirect_uri", redirectUri) + hidden("response_type", "code")
				+ "<label>Username <input name=\"username\"/></label> <label>Password <input type=\"password\" name=\"password\"/></label>"
				+ " <button type=\"submit\">Sign in</button> <button type=\"submit\" name=\"cancel\" value=\"true\">Cancel</button></form></body></html>";
		send(ex, 200, "text/html; charset=utf-8", form);
	}

	private static boolean allowsRedirect(JSONObject client, String redirectUri) {
		for (Object allowed : client.getJSONArray("redirectUris")) {
			if (redirectUri.startsWith((String) allowed)) {
				return true;
			}
		}
		return false;
	}

	// --- oauth2/token

	private JSONObject token(Map<String, String> p) {
		final JSONObject client = findClient(p.get("client_id"));
		final String user;
		if ("authorization_code".equals(p.get("grant_type"))) {
			if (client == null || !client.getString("secret").equals(p.get("client_secret"))) {
				return error(400, "invalid_client", "Invalid client_id or client_secret");
			}
			final String[] issued = codes.remove(String.valueOf(p.get("code")));
			if (issued == null || !issued[1].equals(client.getString("id")) || !issued[2].equals(p.get("redirect_uri"))) {
				return error(400, "invalid_grant", "Invalid authorization code");
			}
			user = issued[0];
		} else if ("refresh_token".equals(p.get("grant_type"))) {
			user = refreshTokens.get(String.valueOf(p.get("refresh_token")));
			if (client == null || user == null) {
				return error(400, "invalid_grant", "Invalid refresh_token");
			}
		} else {
			return error(400, "unsupported_grant_type", "Unsupported grant_type");
		}
		final String access = UUID.randomUUID().toString().replace("-", "");
		accessTokens.put(access, user);
		final JSONObject answer = new JSONObject().put("access_token", access).put("expires_in", EXPIRES_IN).put("username", user);
		if ("authorization_code".equals(p.get("grant_type"))) {
			final String refresh = UUID.randomUUID().toString().replace("-", "");
			refreshTokens.put(refresh, user);
			answer.put("refresh_token", refresh);
		}
		return answer;
	}

	// --- the user and his items

	private static JSONObject describe(JSONObject user) {
		final JSONArray groups = new JSONArray();
		for (Object group : user.getJSONArray("groups")) {
			groups.put(new JSONObject().put("id", ((String) group).toLowerCase()).put("title", group));
		}
		return new JSONObject().put("username", user.getString("username")).put("fullName", user.getString("fullName"))
				.put("groups", groups).put("privileges", user.getJSONArray("privileges"));
	}

	private JSONObject search(String query) {
		int total = 0;
		final Matcher owner = OWNER.matcher(query);
		while (owner.find()) {
			for (Object item : data.getJSONArray("items")) {
				if (((JSONObject) item).getString("owner").equalsIgnoreCase(owner.group(1))) {
					total++;
				}
			}
		}
		return new JSONObject().put("query", query).put("total", total).put("start", 1).put("num", 0).put("nextStart", -1)
				.put("results", new JSONArray());
	}

	private JSONObject findClient(String id) {
		return find("clients", "id", id);
	}

	private JSONObject findUser(String username) {
		return find("users", "username", username);
	}

	private JSONObject find(String list, String key, String value) {
		for (Object o : data.getJSONArray(list)) {
			if (((JSONObject) o).getString(key).equals(value)) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	// --- HTTP

	private static JSONObject error(int code, String error, String message) {
		return new JSONObject().put("error", new JSONObject().put("code", code).put("error", error).put("message", message));
	}

	private static String hidden(String name, String value) {
		return "<input type=\"hidden\" name=\"" + name + "\" value=\"" + value.replace("&", "&amp;").replace("\"", "&quot;") + "\"/>";
	}

	private static void redirect(HttpExchange ex, String uri, String query) throws IOException {
		ex.getResponseHeaders().set("Location", uri + (uri.contains("?") ? "&" : "?") + query);
		ex.sendResponseHeaders(302, -1);
	}

	private static void json(HttpExchange ex, JSONObject answer) throws IOException {
		send(ex, 200, "application/json; charset=utf-8", answer.toString());
	}

	private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
		Http.send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
	}

	private static String encode(String value) {
		return URLEncoder.encode(value, StandardCharsets.UTF_8);
	}
}
