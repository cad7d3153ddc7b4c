/*
 * Builds the JSON object for a set of feature locations. Return key names and query return key
 * names go under keys that KeyBuilder builds from a base name plus postfix, and every location is
 * converted by FeatureLocationJson and appended to the COORDS array. All three lists are iterated
 * without null checks, so they must be non-null.
 */
package com.tormerel.core.modelandview.json;

import com.esri.arcgis.server.json.JSONObject;
import com.tormerel.comm.beans.wocomm_cs.FEATURE_LOCATIONS_Client;
import com.tormerel.comm.beans.wocomm_cs.Json_Returnkey;
import com.tormerel.comm.beans.wocomm_cs.QUERY_RETURNKEY_Client;

final class FeatureLocationsJson {

    private FeatureLocationsJson() {
    }

    static JSONObject toJson(FEATURE_LOCATIONS_Client featureLocationsClient) {
        JSONObject json = new JSONObject();
        putJsonReturnKeys(featureLocationsClient, json);
        putQueryReturnKeys(featureLocationsClient, json);
        putFeatureLocations(featureLocationsClient, json);
        return json;
    }

    private static void putJsonReturnKeys(FEATURE_LOCATIONS_Client featureLocationsClient, JSONObject json) {
        for (Json_Returnkey returnkey : featureLocationsClient.getJSON_RETURNKEIES()) {
            json.append(KeyBuilder.joinKey("keyname", returnkey.getPostfix()), returnkey.getName());
        }
    }

    private static void putQueryReturnKeys(FEATURE_LOCATIONS_Client featureLocationsClient, JSONObject json) {
        for (QUERY_RETURNKEY_Client returnkey : featureLocationsClient.getQUERY_RETURNKEIES()) {
            // For postfix "A" the name lands in a queryID_A array; with a void postfix it goes to
            // plain queryID.
            json.append(KeyBuilder.joinKey("queryID", returnkey.getPostfix()), returnkey.getName());
        }
    }

    private static void putFeatureLocations(FEATURE_LOCATIONS_Client featureLocationsClient, JSONObject json) {
        featureLocationsClient.getFEATURE_LOCATIONS().forEach(featureLocation ->
                json.append("COORDS", FeatureLocationJson.toJson(featureLocation))
        );
    }

}
