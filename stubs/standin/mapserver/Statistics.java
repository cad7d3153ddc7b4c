package standin.mapserver;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A STAND-IN for the statistics of an ArcGIS Server layer's query (its outStatistics parameter), for the
 * layers of the map server stand-in that say they support statistics: one feature whose attributes are the
 * statistics asked for (count, sum, min, max, avg) of the field over the features the query's where clause
 * selects, each under its outStatisticFieldName; a statistic of no values is null.
 */
final class Statistics {

	private Statistics() {
	}

	/** The answer to a query with outStatistics ([{statisticType, onStatisticField, outStatisticFieldName}]). */
	static JSONObject answer(List<Map<String, Object>> rows, String outStatistics) {
		final JSONObject attributes = new JSONObject();
		final JSONArray fields = new JSONArray();
		for (Object o : new JSONArray(outStatistics)) {
			final JSONObject statistic = (JSONObject) o;
			final String type = statistic.getString("statisticType").toLowerCase();
			final String field = statistic.getString("onStatisticField");
			final String name = statistic.optString("outStatisticFieldName", type + "_" + field);
			final Object value = compute(type, rows.stream().map(row -> value(row, field)).filter(v -> v != null).toList());
			attributes.put(name, value == null ? JSONObject.NULL : value);
			fields.put(new JSONObject().put("name", name).put("alias", name)
					.put("type", "count".equals(type) ? "esriFieldTypeInteger" : value instanceof String ? "esriFieldTypeString" : "esriFieldTypeDouble"));
		}
		return new JSONObject().put("displayFieldName", "").put("fieldAliases", new JSONObject()).put("fields", fields)
				.put("features", new JSONArray().put(new JSONObject().put("attributes", attributes)));
	}

	/** The row's value of the field, whatever the case of its name. */
	private static Object value(Map<String, Object> row, String field) {
		for (Map.Entry<String, Object> entry : row.entrySet()) {
			if (entry.getKey().equalsIgnoreCase(field)) {
				return entry.getValue();
			}
		}
		throw new IllegalArgumentException("Invalid field: " + field);
	}

	private static Object compute(String type, List<Object> values) {
		switch (type) {
		case "count":
			return values.size();
		case "min":
			return values.stream().min(Statistics::compare).orElse(null);
		case "max":
			return values.stream().max(Statistics::compare).orElse(null);
		case "sum":
			return values.isEmpty() ? null : values.stream().mapToDouble(v -> ((Number) v).doubleValue()).sum();
		case "avg":
			return values.isEmpty() ? null : values.stream().mapToDouble(v -> ((Number) v).doubleValue()).average().getAsDouble();
		default:
			throw new IllegalArgumentException("Invalid statisticType: " + type);
		}
	}

	private static int compare(Object a, Object b) {
		final Integer c = Where.compare(a, b);
		return c != null ? c : String.valueOf(a).compareTo(String.valueOf(b));
	}
}
