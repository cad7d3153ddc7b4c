/*
 * Public entry point that maps a list of external call ids to a JSON array. Each element is
 * produced by ExtcallidJson.toJson, including its nested details and buffer.
 */
package com.tormerel.core.modelandview.json;

import com.esri.arcgis.server.json.JSONArray;
import com.tormerel.comm.beans.wocomm_cs.Extcallid_Info;

import java.util.List;

public class ExtcallidListJson {

    private ExtcallidListJson() {
    }

    public static final String NAME = "extcallid";

    public static JSONArray toJsonArray(List<Extcallid_Info> extcallIdList) {
        JSONArray json = new JSONArray();
        extcallIdList.stream().forEach(
                extcallIdInfo -> json.put(ExtcallidJson.toJson(extcallIdInfo)));
        return json;
    }
}
