/*
 * Wraps the text of a portal response and reads it as JSON on demand, using either the ArcGIS JSON
 * classes or Gson. Each read parses the stored text anew. Parse errors are logged and turned into
 * an empty object, JsonNull, false or an empty Optional rather than thrown.
 */
package com.tormerel.functions.impl.service;

import com.esri.arcgis.server.json.JSONException;
import com.esri.arcgis.server.json.JSONObject;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.tormerel.core.util.logging.Logs;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class Response2 {

    public static final String SUCCESS = "success";
    public static final String ID = "id";
    public static final String USERNAME = "username";
    public static final String RESULTS = "results";
    public static final String QUERY = "query";

    private String response;

    public Response2(String response) {
        this.response = response;
    }

    protected JSONObject toJsonObject() {
        try {
            return new JSONObject(getResponse());
        } catch (JSONException e) {
            Logs.GEOSERVER.warn(e);
            return new JSONObject();
        }
    }

    public JsonElement toJsonElement() {
        try {
            return new JsonParser().parse(getResponse());
        } catch (JsonSyntaxException e) {
            Logs.GEOSERVER.warn(e);
            return JsonNull.INSTANCE;
        }
    }

    public String getResponse() {
        // Null, empty or whitespace-only text becomes "{}", so the parsers get a valid empty
        // object.
        return StringUtils.defaultIfBlank(response, "{}");
    }

    @Override
    public String toString() {
        ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        builder.append("response", getResponse());
        return builder.toString();
    }

    public boolean isSuccess() {
        // A missing success key gives false. A value that getBoolean cannot read is logged and
        // also gives false.
        if (!toJsonObject().has(SUCCESS)) {
            return false;
        }

        try {
            return toJsonObject().getBoolean(SUCCESS);
        } catch (Exception e) {
            Logs.GEOSERVER.warn(e.toString());
        }

        return false;
    }

    @SuppressWarnings("unchecked")
    public <T> Optional<T> getValue(String key) {
        try {
            // Any exception while reading the key is logged and gives an empty Optional. The cast
            // to T is unchecked, so a wrong T only fails where the caller uses the value.
            if (toJsonObject().get(key).equals(JSONObject.NULL)) {
                // JSONObject.NULL stands for a JSON null value and is mapped to an empty Optional
                return (Optional<T>) Optional.ofNullable(null);
            } else {
                return Optional.of((T) toJsonObject().get(key));
            }
        } catch (Exception e) {
            Logs.GEOSERVER.warn(e.toString());
        }

        return Optional.empty();
    }
}
