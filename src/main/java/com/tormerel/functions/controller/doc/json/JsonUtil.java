package com.tormerel.functions.controller.doc.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.tormerel.functions.controller.doc.json.resource.root.IRestResourceRoot;
import com.tormerel.functions.controller.doc.json.resource.root.RestResultResourceDocumentImpl;
import com.tormerel.functions.controller.doc.json.resource.root.RestResultResourceFaultImpl;
import com.tormerel.functions.controller.doc.json.resource.root.RestResultResourceFeatureImpl;

import java.lang.reflect.Type;

import org.apache.commons.lang3.StringUtils;

/**
 * Utility Class which handles JSON parsing.
 */
public final class JsonUtil {

	/**
	 * Only fields marked with Expose are written or read; a new field without that annotation is
	 * silently skipped in both directions.
	 */
	private static Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

	public static final String JSON_MIME_TYPE = "application/json";

	/** 
	 * Hidden Constructor.
	 */
	private JsonUtil() {
		// hidden
	}

	/* WRITE JSON */

	/**
	 * Serialize a instance of {@link IRestResourceRoot} to JSON.
	 * 
	 * @param resource resource to serialize to json string.
	 * @return the JSON string
	 */
	public static String toJson(final IRestResourceRoot resource) {
		return gson.toJson(resource);
	}

	/* READ JSON */

	/**
	 * Parse a JSON {@link String} to {@link RestResultResourceDocumentImpl}.
	 * 
	 * @param jsonString JSON text to parse
	 * @return {@link RestResultResourceDocumentImpl} or <code>null</code> if the given string is blank
	 */
	public static RestResultResourceDocumentImpl deserializeJsonDocumentResult(final String jsonString) {
		// Blank input, meaning null, empty or whitespace only, gives null instead of a parse
		// error, so callers must check for null.
		if (StringUtils.isBlank(jsonString)) {
			return null;
		}
		// The anonymous TypeToken subclass captures the target type at runtime.
		final Type t = new TypeToken<RestResultResourceDocumentImpl>() {
		}.getType();
		// Malformed JSON makes Gson throw JsonSyntaxException, which is not caught here.
		return gson.fromJson(jsonString, t);
	}

	/**
	 * Parse a JSON {@link String} to {@link RestResultResourceFeatureImpl}.
	 * 
	 * @param jsonString JSON text to parse
	 * @return {@link RestResultResourceFeatureImpl} or <code>null</code> if the given string is blank
	 */
	public static RestResultResourceFeatureImpl deserializeJsonFeatureResult(final String jsonString) {
		if (StringUtils.isBlank(jsonString)) {
			return null;
		}
		final Type t = new TypeToken<RestResultResourceFeatureImpl>() {
		}.getType();
		return gson.fromJson(jsonString, t);
	}

	/**
	 * Parse a JSON {@link String} to {@link RestResultResourceFaultImpl}.
	 * 
	 * @param jsonString JSON text to parse
	 * @return {@link RestResultResourceFaultImpl} or <code>null</code> if the given string is blank
	 */
	public static RestResultResourceFaultImpl deserializeJsonFault(final String jsonString) {
		if (StringUtils.isBlank(jsonString)) {
			return null;
		}
		final Type t = new TypeToken<RestResultResourceFaultImpl>() {
		}.getType();
		return gson.fromJson(jsonString, t);
	}

}
