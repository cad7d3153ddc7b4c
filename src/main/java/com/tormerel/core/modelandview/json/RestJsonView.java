/*
 * Turns the response model of a REST call into a single JSON object and writes it to the servlet
 * response as UTF-8. renderMergedOutputModel takes the RES_Client from the model. When that
 * response has a REST part, it runs a fixed sequence of put helpers, and each one adds a top-level
 * key only when its part of the response is present, handing the conversion to the toJson methods
 * further down. Full-text search suggestions replace the whole object built so far instead of
 * being added to it. An UncheckedException is localized and stored under EXCEPTION beside whatever
 * had been built before it was thrown, and the result is then debug-logged and written.
 */
package com.tormerel.core.modelandview.json;

import com.esri.arcgis.server.json.JSONArray;
import com.esri.arcgis.server.json.JSONObject;
import com.tormerel.comm.beans.wocomm_cs.FEATURE_RETURNKEY_Client;
import com.tormerel.comm.beans.wocomm_cs.Json_Returnkey;
import com.tormerel.comm.beans.wocomm_cs.MAP_EXPORT_Client;
import com.tormerel.comm.beans.wocomm_cs.METAINFOS_Client;
import com.tormerel.comm.beans.wocomm_cs.METAINFO_Client;
import com.tormerel.comm.beans.wocomm_cs.META_Client;
import com.tormerel.comm.beans.wocomm_cs.Mapinfo;
import com.tormerel.comm.beans.wocomm_cs.PROJECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.REST_Client;
import com.tormerel.comm.beans.wocomm_cs.REST_FTS_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.REST_FTS_RESULT_Client;
import com.tormerel.comm.beans.wocomm_cs.REST_FTS_SUGGESTIONS_Client;
import com.tormerel.comm.beans.wocomm_cs.REST_FTS_SUGGESTION_Client;
import com.tormerel.comm.beans.wocomm_cs.REST_GEOLOC_CENTER_Client;
import com.tormerel.comm.beans.wocomm_cs.REST_GP_ERROR;
import com.tormerel.comm.beans.wocomm_cs.REST_GP_MESSAGE;
import com.tormerel.comm.beans.wocomm_cs.REST_GP_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.REST_GP_RESULT_Client;
import com.tormerel.comm.beans.wocomm_cs.REST_MAPTIP_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.REST_MAPTIP_RESULT_Client;
import com.tormerel.comm.beans.wocomm_cs.REST_MULTI_IDENTIFY_FEATURE_Client;
import com.tormerel.comm.beans.wocomm_cs.REST_MULTI_IDENTIFY_LAYER_Client;
import com.tormerel.comm.beans.wocomm_cs.REST_MULTI_LAYER_FEATURE_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Resultset_Attribute;
import com.tormerel.comm.beans.wocomm_cs.SNAP_Client;
import com.tormerel.comm.beans.wocomm_cs.Tileinfo;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.modelandview.BaseView;
import com.tormerel.core.modelandview.ContentType;
import com.tormerel.core.modelandview.export.MetaDescriptionCodes;
import com.tormerel.core.modelandview.export.MetaDescriptionText;
import com.tormerel.core.util.CharsetType;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.http.servlet.xss.HttpParamXssUtil;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.core.util.i18n.LocaleCode;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.core.util.logging.Logs;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Holds no state besides two key constants; every helper is static and writes into the JSONObject
 * it is handed, so the order of calls in renderMergedOutputModel decides which keys exist.
 */
public class RestJsonView extends BaseView {

    /**
     * Key for the success flag, shared by the top-level object and by each geoprocessing result
     * object.
     */
    protected static final String successValue = "success";
    /**
     * Base label combined with each FTS return key's postfix to name the entries that list the
     * return-key names.
     */
    protected static final String keyNameLabel = "keyname";

