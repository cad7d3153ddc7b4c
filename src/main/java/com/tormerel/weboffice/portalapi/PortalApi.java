/*
 * Turns the text of portal JSON answers into this package's value objects. Each public method
 * first passes the text through parse, which throws IllegalArgumentException for text that is not
 * a JSON object or that carries an error object. Fields are then read with opt accessors, so
 * missing keys give defaults instead of exceptions. Single items and the items of a user content
 * answer are built by the same conversion, toItem.
 */
package com.tormerel.weboffice.portalapi;

import com.tormerel.weboffice.portalapi.pojo.AddItemResponse;
import com.tormerel.weboffice.portalapi.pojo.UpdateItemResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the JSON answers of a portal's REST API (format f=json): items, user content and the
 * answers to adding and updating items.
 */
public final class PortalApi {

	private PortalApi() {
	}

	/** The item of an item request (GET content/items/{id}). */
	public static PortalItem parseItem(String json) {
		return toItem(parse(json));
	}

	/** The content of a user content request (GET content/users/{user}[/{folder}]). */
	public static PortalUserContent parseUserContent(String json) {
		final JSONObject object = parse(json);
		final List<PortalItem> items = new ArrayList<>();
		// A missing items or folders array leaves the list empty rather than null.
		final JSONArray itemArray = object.optJSONArray("items");
		if (itemArray != null) {
			for (int i = 0; i < itemArray.length(); i++) {
				// getJSONObject throws JSONException for an entry that is not an object, so one
				// bad entry fails the whole answer.
				items.add(toItem(itemArray.getJSONObject(i)));
			}
		}
		final List<PortalFolder> folders = new ArrayList<>();
		final JSONArray folderArray = object.optJSONArray("folders");
		if (folderArray != null) {
			for (int i = 0; i < folderArray.length(); i++) {
				final JSONObject folder = folderArray.getJSONObject(i);
				folders.add(new PortalFolder(folder.optString("id", null), folder.optString("title", null)));
			}
		}
		return new PortalUserContent(object.optString("username", null), items, folders);
	}

	/** The answer to an addItem request. */
	public static AddItemResponse parseAddItemResponse(String json) {
		final JSONObject object = parse(json);
		// Without a success key the answer counts as failed, and an empty folder becomes null,
		// meaning the root folder.
		return new AddItemResponse(object.optBoolean("success", false), object.optString("id", null), emptyToNull(object.optString("folder", null)));
	}

	/** The answer to an update request. */
	public static UpdateItemResponse parseUpdateItemResponse(String json) {
		final JSONObject object = parse(json);
		return new UpdateItemResponse(object.optBoolean("success", false), object.optString("id", null));
	}

	private static JSONObject parse(String json) {
		final JSONObject object;
		// Malformed or absent text ends as an IllegalArgumentException that quotes the raw answer.
		try {
			object = new JSONObject(json);
		} catch (JSONException | NullPointerException e) {
			throw new IllegalArgumentException("the portal answer is no JSON object: " + json, e);
		}
		// An error object wins over all other content, e.g. {"error":{"code":403,"message":"x"}}
		// throws with "error 403: x".
		final JSONObject error = object.optJSONObject("error");
		if (error != null) {
			throw new IllegalArgumentException("the portal answered with error " + error.opt("code") + ": " + error.optString("message"));
		}
		return object;
	}

	private static PortalItem toItem(JSONObject item) {
		final List<String> tags = new ArrayList<>();
		final JSONArray tagArray = item.optJSONArray("tags");
		if (tagArray != null) {
			for (int i = 0; i < tagArray.length(); i++) {
				tags.add(tagArray.optString(i));
			}
		}
		// A missing type becomes "" and so OTHER. Only description, snippet, folder and url pass
		// through emptyToNull.
		return new PortalItem(item.optString("id", null), EPortalItemType.fromValue(item.optString("type", "")), item.optString("title", null),
				emptyToNull(item.optString("description", null)), emptyToNull(item.optString("snippet", null)), tags,
				emptyToNull(item.optString("ownerFolder", null)), item.optString("owner", null), emptyToNull(item.optString("url", null)),
				toExtent(item.optJSONArray("extent")));
	}

	/** An item extent [[xmin, ymin], [xmax, ymax]] in WGS 84; null when it is missing or empty. */
	private static Envelope toExtent(JSONArray extent) {
		// Anything but exactly two corners gives null, e.g. [] or [[1, 2]].
		if (extent == null || extent.length() != 2) {
			return null;
		}
		final JSONArray min = extent.optJSONArray(0);
		final JSONArray max = extent.optJSONArray(1);
		if (min == null || max == null || min.length() < 2 || max.length() < 2) {
			return null;
		}
		// Extra values per corner are ignored, and the code is fixed at 4326.
		return new Envelope(min.getDouble(0), min.getDouble(1), max.getDouble(0), max.getDouble(1), 4326);
	}

	private static String emptyToNull(String value) {
		// Empty text and the literal text "null" both become null, while "abc" stays.
		return value == null || value.isEmpty() || "null".equals(value) ? null : value;
	}
}
