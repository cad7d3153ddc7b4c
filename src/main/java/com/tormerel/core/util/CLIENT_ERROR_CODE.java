/*
 * Defines the client-side error codes as enum constants, each carrying a logging category and a
 * flag saying whether the error is recoverable, and exposes them through the IErrorCode methods.
 * Severity is not fixed per constant: each starts without a level and gets one later through
 * setLevel, which rejects a second, different level for the same code. Until then getLevel reports
 * DEBUG, and getKey builds the message key from the effective level plus the constant name, so a
 * key read before setLevel differs from one read after it. Because enum constants are single
 * instances, an assigned level is shared by every user of that code in the process.
 */
package com.tormerel.core.util;

import com.tormerel.core.BuildInfo;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.util.logging.ELogLevel;
import com.tormerel.core.util.logging.Logs;

import org.apache.log4j.Logger;

/**
 * Error codes occurring on the client side.
 *
 */
public enum CLIENT_ERROR_CODE implements IErrorCode {
    /**
     * Each constant passes its logging category first and its recoverable flag second;
     * isRecoverable returns that flag unchanged. DEFAULT is the only constant for which
     * shouldBeDisplayedOnClient returns false. The constant name becomes the last segment of the
     * key built in getKey, so renaming any constant changes the message key looked up for it, even
     * if the category and flag stay the same.
     */
    DEFAULT(Logs.UTIL, true),
    NO_PROJECT_CONFIG(Logs.CLIENT, true),
    NO_PROJECT_LOADED(Logs.CONFIG, true),
    MAP_WIDGET_DISABLED(Logs.CONFIG, true),
    /**
     * Constants declared with false, such as this one, report isRecoverable as false; the flag is
     * independent of the severity level, which is assigned separately through setLevel.
     */
    INVALID_PROJECT_CONFIG(Logs.CONFIG, false),
    PROJECT_OUT_OF_DATE(Logs.CLIENT, true),
    PROJECT_UNAVAILABLE(Logs.UTIL, true),
    MISSING_FIELD(Logs.CONFIG, false),
    MISSING_STOREDQUERY(Logs.CONFIG, true),
    SESSION_EXPIRED(Logs.CLIENT, true),
    NO_FEATURES_FOUND(Logs.CLIENT, true),
    TOO_MANY_FEATURES_FOUND(Logs.CLIENT, true),
    TOO_MANY_FEATURES_FOUND_ON_SOME_LAYERS(Logs.CLIENT, true),
    TOO_MANY_DATA_FOUND(Logs.CLIENT, true),
    TOO_MANY_SNAP_FEATURES_FOUND(Logs.CLIENT, true),
    TOO_MANY_SNAP_FEATURES_FOUND_ON_SOME_LAYERS(Logs.CLIENT, true),
    TOO_MANY_FEATURES_ON_ALL_LAYERS(Logs.CLIENT, true),
    ALL_LAYERS_EXCLUDED(Logs.CLIENT, true),
    NO_CATALOG_ENTRIES_FOUND(Logs.CLIENT, true),
    MISSING_MAP_SERVICE(Logs.GEOSERVER, true),
    INCONSISTENT_MAP_SERVICE(Logs.GEOSERVER, true),
    UNAVAILABLE_MAP_SERVICE(Logs.GEOSERVER, true),
    TIMEOUT_MAP_SERVICE(Logs.GEOSERVER, true),
    INCOMPATIBLE_PROJECTION(Logs.GEOSERVER, true),
    NO_VISIBLE_CONTENT(Logs.GEOSERVER, true),
    INVALID_PRINT_CONFIGURATION(Logs.CONFIG, true),
    INVALID_ESRIPRINT_CONFIGURATION(Logs.CONFIG, true),
    INVALID_EXTRACT_CONFIGURATION(Logs.CONFIG, true),
    EXTRACT_EXTENT_TOO_LARGE(Logs.CLIENT, true),
    EXTRACT_EXTENT_TOO_LARGE_AREA(Logs.CLIENT, true),
    MISSING_GEONIS_TRACE_SERVICE(Logs.CONFIG, true),
    INVALID_BARRIER_IS_STARTPOINT(Logs.CLIENT, true),
    EXTCALL_SEARCHFIELD_UNRESOLVABLE(Logs.CLIENT, true),
    EXTCALL_QUERY_UNRESOLVABLE(Logs.CLIENT, true),
    EXTCALL_FILTER_UNRESOLVABLE(Logs.CLIENT, true),
    EXTCALL_NO_STOREDQUERY(Logs.CLIENT, true),
    EXTCALL_INVALID_KEY(Logs.CLIENT, true),
    EXTCALL_INVALID_LATLON(Logs.CLIENT, true),
    EXTCALL_INVALID_GEO_BOOKMARK(Logs.CONFIG, true),
    INVALID_M_VALUES(Logs.CLIENT, true),
    CLIPPED_M_VALUES(Logs.CLIENT, true),
    MISSING_M_VALUES(Logs.CLIENT, true),
    HTTP_PARAMETER_DEFINED_TWICE(Logs.CLIENT, true),
    EXTCALL_NOT_ALL_OBJECTS_FOUND(Logs.CLIENT, false),
    EXTCALL_MORE_OBJECTS_FOUND(Logs.CLIENT, false),
    RASTERCHOICE_UNEXPECTED_COUNT(Logs.CLIENT, false),
    EXTCALL_TOOL_NOT_POSSIBLE(Logs.CLIENT, false),
    QB_INVALIDBRACKETS(Logs.CLIENT, true),
    LOGIN_FAILED(Logs.AUTHORIZATION, true),
    LOGIN_PASSWORD_EXPIRED(Logs.AUTHORIZATION, true),
    TOO_MANY_LOGIN_FAILURES(Logs.AUTHORIZATION, false),
    AUTHENTICATION_BASIC_NOT_IN_CONTAINER(Logs.CONTROLLER, false),
    AUTHENTICATION_SSO_NOT_CORRECTLY_CONFIGURED(Logs.CONTROLLER, true),
    AUTHENTICATION_PORTAL_MISSING_CREDENTIAL(Logs.CONTROLLER, true),
    AUTHORIZATION_PORTAL_MISSING_ROLE(Logs.CONTROLLER, true),
    AUTHORIZATION_PORTAL_MISSING_ROLE_MAPWIDGET(Logs.CONTROLLER, true),
    AUTHORIZATION_PORTAL_UNKNOWN_ROLE(Logs.CONTROLLER, true),
    UM_USER_DOES_NOT_EXIST(Logs.CONFIG ,false),
    GROUP_ID_DOES_NOT_EXIST(Logs.CLIENT ,true),
    GROUP_ID_WITHOUT_ALLOWED_PROJECT(Logs.CLIENT, true),
    GROUP_ID_WITHOUT_AVAILABLE_PROJECT(Logs.CLIENT, true),
    UM_NO_GROUP(Logs.CONFIG ,false),
    UM_PASSWORD_CAN_NOT_BE_CHANGED(Logs.AUTHORIZATION ,false),
    UM_NEW_PASSWORD_NOT_VALID(Logs.AUTHORIZATION ,false),
    UM_NEW_PASSWORD_TOO_SHORT(Logs.AUTHORIZATION ,false),
    UM_NEW_PASSWORD_EQUALS_LOGIN(Logs.AUTHORIZATION ,false),
    UM_NEW_PASSWORD_EQUALS_OLD_PASSWORD(Logs.AUTHORIZATION, false),
    PROJECT_NOT_ALLOWED(Logs.AUTHORIZATION, false),
    NO_PROJECT_ALLOWED(Logs.AUTHORIZATION, true),
    NO_ALLOWED_PROJECT_LOADED(Logs.AUTHORIZATION, true),
    LAYER_SEARCH_NOT_ALLOWED(Logs.AUTHORIZATION, false),
    LAYER_IDENTIFY_NOT_ALLOWED(Logs.AUTHORIZATION, false),
    PRIMARY_SERVICE_NOT_ALLOWED(Logs.USER, false),
    LICENSE_NO_VALID_FILE(Logs.CONFIG, false),
    LICENSE_PRODUCT_LEVEL_NOT_ALLOWED(Logs.CONFIG, false),
    LICENSE_NO_PRODUCT_LEVEL(Logs.CONFIG, false),
    LICENSE_FILE_NAME_INVALID(Logs.CLIENT, false),
    LICENSE_FILE_CAN_NOT_BE_SAVED(Logs.CLIENT, false),
    XSD_CHANGED(Logs.CONFIG, false),
    INSUFFICIENT_MEMORY(Logs.MEMORY, true),
    OBJECT_NO_MORE_IN_CACHE(Logs.CLIENT, true),
    CAN_NOT_GET_POSSIBLE_VALUES(Logs.CLIENT, true),
    TOO_MANY_VALUES(Logs.CLIENT, true),
    MORE_VALUES(Logs.CLIENT, true),
    TOO_BIG_TABLE(Logs.CLIENT, false),
    MANDATORY_FIELD(Logs.CLIENT, true),
    UM_GROUP_DOES_NOT_EXIST(Logs.CONFIG ,false),
    UM_GROUP_WITH_DISTINCT_EXTENTS_AND_PRINT_PROFILE_NOT_CHOSEN_YET(Logs.AUTHORIZATION, true),
    UM_GROUP_WHEN_WORKING_WITHOUT_AGGREGATION_NOT_CHOSEN_YET(Logs.AUTHORIZATION, true),
    SAVED_STATE_NOT_FOUND(Logs.CLIENT, true),
    SAVED_STATE_NOT_FOUND_REMOTELY(Logs.CLIENT, true),
    SAVED_STATE_CREATE_ERROR(Logs.CLIENT, true),
    SAVED_STATE_INVALID(Logs.CLIENT, true),
    PROFILE_NOT_FOUND(Logs.CLIENT, true),
    PROFILE_INVALID(Logs.CLIENT, true),
    PROFILE_CREATE_ERROR(Logs.CLIENT, true),
    SAVED_STATE_INVALID_EXTENT(Logs.CLIENT, true),
    EXTCALL_INVALID_EXTENT(Logs.CLIENT, true),
    EXTCALL_INVALID_EDIT_ATTRIBUTES(Logs.FUNCTIONS_EDITING, true),
    EXTCALL_REPMODEL_NOT_FOUND(Logs.CLIENT, true),
    EXTCALL_MAP_LAYERS_VISIBILITY_WRONG_FORMAT(Logs.CLIENT, true),
    EXTCALL_BASEMAP_MODEL_NOT_FOUND(Logs.CLIENT, true),
    INVALID_URL(Logs.NET, true),
    INVALID_RESPONSE(Logs.NET, true),
    ERROR_IN_RESPONSE(Logs.NET, true),
    INSUFFICIENT_IMAGE_SIZE_CONFIG(Logs.GEOSERVER, true),
    INSUFFICIENT_SOE_MEMORY(Logs.MEMORY, true),
    HTTP_SERVER_ERROR(Logs.NET, true),
    HTTP_CLIENT_ERROR(Logs.NET, true),
    WMS_INIT_FAILED(Logs.GEOSERVER, true),
    REST_INIT_FAILED(Logs.GEOSERVER, true),
    OGC_VERSION_NOT_SUPPORTED(Logs.GEOSERVER, false),
    AGSW_INIT_FAILED(Logs.GEOSERVER, true),
    JOIN_RELATE_FAILED(Logs.JDBC, false),
    JDBC_UNSUPPORTED_URL(Logs.JDBC, false),
    NO_LOOKUP(Logs.JDBC, false),
    INVALID_APPLI_CONFIG(Logs.CONFIG, false),
    LDAP_NO_CONNECTION(Logs.CONFIG, true),
    LDAP_NO_CONNECTIONS(Logs.CONFIG, true),
    LDAP_INVALID_SEARCH_CONFIGURATION(Logs.CONFIG, true),
    UM_NO_CONNECTION(Logs.CONFIG, true),
    UM_NO_LICENSE(Logs.CONFIG, false),
    MISSING_OVERVIEW_SERVICE(Logs.GEOSERVER, true),
    LAYER_EXTENT_UNKNOWN(Logs.GEOSERVER, true),
    CATALOG_REQUEST_FAILED(Logs.GEOSERVER, true),
    CONFIG_UM_VS_CONFIG_PROJECT_FULLEXTENT(Logs.CONFIG, true),
    CONFIG_UM_VS_CONFIG_PROJECT(Logs.CONFIG, true),
    UM_RELOADED(Logs.CLIENT, true),
    SQL_MALFORMED_FORBIDDEN_WORDS(Logs.CONFIG, true),
    I18N_LANGUAGE_NOT_SUPPORTED(Logs.CLIENT, false),
    INVALID_SERVICE_PARAMS(Logs.CLIENT, true),
    ADD_WMS_NOT_ALLOWED(Logs.CLIENT, true),
    ADD_AGS_REST_NOT_ALLOWED(Logs.CLIENT, true),
    PROJECT_NOT_DEFINED(Logs.CLIENT, true),
    CAN_NOT_PARSE_XML(Logs.XML, true),
    DATE_FORMAT(Logs.CLIENT, true),
    USER_QUERY_NAME_CONFLICT(Logs.CLIENT, true),
    EDIT_LAYER_NOT_FOUND(Logs.FUNCTIONS_EDITING, false),
    EDIT_ITEM_NOT_FOUND(Logs.FUNCTIONS_EDITING, false),
    EDIT_FIELD_NOT_FOUND(Logs.FUNCTIONS_EDITING, false),
    FIELD_NOT_EDITABLE(Logs.FUNCTIONS_EDITING, false),
    EDIT_ACTION_NOT_POSSIBLE(Logs.CLIENT, false),
    EDIT_FEATURE_ALREADY_EXISTS(Logs.FUNCTIONS_EDITING, false),
    EDIT_FEATURE_NOT_FOUND(Logs.FUNCTIONS_EDITING, false),
    USER_QUERY_DOES_NOT_EXIST(Logs.USER, true),
    VALUE_TOO_LONG(Logs.CLIENT, true),
    INVALID_NUMBER(Logs.CLIENT, true),
    INVALID_FORMAT(Logs.CLIENT, true),
    LINKFIELD_SELECTION(Logs.CLIENT, true),
    INVALID_GEOMETRY(Logs.CLIENT, true),
    NO_GEOMETRY(Logs.GEOSERVER, true),
    EDIT_OPERATION_MP_ONLY(Logs.FUNCTIONS_EDITING, true),
    EDIT_OPERATION_SP_ONLY(Logs.FUNCTIONS_EDITING, true),
    INVALID_CUT_OPERATION(Logs.FUNCTIONS_EDITING, true),
    COORD_OUT_OF_DOMAIN(Logs.CLIENT, true),
    NO_REDUCE_RECORDSET(Logs.CLIENT, true),
    RASTERCHOICE_LAYER_NOT_VISIBLE(Logs.CLIENT, true),
    INVALID_AGS_GEOMETRY_MULTIPART(Logs.FUNCTIONS_EDITING, true),
    INVISIBLE_AGS_GEOMETRY_MULTIPART(Logs.CLIENT, true),
    INVALID_AGS_GEOMETRY_NONLINEAR(Logs.CLIENT, true),
    COORD_FORMAT(Logs.CLIENT, true),
    ROTATED_MAP_NOT_SUPPORTED(Logs.CLIENT, false),
    GEOMETRY_MERGE_FAILED(Logs.CLIENT, true),
    INVALID_MIME_TYPE(Logs.CLIENT, true),
    NOT_MULTIPART(Logs.CLIENT, true),
    NO_GEODATA_CONTAINED(Logs.CLIENT, true),
    CHECK_GEODATA_FILENAME(Logs.CLIENT, true),
    PROJECTION_GEODATA_FAILED(Logs.CLIENT, true),
    TEMPORARY_LAYER_REMOVED(Logs.CLIENT, true),
    UPLOAD_QUOTA_EXCEEDED(Logs.CLIENT, true),
    AUTHENTICATION_REQUIRED(Logs.CLIENT, false),
    UPDLOAD_GEODATA_FAILED(Logs.CLIENT, true),
    OGC_IMPORT_WARNINGS(Logs.UTIL, true),
    OGC_IMPORT_ERRORS(Logs.CLIENT, true),
    GP_VALUE_NOT_PARSEABLE(Logs.GEOSERVER, true),
    GP_EXECUTION_ERRORS(Logs.CLIENT, true),
    GP_EXECUTION_WARNINGS(Logs.CLIENT, true),
    GP_UPLOAD_ERROR(Logs.CLIENT, true),
    GEOLOCATION_OUTSIDE_FULL_EXTENT(Logs.CLIENT, true),
    GP_EXECUTION_TOOL_DISABLED(Logs.CLIENT, true),
    WFS_FEATURE_TYPE_NOT_DEFINED(Logs.GEOSERVER, false),
    WFS_SPATIAL_SEARCH_NOT_IMPLEMENTED(Logs.UTIL, false),
    CUSTOM_EXTENSION_ERROR(Logs.CUSTOM, true),
    CUSTOM_EXTENSION_WARN(Logs.CUSTOM, true),
    EXTCALL_NO_LAYERID(Logs.FUNCTIONS_EDITING, true),
    EXTCALL_NO_EDIT_ITEM_ID(Logs.FUNCTIONS_EDITING, true),
    EXTCALL_INVALID_LAYERID(Logs.FUNCTIONS_EDITING, true),
    EXTCALL_INVALID_EDIT_ITEM_ID(Logs.FUNCTIONS_EDITING, true),
    EXTCALL_NO_EDITACTION(Logs.FUNCTIONS_EDITING, true),
    EXTCALL_INVALID_EDITACTION(Logs.FUNCTIONS_EDITING, true),
    EXTCALL_CREATE_NOT_POSSIBLE(Logs.FUNCTIONS_EDITING, true),
    EXTCALL_EDIT_NOT_POSSIBLE(Logs.FUNCTIONS_EDITING, true),
    EXTCALL_DELETE_NOT_POSSIBLE(Logs.FUNCTIONS_EDITING, true),
    EXTCALL_NO_GEOMETRY(Logs.CLIENT, true),
    EXTCALL_INVALID_GEOMETRY(Logs.CLIENT, true),
    EXTCALL_INVALID_RETURNKEY(Logs.CLIENT, true),
    INVALID_NOTNULLABLE(Logs.CLIENT, true),
    INVALID_OUT_OF_RANGE(Logs.CLIENT, true),
    BING_NO_FEATURE_FOUND(Logs.CLIENT, true),
    NOROTATEDMULTIPRINT(Logs.CLIENT, true),
    TOO_MANY_SERIES_PAGE(Logs.CLIENT, true),
    TERRAIN_EXTENT_EXCEEDED(Logs.CLIENT, true),
    BING_TOKEN_INVALID(Logs.CONFIG, false),
    // FTS Indexing
    FTS_ERROR(Logs.FTS_INDEX, true),
    FTS_SUBINDEX_NOT_FOUND(Logs.FTS_INDEX, true),
    FTS_NO_INDEX_CONNECTION(Logs.FTS_INDEX, true),
    FTS_WRONG_INDEX_VERSION(Logs.FTS_INDEX, true),
    FTS_INDEXING_ABORTED(Logs.FTS_INDEX, true),
    FTS_INDEXING_FAILED_HIDDEN_OBJECTID(Logs.FTS_INDEX, true),
    FTS_INDEXING_FAILED_STATISTICS_FAILED(Logs.FTS_INDEX, true),
    FTS_INDEXING_FAILED_INVALID_CONFIG(Logs.FTS_INDEX, true),
    FTS_INDEXING_FAILED_INVALID_JOIN(Logs.FTS_INDEX, true),
    FTS_INDEXING_FAILED_OUT_OF_MEMORY(Logs.FTS_INDEX, true),
    FTS_INDEXING_FAILED_STATUS_FIELD_UNIQUEID_INVALID(Logs.FTS_INDEX, true),
    FTS_INDEXING_TIMEOUT(Logs.FTS_INDEX, true),
    FTS_NO_SEARCHFIELD(Logs.FTS_INDEX, true),
    /**
     * The two result-related codes log under FTS_QUERY rather than FTS_INDEX like the rest of this
     * group, so a log filter set on the index category does not cover them.
     */
    FTS_RESULT_MAY_BE_INCOMPLETE(Logs.FTS_QUERY, true),
    FTS_RESULT_FAILED(Logs.FTS_QUERY, true),
    GPX_VERSION_NOT_SUPPORTED(Logs.CLIENT, false),
    SRS_NOT_SUPPORTED(Logs.GEOSERVER, false),
    AGS_GEOMETRY_ERROR(Logs.GEOSERVER, false),
    PERMISSION_DENIED(Logs.AUTHORIZATION, false),
    INVALID_PRINT_TEMPLATE(Logs.CLIENT, false),
    /**
     * getLevel treats this constant specially: outside debug builds its reported level is capped
     * at INFO, which also changes the key getKey returns for it between debug and non-debug
     * builds.
     */
    NOT_MIGRATED(Logs.UTIL, false),
    BUFFER_DISTANCE_TOO_SMALL(Logs.CLIENT, false),
    NA_SOLVE_TOO_FEW_STOPS(Logs.CLIENT, false),
    NA_SOLVE_SKIPPED_STOPS(Logs.CLIENT, false),
    NA_SOLVE_NO_RESULT(Logs.CLIENT, false),
    NA_SOLVE_PRINT_FAILED(Logs.CLIENT, false),
    UPLOAD_GEOTAGGED_IMAGES_SKIPPED_FILES(Logs.UTIL, true),
    UPLOAD_GEOTAGGED_IMAGES_NO_VALID_FILES(Logs.UTIL, true),
    UPLOAD_GEOTAGGED_IMAGES_INVALID_DATA(Logs.UTIL, true),
    MARKUP_CONTENT_NOT_DISPLAYABLE(Logs.UTIL, true),
    DATA_EXTRACT_FAILED(Logs.UTIL, false),
    DATA_EXTRACT_DOWNLOAD_FAILED(Logs.UTIL, false),
    COPYRIGHTINFO_INVALID_URL(Logs.CONFIG, false),
    OAUTH_LOGIN_FAILURE(Logs.CLIENT, false),
    MISSING_GP_SERVICE(Logs.GEOSERVER, true),
    URL_TIMEOUT(Logs.CLIENT, true),
    LEGEND_LAYER_INVALID(Logs.CLIENT, false),
    WMS_LEGEND_FAILED(Logs.GEOSERVER, true),
    INCOMPLETE_RASTER_DATA(Logs.CLIENT, true),
    GEOMETRY_TOO_LARGE_FOR_TERRAIN_STATISTICS(Logs.CLIENT, true),
    BUFFER_BASE_SELECTION_NOT_PRESENT(Logs.CLIENT, false),
    K5_SERVICE_SETUP_FAILED(Logs.NET, false),
    K5_SERVICE_CALL_FAILED(Logs.NET, false),
    K5_SERVICE_RESP_EMTPY(Logs.NET, false),
    DOC_SERVICE_CALL_FAILED(Logs.NET, false),
    REPROJECTION_FAILED(Logs.CLIENT, false),
    SYNTOPO_INCOMPLETE(Logs.CLIENT, false),
    SYNTOPO_FAILURE(Logs.CLIENT, false),
    GEOMETRY_TYPE_UNSUPPORTED(Logs.UTIL, false),
    UPDLOAD_GEODATA_MISSING_DATA(Logs.UTIL, false),
    UPLOAD_GEODATA_FAILED(Logs.UTIL, false),
    TOO_MANY_INDEXPLOT_PAGES(Logs.UTIL, false),
    TIMEOUT(Logs.THREAD, false),
    SOE_EDIT_FAILURE_MESSAGE(Logs.CLIENT, false),
    PROTOCOL_FIELD_INVALID(Logs.CLIENT, false),
    COORD_MARKER_IMAGE_NOT_FOUND(Logs.CONFIG, true),
    FTS_INDEXING_FAILED_MIN_MAX_OBJECTID_UNKNOWN(Logs.FTS_INDEX, true),
    TEMPLATE_HAS_INVALID_SCALES_CONFIGURED(Logs.CONFIG, true),
    INVALID_RELATE_FIELD_CONFIG(Logs.CONFIG, true),
    THEMATIC_MAPPING_FAILED(Logs.CLIENT, true),
    INVALID_MIME_TYPE_UPLOAD_GEODATA(Logs.CLIENT, true),
    PASSWORD_CAN_NOT_BE_CHANGED(Logs.AUTHORIZATION, false),
    FIELD_ASSIGNED_TO_TOPOLOGY(Logs.CONFIG, false),
    SAVED_STATE_NOT_CORRECTLY_RESTORED(Logs.CONFIG, false),
    SELECT_ALL_DISPLAYED_RASTER_IMAGES_TO_HIDE(Logs.CLIENT, false),
    MERGE_ADJACENT_OBJECTS_ONLY(Logs.CLIENT, false),
    SOME_FEATURES_HAVE_NO_GEOMETRY(Logs.CLIENT, true),
    PRINT_FAILED_SERVICE_NOT_AVAILABLE(Logs.CLIENT, true),
    MAPEXPORT_FAILED_SERVICE_NOT_AVAILABLE(Logs.CLIENT, true),
    BUFFER_DISTANCE_ROUNDED_DOWN(Logs.CLIENT, true),
    BUFFER_LAYER_NOT_FOUND(Logs.CLIENT, true),
    PRINT_FREE_SR_DISABLED(Logs.CLIENT, true),
    SSL_CERTIFICATE_MIGHT_BE_MISSING(Logs.NET, false),
    SERVICE_REQUIRES_CREDENTIALS(Logs.NET, false),
    WFST_EDIT_FAILURE_MESSAGE(Logs.CLIENT, false),
    // FULL TEXT INDEX API
    FTS_BAD_CREDENTIALS(Logs.FTS_INDEX, true),
    FTS_INVALID_HOSTNAME(Logs.FTS_INDEX, true),
    FTS_FORBIDDEN_BY_IP_FILTER(Logs.FTS_INDEX, true),
    FTS_HTTP_CONNECTION_REQUIRED(Logs.FTS_INDEX, true),
    FTS_HTTPS_CONNECTION_REQUIRED(Logs.FTS_INDEX, true),
    FTS_SSL_INVALID_WILDCARD(Logs.FTS_INDEX, true),
    FTS_SSL_INVALID_PKIX_PATH(Logs.FTS_INDEX, true),
    FTS_REMOTE_SOLR_EXCEPTION(Logs.FTS_INDEX, true),
    /**
     * Although grouped with the full text index codes, this one logs under the CONFIG category, so
     * filters on FTS_INDEX do not include it.
     */
    FTS_SUBINDEX_MANAGER_NOT_INITIALIZABLE(Logs.CONFIG, true),
    // SSL check/fix related
    TLS_TRUSTSTORE_DEFAULT_ERROR(Logs.CONFIG, false),
    TLS_TRUSTSTORE_NOT_FOUND(Logs.CONFIG, false),
    TLS_TRUSTSTORE_NOT_WRITEABLE(Logs.CONFIG, false),
    TLS_TRUSTSTORE_INCORRECT_PASSWORD(Logs.CONFIG, false),
    TLS_TRUSTSTORE_WO_CACERTS_IMPORT_PENDING(Logs.CONFIG, true),
    TLS_TRUSTSTORES_CANNOT_BE_LOADED(Logs.CONFIG, false),
    TLS_CHECK_CERTIFICATE_EXPIRED(Logs.CONFIG, true),
    TLS_CHECK_DEFAULT_ERROR(Logs.CONFIG, true),
    TLS_CHECK_NO_CERTIFICATION_PATH(Logs.CONFIG, true),
    TLS_CHECK_NO_SUBJECT_ALTERNATIVE_NAME_MATCHING(Logs.CONFIG, true),
    TLS_CHECK_PLAINTEXT_CONNECTION(Logs.CONFIG, true),
    TLS_CHECK_UNKNOWN_HOST(Logs.CONFIG, true),
    // GEOOFFICE
    GEOOFFICE_FOLDER_ALREADY_EXISTS(Logs.CLIENT, true),
    GEOOFFICE_SERVICE_REMOTE_EXCEPTION(Logs.CLIENT, true),
    GEOOFFICE_RETURNED_FAILURE(Logs.CLIENT, true),
    GEOOFFICE_NO_VALID_SELECTION(Logs.CLIENT, true),
    GEOOFFICE_INVALID_VALUE(Logs.CLIENT, true),
    GEOOFFICE_PROJECTION_NOT_CONFIGURED(Logs.CLIENT, true),
    GEOOFFICE_WRONG_PARAM_VALUE(Logs.CLIENT, true),
    GEOOFFICE_FILE_NOT_FOUND_IN_API(Logs.CLIENT, true),
    GEOOFFICE_ARCHIVE_CANNOT_BE_UNZIPPED(Logs.CLIENT, true),
    GEOOFFICE_KGNR_NULL_VALUE(Logs.CLIENT , true),
    // END GEOOFFICE
    EXTCALL_EDITACTION_NOT_CONFIGURED(Logs.FUNCTIONS_EDITING, true),
    NO_OBJECT_FOUND_INTERSECTING_THE_BUFFER_GEOMETRY(Logs.CLIENT, true),
    UNSUPPORTED_OPERATIONAL_LAYER_AUTHENTICATION(Logs.CLIENT, true),
    STATIC_CONTENT_FAILURE(Logs.CLIENT, true),
    USER_EXPIRES_SOON(Logs.USERMANAGEMENT, true),
    USER_EXPIRED(Logs.USERMANAGEMENT, true),
    USER_IN_FUTURE(Logs.USERMANAGEMENT, true),
    UM_USER_FIRST_LOGIN(Logs.USERMANAGEMENT, true),
    UM_TERMS_OF_USE_NEED_ACCEPTANCE(Logs.USERMANAGEMENT, true),
    UM_REQUIRES_MAIL_CONFIRMATION(Logs.USERMANAGEMENT, true),
    LAYER_NOT_CONFIGURED(Logs.CONFIG, true),
    KML_TOC_READ(Logs.CLIENT, true),
    UNABLE_TO_GENERATE_TOKEN(Logs.AUTHORIZATION, false),
    /**
     * The deprecated constants remain ordinary members: they keep a category and flag, can receive
     * a level, and appear in values() and valueOf like any other. Since they are declared last,
     * removing them would not shift the ordinal of any constant declared above them.
     */
    @Deprecated
    MAPTIP_NOT_QUERYABLE(Logs.CONFIG, true),
    @Deprecated
    NETTRACE_MORE_FEATURES_FOUND(Logs.FUNCTIONS_NETTRACE, true),
    @Deprecated
    NO_MAPTIP_FEATURES_FOUND(Logs.CLIENT, true),
    @Deprecated
    TOO_MANY_MAPTIP_FEATURES_FOUND(Logs.CLIENT, true),
    @Deprecated
    MAPTIP_LAYERS_EXCLUDED(Logs.CLIENT, true),
    @Deprecated
    MULTILAYER_QUERIES_EXLUDED(Logs.CLIENT, true),
    @Deprecated
    SELECTION_NOT_FOUND(Logs.CLIENT, false),
    @Deprecated
    NO_DATABASE_SEARCH(Logs.JDBC, true),
    @Deprecated
    INVALID_SERVER_CONTEXT(Logs.GEOSERVER, true),
    @Deprecated
    MAP_SERVER_HOST_NOT_FOUND(Logs.GEOSERVER, true),
    @Deprecated
    DCOM_ACCESS(Logs.GEOSERVER, true),
    @Deprecated
    DCOM_SERVER(Logs.GEOSERVER, true),
    @Deprecated
    DCOM_REJECT(Logs.GEOSERVER, true),
    @Deprecated
    MAP_NOT_FOUND(Logs.GEOSERVER, true),
    @Deprecated
    MISSING_SELECTION_SERVICE(Logs.GEOSERVER, true),
    @Deprecated
    EXTRACT_NO_CONTENT(Logs.CLIENT, true),
    @Deprecated
    AUTHENTICATION_NTLM_NOT_CORRECTLY_CONFIGURED(Logs.CONTROLLER, true),
    @Deprecated
    OGC_SERVICE_DOES_NOT_SUPPORT_SRS(Logs.CONFIG, false),
    @Deprecated
    JDBC_DATABASE_INIT_TIMEOUT(Logs.JDBC, true),
    @Deprecated
    JDBC_INIT_IN_PROGRESS(Logs.JDBC, true),
    @Deprecated
    SDE_CAN_NOT_CONNECT(Logs.GEOSERVER, true),
    @Deprecated
    CONFIG_UM_VS_CONFIG_MAPSERVER(Logs.CONFIG, true),
    @Deprecated
    MAP_SERVICE_RELOADED(Logs.CLIENT, false),
    @Deprecated
    MAPSERVICE_ROTATION_NOT_SUPPORTED(Logs.CLIENT, false),
    @Deprecated
    ADD_AGS_SOAP_NOT_ALLOWED(Logs.CLIENT, true),
    @Deprecated
    EDIT_VERSION_MODIFIED(Logs.FUNCTIONS_EDITING, true),
    @Deprecated
    POLY_INTERSECTING(Logs.FUNCTIONS_EDITING, true),
    @Deprecated
    ROTATED_CACHE_NOT_SUPPORTED(Logs.CLIENT, false),
    @Deprecated
    INVALID_FILE_CONTENT(Logs.CLIENT, true),
    @Deprecated
    PLOT_FAILED(Logs.UTIL, true),
    @Deprecated
    WMS_IDENTIFY_FAILED(Logs.CLIENT, true),
    @Deprecated
    DCOM_NO_CONNECTION(Logs.GEOSERVER, true),
    @Deprecated
    AGS_VERSION_NOT_SUPPORTED(Logs.CLIENT, false),
    @Deprecated
    FTS_INDEXING_FAILED_MAP_SERVICE(Logs.FTS_INDEX, true),
    @Deprecated
    FTS_INDEXING_FAILED_FTS_INDEX(Logs.FTS_INDEX, true),
    @Deprecated
    EPAPER_ARCHIVE_FAILURE(Logs.CLIENT, false),
    @Deprecated
    TERRAIN_UNACCEPTABLE_VALUE(Logs.UTIL, false),
    @Deprecated
    INVALID_SPLIT_OPERATION(Logs.UTIL, false),
    @Deprecated
    MAP_SERVICE_REMOVED(Logs.UTIL, false),
    @Deprecated
    COM_UTILITY_NOT_FOUND(Logs.UTIL, false);

