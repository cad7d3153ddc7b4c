/*
 * Part of the stand-in for the user-management library (not served): the small working
 * replacement in stubs/ that keeps users, groups and their rights in one file of the
 * configuration folder (see UserManagement). These are the rights a group's entry in that file
 * grants, read from its JSON.
 */
package at.co.synergis.usermgmt;

import at.co.synergis.usermgmt.itf.IGeoApplicationAccessFlag;
import at.co.synergis.usermgmt.itf.IGeoApplicationProfile;
import at.co.synergis.usermgmt.itf.IGeoApplicationRole;
import at.co.synergis.usermgmt.itf.IGeoLayer;
import at.co.synergis.usermgmt.itf.IGeoLayers;
import at.co.synergis.usermgmt.itf.IGeoQueryFilter;
import at.co.synergis.usermgmt.itf.IGeoQueryFilterWithServiceAndLayer;
import at.co.synergis.usermgmt.itf.IGeoService;
import at.co.synergis.usermgmt.itf.IGeoSpatialExtent;
import at.co.synergis.usermgmt.itf.IGeoTable;
import at.co.synergis.usermgmt.itf.IGeoTables;
import at.co.synergis.usermgmt.itf.IGeoTemplate;
import at.co.synergis.usermgmt.itf.IPrintProfile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class Rights {

	private Rights() {
	}

	static List<String> strings(JSONArray array) {
		List<String> result = new ArrayList<>();
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				result.add(array.getString(i));
			}
		}
		return result;
	}

	static Map<String, String> stringMap(JSONObject object) {
		if (object == null) {
			return null;
		}
		Map<String, String> result = new LinkedHashMap<>();
		for (String key : object.keySet()) {
			result.put(key, object.optString(key, null));
		}
		return result;
	}

	/** {"minX": .., "minY": .., "maxX": .., "maxY": ..} */
	static final class Extent implements IGeoSpatialExtent {

		private final double minX;
		private final double minY;
		private final double maxX;
		private final double maxY;

		Extent(double minX, double minY, double maxX, double maxY) {
			this.minX = minX;
			this.minY = minY;
			this.maxX = maxX;
			this.maxY = maxY;
		}

		static Extent of(JSONObject json) {
			if (json == null) {
				return null;
			}
			return new Extent(json.getDouble("minX"), json.getDouble("minY"), json.getDouble("maxX"), json.getDouble("maxY"));
		}

		@Override
		public double getMinX() {
			return minX;
		}

		@Override
		public double getMinY() {
			return minY;
		}

		@Override
		public double getMaxX() {
			return maxX;
		}

		@Override
		public double getMaxY() {
			return maxY;
		}

		/** The common part; extents that do not meet give an extent of no area. */
		Extent intersect(IGeoSpatialExtent other) {
			double x1 = Math.max(minX, other.getMinX());
			double y1 = Math.max(minY, other.getMinY());
			double x2 = Math.max(x1, Math.min(maxX, other.getMaxX()));
			double y2 = Math.max(y1, Math.min(maxY, other.getMaxY()));
			return new Extent(x1, y1, x2, y2);
		}

		@Override
		public String toString() {
			return "[" + minX + ", " + minY + ", " + maxX + ", " + maxY + "]";
		}
	}

	/** {"id": .., "type": "attributive" | "spatial", "where": .., "extent": {..}} */
	static final class Filter implements IGeoQueryFilter {

		private final String id;
		private final String where;
		private final Extent extent;

		Filter(String id, String where, Extent extent) {
			this.id = id;
			this.where = where;
			this.extent = extent;
		}

		static Filter of(JSONObject json) {
			if (json == null) {
				return null;
			}
			boolean spatial = "spatial".equalsIgnoreCase(json.optString("type", json.has("extent") ? "spatial" : "attributive"));
			return spatial ? new Filter(json.optString("id", null), null, Extent.of(json.getJSONObject("extent")))
					: new Filter(json.optString("id", null), json.getString("where"), null);
		}

		@Override
		public String getID() {
			return id;
		}

		@Override
		public boolean isAttributiveFilterType() {
			return extent == null;
		}

		@Override
		public boolean isSpatialFilterType() {
			return extent != null;
		}

		@Override
		public String getWhereQuery() {
			return where;
		}

		@Override
		public IGeoSpatialExtent getSpatialExtent() {
			return extent;
		}

		/**
		 * Both restrictions hold at once: the where clauses are joined with AND, the extents
		 * intersected. A filter of the other type leaves this one as it is.
		 */
		@Override
		public IGeoQueryFilter merge(IGeoQueryFilter other) {
			if (other == null || other.isSpatialFilterType() != isSpatialFilterType()) {
				return clone();
			}
			if (isSpatialFilterType()) {
				return new Filter(id, null, extent.intersect(other.getSpatialExtent()));
			}
			return new Filter(id, "(" + where + ") AND (" + other.getWhereQuery() + ")", null);
		}

		@Override
		public Filter clone() {
			return new Filter(id, where, extent);
		}

		@Override
		public String toString() {
			return isSpatialFilterType() ? "spatial filter " + id + " " + extent : "attributive filter " + id + " " + where;
		}
	}

	/**
	 * {"id": .., "view": .., "queryInfo": .., "selectSpatial": .., "queryAttributes": ..,
	 * "editGeometry": .., "editAttributes": .., "create": .., "delete": .., "filterLayer": ..,
	 * "queryFilter": {..}}; a right not given is not granted.
	 */
	static final class Layer implements IGeoLayer {

		private final JSONObject json;
		private final Filter filter;

		Layer(JSONObject json) {
			this.json = json;
			this.filter = Filter.of(json.optJSONObject("queryFilter"));
		}

		@Override
		public String getID() {
			return json.get("id").toString();
		}

		@Override
		public boolean canView() {
			return json.optBoolean("view");
		}

		@Override
		public boolean canQueryInfo() {
			return json.optBoolean("queryInfo");
		}

		@Override
		public boolean canSelectSpatial() {
			return json.optBoolean("selectSpatial");
		}

		@Override
		public boolean canQueryAttributes() {
			return json.optBoolean("queryAttributes");
		}

		@Override
		public boolean canEditGeometry() {
			return json.optBoolean("editGeometry");
		}

		@Override
		public boolean canEditAttributes() {
			return json.optBoolean("editAttributes");
		}

		@Override
		public boolean canCreate() {
			return json.optBoolean("create");
		}

		@Override
		public boolean canDelete() {
			return json.optBoolean("delete");
		}

		@Override
		public boolean isFilterLayer() {
			return json.optBoolean("filterLayer");
		}

		@Override
		public IGeoQueryFilter getQueryFilter() {
			return filter;
		}
	}

	static final class Layers implements IGeoLayers {

		private final List<IGeoLayer> layers;

		Layers(List<IGeoLayer> layers) {
			this.layers = layers;
		}

		@Override
		public int getLayerCount() {
			return layers.size();
		}

		@Override
		public IGeoLayer getLayer(int index) {
			return layers.get(index);
		}

		@Override
		public boolean isEmpty() {
			return layers.isEmpty();
		}
	}

	/** {"name": .., "queryFilter": {..}, "layers": [..]} */
	static final class Service implements IGeoService {

		private final String name;
		private final Filter filter;
		private final List<Layer> layers = new ArrayList<>();

		Service(JSONObject json) {
			this.name = json.getString("name");
			this.filter = Filter.of(json.optJSONObject("queryFilter"));
			JSONArray array = json.optJSONArray("layers");
			for (int i = 0; array != null && i < array.length(); i++) {
				layers.add(new Layer(array.getJSONObject(i)));
			}
		}

		Service(String name) {
			this.name = name;
			this.filter = null;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public IGeoQueryFilter getQueryFilter() {
			return filter;
		}

		List<Layer> getLayers() {
			return layers;
		}

		@Override
		public String toString() {
			return name;
		}
	}

	/** An attributive layer filter with the names of its service and layer. */
	static final class LayerFilter implements IGeoQueryFilterWithServiceAndLayer {

		private final String serviceName;
		private final String layerName;
		private final String whereClause;

		LayerFilter(String serviceName, String layerName, String whereClause) {
			this.serviceName = serviceName;
			this.layerName = layerName;
			this.whereClause = whereClause;
		}

		@Override
		public String getServiceName() {
			return serviceName;
		}

		@Override
		public String getLayerName() {
			return layerName;
		}

		@Override
		public String getWhereClause() {
			return whereClause;
		}
	}

	/** {"database": .., "name": .., "queryAttributes": .., "queryFilter": {..}} */
	static final class Table implements IGeoTable {

		private final String database;
		private final String name;
		private final boolean queryAttributes;
		private final Filter filter;

		Table(JSONObject json) {
			this.database = json.getString("database");
			this.name = json.getString("name");
			this.queryAttributes = json.optBoolean("queryAttributes");
			this.filter = Filter.of(json.optJSONObject("queryFilter"));
		}

		String getDatabase() {
			return database;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public boolean canQueryAttributes() {
			return queryAttributes;
		}

		@Override
		public IGeoQueryFilter getQueryFilter() {
			return filter;
		}

		@Override
		public String toString() {
			return name;
		}
	}

	static final class Tables implements IGeoTables {

		private final List<IGeoTable> tables;

		Tables(List<IGeoTable> tables) {
			this.tables = tables;
		}

		@Override
		public Iterator<IGeoTable> iterator() {
			return Collections.unmodifiableList(tables).iterator();
		}

		@Override
		public boolean isEmpty() {
			return tables.isEmpty();
		}

		@Override
		public String toString() {
			return tables.toString();
		}
	}

	/** {"application": .., "name": .., "type": ..} */
	static final class Template implements IGeoTemplate {

		private final String application;
		private final String name;
		private final String type;

		Template(JSONObject json) {
			this.application = json.optString("application", null);
			this.name = json.getString("name");
			this.type = json.getString("type");
		}

		String getApplication() {
			return application;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public String getType() {
			return type;
		}
	}

	/** {"mapTitle": .., "address": .., "communityName": .., "companyLogo": .., "communityLogo": .., "properties": {..}} */
	static final class PrintProfile implements IPrintProfile {

		private final JSONObject json;

		PrintProfile(JSONObject json) {
			this.json = json;
		}

		@Override
		public String getMapTitle() {
			return json.optString("mapTitle", null);
		}

		@Override
		public String getAddress() {
			return json.optString("address", null);
		}

		@Override
		public String getCommunityName() {
			return json.optString("communityName", null);
		}

		@Override
		public String getCompanyLogo() {
			return json.optString("companyLogo", null);
		}

		@Override
		public String getCommunityLogo() {
			return json.optString("communityLogo", null);
		}

		@Override
		public Map<String, String> getProperties() {
			return stringMap(json.optJSONObject("properties"));
		}

		@Override
		public String toString() {
			return json.toString();
		}
	}

	static final class AccessFlag implements IGeoApplicationAccessFlag {

		private final String name;

		AccessFlag(String name) {
			this.name = name;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public String toString() {
			return name;
		}
	}

	/** {"name": .., "accessFlags": [..]} */
	static final class Role implements IGeoApplicationRole {

		private final String name;
		private final List<IGeoApplicationAccessFlag> flags = new ArrayList<>();

		Role(JSONObject json) {
			this.name = json.getString("name");
			for (String flag : strings(json.optJSONArray("accessFlags"))) {
				flags.add(new AccessFlag(flag));
			}
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public List<IGeoApplicationAccessFlag> getAccessFlags() {
			return Collections.unmodifiableList(flags);
		}
	}

	/** {"name": .., "application": .., "roles": [..]} */
	static final class Profile implements IGeoApplicationProfile {

		private final String name;
		private final String application;
		private final List<IGeoApplicationRole> roles = new ArrayList<>();

		Profile(JSONObject json) {
			this.name = json.getString("name");
			this.application = json.getString("application");
			JSONArray array = json.optJSONArray("roles");
			for (int i = 0; array != null && i < array.length(); i++) {
				roles.add(new Role(array.getJSONObject(i)));
			}
		}

		String getApplication() {
			return application;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public List<IGeoApplicationRole> getRoles() {
			return Collections.unmodifiableList(roles);
		}
	}
}
