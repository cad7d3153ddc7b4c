/*
 * Catalogue of server-side error codes that are only ever logged. Each constant carries three
 * values, fixed when the enum initialises: a Logger taken from the statically imported Logs
 * members, a default ELogLevel, and a flag saying whether the failure is recoverable. Callers pick
 * a constant and read these values back through the IErrorCode methods. getKey combines the level
 * and the constant name into a message key, and isHigherThan orders two codes by level alone.
 * shouldBeDisplayedOnClient returns false for every constant, so nothing from this enum reaches
 * the user.
 */
package com.tormerel.core.util;

import static com.tormerel.core.util.logging.Logs.*;

import com.tormerel.core.util.logging.ELogLevel;

import org.apache.log4j.Logger;

/**
 * 
 * Error messages that should only be logged, not reported/displayed to the user
 * 
 * 
 */
public enum LOG_ERROR_CODE implements IErrorCode {

    // @formatter:off

    DEFAULT(UTIL, ELogLevel.ERROR, true),
    /**
     * The arguments follow the constructor order: first a Logger statically imported from Logs
     * (THREAD, UTIL, CONFIG and so on), then the level, then whether the failure is recoverable.
     */
    BACKGROUND_THREAD_ERROR(THREAD, ELogLevel.ERROR, false),
    /**
     * The level is part of the key that getKey builds. Changing a constant's level therefore also
     * changes its key, not just how loudly it is logged.
     */
    THREAD_INTERRUPTED(THREAD, ELogLevel.DEBUG, false),
    TASK_WAIT_TIMEOUT(THREAD, ELogLevel.WARN, false),
    FAILOVER(UTIL, ELogLevel.DEBUG, true),
    NOT_IMPLEMENTED(UTIL, ELogLevel.ERROR, false),
    NOT_SUPPORTED(UTIL, ELogLevel.ERROR, false),
    UNEXPECTED_STATE(UTIL, ELogLevel.ERROR, false),
    CLIENT_TIMEOUT(CLIENT, ELogLevel.ERROR, false),

    /**
     * The logger is chosen per constant, not per kind of problem. For example, MISSING_FILE writes
     * through CONFIG at ERROR, while FILE_NOT_FOUND writes through UTIL at DEBUG.
     */
    MISSING_FILE(CONFIG, ELogLevel.ERROR, true),
    FILE_NOT_FOUND(UTIL, ELogLevel.DEBUG, true),
    NO_DYNAMIC_SELECTION(CONFIG, ELogLevel.WARN, true),
    CAN_NOT_READ_FILE(UTIL, ELogLevel.DEBUG, true),
    CAN_NOT_WRITE_FILE(UTIL, ELogLevel.DEBUG, true),
    MISSING_LIBRARY(CONFIG, ELogLevel.ERROR, false),
    CAN_NOT_WRITE_IN_LOG_FILE(UTIL, ELogLevel.ERROR, true),
    UNRESOLVED_REFERENCE(UTIL, ELogLevel.ERROR, true),
    REQUEST_CAN_NOT_BE_PARSED(CLIENT, ELogLevel.ERROR, true),
    REQUEST_FORBIDDEN(NET, ELogLevel.DEBUG, true),
    SESSION_SPOOFING(CONTROLLER, ELogLevel.INFO, false),
    TEXT_NOT_CORRECTLY_ENCODED(CLIENT, ELogLevel.WARN, true),
    ATTRIBUTE_NOT_IN_SESSION(UTIL, ELogLevel.DEBUG, true),
    