    /**
     * The logging level corresponding to this errorcode.
     */
    private ELogLevel level;
    /**
     * Logging category
     * Used to manage filter for logging
     */
    private final Logger logger;

    /**
     * Recoverable flag.
     */
    private final boolean recoverable;

    /**
     * The initialized gui resolver.
     */
    private static final GuiResolver gui;

    /**
     * Injects the Gui interface.
     */
    static {
        // The resolver is looked up once, when the enum class is initialised; in an enum the
        // static initialiser runs only after every constant has been constructed, so the
        // constructor cannot use this field. The injector must already be available when the enum
        // is first touched: if this call throws, class initialisation fails with
        // ExceptionInInitializerError and every later use of the enum fails as well.
        gui = InjectorHolder.getInjector().getInstance(GuiResolver.class);
    }

    /**
     * Constructor.
     *
     * @param logger      the Logging category
     * @param recoverable the flag, if the error is handled
     */
    CLIENT_ERROR_CODE(Logger logger, boolean recoverable) {
        // The category is stored as given; the level is deliberately left unset here, because only
        // setLevel assigns it after construction.
        this.logger = logger;
        // Stored once and never changed, so isRecoverable always returns the value given in the
        // constant's declaration.
        this.recoverable = recoverable;
    }

    /**
     * Identity comparison is enough because each enum constant is a single instance; every code
     * except DEFAULT is reported as displayable on the client.
     */
    @Override
    public boolean shouldBeDisplayedOnClient() {
        return this != DEFAULT;
    }

