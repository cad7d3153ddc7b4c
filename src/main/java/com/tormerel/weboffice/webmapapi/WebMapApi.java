/*
 * Parses web map JSON text with org.json into read-only DTOs. Deserialize rejects blank text and
 * portal error replies, then reads the spatial reference id, the operational layers and the base
 * map layers. The endpoints method turns each layer entry into an endpoint whose type comes from
 * EEndpointType.fromLayerType. JSON type errors raised while reading are wrapped in
 * WebMapApiException.
 */
package com.tormerel.weboffice.webmapapi;

import com.tormerel.weboffice.webmapapi.dto.IServiceEndpointDto;
import com.tormerel.weboffice.webmapapi.dto.IServiceEndpointsDto;
import com.tormerel.weboffice.webmapapi.dto.ISpatialReferenceDto;
import com.tormerel.weboffice.webmapapi.dto.IWebMapDto;
import com.tormerel.weboffice.webmapapi.exception.WebMapApiException;
import com.tormerel.weboffice.webmapapi.type.EEndpointType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads web maps from their JSON (the data of a Web Map portal item): the spatial reference and the
 * operational and base map layers with the services they point to.
 */
public enum WebMapApi {
	/**
	 * The single, stateless instance; it is safe to share because no fields are kept.
	 */
	INSTANCE;

	/**
	 * The web map of the JSON.
	 *
	 * @throws WebMapApiException when the text is no web map JSON
	 */
	public IWebMapDto deserialize(String json) throws WebMapApiException {
		// Whitespace-only text is rejected before parsing, so it reports "no web map data" rather
		// than a parse error.
		if (json == null || json.trim().isEmpty()) {
			throw new WebMapApiException("no web map data");
		}
		final JSONObject object;
		try {
			object = new JSONObject(json);
		} catch (JSONException e) {
			throw new WebMapApiException("the web map data is no JSON object", e);
		}
		// A JSON object with an error member is a portal error reply; it is reported with the
		// value of that member.
		if (object.has("error")) {
			throw new WebMapApiException("the portal answered with an error instead of web map data: " + object.opt("error"));
		}
		try {
			final JSONObject spatialReference = object.optJSONObject("spatialReference");
			final JSONObject baseMap = object.optJSONObject("baseMap");
			// A missing version, spatialReference, operationalLayers or baseMap gives null or an
			// empty list rather than an error.
			return new WebMap(object.optString("version", null), wkid(spatialReference), endpoints(object.optJSONArray("operationalLayers")),
					endpoints(baseMap == null ? null : baseMap.optJSONArray("baseMapLayers")));
		} catch (JSONException e) {
			throw new WebMapApiException("the web map data is not valid", e);
		}
	}

	private static Integer wkid(JSONObject spatialReference) {
		if (spatialReference == null) {
			return null;
		}
		// latestWkid takes precedence over wkid; for example, {"wkid":1,"latestWkid":2} gives 2. A
		// non-numeric value makes getInt throw JSONException, which deserialize wraps.
		if (spatialReference.has("latestWkid")) {
			return spatialReference.getInt("latestWkid");
		}
		return spatialReference.has("wkid") ? spatialReference.getInt("wkid") : null;
	}

	private static List<IServiceEndpointDto> endpoints(JSONArray layers) {
		final List<IServiceEndpointDto> result = new ArrayList<>();
		if (layers == null) {
			return result;
		}
		for (int i = 0; i < layers.length(); i++) {
			// A layer entry that is not an object makes getJSONObject throw JSONException, which
			// deserialize wraps.
			final JSONObject layer = layers.getJSONObject(i);
			final String url = layer.optString("url", "");
			// Without an id the array index is used, so a third layer with no id gets "2". An
			// empty url is stored as null, so getUrl returns an empty Optional.
			result.add(new Endpoint(layer.optString("id", String.valueOf(i)), layer.optString("title", null),
					EEndpointType.fromLayerType(layer.optString("layerType", "")), url.isEmpty() ? null : url));
		}
		return result;
	}

	private static final class WebMap implements IWebMapDto {
		private final String version;
		private final Integer wkid;
		private final List<IServiceEndpointDto> operationalLayers;
		private final List<IServiceEndpointDto> baseMapLayers;

		private WebMap(String version, Integer wkid, List<IServiceEndpointDto> operationalLayers, List<IServiceEndpointDto> baseMapLayers) {
			this.version = version;
			this.wkid = wkid;
			// These are unmodifiable views of lists that only endpoints creates, so no caller can
			// change the lists through the getters.
			this.operationalLayers = Collections.unmodifiableList(operationalLayers);
			this.baseMapLayers = Collections.unmodifiableList(baseMapLayers);
		}

		@Override
		public String getVersion() {
			return version;
		}

		@Override
		public ISpatialReferenceDto getSpatialReference() {
			return () -> Optional.ofNullable(wkid);
		}

		@Override
		public IServiceEndpointsDto getMapServiceEndpoints() {
			return () -> operationalLayers;
		}

		@Override
		public IServiceEndpointsDto getBaseMapEndpoints() {
			return () -> baseMapLayers;
		}
	}

	private static final class Endpoint implements IServiceEndpointDto {
		private final String id;
		private final String title;
		private final EEndpointType type;
		private final String url;

		private Endpoint(String id, String title, EEndpointType type, String url) {
			this.id = id;
			this.title = title;
			this.type = type;
			this.url = url;
		}

		@Override
		public String getId() {
			return id;
		}

		@Override
		public String getTitle() {
			return title;
		}

		@Override
		public EEndpointType getEndpointType() {
			return type;
		}

		@Override
		public Optional<String> getUrl() {
			return Optional.ofNullable(url);
		}
	}
}