    @Override
    @SuppressWarnings("unchecked")
    protected void renderMergedOutputModel(Map model, HttpServletRequest request, HttpServletResponse response) throws Exception {

        // Built up in place by every put helper below; it is only replaced when search suggestions
        // are present.
        JSONObject json = new JSONObject();


        // Only UncheckedException is caught, so any other exception leaves this method before
        // anything is written to the response.
        try {

            RES_Client res = extractResponse(model);
            REST_Client rest = res.getREST();
            // Without a REST part none of the REST keys are added, and only META and CODE can
            // appear.
            if (rest != null) {

                //XSS protection
                rest.setCallback(HttpParamXssUtil.sanitize(rest.getCallback()));

                putAction(rest, json);
                putContainsBufferResult(rest, json);
                putSuccess(rest, json);
                putSuccessMultiedit(rest, json);

                // SNAP comes from the outer response, not from the REST part, yet it is only
                // written when a REST part exists.
                putMapped(RestJsonView::snapToJson, res.getSNAP(), "SNAP_POINTS", json);
                putMapped(RestJsonView::mapExportToJson, rest.getMAP_EXPORT(), "MAP", json);
                putMapped(FeatureLocationsJson::toJson, rest.getFEATURE_LOCATIONS(), "FEATURES", json);
                putMapped(RestJsonView::metaInfosToJson, rest.getMETAINFOS(), "METAINFO", json);
                putMapped(ProjectInfoJson::toJson, rest.getPROJECTINFO(), "PROJECTINFO", json);
                putMapped(RestJsonView::geolocCenterToJson, rest.getREST_GEOLOC_CENTER(), "GEOLOC_CENTER", json);
                putMapped(RestJsonView::gpResultsToJson, rest.getREST_GP_RESULTS(), "GEOPROCESSING", json);
                // Maptip, reproject and multi-identify need extra emptiness checks inside their
                // results, so they use their own helpers instead of putMapped.
                putMaptipResults(rest, json);
                putReproject(rest, json);
                putMultiIdentify(rest, json);
                // Reassigned because suggestions come back as a fresh object, which drops every
                // key added above; putResponseId must stay after this line so the id lands in the
                // object that is actually written.
                json = addSearchResults(rest, json);
                putResponseId(res, json);
            }
            // Sits outside the REST null check so that META and CODE are written for any response
            // that carries META.
            putMeta(res, json);

        } catch (UncheckedException e) {
            // Keys added before the failure stay in the output, so a client can get a partial
            // result together with EXCEPTION.
            json.put("EXCEPTION", localizeException(e));
        }

        logDebug(json);
        writeJson(json.toString(), response);
    }

    /**
     * FTS results take priority: if both results and suggestions are set, the suggestions are
     * ignored. With results, RESULTS is added and the same object is returned; with suggestions, a
     * new object holding only SUGGESTIONS is returned; with neither, json is returned unchanged.
     */
    private static JSONObject addSearchResults(REST_Client rest, JSONObject json) {
        if (rest.getREST_FTS_RESULTS() != null) {
            json.put("RESULTS", ftsResultsToJson(rest.getREST_FTS_RESULTS()));
        } else if (rest.getREST_FTS_SUGGESTIONS() != null) {
            return suggestionsToJson(rest.getREST_FTS_SUGGESTIONS());
        }
        return json;
    }

    /**
     * action is always present in the output, with the literal "default" when the response names
     * none.
     */
    private static void putAction(REST_Client rest, JSONObject json) {
        String action = rest.getAction();
        if (action != null) {
            json.put("action", action);
        } else {
            json.put("action", "default");
        }
    }

    /**
     * The boolean getters return a wrapper type, and null means the key is left out rather than
     * written as false.
     */
    private static void putContainsBufferResult(REST_Client rest, JSONObject json) {
        if (rest.isContainsBufferResult() != null) {
            json.put("containsBufferResult", rest.isContainsBufferResult());
        }
    }

    private static void putSuccess(REST_Client rest, JSONObject json) {
        if (rest.isSuccess() != null) {
            json.put(successValue, rest.isSuccess());
        }
    }

    private static void putSuccessMultiedit(REST_Client rest, JSONObject json) {
        if (rest.getSuccess_Multiedit() != null) {
            json.put("success_multiedit", rest.getSuccess_Multiedit());
        }
    }