    MAX_FEATURE_COUNT_TOO_BIG(CONFIG, ELogLevel.WARN, false),
    INVALID_MAPTIP_RESULTS_CONFIG(CONFIG, ELogLevel.WARN, false),
    NO_DYNAMIC_OR_CACHED_SERVICE(CONFIG, ELogLevel.ERROR, true),
    NO_SPATIAL_REF(GEOSERVER, ELogLevel.WARN, false),
    NO_MATCHING_EXTRACT_OUTPUTFORMAT(CONFIG, ELogLevel.WARN, true),
    NO_TEMPLATE(CONFIG, ELogLevel.WARN, false),
    INVALID_TEMPLATE_FIELD(GEOSERVER, ELogLevel.WARN, false),
    INVALID_TEMPLATE(GEOSERVER, ELogLevel.WARN, false),
    UNKNOWN_TEMPLATE(CONFIG, ELogLevel.WARN, false),
    GET_INDEX_INFO_NOT_AVAILABLE(CONFIG, ELogLevel.WARN, false),
    GET_PRODUCT_INFO_NOT_AVAILABLE(CONFIG, ELogLevel.WARN, false),
    
    EXTENSION_NOT_INSTALLED(CONFIG, ELogLevel.WARN, true),

    MISSING_PRINT_FIELD_CONFIGURATION(CONFIG, ELogLevel.WARN, false),
    INVALID_HTTP_PARAMETER(CLIENT, ELogLevel.ERROR, true),
    AUTHENTICATION_PORTAL_NOT_CONFIGURED(CLIENT, ELogLevel.ERROR, true),
    GROUP_CONTAINS_UNKNOWN_PROJECT(CONFIG, ELogLevel.DEBUG, true),

    /**
     * The UM_ prefix does not decide the logger. These four use AUTHORIZATION,
     * UM_CAN_NOT_READ_JDBC_RIGHTS uses USER, UM_SERVICE_NAME_NOT_NORMALIZED uses USERMANAGEMENT,
     * and the UM_EDIT_FIELD_ codes use FUNCTIONS_EDITING.
     */
    UM_ANONYMOUS_LOGIN_NOT_RECOGNIZED(AUTHORIZATION, ELogLevel.ERROR, false),
    UM_NO_PRINT_PROFILE(AUTHORIZATION, ELogLevel.WARN, true),
    UM_NOT_WRITABLE(AUTHORIZATION, ELogLevel.WARN, true),
    UM_NOT_AUTHORIZED_TO_USE_THE_FUNCTIONALITY(AUTHORIZATION, ELogLevel.TRACE, false),

    PRINT_FIELD_VALUE_INVALID(CONFIG, ELogLevel.WARN, false),
    PRINT_FIELD_NOT_IN_TEMPLATE(CONFIG, ELogLevel.WARN, false),
    NO_LEGACY_PRINT_TOOL(CONFIG, ELogLevel.ERROR, false),
    UM_NO_TEMPLATE(AUTHORIZATION, ELogLevel.WARN, true),
    INTERNET_SERVICE_NOT_ALLOWED(AUTHORIZATION, ELogLevel.WARN, false), 
    MAP_SERVICE_NOT_ALLOWED(AUTHORIZATION, ELogLevel.DEBUG, false), 
    CLIENT_NOT_SUPPORTED(CLIENT, ELogLevel.DEBUG, false),
    XML_DEFINITION_NOT_FOUND(UTIL, ELogLevel.INFO, false),
    WEB_DESCRIPTOR_CHANGED(CONFIG, ELogLevel.WARN, false),
        
    NO_XSD_VALIDATION(UTIL, ELogLevel.ERROR, true),
    
    FIELDS_HAVE_SAME_ORDER(CONFIG, ELogLevel.WARN, false),
    EXTERNALAPP_URL_INVALID(CONFIG, ELogLevel.WARN, false),
    OGC_SERVICE_NOT_NEGOTIABLE(GEOSERVER, ELogLevel.WARN, true),
    OGC_MULTI_BOUNDINGBOX_NOT_SUPPORTED(GEOSERVER, ELogLevel.WARN, false), 
    GML_DEFINITION_NOT_SUPPORTED(GEOSERVER, ELogLevel.WARN, false), 

