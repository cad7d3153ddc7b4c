/*
 * Converts one external call id bean into a JSON object, copying the id itself and then each
 * optional setting only when it is non-null. Enum-like type fields are written in their value()
 * form. Nested details and the buffer are beans of the same type, so toJson calls itself for them
 * and the output nests as deep as the bean graph does.
 */
package com.tormerel.core.modelandview.json;

import com.esri.arcgis.server.json.JSONArray;
import com.esri.arcgis.server.json.JSONObject;
import com.tormerel.comm.beans.wocomm_cs.Extcallid_Info;

public class ExtcallidJson {

    private ExtcallidJson() {
    }

    public static final String NAME = "extcallid";

    static JSONObject toJson(Extcallid_Info extcallIdInfo) {
        JSONObject json = new JSONObject();
        // The id key is written unconditionally, unlike the fields below it.
        json.put("extcallid", extcallIdInfo.getExtcallid());
        if (extcallIdInfo.getExtcallid_Type() != null) {
            json.put("extcallid_type", extcallIdInfo.getExtcallid_Type()
                    .value());
        }
        if (extcallIdInfo.isExtcallid_Filtered() != null) {
            json.put("extcallid_filtered", extcallIdInfo.isExtcallid_Filtered());
        }
        if (extcallIdInfo.isExtcallid_Hidden() != null) {
            json.put("extcallid_hidden", extcallIdInfo.isExtcallid_Hidden());
        }
        if (extcallIdInfo.isExtcallid_Route() != null) {
            json.put("extcallid_route", extcallIdInfo.isExtcallid_Route());
        }
        if (extcallIdInfo.getExtcallid_Mapview() != null) {
            json.put("extcallid_mapview", extcallIdInfo.getExtcallid_Mapview());
        }
        if (extcallIdInfo.getExtcallid_Basemapview() != null) {
            json.put("extcallid_basemapview",
                    extcallIdInfo.getExtcallid_Basemapview());
        }
        if (extcallIdInfo.isGp_Param_Mandatory() != null) {
            json.put("gp_param_mandatory", extcallIdInfo.isGp_Param_Mandatory());
        }
        if (extcallIdInfo.getGp_Param_Direction() != null) {
            json.put("gp_param_direction", extcallIdInfo.getGp_Param_Direction());
        }
        if (extcallIdInfo.getGp_Param_Type() != null) {
            json.put("gp_param_type", extcallIdInfo.getGp_Param_Type()
                    .value());
        }
        if (extcallIdInfo.getExtcallid_Max_Distance() != null) {
            json.put("extcallid_max_distance",
                    extcallIdInfo.getExtcallid_Max_Distance());
        }
        if (extcallIdInfo.getExtcallid_Result_Count() != null) {
            json.put("extcallid_result_count",
                    extcallIdInfo.getExtcallid_Result_Count());
        }
        // The details list is dereferenced without a null check, so it must be non-null. An empty
        // list leaves extcallid_details out rather than writing an empty array.
        if (!extcallIdInfo.getEXTCALLID_DETAILS()
                .isEmpty()) {
            JSONArray extcallIdDetails = new JSONArray();
            for (Extcallid_Info extcallIdDetail : extcallIdInfo.getEXTCALLID_DETAILS()) {
                extcallIdDetails.put(toJson(extcallIdDetail));
            }
            json.put("extcallid_details", extcallIdDetails);
        }
        // The buffer is a single nested id, so it is written as an object, not an array.
        if (extcallIdInfo.getExtcallid_Buffer() != null) {
            json.put("extcallid_buffer", toJson(extcallIdInfo.getExtcallid_Buffer()));
        }
        return json;
    }
}
