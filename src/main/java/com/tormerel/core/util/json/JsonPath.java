/*
 * Walks a Gson tree by a path such as "a.b[2]", stepping into object members by name and array
 * items by 1-based position, and returns JsonNull when a step finds nothing.
 */
package com.tormerel.core.util.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.regex.Pattern;

public class JsonPath {
    /**
     * Splitting "a.b[2]" gives "a", "b" and "2"; Pattern.split drops trailing empty strings, so
     * the closing bracket adds no part.
     */
    private static final Pattern PATH_SEPARATOR = Pattern.compile("\\.|\\[|\\]");

    private JsonPath () { }

    public static JsonElement getElement (JsonElement root, String path) {
        JsonElement current = root;
        for (String name : PATH_SEPARATOR.split(path)) {
            name = name.trim();
            if (name.isEmpty())
                continue; // missing array data, or just dots

            // A member missing at the previous step ends the walk here.
            if (current == null)
                return JsonNull.INSTANCE;

            if (current.isJsonObject()) {
                current = current.getAsJsonObject().get(name);
            }
            else if (current.isJsonArray()) {
                int idx = Integer.valueOf(name) - 1; // use 1-based positions
                current = current.getAsJsonArray().get(idx);
            }
            else {
                // a primitive ends the path, remaining parts are ignored
                return current;
            }
        }
        return current == null ? JsonNull.INSTANCE : current;
    }
}
