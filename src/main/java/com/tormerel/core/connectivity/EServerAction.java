/*
 * Lists the server actions, each with an optional tracking label and a timeout in minutes that
 * defaults to one. fromLabel maps a label back to its action with a case-insensitive linear scan
 * of values() in declaration order. The first constant carrying a label therefore wins, and
 * constants with a null label can never be returned by it. Several labels are shared: EDIT_CREATE,
 * GET_PRINT_INDEXENVELOPES and GEOPROCESSING each appear on two constants.
 */
package com.tormerel.core.connectivity;

import org.apache.commons.lang3.StringUtils;

public enum EServerAction {
    /**
     * Constants built with a single argument get the one-minute default timeout.
     */
    CLIENTQUIT("PROJECT_STOP"),
    /**
     * Shares EDIT_CREATE with EDIT_CREATE_FEATURES. Because this constant is declared first,
     * fromLabel resolves that label here.
     */
    EDIT_CREATE_FEATURE("EDIT_CREATE"),
    /**
     * A null label means fromLabel never yields this constant, since equalsIgnoreCase with a null
     * second argument and a non-blank first is false.
     */
    EDIT_CANCEL(null),
    EDIT_DELETE_FEATURE("EDIT_DELETE"),
    EDIT_ASSIGN_FEATURE("EDIT_ASSIGN"),
    EDIT_EDIT_FEATURE("EDIT_UPDATE"),
    EDIT_GET_FEATURES("EDIT_GET"),
    EDIT_GET_COPYFROMFEATURE(null),
    EDIT_COPY_FEATURE(null),
    EDIT_SPLIT_FEATURE(null),
    EDIT_GET_FIELDS(null),
    EDIT_GET_VALUES(null),
    EDIT_MERGE_PREVIEW(null),
    EDIT_MERGE_MP_PREVIEW(null),
    EDIT_MERGE_FEATURE(null),
    EDIT_MERGE_MP_FEATURE(null),
    EDIT_EXPLODE_MP_FEATURE(null),
    EDIT_SPLIT_MP_FEATURE(null),
    EDIT_CUT_MP_FEATURE(null),
    EDIT_GET_COPYFROMLAYERS(null),
    EDIT_COPYFROM_FEATURE(null),
    EDIT_COPYFROM_FEATURES(null),
    EDIT_GET_UPLOADED_GEOMETRY(null),
    EDIT_GET_FEATURES_FROM_LAYER_WITH_TEMPLATES(null),
    EDIT_GET_FEATURES_FROM_LAYER_WITH_M_VALUES(null),
    EDIT_GET_FEATURE_FROM_LAYER_WITH_TEMPLATES(null),
    EDIT_GET_FEATURE_FROM_LAYER_WITH_M_VALUES(null),
    EDIT_GET_FEATURE_WITH_M_VALUES(null),
    EDIT_COPYFROMTEMPLATE_FEATURE(null),
    GEONIS_NETTRACE_GET_FLAG(null),
    /**
     * The second argument replaces the default timeout, giving three minutes here.
     */
    GEONIS_NETTRACE_RUN_ANALYSIS(null, 3),
    GET_ADD_AGSSOAP("ADD_AGSSOAP"),
    GET_ADD_AGSREST("ADD_AGSREST"),
    GET_ADD_WMS("ADD_WMS"),
    GET_ADD_WMS_IDENTIFY(null),
    GET_BUFFER_RESULTS(null, 3),
    GET_BUFFER_RESULTS_MULTILAYER_FILTERED(null),
    GET_CATALOG_SEARCH(null, 3),
    GET_CLIENT_INFO(null),
    GET_DISPLAY_RESULTS(null),
    GET_EXPORT("GET_EXPORT"),
    GET_EXTAPP_URL(null),
    GET_EXTCALL_RESULTS(null),
    GET_LOGOUT("USER_LOGOUT"),
    /**
     * Zero is stored as given, and nothing in this enum checks or adjusts timeout values.
     */
    GET_NEIGHBOUR_RESULTS(null, 0),
    GET_NEIGHBOUR_RESULTS_GEO(null),
    GET_CUSTOMTOOL_RESULTS(null),
    GET_GUICOMPONENT(null),
    GET_IMAGE("GET_IMAGE"),
    GET_SERVICE_COLLECTION("GET_SERVICE_COLLECTION"),
    GET_INIT("PROJECT_START"),
    GET_JDBC(null),
    GET_JDBC_METADATA(null),
    GET_LOGS(null),
    GET_MAP_EXPORT(null),
    GET_MANAGE_BOOKMARK(null),
    GET_MAP_SERVICES(null),
    GET_FTS_ADMIN(null),
    GET_TLS_ADMIN(null),
    GET_MAPTIP("GET_MAPTIP"),
    GET_METAINFO_BY_ID("GET_CATALOG_METAINFO"),
    GET_OVERLAY_IMAGE("GET_OVERLAY_IMAGE"),
    GET_OVERVIEW_IMAGE("GET_OVERVIEW_IMAGE"),
    /**
     * The longest print timeouts here: GET_PRINT and GET_ESRI_PRINT both get 20 minutes.
     */
    GET_PRINT("GET_PRINT", 20),
    GET_ESRI_PRINT("GET_ESRI_PRINT", 20),
    GET_PRINT_INDEXENVELOPES("GET_PRINT_INDEXENVELOPES"),
    /**
     * Uses the same label as GET_PRINT_INDEXENVELOPES, so fromLabel returns that earlier constant
     * and never this one.
     */
    GET_ESRI_PRINT_INDEXENVELOPES("GET_PRINT_INDEXENVELOPES"),
    GET_PROJECT_INIT_DETAILS(null),
    GET_EPAPER("GET_EPAPER", 5),
    GET_EXTRACT("GET_EXTRACT", 10),
    GET_EXTEDIT(null),
    GET_PROJECTION("GET_PROJECTION"),
    GET_QUERY_FULL_TEXT(null),
    GET_QUERYRESULT(null),
    GET_RASTERINFO("GET_RASTERINFO"),
    SET_RASTERCHOICE(null),
    SET_THEMATIC_STYLE(null),
    GET_REMOVE_AGSSOAP(null),
    GET_REMOVE_AGSREST(null),
    GET_REMOVE_WMS(null),
    GET_REMOVE_LAYER(null),
    GET_REPMODEL(null),
    GET_BASEMAP_MODEL(null),
    GET_RESOURCES(null),
    GET_RESULTS("GET_RESULTS"),
    GET_SAVE_PROFILE("GET_SAVE_PROFILE"),
    GET_SAVE_STATE(null),
    GET_SNAP(null),
    GET_STATISTICS(null),
    GET_SUGGESTIONS(null),
    GET_SYSTEM(null),
    GET_SWITCH_DESTINATION(null),
    GET_TILE("GET_TILE"),
    GET_VALUES(null),
    GET_VERSIONS(null),
    GET_WMS_PROJECTIONS(null),
    SERVER_LOGIN("LOGIN"),
    /**
     * Labels may contain spaces. fromLabel only rejects a blank input and otherwise compares the
     * whole string, so "application start" matches SERVER_START.
     */
    SERVER_START("APPLICATION START"),
    SERVER_STOP("APPLICATION STOP"),
    SERVER_RELOAD("RELOAD"),
    SERVER_MULTI_IMAGE("GET_MULTI_IMAGE"),
    SERVER_MULTI_TILE("GET_MULTI_TILE"),
    SERVER_MULTI_PREPMAPTIP("GET_MULTI_PREPMAPTIP"),
    SET_CLEARSELECTION(null),
    SET_CLEAR_SELECTION_BUFFER(null),
    SET_CLEAREDIT(null),
    SET_CONFIGURATION("SET_CONFIGURATION"),
    GET_TOC_STATE(null),
    GET_TOC_FILTERED(null),
    GET_TOC_LAYER_EXTENT(null),
    SET_TOC_STATECHANGE(null),
    SET_TOF_STATECHANGE(null),
    SET_TOF_TIMECHANGE(null),
    SET_TOF_RANGECHANGE(null),
    SET_DEBUG(null),
    SET_USER_QUERY("SET_USER_QUERY"),
    UPLOAD_GEODATA("UPLOAD_GEODATA", 5),
    SET_PROJECTION_GEODATA(null),
    SET_KML_TOC(null),
    GET_LABEL_FEATURES(null),
    GET_MULTIFEATURE_LABELS(null),
    GET_LABEL_STYLES(null),
    GET_MULTIFEATURE_LABEL_STYLES(null),
    GET_K5_LABEL_FEATURES(null),
    GET_USERS(null),
    CHANGE_PASSWORD("PASSWORD_CHANGE"),
    /**
     * Shares GEOPROCESSING with GET_SPATIALANALYSIS. fromLabel("geoprocessing") returns this
     * constant because it comes first in values().
     */
    GET_GEOPROCESSING("GEOPROCESSING", 10),
    GET_WFS_METADATA(null),
    SET_INITLOCATION(null),
    GET_CLUSTER_DATA(null),
    /**
     * GET_REST and GET_CUSTOM_CALL have the largest timeout in the list, 30 minutes.
     */
    GET_REST("GET_REST", 30),
    GET_MULTILANG_LEGEND(null),
    GET_TILEBYTES(null),
    GET_CUSTOM_CALL(null, 30),
    GET_MAPLAYERS(null),
    GET_EXTCALL_FILTERS(null),
    GET_MEASURE_3D(null),
    GET_CUSTOMTOOL_IDENTIFY(null),
    UPLOAD_EDIT(null),
    UPLOAD_GEOPROCESSING(null),
    UPLOAD_GEOTAGGEDIMAGES(null, 5),
    GET_EDIT_EXTVALUES(null),
    GET_REST_TOKEN(null),
    GET_UPLOAD_LICENSE(null),
    EXT_CALL("EXTERNAL_CALL"),
    GET_ROUTE("GET_ROUTE", 3),
    GET_ROUTE_STOP(null),
    GET_ROUTE_PRINT(null),
    GET_PRINT_PROJECTIONGEOM("GET_PRINT_PROJECTIONGEOM"),
    GET_ESRI_PRINT_PROJECTIONGEOM("GET_ESRI_PRINT_PROJECTIONGEOM"),
    GET_TOOL_STATE("GET_TOOL_STATE"),
    GET_INIT_RELATETREE(null),
    GET_DRAWING_INFO(null),
    GET_INIT_MAPWIDGET("MAPWIDGET_START"),
    GET_LEGEND(null),
    GET_RESULTSET(null),
    GET_ATTACHMENT_INFO(null),
    GET_ATTACHMENT(null),
    GET_TRACKVIEW(null),
    AGOL_WEBMAP_SAVE(null),
    GET_QUERY_GEOMETRIES(null),
    GET_CREATE_RESULT(null),
    GET_MAPTIP_RELATE(null),
    NETTRACE_GET_FLAG_OR_BARRIER(null),
    NETTRACE_GET_FLAGS_AND_BARRIERS(null),
    NETTRACE_ZOOM_TO_FLAGS_AND_BARRIERS(null),
    NETTRACE_GET_SNAP_PROFILES(null),
    NETTRACE_RUN_ANALYSIS(null, 3),
    SET_GUIMODULE_CLOSE(null),
    SPATIALANALYSIS_GET_FIELDS(null),
    /**
     * Unreachable through fromLabel because GET_GEOPROCESSING, declared earlier, carries the same
     * label.
     */
    GET_SPATIALANALYSIS("GEOPROCESSING", 10),
    /**
     * Unreachable through fromLabel, since EDIT_CREATE_FEATURE owns the EDIT_CREATE label first.
     */
    EDIT_CREATE_FEATURES("EDIT_CREATE"),
    EDIT_COPYFROMM_FEATURE(null),
    EDIT_EDITBYM_FEATURE(null),
    MONITOR_GET_PROJECT_STATUS("MONITOR_GET_PROJECT_STATUS"),
    GET_FEATURE_GEOMETRIES(null),
    GET_MAGNIFY_IMAGE(null),
    GEOOFFICE_CREATE_FOLDER(null),
    GEOOFFICE_SAVE_BEV_GST_PRODUCT(null),
    GEOOFFICE_SAVE_BEV_POS_PRODUCT(null),
    GEOOFFICE_GET_FOLDER_OBJECTS(null),
    GEOOFFICE_SAVE_BMJ_GST_PRODUCT(null),
    GEOOFFICE_SAVE_BMJ_EZ_PRODUCT(null),
    GEOOFFICE_UPLOAD_DATA(null),
    GEOOFFICE_EXPAND_SHP_PACKAGE(null);