    /**
     * Every JDBC_ code here is marked recoverable except JDBC_NO_DRIVER. JDBC_UNSUPPORTED_DATATYPE
     * and JDBC_FAILURE log at ERROR, and the rest log at WARN.
     */
    JDBC_CONNECT_FAILED(JDBC, ELogLevel.WARN, true),
    JDBC_CANT_NOT_CLOSE_POOL(JDBC, ELogLevel.WARN, true),
    JDBC_CAN_NOT_CREATE_POOL(JDBC, ELogLevel.WARN, true),
    JDBC_TABLE_NOT_FOUND(JDBC, ELogLevel.WARN, true),
    UM_CAN_NOT_READ_JDBC_RIGHTS(USER, ELogLevel.WARN, true),
    JDBC_SELECT_FAILED(JDBC, ELogLevel.WARN, true),
    JDBC_NO_METADATA(JDBC, ELogLevel.WARN, true),
    JDBC_INVALID_NAME(JDBC, ELogLevel.WARN, true),
    JDBC_NO_DRIVER(JDBC, ELogLevel.WARN, false),
    JDBC_INVALID_SQL_SYNTAX(JDBC, ELogLevel.WARN, true),
    JDBC_INVALID_SQL_VALUE(JDBC, ELogLevel.WARN, true),
    JDBC_INTEGRITY_CONSTRAINT_VIOLATED(JDBC, ELogLevel.WARN, true),
    JDBC_UNSUPPORTED_DATATYPE(JDBC, ELogLevel.ERROR, true),
    JDBC_FAILURE(JDBC, ELogLevel.ERROR, true),

    NO_LOOKUP_DESCRIPTION_FIELD(JDBC, ELogLevel.WARN, false),
    NO_LOOKUP_SORT_FIELD(JDBC, ELogLevel.WARN, false),

    INVALID_CONFIG(CONFIG, ELogLevel.WARN, false),
    LDAP_UNAUTHENTICATED_BIND_NOT_SUPPORTED(AUTHORIZATION, ELogLevel.WARN, false),
    LDAP_USER_PROPERTY_UNKNOWN(LDAP, ELogLevel.WARN, false),
    LDAP_SEARCH_FAILED(LDAP, ELogLevel.WARN, false),
    LDAP_BASE_DN_CANNOT_BE_RESOLVED(LDAP, ELogLevel.ERROR, false),

    TOC_INCOMPLETE(CONFIG, ELogLevel.WARN, false),
    LAYER_NOT_FOUND(CONFIG, ELogLevel.WARN, false),
    SNAP_LAYER_EXCLUDED(CONFIG, ELogLevel.WARN, false),
    CONFIG_UM(CONFIG, ELogLevel.WARN, false),
    UM_SERVICE_NAME_NOT_NORMALIZED(USERMANAGEMENT,ELogLevel.WARN, false),
    SQL_MALFORMED(CONFIG, ELogLevel.ERROR, true),
    FILTERLAYER_EXCLUDED(CONFIG, ELogLevel.WARN, false),
    FILTER_EXCLUDED(CONFIG, ELogLevel.WARN, false),
    LOOKUP_DATA(CONFIG, ELogLevel.WARN, true),
    AGS_DOMAIN_OVERRIDEN(CONFIG, ELogLevel.DEBUG, false),
    LOOKUP_OVERRIDEN(CONFIG, ELogLevel.DEBUG, false),
    EMPTY_AGS_DOMAIN_OR_SUBTYPE_VALUES(CONFIG, ELogLevel.WARN, false),
    SUBTYPE_VALUE_HAS_DIFFERENT_CODES(CONFIG, ELogLevel.WARN, false),

