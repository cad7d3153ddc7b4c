package standin;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import com.sun.net.httpserver.HttpExchange;

/**
 * The HTTP of the STAND-INs in stubs/standin (map server, portal, OAuth provider): a request's parameters from its
 * query and form body, and the answer.
 */
public final class Http {

	private Http() {
	}

	/**
	 * The request's parameters, their names in any case: those of its query and, where the body is a form (or has no
	 * content type), those of the body.
	 */
	public static Map<String, String> parameters(HttpExchange ex, byte[] body) {
		final Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
		read(ex.getRequestURI().getRawQuery(), p);
		final String contentType = ex.getRequestHeaders().getFirst("Content-Type");
		if (body.length > 0 && (contentType == null || contentType.startsWith("application/x-www-form-urlencoded"))) {
			read(new String(body, StandardCharsets.UTF_8), p);
		}
		return p;
	}

	/** The pairs name=value of a query or form text (URL-encoded, UTF-8) into the parameters. */
	public static void read(String query, Map<String, String> p) {
		if (query != null && !query.isEmpty()) {
			for (String pair : query.split("&")) {
				final int eq = pair.indexOf('=');
				if (eq > 0) {
					p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
							URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
	}

	/** Answers the body of the content type with the status. */
	public static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		ex.getResponseBody().write(body);
	}
}