    /**
     * Generic bridge for the simple sections: a null part adds nothing, otherwise the converter's
     * object is stored under key, replacing any earlier value for that key.
     */
    private static <C> void putMapped(Function<C, JSONObject> mapping, C core, String key, JSONObject json) {
        if (core != null) {
            json.put(key, mapping.apply(core));
        }
    }

    /**
     * MAPTIP is left out when either the container or its list is null; an empty list still yields
     * an empty MAPTIP array.
     */
    private static void putMaptipResults(REST_Client rest, JSONObject json) {
        REST_MAPTIP_RESULTS_Client maptipResults = rest.getREST_MAPTIP_RESULTS();
        if (maptipResults != null) {
            List<REST_MAPTIP_RESULT_Client> maptipResultList = maptipResults.getREST_MAPTIP_RESULTS();
            if (maptipResultList != null) {
                json.put("MAPTIP", maptipResultsToJson(maptipResultList));
            }
        }
    }

    private static void putReproject(REST_Client rest, JSONObject json) {
        // Assumes getPROJECTIONS never returns null; an empty list leaves REPROJECT out instead of
        // writing an empty object.
        if (rest.getREPROJECT() != null && !rest.getREPROJECT().getPROJECTIONS().isEmpty()) {
            json.put("REPROJECT", projectionsToJson(rest.getREPROJECT().getPROJECTIONS()));
        }
    }

    private static void putMultiIdentify(REST_Client rest, JSONObject json) {
        // Same rule as REPROJECT: a result with no layers writes nothing, so the layer list must
        // not be null.
        if (rest.getREST_MULTI_IDENTIFY_RESULT() != null && !rest.getREST_MULTI_IDENTIFY_RESULT().getREST_MULTI_IDENTIFY_LAYERS().isEmpty()) {
            json.put("REST_MULTI_IDENTIFY", multiIdentifyLayersToJson(rest.getREST_MULTI_IDENTIFY_RESULT().getREST_MULTI_IDENTIFY_LAYERS()));
        }
    }

    private static void putMeta(RES_Client res, JSONObject json) {
        META_Client meta = res.getMETA();
        if (meta != null) {
            // Apostrophes in the META text are percent-encoded as %27; CODE is written exactly as
            // described.
            json.put("META", new MetaDescriptionText(meta).describe().replace("'", "%27"));
            json.put("CODE", new MetaDescriptionCodes(meta).describe());
        }
    }

    private static void writeJson(String jsonString, HttpServletResponse response) throws IOException {
        // The content type is set before the body is written, because servlet headers cannot
        // change once output has been committed.
        response.setContentType(ContentType.JSON.getMimeType());
        response.getOutputStream().write(jsonString.getBytes(CharsetType.UTF_8.getCharsetName()));
    }

    /**
     * Keeps the input order, one object per maptip result.
     */
    private static JSONArray maptipResultsToJson(List<REST_MAPTIP_RESULT_Client> maptipResults) {
        JSONArray json = new JSONArray();
        for (REST_MAPTIP_RESULT_Client maptipResult : maptipResults) {
            json.put(maptipResultToJson(maptipResult));

        }
        return json;
    }

    private static JSONObject maptipResultToJson(REST_MAPTIP_RESULT_Client maptipResult) {
        // Starts from the feature-location object and then adds the maptip keys with append, which
        // stores the values under their keys as arrays instead of plain values.
        JSONObject json = FeatureLocationsJson.toJson(maptipResult.getFEATURE_LOCATIONS());
        if (maptipResult.getMAPTIP_INFO() != null) {
            json.append("maptip_offset_x_px", maptipResult.getMAPTIP_INFO().getMaptip_Offset_X_Px());
            json.append("maptip_offset_y_px", maptipResult.getMAPTIP_INFO().getMaptip_Offset_Y_Px());
            json.append("url", maptipResult.getMAPTIP_INFO().getUrl());
            json.append("transparency", maptipResult.getMAPTIP_INFO().getTransparency());
        }
        json.append("layer_name", maptipResult.getLayer_Name());
        return json;
    }