    /**
     * Each of the I18N_ codes is marked non-recoverable. All of them log through CONFIG except
     * I18N_LANGUAGE_ENFORCED, which uses CLIENT.
     */
    I18N_KEY_MALFORMED(CONFIG, ELogLevel.WARN, false),
    I18N_UNKNOWN_CODE(CONFIG, ELogLevel.WARN, false),
    I18N_UNKNOWN_LEVEL(CONFIG, ELogLevel.WARN, false),
    I18N_INCONSISTENT_LEVEL(CONFIG, ELogLevel.WARN, false),
    I18N_UNSUPPORTED_LOCALE(CONFIG, ELogLevel.DEBUG, false),
    I18N_MISSING_TRANSLATION(CONFIG, ELogLevel.WARN, false),
    I18N_MALFORMED_TRANSLATION_FILE(CONFIG, ELogLevel.WARN, false),
    I18N_NO_TRANSLATION_FILE(CONFIG, ELogLevel.DEBUG, false),
    I18N_LANGUAGE_ENFORCED(CLIENT, ELogLevel.WARN, false),
    I18N_LANGUAGE_NOT_INSTALLED(CONFIG, ELogLevel.WARN, false),

    FIELD_DOES_NOT_EXIST(CONFIG, ELogLevel.WARN, false),
    FIELD_NOT_SEARCHABLE(CONFIG, ELogLevel.WARN, false),

    /**
     * JVM_INSTALLATION, OS_NOT_SUPPORTED and APPLI_CAN_NOT_START are the only constants at FATAL,
     * and each is marked non-recoverable.
     */
    JVM_INSTALLATION(CONFIG, ELogLevel.FATAL, false),
    JVM_CAN_NOT_CAST(UTIL, ELogLevel.DEBUG, false),
    OS_NOT_SUPPORTED(CONFIG, ELogLevel.FATAL, false),
    APPLI_CAN_NOT_START(CONFIG, ELogLevel.FATAL, false),
    APPLI_RELOADED(CONTROLLER, ELogLevel.INFO, false),
    SEARCH_OPERATOR(CONFIG, ELogLevel.WARN, false),
    
    SOAP_FAILURE(BRIDGE, ELogLevel.WARN, true),

    INVALID_EXTENT(CONFIG, ELogLevel.WARN, false),

    VALUE_NOT_CORRECTLY_ENCRYPTED(CONFIG, ELogLevel.DEBUG, false),

    CAN_NOT_GENERATE_XML(UTIL, ELogLevel.ERROR, true),
    CAN_NOT_VALIDATE_XML(XML, ELogLevel.INFO, true),
    IGNORE_DEFAULT_VALUE(CONFIG, ELogLevel.DEBUG, false),

    NUMBER_FORMAT(CLIENT, ELogLevel.DEBUG, false),

    EDIT_TOPOLOGY_ASSIGNMENT_SOURCE_LAYER_NOT_RESOLVED(FUNCTIONS_EDITING, ELogLevel.WARN, false),
    EDIT_OBJECT_ASSIGNMENT_SOURCE_LAYER_NOT_RESOLVED(FUNCTIONS_EDITING, ELogLevel.WARN, false),
    EDIT_OBJECT_ASSIGNMENT_FIELD_IN_SOURCE_LAYER_NOT_FOUND(FUNCTIONS_EDITING, ELogLevel.WARN, false),
    EDIT_ACTION_NOT_POSSIBLE(FUNCTIONS_EDITING, ELogLevel.WARN, false),
    EDIT_ACTION_COPY_NOT_POSSIBLE(FUNCTIONS_EDITING, ELogLevel.WARN, false),
    EDIT_FIELD_NOT_DISPLAYED(FUNCTIONS_EDITING, ELogLevel.WARN, false),
    EDIT_SKIPPING_FILE_UPLOAD_FIELD(FUNCTIONS_EDITING, ELogLevel.WARN, false),
    EDIT_INVALID_FIELD_HIERARCHY(FUNCTIONS_EDITING, ELogLevel.WARN, false),
    EDIT_NO_DIMENSIONNING(FUNCTIONS_EDITING, ELogLevel.WARN, false),
    
