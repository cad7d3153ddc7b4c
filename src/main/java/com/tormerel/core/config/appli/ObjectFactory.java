/*
 * Sets up the JAXB binding registry for this package's configuration model. A long run of
 * no-argument creators each hands back a fresh, empty instance of one configuration class. Five
 * more creators then wrap an existing object in a JAXBElement under a fixed top-level element
 * name. A JAXB context built from this registry reads these methods to learn which classes it
 * binds and which element names map to which types. The class keeps no per-instance state: its
 * only fields are five static QName constants, each read by one wrapping creator. No method calls
 * another, so callers may use them in any order.
 */
package com.tormerel.core.config.appli;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private final static QName _DBCONNECT_READ_QNAME = new QName("", "DBCONNECT_READ");
    /**
     * Like the constant above, each of these four is read by exactly one wrapping creator further
     * down. Because they are static and final, every JAXBElement made for the same element shares
     * one QName instance, and no caller can repoint it.
     */
    private final static QName _LIMITS_QNAME = new QName("", "LIMITS");
    private final static QName _APPLICATION_INTEGRATION_QNAME = new QName("", "APPLICATION_INTEGRATION");
    private final static QName _PROJECT_INITIALIZATION_QNAME = new QName("", "PROJECT_INITIALIZATION");
    private final static QName _IMAGE_BLENDING_QNAME = new QName("", "IMAGE_BLENDING");


    /**
     * Like every no-argument creator in this class, it allocates a new object on each call through
     * the class's no-argument constructor and sets nothing on it. Every field therefore starts at
     * whatever default that class gives it.
     */
    public RESOURCE_Config createRESOURCE_Config() {
        return new RESOURCE_Config();
    }

    public Groupname_Config createGroupname_Config() {
        return new Groupname_Config();
    }

    public OAUTH_AUTHENTICATIONS_Config createOAUTH_AUTHENTICATIONS_Config() {
        return new OAUTH_AUTHENTICATIONS_Config();
    }

    public AUTHENTICATION_OAUTH_2_Config createAUTHENTICATION_OAUTH_2_Config() {
        return new AUTHENTICATION_OAUTH_2_Config();
    }

    public REQUESTGUARD_KEYS_Config createREQUESTGUARD_KEYS_Config() {
        return new REQUESTGUARD_KEYS_Config();
    }

    /**
     * Since each call allocates anew, code that builds several entries by calling a creator
     * repeatedly gets distinct objects. Reusing one returned object for several entries would make
     * them all alias the same instance, so a change to one would show in all.
     */
    public REQUESTGUARD_KEY_Config createREQUESTGUARD_KEY_Config() {
        return new REQUESTGUARD_KEY_Config();
    }

    public PUBLISHERS_Config createPUBLISHERS_Config() {
        return new PUBLISHERS_Config();
    }

    public PUBLISHER_Config createPUBLISHER_Config() {
        return new PUBLISHER_Config();
    }

    public PUBLISHER_ARCGIS_ONLINE_Config createPUBLISHER_ARCGIS_ONLINE_Config() {
        return new PUBLISHER_ARCGIS_ONLINE_Config();
    }

    public DATA_SHARES_Config createDATA_SHARES_Config() {
        return new DATA_SHARES_Config();
    }

    public DATA_SHARE_Config createDATA_SHARE_Config() {
        return new DATA_SHARE_Config();
    }

    public CLEANUP_Config createCLEANUP_Config() {
        return new CLEANUP_Config();
    }

    public CLEANUP_DATA_SHARES_Config createCLEANUP_DATA_SHARES_Config() {
        return new CLEANUP_DATA_SHARES_Config();
    }

    public CLEANUP_DATA_SHARE_Config createCLEANUP_DATA_SHARE_Config() {
        return new CLEANUP_DATA_SHARE_Config();
    }

    public CLEANUP_AGS_SERVICES_Config createCLEANUP_AGS_SERVICES_Config() {
        return new CLEANUP_AGS_SERVICES_Config();
    }

    public CLEANUP_AGS_SERVICE_Config createCLEANUP_AGS_SERVICE_Config() {
        return new CLEANUP_AGS_SERVICE_Config();
    }

    public APPLICATION_Config createAPPLICATION_Config() {
        return new APPLICATION_Config();
    }

    /**
     * None of these creators take parameters or consult other configuration. Building a nested
     * structure means creating each level separately and linking the objects through their own
     * setters or lists, which live in those classes rather than here.
     */
    public COMMON_Config createCOMMON_Config() {
        return new COMMON_Config();
    }

    public USERMANAGEMENT_Config createUSERMANAGEMENT_Config() {
        return new USERMANAGEMENT_Config();
    }

    public AUTHENTICATION_PVP_Config createAUTHENTICATION_PVP_Config() {
        return new AUTHENTICATION_PVP_Config();
    }

    public RESTRICTIONS_GENERIC_Config createRESTRICTIONS_GENERIC_Config() {
        return new RESTRICTIONS_GENERIC_Config();
    }

    public RESTRICTION_GENERIC_Config createRESTRICTION_GENERIC_Config() {
        return new RESTRICTION_GENERIC_Config();
    }

    public PORTAL_SESSION_HEADERS_Config createPORTAL_SESSION_HEADERS_Config() {
        return new PORTAL_SESSION_HEADERS_Config();
    }

    public PORTAL_SESSION_HEADER_Config createPORTAL_SESSION_HEADER_Config() {
        return new PORTAL_SESSION_HEADER_Config();
    }

    public AUTHENTICATION_DIGEST_Config createAUTHENTICATION_DIGEST_Config() {
        return new AUTHENTICATION_DIGEST_Config();
    }

    public AUTHENTICATION_BASIC_Config createAUTHENTICATION_BASIC_Config() {
        return new AUTHENTICATION_BASIC_Config();
    }

    public AUTHENTICATION_HTTP_Config createAUTHENTICATION_HTTP_Config() {
        return new AUTHENTICATION_HTTP_Config();
    }

    public AUTHENTICATION_SSO_Config createAUTHENTICATION_SSO_Config() {
        return new AUTHENTICATION_SSO_Config();
    }

    public JNDI_LDAP_Config createJNDI_LDAP_Config() {
        return new JNDI_LDAP_Config();
    }

    public LDAP_USER_PROPERTIES_Config createLDAP_USER_PROPERTIES_Config() {
        return new LDAP_USER_PROPERTIES_Config();
    }

    public AUTHENTICATION_NTLM_Config createAUTHENTICATION_NTLM_Config() {
        return new AUTHENTICATION_NTLM_Config();
    }

    public AUTHENTICATION_JNDI_LDAP_Config createAUTHENTICATION_JNDI_LDAP_Config() {
        return new AUTHENTICATION_JNDI_LDAP_Config();
    }

    public AUTHENTICATION_UM_Config createAUTHENTICATION_UM_Config() {
        return new AUTHENTICATION_UM_Config();
    }

    /**
     * This read connection has its own dedicated class. The DBCONNECT_READ element declared at the
     * bottom is instead bound to Dbconnect, created next, so the two are separate types and
     * changing one does not change the other.
     */
    public URM_CONNECT_READ_Config createURM_CONNECT_READ_Config() {
        return new URM_CONNECT_READ_Config();
    }

    /**
     * Dbconnect is the value type of the top-level DBCONNECT_READ element. This creator returns
     * the bare object, and createDBCONNECT_READ wraps one under that element name. The write
     * connection uses the separate DBCONNECT_WRITE_Config class created right after, so it is not
     * bound through this element.
     */
    public Dbconnect createDbconnect() {
        return new Dbconnect();
    }

    public DBCONNECT_WRITE_Config createDBCONNECT_WRITE_Config() {
        return new DBCONNECT_WRITE_Config();
    }

    public EDITING_Config createEDITING_Config() {
        return new EDITING_Config();
    }

    public USERMANAGEMENT_CACHING_Config createUSERMANAGEMENT_CACHING_Config() {
        return new USERMANAGEMENT_CACHING_Config();
    }

    public USERMANAGEMENT_RIGHTS_AGGREGATION_RULES_Config createUSERMANAGEMENT_RIGHTS_AGGREGATION_RULES_Config() {
        return new USERMANAGEMENT_RIGHTS_AGGREGATION_RULES_Config();
    }

    public USERMANAGEMENT_RIGHTS_AGGREGATION_RULES_RESTRICTION_FOR_LAYERS_Config createUSERMANAGEMENT_RIGHTS_AGGREGATION_RULES_RESTRICTION_FOR_LAYERS_Config() {
        return new USERMANAGEMENT_RIGHTS_AGGREGATION_RULES_RESTRICTION_FOR_LAYERS_Config();
    }

    public USERMANAGEMENT_LOGIN_Config createUSERMANAGEMENT_LOGIN_Config() {
        return new USERMANAGEMENT_LOGIN_Config();
    }

    public FTS_INDEX_Config createFTS_INDEX_Config() {
        return new FTS_INDEX_Config();
    }

    public FTS_LANGUAGES_Config createFTS_LANGUAGES_Config() {
        return new FTS_LANGUAGES_Config();
    }

    public FTS_LANGUAGE_Config createFTS_LANGUAGE_Config() {
        return new FTS_LANGUAGE_Config();
    }

    public FTS_SYNONYMS_Config createFTS_SYNONYMS_Config() {
        return new FTS_SYNONYMS_Config();
    }

    public FTS_SYNONYM_Config createFTS_SYNONYM_Config() {
        return new FTS_SYNONYM_Config();
    }

    public FTS_HTTP_CLIENT_CONFIGURATION_Config createFTS_HTTP_CLIENT_CONFIGURATION_Config() {
        return new FTS_HTTP_CLIENT_CONFIGURATION_Config();
    }

    public CUSTOM_EXTENSIONS_Config createCUSTOM_EXTENSIONS_Config() {
        return new CUSTOM_EXTENSIONS_Config();
    }

    public CUSTOM_EXTENSION_Config createCUSTOM_EXTENSION_Config() {
        return new CUSTOM_EXTENSION_Config();
    }

    public PROJECTS_Config createPROJECTS_Config() {
        return new PROJECTS_Config();
    }

    public PROJECT_INFOS_Config createPROJECT_INFOS_Config() {
        return new PROJECT_INFOS_Config();
    }

    public PROJECT_INFO_Config createPROJECT_INFO_Config() {
        return new PROJECT_INFO_Config();
    }

    public PROJECTSWITCHINGS_Config createPROJECTSWITCHINGS_Config() {
        return new PROJECTSWITCHINGS_Config();
    }

    public PROJECTSWITCHING_Config createPROJECTSWITCHING_Config() {
        return new PROJECTSWITCHING_Config();
    }

    public SWITCH_DESTINATION_Config createSWITCH_DESTINATION_Config() {
        return new SWITCH_DESTINATION_Config();
    }

    public SWITCH_KEYMAPPING_Config createSWITCH_KEYMAPPING_Config() {
        return new SWITCH_KEYMAPPING_Config();
    }

    public PROJECTGROUPS_Config createPROJECTGROUPS_Config() {
        return new PROJECTGROUPS_Config();
    }

    public PROJECTGROUP_Config createPROJECTGROUP_Config() {
        return new PROJECTGROUP_Config();
    }

    public MEMBERPROJECT_Config createMEMBERPROJECT_Config() {
        return new MEMBERPROJECT_Config();
    }

    public STATE_RESOLVES_Config createSTATE_RESOLVES_Config() {
        return new STATE_RESOLVES_Config();
    }

    public STATE_RESOLVE_Config createSTATE_RESOLVE_Config() {
        return new STATE_RESOLVE_Config();
    }

    public State_Name_Config createState_Name_Config() {
        return new State_Name_Config();
    }

    /**
     * Returns a bare LIMITS object. The overload createLIMITS(LIMITS) further down takes such an
     * object and wraps it under the LIMITS element name. Java picks between the two by argument
     * count, so a call with no argument never yields a JAXBElement.
     */
    public LIMITS createLIMITS() {
        return new LIMITS();
    }

    public OBJECT_CACHING_Config createOBJECT_CACHING_Config() {
        return new OBJECT_CACHING_Config();
    }

    /**
     * Same split as LIMITS: this form gives the plain object, and
     * createAPPLICATION_INTEGRATION(APPLICATION_INTEGRATION) wraps one for use as a top-level
     * element.
     */
    public APPLICATION_INTEGRATION createAPPLICATION_INTEGRATION() {
        return new APPLICATION_INTEGRATION();
    }

    public LOCALIZATION_Config createLOCALIZATION_Config() {
        return new LOCALIZATION_Config();
    }

    public LOCALE_Config createLOCALE_Config() {
        return new LOCALE_Config();
    }

    public HTTP_PROXY_Config createHTTP_PROXY_Config() {
        return new HTTP_PROXY_Config();
    }

    public LOG_Config createLOG_Config() {
        return new LOG_Config();
    }

    public SECURITY_Config createSECURITY_Config() {
        return new SECURITY_Config();
    }

    public TRUSTSTORE_JAVA_Config createTRUSTSTORE_JAVA_Config() {
        return new TRUSTSTORE_JAVA_Config();
    }

    public TRUSTSTORE_WEBOFFICE_Config createTRUSTSTORE_WEBOFFICE_Config() {
        return new TRUSTSTORE_WEBOFFICE_Config();
    }

    public ANTI_AUTOMATION_Config createANTI_AUTOMATION_Config() {
        return new ANTI_AUTOMATION_Config();
    }

    public SESSION_LOCKOUTS_Config createSESSION_LOCKOUTS_Config() {
        return new SESSION_LOCKOUTS_Config();
    }

    public TEMPORARY_LOCKOUT_Config createTEMPORARY_LOCKOUT_Config() {
        return new TEMPORARY_LOCKOUT_Config();
    }

    public USERNAME_LOCKOUTS_Config createUSERNAME_LOCKOUTS_Config() {
        return new USERNAME_LOCKOUTS_Config();
    }

    public UNTRUSTED_SITES_Config createUNTRUSTED_SITES_Config() {
        return new UNTRUSTED_SITES_Config();
    }

    public OGC_DTD_URL_WHITELIST_Config createOGC_DTD_URL_WHITELIST_Config() {
        return new OGC_DTD_URL_WHITELIST_Config();
    }

    public REGISTERED_OAUTH_CLIENTS_Config createREGISTERED_OAUTH_CLIENTS_Config() {
        return new REGISTERED_OAUTH_CLIENTS_Config();
    }

    public OAUTH2_CLIENT_Config createOAUTH2_CLIENT_Config() {
        return new OAUTH2_CLIENT_Config();
    }

    public CSP_DIRECTIVES_Config createCSP_DIRECTIVES_Config() {
        return new CSP_DIRECTIVES_Config();
    }

    public CSP_DIRECTIVE_Config createCSP_DIRECTIVE_Config() {
        return new CSP_DIRECTIVE_Config();
    }

    public MUTUAL_TLS_Config createMUTUAL_TLS_Config() {
        return new MUTUAL_TLS_Config();
    }

    public TIMEOUTS_Config createTIMEOUTS_Config() {
        return new TIMEOUTS_Config();
    }

    public TIMEOUT_EXPORT_Config createTIMEOUT_EXPORT_Config() {
        return new TIMEOUT_EXPORT_Config();
    }

    public TIMEOUT_PRINT_Config createTIMEOUT_PRINT_Config() {
        return new TIMEOUT_PRINT_Config();
    }

    public TIMEOUT_ESRI_PRINT_Config createTIMEOUT_ESRI_PRINT_Config() {
        return new TIMEOUT_ESRI_PRINT_Config();
    }

    public TIMEOUT_EPAPER_Config createTIMEOUT_EPAPER_Config() {
        return new TIMEOUT_EPAPER_Config();
    }

    public TIMEOUT_EXTRACT_Config createTIMEOUT_EXTRACT_Config() {
        return new TIMEOUT_EXTRACT_Config();
    }

    public TIMEOUT_QUERY_Config createTIMEOUT_QUERY_Config() {
        return new TIMEOUT_QUERY_Config();
    }

    public TIMEOUT_GEOPROCESSING_Config createTIMEOUT_GEOPROCESSING_Config() {
        return new TIMEOUT_GEOPROCESSING_Config();
    }

    public TIMEOUT_ROUTE_Config createTIMEOUT_ROUTE_Config() {
        return new TIMEOUT_ROUTE_Config();
    }

    public TIMEOUT_UPLOAD_GEODATA_Config createTIMEOUT_UPLOAD_GEODATA_Config() {
        return new TIMEOUT_UPLOAD_GEODATA_Config();
    }

    public TIMEOUT_SET_PROJECTION_GEODATA_Config createTIMEOUT_SET_PROJECTION_GEODATA_Config() {
        return new TIMEOUT_SET_PROJECTION_GEODATA_Config();
    }

    public TIMEOUT_PORTAL_LOGIN_Config createTIMEOUT_PORTAL_LOGIN_Config() {
        return new TIMEOUT_PORTAL_LOGIN_Config();
    }

    public TIMEOUT_BUFFER_Config createTIMEOUT_BUFFER_Config() {
        return new TIMEOUT_BUFFER_Config();
    }

    public WEBGIS_Config createWEBGIS_Config() {
        return new WEBGIS_Config();
    }

    /**
     * Plain-object half of a pair. The one-argument overload near the end produces the
     * PROJECT_INITIALIZATION element around an object made here.
     */
    public PROJECT_INITIALIZATION createPROJECT_INITIALIZATION() {
        return new PROJECT_INITIALIZATION();
    }

    public SYNADMIN_USER_Config createSYNADMIN_USER_Config() {
        return new SYNADMIN_USER_Config();
    }

    public BATCHADMIN_USER_Config createBATCHADMIN_USER_Config() {
        return new BATCHADMIN_USER_Config();
    }

    /**
     * Plain-object half of the last pair. Its one-argument overload at the end wraps the result
     * under IMAGE_BLENDING.
     */
    public IMAGE_BLENDING createIMAGE_BLENDING() {
        return new IMAGE_BLENDING();
    }

    public OGC_PARAMETER_WHITELIST_Config createOGC_PARAMETER_WHITELIST_Config() {
        return new OGC_PARAMETER_WHITELIST_Config();
    }

    public LANDING_PAGE_Config createLANDING_PAGE_Config() {
        return new LANDING_PAGE_Config();
    }

    public LANDING_PAGE_CORPORATE_IDENTITY_Config createLANDING_PAGE_CORPORATE_IDENTITY_Config() {
        return new LANDING_PAGE_CORPORATE_IDENTITY_Config();
    }

    public LANDING_PAGE_CORPORATE_IDENTITY_NEWS_TICKER_TILES_Config createLANDING_PAGE_CORPORATE_IDENTITY_NEWS_TICKER_TILES_Config() {
        return new LANDING_PAGE_CORPORATE_IDENTITY_NEWS_TICKER_TILES_Config();
    }

    public LANDING_PAGE_CORPORATE_IDENTITY_PROJECT_TILES_Config createLANDING_PAGE_CORPORATE_IDENTITY_PROJECT_TILES_Config() {
        return new LANDING_PAGE_CORPORATE_IDENTITY_PROJECT_TILES_Config();
    }

    public LANDING_PAGE_CORPORATE_IDENTITY_GENERIC_TILES_Config createLANDING_PAGE_CORPORATE_IDENTITY_GENERIC_TILES_Config() {
        return new LANDING_PAGE_CORPORATE_IDENTITY_GENERIC_TILES_Config();
    }

    public LANDING_PAGE_CORPORATE_IDENTITY_OTHER_TILES_Config createLANDING_PAGE_CORPORATE_IDENTITY_OTHER_TILES_Config() {
        return new LANDING_PAGE_CORPORATE_IDENTITY_OTHER_TILES_Config();
    }

    public LANDING_PAGE_NEWS_TICKER_TILES_Config createLANDING_PAGE_NEWS_TICKER_TILES_Config() {
        return new LANDING_PAGE_NEWS_TICKER_TILES_Config();
    }

    public LANDING_PAGE_NEWS_TICKER_TILE_Config createLANDING_PAGE_NEWS_TICKER_TILE_Config() {
        return new LANDING_PAGE_NEWS_TICKER_TILE_Config();
    }

    public Landing_Page_News_Ticker_Rss_Url_Config createLanding_Page_News_Ticker_Rss_Url_Config() {
        return new Landing_Page_News_Ticker_Rss_Url_Config();
    }

    public LANDING_PAGE_PROJECT_TILES_Config createLANDING_PAGE_PROJECT_TILES_Config() {
        return new LANDING_PAGE_PROJECT_TILES_Config();
    }

    public LANDING_PAGE_PROJECT_TILE_Config createLANDING_PAGE_PROJECT_TILE_Config() {
        return new LANDING_PAGE_PROJECT_TILE_Config();
    }

    /**
     * Unlike most neighbours, the created type carries no _Config suffix. The call still just
     * returns a fresh default instance, with nothing here selecting a tile type.
     */
    public Landing_Page_Tile_Type createLanding_Page_Tile_Type() {
        return new Landing_Page_Tile_Type();
    }

    public Landing_Page_Tile_Title_Config createLanding_Page_Tile_Title_Config() {
        return new Landing_Page_Tile_Title_Config();
    }

    public Landing_Page_Tile_Description_Config createLanding_Page_Tile_Description_Config() {
        return new Landing_Page_Tile_Description_Config();
    }

    public Landing_Page_Tile_Description_Url_Config createLanding_Page_Tile_Description_Url_Config() {
        return new Landing_Page_Tile_Description_Url_Config();
    }

    public LANDING_PAGE_GENERIC_TILES_Config createLANDING_PAGE_GENERIC_TILES_Config() {
        return new LANDING_PAGE_GENERIC_TILES_Config();
    }

    public LANDING_PAGE_GENERIC_TILE_Config createLANDING_PAGE_GENERIC_TILE_Config() {
        return new LANDING_PAGE_GENERIC_TILE_Config();
    }

    public Landing_Page_Generic_Tile_Site_Url_Config createLanding_Page_Generic_Tile_Site_Url_Config() {
        return new Landing_Page_Generic_Tile_Site_Url_Config();
    }

    public LANDING_PAGE_GENERIC_TILE_GROUP_Config createLANDING_PAGE_GENERIC_TILE_GROUP_Config() {
        return new LANDING_PAGE_GENERIC_TILE_GROUP_Config();
    }

    public Landing_Page_Tile_Group_Title_Config createLanding_Page_Tile_Group_Title_Config() {
        return new Landing_Page_Tile_Group_Title_Config();
    }

    public LANDING_PAGE_FEEDBACK_TILE_Config createLANDING_PAGE_FEEDBACK_TILE_Config() {
        return new LANDING_PAGE_FEEDBACK_TILE_Config();
    }

    public Support_Mail_Subject_Config createSupport_Mail_Subject_Config() {
        return new Support_Mail_Subject_Config();
    }

    public Support_Mail_Body_Config createSupport_Mail_Body_Config() {
        return new Support_Mail_Body_Config();
    }

    public LANDING_PAGE_INFO_TILE_Config createLANDING_PAGE_INFO_TILE_Config() {
        return new LANDING_PAGE_INFO_TILE_Config();
    }

    public Landing_Page_Info_Tile_Site_Url_Config createLanding_Page_Info_Tile_Site_Url_Config() {
        return new Landing_Page_Info_Tile_Site_Url_Config();
    }

    public LANDING_PAGE_HEADER_Config createLANDING_PAGE_HEADER_Config() {
        return new LANDING_PAGE_HEADER_Config();
    }

    public LANDING_PAGE_HEADER_URL_ONLY_Config createLANDING_PAGE_HEADER_URL_ONLY_Config() {
        return new LANDING_PAGE_HEADER_URL_ONLY_Config();
    }

    public Landing_Page_Header_Url_Config createLanding_Page_Header_Url_Config() {
        return new Landing_Page_Header_Url_Config();
    }

    public LANDING_PAGE_HEADER_TITLE_AND_TEXT_Config createLANDING_PAGE_HEADER_TITLE_AND_TEXT_Config() {
        return new LANDING_PAGE_HEADER_TITLE_AND_TEXT_Config();
    }

    public Landing_Page_Header_Title_Config createLanding_Page_Header_Title_Config() {
        return new Landing_Page_Header_Title_Config();
    }

    public Landing_Page_Header_Text_Config createLanding_Page_Header_Text_Config() {
        return new Landing_Page_Header_Text_Config();
    }

    public LANDING_PAGE_FOOTER_Config createLANDING_PAGE_FOOTER_Config() {
        return new LANDING_PAGE_FOOTER_Config();
    }

    public LANDING_PAGE_FOOTER_LEGAL_NOTICE_Config createLANDING_PAGE_FOOTER_LEGAL_NOTICE_Config() {
        return new LANDING_PAGE_FOOTER_LEGAL_NOTICE_Config();
    }

    public Landing_Page_Footer_Legal_Notice_Link_Config createLanding_Page_Footer_Legal_Notice_Link_Config() {
        return new Landing_Page_Footer_Legal_Notice_Link_Config();
    }

    public Landing_Page_Footer_Legal_Notice_Title_Config createLanding_Page_Footer_Legal_Notice_Title_Config() {
        return new Landing_Page_Footer_Legal_Notice_Title_Config();
    }

    public LANDING_PAGE_CONTENT_SEARCH_Config createLANDING_PAGE_CONTENT_SEARCH_Config() {
        return new LANDING_PAGE_CONTENT_SEARCH_Config();
    }

    public LANDING_PAGE_CONTENT_SEARCH_SOURCES_Config createLANDING_PAGE_CONTENT_SEARCH_SOURCES_Config() {
        return new LANDING_PAGE_CONTENT_SEARCH_SOURCES_Config();
    }

    public LANDING_PAGE_CONTENT_SEARCH_SOURCE_AGOL_Config createLANDING_PAGE_CONTENT_SEARCH_SOURCE_AGOL_Config() {
        return new LANDING_PAGE_CONTENT_SEARCH_SOURCE_AGOL_Config();
    }

    public LANDING_PAGE_CONTENT_SEARCH_SOURCE_Config createLANDING_PAGE_CONTENT_SEARCH_SOURCE_Config() {
        return new LANDING_PAGE_CONTENT_SEARCH_SOURCE_Config();
    }

    public INTERNAL_Config createINTERNAL_Config() {
        return new INTERNAL_Config();
    }

    public VALIDATION_INFOS_Config createVALIDATION_INFOS_Config() {
        return new VALIDATION_INFOS_Config();
    }

    /**
     * Last of the plain creators. Every method after this one takes an argument and returns a
     * JAXBElement instead of the object itself.
     */
    public VALIDATION_INFO_Config createVALIDATION_INFO_Config() {
        return new VALIDATION_INFO_Config();
    }

    /**
     * Declares DBCONNECT_READ as a global element in no namespace whose content type is Dbconnect.
     * The namespace and name here must match _DBCONNECT_READ_QNAME for the declaration and the
     * built element to agree.
     */
    @XmlElementDecl(namespace = "", name = "DBCONNECT_READ")
    public JAXBElement<Dbconnect> createDBCONNECT_READ(Dbconnect value) {
        // The JAXBElement constructor takes the element name, the declared type, a scope and the
        // value. Passing null as scope gives the element global scope, matching the top-level
        // declaration above. The declared type must be the same class as the generic parameter.
        // The value is not checked here; a null value yields an element whose isNil() reports
        // true.
        return new JAXBElement<Dbconnect>(_DBCONNECT_READ_QNAME, Dbconnect.class, null, value);
    }

    /**
     * Declares LIMITS as a global, unqualified element whose content type is the LIMITS class.
     * Both the element and its type carry the same name, which is why the creators on both sides
     * are also named createLIMITS.
     */
    @XmlElementDecl(namespace = "", name = "LIMITS")
    public JAXBElement<LIMITS> createLIMITS(LIMITS value) {
        // Worked trace for createLIMITS(limits): the result's getName() has namespace "" and local
        // part LIMITS, getDeclaredType() is LIMITS.class, isGlobalScope() is true since the scope
        // passed is null, and getValue() returns the argument's content. A marshaller then writes
        // it as a LIMITS element with no namespace prefix.
        return new JAXBElement<LIMITS>(_LIMITS_QNAME, LIMITS.class, null, value);
    }

    /**
     * Declares APPLICATION_INTEGRATION as a global, unqualified element of the same-named type.
     * Renaming it means changing this annotation and _APPLICATION_INTEGRATION_QNAME together.
     */
    @XmlElementDecl(namespace = "", name = "APPLICATION_INTEGRATION")
    public JAXBElement<APPLICATION_INTEGRATION> createAPPLICATION_INTEGRATION(APPLICATION_INTEGRATION value) {
        // Built the same way as the LIMITS element. Scope null makes it global, and
        // APPLICATION_INTEGRATION.class must match the generic type argument.
        return new JAXBElement<APPLICATION_INTEGRATION>(_APPLICATION_INTEGRATION_QNAME, APPLICATION_INTEGRATION.class, null, value);
    }

    /**
     * Declares PROJECT_INITIALIZATION as a global, unqualified element of the same-named type,
     * paired with _PROJECT_INITIALIZATION_QNAME.
     */
    @XmlElementDecl(namespace = "", name = "PROJECT_INITIALIZATION")
    public JAXBElement<PROJECT_INITIALIZATION> createPROJECT_INITIALIZATION(PROJECT_INITIALIZATION value) {
        // Wraps the given object without altering it. The only things this adds are the element
        // name and the global scope that the marshaller needs to write it at top level.
        return new JAXBElement<PROJECT_INITIALIZATION>(_PROJECT_INITIALIZATION_QNAME, PROJECT_INITIALIZATION.class, null, value);
    }

    /**
     * Declares IMAGE_BLENDING as a global, unqualified element of the same-named type, tied to
     * _IMAGE_BLENDING_QNAME. It is the last of the five element declarations this registry
     * provides.
     */
    @XmlElementDecl(namespace = "", name = "IMAGE_BLENDING")
    public JAXBElement<IMAGE_BLENDING> createIMAGE_BLENDING(IMAGE_BLENDING value) {
        // Same construction as the other four wrappers. The element name comes from the shared
        // static constant, so each call's result differs only in the value it carries.
        return new JAXBElement<IMAGE_BLENDING>(_IMAGE_BLENDING_QNAME, IMAGE_BLENDING.class, null, value);
    }

}