    /**
     * Each projection becomes one object appended to the projections array, so two projections
     * give {"projections":[{...},{...}]}; the outer object has no other keys.
     */
    private static JSONObject projectionsToJson(List<PROJECTION_Client> projections) {
        JSONObject json = new JSONObject();
        for (PROJECTION_Client projection : projections) {
            JSONObject projectionJson = new JSONObject();

            projectionJson.put("from_projection", projection.getFrom_Projection());
            projectionJson.put("to_projection", projection.getTo_Projection());
            projectionJson.put("from_x", projection.getFrom_X());
            projectionJson.put("from_y", projection.getFrom_Y());
            projectionJson.put("to_x", projection.getTo_X());
            projectionJson.put("to_y", projection.getTo_Y());

            json.append("projections", projectionJson);
        }

        return json;
    }

    /**
     * Builds one object per layer, holding its extcallid plus two arrays: identified features, and
     * layer features whose attributes become flat key/value pairs.
     */
    private static JSONObject multiIdentifyLayersToJson(List<REST_MULTI_IDENTIFY_LAYER_Client> mir_layers) {
        JSONObject json = new JSONObject();
        for (REST_MULTI_IDENTIFY_LAYER_Client mir_layer : mir_layers) {
            JSONObject mir_layer_json = new JSONObject();
            mir_layer_json.put("extcallid", mir_layer.getExtcallid());
            // A layer with no features of one kind gets no array for that kind, since append is
            // never called for it.
            for (REST_MULTI_IDENTIFY_FEATURE_Client mir_feature : mir_layer.getREST_MULTI_IDENTIFY_FEATURES()) {
                JSONObject mir_feature_json = new JSONObject();
                mir_feature_json.put("layer_id", mir_feature.getLayer_Id());
                mir_feature_json.put("feature_id", mir_feature.getFeature_Id());
                mir_feature_json.put("display_value", mir_feature.getDisplay_Value());
                mir_layer_json.append("REST_MULTI_IDENTIFY_FEATURE", mir_feature_json);
            }
            for (REST_MULTI_LAYER_FEATURE_Client mir_layer_feature : mir_layer.getREST_MULTI_LAYER_FEATURES()) {
                JSONObject resultJson = new JSONObject();
                for (Resultset_Attribute attribute : mir_layer_feature.getAttributes()) {
                    // Attribute ids become JSON keys, so two attributes with the same id keep only
                    // the later value.
                    resultJson.put(attribute.getId(), attribute.getValue());
                }
                mir_layer_json.append("REST_MULTI_LAYER_FEATURE", resultJson);
            }

            json.append("REST_MULTI_IDENTIFY_LAYER", mir_layer_json);
        }
        return json;
    }

    private static String localizeException(UncheckedException ex) {
        LocalizedMessages localizedMessages = LocalizedMessages.getInstance();
        // The message is always translated into the technical language, and its parameters are
        // formatted with the EN_US locale whatever the request's language.
        return localizedMessages.translate(ELanguage.getTechnicalLanguage(), ex.getCode().getKey(), true, ex.getParameters(LocaleCode.EN_US));
    }

    private static JSONObject metaInfosToJson(METAINFOS_Client metainfos) {
        JSONObject json = new JSONObject();

        // Metainfo keys become object keys directly; if a key repeats, the later entry overwrites
        // the earlier one.
        for (METAINFO_Client metaInfo : metainfos.getMETAINFOS()) {
            json.put(metaInfo.getKey(), metaInfo.getValue());
        }

        return json;
    }

    private static JSONObject geolocCenterToJson(REST_GEOLOC_CENTER_Client geolocCenter) {
        JSONObject json = new JSONObject();
        json.put("x", geolocCenter.getX());
        json.put("y", geolocCenter.getY());
        return json;
    }