    LAYER_NOT_EDITABLE(FUNCTIONS_EDITING, ELogLevel.WARN, false),
    EDIT_EXTERNAL_APPLICATION_NOT_VALID(FUNCTIONS_EDITING, ELogLevel.ERROR, false),
    UM_EDIT_FIELD_UNDEFINED(FUNCTIONS_EDITING, ELogLevel.WARN, false),
    UM_EDIT_FIELD_TOO_SMALL(FUNCTIONS_EDITING, ELogLevel.WARN, false),
    UM_EDIT_FIELD_WRONG_TYPE(FUNCTIONS_EDITING, ELogLevel.WARN, false),
    UM_EDIT_FIELD_CONFIGURED_TWICE(FUNCTIONS_EDITING, ELogLevel.WARN, false),
    USER_QUERIES_CAN_NOT_BE_READ(USER, ELogLevel.WARN, true),
    UNEXPECTED_DEFAULT_VALUE(CONFIG, ELogLevel.WARN,false),
    TILE_NOT_SUPPORTED(GEOSERVER, ELogLevel.ERROR, false),
    NO_TILE_CACHE(GEOSERVER, ELogLevel.ERROR, false),
    NO_LOD(GEOSERVER, ELogLevel.ERROR, true),
    DISCRETE_SCALES_UNKNOWN(GEOSERVER, ELogLevel.ERROR, true),
    
    NO_NORTHARROW(GEOSERVER, ELogLevel.WARN, true),
    NO_SCALEBAR(CLIENT, ELogLevel.WARN, true),
    TOOL_CAN_NOT_BE_CHECKED(CONFIG, ELogLevel.WARN, true),    
    CSV_ROW_INVALID(UTIL, ELogLevel.DEBUG, false),
    CSV_FILE_INVALID(UTIL, ELogLevel.WARN, false),
    OGC_SERVER_ERROR(GEOSERVER, ELogLevel.ERROR, false),
    WFS_FIELD_WITH_MULTIPLE_OCCURENCE(GEOSERVER, ELogLevel.WARN, false),
    WFS_UNKNOWN_CAPABILITIES_EXTENSION(GEOSERVER, ELogLevel.WARN, false),    
    MAP_SERVICE_LAYER_HIERARCHY_ERROR(CONFIG, ELogLevel.WARN, true),      
    NO_JOINING_LAYER(CONFIG, ELogLevel.WARN, false),    
    MANY_JOINING_QUERYRESULTS(CONFIG, ELogLevel.WARN, false),
    CUSTOM_EXTENSION_INIT_ERROR(CUSTOM, ELogLevel.ERROR, true),
    CUSTOM_XML_REQUEST_ERROR(CUSTOM, ELogLevel.WARN, true),
    EXTAPP_MISSING_KEY_VALUE(CONFIG, ELogLevel.WARN, false),    
    BING_AUTHENTICATION_FAILED(GEOSERVER, ELogLevel.ERROR, false),
    BING_REQUEST_FAILED(GEOSERVER, ELogLevel.ERROR, false),
    JSON_REQUEST_FAILED(GEOSERVER, ELogLevel.ERROR, false),   
    SERVICE_NOT_INITIALIZED(GEOSERVER,ELogLevel.DEBUG,true),
    EDITING_ON_JOIN_FIELDS(FUNCTIONS_EDITING, ELogLevel.WARN,false),
    EDIT_TOOL_WITHOUT_CONFIGURED_LAYERS_AND_TABLES(FUNCTIONS_EDITING, ELogLevel.INFO,false),
    NO_TIMESTAMP_IN_COPYRIGHT(CONFIG,ELogLevel.WARN,false),

    INCONSISTENT_SYNONYM_DEFINITIONS(CONFIG,ELogLevel.WARN,false),
   
