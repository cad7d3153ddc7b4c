/*
 * Serialises one feature location result into a JSON object holding edit outcome fields,
 * coordinates, message, search results, query id, raster choice and return keys. Scalar fields are
 * skipped when null, while list-valued parts are appended entry by entry into arrays. Return keys
 * are written through KeyBuilder, so each key's postfix decides which keyvalue array its value
 * joins.
 */
package com.tormerel.core.modelandview.json;

import com.esri.arcgis.server.json.JSONObject;
import com.tormerel.comm.beans.wocomm_cs.FEATURE_LOCATION_Client;
import com.tormerel.comm.beans.wocomm_cs.FEATURE_RETURNKEY_Client;
import com.tormerel.comm.beans.wocomm_cs.SEARCH_RESULT_Client;

final class FeatureLocationJson {

    private FeatureLocationJson() {
    }

    static JSONObject toJson(FEATURE_LOCATION_Client featureLocationClient) {
        JSONObject json = new JSONObject();
        if (featureLocationClient.getEditaction() != null) {
            json.put("editaction", featureLocationClient.getEditaction());
        }
        if (featureLocationClient.isSuccess() != null) {
            json.put("success", featureLocationClient.isSuccess());
        }
        if (featureLocationClient.getObjectid() != null) {
            json.put("objectid", featureLocationClient.getObjectid());
        }
        putCoordinates(featureLocationClient, json);
        if (featureLocationClient.getMessage() != null) {
            json.put("message", featureLocationClient.getMessage());
        }
        putSearchResults(featureLocationClient, json);
        // queryID is the only scalar put without a null check.
        json.put("queryID", featureLocationClient.getQueryID());

        putRasterChoice(featureLocationClient, json);
        putReturnKeys(featureLocationClient, json);
        return json;
    }

    private static void putCoordinates(FEATURE_LOCATION_Client featureLocationClient, JSONObject json) {
        if (featureLocationClient.getX() != null) {
            json.put("x", featureLocationClient.getX());
        }
        if (featureLocationClient.getY() != null) {
            json.put("y", featureLocationClient.getY());
        }
        if (featureLocationClient.getXgeo() != null) {
            json.put("xgeo", featureLocationClient.getXgeo());
        }
        if (featureLocationClient.getYgeo() != null) {
            json.put("ygeo", featureLocationClient.getYgeo());
        }
    }

    private static void putSearchResults(FEATURE_LOCATION_Client featureLocationClient, JSONObject json) {
        // The search result list must be non-null. Each entry becomes a column_name/column_value
        // object appended to the search_result array, and an empty list leaves the key out.
        for (SEARCH_RESULT_Client searchResult : featureLocationClient.getSEARCH_RESULTS()) {
            json.append("search_result", searchResultToJson(searchResult));
        }
    }

    private static void putRasterChoice(FEATURE_LOCATION_Client featureLocationClient, JSONObject json) {
        // The raster target value is wrapped in its own object under rasterchoice rather than
        // placed at top level.
        if (featureLocationClient.getRASTERCHOICE() != null) {
            JSONObject rasterTargetValue = new JSONObject();
            rasterTargetValue.put("raster_target_value",
                    featureLocationClient.getRASTERCHOICE()
                            .getRaster_Target_Value());
            json.put("rasterchoice", rasterTargetValue);
        }
    }

    private static void putReturnKeys(FEATURE_LOCATION_Client featureLocationClient, JSONObject json) {
        // The list must be non-null. Both helpers run for each return key, so each key contributes
        // one keyvalue entry and one keytarget entry.
        for (FEATURE_RETURNKEY_Client returnkey : featureLocationClient.getFEATURE_RETURNKEIES()) {
            putKeyValue(returnkey, json);
            putKeyTarget(returnkey, json);
        }
    }

    private static void putKeyValue(FEATURE_RETURNKEY_Client returnkey, JSONObject json) {
        // With postfix "_2", joinKey yields "keyvalue_2"; a void postfix keeps plain "keyvalue",
        // so keys that share a postfix collect into one array.
        json.append(KeyBuilder.joinKey("keyvalue", returnkey.getPostfix()), returnkey.getValue());
    }

    private static void putKeyTarget(FEATURE_RETURNKEY_Client returnkey, JSONObject json) {
        // Both branches append, so keytarget receives one entry per return key even when the
        // target is null, keeping it in return key order.
        if (returnkey.getTarget() != null) {
            json.append("keytarget", returnkey.getTarget());
        } else {
            json.append("keytarget", null);
        }
    }

    private static JSONObject searchResultToJson(SEARCH_RESULT_Client searchResult) {
        JSONObject result = new JSONObject();
        result.put("column_name", searchResult.getColumn_Name());
        result.put("column_value", searchResult.getColumn_Value());
        return result;
    }
}
