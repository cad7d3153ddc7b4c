package standin.portal;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import standin.Http;

/**
 * A STAND-IN for an outside portal (ArcGIS Online or an ArcGIS Enterprise portal): the parts of its
 * REST API (sharing/rest) that the program calls, over https only (the program asks its tokens over
 * https), with the certificate of {@link #KEY_STORE} (CN=localhost, its own trusted entry too, so the
 * same file is the trust store of the program's JVM: javax.net.ssl.trustStore, password "changeit").
 * <p>
 * It keeps its content in memory until it stops: one user, {@value #USER} (password
 * {@value #PASSWORD}), with a folder "Maps" and, at its root, a map service item of the map server
 * stand-in's Demo map service. It answers generateToken (the user's password gives a token for an
 * hour), content/users/USER[/FOLDER] (the user's root or folder: items and folders; the user's token
 * only), content/users/USER[/FOLDER]/addItem and content/users/USER/items/ID/update (the item with its
 * title, type, tags, snippet, description, extent and text; the user's token only),
 * content/items/ID and content/items/ID/data (an item and its text), and search (q: words and
 * field:value terms on title, type, tags, owner, id, joined by AND (also by a blank) or OR; a word
 * matches what contains it in the title, tags, snippet or description, case ignored; num, start).
 * The stand-in shares every item with everyone: items, their data and the search need no token.
 * Errors are answered as the portal does, a JSON error object with code and message (HTTP 200).
 * <p>
 * Start: {@code java standin.portal.PortalStandIn [port [map server URL]]} (8443,
 * http://localhost:8090); the portal's URL is then https://localhost:8443.
 */
public class PortalStandIn {

	public static final String USER = "demo";
	public static final String PASSWORD = "demo";
	/** The key store of the https server, relative to the working directory (the project's root). */
	public static final String KEY_STORE = "stubs/standin/portal/localhost.p12";
	private static final char[] KEY_STORE_PASSWORD = "changeit".toCharArray();
	private static final String REST = "/sharing/rest/";
	private static final long TOKEN_MILLIS = 60 * 60 * 1000L;

	private final HttpsServer server;
	/** The items by id, in the order they were added. */
	private final Map<String, JSONObject> items = new LinkedHashMap<>();
	/** The texts (data) of the items, by id. */
	private final Map<String, String> data = new LinkedHashMap<>();
	/** The user's folders: id and title. */
	private final List<JSONObject> folders = new ArrayList<>();
	/** The tokens given out (all the user's) with their expiry. */
	private final Map<String, Long> tokens = new LinkedHashMap<>();

	public static void main(String[] args) {
		final PortalStandIn standIn = start(args.length > 0 ? Integer.parseInt(args[0]) : 8443,
				args.length > 1 ? args[1] : "http://localhost:8090");
		System.out.println("Portal stand-in: https://localhost:" + standIn.getPort() + " (user " + USER + ", password " + PASSWORD + ")");
	}

