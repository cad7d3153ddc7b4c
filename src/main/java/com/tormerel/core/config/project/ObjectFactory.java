package com.tormerel.core.config.project;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in this package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory
{

    private final static QName GENERIC_SEARCH_CONFIG_NAME = new QName( "", "GENERIC_SEARCH_CONFIG" );
    private final static QName INPUT_LIST_ADVANCED_NAME = new QName( "", "INPUT_LIST_ADVANCED" );
    private final static QName DISPLAY_MODE_POPUP_NAME = new QName( "", "DISPLAY_MODE_POPUP" );
    private final static QName DISPLAY_MODE_IFRAME_NAME = new QName( "", "DISPLAY_MODE_IFRAME" );
    /**
     * SYN_BETWEEN, SYN_LIKE, SYN_EQUALS, SYN_GREATER and SYN_SMALLER are declared below as
     * substitutes for SYN_COMPARISON. The head name here must stay in step with the
     * substitutionHeadName values on those declarations.
     */
    private final static QName SYN_BETWEEN_NAME = new QName( "", "SYN_BETWEEN" );
    /**
     * This is the head of the comparison substitution group. It is declared as its own element
     * further down, and the five comparison elements refer to it by this exact local name.
     */
    private final static QName SYN_COMPARISON_NAME = new QName( "", "SYN_COMPARISON" );
    private final static QName SYN_LIKE_NAME = new QName( "", "SYN_LIKE" );
    private final static QName SYN_EQUALS_NAME = new QName( "", "SYN_EQUALS" );
    private final static QName SYN_GREATER_NAME = new QName( "", "SYN_GREATER" );
    private final static QName SYN_SMALLER_NAME = new QName( "", "SYN_SMALLER" );
    /**
     * KEY_SIMPLE and KEY_SOURCE both wrap Key, so the element name is the only thing that tells
     * them apart once the XML has been parsed.
     */
    private final static QName KEY_SIMPLE_NAME = new QName( "", "KEY_SIMPLE" );
    private final static QName KEY_SOURCE_NAME = new QName( "", "KEY_SOURCE" );
    private final static QName KEY_TARGET_NAME = new QName( "", "KEY_TARGET" );
    private final static QName OGC_MAPSERVICE_PROPERTIES_NAME = new QName( "", "OGC_MAPSERVICE_PROPERTIES" );
    /**
     * MBR and the four *_EXTENT names all wrap Extent. The QName alone decides which element is
     * written, so a misspelt local part yields valid-looking XML under the wrong tag.
     */
    private final static QName MBR_NAME = new QName( "", "MBR" );
    private final static QName OV_DISPLAY_EXTENT_NAME = new QName( "", "OV_DISPLAY_EXTENT" );
    private final static QName INITIAL_EXTENT_NAME = new QName( "", "INITIAL_EXTENT" );
    private final static QName FULL_EXTENT_NAME = new QName( "", "FULL_EXTENT" );
    private final static QName CENTER_EXTENT_NAME = new QName( "", "CENTER_EXTENT" );
    /**
     * The five DISPLAY_MODE_IFRAME_* names share Display_Mode_Iframe, and the five
     * DISPLAY_MODE_POPUP_* names share Display_Mode_Popup. Only the element name carries the
     * project, mapview, layergroup, layer or legend context.
     */
    private final static QName DISPLAY_MODE_IFRAME_PROJECT_NAME = new QName( "", "DISPLAY_MODE_IFRAME_PROJECT" );
    private final static QName DISPLAY_MODE_IFRAME_MAPVIEW_NAME = new QName( "", "DISPLAY_MODE_IFRAME_MAPVIEW" );
    private final static QName DISPLAY_MODE_IFRAME_LAYERGROUP_NAME = new QName( "", "DISPLAY_MODE_IFRAME_LAYERGROUP" );
    private final static QName DISPLAY_MODE_IFRAME_LAYER_NAME = new QName( "", "DISPLAY_MODE_IFRAME_LAYER" );
    private final static QName DISPLAY_MODE_IFRAME_WMS_LEGEND_NAME = new QName( "", "DISPLAY_MODE_IFRAME_WMS_LEGEND" );
    private final static QName DISPLAY_MODE_POPUP_PROJECT_NAME = new QName( "", "DISPLAY_MODE_POPUP_PROJECT" );
    private final static QName DISPLAY_MODE_POPUP_MAPVIEW_NAME = new QName( "", "DISPLAY_MODE_POPUP_MAPVIEW" );
    private final static QName DISPLAY_MODE_POPUP_LAYERGROUP_NAME = new QName( "", "DISPLAY_MODE_POPUP_LAYERGROUP" );
    private final static QName DISPLAY_MODE_POPUP_LAYER_NAME = new QName( "", "DISPLAY_MODE_POPUP_LAYER" );
    private final static QName DISPLAY_MODE_POPUP_WMS_LEGEND_NAME = new QName( "", "DISPLAY_MODE_POPUP_WMS_LEGEND" );
    /**
     * Many tool elements share Tool_Base_Basic, Tool_Base_Standard or
     * Tool_Web_Integration_Customtool_. The local name is the only thing that identifies the tool.
     */
    private final static QName TOOL_ZOOMIN_NAME = new QName( "", "TOOL_ZOOMIN" );
    private final static QName TOOL_ZOOMOUT_NAME = new QName( "", "TOOL_ZOOMOUT" );
    private final static QName TOOL_PAN_NAME = new QName( "", "TOOL_PAN" );
    private final static QName TOOL_ZOOMFULL_NAME = new QName( "", "TOOL_ZOOMFULL" );
    private final static QName TOOL_ZOOMCONTINUOUS_NAME = new QName( "", "TOOL_ZOOMCONTINUOUS" );
    private final static QName TOOL_CUSTOM_NAVIGATION_NAME = new QName( "", "TOOL_CUSTOM_NAVIGATION" );
    private final static QName TOOL_CUSTOM_SELECT_NAME = new QName( "", "TOOL_CUSTOM_SELECT" );
    private final static QName TOOL_SELECT_CLEAR_NAME = new QName( "", "TOOL_SELECT_CLEAR" );
    private final static QName TOOL_BUFFER_NAME = new QName( "", "TOOL_BUFFER" );
    private final static QName TOOL_CUSTOM_IDENTIFY_NAME = new QName( "", "TOOL_CUSTOM_IDENTIFY" );
    private final static QName TOOL_CUSTOM_MEASURE_NAME = new QName( "", "TOOL_CUSTOM_MEASURE" );
    private final static QName PROTOCOLFIELD_USER_NAME = new QName( "", "PROTOCOLFIELD_USER" );
    private final static QName PROTOCOLFIELD_DATE_NAME = new QName( "", "PROTOCOLFIELD_DATE" );
    private final static QName PROTOCOLFIELD_EPAPER_NAME = new QName( "", "PROTOCOLFIELD_EPAPER" );
    private final static QName PROTOCOLFIELD_FIDSET_NAME = new QName( "", "PROTOCOLFIELD_FIDSET" );
    private final static QName TOOL_CUSTOM_EXPORT_NAME = new QName( "", "TOOL_CUSTOM_EXPORT" );
    private final static QName TOOL_GRAPHICS_EXCHANGE_NAME = new QName( "", "TOOL_GRAPHICS_EXCHANGE" );
    private final static QName TOOL_CUSTOM_ADDSERVICE_NAME = new QName( "", "TOOL_CUSTOM_ADDSERVICE" );
    private final static QName TOOL_CUSTOM_WEB_INTEGRATION_NAME = new QName( "", "TOOL_CUSTOM_WEB_INTEGRATION" );
    /**
     * These three local names are mixed case, unlike the rest of the file. XML names are case
     * sensitive, so they must be kept exactly as written to match the documents.
     */
    private final static QName AGGREGATE_POINTS_NAME = new QName( "", "AggregatePoints" );
    private final static QName CREATE_BUFFERS_NAME = new QName( "", "CreateBuffers" );
    private final static QName FIND_HOT_SPOTS_NAME = new QName( "", "FindHotSpots" );
    private final static QName TOOL_DESKTOP_INTEGRATOR_NAME = new QName( "", "TOOL_DESKTOP_INTEGRATOR" );
    private final static QName TOOL_DESKTOP_GDBONLINE_NAME = new QName( "", "TOOL_DESKTOP_GDBONLINE" );
    private final static QName TOOL_DESKTOP_DKMONLINE_NAME = new QName( "", "TOOL_DESKTOP_DKMONLINE" );
    /**
     * The value is wrapped onto a second line only for length. It is the same kind of unqualified
     * name as the others.
     */
    private final static QName TOOL_CUSTOM_DESKTOP_INTEGRATION_NAME =
        new QName( "", "TOOL_CUSTOM_DESKTOP_INTEGRATION" );
    /**
     * The three EDITTYPE_EDITFIELD_* names share Edittype_Editfield_Type. Geometry, attributes and
     * delete are distinguished by the element name alone.
     */
    private final static QName EDITTYPE_EDITFIELD_GEOMETRY_NAME = new QName( "", "EDITTYPE_EDITFIELD_GEOMETRY" );
    private final static QName EDITTYPE_EDITFIELD_ATTRIBUTES_NAME = new QName( "", "EDITTYPE_EDITFIELD_ATTRIBUTES" );
    private final static QName EDITTYPE_EDITFIELD_DELETE_NAME = new QName( "", "EDITTYPE_EDITFIELD_DELETE" );
    private final static QName TOOL_PASSWORDCHANGE_NAME = new QName( "", "TOOL_PASSWORDCHANGE" );

    /**
     * These constants are static and final, and QName is immutable. One instance is therefore
     * shared by every JAXBElement the factory creates.
     */
    private final static QName CUSTOMTOOL_LEVEL_SIMPLE_NAME = new QName( "", "CUSTOMTOOL_LEVEL_SIMPLE" );
    /**
     * KEY_TARGET_RASTER reuses Key_Target, the same type as KEY_TARGET, under a different element
     * name.
     */
    private final static QName KEY_TARGET_RASTER_NAME = new QName( "", "KEY_TARGET_RASTER" );
    /**
     * The four terrain layer names all wrap Terrainlayer_.
     */
    private final static QName ELEVATIONLAYER_NAME = new QName( "", "ELEVATIONLAYER" );
    private final static QName SLOPELAYER_NAME = new QName( "", "SLOPELAYER" );
    private final static QName EXPOSITIONLAYER_NAME = new QName( "", "EXPOSITIONLAYER" );
    private final static QName ELEVATIONLAYER_DSM_NAME = new QName( "", "ELEVATIONLAYER_DSM" );

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for this package.
     * 
     */
    public ObjectFactory()
    {
    }

    /**
     * Create an instance of {@link RESOURCE_Config }
     * 
     */
    public RESOURCE_Config createRESOURCE_Config()
    {
        // Each plain create method returns a new, unshared instance. JAXB can call these
        // no-argument factories when it builds objects during unmarshalling, so they must stay
        // public and take no parameters.
        return new RESOURCE_Config();
    }

    /**
     * Create an instance of {@link Tool_Description_Config }
     * 
     */
    public Tool_Description_Config createTool_Description_Config()
    {
        return new Tool_Description_Config();
    }

    /**
     * Create an instance of {@link Customername_Config }
     * 
     */
    public Customername_Config createCustomername_Config()
    {
        return new Customername_Config();
    }

    /**
     * Create an instance of {@link Partnername_Config }
     * 
     */
    public Partnername_Config createPartnername_Config()
    {
        return new Partnername_Config();
    }

    /**
     * Create an instance of {@link Projectname_Config }
     * 
     */
    public Projectname_Config createProjectname_Config()
    {
        return new Projectname_Config();
    }

    /**
     * Create an instance of {@link Metadata_Baseurl_Config }
     * 
     */
    public Metadata_Baseurl_Config createMetadata_Baseurl_Config()
    {
        return new Metadata_Baseurl_Config();
    }

    /**
     * Create an instance of {@link Service_Copyright_Config }
     * 
     */
    public Service_Copyright_Config createService_Copyright_Config()
    {
        return new Service_Copyright_Config();
    }

    /**
     * Create an instance of {@link Metadata_Shortinfo_Config }
     * 
     */
    public Metadata_Shortinfo_Config createMetadata_Shortinfo_Config()
    {
        return new Metadata_Shortinfo_Config();
    }

    /**
     * Create an instance of {@link Projection_Name_Config }
     * 
     */
    public Projection_Name_Config createProjection_Name_Config()
    {
        return new Projection_Name_Config();
    }

    /**
     * Create an instance of {@link Main_Projection_Name_Config }
     * 
     */
    public Main_Projection_Name_Config createMain_Projection_Name_Config()
    {
        return new Main_Projection_Name_Config();
    }

    /**
     * Create an instance of {@link Wms_Service_Name_Config }
     * 
     */
    public Wms_Service_Name_Config createWms_Service_Name_Config()
    {
        return new Wms_Service_Name_Config();
    }

    /**
     * Create an instance of {@link Wms_Service_Source_Name_Config }
     * 
     */
    public Wms_Service_Source_Name_Config createWms_Service_Source_Name_Config()
    {
        return new Wms_Service_Source_Name_Config();
    }

    /**
     * Create an instance of {@link Wms_Service_Source_Url_Config }
     * 
     */
    public Wms_Service_Source_Url_Config createWms_Service_Source_Url_Config()
    {
        return new Wms_Service_Source_Url_Config();
    }

    /**
     * Create an instance of {@link Extractprofile_Profilename_Config }
     * 
     */
    public Extractprofile_Profilename_Config createExtractprofile_Profilename_Config()
    {
        return new Extractprofile_Profilename_Config();
    }

    /**
     * Create an instance of {@link Printpage_Alias_Config }
     * 
     */
    public Printpage_Alias_Config createPrintpage_Alias_Config()
    {
        return new Printpage_Alias_Config();
    }

    /**
     * Create an instance of {@link Epaperpage_Alias_Config }
     * 
     */
    public Epaperpage_Alias_Config createEpaperpage_Alias_Config()
    {
        return new Epaperpage_Alias_Config();
    }

    /**
     * Create an instance of {@link Analysis_Name_Config }
     * 
     */
    public Analysis_Name_Config createAnalysis_Name_Config()
    {
        return new Analysis_Name_Config();
    }

    /**
     * Create an instance of {@link Lyname_Config }
     * 
     */
    public Lyname_Config createLyname_Config()
    {
        return new Lyname_Config();
    }

    /**
     * Create an instance of {@link Layeralias_Config }
     * 
     */
    public Layeralias_Config createLayeralias_Config()
    {
        return new Layeralias_Config();
    }

    /**
     * Create an instance of {@link Terrainlayergroup_Alias_Config }
     * 
     */
    public Terrainlayergroup_Alias_Config createTerrainlayergroup_Alias_Config()
    {
        return new Terrainlayergroup_Alias_Config();
    }

    /**
     * Create an instance of {@link Gp_Output_Parameter_Alias_Config }
     * 
     */
    public Gp_Output_Parameter_Alias_Config createGp_Output_Parameter_Alias_Config()
    {
        return new Gp_Output_Parameter_Alias_Config();
    }

    /**
     * Create an instance of {@link Helppage_Flex_Config }
     * 
     */
    public Helppage_Flex_Config createHelppage_Flex_Config()
    {
        return new Helppage_Flex_Config();
    }

    /**
     * Create an instance of {@link Copyrightpage_Config }
     * 
     */
    public Copyrightpage_Config createCopyrightpage_Config()
    {
        return new Copyrightpage_Config();
    }

    /**
     * Create an instance of {@link Copyrighttext_Config }
     * 
     */
    public Copyrighttext_Config createCopyrighttext_Config()
    {
        return new Copyrighttext_Config();
    }

    /**
     * Create an instance of {@link Servicename_Config }
     * 
     */
    public Servicename_Config createServicename_Config()
    {
        return new Servicename_Config();
    }

    /**
     * Create an instance of {@link Externappname_Config }
     * 
     */
    public Externappname_Config createExternappname_Config()
    {
        return new Externappname_Config();
    }

    /**
     * Create an instance of {@link Custom_Tool_Name_Config }
     * 
     */
    public Custom_Tool_Name_Config createCustom_Tool_Name_Config()
    {
        return new Custom_Tool_Name_Config();
    }

    /**
     * Create an instance of {@link Markup_Style_Name_Config }
     * 
     */
    public Markup_Style_Name_Config createMarkup_Style_Name_Config()
    {
        return new Markup_Style_Name_Config();
    }

    /**
     * Create an instance of {@link Label_Style_Name_Config }
     * 
     */
    public Label_Style_Name_Config createLabel_Style_Name_Config()
    {
        return new Label_Style_Name_Config();
    }

    /**
     * Create an instance of {@link Geoprcessing_Tool_Name_Config }
     * 
     */
    public Geoprcessing_Tool_Name_Config createGeoprcessing_Tool_Name_Config()
    {
        return new Geoprcessing_Tool_Name_Config();
    }

    /**
     * Create an instance of {@link Query_Name_Config }
     * 
     */
    public Query_Name_Config createQuery_Name_Config()
    {
        return new Query_Name_Config();
    }

    /**
     * Create an instance of {@link Storedquery_Name_Config }
     * 
     */
    public Storedquery_Name_Config createStoredquery_Name_Config()
    {
        return new Storedquery_Name_Config();
    }

    /**
     * Create an instance of {@link Table_Name_Config }
     * 
     */
    public Table_Name_Config createTable_Name_Config()
    {
        return new Table_Name_Config();
    }

    /**
     * Create an instance of {@link Selfieldalias_Config }
     * 
     */
    public Selfieldalias_Config createSelfieldalias_Config()
    {
        return new Selfieldalias_Config();
    }

    /**
     * Create an instance of {@link Dispfieldalias_Config }
     * 
     */
    public Dispfieldalias_Config createDispfieldalias_Config()
    {
        return new Dispfieldalias_Config();
    }

    /**
     * Create an instance of {@link Lookup_Descfield_Config }
     * 
     */
    public Lookup_Descfield_Config createLookup_Descfield_Config()
    {
        return new Lookup_Descfield_Config();
    }

    /**
     * Create an instance of {@link Lookup_Sortfield_Config }
     * 
     */
    public Lookup_Sortfield_Config createLookup_Sortfield_Config()
    {
        return new Lookup_Sortfield_Config();
    }

    /**
     * Create an instance of {@link Editlayernamealias_Config }
     * 
     */
    public Editlayernamealias_Config createEditlayernamealias_Config()
    {
        return new Editlayernamealias_Config();
    }

    /**
     * Create an instance of {@link Editlayer_Hint_Config }
     * 
     */
    public Editlayer_Hint_Config createEditlayer_Hint_Config()
    {
        return new Editlayer_Hint_Config();
    }

    /**
     * Create an instance of {@link Inputfieldalias_Config }
     * 
     */
    public Inputfieldalias_Config createInputfieldalias_Config()
    {
        return new Inputfieldalias_Config();
    }

    /**
     * Create an instance of {@link Standardmodelname_Config }
     * 
     */
    public Standardmodelname_Config createStandardmodelname_Config()
    {
        return new Standardmodelname_Config();
    }

    /**
     * Create an instance of {@link Geo_Bookmarks_Alias_Config }
     * 
     */
    public Geo_Bookmarks_Alias_Config createGeo_Bookmarks_Alias_Config()
    {
        return new Geo_Bookmarks_Alias_Config();
    }

    /**
     * Create an instance of {@link Repmodelname_Config }
     * 
     */
    public Repmodelname_Config createRepmodelname_Config()
    {
        return new Repmodelname_Config();
    }

    /**
     * Create an instance of {@link Basemapname_Config }
     * 
     */
    public Basemapname_Config createBasemapname_Config()
    {
        return new Basemapname_Config();
    }

    /**
     * Create an instance of {@link Repmodelinfo_Config }
     * 
     */
    public Repmodelinfo_Config createRepmodelinfo_Config()
    {
        return new Repmodelinfo_Config();
    }

    /**
     * Create an instance of {@link Basemapinfo_Config }
     * 
     */
    public Basemapinfo_Config createBasemapinfo_Config()
    {
        return new Basemapinfo_Config();
    }

    /**
     * Create an instance of {@link Snaplayerprofile_Name_Config }
     * 
     */
    public Snaplayerprofile_Name_Config createSnaplayerprofile_Name_Config()
    {
        return new Snaplayerprofile_Name_Config();
    }

    /**
     * Create an instance of {@link Unit_Label_Config }
     * 
     */
    public Unit_Label_Config createUnit_Label_Config()
    {
        return new Unit_Label_Config();
    }

    /**
     * Create an instance of {@link Filter_Name_Config }
     * 
     */
    public Filter_Name_Config createFilter_Name_Config()
    {
        return new Filter_Name_Config();
    }

    /**
     * Create an instance of {@link Analysis_Usecase_Nettrace_Name_Config }
     * 
     */
    public Analysis_Usecase_Nettrace_Name_Config createAnalysis_Usecase_Nettrace_Name_Config()
    {
        return new Analysis_Usecase_Nettrace_Name_Config();
    }

    /**
     * Create an instance of {@link Analysis_Style_Name_Config }
     * 
     */
    public Analysis_Style_Name_Config createAnalysis_Style_Name_Config()
    {
        return new Analysis_Style_Name_Config();
    }

    /**
     * Create an instance of {@link Parameter_Note_Config }
     * 
     */
    public Parameter_Note_Config createParameter_Note_Config()
    {
        return new Parameter_Note_Config();
    }

    /**
     * Create an instance of {@link Parameter_Name_Config }
     * 
     */
    public Parameter_Name_Config createParameter_Name_Config()
    {
        return new Parameter_Name_Config();
    }

    /**
     * Create an instance of {@link Geo_Bookmark_Name_Config }
     * 
     */
    public Geo_Bookmark_Name_Config createGeo_Bookmark_Name_Config()
    {
        return new Geo_Bookmark_Name_Config();
    }

    /**
     * Create an instance of {@link M_Value_L10N_From_Config }
     * 
     */
    public M_Value_L10N_From_Config createM_Value_L10N_From_Config()
    {
        return new M_Value_L10N_From_Config();
    }

    /**
     * Create an instance of {@link M_Value_L10N_To_Config }
     * 
     */
    public M_Value_L10N_To_Config createM_Value_L10N_To_Config()
    {
        return new M_Value_L10N_To_Config();
    }

    /**
     * Create an instance of {@link M_Value_L10N_Between_Config }
     * 
     */
    public M_Value_L10N_Between_Config createM_Value_L10N_Between_Config()
    {
        return new M_Value_L10N_Between_Config();
    }

    /**
     * Create an instance of {@link Time_Slider_Profile_Name_Config }
     * 
     */
    public Time_Slider_Profile_Name_Config createTime_Slider_Profile_Name_Config()
    {
        return new Time_Slider_Profile_Name_Config();
    }

    /**
     * Create an instance of {@link Range_Slider_Name_Config }
     * 
     */
    public Range_Slider_Name_Config createRange_Slider_Name_Config()
    {
        return new Range_Slider_Name_Config();
    }

    /**
     * Create an instance of {@link Range_Slider_Label_Postfix_Config }
     * 
     */
    public Range_Slider_Label_Postfix_Config createRange_Slider_Label_Postfix_Config()
    {
        return new Range_Slider_Label_Postfix_Config();
    }

    /**
     * Create an instance of {@link Queryresult_Name_Config }
     * 
     */
    public Queryresult_Name_Config createQueryresult_Name_Config()
    {
        return new Queryresult_Name_Config();
    }

    /**
     * Create an instance of {@link LOCALE_Config }
     * 
     */
    public LOCALE_Config createLOCALE_Config()
    {
        return new LOCALE_Config();
    }

    /**
     * Create an instance of {@link LOCALES_Config }
     * 
     */
    public LOCALES_Config createLOCALES_Config()
    {
        return new LOCALES_Config();
    }

    /**
     * Create an instance of {@link Input_List_Advanced_Tooltip_Config }
     * 
     */
    public Input_List_Advanced_Tooltip_Config createInput_List_Advanced_Tooltip_Config()
    {
        return new Input_List_Advanced_Tooltip_Config();
    }

    /**
     * Create an instance of {@link INPUT_LIST_Config }
     * 
     */
    public INPUT_LIST_Config createINPUT_LIST_Config()
    {
        return new INPUT_LIST_Config();
    }

    /**
     * Create an instance of {@link BIG_INPUT_LIST_Config }
     * 
     */
    public BIG_INPUT_LIST_Config createBIG_INPUT_LIST_Config()
    {
        return new BIG_INPUT_LIST_Config();
    }

    /**
     * Create an instance of {@link FUZZY_SEARCH_Config }
     * 
     */
    public FUZZY_SEARCH_Config createFUZZY_SEARCH_Config()
    {
        return new FUZZY_SEARCH_Config();
    }

    /**
     * Create an instance of {@link SYNONYMS_Config }
     * 
     */
    public SYNONYMS_Config createSYNONYMS_Config()
    {
        return new SYNONYMS_Config();
    }

    /**
     * Create an instance of {@link FULLTEXT_SEARCH_Config }
     * 
     */
    public FULLTEXT_SEARCH_Config createFULLTEXT_SEARCH_Config()
    {
        return new FULLTEXT_SEARCH_Config();
    }

    /**
     * Create an instance of {@link THEMATIC_FTS_GROUP_Config }
     * 
     */
    public THEMATIC_FTS_GROUP_Config createTHEMATIC_FTS_GROUP_Config()
    {
        return new THEMATIC_FTS_GROUP_Config();
    }

    /**
     * Create an instance of {@link Thematic_Fts_Group_Name_Config }
     * 
     */
    public Thematic_Fts_Group_Name_Config createThematic_Fts_Group_Name_Config()
    {
        return new Thematic_Fts_Group_Name_Config();
    }

    /**
     * Create an instance of {@link THEMATIC_FTS_GROUP_PART_Config }
     * 
     */
    public THEMATIC_FTS_GROUP_PART_Config createTHEMATIC_FTS_GROUP_PART_Config()
    {
        return new THEMATIC_FTS_GROUP_PART_Config();
    }

    /**
     * Create an instance of {@link Input_List_Advanced }
     * 
     */
    public Input_List_Advanced createInput_List_Advanced()
    {
        return new Input_List_Advanced();
    }

    /**
     * Create an instance of {@link INPUT_LIST_ADVANCED_GEOLOCATOR_Config }
     * 
     */
    public INPUT_LIST_ADVANCED_GEOLOCATOR_Config createINPUT_LIST_ADVANCED_GEOLOCATOR_Config()
    {
        return new INPUT_LIST_ADVANCED_GEOLOCATOR_Config();
    }

    /**
     * Create an instance of {@link INPUT_TEXT_Config }
     * 
     */
    public INPUT_TEXT_Config createINPUT_TEXT_Config()
    {
        return new INPUT_TEXT_Config();
    }

    /**
     * Create an instance of {@link Display_Mode_Popup }
     * 
     */
    public Display_Mode_Popup createDisplay_Mode_Popup()
    {
        return new Display_Mode_Popup();
    }

    /**
     * Create an instance of {@link Display_Mode_Iframe }
     * 
     */
    public Display_Mode_Iframe createDisplay_Mode_Iframe()
    {
        return new Display_Mode_Iframe();
    }

    /**
     * Create an instance of {@link PARAM_Config }
     * 
     */
    public PARAM_Config createPARAM_Config()
    {
        return new PARAM_Config();
    }

    /**
     * Create an instance of {@link BING_MAPSERVICE_Config }
     * 
     */
    public BING_MAPSERVICE_Config createBING_MAPSERVICE_Config()
    {
        return new BING_MAPSERVICE_Config();
    }

    /**
     * Create an instance of {@link AGS_ONPREMISE_DYNAMIC_SERVICE_Config }
     * 
     */
    public AGS_ONPREMISE_DYNAMIC_SERVICE_Config createAGS_ONPREMISE_DYNAMIC_SERVICE_Config()
    {
        return new AGS_ONPREMISE_DYNAMIC_SERVICE_Config();
    }

    /**
     * Create an instance of {@link Ags_Rest_Service_Basetype }
     * 
     */
    public Ags_Rest_Service_Basetype createAgs_Rest_Service_Basetype()
    {
        return new Ags_Rest_Service_Basetype();
    }

    /**
     * Create an instance of {@link MAPSERVICE_PROPERTIES_Config }
     * 
     */
    public MAPSERVICE_PROPERTIES_Config createMAPSERVICE_PROPERTIES_Config()
    {
        return new MAPSERVICE_PROPERTIES_Config();
    }

    /**
     * Create an instance of {@link OSM_MAPSERVICE_Config }
     * 
     */
    public OSM_MAPSERVICE_Config createOSM_MAPSERVICE_Config()
    {
        return new OSM_MAPSERVICE_Config();
    }

    /**
     * Create an instance of {@link SYNXML_Config }
     * 
     */
    public SYNXML_Config createSYNXML_Config()
    {
        return new SYNXML_Config();
    }

    /**
     * Create an instance of {@link COMMON_Config }
     * 
     */
    public COMMON_Config createCOMMON_Config()
    {
        return new COMMON_Config();
    }

    /**
     * Create an instance of {@link PROJECT_Config }
     * 
     */
    public PROJECT_Config createPROJECT_Config()
    {
        return new PROJECT_Config();
    }

    /**
     * Create an instance of {@link DBCONNECTS_Config }
     * 
     */
    public DBCONNECTS_Config createDBCONNECTS_Config()
    {
        return new DBCONNECTS_Config();
    }

    /**
     * Create an instance of {@link DBCONNECT_Config }
     * 
     */
    public DBCONNECT_Config createDBCONNECT_Config()
    {
        return new DBCONNECT_Config();
    }

    /**
     * Create an instance of {@link TABLES_Config }
     * 
     */
    public TABLES_Config createTABLES_Config()
    {
        return new TABLES_Config();
    }

    /**
     * Create an instance of {@link TABLE_Config }
     * 
     */
    public TABLE_Config createTABLE_Config()
    {
        return new TABLE_Config();
    }

    /**
     * Create an instance of {@link QUERY_Config }
     * 
     */
    public QUERY_Config createQUERY_Config()
    {
        return new QUERY_Config();
    }

    /**
     * Create an instance of {@link SEARCHFIELDS_Config }
     * 
     */
    public SEARCHFIELDS_Config createSEARCHFIELDS_Config()
    {
        return new SEARCHFIELDS_Config();
    }

    /**
     * Create an instance of {@link SEARCHFIELD_Config }
     * 
     */
    public SEARCHFIELD_Config createSEARCHFIELD_Config()
    {
        return new SEARCHFIELD_Config();
    }

    /**
     * Create an instance of {@link SYNONYM_REF_Config }
     * 
     */
    public SYNONYM_REF_Config createSYNONYM_REF_Config()
    {
        return new SYNONYM_REF_Config();
    }

    /**
     * Create an instance of {@link STOREDQUERIES_Config }
     * 
     */
    public STOREDQUERIES_Config createSTOREDQUERIES_Config()
    {
        return new STOREDQUERIES_Config();
    }

    /**
     * Create an instance of {@link STOREDQUERY_Config }
     * 
     */
    public STOREDQUERY_Config createSTOREDQUERY_Config()
    {
        return new STOREDQUERY_Config();
    }

    /**
     * Create an instance of {@link SYN_CONDITION_Config }
     * 
     */
    public SYN_CONDITION_Config createSYN_CONDITION_Config()
    {
        return new SYN_CONDITION_Config();
    }

    /**
     * Create an instance of {@link Syn_Between }
     * 
     */
    public Syn_Between createSyn_Between()
    {
        return new Syn_Between();
    }

    /**
     * Create an instance of {@link Syn_Like }
     * 
     */
    public Syn_Like createSyn_Like()
    {
        return new Syn_Like();
    }

    /**
     * Create an instance of {@link Syn_Equals }
     * 
     */
    public Syn_Equals createSyn_Equals()
    {
        return new Syn_Equals();
    }

    /**
     * Create an instance of {@link Syn_Greater }
     * 
     */
    public Syn_Greater createSyn_Greater()
    {
        return new Syn_Greater();
    }

    /**
     * Create an instance of {@link Syn_Smaller }
     * 
     */
    public Syn_Smaller createSyn_Smaller()
    {
        return new Syn_Smaller();
    }

    /**
     * Create an instance of {@link EXTERNALAPP_STATICLINK_Config }
     * 
     */
    public EXTERNALAPP_STATICLINK_Config createEXTERNALAPP_STATICLINK_Config()
    {
        return new EXTERNALAPP_STATICLINK_Config();
    }

    /**
     * Create an instance of {@link Externalapp_ }
     * 
     */
    public Externalapp_ createExternalapp_()
    {
        return new Externalapp_();
    }

    /**
     * Create an instance of {@link QUERYRESULTS_Config }
     * 
     */
    public QUERYRESULTS_Config createQUERYRESULTS_Config()
    {
        return new QUERYRESULTS_Config();
    }

    /**
     * Create an instance of {@link QUERYRESULT_Config }
     * 
     */
    public QUERYRESULT_Config createQUERYRESULT_Config()
    {
        return new QUERYRESULT_Config();
    }

    /**
     * Create an instance of {@link RESULTFIELDS_Config }
     * 
     */
    public RESULTFIELDS_Config createRESULTFIELDS_Config()
    {
        return new RESULTFIELDS_Config();
    }

    /**
     * Create an instance of {@link RESULTFIELD_Config }
     * 
     */
    public RESULTFIELD_Config createRESULTFIELD_Config()
    {
        return new RESULTFIELD_Config();
    }

    /**
     * Create an instance of {@link LOOKUP_Config }
     * 
     */
    public LOOKUP_Config createLOOKUP_Config()
    {
        return new LOOKUP_Config();
    }

    /**
     * Create an instance of {@link EXTERNALAPPS_Config }
     * 
     */
    public EXTERNALAPPS_Config createEXTERNALAPPS_Config()
    {
        return new EXTERNALAPPS_Config();
    }

    /**
     * Create an instance of {@link EXTERNALAPP_HYPERLINK_Config }
     * 
     */
    public EXTERNALAPP_HYPERLINK_Config createEXTERNALAPP_HYPERLINK_Config()
    {
        return new EXTERNALAPP_HYPERLINK_Config();
    }

    /**
     * Create an instance of {@link KEY_HYPER_Config }
     * 
     */
    public KEY_HYPER_Config createKEY_HYPER_Config()
    {
        return new KEY_HYPER_Config();
    }

    /**
     * Create an instance of {@link Key }
     * 
     */
    public Key createKey()
    {
        return new Key();
    }

    /**
     * Create an instance of {@link EXTERNALAPP_PARAMETERIZED_Config }
     * 
     */
    public EXTERNALAPP_PARAMETERIZED_Config createEXTERNALAPP_PARAMETERIZED_Config()
    {
        return new EXTERNALAPP_PARAMETERIZED_Config();
    }

    /**
     * Create an instance of {@link KEYSET_SEPARATED_Config }
     * 
     */
    public KEYSET_SEPARATED_Config createKEYSET_SEPARATED_Config()
    {
        return new KEYSET_SEPARATED_Config();
    }

    /**
     * Create an instance of {@link KEY_Config }
     * 
     */
    public KEY_Config createKEY_Config()
    {
        return new KEY_Config();
    }

    /**
     * Create an instance of {@link KEYSET_CONCATENATED_Config }
     * 
     */
    public KEYSET_CONCATENATED_Config createKEYSET_CONCATENATED_Config()
    {
        return new KEYSET_CONCATENATED_Config();
    }

    /**
     * Create an instance of {@link NEIGHBOURS_Config }
     * 
     */
    public NEIGHBOURS_Config createNEIGHBOURS_Config()
    {
        return new NEIGHBOURS_Config();
    }

    /**
     * Create an instance of {@link TARGET_LAYER_Config }
     * 
     */
    public TARGET_LAYER_Config createTARGET_LAYER_Config()
    {
        return new TARGET_LAYER_Config();
    }

    /**
     * Create an instance of {@link JOIN_Config }
     * 
     */
    public JOIN_Config createJOIN_Config()
    {
        return new JOIN_Config();
    }

    /**
     * Create an instance of {@link RELATION }
     * 
     */
    public RELATION createRELATION()
    {
        return new RELATION();
    }

    /**
     * Create an instance of {@link Key_Target }
     * 
     */
    public Key_Target createKey_Target()
    {
        return new Key_Target();
    }

    /**
     * Create an instance of {@link RELATE_Config }
     * 
     */
    public RELATE_Config createRELATE_Config()
    {
        return new RELATE_Config();
    }

    /**
     * Create an instance of {@link Relate_Name_Config }
     * 
     */
    public Relate_Name_Config createRelate_Name_Config()
    {
        return new Relate_Name_Config();
    }

    /**
     * Create an instance of {@link PRINT_REPORTS_Config }
     * 
     */
    public PRINT_REPORTS_Config createPRINT_REPORTS_Config()
    {
        return new PRINT_REPORTS_Config();
    }

    /**
     * Create an instance of {@link PRINT_REPORT_Config }
     * 
     */
    public PRINT_REPORT_Config createPRINT_REPORT_Config()
    {
        return new PRINT_REPORT_Config();
    }

    /**
     * Create an instance of {@link INTEGRATORCLIENTCONFIG_Config }
     * 
     */
    public INTEGRATORCLIENTCONFIG_Config createINTEGRATORCLIENTCONFIG_Config()
    {
        return new INTEGRATORCLIENTCONFIG_Config();
    }

    /**
     * Create an instance of {@link GEMGISONLINE_CONFIG_Config }
     * 
     */
    public GEMGISONLINE_CONFIG_Config createGEMGISONLINE_CONFIG_Config()
    {
        return new GEMGISONLINE_CONFIG_Config();
    }

    /**
     * Create an instance of {@link GEOOFFICE_ONLINE_CONFIG_Config }
     * 
     */
    public GEOOFFICE_ONLINE_CONFIG_Config createGEOOFFICE_ONLINE_CONFIG_Config()
    {
        return new GEOOFFICE_ONLINE_CONFIG_Config();
    }

    /**
     * Create an instance of {@link SPATIAL_ANALYSIS_TOOL_REFS_Config }
     * 
     */
    public SPATIAL_ANALYSIS_TOOL_REFS_Config createSPATIAL_ANALYSIS_TOOL_REFS_Config()
    {
        return new SPATIAL_ANALYSIS_TOOL_REFS_Config();
    }

    /**
     * Create an instance of {@link SPATIAL_ANALYSIS_TOOL_REF_Config }
     * 
     */
    public SPATIAL_ANALYSIS_TOOL_REF_Config createSPATIAL_ANALYSIS_TOOL_REF_Config()
    {
        return new SPATIAL_ANALYSIS_TOOL_REF_Config();
    }

    /**
     * Create an instance of {@link QUERYRESULT_POPUP_CONFIG_Config }
     * 
     */
    public QUERYRESULT_POPUP_CONFIG_Config createQUERYRESULT_POPUP_CONFIG_Config()
    {
        return new QUERYRESULT_POPUP_CONFIG_Config();
    }

    /**
     * Create an instance of {@link LOOKUP_LIST_Config }
     * 
     */
    public LOOKUP_LIST_Config createLOOKUP_LIST_Config()
    {
        return new LOOKUP_LIST_Config();
    }

    /**
     * Create an instance of {@link LOOKUP_DEF_Config }
     * 
     */
    public LOOKUP_DEF_Config createLOOKUP_DEF_Config()
    {
        return new LOOKUP_DEF_Config();
    }

    /**
     * Create an instance of {@link M_VALUE_TRANSLATION_Config }
     * 
     */
    public M_VALUE_TRANSLATION_Config createM_VALUE_TRANSLATION_Config()
    {
        return new M_VALUE_TRANSLATION_Config();
    }

    /**
     * Create an instance of {@link FTS_STATUS_FIELDS_Config }
     * 
     */
    public FTS_STATUS_FIELDS_Config createFTS_STATUS_FIELDS_Config()
    {
        return new FTS_STATUS_FIELDS_Config();
    }

    /**
     * Create an instance of {@link THEMATIC_FTS_Config }
     * 
     */
    public THEMATIC_FTS_Config createTHEMATIC_FTS_Config()
    {
        return new THEMATIC_FTS_Config();
    }

    /**
     * Create an instance of {@link Thematic_Fts_Name_Config }
     * 
     */
    public Thematic_Fts_Name_Config createThematic_Fts_Name_Config()
    {
        return new Thematic_Fts_Name_Config();
    }

    /**
     * Create an instance of {@link COPY_CENTROID_TO_CLIPBOARD_Config }
     * 
     */
    public COPY_CENTROID_TO_CLIPBOARD_Config createCOPY_CENTROID_TO_CLIPBOARD_Config()
    {
        return new COPY_CENTROID_TO_CLIPBOARD_Config();
    }

    /**
     * Create an instance of {@link PROJECTION_Config }
     * 
     */
    public PROJECTION_Config createPROJECTION_Config()
    {
        return new PROJECTION_Config();
    }

    /**
     * Create an instance of {@link ESRI_ARCHIVING_Config }
     * 
     */
    public ESRI_ARCHIVING_Config createESRI_ARCHIVING_Config()
    {
        return new ESRI_ARCHIVING_Config();
    }

    /**
     * Create an instance of {@link TABLE_ARCGIS_MAPSERVICE_Config }
     * 
     */
    public TABLE_ARCGIS_MAPSERVICE_Config createTABLE_ARCGIS_MAPSERVICE_Config()
    {
        return new TABLE_ARCGIS_MAPSERVICE_Config();
    }

    /**
     * Create an instance of {@link Table_Arcgis_Type }
     * 
     */
    public Table_Arcgis_Type createTable_Arcgis_Type()
    {
        return new Table_Arcgis_Type();
    }

    /**
     * Create an instance of {@link TABLE_ARCGIS_FEATURESERVICE_Config }
     * 
     */
    public TABLE_ARCGIS_FEATURESERVICE_Config createTABLE_ARCGIS_FEATURESERVICE_Config()
    {
        return new TABLE_ARCGIS_FEATURESERVICE_Config();
    }

    /**
     * Create an instance of {@link WFS_SERVICES_Config }
     * 
     */
    public WFS_SERVICES_Config createWFS_SERVICES_Config()
    {
        return new WFS_SERVICES_Config();
    }

    /**
     * Create an instance of {@link NAMESPACES_Config }
     * 
     */
    public NAMESPACES_Config createNAMESPACES_Config()
    {
        return new NAMESPACES_Config();
    }

    /**
     * Create an instance of {@link NAMESPACE_Config }
     * 
     */
    public NAMESPACE_Config createNAMESPACE_Config()
    {
        return new NAMESPACE_Config();
    }

    /**
     * Create an instance of {@link WFS_SERVICE_LIST_Config }
     * 
     */
    public WFS_SERVICE_LIST_Config createWFS_SERVICE_LIST_Config()
    {
        return new WFS_SERVICE_LIST_Config();
    }

    /**
     * Create an instance of {@link WFS_SERVICE_Config }
     * 
     */
    public WFS_SERVICE_Config createWFS_SERVICE_Config()
    {
        return new WFS_SERVICE_Config();
    }

    /**
     * Create an instance of {@link Ogc_Service }
     * 
     */
    public Ogc_Service createOgc_Service()
    {
        return new Ogc_Service();
    }

    /**
     * Create an instance of {@link Ogc_Mapservice_Properties }
     * 
     */
    public Ogc_Mapservice_Properties createOgc_Mapservice_Properties()
    {
        return new Ogc_Mapservice_Properties();
    }

    /**
     * Create an instance of {@link FEATURE_TYPES_Config }
     * 
     */
    public FEATURE_TYPES_Config createFEATURE_TYPES_Config()
    {
        return new FEATURE_TYPES_Config();
    }

    /**
     * Create an instance of {@link FEATURE_TYPE_Config }
     * 
     */
    public FEATURE_TYPE_Config createFEATURE_TYPE_Config()
    {
        return new FEATURE_TYPE_Config();
    }

    /**
     * Create an instance of {@link GEOLOCATORS_Config }
     * 
     */
    public GEOLOCATORS_Config createGEOLOCATORS_Config()
    {
        return new GEOLOCATORS_Config();
    }

    /**
     * Create an instance of {@link GEOLOCATOR_Config }
     * 
     */
    public GEOLOCATOR_Config createGEOLOCATOR_Config()
    {
        return new GEOLOCATOR_Config();
    }

    /**
     * Create an instance of {@link GEOLOCATOR_SERVICE_Config }
     * 
     */
    public GEOLOCATOR_SERVICE_Config createGEOLOCATOR_SERVICE_Config()
    {
        return new GEOLOCATOR_SERVICE_Config();
    }

    /**
     * Create an instance of {@link POINTSYMBOL_SELECTION_Config }
     * 
     */
    public POINTSYMBOL_SELECTION_Config createPOINTSYMBOL_SELECTION_Config()
    {
        return new POINTSYMBOL_SELECTION_Config();
    }

    /**
     * Create an instance of {@link Extent }
     * 
     */
    public Extent createExtent()
    {
        return new Extent();
    }

    /**
     * Create an instance of {@link NETWORK_ANALYSIS_Config }
     * 
     */
    public NETWORK_ANALYSIS_Config createNETWORK_ANALYSIS_Config()
    {
        return new NETWORK_ANALYSIS_Config();
    }

    /**
     * Create an instance of {@link AGS_REST_NETWORKSERVICES_Config }
     * 
     */
    public AGS_REST_NETWORKSERVICES_Config createAGS_REST_NETWORKSERVICES_Config()
    {
        return new AGS_REST_NETWORKSERVICES_Config();
    }

    /**
     * Create an instance of {@link AGS_REST_NETWORKSERVICE_Config }
     * 
     */
    public AGS_REST_NETWORKSERVICE_Config createAGS_REST_NETWORKSERVICE_Config()
    {
        return new AGS_REST_NETWORKSERVICE_Config();
    }

    /**
     * Create an instance of {@link NETWORK_ANALYSIS_ROUTE_Config }
     * 
     */
    public NETWORK_ANALYSIS_ROUTE_Config createNETWORK_ANALYSIS_ROUTE_Config()
    {
        return new NETWORK_ANALYSIS_ROUTE_Config();
    }

    /**
     * Create an instance of {@link ROUTING_PROFILES_Config }
     * 
     */
    public ROUTING_PROFILES_Config createROUTING_PROFILES_Config()
    {
        return new ROUTING_PROFILES_Config();
    }

    /**
     * Create an instance of {@link ROUTING_PROFILE_Config }
     * 
     */
    public ROUTING_PROFILE_Config createROUTING_PROFILE_Config()
    {
        return new ROUTING_PROFILE_Config();
    }

    /**
     * Create an instance of {@link Routing_Profile_Alias_Config }
     * 
     */
    public Routing_Profile_Alias_Config createRouting_Profile_Alias_Config()
    {
        return new Routing_Profile_Alias_Config();
    }

    /**
     * Create an instance of {@link ROUTING_IMPEDANCE_Config }
     * 
     */
    public ROUTING_IMPEDANCE_Config createROUTING_IMPEDANCE_Config()
    {
        return new ROUTING_IMPEDANCE_Config();
    }

    /**
     * Create an instance of {@link ROUTING_RESTRICTIONS_Config }
     * 
     */
    public ROUTING_RESTRICTIONS_Config createROUTING_RESTRICTIONS_Config()
    {
        return new ROUTING_RESTRICTIONS_Config();
    }

    /**
     * Create an instance of {@link ROUTING_RESTRICTION_Config }
     * 
     */
    public ROUTING_RESTRICTION_Config createROUTING_RESTRICTION_Config()
    {
        return new ROUTING_RESTRICTION_Config();
    }

    /**
     * Create an instance of {@link ROUTING_PARAMETERS_Config }
     * 
     */
    public ROUTING_PARAMETERS_Config createROUTING_PARAMETERS_Config()
    {
        return new ROUTING_PARAMETERS_Config();
    }

    /**
     * Create an instance of {@link ROUTING_PARAMETER_Config }
     * 
     */
    public ROUTING_PARAMETER_Config createROUTING_PARAMETER_Config()
    {
        return new ROUTING_PARAMETER_Config();
    }

    /**
     * Create an instance of {@link ROUTING_DIRECTIONS_Config }
     * 
     */
    public ROUTING_DIRECTIONS_Config createROUTING_DIRECTIONS_Config()
    {
        return new ROUTING_DIRECTIONS_Config();
    }

    /**
     * Create an instance of {@link ROUTING_HIERARCHY_Config }
     * 
     */
    public ROUTING_HIERARCHY_Config createROUTING_HIERARCHY_Config()
    {
        return new ROUTING_HIERARCHY_Config();
    }

    /**
     * Create an instance of {@link ROUTING_RESTRICT_U_TURNS_Config }
     * 
     */
    public ROUTING_RESTRICT_U_TURNS_Config createROUTING_RESTRICT_U_TURNS_Config()
    {
        return new ROUTING_RESTRICT_U_TURNS_Config();
    }

    /**
     * Create an instance of {@link ROUTING_STOPS_OPTIONS_Config }
     * 
     */
    public ROUTING_STOPS_OPTIONS_Config createROUTING_STOPS_OPTIONS_Config()
    {
        return new ROUTING_STOPS_OPTIONS_Config();
    }

    /**
     * Create an instance of {@link ROUTING_STOPS_OPTIONS_SEQUENCE_Config }
     * 
     */
    public ROUTING_STOPS_OPTIONS_SEQUENCE_Config createROUTING_STOPS_OPTIONS_SEQUENCE_Config()
    {
        return new ROUTING_STOPS_OPTIONS_SEQUENCE_Config();
    }

    /**
     * Create an instance of {@link ROUTING_STOPS_OPTIONS_PRESERVE_FIRST_STOP_Config }
     * 
     */
    public ROUTING_STOPS_OPTIONS_PRESERVE_FIRST_STOP_Config createROUTING_STOPS_OPTIONS_PRESERVE_FIRST_STOP_Config()
    {
        return new ROUTING_STOPS_OPTIONS_PRESERVE_FIRST_STOP_Config();
    }

    /**
     * Create an instance of {@link ROUTING_STOPS_OPTIONS_PRESERVE_LAST_STOP_Config }
     * 
     */
    public ROUTING_STOPS_OPTIONS_PRESERVE_LAST_STOP_Config createROUTING_STOPS_OPTIONS_PRESERVE_LAST_STOP_Config()
    {
        return new ROUTING_STOPS_OPTIONS_PRESERVE_LAST_STOP_Config();
    }

    /**
     * Create an instance of {@link ROUTING_STOPS_OPTIONS_RETURN_TO_FIRST_STOP_Config }
     * 
     */
    public ROUTING_STOPS_OPTIONS_RETURN_TO_FIRST_STOP_Config createROUTING_STOPS_OPTIONS_RETURN_TO_FIRST_STOP_Config()
    {
        return new ROUTING_STOPS_OPTIONS_RETURN_TO_FIRST_STOP_Config();
    }

    /**
     * Create an instance of {@link AGS_REST_MAPEXPORT_GPSERVICE_Config }
     * 
     */
    public AGS_REST_MAPEXPORT_GPSERVICE_Config createAGS_REST_MAPEXPORT_GPSERVICE_Config()
    {
        return new AGS_REST_MAPEXPORT_GPSERVICE_Config();
    }

    /**
     * Create an instance of {@link NETWORK_ANALYSIS_CLOSEST_FACILITY_Config }
     * 
     */
    public NETWORK_ANALYSIS_CLOSEST_FACILITY_Config createNETWORK_ANALYSIS_CLOSEST_FACILITY_Config()
    {
        return new NETWORK_ANALYSIS_CLOSEST_FACILITY_Config();
    }

    /**
     * Create an instance of {@link NETWORK_ANALYSIS_LOCATION_ALLOCATION_Config }
     * 
     */
    public NETWORK_ANALYSIS_LOCATION_ALLOCATION_Config createNETWORK_ANALYSIS_LOCATION_ALLOCATION_Config()
    {
        return new NETWORK_ANALYSIS_LOCATION_ALLOCATION_Config();
    }

    /**
     * Create an instance of {@link NETWORK_ANALYSIS_SERVICE_AREAS_Config }
     * 
     */
    public NETWORK_ANALYSIS_SERVICE_AREAS_Config createNETWORK_ANALYSIS_SERVICE_AREAS_Config()
    {
        return new NETWORK_ANALYSIS_SERVICE_AREAS_Config();
    }

    /**
     * Create an instance of {@link NETWORK_ANALYSIS_VEHICLE_ROUTING_PROBLEM_Config }
     * 
     */
    public NETWORK_ANALYSIS_VEHICLE_ROUTING_PROBLEM_Config createNETWORK_ANALYSIS_VEHICLE_ROUTING_PROBLEM_Config()
    {
        return new NETWORK_ANALYSIS_VEHICLE_ROUTING_PROBLEM_Config();
    }

    /**
     * Create an instance of {@link DEFAULTS_COMMON_Config }
     * 
     */
    public DEFAULTS_COMMON_Config createDEFAULTS_COMMON_Config()
    {
        return new DEFAULTS_COMMON_Config();
    }

    /**
     * Create an instance of {@link CATEGORIES_Config }
     * 
     */
    public CATEGORIES_Config createCATEGORIES_Config()
    {
        return new CATEGORIES_Config();
    }

    /**
     * Create an instance of {@link SEARCHCATEGORIES_Config }
     * 
     */
    public SEARCHCATEGORIES_Config createSEARCHCATEGORIES_Config()
    {
        return new SEARCHCATEGORIES_Config();
    }

    /**
     * Create an instance of {@link SEARCHCATEGORY_Config }
     * 
     */
    public SEARCHCATEGORY_Config createSEARCHCATEGORY_Config()
    {
        return new SEARCHCATEGORY_Config();
    }

    /**
     * Create an instance of {@link Searchcategory_Alias_Config }
     * 
     */
    public Searchcategory_Alias_Config createSearchcategory_Alias_Config()
    {
        return new Searchcategory_Alias_Config();
    }

    /**
     * Create an instance of {@link REPMODEL_CATEGORIES_Config }
     * 
     */
    public REPMODEL_CATEGORIES_Config createREPMODEL_CATEGORIES_Config()
    {
        return new REPMODEL_CATEGORIES_Config();
    }

    /**
     * Create an instance of {@link REPMODEL_CATEGORY_Config }
     * 
     */
    public REPMODEL_CATEGORY_Config createREPMODEL_CATEGORY_Config()
    {
        return new REPMODEL_CATEGORY_Config();
    }

    /**
     * Create an instance of {@link Repmodel_Category_Alias_Config }
     * 
     */
    public Repmodel_Category_Alias_Config createRepmodel_Category_Alias_Config()
    {
        return new Repmodel_Category_Alias_Config();
    }

    /**
     * Create an instance of {@link BASEMAP_MODEL_CATEGORIES_Config }
     * 
     */
    public BASEMAP_MODEL_CATEGORIES_Config createBASEMAP_MODEL_CATEGORIES_Config()
    {
        return new BASEMAP_MODEL_CATEGORIES_Config();
    }

    /**
     * Create an instance of {@link BASEMAP_MODEL_CATEGORY_Config }
     * 
     */
    public BASEMAP_MODEL_CATEGORY_Config createBASEMAP_MODEL_CATEGORY_Config()
    {
        return new BASEMAP_MODEL_CATEGORY_Config();
    }

    /**
     * Create an instance of {@link Basemap_Model_Category_Alias_Config }
     * 
     */
    public Basemap_Model_Category_Alias_Config createBasemap_Model_Category_Alias_Config()
    {
        return new Basemap_Model_Category_Alias_Config();
    }

    /**
     * Create an instance of {@link LAYER_CATEGORIES_Config }
     * 
     */
    public LAYER_CATEGORIES_Config createLAYER_CATEGORIES_Config()
    {
        return new LAYER_CATEGORIES_Config();
    }

    /**
     * Create an instance of {@link LAYER_CATEGORY_Config }
     * 
     */
    public LAYER_CATEGORY_Config createLAYER_CATEGORY_Config()
    {
        return new LAYER_CATEGORY_Config();
    }

    /**
     * Create an instance of {@link Layer_Category_Alias_Config }
     * 
     */
    public Layer_Category_Alias_Config createLayer_Category_Alias_Config()
    {
        return new Layer_Category_Alias_Config();
    }

    /**
     * Create an instance of {@link PLOTCATEGORIES_Config }
     * 
     */
    public PLOTCATEGORIES_Config createPLOTCATEGORIES_Config()
    {
        return new PLOTCATEGORIES_Config();
    }

    /**
     * Create an instance of {@link PLOTCATEGORY_Config }
     * 
     */
    public PLOTCATEGORY_Config createPLOTCATEGORY_Config()
    {
        return new PLOTCATEGORY_Config();
    }

    /**
     * Create an instance of {@link Plotcategory_Alias_Config }
     * 
     */
    public Plotcategory_Alias_Config createPlotcategory_Alias_Config()
    {
        return new Plotcategory_Alias_Config();
    }

    /**
     * Create an instance of {@link FILTER_CATEGORIES_Config }
     * 
     */
    public FILTER_CATEGORIES_Config createFILTER_CATEGORIES_Config()
    {
        return new FILTER_CATEGORIES_Config();
    }

    /**
     * Create an instance of {@link FILTER_CATEGORY_Config }
     * 
     */
    public FILTER_CATEGORY_Config createFILTER_CATEGORY_Config()
    {
        return new FILTER_CATEGORY_Config();
    }

    /**
     * Create an instance of {@link Filter_Category_Alias_Config }
     * 
     */
    public Filter_Category_Alias_Config createFilter_Category_Alias_Config()
    {
        return new Filter_Category_Alias_Config();
    }

    /**
     * Create an instance of {@link PROJECTION_CATEGORIES_Config }
     * 
     */
    public PROJECTION_CATEGORIES_Config createPROJECTION_CATEGORIES_Config()
    {
        return new PROJECTION_CATEGORIES_Config();
    }

    /**
     * Create an instance of {@link PROJECTION_CATEGORY_Config }
     * 
     */
    public PROJECTION_CATEGORY_Config createPROJECTION_CATEGORY_Config()
    {
        return new PROJECTION_CATEGORY_Config();
    }

    /**
     * Create an instance of {@link Projection_Category_Alias_Config }
     * 
     */
    public Projection_Category_Alias_Config createProjection_Category_Alias_Config()
    {
        return new Projection_Category_Alias_Config();
    }

    /**
     * Create an instance of {@link SERVICE_CATEGORIES_Config }
     * 
     */
    public SERVICE_CATEGORIES_Config createSERVICE_CATEGORIES_Config()
    {
        return new SERVICE_CATEGORIES_Config();
    }

    /**
     * Create an instance of {@link SERVICE_CATEGORY_Config }
     * 
     */
    public SERVICE_CATEGORY_Config createSERVICE_CATEGORY_Config()
    {
        return new SERVICE_CATEGORY_Config();
    }

    /**
     * Create an instance of {@link Service_Category_Alias_Config }
     * 
     */
    public Service_Category_Alias_Config createService_Category_Alias_Config()
    {
        return new Service_Category_Alias_Config();
    }

    /**
     * Create an instance of {@link PDF_CREDENTIALS_Config }
     * 
     */
    public PDF_CREDENTIALS_Config createPDF_CREDENTIALS_Config()
    {
        return new PDF_CREDENTIALS_Config();
    }

    /**
     * Create an instance of {@link CUSTOM_Config }
     * 
     */
    public CUSTOM_Config createCUSTOM_Config()
    {
        return new CUSTOM_Config();
    }

    /**
     * Create an instance of {@link WEBGIS_Config }
     * 
     */
    public WEBGIS_Config createWEBGIS_Config()
    {
        return new WEBGIS_Config();
    }

    /**
     * Create an instance of {@link MAPELEMENTS_Config }
     * 
     */
    public MAPELEMENTS_Config createMAPELEMENTS_Config()
    {
        return new MAPELEMENTS_Config();
    }

    /**
     * Create an instance of {@link AGS_PORTAL_ITEM_COLLECTION_Config }
     * 
     */
    public AGS_PORTAL_ITEM_COLLECTION_Config createAGS_PORTAL_ITEM_COLLECTION_Config()
    {
        return new AGS_PORTAL_ITEM_COLLECTION_Config();
    }

    /**
     * Create an instance of {@link AGS_PORTAL_ITEM_Config }
     * 
     */
    public AGS_PORTAL_ITEM_Config createAGS_PORTAL_ITEM_Config()
    {
        return new AGS_PORTAL_ITEM_Config();
    }

    /**
     * Create an instance of {@link Ags_Portal_Item_Alias_Config }
     * 
     */
    public Ags_Portal_Item_Alias_Config createAgs_Portal_Item_Alias_Config()
    {
        return new Ags_Portal_Item_Alias_Config();
    }

    /**
     * Create an instance of {@link MAPCOLLECTION_Config }
     * 
     */
    public MAPCOLLECTION_Config createMAPCOLLECTION_Config()
    {
        return new MAPCOLLECTION_Config();
    }

    /**
     * Create an instance of {@link AGS_ONPREMISE_SERVICE_Config }
     * 
     */
    public AGS_ONPREMISE_SERVICE_Config createAGS_ONPREMISE_SERVICE_Config()
    {
        return new AGS_ONPREMISE_SERVICE_Config();
    }

    /**
     * Create an instance of {@link AGS_HOSTED_SERVICE_Config }
     * 
     */
    public AGS_HOSTED_SERVICE_Config createAGS_HOSTED_SERVICE_Config()
    {
        return new AGS_HOSTED_SERVICE_Config();
    }

    /**
     * Create an instance of {@link OGC_MAPSERVICE_Config }
     * 
     */
    public OGC_MAPSERVICE_Config createOGC_MAPSERVICE_Config()
    {
        return new OGC_MAPSERVICE_Config();
    }

    /**
     * Create an instance of {@link OGC_MAPSERVICE_WMTS_Config }
     * 
     */
    public OGC_MAPSERVICE_WMTS_Config createOGC_MAPSERVICE_WMTS_Config()
    {
        return new OGC_MAPSERVICE_WMTS_Config();
    }

    /**
     * Create an instance of {@link AGS_ONPREMISE_IMAGE_SERVICE_Config }
     * 
     */
    public AGS_ONPREMISE_IMAGE_SERVICE_Config createAGS_ONPREMISE_IMAGE_SERVICE_Config()
    {
        return new AGS_ONPREMISE_IMAGE_SERVICE_Config();
    }

    /**
     * Create an instance of {@link AGS_FEATURE_SERVICE_Config }
     * 
     */
    public AGS_FEATURE_SERVICE_Config createAGS_FEATURE_SERVICE_Config()
    {
        return new AGS_FEATURE_SERVICE_Config();
    }

    /**
     * Create an instance of {@link AGS_VECTOR_TILE_SERVICE_Config }
     * 
     */
    public AGS_VECTOR_TILE_SERVICE_Config createAGS_VECTOR_TILE_SERVICE_Config()
    {
        return new AGS_VECTOR_TILE_SERVICE_Config();
    }

    /**
     * Create an instance of {@link TIME_AWARENESS_Config }
     * 
     */
    public TIME_AWARENESS_Config createTIME_AWARENESS_Config()
    {
        return new TIME_AWARENESS_Config();
    }

    /**
     * Create an instance of {@link TIME_AWARE_SERVICE_Config }
     * 
     */
    public TIME_AWARE_SERVICE_Config createTIME_AWARE_SERVICE_Config()
    {
        return new TIME_AWARE_SERVICE_Config();
    }

    /**
     * Create an instance of {@link TIME_AWARE_LAYER_Config }
     * 
     */
    public TIME_AWARE_LAYER_Config createTIME_AWARE_LAYER_Config()
    {
        return new TIME_AWARE_LAYER_Config();
    }

    /**
     * Create an instance of {@link TIME_AWARE_TABLE_ARCGIS_MAPSERVICE_Config }
     * 
     */
    public TIME_AWARE_TABLE_ARCGIS_MAPSERVICE_Config createTIME_AWARE_TABLE_ARCGIS_MAPSERVICE_Config()
    {
        return new TIME_AWARE_TABLE_ARCGIS_MAPSERVICE_Config();
    }

    /**
     * Create an instance of {@link TIME_AWARE_TABLE_ARCGIS_FEATURESERVICE_Config }
     * 
     */
    public TIME_AWARE_TABLE_ARCGIS_FEATURESERVICE_Config createTIME_AWARE_TABLE_ARCGIS_FEATURESERVICE_Config()
    {
        return new TIME_AWARE_TABLE_ARCGIS_FEATURESERVICE_Config();
    }

    /**
     * Create an instance of {@link TIME_SLIDER_PROFILE_Config }
     * 
     */
    public TIME_SLIDER_PROFILE_Config createTIME_SLIDER_PROFILE_Config()
    {
        return new TIME_SLIDER_PROFILE_Config();
    }

    /**
     * Create an instance of {@link RANGE_SLIDERS_Config }
     * 
     */
    public RANGE_SLIDERS_Config createRANGE_SLIDERS_Config()
    {
        return new RANGE_SLIDERS_Config();
    }

    /**
     * Create an instance of {@link RANGE_SLIDER_Config }
     * 
     */
    public RANGE_SLIDER_Config createRANGE_SLIDER_Config()
    {
        return new RANGE_SLIDER_Config();
    }

    /**
     * Create an instance of {@link RANGE_SLIDER_LAYERS_AND_TABLES_Config }
     * 
     */
    public RANGE_SLIDER_LAYERS_AND_TABLES_Config createRANGE_SLIDER_LAYERS_AND_TABLES_Config()
    {
        return new RANGE_SLIDER_LAYERS_AND_TABLES_Config();
    }

    /**
     * Create an instance of {@link RANGE_SLIDER_LAYER_Config }
     * 
     */
    public RANGE_SLIDER_LAYER_Config createRANGE_SLIDER_LAYER_Config()
    {
        return new RANGE_SLIDER_LAYER_Config();
    }

    /**
     * Create an instance of {@link RANGE_SLIDER_VALUE_RANGE_Config }
     * 
     */
    public RANGE_SLIDER_VALUE_RANGE_Config createRANGE_SLIDER_VALUE_RANGE_Config()
    {
        return new RANGE_SLIDER_VALUE_RANGE_Config();
    }

    /**
     * Create an instance of {@link VALUE_RANGE_UNIQUE_Config }
     * 
     */
    public VALUE_RANGE_UNIQUE_Config createVALUE_RANGE_UNIQUE_Config()
    {
        return new VALUE_RANGE_UNIQUE_Config();
    }

    /**
     * Create an instance of {@link VALUE_RANGE_FIXED_Config }
     * 
     */
    public VALUE_RANGE_FIXED_Config createVALUE_RANGE_FIXED_Config()
    {
        return new VALUE_RANGE_FIXED_Config();
    }

    /**
     * Create an instance of {@link VALUE_RANGE_DATE_Config }
     * 
     */
    public VALUE_RANGE_DATE_Config createVALUE_RANGE_DATE_Config()
    {
        return new VALUE_RANGE_DATE_Config();
    }

    /**
     * Create an instance of {@link VALUE_RANGE_NUMERIC_Config }
     * 
     */
    public VALUE_RANGE_NUMERIC_Config createVALUE_RANGE_NUMERIC_Config()
    {
        return new VALUE_RANGE_NUMERIC_Config();
    }

    /**
     * Create an instance of {@link RANGE_SLIDER_WMTS_Config }
     * 
     */
    public RANGE_SLIDER_WMTS_Config createRANGE_SLIDER_WMTS_Config()
    {
        return new RANGE_SLIDER_WMTS_Config();
    }

    /**
     * Create an instance of {@link RANGE_SLIDER_WMTS_SERVICES_Config }
     * 
     */
    public RANGE_SLIDER_WMTS_SERVICES_Config createRANGE_SLIDER_WMTS_SERVICES_Config()
    {
        return new RANGE_SLIDER_WMTS_SERVICES_Config();
    }

    /**
     * Create an instance of {@link RANGE_SLIDER_WMTS_SERVICE_Config }
     * 
     */
    public RANGE_SLIDER_WMTS_SERVICE_Config createRANGE_SLIDER_WMTS_SERVICE_Config()
    {
        return new RANGE_SLIDER_WMTS_SERVICE_Config();
    }

    /**
     * Create an instance of {@link RANGE_SLIDER_WMTS_VALUE_RANGE_Config }
     * 
     */
    public RANGE_SLIDER_WMTS_VALUE_RANGE_Config createRANGE_SLIDER_WMTS_VALUE_RANGE_Config()
    {
        return new RANGE_SLIDER_WMTS_VALUE_RANGE_Config();
    }

    /**
     * Create an instance of {@link AGS_REST_GEOMETRYSERVICE_Config }
     * 
     */
    public AGS_REST_GEOMETRYSERVICE_Config createAGS_REST_GEOMETRYSERVICE_Config()
    {
        return new AGS_REST_GEOMETRYSERVICE_Config();
    }

    /**
     * Create an instance of {@link OVERVIEW_Config }
     * 
     */
    public OVERVIEW_Config createOVERVIEW_Config()
    {
        return new OVERVIEW_Config();
    }

    /**
     * Create an instance of {@link LEGEND_Config }
     * 
     */
    public LEGEND_Config createLEGEND_Config()
    {
        return new LEGEND_Config();
    }

    /**
     * Create an instance of {@link Legend_Image_Config }
     * 
     */
    public Legend_Image_Config createLegend_Image_Config()
    {
        return new Legend_Image_Config();
    }

    /**
     * Create an instance of {@link LEGEND_DYNAMIC_Config }
     * 
     */
    public LEGEND_DYNAMIC_Config createLEGEND_DYNAMIC_Config()
    {
        return new LEGEND_DYNAMIC_Config();
    }

    /**
     * Create an instance of {@link WMTS_WMS_SERVICE_REFERENCE_FOR_DYNAMIC_LEGEND_Config }
     * 
     */
    public WMTS_WMS_SERVICE_REFERENCE_FOR_DYNAMIC_LEGEND_Config createWMTS_WMS_SERVICE_REFERENCE_FOR_DYNAMIC_LEGEND_Config()
    {
        return new WMTS_WMS_SERVICE_REFERENCE_FOR_DYNAMIC_LEGEND_Config();
    }

    /**
     * Create an instance of {@link LEGEND_DYNAMIC_LAYER_Config }
     * 
     */
    public LEGEND_DYNAMIC_LAYER_Config createLEGEND_DYNAMIC_LAYER_Config()
    {
        return new LEGEND_DYNAMIC_LAYER_Config();
    }

    /**
     * Create an instance of {@link LEGEND_DYNAMIC_SETTINGS_Config }
     * 
     */
    public LEGEND_DYNAMIC_SETTINGS_Config createLEGEND_DYNAMIC_SETTINGS_Config()
    {
        return new LEGEND_DYNAMIC_SETTINGS_Config();
    }

    /**
     * Create an instance of {@link NORTHARROW_Config }
     * 
     */
    public NORTHARROW_Config createNORTHARROW_Config()
    {
        return new NORTHARROW_Config();
    }

    /**
     * Create an instance of {@link SCALEBAR_Config }
     * 
     */
    public SCALEBAR_Config createSCALEBAR_Config()
    {
        return new SCALEBAR_Config();
    }

    /**
     * Create an instance of {@link COPYRIGHT_Config }
     * 
     */
    public COPYRIGHT_Config createCOPYRIGHT_Config()
    {
        return new COPYRIGHT_Config();
    }

    /**
     * Create an instance of {@link PROJECTCONFIG_Config }
     * 
     */
    public PROJECTCONFIG_Config createPROJECTCONFIG_Config()
    {
        return new PROJECTCONFIG_Config();
    }

    /**
     * Create an instance of {@link DEFAULTS_WEBGIS_Config }
     * 
     */
    public DEFAULTS_WEBGIS_Config createDEFAULTS_WEBGIS_Config()
    {
        return new DEFAULTS_WEBGIS_Config();

    }

    /**
     * Create an instance of {@link DISPLAY_Config }
     * 
     */
    public DISPLAY_Config createDISPLAY_Config()
    {
        return new DISPLAY_Config();
    }

    /**
     * Create an instance of {@link ROTATION_Config }
     * 
     */
    public ROTATION_Config createROTATION_Config()
    {
        return new ROTATION_Config();
    }

    /**
     * Create an instance of {@link GEO_BOOKMARKS_Config }
     * 
     */
    public GEO_BOOKMARKS_Config createGEO_BOOKMARKS_Config()
    {
        return new GEO_BOOKMARKS_Config();
    }

    /**
     * Create an instance of {@link GEO_BOOKMARK_Config }
     * 
     */
    public GEO_BOOKMARK_Config createGEO_BOOKMARK_Config()
    {
        return new GEO_BOOKMARK_Config();
    }

    /**
     * Create an instance of {@link METADATA_DISPLAY_Config }
     * 
     */
    public METADATA_DISPLAY_Config createMETADATA_DISPLAY_Config()
    {
        return new METADATA_DISPLAY_Config();
    }

    /**
     * Create an instance of {@link DYNAMICSELECTION_Config }
     * 
     */
    public DYNAMICSELECTION_Config createDYNAMICSELECTION_Config()
    {
        return new DYNAMICSELECTION_Config();
    }

    /**
     * Create an instance of {@link EXTERNAL_MODULE_Config }
     * 
     */
    public EXTERNAL_MODULE_Config createEXTERNAL_MODULE_Config()
    {
        return new EXTERNAL_MODULE_Config();
    }

    /**
     * Create an instance of {@link QUICKTOOLS_Config }
     * 
     */
    public QUICKTOOLS_Config createQUICKTOOLS_Config()
    {
        return new QUICKTOOLS_Config();
    }

    /**
     * Create an instance of {@link QUICKTOOL_Config }
     * 
     */
    public QUICKTOOL_Config createQUICKTOOL_Config()
    {
        return new QUICKTOOL_Config();
    }

    /**
     * Create an instance of {@link Quicktool_Alias_Config }
     * 
     */
    public Quicktool_Alias_Config createQuicktool_Alias_Config()
    {
        return new Quicktool_Alias_Config();
    }

    /**
     * Create an instance of {@link POLLING_Config }
     * 
     */
    public POLLING_Config createPOLLING_Config()
    {
        return new POLLING_Config();
    }

    /**
     * Create an instance of {@link TIMESTAMP_Config }
     * 
     */
    public TIMESTAMP_Config createTIMESTAMP_Config()
    {
        return new TIMESTAMP_Config();
    }

    /**
     * Create an instance of {@link MOBILE_Config }
     * 
     */
    public MOBILE_Config createMOBILE_Config()
    {
        return new MOBILE_Config();
    }

    /**
     * Create an instance of {@link MAPWIDGET_Config }
     * 
     */
    public MAPWIDGET_Config createMAPWIDGET_Config()
    {
        return new MAPWIDGET_Config();
    }

    /**
     * Create an instance of {@link PROJECTIONLIST_Config }
     * 
     */
    public PROJECTIONLIST_Config createPROJECTIONLIST_Config()
    {
        return new PROJECTIONLIST_Config();
    }

    /**
     * Create an instance of {@link MAPWIDGET_WEB_INTEGRATION_CUSTOMTOOLS_Config }
     * 
     */
    public MAPWIDGET_WEB_INTEGRATION_CUSTOMTOOLS_Config createMAPWIDGET_WEB_INTEGRATION_CUSTOMTOOLS_Config()
    {
        return new MAPWIDGET_WEB_INTEGRATION_CUSTOMTOOLS_Config();
    }

    /**
     * Create an instance of {@link MAPWIDGET_WEB_INTEGRATION_CUSTOMTOOL_Config }
     * 
     */
    public MAPWIDGET_WEB_INTEGRATION_CUSTOMTOOL_Config createMAPWIDGET_WEB_INTEGRATION_CUSTOMTOOL_Config()
    {
        return new MAPWIDGET_WEB_INTEGRATION_CUSTOMTOOL_Config();
    }

    /**
     * Create an instance of {@link MAPWIDGET_CUSTOMTOOL_SIMPLE_Config }
     * 
     */
    public MAPWIDGET_CUSTOMTOOL_SIMPLE_Config createMAPWIDGET_CUSTOMTOOL_SIMPLE_Config()
    {
        return new MAPWIDGET_CUSTOMTOOL_SIMPLE_Config();
    }

    /**
     * Create an instance of {@link RSS_Config }
     * 
     */
    public RSS_Config createRSS_Config()
    {
        return new RSS_Config();
    }

    /**
     * Create an instance of {@link UNITS_Config }
     * 
     */
    public UNITS_Config createUNITS_Config()
    {
        return new UNITS_Config();
    }

    /**
     * Create an instance of {@link LENGTH_UNITS_Config }
     * 
     */
    public LENGTH_UNITS_Config createLENGTH_UNITS_Config()
    {
        return new LENGTH_UNITS_Config();
    }

    /**
     * Create an instance of {@link LENGTH_UNIT_Config }
     * 
     */
    public LENGTH_UNIT_Config createLENGTH_UNIT_Config()
    {
        return new LENGTH_UNIT_Config();
    }

    /**
     * Create an instance of {@link AREA_UNITS_Config }
     * 
     */
    public AREA_UNITS_Config createAREA_UNITS_Config()
    {
        return new AREA_UNITS_Config();
    }

    /**
     * Create an instance of {@link AREA_UNIT_Config }
     * 
     */
    public AREA_UNIT_Config createAREA_UNIT_Config()
    {
        return new AREA_UNIT_Config();
    }

    /**
     * Create an instance of {@link ANGLE_UNITS_Config }
     * 
     */
    public ANGLE_UNITS_Config createANGLE_UNITS_Config()
    {
        return new ANGLE_UNITS_Config();
    }

    /**
     * Create an instance of {@link ANGLE_UNIT_Config }
     * 
     */
    public ANGLE_UNIT_Config createANGLE_UNIT_Config()
    {
        return new ANGLE_UNIT_Config();
    }

    /**
     * Create an instance of {@link MEASUREMENT_TYPE_Config }
     * 
     */
    public MEASUREMENT_TYPE_Config createMEASUREMENT_TYPE_Config()
    {
        return new MEASUREMENT_TYPE_Config();
    }

    /**
     * Create an instance of {@link RIBBONS_Config }
     * 
     */
    public RIBBONS_Config createRIBBONS_Config()
    {
        return new RIBBONS_Config();
    }

    /**
     * Create an instance of {@link RIBBON_MAIN_Config }
     * 
     */
    public RIBBON_MAIN_Config createRIBBON_MAIN_Config()
    {
        return new RIBBON_MAIN_Config();
    }

    /**
     * Create an instance of {@link RIBBON_SECTION_Config }
     * 
     */
    public RIBBON_SECTION_Config createRIBBON_SECTION_Config()
    {
        return new RIBBON_SECTION_Config();
    }

    /**
     * Create an instance of {@link RIBBON_TOOL_Config }
     * 
     */
    public RIBBON_TOOL_Config createRIBBON_TOOL_Config()
    {
        return new RIBBON_TOOL_Config();
    }

    /**
     * Create an instance of {@link Ribbon_Tool_Alias_Config }
     * 
     */
    public Ribbon_Tool_Alias_Config createRibbon_Tool_Alias_Config()
    {
        return new Ribbon_Tool_Alias_Config();
    }

    /**
     * Create an instance of {@link Ribbon_Section_Alias_Config }
     * 
     */
    public Ribbon_Section_Alias_Config createRibbon_Section_Alias_Config()
    {
        return new Ribbon_Section_Alias_Config();
    }

    /**
     * Create an instance of {@link Ribbon_Main_Alias_Config }
     * 
     */
    public Ribbon_Main_Alias_Config createRibbon_Main_Alias_Config()
    {
        return new Ribbon_Main_Alias_Config();
    }

    /**
     * Create an instance of {@link TOOLBAR_Config }
     * 
     */
    public TOOLBAR_Config createTOOLBAR_Config()
    {
        return new TOOLBAR_Config();
    }

    /**
     * Create an instance of {@link TOOL_BUTTON_Config }
     * 
     */
    public TOOL_BUTTON_Config createTOOL_BUTTON_Config()
    {
        return new TOOL_BUTTON_Config();
    }

    /**
     * Create an instance of {@link TOOLS_Config }
     * 
     */
    public TOOLS_Config createTOOLS_Config()
    {
        return new TOOLS_Config();
    }

    /**
     * Create an instance of {@link Tool_Base_Basic }
     * 
     */
    public Tool_Base_Basic createTool_Base_Basic()
    {
        return new Tool_Base_Basic();
    }

    /**
     * Create an instance of {@link TOOL_ZOOMLAST_Config }
     * 
     */
    public TOOL_ZOOMLAST_Config createTOOL_ZOOMLAST_Config()
    {
        return new TOOL_ZOOMLAST_Config();
    }

    /**
     * Create an instance of {@link Tool_Base }
     * 
     */
    public Tool_Base createTool_Base()
    {
        return new Tool_Base();
    }

    /**
     * Create an instance of {@link TOOL_MAGNIFY_Config }
     * 
     */
    public TOOL_MAGNIFY_Config createTOOL_MAGNIFY_Config()
    {
        return new TOOL_MAGNIFY_Config();
    }

    /**
     * Create an instance of {@link Tool_Base_Standard }
     * 
     */
    public Tool_Base_Standard createTool_Base_Standard()
    {
        return new Tool_Base_Standard();
    }

    /**
     * Create an instance of {@link SCALEFACTORS_Config }
     * 
     */
    public SCALEFACTORS_Config createSCALEFACTORS_Config()
    {
        return new SCALEFACTORS_Config();
    }

    /**
     * Create an instance of {@link SCALEFACTOR_Config }
     * 
     */
    public SCALEFACTOR_Config createSCALEFACTOR_Config()
    {
        return new SCALEFACTOR_Config();
    }

    /**
     * Create an instance of {@link Tool_Web_Integration_Customtool_ }
     * 
     */
    public Tool_Web_Integration_Customtool_ createTool_Web_Integration_Customtool_()
    {
        return new Tool_Web_Integration_Customtool_();
    }

    /**
     * Create an instance of {@link TOOLGROUP_NAVIGATION_Config }
     * 
     */
    public TOOLGROUP_NAVIGATION_Config createTOOLGROUP_NAVIGATION_Config()
    {
        return new TOOLGROUP_NAVIGATION_Config();
    }

    /**
     * Create an instance of {@link TOOL_SELECT_RECTANGLE_Config }
     * 
     */
    public TOOL_SELECT_RECTANGLE_Config createTOOL_SELECT_RECTANGLE_Config()
    {
        return new TOOL_SELECT_RECTANGLE_Config();
    }

    /**
     * Create an instance of {@link TOOL_SELECT_LINE_Config }
     * 
     */
    public TOOL_SELECT_LINE_Config createTOOL_SELECT_LINE_Config()
    {
        return new TOOL_SELECT_LINE_Config();
    }

    /**
     * Create an instance of {@link BUFFER_SELECT_LINE_Config }
     * 
     */
    public BUFFER_SELECT_LINE_Config createBUFFER_SELECT_LINE_Config()
    {
        return new BUFFER_SELECT_LINE_Config();
    }

    /**
     * Create an instance of {@link POLYGONSYMBOL_BUFFER_Config }
     * 
     */
    public POLYGONSYMBOL_BUFFER_Config createPOLYGONSYMBOL_BUFFER_Config()
    {
        return new POLYGONSYMBOL_BUFFER_Config();
    }

    /**
     * Create an instance of {@link TOOL_SELECT_POLYGON_Config }
     * 
     */
    public TOOL_SELECT_POLYGON_Config createTOOL_SELECT_POLYGON_Config()
    {
        return new TOOL_SELECT_POLYGON_Config();
    }

    /**
     * Create an instance of {@link TOOL_SELECT_PERIPHERY_Config }
     * 
     */
    public TOOL_SELECT_PERIPHERY_Config createTOOL_SELECT_PERIPHERY_Config()
    {
        return new TOOL_SELECT_PERIPHERY_Config();
    }

    /**
     * Create an instance of {@link TOOLGROUP_SELECT_Config }
     * 
     */
    public TOOLGROUP_SELECT_Config createTOOLGROUP_SELECT_Config()
    {
        return new TOOLGROUP_SELECT_Config();
    }

    /**
     * Create an instance of {@link TOOL_IDENTIFY_LAYER_Config }
     * 
     */
    public TOOL_IDENTIFY_LAYER_Config createTOOL_IDENTIFY_LAYER_Config()
    {
        return new TOOL_IDENTIFY_LAYER_Config();
    }

    /**
     * Create an instance of {@link TOOL_RASTERINFO_Config }
     * 
     */
    public TOOL_RASTERINFO_Config createTOOL_RASTERINFO_Config()
    {
        return new TOOL_RASTERINFO_Config();
    }

    /**
     * Create an instance of {@link RASTERINFO_LAYER_Config }
     * 
     */
    public RASTERINFO_LAYER_Config createRASTERINFO_LAYER_Config()
    {
        return new RASTERINFO_LAYER_Config();
    }

    /**
     * Create an instance of {@link TOOLGROUP_IDENTIFY_Config }
     * 
     */
    public TOOLGROUP_IDENTIFY_Config createTOOLGROUP_IDENTIFY_Config()
    {
        return new TOOLGROUP_IDENTIFY_Config();
    }

    /**
     * Create an instance of {@link TOOL_MEASURE_POINT_Config }
     * 
     */
    public TOOL_MEASURE_POINT_Config createTOOL_MEASURE_POINT_Config()
    {
        return new TOOL_MEASURE_POINT_Config();
    }

    /**
     * Create an instance of {@link TOOL_MEASURE_LINE_Config }
     * 
     */
    public TOOL_MEASURE_LINE_Config createTOOL_MEASURE_LINE_Config()
    {
        return new TOOL_MEASURE_LINE_Config();
    }

    /**
     * Create an instance of {@link TOOL_MEASURE_AREA_Config }
     * 
     */
    public TOOL_MEASURE_AREA_Config createTOOL_MEASURE_AREA_Config()
    {
        return new TOOL_MEASURE_AREA_Config();
    }

    /**
     * Create an instance of {@link TOOL_MEASURE_PERPENDICULAR_Config }
     * 
     */
    public TOOL_MEASURE_PERPENDICULAR_Config createTOOL_MEASURE_PERPENDICULAR_Config()
    {
        return new TOOL_MEASURE_PERPENDICULAR_Config();
    }

    /**
     * Create an instance of {@link TOOL_MEASURE_ARCLENGTH_Config }
     * 
     */
    public TOOL_MEASURE_ARCLENGTH_Config createTOOL_MEASURE_ARCLENGTH_Config()
    {
        return new TOOL_MEASURE_ARCLENGTH_Config();
    }

    /**
     * Create an instance of {@link TOOL_MEASURE_CONCENTRIC_Config }
     * 
     */
    public TOOL_MEASURE_CONCENTRIC_Config createTOOL_MEASURE_CONCENTRIC_Config()
    {
        return new TOOL_MEASURE_CONCENTRIC_Config();
    }

    /**
     * Create an instance of {@link TOOL_MARKUP_Config }
     * 
     */
    public TOOL_MARKUP_Config createTOOL_MARKUP_Config()
    {
        return new TOOL_MARKUP_Config();
    }

    /**
     * Create an instance of {@link MARKUP_STYLE_Config }
     * 
     */
    public MARKUP_STYLE_Config createMARKUP_STYLE_Config()
    {
        return new MARKUP_STYLE_Config();
    }

    /**
     * Create an instance of {@link TOOL_MEETINGPOINT_Config }
     * 
     */
    public TOOL_MEETINGPOINT_Config createTOOL_MEETINGPOINT_Config()
    {
        return new TOOL_MEETINGPOINT_Config();
    }

    /**
     * Create an instance of {@link MEETINGPTSYM_Config }
     * 
     */
    public MEETINGPTSYM_Config createMEETINGPTSYM_Config()
    {
        return new MEETINGPTSYM_Config();
    }

    /**
     * Create an instance of {@link TOOL_LABEL_Config }
     * 
     */
    public TOOL_LABEL_Config createTOOL_LABEL_Config()
    {
        return new TOOL_LABEL_Config();
    }

    /**
     * Create an instance of {@link LABEL_STYLE_Config }
     * 
     */
    public LABEL_STYLE_Config createLABEL_STYLE_Config()
    {
        return new LABEL_STYLE_Config();
    }

    /**
     * Create an instance of {@link TOOL_MULTIFEATURE_LABEL_Config }
     * 
     */
    public TOOL_MULTIFEATURE_LABEL_Config createTOOL_MULTIFEATURE_LABEL_Config()
    {
        return new TOOL_MULTIFEATURE_LABEL_Config();
    }

    /**
     * Create an instance of {@link TOOLGROUP_MEASURE_Config }
     * 
     */
    public TOOLGROUP_MEASURE_Config createTOOLGROUP_MEASURE_Config()
    {
        return new TOOLGROUP_MEASURE_Config();
    }

    /**
     * Create an instance of {@link TOOL_PRINT_Config }
     * 
     */
    public TOOL_PRINT_Config createTOOL_PRINT_Config()
    {
        return new TOOL_PRINT_Config();
    }

    /**
     * Create an instance of {@link PRINT_Config }
     * 
     */
    public PRINT_Config createPRINT_Config()
    {
        return new PRINT_Config();
    }

    /**
     * Create an instance of {@link PRINT_TITLE_Config }
     * 
     */
    public PRINT_TITLE_Config createPRINT_TITLE_Config()
    {
        return new PRINT_TITLE_Config();
    }

    /**
     * Create an instance of {@link Print_Textelement }
     * 
     */
    public Print_Textelement createPrint_Textelement()
    {
        return new Print_Textelement();
    }

    /**
     * Create an instance of {@link Textelement_Caption_Config }
     * 
     */
    public Textelement_Caption_Config createTextelement_Caption_Config()
    {
        return new Textelement_Caption_Config();
    }

    /**
     * Create an instance of {@link Textelement_Field_Config }
     * 
     */
    public Textelement_Field_Config createTextelement_Field_Config()
    {
        return new Textelement_Field_Config();
    }

    /**
     * Create an instance of {@link PRINT_CREATOR_Config }
     * 
     */
    public PRINT_CREATOR_Config createPRINT_CREATOR_Config()
    {
        return new PRINT_CREATOR_Config();
    }

    /**
     * Create an instance of {@link PRINT_ORGNAME_Config }
     * 
     */
    public PRINT_ORGNAME_Config createPRINT_ORGNAME_Config()
    {
        return new PRINT_ORGNAME_Config();
    }

    /**
     * Create an instance of {@link PRINT_ORGADR_Config }
     * 
     */
    public PRINT_ORGADR_Config createPRINT_ORGADR_Config()
    {
        return new PRINT_ORGADR_Config();
    }

    /**
     * Create an instance of {@link PRINT_COMPANY_LOGO_Config }
     * 
     */
    public PRINT_COMPANY_LOGO_Config createPRINT_COMPANY_LOGO_Config()
    {
        return new PRINT_COMPANY_LOGO_Config();
    }

    /**
     * Create an instance of {@link Print_Textelement_Field }
     * 
     */
    public Print_Textelement_Field createPrint_Textelement_Field()
    {
        return new Print_Textelement_Field();
    }

    /**
     * Create an instance of {@link PRINT_COMMUNITY_LOGO_Config }
     * 
     */
    public PRINT_COMMUNITY_LOGO_Config createPRINT_COMMUNITY_LOGO_Config()
    {
        return new PRINT_COMMUNITY_LOGO_Config();
    }

    /**
     * Create an instance of {@link PRINT_OUTPUTNAME_Config }
     * 
     */
    public PRINT_OUTPUTNAME_Config createPRINT_OUTPUTNAME_Config()
    {
        return new PRINT_OUTPUTNAME_Config();
    }

    /**
     * Create an instance of {@link PRINT_DISCLAIMER_Config }
     * 
     */
    public PRINT_DISCLAIMER_Config createPRINT_DISCLAIMER_Config()
    {
        return new PRINT_DISCLAIMER_Config();
    }

    /**
     * Create an instance of {@link PRINT_USER_FIRSTNAME_Config }
     * 
     */
    public PRINT_USER_FIRSTNAME_Config createPRINT_USER_FIRSTNAME_Config()
    {
        return new PRINT_USER_FIRSTNAME_Config();
    }

    /**
     * Create an instance of {@link PRINT_USER_LASTNAME_Config }
     * 
     */
    public PRINT_USER_LASTNAME_Config createPRINT_USER_LASTNAME_Config()
    {
        return new PRINT_USER_LASTNAME_Config();
    }

    /**
     * Create an instance of {@link PRINT_USER_EMAIL_Config }
     * 
     */
    public PRINT_USER_EMAIL_Config createPRINT_USER_EMAIL_Config()
    {
        return new PRINT_USER_EMAIL_Config();
    }

    /**
     * Create an instance of {@link PRINT_USER_PHONE_Config }
     * 
     */
    public PRINT_USER_PHONE_Config createPRINT_USER_PHONE_Config()
    {
        return new PRINT_USER_PHONE_Config();
    }

    /**
     * Create an instance of {@link PRINT_USER_MOBILEPHONE_Config }
     * 
     */
    public PRINT_USER_MOBILEPHONE_Config createPRINT_USER_MOBILEPHONE_Config()
    {
        return new PRINT_USER_MOBILEPHONE_Config();
    }

    /**
     * Create an instance of {@link PRINT_USER_FAX_Config }
     * 
     */
    public PRINT_USER_FAX_Config createPRINT_USER_FAX_Config()
    {
        return new PRINT_USER_FAX_Config();
    }

    /**
     * Create an instance of {@link PRINT_GROUP_COMPANY_Config }
     * 
     */
    public PRINT_GROUP_COMPANY_Config createPRINT_GROUP_COMPANY_Config()
    {
        return new PRINT_GROUP_COMPANY_Config();
    }

    /**
     * Create an instance of {@link PRINT_GROUP_DIVISION_Config }
     * 
     */
    public PRINT_GROUP_DIVISION_Config createPRINT_GROUP_DIVISION_Config()
    {
        return new PRINT_GROUP_DIVISION_Config();
    }

    /**
     * Create an instance of {@link PRINT_GROUP_DEPARTMENT_Config }
     * 
     */
    public PRINT_GROUP_DEPARTMENT_Config createPRINT_GROUP_DEPARTMENT_Config()
    {
        return new PRINT_GROUP_DEPARTMENT_Config();
    }

    /**
     * Create an instance of {@link PRINT_GROUP_ADDRESS_Config }
     * 
     */
    public PRINT_GROUP_ADDRESS_Config createPRINT_GROUP_ADDRESS_Config()
    {
        return new PRINT_GROUP_ADDRESS_Config();
    }

    /**
     * Create an instance of {@link PRINT_GROUP_POSTAL_CODE_Config }
     * 
     */
    public PRINT_GROUP_POSTAL_CODE_Config createPRINT_GROUP_POSTAL_CODE_Config()
    {
        return new PRINT_GROUP_POSTAL_CODE_Config();
    }

    /**
     * Create an instance of {@link PRINT_GROUP_CITY_Config }
     * 
     */
    public PRINT_GROUP_CITY_Config createPRINT_GROUP_CITY_Config()
    {
        return new PRINT_GROUP_CITY_Config();
    }

    /**
     * Create an instance of {@link PRINT_GROUP_COUNTRY_Config }
     * 
     */
    public PRINT_GROUP_COUNTRY_Config createPRINT_GROUP_COUNTRY_Config()
    {
        return new PRINT_GROUP_COUNTRY_Config();
    }

    /**
     * Create an instance of {@link PRINT_GENERIC_ELEMENTS_Config }
     * 
     */
    public PRINT_GENERIC_ELEMENTS_Config createPRINT_GENERIC_ELEMENTS_Config()
    {
        return new PRINT_GENERIC_ELEMENTS_Config();
    }

    /**
     * Create an instance of {@link PRINT_GENERIC_ELEMENT_Config }
     * 
     */
    public PRINT_GENERIC_ELEMENT_Config createPRINT_GENERIC_ELEMENT_Config()
    {
        return new PRINT_GENERIC_ELEMENT_Config();
    }

    /**
     * Create an instance of {@link PRINT_DYNAMIC_LEGEND_Config }
     * 
     */
    public PRINT_DYNAMIC_LEGEND_Config createPRINT_DYNAMIC_LEGEND_Config()
    {
        return new PRINT_DYNAMIC_LEGEND_Config();
    }

    /**
     * Create an instance of {@link PRINT_STATIC_CONTENT_Config }
     * 
     */
    public PRINT_STATIC_CONTENT_Config createPRINT_STATIC_CONTENT_Config()
    {
        return new PRINT_STATIC_CONTENT_Config();
    }

    /**
     * Create an instance of {@link Static_Content_Config }
     * 
     */
    public Static_Content_Config createStatic_Content_Config()
    {
        return new Static_Content_Config();
    }

    /**
     * Create an instance of {@link PRINT_SERIES_Config }
     * 
     */
    public PRINT_SERIES_Config createPRINT_SERIES_Config()
    {
        return new PRINT_SERIES_Config();
    }

    /**
     * Create an instance of {@link PRINT_INDEX_Config }
     * 
     */
    public PRINT_INDEX_Config createPRINT_INDEX_Config()
    {
        return new PRINT_INDEX_Config();
    }

    /**
     * Create an instance of {@link PRINT_OUTPUTFORMATS_Config }
     * 
     */
    public PRINT_OUTPUTFORMATS_Config createPRINT_OUTPUTFORMATS_Config()
    {
        return new PRINT_OUTPUTFORMATS_Config();
    }

    /**
     * Create an instance of {@link PRINT_OUTPUTFORMAT_Config }
     * 
     */
    public PRINT_OUTPUTFORMAT_Config createPRINT_OUTPUTFORMAT_Config()
    {
        return new PRINT_OUTPUTFORMAT_Config();
    }

    /**
     * Create an instance of {@link AGS_ONPREMISE_PRINT_SERVICE_Config }
     * 
     */
    public AGS_ONPREMISE_PRINT_SERVICE_Config createAGS_ONPREMISE_PRINT_SERVICE_Config()
    {
        return new AGS_ONPREMISE_PRINT_SERVICE_Config();
    }

    /**
     * Create an instance of {@link TOOL_EPAPER_Config }
     * 
     */
    public TOOL_EPAPER_Config createTOOL_EPAPER_Config()
    {
        return new TOOL_EPAPER_Config();
    }

    /**
     * Create an instance of {@link Tool_Base_Epaper }
     * 
     */
    public Tool_Base_Epaper createTool_Base_Epaper()
    {
        return new Tool_Base_Epaper();
    }

    /**
     * Create an instance of {@link EPAPER_Config }
     * 
     */
    public EPAPER_Config createEPAPER_Config()
    {
        return new EPAPER_Config();
    }

    /**
     * Create an instance of {@link EPAPER_TITLE_Config }
     * 
     */
    public EPAPER_TITLE_Config createEPAPER_TITLE_Config()
    {
        return new EPAPER_TITLE_Config();
    }

    /**
     * Create an instance of {@link EPAPER_ORGNAME_Config }
     * 
     */
    public EPAPER_ORGNAME_Config createEPAPER_ORGNAME_Config()
    {
        return new EPAPER_ORGNAME_Config();
    }

    /**
     * Create an instance of {@link EPAPER_ORGADR_Config }
     * 
     */
    public EPAPER_ORGADR_Config createEPAPER_ORGADR_Config()
    {
        return new EPAPER_ORGADR_Config();
    }

    /**
     * Create an instance of {@link EPAPER_CREATOR_Config }
     * 
     */
    public EPAPER_CREATOR_Config createEPAPER_CREATOR_Config()
    {
        return new EPAPER_CREATOR_Config();
    }

    /**
     * Create an instance of {@link EPAPER_CREATEDAT_Config }
     * 
     */
    public EPAPER_CREATEDAT_Config createEPAPER_CREATEDAT_Config()
    {
        return new EPAPER_CREATEDAT_Config();
    }

    /**
     * Create an instance of {@link EPAPER_DISCLAIMER_Config }
     * 
     */
    public EPAPER_DISCLAIMER_Config createEPAPER_DISCLAIMER_Config()
    {
        return new EPAPER_DISCLAIMER_Config();
    }

    /**
     * Create an instance of {@link EPAPER_SCALE_Config }
     * 
     */
    public EPAPER_SCALE_Config createEPAPER_SCALE_Config()
    {
        return new EPAPER_SCALE_Config();
    }

    /**
     * Create an instance of {@link EPAPER_MAPVIEWS_Config }
     * 
     */
    public EPAPER_MAPVIEWS_Config createEPAPER_MAPVIEWS_Config()
    {
        return new EPAPER_MAPVIEWS_Config();
    }

    /**
     * Create an instance of {@link EPAPER_MAPVIEW_Config }
     * 
     */
    public EPAPER_MAPVIEW_Config createEPAPER_MAPVIEW_Config()
    {
        return new EPAPER_MAPVIEW_Config();
    }

    /**
     * Create an instance of {@link DYNAMIC_FIELDS_Config }
     * 
     */
    public DYNAMIC_FIELDS_Config createDYNAMIC_FIELDS_Config()
    {
        return new DYNAMIC_FIELDS_Config();
    }

    /**
     * Create an instance of {@link DYNAMIC_FIELD_Config }
     * 
     */
    public DYNAMIC_FIELD_Config createDYNAMIC_FIELD_Config()
    {
        return new DYNAMIC_FIELD_Config();
    }

    /**
     * Create an instance of {@link Dynamic_Field_Caption_Config }
     * 
     */
    public Dynamic_Field_Caption_Config createDynamic_Field_Caption_Config()
    {
        return new Dynamic_Field_Caption_Config();
    }

    /**
     * Create an instance of {@link EPAPER_PROTOCOL_Config }
     * 
     */
    public EPAPER_PROTOCOL_Config createEPAPER_PROTOCOL_Config()
    {
        return new EPAPER_PROTOCOL_Config();
    }

    /**
     * Create an instance of {@link PROTOCOLFIELDLIST_Config }
     * 
     */
    public PROTOCOLFIELDLIST_Config createPROTOCOLFIELDLIST_Config()
    {
        return new PROTOCOLFIELDLIST_Config();
    }

    /**
     * Create an instance of {@link Type_Protocolfield }
     * 
     */
    public Type_Protocolfield createType_Protocolfield()
    {
        return new Type_Protocolfield();
    }

    /**
     * Create an instance of {@link PROTOCOLFIELD_Config }
     * 
     */
    public PROTOCOLFIELD_Config createPROTOCOLFIELD_Config()
    {
        return new PROTOCOLFIELD_Config();
    }

    /**
     * Create an instance of {@link AGS_ONPREMISE_EPAPER_SERVICE_Config }
     * 
     */
    public AGS_ONPREMISE_EPAPER_SERVICE_Config createAGS_ONPREMISE_EPAPER_SERVICE_Config()
    {
        return new AGS_ONPREMISE_EPAPER_SERVICE_Config();
    }

    /**
     * Create an instance of {@link TOOL_MAPEXPORT_Config }
     * 
     */
    public TOOL_MAPEXPORT_Config createTOOL_MAPEXPORT_Config()
    {
        return new TOOL_MAPEXPORT_Config();
    }

    /**
     * Create an instance of {@link AGS_ONPREMISE_MAPEXPORT_SERVICE_Config }
     * 
     */
    public AGS_ONPREMISE_MAPEXPORT_SERVICE_Config createAGS_ONPREMISE_MAPEXPORT_SERVICE_Config()
    {
        return new AGS_ONPREMISE_MAPEXPORT_SERVICE_Config();
    }

    /**
     * Create an instance of {@link TOOL_EXTRACT_Config }
     * 
     */
    public TOOL_EXTRACT_Config createTOOL_EXTRACT_Config()
    {
        return new TOOL_EXTRACT_Config();
    }

    /**
     * Create an instance of {@link Tool_Base_Export }
     * 
     */
    public Tool_Base_Export createTool_Base_Export()
    {
        return new Tool_Base_Export();
    }

    /**
     * Create an instance of {@link EXTRACTPROFILE_Config }
     * 
     */
    public EXTRACTPROFILE_Config createEXTRACTPROFILE_Config()
    {
        return new EXTRACTPROFILE_Config();
    }

    /**
     * Create an instance of {@link EXTRACT_OUTPUTFORMAT_Config }
     * 
     */
    public EXTRACT_OUTPUTFORMAT_Config createEXTRACT_OUTPUTFORMAT_Config()
    {
        return new EXTRACT_OUTPUTFORMAT_Config();
    }

    /**
     * Create an instance of {@link EXTRACTPROFILE_RASTER_Config }
     * 
     */
    public EXTRACTPROFILE_RASTER_Config createEXTRACTPROFILE_RASTER_Config()
    {
        return new EXTRACTPROFILE_RASTER_Config();
    }

    /**
     * Create an instance of {@link EXTRACT_OUTPUTFORMAT_RASTER_Config }
     * 
     */
    public EXTRACT_OUTPUTFORMAT_RASTER_Config createEXTRACT_OUTPUTFORMAT_RASTER_Config()
    {
        return new EXTRACT_OUTPUTFORMAT_RASTER_Config();
    }

    /**
     * Create an instance of {@link AGS_ONPREMISE_EXTRACT_SERVICE_Config }
     * 
     */
    public AGS_ONPREMISE_EXTRACT_SERVICE_Config createAGS_ONPREMISE_EXTRACT_SERVICE_Config()
    {
        return new AGS_ONPREMISE_EXTRACT_SERVICE_Config();
    }

    /**
     * Create an instance of {@link TOOLGROUP_EXPORT_Config }
     * 
     */
    public TOOLGROUP_EXPORT_Config createTOOLGROUP_EXPORT_Config()
    {
        return new TOOLGROUP_EXPORT_Config();
    }

    /**
     * Create an instance of {@link TOOL_ESRI_PRINT_Config }
     * 
     */
    public TOOL_ESRI_PRINT_Config createTOOL_ESRI_PRINT_Config()
    {
        return new TOOL_ESRI_PRINT_Config();
    }

    /**
     * Create an instance of {@link ESRI_PRINT_TEMPLATE_Config }
     * 
     */
    public ESRI_PRINT_TEMPLATE_Config createESRI_PRINT_TEMPLATE_Config()
    {
        return new ESRI_PRINT_TEMPLATE_Config();
    }

    /**
     * Create an instance of {@link ESRI_PRINT_AUTHOR_Config }
     * 
     */
    public ESRI_PRINT_AUTHOR_Config createESRI_PRINT_AUTHOR_Config()
    {
        return new ESRI_PRINT_AUTHOR_Config();
    }

    /**
     * Create an instance of {@link Esri_Print_Textelement }
     * 
     */
    public Esri_Print_Textelement createEsri_Print_Textelement()
    {
        return new Esri_Print_Textelement();
    }

    /**
     * Create an instance of {@link Esri_Print_Element }
     * 
     */
    public Esri_Print_Element createEsri_Print_Element()
    {
        return new Esri_Print_Element();
    }

    /**
     * Create an instance of {@link ESRI_PRINT_COPYRIGHT_Config }
     * 
     */
    public ESRI_PRINT_COPYRIGHT_Config createESRI_PRINT_COPYRIGHT_Config()
    {
        return new ESRI_PRINT_COPYRIGHT_Config();
    }

    /**
     * Create an instance of {@link ESRI_PRINT_TITLE_Config }
     * 
     */
    public ESRI_PRINT_TITLE_Config createESRI_PRINT_TITLE_Config()
    {
        return new ESRI_PRINT_TITLE_Config();
    }

    /**
     * Create an instance of {@link ESRI_PRINT_ORGNAME_Config }
     * 
     */
    public ESRI_PRINT_ORGNAME_Config createESRI_PRINT_ORGNAME_Config()
    {
        return new ESRI_PRINT_ORGNAME_Config();
    }

    /**
     * Create an instance of {@link ESRI_PRINT_ORGADR_Config }
     * 
     */
    public ESRI_PRINT_ORGADR_Config createESRI_PRINT_ORGADR_Config()
    {
        return new ESRI_PRINT_ORGADR_Config();
    }

    /**
     * Create an instance of {@link ESRI_PRINT_DISCLAIMER_Config }
     * 
     */
    public ESRI_PRINT_DISCLAIMER_Config createESRI_PRINT_DISCLAIMER_Config()
    {
        return new ESRI_PRINT_DISCLAIMER_Config();
    }

    /**
     * Create an instance of {@link ESRI_PRINT_USER_FIRSTNAME_Config }
     * 
     */
    public ESRI_PRINT_USER_FIRSTNAME_Config createESRI_PRINT_USER_FIRSTNAME_Config()
    {
        return new ESRI_PRINT_USER_FIRSTNAME_Config();
    }

    /**
     * Create an instance of {@link ESRI_PRINT_USER_LASTNAME_Config }
     * 
     */
    public ESRI_PRINT_USER_LASTNAME_Config createESRI_PRINT_USER_LASTNAME_Config()
    {
        return new ESRI_PRINT_USER_LASTNAME_Config();
    }

    /**
     * Create an instance of {@link ESRI_PRINT_USER_EMAIL_Config }
     * 
     */
    public ESRI_PRINT_USER_EMAIL_Config createESRI_PRINT_USER_EMAIL_Config()
    {
        return new ESRI_PRINT_USER_EMAIL_Config();
    }

    /**
     * Create an instance of {@link ESRI_PRINT_USER_PHONE_Config }
     * 
     */
    public ESRI_PRINT_USER_PHONE_Config createESRI_PRINT_USER_PHONE_Config()
    {
        return new ESRI_PRINT_USER_PHONE_Config();
    }

    /**
     * Create an instance of {@link ESRI_PRINT_USER_MOBILEPHONE_Config }
     * 
     */
    public ESRI_PRINT_USER_MOBILEPHONE_Config createESRI_PRINT_USER_MOBILEPHONE_Config()
    {
        return new ESRI_PRINT_USER_MOBILEPHONE_Config();
    }

    /**
     * Create an instance of {@link ESRI_PRINT_USER_FAX_Config }
     * 
     */
    public ESRI_PRINT_USER_FAX_Config createESRI_PRINT_USER_FAX_Config()
    {
        return new ESRI_PRINT_USER_FAX_Config();
    }

    /**
     * Create an instance of {@link ESRI_PRINT_GROUP_COMPANY_Config }
     * 
     */
    public ESRI_PRINT_GROUP_COMPANY_Config createESRI_PRINT_GROUP_COMPANY_Config()
    {
        return new ESRI_PRINT_GROUP_COMPANY_Config();
    }

    /**
     * Create an instance of {@link ESRI_PRINT_GROUP_DIVISION_Config }
     * 
     */
    public ESRI_PRINT_GROUP_DIVISION_Config createESRI_PRINT_GROUP_DIVISION_Config()
    {
        return new ESRI_PRINT_GROUP_DIVISION_Config();
    }

    /**
     * Create an instance of {@link ESRI_PRINT_GROUP_DEPARTMENT_Config }
     * 
     */
    public ESRI_PRINT_GROUP_DEPARTMENT_Config createESRI_PRINT_GROUP_DEPARTMENT_Config()
    {
        return new ESRI_PRINT_GROUP_DEPARTMENT_Config();
    }

    /**
     * Create an instance of {@link ESRI_PRINT_GROUP_ADDRESS_Config }
     * 
     */
    public ESRI_PRINT_GROUP_ADDRESS_Config createESRI_PRINT_GROUP_ADDRESS_Config()
    {
        return new ESRI_PRINT_GROUP_ADDRESS_Config();
    }

    /**
     * Create an instance of {@link ESRI_PRINT_GROUP_POSTAL_CODE_Config }
     * 
     */
    public ESRI_PRINT_GROUP_POSTAL_CODE_Config createESRI_PRINT_GROUP_POSTAL_CODE_Config()
    {
        return new ESRI_PRINT_GROUP_POSTAL_CODE_Config();
    }

    /**
     * Create an instance of {@link ESRI_PRINT_GROUP_CITY_Config }
     * 
     */
    public ESRI_PRINT_GROUP_CITY_Config createESRI_PRINT_GROUP_CITY_Config()
    {
        return new ESRI_PRINT_GROUP_CITY_Config();
    }

    /**
     * Create an instance of {@link ESRI_PRINT_GROUP_COUNTRY_Config }
     * 
     */
    public ESRI_PRINT_GROUP_COUNTRY_Config createESRI_PRINT_GROUP_COUNTRY_Config()
    {
        return new ESRI_PRINT_GROUP_COUNTRY_Config();
    }

    /**
     * Create an instance of {@link ESRI_PRINT_COMPANY_LOGO_Config }
     * 
     */
    public ESRI_PRINT_COMPANY_LOGO_Config createESRI_PRINT_COMPANY_LOGO_Config()
    {
        return new ESRI_PRINT_COMPANY_LOGO_Config();
    }

    /**
     * Create an instance of {@link ESRI_PRINT_COMMUNITY_LOGO_Config }
     * 
     */
    public ESRI_PRINT_COMMUNITY_LOGO_Config createESRI_PRINT_COMMUNITY_LOGO_Config()
    {
        return new ESRI_PRINT_COMMUNITY_LOGO_Config();
    }

    /**
     * Create an instance of {@link ESRI_PRINT_NORTHARROW_Config }
     * 
     */
    public ESRI_PRINT_NORTHARROW_Config createESRI_PRINT_NORTHARROW_Config()
    {
        return new ESRI_PRINT_NORTHARROW_Config();
    }

    /**
     * Create an instance of {@link ESRI_PRINT_SYN_LEGEND_Config }
     * 
     */
    public ESRI_PRINT_SYN_LEGEND_Config createESRI_PRINT_SYN_LEGEND_Config()
    {
        return new ESRI_PRINT_SYN_LEGEND_Config();
    }

    /**
     * Create an instance of {@link ESRI_PRINT_GENERIC_ELEMENTS_Config }
     * 
     */
    public ESRI_PRINT_GENERIC_ELEMENTS_Config createESRI_PRINT_GENERIC_ELEMENTS_Config()
    {
        return new ESRI_PRINT_GENERIC_ELEMENTS_Config();
    }

    /**
     * Create an instance of {@link ESRI_PRINT_GENERIC_ELEMENT_Config }
     * 
     */
    public ESRI_PRINT_GENERIC_ELEMENT_Config createESRI_PRINT_GENERIC_ELEMENT_Config()
    {
        return new ESRI_PRINT_GENERIC_ELEMENT_Config();
    }

    /**
     * Create an instance of {@link ESRI_PRINT_LEGEND_Config }
     * 
     */
    public ESRI_PRINT_LEGEND_Config createESRI_PRINT_LEGEND_Config()
    {
        return new ESRI_PRINT_LEGEND_Config();
    }

    /**
     * Create an instance of {@link ESRI_PRINT_OUTPUTFORMATS_Config }
     * 
     */
    public ESRI_PRINT_OUTPUTFORMATS_Config createESRI_PRINT_OUTPUTFORMATS_Config()
    {
        return new ESRI_PRINT_OUTPUTFORMATS_Config();
    }

    /**
     * Create an instance of {@link ESRI_PRINT_OUTPUTFORMAT_Config }
     * 
     */
    public ESRI_PRINT_OUTPUTFORMAT_Config createESRI_PRINT_OUTPUTFORMAT_Config()
    {
        return new ESRI_PRINT_OUTPUTFORMAT_Config();
    }

    /**
     * Create an instance of {@link AGS_REST_GPPRINTINGTOOLS_Config }
     * 
     */
    public AGS_REST_GPPRINTINGTOOLS_Config createAGS_REST_GPPRINTINGTOOLS_Config()
    {
        return new AGS_REST_GPPRINTINGTOOLS_Config();
    }

    /**
     * Create an instance of {@link AGS_REST_GPSERVICE_PARAMETER_Config }
     * 
     */
    public AGS_REST_GPSERVICE_PARAMETER_Config createAGS_REST_GPSERVICE_PARAMETER_Config()
    {
        return new AGS_REST_GPSERVICE_PARAMETER_Config();
    }

    /**
     * Create an instance of {@link AGS_REST_GPSERVICE_OUTPUT_PARAMETER_Config }
     * 
     */
    public AGS_REST_GPSERVICE_OUTPUT_PARAMETER_Config createAGS_REST_GPSERVICE_OUTPUT_PARAMETER_Config()
    {
        return new AGS_REST_GPSERVICE_OUTPUT_PARAMETER_Config();
    }

    /**
     * Create an instance of {@link TOOL_ADD_WMS_Config }
     * 
     */
    public TOOL_ADD_WMS_Config createTOOL_ADD_WMS_Config()
    {
        return new TOOL_ADD_WMS_Config();
    }

    /**
     * Create an instance of {@link WMS_LIST_Config }
     * 
     */
    public WMS_LIST_Config createWMS_LIST_Config()
    {
        return new WMS_LIST_Config();
    }

    /**
     * Create an instance of {@link WMS_SERVICE_DESC_Config }
     * 
     */
    public WMS_SERVICE_DESC_Config createWMS_SERVICE_DESC_Config()
    {
        return new WMS_SERVICE_DESC_Config();
    }

    /**
     * Create an instance of {@link TOOL_ADD_AGS_REST_Config }
     * 
     */
    public TOOL_ADD_AGS_REST_Config createTOOL_ADD_AGS_REST_Config()
    {
        return new TOOL_ADD_AGS_REST_Config();
    }

    /**
     * Create an instance of {@link AGS_REST_LIST_Config }
     * 
     */
    public AGS_REST_LIST_Config createAGS_REST_LIST_Config()
    {
        return new AGS_REST_LIST_Config();
    }

    /**
     * Create an instance of {@link TOOLGROUP_ADDSERVICE_Config }
     * 
     */
    public TOOLGROUP_ADDSERVICE_Config createTOOLGROUP_ADDSERVICE_Config()
    {
        return new TOOLGROUP_ADDSERVICE_Config();
    }

    /**
     * Create an instance of {@link TOOL_FAVORITES_Config }
     * 
     */
    public TOOL_FAVORITES_Config createTOOL_FAVORITES_Config()
    {
        return new TOOL_FAVORITES_Config();
    }

    /**
     * Create an instance of {@link TOOL_EMAILMAP_Config }
     * 
     */
    public TOOL_EMAILMAP_Config createTOOL_EMAILMAP_Config()
    {
        return new TOOL_EMAILMAP_Config();
    }

    /**
     * Create an instance of {@link TOOL_COORDSEARCH_Config }
     * 
     */
    public TOOL_COORDSEARCH_Config createTOOL_COORDSEARCH_Config()
    {
        return new TOOL_COORDSEARCH_Config();
    }

    /**
     * Create an instance of {@link TOOL_MAPOVERLAY_Config }
     * 
     */
    public TOOL_MAPOVERLAY_Config createTOOL_MAPOVERLAY_Config()
    {
        return new TOOL_MAPOVERLAY_Config();
    }

    /**
     * Create an instance of {@link TOOL_GEONIS_NETTRACE_Config }
     * 
     */
    public TOOL_GEONIS_NETTRACE_Config createTOOL_GEONIS_NETTRACE_Config()
    {
        return new TOOL_GEONIS_NETTRACE_Config();
    }

    /**
     * Create an instance of {@link REST_GEONIS_NETTRACE_SERVICE_Config }
     * 
     */
    public REST_GEONIS_NETTRACE_SERVICE_Config createREST_GEONIS_NETTRACE_SERVICE_Config()
    {
        return new REST_GEONIS_NETTRACE_SERVICE_Config();
    }

    /**
     * Create an instance of {@link Rest_Service_Basetype }
     * 
     */
    public Rest_Service_Basetype createRest_Service_Basetype()
    {
        return new Rest_Service_Basetype();
    }

    /**
     * Create an instance of {@link GEONIS_NETTRACES_Config }
     * 
     */
    public GEONIS_NETTRACES_Config createGEONIS_NETTRACES_Config()
    {
        return new GEONIS_NETTRACES_Config();
    }

    /**
     * Create an instance of {@link GEONIS_NETTRACE_Config }
     * 
     */
    public GEONIS_NETTRACE_Config createGEONIS_NETTRACE_Config()
    {
        return new GEONIS_NETTRACE_Config();
    }

    /**
     * Create an instance of {@link GEONIS_NETTRACE_LAYER_START_Config }
     * 
     */
    public GEONIS_NETTRACE_LAYER_START_Config createGEONIS_NETTRACE_LAYER_START_Config()
    {
        return new GEONIS_NETTRACE_LAYER_START_Config();
    }

    /**
     * Create an instance of {@link GEONIS_NETTRACE_LAYER_BARRIER_Config }
     * 
     */
    public GEONIS_NETTRACE_LAYER_BARRIER_Config createGEONIS_NETTRACE_LAYER_BARRIER_Config()
    {
        return new GEONIS_NETTRACE_LAYER_BARRIER_Config();
    }

    /**
     * Create an instance of {@link GEONIS_NETTRACE_LAYER_RESULT_Config }
     * 
     */
    public GEONIS_NETTRACE_LAYER_RESULT_Config createGEONIS_NETTRACE_LAYER_RESULT_Config()
    {
        return new GEONIS_NETTRACE_LAYER_RESULT_Config();
    }

    /**
     * Create an instance of {@link TOOL_NETTRACE_OPERATIONS_Config }
     * 
     */
    public TOOL_NETTRACE_OPERATIONS_Config createTOOL_NETTRACE_OPERATIONS_Config()
    {
        return new TOOL_NETTRACE_OPERATIONS_Config();
    }

    /**
     * Create an instance of {@link Tool_Base_Nettrace }
     * 
     */
    public Tool_Base_Nettrace createTool_Base_Nettrace()
    {
        return new Tool_Base_Nettrace();
    }

    /**
     * Create an instance of {@link ANALYSIS_USECASE_NETTRACE_Config }
     * 
     */
    public ANALYSIS_USECASE_NETTRACE_Config createANALYSIS_USECASE_NETTRACE_Config()
    {
        return new ANALYSIS_USECASE_NETTRACE_Config();
    }

    /**
     * Create an instance of {@link NETTRACE_LAYER_START_Config }
     * 
     */
    public NETTRACE_LAYER_START_Config createNETTRACE_LAYER_START_Config()
    {
        return new NETTRACE_LAYER_START_Config();
    }

    /**
     * Create an instance of {@link Nettrace_Layer_Type }
     * 
     */
    public Nettrace_Layer_Type createNettrace_Layer_Type()
    {
        return new Nettrace_Layer_Type();
    }

    /**
     * Create an instance of {@link NETTRACE_START_MARKER_SYMBOL_Config }
     * 
     */
    public NETTRACE_START_MARKER_SYMBOL_Config createNETTRACE_START_MARKER_SYMBOL_Config()
    {
        return new NETTRACE_START_MARKER_SYMBOL_Config();
    }

    /**
     * Create an instance of {@link Nettrace_Flag_Marker_Symbol_Type }
     * 
     */
    public Nettrace_Flag_Marker_Symbol_Type createNettrace_Flag_Marker_Symbol_Type()
    {
        return new Nettrace_Flag_Marker_Symbol_Type();
    }

    /**
     * Create an instance of {@link NETTRACE_LAYER_BARRIER_Config }
     * 
     */
    public NETTRACE_LAYER_BARRIER_Config createNETTRACE_LAYER_BARRIER_Config()
    {
        return new NETTRACE_LAYER_BARRIER_Config();
    }

    /**
     * Create an instance of {@link NETTRACE_BARRIER_MARKER_SYMBOL_Config }
     * 
     */
    public NETTRACE_BARRIER_MARKER_SYMBOL_Config createNETTRACE_BARRIER_MARKER_SYMBOL_Config()
    {
        return new NETTRACE_BARRIER_MARKER_SYMBOL_Config();
    }

    /**
     * Create an instance of {@link NETTRACE_LAYER_RESULT_Config }
     * 
     */
    public NETTRACE_LAYER_RESULT_Config createNETTRACE_LAYER_RESULT_Config()
    {
        return new NETTRACE_LAYER_RESULT_Config();
    }

    /**
     * Create an instance of {@link NETTRACE_GUI_SETTINGS_Config }
     * 
     */
    public NETTRACE_GUI_SETTINGS_Config createNETTRACE_GUI_SETTINGS_Config()
    {
        return new NETTRACE_GUI_SETTINGS_Config();
    }

    /**
     * Create an instance of {@link TOOLGROUP_WEB_INTEGRATION_Config }
     * 
     */
    public TOOLGROUP_WEB_INTEGRATION_Config createTOOLGROUP_WEB_INTEGRATION_Config()
    {
        return new TOOLGROUP_WEB_INTEGRATION_Config();
    }

    /**
     * Create an instance of {@link TOOL_GEOPROCESSING_Config }
     * 
     */
    public TOOL_GEOPROCESSING_Config createTOOL_GEOPROCESSING_Config()
    {
        return new TOOL_GEOPROCESSING_Config();
    }

    /**
     * Create an instance of {@link Tool_Base_Advanced }
     * 
     */
    public Tool_Base_Advanced createTool_Base_Advanced()
    {
        return new Tool_Base_Advanced();
    }

    /**
     * Create an instance of {@link AGS_REST_GPSERVICE_Config }
     * 
     */
    public AGS_REST_GPSERVICE_Config createAGS_REST_GPSERVICE_Config()
    {
        return new AGS_REST_GPSERVICE_Config();
    }

    /**
     * Create an instance of {@link ANALYSIS_STYLE_Config }
     * 
     */
    public ANALYSIS_STYLE_Config createANALYSIS_STYLE_Config()
    {
        return new ANALYSIS_STYLE_Config();
    }

    /**
     * Create an instance of {@link TOOLGROUP_GEOPROCESSING_Config }
     * 
     */
    public TOOLGROUP_GEOPROCESSING_Config createTOOLGROUP_GEOPROCESSING_Config()
    {
        return new TOOLGROUP_GEOPROCESSING_Config();
    }

    /**
     * Create an instance of {@link TOOL_SPATIAL_ANALYSIS_Config }
     * 
     */
    public TOOL_SPATIAL_ANALYSIS_Config createTOOL_SPATIAL_ANALYSIS_Config()
    {
        return new TOOL_SPATIAL_ANALYSIS_Config();
    }

    /**
     * Create an instance of {@link AGS_REST_SPATIAL_ANALYSIS_SERVICE_Config }
     * 
     */
    public AGS_REST_SPATIAL_ANALYSIS_SERVICE_Config createAGS_REST_SPATIAL_ANALYSIS_SERVICE_Config()
    {
        return new AGS_REST_SPATIAL_ANALYSIS_SERVICE_Config();
    }

    /**
     * Create an instance of {@link SPATIAL_ANALYSIS_TASK_LIST_Config }
     * 
     */
    public SPATIAL_ANALYSIS_TASK_LIST_Config createSPATIAL_ANALYSIS_TASK_LIST_Config()
    {
        return new SPATIAL_ANALYSIS_TASK_LIST_Config();
    }

    /**
     * Create an instance of {@link Spatial_Analysis_Task }
     * 
     */
    public Spatial_Analysis_Task createSpatial_Analysis_Task()
    {
        return new Spatial_Analysis_Task();
    }

    /**
     * Create an instance of {@link TOOLGROUP_DESKTOP_INTEGRATION_Config }
     * 
     */
    public TOOLGROUP_DESKTOP_INTEGRATION_Config createTOOLGROUP_DESKTOP_INTEGRATION_Config()
    {
        return new TOOLGROUP_DESKTOP_INTEGRATION_Config();
    }

    /**
     * Create an instance of {@link TOOL_EDIT_Config }
     * 
     */
    public TOOL_EDIT_Config createTOOL_EDIT_Config()
    {
        return new TOOL_EDIT_Config();
    }

    /**
     * Create an instance of {@link AGS_ONPREMISE_EDIT_SERVICE_Config }
     * 
     */
    public AGS_ONPREMISE_EDIT_SERVICE_Config createAGS_ONPREMISE_EDIT_SERVICE_Config()
    {
        return new AGS_ONPREMISE_EDIT_SERVICE_Config();
    }

    /**
     * Create an instance of {@link ERROR_MESSAGE_HOLDER_Config }
     * 
     */
    public ERROR_MESSAGE_HOLDER_Config createERROR_MESSAGE_HOLDER_Config()
    {
        return new ERROR_MESSAGE_HOLDER_Config();
    }

    /**
     * Create an instance of {@link ERROR_MESSAGE_REPLACEMENT_Config }
     * 
     */
    public ERROR_MESSAGE_REPLACEMENT_Config createERROR_MESSAGE_REPLACEMENT_Config()
    {
        return new ERROR_MESSAGE_REPLACEMENT_Config();
    }

    /**
     * Create an instance of {@link Replaced_Message_Config }
     * 
     */
    public Replaced_Message_Config createReplaced_Message_Config()
    {
        return new Replaced_Message_Config();
    }

    /**
     * Create an instance of {@link TOOL_UPLOAD_GEOTAGGED_IMAGES_Config }
     * 
     */
    public TOOL_UPLOAD_GEOTAGGED_IMAGES_Config createTOOL_UPLOAD_GEOTAGGED_IMAGES_Config()
    {
        return new TOOL_UPLOAD_GEOTAGGED_IMAGES_Config();
    }

    /**
     * Create an instance of {@link EDITLAYER_Config }
     * 
     */
    public EDITLAYER_Config createEDITLAYER_Config()
    {
        return new EDITLAYER_Config();
    }

    /**
     * Create an instance of {@link Edit_Layer_Base }
     * 
     */
    public Edit_Layer_Base createEdit_Layer_Base()
    {
        return new Edit_Layer_Base();
    }

    /**
     * Create an instance of {@link INPUTFIELDLIST_Config }
     * 
     */
    public INPUTFIELDLIST_Config createINPUTFIELDLIST_Config()
    {
        return new INPUTFIELDLIST_Config();
    }

    /**
     * Create an instance of {@link INPUTFIELD_Config }
     * 
     */
    public INPUTFIELD_Config createINPUTFIELD_Config()
    {
        return new INPUTFIELD_Config();
    }

    /**
     * Create an instance of {@link EDITABILITY_RULE_Config }
     * 
     */
    public EDITABILITY_RULE_Config createEDITABILITY_RULE_Config()
    {
        return new EDITABILITY_RULE_Config();
    }

    /**
     * Create an instance of {@link FILE_UPLOAD_Config }
     * 
     */
    public FILE_UPLOAD_Config createFILE_UPLOAD_Config()
    {
        return new FILE_UPLOAD_Config();
    }

    /**
     * Create an instance of {@link INPUTFIELD_GROUP_Config }
     * 
     */
    public INPUTFIELD_GROUP_Config createINPUTFIELD_GROUP_Config()
    {
        return new INPUTFIELD_GROUP_Config();
    }

    /**
     * Create an instance of {@link Inputfield_Group_Name_Config }
     * 
     */
    public Inputfield_Group_Name_Config createInputfield_Group_Name_Config()
    {
        return new Inputfield_Group_Name_Config();
    }

    /**
     * Create an instance of {@link EDITACTIONS_Config }
     * 
     */
    public EDITACTIONS_Config createEDITACTIONS_Config()
    {
        return new EDITACTIONS_Config();
    }

    /**
     * Create an instance of {@link EDITACTION_Config }
     * 
     */
    public EDITACTION_Config createEDITACTION_Config()
    {
        return new EDITACTION_Config();
    }

    /**
     * Create an instance of {@link SNAPLAYERS_Config }
     * 
     */
    public SNAPLAYERS_Config createSNAPLAYERS_Config()
    {
        return new SNAPLAYERS_Config();
    }

    /**
     * Create an instance of {@link SNAPLAYERPROFILE_Config }
     * 
     */
    public SNAPLAYERPROFILE_Config createSNAPLAYERPROFILE_Config()
    {
        return new SNAPLAYERPROFILE_Config();
    }

    /**
     * Create an instance of {@link Snaplayer_Base }
     * 
     */
    public Snaplayer_Base createSnaplayer_Base()
    {
        return new Snaplayer_Base();
    }

    /**
     * Create an instance of {@link SNAPLAYER_Config }
     * 
     */
    public SNAPLAYER_Config createSNAPLAYER_Config()
    {
        return new SNAPLAYER_Config();
    }

    /**
     * Create an instance of {@link EXTERNALAPP_EDITING_Config }
     * 
     */
    public EXTERNALAPP_EDITING_Config createEXTERNALAPP_EDITING_Config()
    {
        return new EXTERNALAPP_EDITING_Config();
    }

    /**
     * Create an instance of {@link KEYSET_EDITING_SEPARATED_Config }
     * 
     */
    public KEYSET_EDITING_SEPARATED_Config createKEYSET_EDITING_SEPARATED_Config()
    {
        return new KEYSET_EDITING_SEPARATED_Config();
    }

    /**
     * Create an instance of {@link KEY_EDITING_Config }
     * 
     */
    public KEY_EDITING_Config createKEY_EDITING_Config()
    {
        return new KEY_EDITING_Config();
    }

    /**
     * Create an instance of {@link COPY_FROM_LAYERS_Config }
     * 
     */
    public COPY_FROM_LAYERS_Config createCOPY_FROM_LAYERS_Config()
    {
        return new COPY_FROM_LAYERS_Config();
    }

    /**
     * Create an instance of {@link COPY_FROM_LAYER_Config }
     * 
     */
    public COPY_FROM_LAYER_Config createCOPY_FROM_LAYER_Config()
    {
        return new COPY_FROM_LAYER_Config();
    }

    /**
     * Create an instance of {@link Layer_Id_Mapping }
     * 
     */
    public Layer_Id_Mapping createLayer_Id_Mapping()
    {
        return new Layer_Id_Mapping();
    }

    /**
     * Create an instance of {@link COPY_FROM_LAYERS_WITH_TEMPLATES_Config }
     * 
     */
    public COPY_FROM_LAYERS_WITH_TEMPLATES_Config createCOPY_FROM_LAYERS_WITH_TEMPLATES_Config()
    {
        return new COPY_FROM_LAYERS_WITH_TEMPLATES_Config();
    }

    /**
     * Create an instance of {@link COPY_FROM_LAYER_WITH_TEMPLATE_Config }
     * 
     */
    public COPY_FROM_LAYER_WITH_TEMPLATE_Config createCOPY_FROM_LAYER_WITH_TEMPLATE_Config()
    {
        return new COPY_FROM_LAYER_WITH_TEMPLATE_Config();
    }

    /**
     * Create an instance of {@link COPY_FROM_M_LAYERS_Config }
     * 
     */
    public COPY_FROM_M_LAYERS_Config createCOPY_FROM_M_LAYERS_Config()
    {
        return new COPY_FROM_M_LAYERS_Config();
    }

    /**
     * Create an instance of {@link COPY_FROM_M_LAYER_Config }
     * 
     */
    public COPY_FROM_M_LAYER_Config createCOPY_FROM_M_LAYER_Config()
    {
        return new COPY_FROM_M_LAYER_Config();
    }

    /**
     * Create an instance of {@link TOPOLOGY_ASSIGNMENT_LAYERS_Config }
     * 
     */
    public TOPOLOGY_ASSIGNMENT_LAYERS_Config createTOPOLOGY_ASSIGNMENT_LAYERS_Config()
    {
        return new TOPOLOGY_ASSIGNMENT_LAYERS_Config();
    }

    /**
     * Create an instance of {@link TOPOLOGY_ASSIGNMENT_LAYER_Config }
     * 
     */
    public TOPOLOGY_ASSIGNMENT_LAYER_Config createTOPOLOGY_ASSIGNMENT_LAYER_Config()
    {
        return new TOPOLOGY_ASSIGNMENT_LAYER_Config();
    }

    /**
     * Create an instance of {@link TOPOLOGY_ASSIGNMENT_FIELD_Config }
     * 
     */
    public TOPOLOGY_ASSIGNMENT_FIELD_Config createTOPOLOGY_ASSIGNMENT_FIELD_Config()
    {
        return new TOPOLOGY_ASSIGNMENT_FIELD_Config();
    }

    /**
     * Create an instance of {@link TOPOLOGY_ASSIGNMENT_ANGLE_TO_FIELD_Config }
     * 
     */
    public TOPOLOGY_ASSIGNMENT_ANGLE_TO_FIELD_Config createTOPOLOGY_ASSIGNMENT_ANGLE_TO_FIELD_Config()
    {
        return new TOPOLOGY_ASSIGNMENT_ANGLE_TO_FIELD_Config();
    }

    /**
     * Create an instance of {@link EDITTYPE_DEFINED_BY_FEATURE_Config }
     * 
     */
    public EDITTYPE_DEFINED_BY_FEATURE_Config createEDITTYPE_DEFINED_BY_FEATURE_Config()
    {
        return new EDITTYPE_DEFINED_BY_FEATURE_Config();
    }

    /**
     * Create an instance of {@link Edittype_Editfield_Type }
     * 
     */
    public Edittype_Editfield_Type createEdittype_Editfield_Type()
    {
        return new Edittype_Editfield_Type();
    }

    /**
     * Create an instance of {@link GPS_ATTRIBUTELIST_Config }
     * 
     */
    public GPS_ATTRIBUTELIST_Config createGPS_ATTRIBUTELIST_Config()
    {
        return new GPS_ATTRIBUTELIST_Config();
    }

    /**
     * Create an instance of {@link GPS_ATTRIBUTE_LAT_Config }
     * 
     */
    public GPS_ATTRIBUTE_LAT_Config createGPS_ATTRIBUTE_LAT_Config()
    {
        return new GPS_ATTRIBUTE_LAT_Config();
    }

    /**
     * Create an instance of {@link GPS_ATTRIBUTE_LON_Config }
     * 
     */
    public GPS_ATTRIBUTE_LON_Config createGPS_ATTRIBUTE_LON_Config()
    {
        return new GPS_ATTRIBUTE_LON_Config();
    }

    /**
     * Create an instance of {@link GPS_ATTRIBUTE_ACCURACY_Config }
     * 
     */
    public GPS_ATTRIBUTE_ACCURACY_Config createGPS_ATTRIBUTE_ACCURACY_Config()
    {
        return new GPS_ATTRIBUTE_ACCURACY_Config();
    }

    /**
     * Create an instance of {@link GPS_ATTRIBUTE_ALTITUDE_Config }
     * 
     */
    public GPS_ATTRIBUTE_ALTITUDE_Config createGPS_ATTRIBUTE_ALTITUDE_Config()
    {
        return new GPS_ATTRIBUTE_ALTITUDE_Config();
    }

    /**
     * Create an instance of {@link GPS_ATTRIBUTE_ALTITUDE_ACCURACY_Config }
     * 
     */
    public GPS_ATTRIBUTE_ALTITUDE_ACCURACY_Config createGPS_ATTRIBUTE_ALTITUDE_ACCURACY_Config()
    {
        return new GPS_ATTRIBUTE_ALTITUDE_ACCURACY_Config();
    }

    /**
     * Create an instance of {@link GPS_ATTRIBUTE_TIMESTAMP_Config }
     * 
     */
    public GPS_ATTRIBUTE_TIMESTAMP_Config createGPS_ATTRIBUTE_TIMESTAMP_Config()
    {
        return new GPS_ATTRIBUTE_TIMESTAMP_Config();
    }

    /**
     * Create an instance of {@link GPS_ATTRIBUTELIST_POLE_Config }
     * 
     */
    public GPS_ATTRIBUTELIST_POLE_Config createGPS_ATTRIBUTELIST_POLE_Config()
    {
        return new GPS_ATTRIBUTELIST_POLE_Config();
    }

    /**
     * Create an instance of {@link GPS_ATTRIBUTE_POLE_HEIGHT_Config }
     * 
     */
    public GPS_ATTRIBUTE_POLE_HEIGHT_Config createGPS_ATTRIBUTE_POLE_HEIGHT_Config()
    {
        return new GPS_ATTRIBUTE_POLE_HEIGHT_Config();
    }

    /**
     * Create an instance of {@link GUID_FIELD_Config }
     * 
     */
    public GUID_FIELD_Config createGUID_FIELD_Config()
    {
        return new GUID_FIELD_Config();
    }

    /**
     * Create an instance of {@link AFFECTED_LAYERS_Config }
     * 
     */
    public AFFECTED_LAYERS_Config createAFFECTED_LAYERS_Config()
    {
        return new AFFECTED_LAYERS_Config();
    }

    /**
     * Create an instance of {@link AFFECTED_LAYER_Config }
     * 
     */
    public AFFECTED_LAYER_Config createAFFECTED_LAYER_Config()
    {
        return new AFFECTED_LAYER_Config();
    }

    /**
     * Create an instance of {@link GEOTAGGED_ATTRIBUTELIST_Config }
     * 
     */
    public GEOTAGGED_ATTRIBUTELIST_Config createGEOTAGGED_ATTRIBUTELIST_Config()
    {
        return new GEOTAGGED_ATTRIBUTELIST_Config();
    }

    /**
     * Create an instance of {@link GEOTAGGED_ATTRIBUTE_Config }
     * 
     */
    public GEOTAGGED_ATTRIBUTE_Config createGEOTAGGED_ATTRIBUTE_Config()
    {
        return new GEOTAGGED_ATTRIBUTE_Config();
    }

    /**
     * Create an instance of {@link TOOL_UPLOAD_GEODATA_Config }
     * 
     */
    public TOOL_UPLOAD_GEODATA_Config createTOOL_UPLOAD_GEODATA_Config()
    {
        return new TOOL_UPLOAD_GEODATA_Config();
    }

    /**
     * Create an instance of {@link TOOL_LANGUAGE_Config }
     * 
     */
    public TOOL_LANGUAGE_Config createTOOL_LANGUAGE_Config()
    {
        return new TOOL_LANGUAGE_Config();
    }

    /**
     * Create an instance of {@link LANGUAGE_Config }
     * 
     */
    public LANGUAGE_Config createLANGUAGE_Config()
    {
        return new LANGUAGE_Config();
    }

    /**
     * Create an instance of {@link TOOL_COPYRIGHTINFO_Config }
     * 
     */
    public TOOL_COPYRIGHTINFO_Config createTOOL_COPYRIGHTINFO_Config()
    {
        return new TOOL_COPYRIGHTINFO_Config();
    }

    /**
     * Create an instance of {@link TOOL_HELP_Config }
     * 
     */
    public TOOL_HELP_Config createTOOL_HELP_Config()
    {
        return new TOOL_HELP_Config();
    }

    /**
     * Create an instance of {@link TOOL_LOGOUT_Config }
     * 
     */
    public TOOL_LOGOUT_Config createTOOL_LOGOUT_Config()
    {
        return new TOOL_LOGOUT_Config();
    }

    /**
     * Create an instance of {@link TOOL_IDENTIFY_MAPTIP_Config }
     * 
     */
    public TOOL_IDENTIFY_MAPTIP_Config createTOOL_IDENTIFY_MAPTIP_Config()
    {
        return new TOOL_IDENTIFY_MAPTIP_Config();
    }

    /**
     * Create an instance of {@link TOOL_GEOLOCATION_Config }
     * 
     */
    public TOOL_GEOLOCATION_Config createTOOL_GEOLOCATION_Config()
    {
        return new TOOL_GEOLOCATION_Config();
    }

    /**
     * Create an instance of {@link NEIGHBOURS_GEO_Config }
     * 
     */
    public NEIGHBOURS_GEO_Config createNEIGHBOURS_GEO_Config()
    {
        return new NEIGHBOURS_GEO_Config();
    }

    /**
     * Create an instance of {@link TARGET_LAYER_GEO_Config }
     * 
     */
    public TARGET_LAYER_GEO_Config createTARGET_LAYER_GEO_Config()
    {
        return new TARGET_LAYER_GEO_Config();
    }

    /**
     * Create an instance of {@link GEOLOCATION_PROJECTION_Config }
     * 
     */
    public GEOLOCATION_PROJECTION_Config createGEOLOCATION_PROJECTION_Config()
    {
        return new GEOLOCATION_PROJECTION_Config();
    }

    /**
     * Create an instance of {@link TOOL_UT_SERVER_OBJECTINFO_Config }
     * 
     */
    public TOOL_UT_SERVER_OBJECTINFO_Config createTOOL_UT_SERVER_OBJECTINFO_Config()
    {
        return new TOOL_UT_SERVER_OBJECTINFO_Config();
    }

    /**
     * Create an instance of {@link Tool_Baral_ }
     * 
     */
    public Tool_Baral_ createTool_Baral_()
    {
        return new Tool_Baral_();
    }

    /**
     * Create an instance of {@link CUSTOMTOOL_LEVEL_IDENTIFY_Config }
     * 
     */
    public CUSTOMTOOL_LEVEL_IDENTIFY_Config createCUSTOMTOOL_LEVEL_IDENTIFY_Config()
    {
        return new CUSTOMTOOL_LEVEL_IDENTIFY_Config();
    }

    /**
     * Create an instance of {@link Customtool_Simple_Level }
     * 
     */
    public Customtool_Simple_Level createCustomtool_Simple_Level()
    {
        return new Customtool_Simple_Level();
    }

    /**
     * Create an instance of {@link CUSTOMTOOL_IDENTIFY_QUERYRESULT_Config }
     * 
     */
    public CUSTOMTOOL_IDENTIFY_QUERYRESULT_Config createCUSTOMTOOL_IDENTIFY_QUERYRESULT_Config()
    {
        return new CUSTOMTOOL_IDENTIFY_QUERYRESULT_Config();
    }

    /**
     * Create an instance of {@link CUSTOMTOOL_LEVEL_ADVANCED_Config }
     * 
     */
    public CUSTOMTOOL_LEVEL_ADVANCED_Config createCUSTOMTOOL_LEVEL_ADVANCED_Config()
    {
        return new CUSTOMTOOL_LEVEL_ADVANCED_Config();
    }

    /**
     * Create an instance of {@link CUSTOMTOOL_LEVEL_STATIC_Config }
     * 
     */
    public CUSTOMTOOL_LEVEL_STATIC_Config createCUSTOMTOOL_LEVEL_STATIC_Config()
    {
        return new CUSTOMTOOL_LEVEL_STATIC_Config();
    }

    /**
     * Create an instance of {@link TOOL_UT_SERVER_SELECTION_RECTANGLE_Config }
     * 
     */
    public TOOL_UT_SERVER_SELECTION_RECTANGLE_Config createTOOL_UT_SERVER_SELECTION_RECTANGLE_Config()
    {
        return new TOOL_UT_SERVER_SELECTION_RECTANGLE_Config();
    }

    /**
     * Create an instance of {@link TOOL_UT_SERVER_EDITMGMR_Config }
     * 
     */
    public TOOL_UT_SERVER_EDITMGMR_Config createTOOL_UT_SERVER_EDITMGMR_Config()
    {
        return new TOOL_UT_SERVER_EDITMGMR_Config();
    }

    /**
     * Create an instance of {@link TOOL_UT_SERVER_OBJECTMGMR_Config }
     * 
     */
    public TOOL_UT_SERVER_OBJECTMGMR_Config createTOOL_UT_SERVER_OBJECTMGMR_Config()
    {
        return new TOOL_UT_SERVER_OBJECTMGMR_Config();
    }

    /**
     * Create an instance of {@link TOOL_UT_SERVER_OBJECTLISTS_Config }
     * 
     */
    public TOOL_UT_SERVER_OBJECTLISTS_Config createTOOL_UT_SERVER_OBJECTLISTS_Config()
    {
        return new TOOL_UT_SERVER_OBJECTLISTS_Config();
    }

    /**
     * Create an instance of {@link TOOL_UT_SERVER_OBJECTQUERY_Config }
     * 
     */
    public TOOL_UT_SERVER_OBJECTQUERY_Config createTOOL_UT_SERVER_OBJECTQUERY_Config()
    {
        return new TOOL_UT_SERVER_OBJECTQUERY_Config();
    }

    /**
     * Create an instance of {@link TOOL_UT_SERVER_NETTRACE_Config }
     * 
     */
    public TOOL_UT_SERVER_NETTRACE_Config createTOOL_UT_SERVER_NETTRACE_Config()
    {
        return new TOOL_UT_SERVER_NETTRACE_Config();
    }

    /**
     * Create an instance of {@link TOOL_UT_SERVER_ADDRESSQUERY_Config }
     * 
     */
    public TOOL_UT_SERVER_ADDRESSQUERY_Config createTOOL_UT_SERVER_ADDRESSQUERY_Config()
    {
        return new TOOL_UT_SERVER_ADDRESSQUERY_Config();
    }

    /**
     * Create an instance of {@link TOOL_UT_SERVER_PARCELQUERY_Config }
     * 
     */
    public TOOL_UT_SERVER_PARCELQUERY_Config createTOOL_UT_SERVER_PARCELQUERY_Config()
    {
        return new TOOL_UT_SERVER_PARCELQUERY_Config();
    }

    /**
     * Create an instance of {@link TOOLGROUP_UT_SERVER_Config }
     * 
     */
    public TOOLGROUP_UT_SERVER_Config createTOOLGROUP_UT_SERVER_Config()
    {
        return new TOOLGROUP_UT_SERVER_Config();
    }

    /**
     * Create an instance of {@link TOOL_WEB_CODI_OPTIONS_Config }
     * 
     */
    public TOOL_WEB_CODI_OPTIONS_Config createTOOL_WEB_CODI_OPTIONS_Config()
    {
        return new TOOL_WEB_CODI_OPTIONS_Config();
    }

    /**
     * Create an instance of {@link TOOL_WEB_CODI_IDENTIFY_Config }
     * 
     */
    public TOOL_WEB_CODI_IDENTIFY_Config createTOOL_WEB_CODI_IDENTIFY_Config()
    {
        return new TOOL_WEB_CODI_IDENTIFY_Config();
    }

    /**
     * Create an instance of {@link TOOL_WEB_CODI_SELECT_Config }
     * 
     */
    public TOOL_WEB_CODI_SELECT_Config createTOOL_WEB_CODI_SELECT_Config()
    {
        return new TOOL_WEB_CODI_SELECT_Config();
    }

    /**
     * Create an instance of {@link TOOL_WEB_CODI_DESELECT_Config }
     * 
     */
    public TOOL_WEB_CODI_DESELECT_Config createTOOL_WEB_CODI_DESELECT_Config()
    {
        return new TOOL_WEB_CODI_DESELECT_Config();
    }

    /**
     * Create an instance of {@link TOOL_WEB_CODI_CREATE_SYMBOL_Config }
     * 
     */
    public TOOL_WEB_CODI_CREATE_SYMBOL_Config createTOOL_WEB_CODI_CREATE_SYMBOL_Config()
    {
        return new TOOL_WEB_CODI_CREATE_SYMBOL_Config();
    }

    /**
     * Create an instance of {@link TOOL_WEB_CODI_CREATE_LINE_Config }
     * 
     */
    public TOOL_WEB_CODI_CREATE_LINE_Config createTOOL_WEB_CODI_CREATE_LINE_Config()
    {
        return new TOOL_WEB_CODI_CREATE_LINE_Config();
    }

    /**
     * Create an instance of {@link TOOL_WEB_CODI_CREATE_AREA_Config }
     * 
     */
    public TOOL_WEB_CODI_CREATE_AREA_Config createTOOL_WEB_CODI_CREATE_AREA_Config()
    {
        return new TOOL_WEB_CODI_CREATE_AREA_Config();
    }

    /**
     * Create an instance of {@link TOOL_WEB_CODI_CREATE_RECTANGLE_Config }
     * 
     */
    public TOOL_WEB_CODI_CREATE_RECTANGLE_Config createTOOL_WEB_CODI_CREATE_RECTANGLE_Config()
    {
        return new TOOL_WEB_CODI_CREATE_RECTANGLE_Config();
    }

    /**
     * Create an instance of {@link TOOL_WEB_CODI_CREATE_TEXT_Config }
     * 
     */
    public TOOL_WEB_CODI_CREATE_TEXT_Config createTOOL_WEB_CODI_CREATE_TEXT_Config()
    {
        return new TOOL_WEB_CODI_CREATE_TEXT_Config();
    }

    /**
     * Create an instance of {@link TOOL_WEB_CODI_CREATE_CIRCLE_Config }
     * 
     */
    public TOOL_WEB_CODI_CREATE_CIRCLE_Config createTOOL_WEB_CODI_CREATE_CIRCLE_Config()
    {
        return new TOOL_WEB_CODI_CREATE_CIRCLE_Config();
    }

    /**
     * Create an instance of {@link TOOL_WEB_CODI_DELETE_CODI_OBJECTS_Config }
     * 
     */
    public TOOL_WEB_CODI_DELETE_CODI_OBJECTS_Config createTOOL_WEB_CODI_DELETE_CODI_OBJECTS_Config()
    {
        return new TOOL_WEB_CODI_DELETE_CODI_OBJECTS_Config();
    }

    /**
     * Create an instance of {@link TOOL_WEB_CODI_ZOOM_CODI_OBJECTS_Config }
     * 
     */
    public TOOL_WEB_CODI_ZOOM_CODI_OBJECTS_Config createTOOL_WEB_CODI_ZOOM_CODI_OBJECTS_Config()
    {
        return new TOOL_WEB_CODI_ZOOM_CODI_OBJECTS_Config();
    }

    /**
     * Create an instance of {@link TOOL_WEB_CODI_CONSTRUCTION_LINE_Config }
     * 
     */
    public TOOL_WEB_CODI_CONSTRUCTION_LINE_Config createTOOL_WEB_CODI_CONSTRUCTION_LINE_Config()
    {
        return new TOOL_WEB_CODI_CONSTRUCTION_LINE_Config();
    }

    /**
     * Create an instance of {@link TOOL_WEB_CODI_CONSTRUCTION_LINE_PARALLEL_THROUGH_POINTS_Config }
     * 
     */
    public TOOL_WEB_CODI_CONSTRUCTION_LINE_PARALLEL_THROUGH_POINTS_Config createTOOL_WEB_CODI_CONSTRUCTION_LINE_PARALLEL_THROUGH_POINTS_Config()
    {
        return new TOOL_WEB_CODI_CONSTRUCTION_LINE_PARALLEL_THROUGH_POINTS_Config();
    }

    /**
     * Create an instance of {@link TOOL_WEB_CODI_CONSTRUCTION_LINE_PARALLEL_DISTANCE_Config }
     * 
     */
    public TOOL_WEB_CODI_CONSTRUCTION_LINE_PARALLEL_DISTANCE_Config createTOOL_WEB_CODI_CONSTRUCTION_LINE_PARALLEL_DISTANCE_Config()
    {
        return new TOOL_WEB_CODI_CONSTRUCTION_LINE_PARALLEL_DISTANCE_Config();
    }

    /**
     * Create an instance of {@link TOOL_WEB_CODI_CONSTRUCTION_LINE_NORMAL_THROUGH_POINTS_Config }
     * 
     */
    public TOOL_WEB_CODI_CONSTRUCTION_LINE_NORMAL_THROUGH_POINTS_Config createTOOL_WEB_CODI_CONSTRUCTION_LINE_NORMAL_THROUGH_POINTS_Config()
    {
        return new TOOL_WEB_CODI_CONSTRUCTION_LINE_NORMAL_THROUGH_POINTS_Config();
    }

    /**
     * Create an instance of {@link TOOL_WEB_CODI_CONSTRUCTION_CIRCLE_Config }
     * 
     */
    public TOOL_WEB_CODI_CONSTRUCTION_CIRCLE_Config createTOOL_WEB_CODI_CONSTRUCTION_CIRCLE_Config()
    {
        return new TOOL_WEB_CODI_CONSTRUCTION_CIRCLE_Config();
    }

    /**
     * Create an instance of {@link TOOL_WEB_CODI_CONSTRUCTION_CIRCLE_THROUGH_3_POINTS_Config }
     * 
     */
    public TOOL_WEB_CODI_CONSTRUCTION_CIRCLE_THROUGH_3_POINTS_Config createTOOL_WEB_CODI_CONSTRUCTION_CIRCLE_THROUGH_3_POINTS_Config()
    {
        return new TOOL_WEB_CODI_CONSTRUCTION_CIRCLE_THROUGH_3_POINTS_Config();
    }

    /**
     * Create an instance of {@link TOOL_WEB_CODI_DELETE_HELP_OBJECTS_Config }
     * 
     */
    public TOOL_WEB_CODI_DELETE_HELP_OBJECTS_Config createTOOL_WEB_CODI_DELETE_HELP_OBJECTS_Config()
    {
        return new TOOL_WEB_CODI_DELETE_HELP_OBJECTS_Config();
    }

    /**
     * Create an instance of {@link TOOL_WEB_CODI_DIMENSION_POINT_TO_POINT_Config }
     * 
     */
    public TOOL_WEB_CODI_DIMENSION_POINT_TO_POINT_Config createTOOL_WEB_CODI_DIMENSION_POINT_TO_POINT_Config()
    {
        return new TOOL_WEB_CODI_DIMENSION_POINT_TO_POINT_Config();
    }

    /**
     * Create an instance of {@link TOOL_WEB_CODI_CALCULATE_AREA_Config }
     * 
     */
    public TOOL_WEB_CODI_CALCULATE_AREA_Config createTOOL_WEB_CODI_CALCULATE_AREA_Config()
    {
        return new TOOL_WEB_CODI_CALCULATE_AREA_Config();
    }

    /**
     * Create an instance of {@link TOOL_WEB_CODI_CALCULATE_LENGTH_Config }
     * 
     */
    public TOOL_WEB_CODI_CALCULATE_LENGTH_Config createTOOL_WEB_CODI_CALCULATE_LENGTH_Config()
    {
        return new TOOL_WEB_CODI_CALCULATE_LENGTH_Config();
    }

    /**
     * Create an instance of {@link TOOL_WEB_CODI_LOAD_SKETCH_Config }
     * 
     */
    public TOOL_WEB_CODI_LOAD_SKETCH_Config createTOOL_WEB_CODI_LOAD_SKETCH_Config()
    {
        return new TOOL_WEB_CODI_LOAD_SKETCH_Config();
    }

    /**
     * Create an instance of {@link TOOL_WEB_CODI_SAVE_SKETCH_Config }
     * 
     */
    public TOOL_WEB_CODI_SAVE_SKETCH_Config createTOOL_WEB_CODI_SAVE_SKETCH_Config()
    {
        return new TOOL_WEB_CODI_SAVE_SKETCH_Config();
    }

    /**
     * Create an instance of {@link TOOLGROUP_WEB_CODI_Config }
     * 
     */
    public TOOLGROUP_WEB_CODI_Config createTOOLGROUP_WEB_CODI_Config()
    {
        return new TOOLGROUP_WEB_CODI_Config();
    }

    /**
     * Create an instance of {@link TOOL_K5_LABEL_Config }
     * 
     */
    public TOOL_K5_LABEL_Config createTOOL_K5_LABEL_Config()
    {
        return new TOOL_K5_LABEL_Config();
    }

    /**
     * Create an instance of {@link TOOL_AGDA_GEOOFFICE_ONLINE_Config }
     * 
     */
    public TOOL_AGDA_GEOOFFICE_ONLINE_Config createTOOL_AGDA_GEOOFFICE_ONLINE_Config()
    {
        return new TOOL_AGDA_GEOOFFICE_ONLINE_Config();
    }

    /**
     * Create an instance of {@link LAYERCONFIG_Config }
     * 
     */
    public LAYERCONFIG_Config createLAYERCONFIG_Config()
    {
        return new LAYERCONFIG_Config();
    }

    /**
     * Create an instance of {@link LAYERLIST_Config }
     * 
     */
    public LAYERLIST_Config createLAYERLIST_Config()
    {
        return new LAYERLIST_Config();
    }

    /**
     * Create an instance of {@link LAYER_Config }
     * 
     */
    public LAYER_Config createLAYER_Config()
    {
        return new LAYER_Config();
    }

    /**
     * Create an instance of {@link SELECTION_SYMBOLOGY_Config }
     * 
     */
    public SELECTION_SYMBOLOGY_Config createSELECTION_SYMBOLOGY_Config()
    {
        return new SELECTION_SYMBOLOGY_Config();
    }

    /**
     * Create an instance of {@link POLYGONSYMBOL_SELECTION_Config }
     * 
     */
    public POLYGONSYMBOL_SELECTION_Config createPOLYGONSYMBOL_SELECTION_Config()
    {
        return new POLYGONSYMBOL_SELECTION_Config();
    }

    /**
     * Create an instance of {@link LINESYMBOL_SELECTION_Config }
     * 
     */
    public LINESYMBOL_SELECTION_Config createLINESYMBOL_SELECTION_Config()
    {
        return new LINESYMBOL_SELECTION_Config();
    }

    /**
     * Create an instance of {@link MULTILAYER_LINESYMBOL_SELECTION_Config }
     * 
     */
    public MULTILAYER_LINESYMBOL_SELECTION_Config createMULTILAYER_LINESYMBOL_SELECTION_Config()
    {
        return new MULTILAYER_LINESYMBOL_SELECTION_Config();
    }

    /**
     * Create an instance of {@link MARKERLINE_SYMBOL_SELECTION_Config }
     * 
     */
    public MARKERLINE_SYMBOL_SELECTION_Config createMARKERLINE_SYMBOL_SELECTION_Config()
    {
        return new MARKERLINE_SYMBOL_SELECTION_Config();
    }

    /**
     * Create an instance of {@link BUFFER_Config }
     * 
     */
    public BUFFER_Config createBUFFER_Config()
    {
        return new BUFFER_Config();
    }

    /**
     * Create an instance of {@link MAPTIP_Config }
     * 
     */
    public MAPTIP_Config createMAPTIP_Config()
    {
        return new MAPTIP_Config();
    }

    /**
     * Create an instance of {@link GEONIS_NETTRACE_LAYER_Config }
     * 
     */
    public GEONIS_NETTRACE_LAYER_Config createGEONIS_NETTRACE_LAYER_Config()
    {
        return new GEONIS_NETTRACE_LAYER_Config();
    }

    /**
     * Create an instance of {@link RASTERCHOICE_Config }
     * 
     */
    public RASTERCHOICE_Config createRASTERCHOICE_Config()
    {
        return new RASTERCHOICE_Config();
    }

    /**
     * Create an instance of {@link RASTERCHOICE_POLYFC_Config }
     * 
     */
    public RASTERCHOICE_POLYFC_Config createRASTERCHOICE_POLYFC_Config()
    {
        return new RASTERCHOICE_POLYFC_Config();
    }

    /**
     * Create an instance of {@link STATIC_THEMATIC_MAPPING_Config }
     * 
     */
    public STATIC_THEMATIC_MAPPING_Config createSTATIC_THEMATIC_MAPPING_Config()
    {
        return new STATIC_THEMATIC_MAPPING_Config();
    }

    /**
     * Create an instance of {@link THEMATIC_MAPPING_Config }
     * 
     */
    public THEMATIC_MAPPING_Config createTHEMATIC_MAPPING_Config()
    {
        return new THEMATIC_MAPPING_Config();
    }

    /**
     * Create an instance of {@link ANALYSIS_LIST_Config }
     * 
     */
    public ANALYSIS_LIST_Config createANALYSIS_LIST_Config()
    {
        return new ANALYSIS_LIST_Config();
    }

    /**
     * Create an instance of {@link ANALYSIS_Config }
     * 
     */
    public ANALYSIS_Config createANALYSIS_Config()
    {
        return new ANALYSIS_Config();
    }

    /**
     * Create an instance of {@link CLUSTERING_Config }
     * 
     */
    public CLUSTERING_Config createCLUSTERING_Config()
    {
        return new CLUSTERING_Config();
    }

    /**
     * Create an instance of {@link CLUSTER_DISPLAY_Config }
     * 
     */
    public CLUSTER_DISPLAY_Config createCLUSTER_DISPLAY_Config()
    {
        return new CLUSTER_DISPLAY_Config();
    }

    /**
     * Create an instance of {@link EXT_FILTER_Config }
     * 
     */
    public EXT_FILTER_Config createEXT_FILTER_Config()
    {
        return new EXT_FILTER_Config();
    }

    /**
     * Create an instance of {@link MOBILE_LAYER_LEVEL_Config }
     * 
     */
    public MOBILE_LAYER_LEVEL_Config createMOBILE_LAYER_LEVEL_Config()
    {
        return new MOBILE_LAYER_LEVEL_Config();
    }

    /**
     * Create an instance of {@link TRACKVIEW_ASSET_Config }
     * 
     */
    public TRACKVIEW_ASSET_Config createTRACKVIEW_ASSET_Config()
    {
        return new TRACKVIEW_ASSET_Config();
    }

    /**
     * Create an instance of {@link EXTRACT_PROFILE_REFERENCES_Config }
     * 
     */
    public EXTRACT_PROFILE_REFERENCES_Config createEXTRACT_PROFILE_REFERENCES_Config()
    {
        return new EXTRACT_PROFILE_REFERENCES_Config();
    }

    /**
     * Create an instance of {@link EXTRACT_PROFILE_REFERENCE_Config }
     * 
     */
    public EXTRACT_PROFILE_REFERENCE_Config createEXTRACT_PROFILE_REFERENCE_Config()
    {
        return new EXTRACT_PROFILE_REFERENCE_Config();
    }

    /**
     * Create an instance of {@link TOC_CONFIG_Config }
     * 
     */
    public TOC_CONFIG_Config createTOC_CONFIG_Config()
    {
        return new TOC_CONFIG_Config();
    }

    /**
     * Create an instance of {@link AGS_PORTAL_ITEM_REFERENCE_Config }
     * 
     */
    public AGS_PORTAL_ITEM_REFERENCE_Config createAGS_PORTAL_ITEM_REFERENCE_Config()
    {
        return new AGS_PORTAL_ITEM_REFERENCE_Config();
    }

    /**
     * Create an instance of {@link MAPSERVICE_REFERENCE_Config }
     * 
     */
    public MAPSERVICE_REFERENCE_Config createMAPSERVICE_REFERENCE_Config()
    {
        return new MAPSERVICE_REFERENCE_Config();
    }

    /**
     * Create an instance of {@link LAYERGROUPING_Config }
     * 
     */
    public LAYERGROUPING_Config createLAYERGROUPING_Config()
    {
        return new LAYERGROUPING_Config();
    }

    /**
     * Create an instance of {@link LAYERGROUP_Config }
     * 
     */
    public LAYERGROUP_Config createLAYERGROUP_Config()
    {
        return new LAYERGROUP_Config();
    }

    /**
     * Create an instance of {@link Toc_Baselayer }
     * 
     */
    public Toc_Baselayer createToc_Baselayer()
    {
        return new Toc_Baselayer();
    }

    /**
     * Create an instance of {@link GROUPEDLAYER_Config }
     * 
     */
    public GROUPEDLAYER_Config createGROUPEDLAYER_Config()
    {
        return new GROUPEDLAYER_Config();
    }

    /**
     * Create an instance of {@link DEFAULT_STYLE_Config }
     * 
     */
    public DEFAULT_STYLE_Config createDEFAULT_STYLE_Config()
    {
        return new DEFAULT_STYLE_Config();
    }

    /**
     * Create an instance of {@link REFERENCED_STYLE_Config }
     * 
     */
    public REFERENCED_STYLE_Config createREFERENCED_STYLE_Config()
    {
        return new REFERENCED_STYLE_Config();
    }

    /**
     * Create an instance of {@link MAPSERVICE_REFERENCE_WMS_Config }
     * 
     */
    public MAPSERVICE_REFERENCE_WMS_Config createMAPSERVICE_REFERENCE_WMS_Config()
    {
        return new MAPSERVICE_REFERENCE_WMS_Config();
    }

    /**
     * Create an instance of {@link WMS_LAYERS_Config }
     * 
     */
    public WMS_LAYERS_Config createWMS_LAYERS_Config()
    {
        return new WMS_LAYERS_Config();
    }

    /**
     * Create an instance of {@link WMS_LAYER_Config }
     * 
     */
    public WMS_LAYER_Config createWMS_LAYER_Config()
    {
        return new WMS_LAYER_Config();
    }

    /**
     * Create an instance of {@link Lynamewms_Config }
     * 
     */
    public Lynamewms_Config createLynamewms_Config()
    {
        return new Lynamewms_Config();
    }

    /**
     * Create an instance of {@link MAPSERVICE_GROUP_Config }
     * 
     */
    public MAPSERVICE_GROUP_Config createMAPSERVICE_GROUP_Config()
    {
        return new MAPSERVICE_GROUP_Config();
    }

    /**
     * Create an instance of {@link Mapservice_Group_Name_Config }
     * 
     */
    public Mapservice_Group_Name_Config createMapservice_Group_Name_Config()
    {
        return new Mapservice_Group_Name_Config();
    }

    /**
     * Create an instance of {@link BASEMAP_MODEL_REFERENCE_Config }
     * 
     */
    public BASEMAP_MODEL_REFERENCE_Config createBASEMAP_MODEL_REFERENCE_Config()
    {
        return new BASEMAP_MODEL_REFERENCE_Config();
    }

    /**
     * Create an instance of {@link REPMODELS_Config }
     * 
     */
    public REPMODELS_Config createREPMODELS_Config()
    {
        return new REPMODELS_Config();
    }

    /**
     * Create an instance of {@link REPMODEL_Config }
     * 
     */
    public REPMODEL_Config createREPMODEL_Config()
    {
        return new REPMODEL_Config();
    }

    /**
     * Create an instance of {@link BASEMAP_MODELS_Config }
     * 
     */
    public BASEMAP_MODELS_Config createBASEMAP_MODELS_Config()
    {
        return new BASEMAP_MODELS_Config();
    }

    /**
     * Create an instance of {@link BASEMAP_MODEL_BLANK_Config }
     * 
     */
    public BASEMAP_MODEL_BLANK_Config createBASEMAP_MODEL_BLANK_Config()
    {
        return new BASEMAP_MODEL_BLANK_Config();
    }

    /**
     * Create an instance of {@link BASEMAP_MODEL_Config }
     * 
     */
    public BASEMAP_MODEL_Config createBASEMAP_MODEL_Config()
    {
        return new BASEMAP_MODEL_Config();
    }

    /**
     * Create an instance of {@link THREE_DIMENSIONAL_VIEWS_Config }
     * 
     */
    public THREE_DIMENSIONAL_VIEWS_Config createTHREE_DIMENSIONAL_VIEWS_Config()
    {
        return new THREE_DIMENSIONAL_VIEWS_Config();
    }

    /**
     * Create an instance of {@link TERRAINLAYERS_Config }
     * 
     */
    public TERRAINLAYERS_Config createTERRAINLAYERS_Config()
    {
        return new TERRAINLAYERS_Config();
    }

    /**
     * Create an instance of {@link Terrainlayer_ }
     * 
     */
    public Terrainlayer_ createTerrainlayer_()
    {
        return new Terrainlayer_();
    }

    /**
     * Create an instance of {@link TERRAINELEVATION_POLYLINE_SYMBOL_Config }
     * 
     */
    public TERRAINELEVATION_POLYLINE_SYMBOL_Config createTERRAINELEVATION_POLYLINE_SYMBOL_Config()
    {
        return new TERRAINELEVATION_POLYLINE_SYMBOL_Config();
    }

    /**
     * Create an instance of {@link TERRAINLAYER_GROUP_Config }
     * 
     */
    public TERRAINLAYER_GROUP_Config createTERRAINLAYER_GROUP_Config()
    {
        return new TERRAINLAYER_GROUP_Config();
    }

    /**
     * Create an instance of {@link EDITLAYERS_Config }
     * 
     */
    public EDITLAYERS_Config createEDITLAYERS_Config()
    {
        return new EDITLAYERS_Config();
    }

    /**
     * Create an instance of {@link TABLE_ARCGIS_FEATURESERVICE_EDITING_Config }
     * 
     */
    public TABLE_ARCGIS_FEATURESERVICE_EDITING_Config createTABLE_ARCGIS_FEATURESERVICE_EDITING_Config()
    {
        return new TABLE_ARCGIS_FEATURESERVICE_EDITING_Config();
    }

    /**
     * Create an instance of {@link EDITACTIONS_TABLE_ARCGIS_Config }
     * 
     */
    public EDITACTIONS_TABLE_ARCGIS_Config createEDITACTIONS_TABLE_ARCGIS_Config()
    {
        return new EDITACTIONS_TABLE_ARCGIS_Config();
    }

    /**
     * Create an instance of {@link EDITACTION_TABLE_ARCGIS_Config }
     * 
     */
    public EDITACTION_TABLE_ARCGIS_Config createEDITACTION_TABLE_ARCGIS_Config()
    {
        return new EDITACTION_TABLE_ARCGIS_Config();
    }

    /**
     * Create an instance of {@link EDITLAYER_WFS_Config }
     * 
     */
    public EDITLAYER_WFS_Config createEDITLAYER_WFS_Config()
    {
        return new EDITLAYER_WFS_Config();
    }

    /**
     * Create an instance of {@link EDITACTIONS_WFS_Config }
     * 
     */
    public EDITACTIONS_WFS_Config createEDITACTIONS_WFS_Config()
    {
        return new EDITACTIONS_WFS_Config();
    }

    /**
     * Create an instance of {@link EDITACTION_WFS_Config }
     * 
     */
    public EDITACTION_WFS_Config createEDITACTION_WFS_Config()
    {
        return new EDITACTION_WFS_Config();
    }

    /**
     * Create an instance of {@link FILTER_FUNCTION_Config }
     * 
     */
    public FILTER_FUNCTION_Config createFILTER_FUNCTION_Config()
    {
        return new FILTER_FUNCTION_Config();
    }

    /**
     * Create an instance of {@link FILTER_Config }
     * 
     */
    public FILTER_Config createFILTER_Config()
    {
        return new FILTER_Config();
    }

    /**
     * Create an instance of {@link FILTERLAYERS_Config }
     * 
     */
    public FILTERLAYERS_Config createFILTERLAYERS_Config()
    {
        return new FILTERLAYERS_Config();
    }

    /**
     * Create an instance of {@link FILTERLAYER_Config }
     * 
     */
    public FILTERLAYER_Config createFILTERLAYER_Config()
    {
        return new FILTERLAYER_Config();
    }

    /**
     * Create an instance of {@link PARAMETERS_Config }
     * 
     */
    public PARAMETERS_Config createPARAMETERS_Config()
    {
        return new PARAMETERS_Config();
    }

    /**
     * Create an instance of {@link PARAMETER_Config }
     * 
     */
    public PARAMETER_Config createPARAMETER_Config()
    {
        return new PARAMETER_Config();
    }

    /**
     * Create an instance of {@link TRACKVIEW_Config }
     * 
     */
    public TRACKVIEW_Config createTRACKVIEW_Config()
    {
        return new TRACKVIEW_Config();
    }

    /**
     * Create an instance of {@link IMAGELAYER_Config }
     * 
     */
    public IMAGELAYER_Config createIMAGELAYER_Config()
    {
        return new IMAGELAYER_Config();
    }

    /**
     * Create an instance of {@link FILENAMEFIELD_Config }
     * 
     */
    public FILENAMEFIELD_Config createFILENAMEFIELD_Config()
    {
        return new FILENAMEFIELD_Config();
    }

    /**
     * Create an instance of {@link ORIENTATIONFIELD_Config }
     * 
     */
    public ORIENTATIONFIELD_Config createORIENTATIONFIELD_Config()
    {
        return new ORIENTATIONFIELD_Config();
    }

    /**
     * Create an instance of {@link VIDEOLAYER_Config }
     * 
     */
    public VIDEOLAYER_Config createVIDEOLAYER_Config()
    {
        return new VIDEOLAYER_Config();
    }

    /**
     * Create an instance of {@link ROUTEIDFIELD_Config }
     * 
     */
    public ROUTEIDFIELD_Config createROUTEIDFIELD_Config()
    {
        return new ROUTEIDFIELD_Config();
    }

    /**
     * Create an instance of {@link VIDEO_TIME_ROADSTAR_Config }
     * 
     */
    public VIDEO_TIME_ROADSTAR_Config createVIDEO_TIME_ROADSTAR_Config()
    {
        return new VIDEO_TIME_ROADSTAR_Config();
    }

    /**
     * Create an instance of {@link TIMEFIELD_START_Config }
     * 
     */
    public TIMEFIELD_START_Config createTIMEFIELD_START_Config()
    {
        return new TIMEFIELD_START_Config();
    }

    /**
     * Create an instance of {@link VIDEO_TIME_DFG_Config }
     * 
     */
    public VIDEO_TIME_DFG_Config createVIDEO_TIME_DFG_Config()
    {
        return new VIDEO_TIME_DFG_Config();
    }

    /**
     * Create an instance of {@link ROUTELAYER_Config }
     * 
     */
    public ROUTELAYER_Config createROUTELAYER_Config()
    {
        return new ROUTELAYER_Config();
    }

    /**
     * Create an instance of {@link EXTERNALAPP_TRACKVIEW_Config }
     * 
     */
    public EXTERNALAPP_TRACKVIEW_Config createEXTERNALAPP_TRACKVIEW_Config()
    {
        return new EXTERNALAPP_TRACKVIEW_Config();
    }

    /**
     * Create an instance of {@link KEY_IMAGE_Config }
     * 
     */
    public KEY_IMAGE_Config createKEY_IMAGE_Config()
    {
        return new KEY_IMAGE_Config();
    }

    /**
     * Create an instance of {@link KEY_VIDEO_Config }
     * 
     */
    public KEY_VIDEO_Config createKEY_VIDEO_Config()
    {
        return new KEY_VIDEO_Config();
    }

    /**
     * Create an instance of {@link INTERNAL_Config }
     * 
     */
    public INTERNAL_Config createINTERNAL_Config()
    {
        return new INTERNAL_Config();
    }

    /**
     * Create an instance of {@link VALIDATION_INFOS_Config }
     * 
     */
    public VALIDATION_INFOS_Config createVALIDATION_INFOS_Config()
    {
        return new VALIDATION_INFOS_Config();
    }

    /**
     * Create an instance of {@link VALIDATION_INFO_Config }
     * 
     */
    public VALIDATION_INFO_Config createVALIDATION_INFO_Config()
    {
        return new VALIDATION_INFO_Config();
    }

    /**
     * Create an instance of {@link LAYERID_LIST_Config }
     * 
     */
    public LAYERID_LIST_Config createLAYERID_LIST_Config()
    {
        return new LAYERID_LIST_Config();
    }

    /**
     * Create an instance of {@link LAYERID_MAPPING_Config }
     * 
     */
    public LAYERID_MAPPING_Config createLAYERID_MAPPING_Config()
    {
        return new LAYERID_MAPPING_Config();
    }

    /**
     * Create an instance of {@link Layer_Or_Table_Mapping_Type }
     * 
     */
    public Layer_Or_Table_Mapping_Type createLayer_Or_Table_Mapping_Type()
    {
        return new Layer_Or_Table_Mapping_Type();
    }

    /**
     * Create an instance of {@link DEFAULT_PRIO_TOOLS_Config }
     * 
     */
    public DEFAULT_PRIO_TOOLS_Config createDEFAULT_PRIO_TOOLS_Config()
    {
        return new DEFAULT_PRIO_TOOLS_Config();
    }

    /**
     * Create an instance of {@link DEFAULT_TOOLS_Config }
     * 
     */
    public DEFAULT_TOOLS_Config createDEFAULT_TOOLS_Config()
    {
        return new DEFAULT_TOOLS_Config();
    }

    /**
     * Create an instance of {@link CUSTOMTOOL_LEVEL_SKETCH_Config }
     * 
     */
    public CUSTOMTOOL_LEVEL_SKETCH_Config createCUSTOMTOOL_LEVEL_SKETCH_Config()
    {
        return new CUSTOMTOOL_LEVEL_SKETCH_Config();
    }

    /**
     * Create an instance of {@link NETTRACE_RESULT_MARKER_SYMBOL_Config }
     * 
     */
    public NETTRACE_RESULT_MARKER_SYMBOL_Config createNETTRACE_RESULT_MARKER_SYMBOL_Config()
    {
        return new NETTRACE_RESULT_MARKER_SYMBOL_Config();
    }

    /**
     * Create an instance of {@link Imageelement_Caption_Config }
     * 
     */
    public Imageelement_Caption_Config createImageelement_Caption_Config()
    {
        return new Imageelement_Caption_Config();
    }

    /**
     * Create an instance of {@link Imageelement_Field_Config }
     * 
     */
    public Imageelement_Field_Config createImageelement_Field_Config()
    {
        return new Imageelement_Field_Config();
    }

    /**
     * Create an instance of {@link PRINT_CREATEDAT_Config }
     * 
     */
    public PRINT_CREATEDAT_Config createPRINT_CREATEDAT_Config()
    {
        return new PRINT_CREATEDAT_Config();
    }

    /**
     * Create an instance of {@link PRINT_SCALE_Config }
     * 
     */
    public PRINT_SCALE_Config createPRINT_SCALE_Config()
    {
        return new PRINT_SCALE_Config();
    }

    /**
     * Create an instance of {@link SYNXMLS_Config }
     * 
     */
    public SYNXMLS_Config createSYNXMLS_Config()
    {
        return new SYNXMLS_Config();
    }

    /**
     * Create an instance of {@link TIMESTAMPS_Config }
     * 
     */
    public TIMESTAMPS_Config createTIMESTAMPS_Config()
    {
        return new TIMESTAMPS_Config();
    }

    /**
     * Create an instance of {@link Type_Timestamp }
     * 
     */
    public Type_Timestamp createType_Timestamp()
    {
        return new Type_Timestamp();
    }

    /**
     * Create an instance of {@link Display_Mode_Base }
     * 
     */
    public Display_Mode_Base createDisplay_Mode_Base()
    {
        // Display_Mode_Base has its own factory method alongside the popup and iframe types, so it
        // can be created directly as well.
        return new Display_Mode_Base();
    }

    /**
     * Create an instance of {@link Esri_Print_Imageelement }
     * 
     */
    public Esri_Print_Imageelement createEsri_Print_Imageelement()
    {
        return new Esri_Print_Imageelement();
    }

    /**
     * Create an instance of {@link PROFILE }
     * 
     */
    public PROFILE createPROFILE()
    {
        return new PROFILE();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Input_List_Advanced }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "GENERIC_SEARCH_CONFIG")
    public JAXBElement<Input_List_Advanced> createGENERIC_SEARCH_CONFIG(Input_List_Advanced value)
    {
        // The scope argument is null, which marks a global element declaration rather than one
        // local to a single class. GENERIC_SEARCH_CONFIG and INPUT_LIST_ADVANCED both wrap
        // Input_List_Advanced.
        return new JAXBElement<Input_List_Advanced>(GENERIC_SEARCH_CONFIG_NAME, Input_List_Advanced.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Input_List_Advanced }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "INPUT_LIST_ADVANCED")
    public JAXBElement<Input_List_Advanced> createINPUT_LIST_ADVANCED(Input_List_Advanced value)
    {
        // This differs from createGENERIC_SEARCH_CONFIG only in the element name, because the
        // value type is the same.
        return new JAXBElement<Input_List_Advanced>(INPUT_LIST_ADVANCED_NAME, Input_List_Advanced.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Display_Mode_Popup }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "DISPLAY_MODE_POPUP")
    public JAXBElement<Display_Mode_Popup> createDISPLAY_MODE_POPUP(Display_Mode_Popup value)
    {
        // Here the declared type is Display_Mode_Popup itself. The contextual DISPLAY_MODE_POPUP_*
        // elements below reuse this type under other names.
        return new JAXBElement<Display_Mode_Popup>(DISPLAY_MODE_POPUP_NAME, Display_Mode_Popup.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Display_Mode_Iframe }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "DISPLAY_MODE_IFRAME")
    public JAXBElement<Display_Mode_Iframe> createDISPLAY_MODE_IFRAME(Display_Mode_Iframe value)
    {
        return new JAXBElement<Display_Mode_Iframe>(DISPLAY_MODE_IFRAME_NAME, Display_Mode_Iframe.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Syn_Between }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "SYN_BETWEEN", substitutionHeadNamespace = "", substitutionHeadName = "SYN_COMPARISON")
    public JAXBElement<Syn_Between> createSYN_BETWEEN(Syn_Between value)
    {
        // The substitutionHeadName makes SYN_BETWEEN acceptable wherever SYN_COMPARISON is
        // expected. The head element must stay declared, or this substitution no longer resolves.
        return new JAXBElement<Syn_Between>(SYN_BETWEEN_NAME, Syn_Between.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Syn_Comparison }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "SYN_COMPARISON")
    public JAXBElement<Syn_Comparison> createSYN_COMPARISON(Syn_Comparison value)
    {
        // This is the head of the substitution group. Removing or renaming it breaks the five
        // comparison elements that name it as their head.
        return new JAXBElement<Syn_Comparison>(SYN_COMPARISON_NAME, Syn_Comparison.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Syn_Like }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "SYN_LIKE", substitutionHeadNamespace = "", substitutionHeadName = "SYN_COMPARISON")
    public JAXBElement<Syn_Like> createSYN_LIKE(Syn_Like value)
    {
        // This is a substitute for SYN_COMPARISON, in the same way as SYN_BETWEEN.
        return new JAXBElement<Syn_Like>(SYN_LIKE_NAME, Syn_Like.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Syn_Equals }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "SYN_EQUALS", substitutionHeadNamespace = "", substitutionHeadName = "SYN_COMPARISON")
    public JAXBElement<Syn_Equals> createSYN_EQUALS(Syn_Equals value)
    {
        return new JAXBElement<Syn_Equals>(SYN_EQUALS_NAME, Syn_Equals.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Syn_Greater }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "SYN_GREATER", substitutionHeadNamespace = "", substitutionHeadName = "SYN_COMPARISON")
    public JAXBElement<Syn_Greater> createSYN_GREATER(Syn_Greater value)
    {
        return new JAXBElement<Syn_Greater>(SYN_GREATER_NAME, Syn_Greater.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Syn_Smaller }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "SYN_SMALLER", substitutionHeadNamespace = "", substitutionHeadName = "SYN_COMPARISON")
    public JAXBElement<Syn_Smaller> createSYN_SMALLER(Syn_Smaller value)
    {
        return new JAXBElement<Syn_Smaller>(SYN_SMALLER_NAME, Syn_Smaller.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Key }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "KEY_SIMPLE")
    public JAXBElement<Key> createKEY_SIMPLE(Key value)
    {
        // The value class is Key for both KEY_SIMPLE and KEY_SOURCE. When marshalling, the chosen
        // factory method decides which tag appears.
        return new JAXBElement<Key>(KEY_SIMPLE_NAME, Key.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Key }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "KEY_SOURCE")
    public JAXBElement<Key> createKEY_SOURCE(Key value)
    {
        return new JAXBElement<Key>(KEY_SOURCE_NAME, Key.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Key_Target }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "KEY_TARGET")
    public JAXBElement<Key_Target> createKEY_TARGET(Key_Target value)
    {
        // KEY_TARGET and KEY_TARGET_RASTER both produce Key_Target values. Only the element name
        // tells them apart.
        return new JAXBElement<Key_Target>(KEY_TARGET_NAME, Key_Target.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Ogc_Mapservice_Properties }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "OGC_MAPSERVICE_PROPERTIES")
    public JAXBElement<Ogc_Mapservice_Properties> createOGC_MAPSERVICE_PROPERTIES(Ogc_Mapservice_Properties value)
    {
        return new JAXBElement<Ogc_Mapservice_Properties>(OGC_MAPSERVICE_PROPERTIES_NAME,
            Ogc_Mapservice_Properties.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Extent }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "MBR")
    public JAXBElement<Extent> createMBR(Extent value)
    {
        // MBR, OV_DISPLAY_EXTENT, INITIAL_EXTENT, FULL_EXTENT and CENTER_EXTENT all carry an
        // Extent. Callers pick the meaning by choosing the factory method.
        return new JAXBElement<Extent>(MBR_NAME, Extent.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Extent }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "OV_DISPLAY_EXTENT")
    public JAXBElement<Extent> createOV_DISPLAY_EXTENT(Extent value)
    {
        return new JAXBElement<Extent>(OV_DISPLAY_EXTENT_NAME, Extent.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Extent }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "INITIAL_EXTENT")
    public JAXBElement<Extent> createINITIAL_EXTENT(Extent value)
    {
        return new JAXBElement<Extent>(INITIAL_EXTENT_NAME, Extent.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Extent }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "FULL_EXTENT")
    public JAXBElement<Extent> createFULL_EXTENT(Extent value)
    {
        return new JAXBElement<Extent>(FULL_EXTENT_NAME, Extent.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Extent }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "CENTER_EXTENT")
    public JAXBElement<Extent> createCENTER_EXTENT(Extent value)
    {
        return new JAXBElement<Extent>(CENTER_EXTENT_NAME, Extent.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Display_Mode_Iframe }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "DISPLAY_MODE_IFRAME_PROJECT")
    public JAXBElement<Display_Mode_Iframe> createDISPLAY_MODE_IFRAME_PROJECT(Display_Mode_Iframe value)
    {
        // The iframe variants differ only in their QName. The declared type passed here must match
        // the generic type argument, or JAXB rejects the element.
        return new JAXBElement<Display_Mode_Iframe>(DISPLAY_MODE_IFRAME_PROJECT_NAME, Display_Mode_Iframe.class, null,
            value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Display_Mode_Iframe }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "DISPLAY_MODE_IFRAME_MAPVIEW")
    public JAXBElement<Display_Mode_Iframe> createDISPLAY_MODE_IFRAME_MAPVIEW(Display_Mode_Iframe value)
    {
        return new JAXBElement<Display_Mode_Iframe>(DISPLAY_MODE_IFRAME_MAPVIEW_NAME, Display_Mode_Iframe.class, null,
            value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Display_Mode_Iframe }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "DISPLAY_MODE_IFRAME_LAYERGROUP")
    public JAXBElement<Display_Mode_Iframe> createDISPLAY_MODE_IFRAME_LAYERGROUP(Display_Mode_Iframe value)
    {
        return new JAXBElement<Display_Mode_Iframe>(DISPLAY_MODE_IFRAME_LAYERGROUP_NAME, Display_Mode_Iframe.class,
            null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Display_Mode_Iframe }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "DISPLAY_MODE_IFRAME_LAYER")
    public JAXBElement<Display_Mode_Iframe> createDISPLAY_MODE_IFRAME_LAYER(Display_Mode_Iframe value)
    {
        return new JAXBElement<Display_Mode_Iframe>(DISPLAY_MODE_IFRAME_LAYER_NAME, Display_Mode_Iframe.class, null,
            value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Display_Mode_Iframe }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "DISPLAY_MODE_IFRAME_WMS_LEGEND")
    public JAXBElement<Display_Mode_Iframe> createDISPLAY_MODE_IFRAME_WMS_LEGEND(Display_Mode_Iframe value)
    {
        return new JAXBElement<Display_Mode_Iframe>(DISPLAY_MODE_IFRAME_WMS_LEGEND_NAME, Display_Mode_Iframe.class,
            null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Display_Mode_Popup }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "DISPLAY_MODE_POPUP_PROJECT")
    public JAXBElement<Display_Mode_Popup> createDISPLAY_MODE_POPUP_PROJECT(Display_Mode_Popup value)
    {
        // This is the popup counterpart of the iframe variants, with the same one-type, many-names
        // pattern.
        return new JAXBElement<Display_Mode_Popup>(DISPLAY_MODE_POPUP_PROJECT_NAME, Display_Mode_Popup.class, null,
            value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Display_Mode_Popup }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "DISPLAY_MODE_POPUP_MAPVIEW")
    public JAXBElement<Display_Mode_Popup> createDISPLAY_MODE_POPUP_MAPVIEW(Display_Mode_Popup value)
    {
        return new JAXBElement<Display_Mode_Popup>(DISPLAY_MODE_POPUP_MAPVIEW_NAME, Display_Mode_Popup.class, null,
            value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Display_Mode_Popup }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "DISPLAY_MODE_POPUP_LAYERGROUP")
    public JAXBElement<Display_Mode_Popup> createDISPLAY_MODE_POPUP_LAYERGROUP(Display_Mode_Popup value)
    {
        return new JAXBElement<Display_Mode_Popup>(DISPLAY_MODE_POPUP_LAYERGROUP_NAME, Display_Mode_Popup.class, null,
            value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Display_Mode_Popup }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "DISPLAY_MODE_POPUP_LAYER")
    public JAXBElement<Display_Mode_Popup> createDISPLAY_MODE_POPUP_LAYER(Display_Mode_Popup value)
    {
        return new JAXBElement<Display_Mode_Popup>(DISPLAY_MODE_POPUP_LAYER_NAME, Display_Mode_Popup.class, null,
            value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Display_Mode_Popup }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "DISPLAY_MODE_POPUP_WMS_LEGEND")
    public JAXBElement<Display_Mode_Popup> createDISPLAY_MODE_POPUP_WMS_LEGEND(Display_Mode_Popup value)
    {
        return new JAXBElement<Display_Mode_Popup>(DISPLAY_MODE_POPUP_WMS_LEGEND_NAME, Display_Mode_Popup.class, null,
            value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Tool_Base_Basic }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "TOOL_ZOOMIN")
    public JAXBElement<Tool_Base_Basic> createTOOL_ZOOMIN(Tool_Base_Basic value)
    {
        // The scope is null, so this is a global element. The navigation and selection tools below
        // share Tool_Base_Basic and differ only in their names.
        return new JAXBElement<Tool_Base_Basic>(TOOL_ZOOMIN_NAME, Tool_Base_Basic.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Tool_Base_Basic }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "TOOL_ZOOMOUT")
    public JAXBElement<Tool_Base_Basic> createTOOL_ZOOMOUT(Tool_Base_Basic value)
    {
        return new JAXBElement<Tool_Base_Basic>(TOOL_ZOOMOUT_NAME, Tool_Base_Basic.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Tool_Base_Basic }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "TOOL_PAN")
    public JAXBElement<Tool_Base_Basic> createTOOL_PAN(Tool_Base_Basic value)
    {
        return new JAXBElement<Tool_Base_Basic>(TOOL_PAN_NAME, Tool_Base_Basic.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Tool_Base_Basic }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "TOOL_ZOOMFULL")
    public JAXBElement<Tool_Base_Basic> createTOOL_ZOOMFULL(Tool_Base_Basic value)
    {
        return new JAXBElement<Tool_Base_Basic>(TOOL_ZOOMFULL_NAME, Tool_Base_Basic.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Tool_Base_Basic }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "TOOL_ZOOMCONTINUOUS")
    public JAXBElement<Tool_Base_Basic> createTOOL_ZOOMCONTINUOUS(Tool_Base_Basic value)
    {
        return new JAXBElement<Tool_Base_Basic>(TOOL_ZOOMCONTINUOUS_NAME, Tool_Base_Basic.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Tool_Web_Integration_Customtool_ }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "TOOL_CUSTOM_NAVIGATION")
    public JAXBElement<Tool_Web_Integration_Customtool_> createTOOL_CUSTOM_NAVIGATION(
      Tool_Web_Integration_Customtool_ value)
    {
        // The custom tool elements all wrap Tool_Web_Integration_Customtool_. Navigation, select,
        // identify, measure, export, addservice, web integration and desktop integration are
        // distinguished by the QName alone.
        return new JAXBElement<Tool_Web_Integration_Customtool_>(TOOL_CUSTOM_NAVIGATION_NAME,
            Tool_Web_Integration_Customtool_.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Tool_Web_Integration_Customtool_ }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "TOOL_CUSTOM_SELECT")
    public JAXBElement<Tool_Web_Integration_Customtool_> createTOOL_CUSTOM_SELECT(
      Tool_Web_Integration_Customtool_ value)
    {
        return new JAXBElement<Tool_Web_Integration_Customtool_>(TOOL_CUSTOM_SELECT_NAME,
            Tool_Web_Integration_Customtool_.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Tool_Base_Basic }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "TOOL_SELECT_CLEAR")
    public JAXBElement<Tool_Base_Basic> createTOOL_SELECT_CLEAR(Tool_Base_Basic value)
    {
        return new JAXBElement<Tool_Base_Basic>(TOOL_SELECT_CLEAR_NAME, Tool_Base_Basic.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Tool_Base_Basic }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "TOOL_BUFFER")
    public JAXBElement<Tool_Base_Basic> createTOOL_BUFFER(Tool_Base_Basic value)
    {
        return new JAXBElement<Tool_Base_Basic>(TOOL_BUFFER_NAME, Tool_Base_Basic.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Tool_Web_Integration_Customtool_ }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "TOOL_CUSTOM_IDENTIFY")
    public JAXBElement<Tool_Web_Integration_Customtool_> createTOOL_CUSTOM_IDENTIFY(
      Tool_Web_Integration_Customtool_ value)
    {
        return new JAXBElement<Tool_Web_Integration_Customtool_>(TOOL_CUSTOM_IDENTIFY_NAME,
            Tool_Web_Integration_Customtool_.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Tool_Web_Integration_Customtool_ }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "TOOL_CUSTOM_MEASURE")
    public JAXBElement<Tool_Web_Integration_Customtool_> createTOOL_CUSTOM_MEASURE(
      Tool_Web_Integration_Customtool_ value)
    {
        return new JAXBElement<Tool_Web_Integration_Customtool_>(TOOL_CUSTOM_MEASURE_NAME,
            Tool_Web_Integration_Customtool_.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Type_Protocolfield }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "PROTOCOLFIELD_USER")
    public JAXBElement<Type_Protocolfield> createPROTOCOLFIELD_USER(Type_Protocolfield value)
    {
        // The four PROTOCOLFIELD_* elements share Type_Protocolfield.
        return new JAXBElement<Type_Protocolfield>(PROTOCOLFIELD_USER_NAME, Type_Protocolfield.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Type_Protocolfield }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "PROTOCOLFIELD_DATE")
    public JAXBElement<Type_Protocolfield> createPROTOCOLFIELD_DATE(Type_Protocolfield value)
    {
        return new JAXBElement<Type_Protocolfield>(PROTOCOLFIELD_DATE_NAME, Type_Protocolfield.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Type_Protocolfield }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "PROTOCOLFIELD_EPAPER")
    public JAXBElement<Type_Protocolfield> createPROTOCOLFIELD_EPAPER(Type_Protocolfield value)
    {
        return new JAXBElement<Type_Protocolfield>(PROTOCOLFIELD_EPAPER_NAME, Type_Protocolfield.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Type_Protocolfield }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "PROTOCOLFIELD_FIDSET")
    public JAXBElement<Type_Protocolfield> createPROTOCOLFIELD_FIDSET(Type_Protocolfield value)
    {
        return new JAXBElement<Type_Protocolfield>(PROTOCOLFIELD_FIDSET_NAME, Type_Protocolfield.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Tool_Web_Integration_Customtool_ }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "TOOL_CUSTOM_EXPORT")
    public JAXBElement<Tool_Web_Integration_Customtool_> createTOOL_CUSTOM_EXPORT(
      Tool_Web_Integration_Customtool_ value)
    {
        return new JAXBElement<Tool_Web_Integration_Customtool_>(TOOL_CUSTOM_EXPORT_NAME,
            Tool_Web_Integration_Customtool_.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Tool_Base_Basic }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "TOOL_GRAPHICS_EXCHANGE")
    public JAXBElement<Tool_Base_Basic> createTOOL_GRAPHICS_EXCHANGE(Tool_Base_Basic value)
    {
        return new JAXBElement<Tool_Base_Basic>(TOOL_GRAPHICS_EXCHANGE_NAME, Tool_Base_Basic.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Tool_Web_Integration_Customtool_ }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "TOOL_CUSTOM_ADDSERVICE")
    public JAXBElement<Tool_Web_Integration_Customtool_> createTOOL_CUSTOM_ADDSERVICE(
      Tool_Web_Integration_Customtool_ value)
    {
        return new JAXBElement<Tool_Web_Integration_Customtool_>(TOOL_CUSTOM_ADDSERVICE_NAME,
            Tool_Web_Integration_Customtool_.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Tool_Web_Integration_Customtool_ }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "TOOL_CUSTOM_WEB_INTEGRATION")
    public JAXBElement<Tool_Web_Integration_Customtool_> createTOOL_CUSTOM_WEB_INTEGRATION(
      Tool_Web_Integration_Customtool_ value)
    {
        return new JAXBElement<Tool_Web_Integration_Customtool_>(TOOL_CUSTOM_WEB_INTEGRATION_NAME,
            Tool_Web_Integration_Customtool_.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Spatial_Analysis_Task }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "AggregatePoints")
    public JAXBElement<Spatial_Analysis_Task> createAggregatePoints(Spatial_Analysis_Task value)
    {
        // The mixed-case local name must match the QName constant and the @XmlElementDecl name
        // exactly. The three spatial analysis tasks share Spatial_Analysis_Task.
        return new JAXBElement<Spatial_Analysis_Task>(AGGREGATE_POINTS_NAME, Spatial_Analysis_Task.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Spatial_Analysis_Task }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "CreateBuffers")
    public JAXBElement<Spatial_Analysis_Task> createCreateBuffers(Spatial_Analysis_Task value)
    {
        return new JAXBElement<Spatial_Analysis_Task>(CREATE_BUFFERS_NAME, Spatial_Analysis_Task.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Spatial_Analysis_Task }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "FindHotSpots")
    public JAXBElement<Spatial_Analysis_Task> createFindHotSpots(Spatial_Analysis_Task value)
    {
        return new JAXBElement<Spatial_Analysis_Task>(FIND_HOT_SPOTS_NAME, Spatial_Analysis_Task.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Tool_Base_Standard }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "TOOL_DESKTOP_INTEGRATOR")
    public JAXBElement<Tool_Base_Standard> createTOOL_DESKTOP_INTEGRATOR(Tool_Base_Standard value)
    {
        // The desktop tools and TOOL_PASSWORDCHANGE share Tool_Base_Standard.
        return new JAXBElement<Tool_Base_Standard>(TOOL_DESKTOP_INTEGRATOR_NAME, Tool_Base_Standard.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Tool_Base_Standard }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "TOOL_DESKTOP_GDBONLINE")
    public JAXBElement<Tool_Base_Standard> createTOOL_DESKTOP_GDBONLINE(Tool_Base_Standard value)
    {
        return new JAXBElement<Tool_Base_Standard>(TOOL_DESKTOP_GDBONLINE_NAME, Tool_Base_Standard.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Tool_Base_Standard }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "TOOL_DESKTOP_DKMONLINE")
    public JAXBElement<Tool_Base_Standard> createTOOL_DESKTOP_DKMONLINE(Tool_Base_Standard value)
    {
        return new JAXBElement<Tool_Base_Standard>(TOOL_DESKTOP_DKMONLINE_NAME, Tool_Base_Standard.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Tool_Web_Integration_Customtool_ }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "TOOL_CUSTOM_DESKTOP_INTEGRATION")
    public JAXBElement<Tool_Web_Integration_Customtool_> createTOOL_CUSTOM_DESKTOP_INTEGRATION(
      Tool_Web_Integration_Customtool_ value)
    {
        return new JAXBElement<Tool_Web_Integration_Customtool_>(TOOL_CUSTOM_DESKTOP_INTEGRATION_NAME,
            Tool_Web_Integration_Customtool_.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Edittype_Editfield_Type }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "EDITTYPE_EDITFIELD_GEOMETRY")
    public JAXBElement<Edittype_Editfield_Type> createEDITTYPE_EDITFIELD_GEOMETRY(Edittype_Editfield_Type value)
    {
        // Geometry, attribute and delete edit types are one class under three element names.
        return new JAXBElement<Edittype_Editfield_Type>(EDITTYPE_EDITFIELD_GEOMETRY_NAME,
            Edittype_Editfield_Type.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Edittype_Editfield_Type }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "EDITTYPE_EDITFIELD_ATTRIBUTES")
    public JAXBElement<Edittype_Editfield_Type> createEDITTYPE_EDITFIELD_ATTRIBUTES(Edittype_Editfield_Type value)
    {
        return new JAXBElement<Edittype_Editfield_Type>(EDITTYPE_EDITFIELD_ATTRIBUTES_NAME,
            Edittype_Editfield_Type.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Edittype_Editfield_Type }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "EDITTYPE_EDITFIELD_DELETE")
    public JAXBElement<Edittype_Editfield_Type> createEDITTYPE_EDITFIELD_DELETE(Edittype_Editfield_Type value)
    {
        return new JAXBElement<Edittype_Editfield_Type>(EDITTYPE_EDITFIELD_DELETE_NAME, Edittype_Editfield_Type.class,
            null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Tool_Base_Standard }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "TOOL_PASSWORDCHANGE")
    public JAXBElement<Tool_Base_Standard> createTOOL_PASSWORDCHANGE(Tool_Base_Standard value)
    {
        return new JAXBElement<Tool_Base_Standard>(TOOL_PASSWORDCHANGE_NAME, Tool_Base_Standard.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Customtool_Simple_Level }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "CUSTOMTOOL_LEVEL_SIMPLE")
    public JAXBElement<Customtool_Simple_Level> createCUSTOMTOOL_LEVEL_SIMPLE(Customtool_Simple_Level value)
    {
        // CUSTOMTOOL_LEVEL_SIMPLE wraps Customtool_Simple_Level, which also has a plain factory
        // method above.
        return new JAXBElement<Customtool_Simple_Level>(CUSTOMTOOL_LEVEL_SIMPLE_NAME, Customtool_Simple_Level.class,
            null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Key_Target }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "KEY_TARGET_RASTER")
    public JAXBElement<Key_Target> createKEY_TARGET_RASTER(Key_Target value)
    {
        return new JAXBElement<Key_Target>(KEY_TARGET_RASTER_NAME, Key_Target.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Terrainlayer_ }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "ELEVATIONLAYER")
    public JAXBElement<Terrainlayer_> createELEVATIONLAYER(Terrainlayer_ value)
    {
        // ELEVATIONLAYER, SLOPELAYER, EXPOSITIONLAYER and ELEVATIONLAYER_DSM all wrap
        // Terrainlayer_. The element name selects the layer role.
        return new JAXBElement<Terrainlayer_>(ELEVATIONLAYER_NAME, Terrainlayer_.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Terrainlayer_ }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "SLOPELAYER")
    public JAXBElement<Terrainlayer_> createSLOPELAYER(Terrainlayer_ value)
    {
        return new JAXBElement<Terrainlayer_>(SLOPELAYER_NAME, Terrainlayer_.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Terrainlayer_ }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "EXPOSITIONLAYER")
    public JAXBElement<Terrainlayer_> createEXPOSITIONLAYER(Terrainlayer_ value)
    {
        return new JAXBElement<Terrainlayer_>(EXPOSITIONLAYER_NAME, Terrainlayer_.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Terrainlayer_ }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "ELEVATIONLAYER_DSM")
    public JAXBElement<Terrainlayer_> createELEVATIONLAYER_DSM(Terrainlayer_ value)
    {
        return new JAXBElement<Terrainlayer_>(ELEVATIONLAYER_DSM_NAME, Terrainlayer_.class, null, value);
    }

}