    private static JSONObject suggestionsToJson(REST_FTS_SUGGESTIONS_Client suggestions) {
        JSONObject json = new JSONObject();
        // The empty array is put first so that SUGGESTIONS exists even when the list is empty;
        // append then adds to that array.
        json.put("SUGGESTIONS", new JSONArray());

        for (REST_FTS_SUGGESTION_Client sugg : suggestions.getREST_FTS_SUGGESTIONS()) {
            JSONObject item = new JSONObject();
            item.put("fts_id", sugg.getFts_Id());
            item.put("object_name", sugg.getObject_Name());
            item.put("score", sugg.getScore());
            json.append("SUGGESTIONS", item);
        }

        return json;
    }

    private static JSONObject ftsResultsToJson(REST_FTS_RESULTS_Client results) {
        JSONObject json = new JSONObject();

        // Each return-key name is collected under a key built from keyNameLabel and the key's
        // postfix; every feature's values below use the same postfixes with the "keyvalue" label,
        // which lets a client pair them.
        for (Json_Returnkey key : results.getJSON_RETURNKEIES()) {
            json.append(KeyBuilder.joinKey(keyNameLabel, key.getPostfix()), key.getName());
        }

        // Like SUGGESTIONS, FEATURES is created up front so that zero results still give an empty
        // array.
        json.put("FEATURES", new JSONArray());

        for (REST_FTS_RESULT_Client result : results.getREST_FTS_RESULTS()) {
            JSONObject resultJson = new JSONObject();
            resultJson.put("coord_x", result.getCoord_X());
            resultJson.put("coord_y", result.getCoord_Y());
            for (FEATURE_RETURNKEY_Client fr : result.getFEATURE_RETURNKEIES()) {
                resultJson.append(KeyBuilder.joinKey("keyvalue", fr.getPostfix()), fr.getValue());
            }

            json.append("FEATURES", resultJson);
        }

        // Unlike the lists, the query id goes through append, so it also ends up in an array.
        json.append("extcallid_query", results.getQuery_ExtcallId());

        for (String field : results.getQuery_Search_Fields()) {
            json.append("query_search_fields", field);
        }

        return json;
    }

    /**
     * Wraps all results in a gp_results array under one object; with no results the object is
     * empty.
     */
    private static JSONObject gpResultsToJson(REST_GP_RESULTS_Client gpResults) {
        JSONObject json = new JSONObject();

        for (REST_GP_RESULT_Client result : gpResults.getREST_GP_RESULTS()) {
            json.append("gp_results", gpResultToJson(result));
        }

        return json;
    }

    private static JSONObject gpResultToJson(REST_GP_RESULT_Client gpResult) {
        JSONObject json = new JSONObject();
        // Requires a return key on every geoprocessing result: its name is sent as extcallid, and
        // its postfix only when non-void.
        json.put("extcallid", gpResult.getJSON_RETURNKEY().getName());
        putIfNotVoid(json, "postfix", gpResult.getJSON_RETURNKEY().getPostfix());

        putIfNotVoid(json, "jobId", gpResult.getJobId());
        json.put(successValue, gpResult.isSuccess());

        // error is added only when the result carries one, so a successful job normally has no
        // error key.
        Optional.ofNullable(gpResult.getError())
                .map(RestJsonView::gpErrorToJson)
                .ifPresent(e -> json.put("error", e));

        // Results without messages get no messages key at all.
        for (REST_GP_MESSAGE rgm : gpResult.getMessages()) {
            json.append("messages", gpMessageToJson(rgm));
        }

        return json;
    }

    /**
     * Skips values that Objects.isVoid rejects, so optional string keys are left out instead of
     * written empty.
     */
    private static void putIfNotVoid(JSONObject json, String key, String value) {
        if (!Objects.isVoid(value)) {
            json.put(key, value);
        }
    }

    private static JSONObject gpMessageToJson(REST_GP_MESSAGE gpMessage) {
        JSONObject json = new JSONObject();
        json.put("type", gpMessage.getType());
        json.put("description", gpMessage.getDescription());
        return json;
    }

    private static JSONObject gpErrorToJson(REST_GP_ERROR gpError) {
        JSONObject json = new JSONObject();
        json.put("type", gpError.getType());
        json.put("details", gpError.getDetails());
        return json;
    }

