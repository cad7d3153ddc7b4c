/*
 * Turns a list of edit layers into a JSON array, with one element per layer built by
 * EditlayerJson.toJson; the list itself must not be null.
 */
package com.tormerel.core.modelandview.json;

import com.esri.arcgis.server.json.JSONArray;
import com.tormerel.comm.beans.wocomm_cs.Editlayer_Info;

import java.util.List;

class EditlayerListJson {

    private EditlayerListJson() {
    }

    static JSONArray toJsonArray(List<Editlayer_Info> editlayerList) {
        JSONArray json = new JSONArray();
        editlayerList.stream().forEach(editlayerInfo -> json.put(EditlayerJson.toJson(editlayerInfo)));
        return json;
    }
}
