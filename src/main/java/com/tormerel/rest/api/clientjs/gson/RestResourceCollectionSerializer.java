/*
 * Writes a RestResourceCollectionOk as a JSON object with exactly two members: status, holding the
 * enum constant's name, and collection, serialized through the context so the enclosing Gson
 * configuration applies to its elements.
 */
package com.tormerel.rest.api.clientjs.gson;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.tormerel.rest.api.clientjs.resource.RestResourceCollectionOk;

import java.lang.reflect.Type;

/**
 * RestResourceCollectionSerializer
 * 
 */
public class RestResourceCollectionSerializer implements JsonSerializer<RestResourceCollectionOk> {

	@Override
	public JsonElement serialize(final RestResourceCollectionOk src, final Type typeOfSrc, final JsonSerializationContext context) {
		final JsonObject result = new JsonObject();
		result.addProperty("status", src.getStatus().name());
		result.add("collection", context.serialize(src.getCollection()));

		return result;
	}
}