    /**
     * FTS_DEBUG and FTS_WARNING share the FTS_INDEX logger and the recoverable flag, and differ
     * only in level. Their keys therefore differ in the level segment as well as the name.
     */
    FTS_DEBUG(FTS_INDEX, ELogLevel.DEBUG, true),
    FTS_WARNING(FTS_INDEX, ELogLevel.WARN, true),
	/**
	 * The FTS_CONFIG_ codes log through CONFIG rather than FTS_INDEX. FTS_CONFIG_SYNONYMS is the
	 * only one of them marked non-recoverable.
	 */
	FTS_CONFIG_NO_FTS_INDEX(CONFIG, ELogLevel.WARN, true),
	FTS_CONFIG_NO_QUERIES(CONFIG, ELogLevel.WARN, true),
	FTS_CONFIG_PHONETIC_ALIGNMENT(CONFIG, ELogLevel.WARN, true),
	FTS_CONFIG_PROXIMITY_FACTOR(CONFIG, ELogLevel.WARN, true),
	FTS_CONFIG_SYNONYMS(CONFIG, ELogLevel.WARN, false), 
	FTS_CONFIG_WEIGHT(CONFIG, ELogLevel.WARN, true),
	FTS_CONFIG_WORD_DELIMITERS(CONFIG, ELogLevel.WARN, true),
        FTS_UNEXPECTED_SOLR_VERSION(FTS_INDEX,ELogLevel.WARN,true), 
        FTS_UNEXPECTED_SCHEMA_VERSION(FTS_INDEX,ELogLevel.WARN,true), 
        FTS_SUBINDICES_MISSING(FTS_INDEX,ELogLevel.WARN,true),
        FTS_SUBINDICES_PARTIALLY_MISSING(FTS_INDEX,ELogLevel.WARN,true),

    GEO_BOOKMARK_CAN_NOT_BE_READ(USER, ELogLevel.WARN, true),
    OV_DISPLAY_EXTENT_OUT_OF_BOUNDS(CONFIG, ELogLevel.WARN, true),
    ASSIGN_ACTION_FAILED(CONFIG, ELogLevel.ERROR, true),
    ASSIGN_ACTION_CONFIG_INVALID(CONFIG, ELogLevel.WARN, true),
    REST_LAYER_DOES_NOT_SUPPORT_STATISTICS(GEOSERVER, ELogLevel.WARN, false),
    INVALID_SERVICE_CONFIGURATION(CONFIG, ELogLevel.ERROR, false),
    INVALID_PORTAL_ITEM_CONFIGURATION(CONFIG, ELogLevel.ERROR, false),
    
