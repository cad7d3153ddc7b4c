package standin.mapserver;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A STAND-IN's attachments of features, as a map or feature service's layer serves them: the "attachments" of a
 * layer of the stand-in's data file (each with its id, the objectId of its feature, name, content type and its text
 * as content). {@code {layer}/{objectId}/attachments} lists a feature's attachments (attachmentInfos),
 * {@code {layer}/{objectId}/attachments/{id}} answers one's content.
 */
final class Attachments {

	/** The attachments of the layers, by layer id. */
	private final JSONObject byLayer = new JSONObject();

	Attachments(Path data) {
		try {
			for (Object o : new JSONObject(Files.readString(data)).getJSONArray("layers")) {
				final JSONObject layer = (JSONObject) o;
				if (layer.has("attachments")) {
					byLayer.put(String.valueOf(layer.getInt("id")), layer.getJSONArray("attachments"));
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Whether the layer has attachments. */
	boolean has(int layer) {
		return byLayer.has(String.valueOf(layer));
	}

	/** The answer for the path below a layer: [objectId, "attachments"] lists, [objectId, "attachments", id] a file. */
	Object answer(int layer, String[] path) {
		final JSONArray infos = new JSONArray();
		for (Object o : byLayer.optJSONArray(String.valueOf(layer), new JSONArray())) {
			final JSONObject a = (JSONObject) o;
			if (String.valueOf(a.getInt("objectId")).equals(path[0])) {
				final byte[] content = a.getString("text").getBytes(StandardCharsets.UTF_8);
				if (path.length == 3 && path[2].equals(String.valueOf(a.getInt("id")))) {
					return new Soe.Output(200, a.getString("contentType"), content);
				}
				infos.put(new JSONObject().put("id", a.getInt("id")).put("contentType", a.getString("contentType")).put("size", content.length)
						.put("name", a.getString("name")));
			}
		}
		if (path.length == 3) {
			throw new IllegalArgumentException("Attachment not found: " + path[2]);
		}
		return new JSONObject().put("attachmentInfos", infos);
	}
}
