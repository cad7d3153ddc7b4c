/*
 * Serializes REST resources to JSON with two Gson instances built once in the static initializer,
 * one compact and one pretty-printed, and debug-logs each result before returning it. Both
 * instances share the custom serializer registered for RestResourceCollectionOk. Both serialize
 * only fields marked with @Expose, so an unannotated field never appears in a response.
 */
package com.tormerel.rest.api.clientjs.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.rest.api.clientjs.gson.RestResourceCollectionSerializer;
import com.tormerel.rest.api.clientjs.resource.IRestResourceRoot;
import com.tormerel.rest.api.clientjs.resource.RestResourceCollectionOk;

import org.apache.log4j.Logger;

public final class JsonUtil
{
//#  ==============================================================================================
//#      ATTRIBUTES
//#  ==============================================================================================
    private final static Logger LOGGER = Logs.GEOSERVER;
    /**
     * Both fields are set only in the static block and are not reassigned afterwards.
     */
    private static Gson compactGson;
    private static Gson prettyGson;

//#  ==============================================================================================
//#      CONSTRUCTORS, INITIALIZATION RELATED
//#  ==============================================================================================
    static
    {
        // One builder feeds both instances. The compact one is created before setPrettyPrinting is
        // called, so only the second create yields indented output. The repeated
        // excludeFieldsWithoutExposeAnnotation sets the same option again.
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(RestResourceCollectionOk.class, new RestResourceCollectionSerializer());
        compactGson = builder.excludeFieldsWithoutExposeAnnotation().create();
        prettyGson = builder.excludeFieldsWithoutExposeAnnotation().setPrettyPrinting().create();
    }

    private JsonUtil()
    {
    }

//#  ==============================================================================================
//#      PUBLIC API METHODS
//#  ==============================================================================================
    /**
     * Compact JSON representation of the resource.
     */
    public static String toJson(final IRestResourceRoot pResource)
    {
        // The log text is concatenated on every call, even when debug logging is off.
        final String json = compactGson.toJson(pResource);
        LOGGER.debug("CLIENT JS PROXY RESPONSE: \n" + json);
        return json;
    }
    
    /**
     * Pretty-printed JSON representation of the resource.
     */
    public static String toJsonPretty(final IRestResourceRoot pResource)
    {
        // RestUtil uses this method for every fault response body, so each fault JSON is also
        // debug-logged in full.
        final String json = prettyGson.toJson(pResource);
        LOGGER.debug("CLIENT JS PROXY RESPONSE: \n" + json);
        return json;
    }
//#  ==============================================================================================
//#      INHERITED METHODS
//#  ==============================================================================================
//#  ==============================================================================================
//#      HELPER METHODS
//#  ==============================================================================================
//#  ==============================================================================================
//#      PACKAGE SPECIFIC INTERFACE
//#  ==============================================================================================
//#  ==============================================================================================
//#      STATIC, TEMPLATE
//#  ==============================================================================================
//#  ==============================================================================================
//#      SUB-CLASSES
//#  ==============================================================================================
}
