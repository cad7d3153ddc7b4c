/*
 * Builds the JSON object for one edit layer by running six helpers in turn, each copying some bean
 * properties onto the same JSONObject under fixed snake-case keys. Layer name, geometry type and
 * snap settings are put without checks. The two edit-allowed flags and the two field lists are
 * written only when non-null.
 */
package com.tormerel.core.modelandview.json;

import com.esri.arcgis.server.json.JSONObject;
import com.tormerel.comm.beans.wocomm_cs.Editlayer_Info;

class EditlayerJson {

    private EditlayerJson() {
    }

    static JSONObject toJson(Editlayer_Info editlayerInfo) {
        JSONObject json = new JSONObject();
        putLayername(editlayerInfo, json);
        putGeometryType(editlayerInfo, json);
        putEditAllowed(editlayerInfo, json);
        putSnapSettings(editlayerInfo, json);
        putEditFields(editlayerInfo, json);
        putResultFields(editlayerInfo, json);
        return json;
    }

    private static void putLayername(Editlayer_Info editlayerInfo, JSONObject json) {
        json.put("layername", editlayerInfo.getLayername());
    }

    private static void putGeometryType(Editlayer_Info editlayerInfo, JSONObject json) {
        json.put("geometry_type", editlayerInfo.getGeometry_Type());
    }

    private static void putEditAllowed(Editlayer_Info editlayerInfo, JSONObject json) {
        if (editlayerInfo.isAttribute_Edit_Allowed() != null) {
            json.put("attribute_edit_allowed", editlayerInfo.isAttribute_Edit_Allowed());
        }
        if (editlayerInfo.isGeometry_Edit_Allowed() != null) {
            json.put("geometry_edit_allowed", editlayerInfo.isGeometry_Edit_Allowed());
        }
    }

    private static void putSnapSettings(Editlayer_Info editlayerInfo, JSONObject json) {
        json.put("snap_profile_id", editlayerInfo.getSnap_Profile_Id());
        // The snap tolerance goes out as its String.valueOf text, so clients get a JSON string
        // rather than a number.
        json.put("snap_tolerance_geo", String.valueOf(editlayerInfo.getSnap_Tolerance_Geo()));
    }

    private static void putEditFields(Editlayer_Info editlayerInfo, JSONObject json) {
        if (editlayerInfo.getEdit_Fields() != null) {
            // Each field is appended under edit_fields, which gathers them into an array in list
            // order; a null or empty list leaves the key out.
            for (String editField : editlayerInfo.getEdit_Fields()) {
                json.append("edit_fields", editField);
            }
        }
    }

    private static void putResultFields(Editlayer_Info editlayerInfo, JSONObject json) {
        if (editlayerInfo.getResult_Fields() != null) {
            // Follows the same pattern as the edit fields, under result_fields.
            for (String resultField : editlayerInfo.getResult_Fields()) {
                json.append("result_fields", resultField);
            }
        }
    }
}