	/** A started stand-in on the port (0: a free one), its map service item on the map server at the URL. */
	public static PortalStandIn start(int port, String mapServer) {
		try {
			return new PortalStandIn(port, mapServer);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private PortalStandIn(int port, String mapServer) throws IOException {
		folders.add(new JSONObject().put("username", USER).put("id", "4d1f0b2e8c6a4f3b9e7d5c1a2b3c4d5e").put("title", "Maps")
				.put("created", System.currentTimeMillis()));
		final JSONObject service = newItem(USER, null, "Map Service");
		service.put("title", "Demo map service").put("url", mapServer + "/arcgis/rest/services/Demo/MapServer")
				.put("tags", new JSONArray().put("demo").put("places").put("roads").put("parcels"))
				.put("snippet", "The map server stand-in's Demo map service").put("typeKeywords", new JSONArray().put("ArcGIS Server").put("Map Service"));
		items.put(service.getString("id"), service);

		server = HttpsServer.create(new InetSocketAddress("localhost", port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
		server.createContext("/", this::handle);
		server.start();
	}

	private static SSLContext sslContext() throws IOException {
		try (InputStream in = Files.newInputStream(Paths.get(KEY_STORE))) {
			final KeyStore keyStore = KeyStore.getInstance("PKCS12");
			keyStore.load(in, KEY_STORE_PASSWORD);
			final KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keys.init(keyStore, KEY_STORE_PASSWORD);
			final SSLContext context = SSLContext.getInstance("TLS");
			context.init(keys.getKeyManagers(), null, null);
			return context;
		} catch (GeneralSecurityException e) {
			throw new IOException("cannot read the key store " + KEY_STORE, e);
		}
	}

	/** The key store's path (also the trust store of a JVM that calls the stand-in). */
	public static Path keyStore() {
		return Paths.get(KEY_STORE).toAbsolutePath();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	// --- HTTP

	private void handle(HttpExchange ex) throws IOException {
		try (ex) {
			final Map<String, String> p = Http.parameters(ex, ex.getRequestBody().readAllBytes());
			final String path = ex.getRequestURI().getPath().replaceAll("/+$", "");
			int status = 200;
			String type = "application/json; charset=UTF-8";
			String text;
			synchronized (this) {
				try {
					if (!path.startsWith(REST)) {
						status = 404;
						type = "text/plain";
						text = "Not found";
					} else {
						final Object answer = answer(path.substring(REST.length()).split("/"), p);
						text = answer.toString();
						if (!(answer instanceof JSONObject)) {
							type = "text/plain; charset=UTF-8";
						}
					}
				} catch (PortalError e) {
					text = error(e.code, e.getMessage()).toString();
				} catch (RuntimeException e) {
					text = error(400, "Unable to complete operation. " + e.getMessage()).toString();
				}
			}
			Http.send(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
		}
	}

	/** The portal's error answer. */
	private static JSONObject error(int code, String message) {
		return new JSONObject().put("error", new JSONObject().put("code", code).put("messageCode", "").put("message", message)
				.put("details", new JSONArray()));
	}

	/** An error the portal answers with its code. */
	private static final class PortalError extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final int code;

		PortalError(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	// --- the REST API

	private Object answer(String[] s, Map<String, String> p) {
		if (s.length == 1 && s[0].equals("generateToken")) {
			return generateToken(p);
		}
		if (s.length == 1 && s[0].equals("search")) {
			return search(p);
		}
		if (s.length >= 3 && s[0].equals("content") && s[1].equals("items")) {
			final JSONObject item = item(s[2]);
			if (s.length == 3) {
				return item;
			}
			if (s.length == 4 && s[3].equals("data")) {
				final String text = data.get(s[2]);
				return text == null ? "" : text.trim().startsWith("{") ? new JSONObject(text) : text;
			}
		}
		if (s.length >= 3 && s[0].equals("content") && s[1].equals("users")) {
			final String user = s[2];
			if (!USER.equals(user)) {
				throw new PortalError(400, "User not found: " + user);
			}
			checkToken(p);
			if (s.length == 3) {
				return content(null);
			}
			if (s.length == 4 && s[3].equals("addItem")) {
				return addItem(null, p);
			}
			if (s.length == 6 && s[3].equals("items") && s[5].equals("update")) {
				return update(item(s[4]), p);
			}
			final JSONObject folder = folder(s[3]);
			if (s.length == 4) {
				return content(folder);
			}
			if (s.length == 5 && s[4].equals("addItem")) {
				return addItem(folder, p);
			}
		}
		throw new PortalError(400, "Invalid URL");
	}

	private JSONObject generateToken(Map<String, String> p) {
		if (!USER.equals(p.get("username")) || !PASSWORD.equals(p.get("password"))) {
			throw new PortalError(400, "Unable to generate token. Invalid username or password.");
		}
		final String token = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
		final long expires = System.currentTimeMillis() + TOKEN_MILLIS;
		tokens.put(token, expires);
		return new JSONObject().put("token", token).put("expires", expires).put("ssl", true);
	}

	/** A request on the user's content needs the user's token. */
	private void checkToken(Map<String, String> p) {
		final String token = p.get("token");
		if (token == null || token.isBlank()) {
			throw new PortalError(403, "You do not have permissions to access this resource or perform this operation.");
		}
		final Long expires = tokens.get(token);
		if (expires == null || expires < System.currentTimeMillis()) {
			throw new PortalError(498, "Invalid token.");
		}
	}

	private JSONObject item(String id) {
		final JSONObject item = items.get(id);
		if (item == null) {
			throw new PortalError(400, "Item does not exist or is inaccessible.");
		}
		return item;
	}

	private JSONObject folder(String id) {
		return folders.stream().filter(f -> f.getString("id").equals(id)).findFirst()
				.orElseThrow(() -> new PortalError(400, "Folder not found: " + id));
	}

	/** The user's root (folder null: its items and the folders) or a folder (its items). */
	private JSONObject content(JSONObject folder) {
		final JSONArray list = new JSONArray();
		items.values().stream().filter(i -> USER.equals(i.getString("owner"))
				&& (folder == null ? i.isNull("ownerFolder") : folder.getString("id").equals(i.optString("ownerFolder")))).forEach(list::put);
		return new JSONObject().put("username", USER).put("total", list.length()).put("start", 1).put("num", list.length())
				.put("nextStart", -1).put("currentFolder", folder == null ? JSONObject.NULL : folder).put("items", list)
				.put("folders", folder == null ? new JSONArray(folders) : new JSONArray());
	}

	private JSONObject addItem(JSONObject folder, Map<String, String> p) {
		final String type = p.get("type");
		if (type == null || type.isBlank() || p.get("title") == null || p.get("title").isBlank()) {
			throw new PortalError(400, "Item type and title are required.");
		}
		final JSONObject item = newItem(USER, folder == null ? null : folder.getString("id"), type.trim());
		set(item, p);
		items.put(item.getString("id"), item);
		return new JSONObject().put("success", true).put("id", item.getString("id")).put("folder", folder == null ? "" : folder.getString("id"));
	}

	private JSONObject update(JSONObject item, Map<String, String> p) {
		set(item, p);
		item.put("modified", System.currentTimeMillis());
		return new JSONObject().put("success", true).put("id", item.getString("id"));
	}

	/** The item's properties and text from the request's parameters (those given). */
	private void set(JSONObject item, Map<String, String> p) {
		for (String name : new String[] { "title", "snippet", "description", "url" }) {
			if (p.containsKey(name)) {
				item.put(name, p.get(name));
			}
		}
		if (p.containsKey("tags")) {
			final JSONArray tags = new JSONArray();
			for (String tag : p.get("tags").split(",")) {
				if (!tag.isBlank()) {
					tags.put(tag.trim());
				}
			}
			item.put("tags", tags);
		}
		if (p.get("extent") != null && !p.get("extent").isBlank()) {
			final double[] e = java.util.Arrays.stream(p.get("extent").split(",")).mapToDouble(v -> Double.parseDouble(v.trim())).toArray();
			if (e.length != 4) {
				throw new PortalError(400, "Invalid extent: " + p.get("extent"));
			}
			item.put("extent", new JSONArray().put(new JSONArray().put(e[0]).put(e[1])).put(new JSONArray().put(e[2]).put(e[3])));
		}
		if (p.containsKey("text")) {
			data.put(item.getString("id"), p.get("text"));
			item.put("size", p.get("text").getBytes(StandardCharsets.UTF_8).length);
		}
	}

	private static JSONObject newItem(String owner, String folder, String type) {
		final long now = System.currentTimeMillis();
		return new JSONObject().put("id", UUID.randomUUID().toString().replace("-", "")).put("owner", owner)
				.put("ownerFolder", folder == null ? JSONObject.NULL : folder).put("created", now).put("modified", now)
				.put("title", "").put("type", type).put("typeKeywords", new JSONArray()).put("description", JSONObject.NULL)
				.put("tags", new JSONArray()).put("snippet", JSONObject.NULL).put("thumbnail", JSONObject.NULL)
				.put("extent", new JSONArray()).put("spatialReference", JSONObject.NULL).put("url", JSONObject.NULL)
				.put("access", "public").put("size", 0);
	}

	// --- the search

	private static final Pattern TERM = Pattern.compile("(\\w+):\"([^\"]*)\"|(\\w+):(\\S+)|\"([^\"]*)\"|(\\S+)");

	private JSONObject search(Map<String, String> p) {
		final String q = p.getOrDefault("q", "");
		// OR binds looser than AND: a list of alternatives, each a list of terms that must all match
		final List<List<Predicate<JSONObject>>> alternatives = new ArrayList<>();
		alternatives.add(new ArrayList<>());
		final Matcher m = TERM.matcher(q);
		while (m.find()) {
			if (m.group(6) != null && m.group(6).equals("OR")) {
				alternatives.add(new ArrayList<>());
			} else if (m.group(6) == null || !m.group(6).equals("AND")) {
				alternatives.get(alternatives.size() - 1).add(term(m));
			}
		}
		final List<JSONObject> found = new ArrayList<>();
		for (JSONObject item : items.values()) {
			if (alternatives.stream().anyMatch(terms -> !terms.isEmpty() && terms.stream().allMatch(t -> t.test(item)))) {
				found.add(item);
			}
		}
		final int start = Math.max(1, Integer.parseInt(p.getOrDefault("start", "1")));
		final int num = Math.max(0, Integer.parseInt(p.getOrDefault("num", "10")));
		final List<JSONObject> page = found.subList(Math.min(start - 1, found.size()), Math.min(start - 1 + num, found.size()));
		return new JSONObject().put("query", q).put("total", found.size()).put("start", start).put("num", page.size())
				.put("nextStart", start - 1 + page.size() < found.size() ? start + page.size() : -1).put("results", new JSONArray(page));
	}

	private static Predicate<JSONObject> term(Matcher m) {
		final String field = m.group(1) != null ? m.group(1) : m.group(3);
		final String value = (m.group(2) != null ? m.group(2) : m.group(4) != null ? m.group(4) : m.group(5) != null ? m.group(5) : m.group(6))
				.toLowerCase(Locale.ROOT);
		if (field == null) {
			return item -> text(item, "title").contains(value) || text(item, "tags").contains(value) || text(item, "snippet").contains(value)
					|| text(item, "description").contains(value);
		}
		switch (field) {
		case "title":
		case "tags":
			return item -> text(item, field).contains(value);
		case "type":
		case "owner":
		case "id":
			return item -> text(item, field).equals(value);
		default:
			throw new PortalError(400, "Invalid query: the field " + field + " cannot be searched");
		}
	}

	/** The item's value of the field in lower case (the tags joined by commas; nothing for null). */
	private static String text(JSONObject item, String field) {
		final Object value = item.opt(field);
		if (value instanceof JSONArray) {
			final List<String> all = new ArrayList<>();
			((JSONArray) value).forEach(v -> all.add(String.valueOf(v)));
			return String.join(",", all).toLowerCase(Locale.ROOT);
		}
		return value == null || value == JSONObject.NULL ? "" : value.toString().toLowerCase(Locale.ROOT);
	}
}