    /**
     * Checks if the error is handled.
     *
     * @return true if it is recoverable
     */
    @Override
    public boolean isRecoverable() {
        return recoverable;
    }

    /**
     * Sets the severity of this code.
     *
     * This restricts the severity to be the same in all languages.
     *
     * @param level The new level.
     */
    void setLevel(ELogLevel level) {
        // A null level is ignored, so a caller cannot clear a level once it has been set, and an
        // unset code stays unset and keeps reporting DEBUG.
        if (level == null) {
            return;
        }
        // The first non-null level wins: repeating the same level is accepted, while a different
        // one throws. For example setLevel(INFO) then setLevel(INFO) both pass, but a following
        // setLevel(DEBUG) throws and the stored level stays INFO. The key in the exception message
        // is built from the already stored level, not the rejected one.
        if (this.level != null && this.level != level) {
            throw new UncheckedException("The message " + getKey()
                                             + " has not the same severity definition (SERVER.[SEVERITY].[KEY]) in all languages.",
                null, LOG_ERROR_CODE.I18N_INCONSISTENT_LEVEL);
        }
        // Reached only when no level was stored yet or the same level is given again, so the
        // assignment never replaces an existing different value.
        this.level = level;
    }

    /**
     * @see ErrorCode#getKey()
     */
    @Override
    public String getKey() {
        // The key is assembled from the fixed prefix, the effective level from getLevel and the
        // constant name. For LOGIN_FAILED with no level set yet, the middle segment comes from
        // ELogLevel.DEBUG; after setLevel(INFO) it comes from INFO, so lookups by key depend on
        // setLevel having run first.
        return "SERVER." + getLevel() + "." + name();
    }