    /**
     * May be null, and is matched case-insensitively by fromLabel.
     */
    private final String trackingLabel;
    /**
     * One unless a constant passes a value. Stored as is, with no range check.
     */
    private final int    timeoutInMinutes;

    /**
     * Delegates to the two-argument constructor with a timeout of 1.
     */
    EServerAction(final String trackingLabel) {
        this(trackingLabel, 1);
    }

    EServerAction(final String trackingLabel, final int timeoutInMinutes) {
        this.trackingLabel = trackingLabel;
        this.timeoutInMinutes = timeoutInMinutes;
    }

    public int getTimeoutInMinutes() {
        return timeoutInMinutes;
    }

    public String getTrackingLabel() {
        return trackingLabel;
    }

    /**
     * Returns null both for a blank label and for an unknown one, so callers cannot tell these
     * cases apart. For example, fromLabel("get_tile") returns GET_TILE, and fromLabel(" ") returns
     * null.
     */
    public static EServerAction fromLabel(final String trackingLabel) {
        if (StringUtils.isBlank(trackingLabel)) {
            return null;
        }
        // values() returns declaration order, which is what makes the first of two constants with
        // a shared label win.
        for (EServerAction serverAction : values()) {
            if (StringUtils.equalsIgnoreCase(trackingLabel, serverAction.trackingLabel)) {
                return serverAction;
            }
        }
        return null;
    }
}