    private static JSONObject snapToJson(SNAP_Client snap) {
        JSONObject json = new JSONObject();
        json.put("snap_points", snap.getSnap_Points());
        return json;
    }

    /**
     * url, position, scale, size and upp are always written; the four fields below are added only
     * when they are set.
     */
    private static JSONObject mapExportToJson(MAP_EXPORT_Client mapExport) {
        JSONObject json = new JSONObject();

        json.put("url", mapExport.getUrl());
        json.put("x", mapExport.getX());
        json.put("y", mapExport.getY());
        json.put("scale", mapExport.getScale());
        json.put("width", mapExport.getWidth_Px());
        json.put("height", mapExport.getHeight_Px());
        json.put("upp", mapExport.getUpp());

        if (mapExport.getBm_Model_Ext_Call_Id() != null) {
            json.put("bm_ext_call_id", mapExport.getBm_Model_Ext_Call_Id());
        }

        if (mapExport.getActive_Repmodel_Ext_Call_Id() != null) {
            json.put("active_repmodel_ext_call_id", mapExport.getActive_Repmodel_Ext_Call_Id());
        }

        if (mapExport.getUrl_Assets() != null) {
            json.put("url_assets", mapExport.getUrl_Assets());
        }

        if (mapExport.getTransparency() != null) {
            // The transparency is written as an int, so any fractional part is dropped.
            json.put("transparency", mapExport.getTransparency().intValue());
        }

        // The array is attached to json first and filled afterwards; because the same JSONArray
        // instance is referenced, the items still show up in the output.
        if (!mapExport.getMAPINFOS().isEmpty()) {
            JSONArray mapInfos = new JSONArray();
            json.put("MAPINFOS", mapInfos);
            for (Mapinfo mi : mapExport.getMAPINFOS()) {
                mapInfos.put(mapinfoToJson(mi));
            }
        }

        return json;
    }

    private static JSONObject mapinfoToJson(Mapinfo mapInfo) {
        JSONObject json = new JSONObject();
        json.put("tile_width", mapInfo.getTile_Width());
        json.put("tile_height", mapInfo.getTile_Height());
        json.put("xoff_px", mapInfo.getXoff_Px());
        json.put("yoff_px", mapInfo.getYoff_Px());
        json.put("transparency", mapInfo.getTransparency());
        json.put("z_index", mapInfo.getZ_Index());
        json.put("map_id", mapInfo.getMap_Id());

        // TILES is written only when tile infos exist and are non-empty; getTILEINFOS may be null,
        // unlike getMAPINFOS above.
        if (mapInfo.getTILEINFOS() != null && !mapInfo.getTILEINFOS().getTILEINFOS().isEmpty()) {
            JSONArray tileInfos = new JSONArray();
            json.put("TILES", tileInfos);
            for (Tileinfo ti : mapInfo.getTILEINFOS().getTILEINFOS()) {
                tileInfos.put(tileinfoToJson(ti));
            }
        }

        return json;
    }

    /**
     * Copies each tile field one-to-one under its own short key.
     */
    private static JSONObject tileinfoToJson(Tileinfo tileinfo) {
        JSONObject json = new JSONObject();
        json.put("c", tileinfo.getC());
        json.put("r", tileinfo.getR());
        json.put("ca", tileinfo.getCa());
        json.put("ra", tileinfo.getRa());
        json.put("v", tileinfo.isV());
        json.put("url", tileinfo.getUrl());
        return json;
    }

    private static void putResponseId(RES_Client res, JSONObject json) {
        // Id_Res comes from the client, so it is XSS protected before being written back.
        json.put("response_id", HttpParamXssUtil.sanitize(res.getId_Res()));
    }

    private static void logDebug(JSONObject json) {
        // The guard avoids building the indented string (two spaces per level) when debug output
        // is off.
        if (Logs.CLIENT.isDebugEnabled()) {
            Logs.CLIENT.debug("comm_app2wid:" + FileUtil.NEW_LINE + json.toString(2));
        }
    }
}
