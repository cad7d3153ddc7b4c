package standin.mapserver;

import java.awt.Color;
import java.util.Map;
import java.util.function.Function;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Part of the map server STAND-IN ({@link MapServerStandIn}): the renderer of a dynamic layer (its drawingInfo, as an
 * export's dynamicLayers give it) as the colour each feature is drawn in: a simple renderer's symbol colour; a unique
 * value renderer's colour of the feature's value (its fields field1 to field3, joined by its fieldDelimiter), else its
 * default symbol's; a class breaks renderer's colour of the class the value of its field falls in (above the previous
 * class's maximum, from its minValue, up to its classMaxValue), else its default symbol's. A feature without a colour
 * is not drawn.
 */
final class Renderers {

	private Renderers() {
	}

	/** The colour of a feature (by its attributes) under the renderer, null if it is not drawn. */
	static Function<Map<String, Object>, Color> colors(JSONObject renderer) {
		final Color fallback = color(renderer.optJSONObject("defaultSymbol"));
		switch (renderer.optString("type")) {
		case "simple": {
			final Color color = color(renderer.optJSONObject("symbol"));
			return a -> color;
		}
		case "uniqueValue": {
			final String delimiter = renderer.optString("fieldDelimiter", ",");
			final JSONArray infos = renderer.optJSONArray("uniqueValueInfos", new JSONArray());
			return a -> {
				final StringBuilder value = new StringBuilder(String.valueOf(a.get(renderer.getString("field1"))));
				for (int i = 2; i <= 3 && !renderer.optString("field" + i).isEmpty(); i++) {
					value.append(delimiter).append(a.get(renderer.getString("field" + i)));
				}
				for (int i = 0; i < infos.length(); i++) {
					if (infos.getJSONObject(i).optString("value").equals(value.toString())) {
						return color(infos.getJSONObject(i).optJSONObject("symbol"));
					}
				}
				return fallback;
			};
		}
		case "classBreaks": {
			final JSONArray infos = renderer.optJSONArray("classBreakInfos", new JSONArray());
			return a -> {
				if (!(a.get(renderer.getString("field")) instanceof Number)) {
					return fallback;
				}
				final double value = ((Number) a.get(renderer.getString("field"))).doubleValue();
				double min = renderer.optDouble("minValue", Double.NEGATIVE_INFINITY);
				for (int i = 0; i < infos.length(); i++) {
					final JSONObject info = infos.getJSONObject(i);
					final double max = info.getDouble("classMaxValue");
					if (value >= info.optDouble("classMinValue", min) && value <= max) {
						return color(info.optJSONObject("symbol"));
					}
					min = max;
				}
				return fallback;
			};
		}
		default:
			throw new IllegalArgumentException("Unsupported renderer type: " + renderer.optString("type"));
		}
	}

	/** The colour of an ESRI symbol ([r, g, b, a]), null without one. */
	private static Color color(JSONObject symbol) {
		final JSONArray c = symbol == null ? null : symbol.optJSONArray("color");
		return c == null ? null : new Color(c.getInt(0), c.getInt(1), c.getInt(2), c.length() > 3 ? c.getInt(3) : 255);
	}
}
