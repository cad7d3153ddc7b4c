package standin.mapserver;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.IntFunction;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Part of the map server STAND-IN ({@link MapServerStandIn}): the tables of its data (data.json's "tables", rows
 * without geometry) and the relationships of its layers and tables (each one's "relationships", both sides listing
 * it with their key field). It describes a table, and answers queryRelatedRecords: for each object id of the layer or
 * table asked, the rows of the related side whose key field holds the same value as that object's key field.
 */
final class Related {

	private final Map<String, JSONObject> tables = new LinkedHashMap<>();
	/** The relationships of each layer and table, by its id. */
	private final Map<Integer, JSONArray> relationships = new LinkedHashMap<>();

	Related(JSONObject data) {
		for (String kind : List.of("layers", "tables")) {
			for (Object o : data.optJSONArray(kind, new JSONArray())) {
				final JSONObject item = (JSONObject) o;
				relationships.put(item.getInt("id"), item.optJSONArray("relationships", new JSONArray()));
				if (kind.equals("tables")) {
					tables.put(String.valueOf(item.getInt("id")), item);
				}
			}
		}
	}

	boolean isTable(String id) {
		return tables.containsKey(id.trim());
	}

	/** The rows of a table (their attributes). */
	List<Map<String, Object>> rows(int id) {
		return tables.get(String.valueOf(id)).getJSONArray("rows").toList().stream().map(r -> (Map<String, Object>) r).toList();
	}

	JSONArray relationships(int id) {
		return relationships.getOrDefault(id, new JSONArray());
	}

	/** The tables as the service's description lists them. */
	JSONArray list() {
		return new JSONArray(tables.values().stream().map(t -> new JSONObject().put("id", t.getInt("id")).put("name", t.getString("name"))).toList());
	}

	/** The tables' descriptions. */
	JSONArray infos(double version) {
		return new JSONArray(tables.keySet().stream().map(id -> info(id, version)).toList());
	}

	JSONObject info(String id, double version) {
		final JSONObject t = tables.get(id.trim());
		return new JSONObject().put("currentVersion", version).put("id", t.getInt("id")).put("name", t.getString("name")).put("type", "Table")
				.put("description", "").put("copyrightText", "").put("displayField", t.getString("displayField")).put("typeIdField", JSONObject.NULL)
				.put("fields", t.getJSONArray("fields")).put("relationships", relationships(t.getInt("id"))).put("hasAttachments", false)
				.put("capabilities", "Map,Query,Data").put("maxRecordCount", 1000).put("supportsStatistics", false).put("supportsAdvancedQueries", true)
				.put("supportedQueryFormats", "JSON").put("objectIdField", "OBJECTID").put("hasZ", false).put("hasM", false);
	}

	/**
	 * queryRelatedRecords of the layer or table (its rows by id from rowsOf): its relationship relationshipId, the
	 * related rows of each of objectIds, their outFields ("*": all).
	 */
	JSONObject queryRelatedRecords(int id, Map<String, String> p, IntFunction<List<Map<String, Object>>> rowsOf) {
		final int relationshipId = Integer.parseInt(MapServerStandIn.required(p, "relationshipId").trim());
		final JSONObject origin = relationship(id, relationshipId);
		final int relatedId = origin.getInt("relatedTableId");
		final String relatedKey = relationship(relatedId, relationshipId).getString("keyField");
		final List<String> outFields = List.of(MapServerStandIn.opt(p, "outFields", "*").split("\\s*,\\s*"));
		final JSONArray groups = new JSONArray();
		for (String oid : MapServerStandIn.required(p, "objectIds").split("\\s*,\\s*")) {
			final JSONArray records = new JSONArray();
			for (Map<String, Object> row : rowsOf.apply(id)) {
				if (String.valueOf(row.get("OBJECTID")).equals(oid.trim())) {
					for (Map<String, Object> related : rowsOf.apply(relatedId)) {
						if (String.valueOf(related.get(relatedKey)).equals(String.valueOf(row.get(origin.getString("keyField"))))) {
							records.put(new JSONObject().put("attributes", new JSONObject(related.entrySet().stream()
									.filter(e -> outFields.contains("*") || outFields.stream().anyMatch(e.getKey()::equalsIgnoreCase))
									.collect(Collectors.toMap(Map.Entry::getKey, e -> e.getValue() == null ? JSONObject.NULL : e.getValue())))));
						}
					}
				}
			}
			if (!records.isEmpty()) {
				groups.put(new JSONObject().put("objectId", Integer.parseInt(oid.trim())).put("relatedRecords", records));
			}
		}
		return new JSONObject().put("relatedRecordGroups", groups);
	}

	private JSONObject relationship(int id, int relationshipId) {
		for (Object r : relationships(id)) {
			if (((JSONObject) r).getInt("id") == relationshipId) {
				return (JSONObject) r;
			}
		}
		throw new IllegalArgumentException("Invalid relationship id: " + relationshipId);
	}
}