    /**
     * Returns the stored level when present, with one override for NOT_MIGRATED, and otherwise
     * falls back to DEBUG, so callers never receive null from this method.
     */
    @Override
    public ELogLevel getLevel() {
        // Only a stored level can be capped; an unset NOT_MIGRATED code already reports DEBUG and
        // skips this block.
        if (this.level != null) {
            // All three conditions must hold for the cap: the code is NOT_MIGRATED, the build is
            // not a debug build, and the stored level ranks above INFO. In a non-debug build a
            // stored level above INFO is reported as INFO; in a debug build, or when the stored
            // level is INFO or lower, the stored level is returned unchanged.
            if (this == NOT_MIGRATED && !BuildInfo.isDebugBuild() && level.isHigherThan(ELogLevel.INFO)) {
                return ELogLevel.INFO;
            }

            // Every other constant, and NOT_MIGRATED when the cap does not apply, reports exactly
            // what setLevel stored.
            return this.level;
        }

        // default return a debug message
        return ELogLevel.DEBUG;
    }

    /**
     * Returns the category logger passed to the constructor; it is fixed per constant and does not
     * depend on the level.
     */
    @Override
    public Logger getLogger() {
        return logger;
    }

    /**
     * Compares effective levels from getLevel on both sides, so a code without a level counts as
     * DEBUG and NOT_MIGRATED is compared at its capped level in non-debug builds. The ordering
     * itself is decided by ELogLevel.isHigherThan; a null argument fails when its level is read.
     */
    @Override
    public boolean isHigherThan(ErrorCode other) {
        return this.getLevel().isHigherThan(other.getLevel());
    }
}