    EXTAPP_FIELD_UNKNOWN(CONFIG,ELogLevel.WARN,false),
    OSM_NO_VALID_SUBDOMAIN(GEOSERVER,ELogLevel.WARN,true), 
    PROXY_NOT_FOUND(NET,ELogLevel.ERROR,true),
    OUTPUT_SERVICE_NOT_AVAILABLE(GEOSERVER, ELogLevel.WARN, true),
    CUSTOM_HANDLER_ERROR(CUSTOM, ELogLevel.ERROR, true),
    OUT_OF_DATE(UTIL, ELogLevel.INFO, true),
    SERVICE_INIT_FAILED(GEOSERVER, ELogLevel.ERROR, true),
    UNSUPPORTED_ARCGIS_TYPE(GEOSERVER, ELogLevel.ERROR, true),
    SHAPE_FIELD_MISSING_FOR_QUERY(CONFIG, ELogLevel.WARN, false),
    SHAPE_FIELD_MISSING_FOR_EDITING(FUNCTIONS_EDITING, ELogLevel.WARN, true),
    SHAPE_DERIVED_FIELD_MISSING_FOR_EDITING(FUNCTIONS_EDITING, ELogLevel.WARN, true),
    REST_CAPABILITY_PENDING(THREAD, ELogLevel.WARN, true),
    REST_CAPABILITY_FAILURE(THREAD, ELogLevel.WARN, false),
    CREDENTIALS_MISSING_FOR_ACQUIRING_TOKEN(AUTHORIZATION, ELogLevel.WARN, false),
    WMS_LEGEND_FAILED(GEOSERVER, ELogLevel.WARN, true),
    QUERYSTRING_PARAMETER_IS_MISSING(CLIENT, ELogLevel.ERROR, false),
    AGS_TOKEN_REQUIRED(GEOSERVER, ELogLevel.DEBUG, true),
    SERVER_OBJECT_EXTENSION_NOT_FOUND(GEOSERVER, ELogLevel.DEBUG, true),
    LAYER_ID_NOT_ASCENDING(GEOSERVER, ELogLevel.WARN, true),
    MORE_LEGEND_ITEMS_THAN_SUPPORTED(GEOSERVER, ELogLevel.DEBUG, true),
    GUI_PROJECT_NOT_AVAILABLE(GUI, ELogLevel.WARN, true),
    GEOLOCATOR_SERVICE_NOT_AVAILABLE(GEOSERVER, ELogLevel.WARN, true),
    INVALID_URL_REDIRECT_PATTERN(CONFIG, ELogLevel.ERROR, false),
    INVALID_URL(NET, ELogLevel.ERROR, true),
    /**
     * This last constant has no trailing comma, and the semicolon below closes the list. A
     * constant added after it needs a comma here first.
     */
    NOT_ALLOWED_URL(NET, ELogLevel.ERROR, true)
    ;

    // @formatter:on

    private final ELogLevel level;
    /**
     * Held as given for the lifetime of the constant and handed out unchanged by getLogger.
     */
    private final Logger logger;
    /**
     * Returned as is by isRecoverable. Nothing in this enum acts on it.
     */
    private final boolean recoverable;

    /**
     * The parameter order (logger, level, recoverable) differs from the field order above, so a
     * new constant must follow this signature. A null level is accepted here without a check;
     * getLevel replaces it later.
     */
    private LOG_ERROR_CODE(Logger logger, ELogLevel level, boolean recoverable) {
        this.logger = logger;
        this.level = level;
        this.recoverable = recoverable;

    }

    /**
     * Fixed to false for every constant, whatever its level or recoverability. This is what keeps
     * each of these codes on the server side.
     */
    @Override
    public boolean shouldBeDisplayedOnClient() {
        return false;
    }

    /**
     * Plain per-constant flag, set only through the constructor.
     */
    @Override
    public boolean isRecoverable() {
        return recoverable;
    }

    /**
     * Uses getLevel() rather than the field, so a null level still produces a key, with DEBUG in
     * the middle. The middle segment is the string form of the ELogLevel value. Renaming a
     * constant or changing its level alters the key, and anything that relies on the key string
     * would have to change with it.
     */
    @Override
    public String getKey() {
        return "SERVER." + getLevel() + "." + name();
    }

    /**
     * Every constant shown passes an ELogLevel value, which is never null. The DEBUG fallback
     * therefore only matters for a null constructor argument.
     */
    @Override
    public ELogLevel getLevel() {
        if (level != null) {
            return level;
        }
        return ELogLevel.DEBUG;
    }

    /**
     * Returns the Logger given to the constructor, with no fallback. A caller gets exactly what
     * the constant was declared with.
     */
    @Override
    public Logger getLogger() {
        return this.logger;
    }

    /**
     * The ordering is delegated entirely to ELogLevel.isHigherThan on the two effective levels;
     * logger and recoverability play no part. Both sides go through getLevel, so a null level on
     * either side counts as DEBUG. Passing a null other throws a NullPointerException on
     * other.getLevel().
     */
    @Override
    public boolean isHigherThan(IErrorCode other) {
        return getLevel().isHigherThan(other.getLevel());
    }
}
