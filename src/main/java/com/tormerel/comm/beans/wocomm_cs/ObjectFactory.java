/*
 * Builds every bean of this package through one public, parameterless create method per class,
 * each doing nothing but calling that class's no-argument constructor and returning the new
 * object. Because the class carries @XmlRegistry, a JAXBContext created from this package name
 * loads it and takes each create method's return type into the context, which is how the beans
 * become known for marshalling and unmarshalling. The factory holds no state, so calls need no
 * order and never share results. Methods run in code-point order of class name: capitals and
 * digits sort before '_', and '_' before lowercase letters.
 */
package com.tormerel.comm.beans.wocomm_cs;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Factory of the protocol beans of this package; JAXB finds the package's classes through it.
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * Keeps no fields, so instances are interchangeable and building a new one per use costs
	 * nothing beyond the allocation.
	 */
	public ObjectFactory() {
	}

	/**
	 * Each call yields a distinct ADD_SERVICE_Client; two calls never return the same object, so
	 * callers may change one freely.
	 */
	public ADD_SERVICE_Client createADD_SERVICE_Client() {
		return new ADD_SERVICE_Client();
	}

	/**
	 * ADD_SERVICE comes before ADD_WMS: at the first differing character 'S' (83) precedes 'W'
	 * (87).
	 */
	public ADD_WMS_IDENTIFY_Client createADD_WMS_IDENTIFY_Client() {
		return new ADD_WMS_IDENTIFY_Client();
	}

	/**
	 * Calling new AGOL_WEBMAP_Client() directly gives the same result, since this method adds
	 * nothing to the constructor.
	 */
	public AGOL_WEBMAP_Client createAGOL_WEBMAP_Client() {
		return new AGOL_WEBMAP_Client();
	}

	/**
	 * Removing a method like this one can drop AGS_HOST_Client from a context built from this
	 * package unless another class in that context refers to it.
	 */
	public AGS_HOST_Client createAGS_HOST_Client() {
		return new AGS_HOST_Client();
	}

	/**
	 * AGS_LICENSE sorts between AGS_HOST and AGS_TOKEN_TYPE because 'H' (72) < 'L' (76) < 'T'
	 * (84).
	 */
	public AGS_LICENSE_Client createAGS_LICENSE_Client() {
		return new AGS_LICENSE_Client();
	}

	/**
	 * Nothing is checked or set here; AGS_TOKEN_TYPE_Client gets its values from the caller
	 * afterwards.
	 */
	public AGS_TOKEN_TYPE_Client createAGS_TOKEN_TYPE_Client() {
		return new AGS_TOKEN_TYPE_Client();
	}

	/**
	 * APPLY_EDITS follows the AGS_ names since 'G' (71) precedes 'P' (80) at the second character.
	 */
	public APPLY_EDITS_FEATURES_Client createAPPLY_EDITS_FEATURES_Client() {
		return new APPLY_EDITS_FEATURES_Client();
	}

	/**
	 * ATTACHMENT_Client comes first of the ATTACHMENT_ pair because 'C' (67) sorts before 'I'
	 * (73).
	 */
	public ATTACHMENT_Client createATTACHMENT_Client() {
		return new ATTACHMENT_Client();
	}

	public ATTACHMENT_INFO_Client createATTACHMENT_INFO_Client() {
		return new ATTACHMENT_INFO_Client();
	}

	/**
	 * ATTR_Client lands after both ATTACHMENT_ methods: 'A' (65) in ATTA beats 'R' (82) in ATTR.
	 */
	public ATTR_Client createATTR_Client() {
		return new ATTR_Client();
	}

	/**
	 * AUTHENTICATION_Client precedes AUTHENTICATION_REQUIRED_Client because after the shared
	 * prefix 'C' (67) is lower than 'R' (82).
	 */
	public AUTHENTICATION_Client createAUTHENTICATION_Client() {
		return new AUTHENTICATION_Client();
	}

	public AUTHENTICATION_REQUIRED_Client createAUTHENTICATION_REQUIRED_Client() {
		return new AUTHENTICATION_REQUIRED_Client();
	}

	/**
	 * AUTOHIT_EXTAPP_Client is the last uppercase A name; 'U' (85) at its second character is
	 * below the 'c' (99) of ActiveLayer.
	 */
	public AUTOHIT_EXTAPP_Client createAUTOHIT_EXTAPP_Client() {
		return new AUTOHIT_EXTAPP_Client();
	}

	/**
	 * Mixed-case names start here, after all uppercase ones, because lowercase letters have higher
	 * code points than capitals.
	 */
	public ActiveLayer createActiveLayer() {
		return new ActiveLayer();
	}

	/**
	 * Never returns null: the new expression either yields an Angle_Unit or throws.
	 */
	public Angle_Unit createAngle_Unit() {
		return new Angle_Unit();
	}

	public Area_Unit createArea_Unit() {
		return new Area_Unit();
	}

	/**
	 * Attachment_File_Info sorts apart from ATTACHMENT_Client: 't' (116) is higher than 'T' (84),
	 * so case decides its place.
	 */
	public Attachment_File_Info createAttachment_File_Info() {
		return new Attachment_File_Info();
	}

	/**
	 * BASEMAP_MODELS precedes the BASEMAP_MODEL_ methods since 'S' (83) sorts below '_' (95).
	 */
	public BASEMAP_MODELS_Client createBASEMAP_MODELS_Client() {
		return new BASEMAP_MODELS_Client();
	}

	/**
	 * Among the BASEMAP_MODEL_ trio CAT, DEF and INFO follow plain alphabet order: 'C' < 'D' <
	 * 'I'.
	 */
	public BASEMAP_MODEL_CAT_Client createBASEMAP_MODEL_CAT_Client() {
		return new BASEMAP_MODEL_CAT_Client();
	}

	public BASEMAP_MODEL_DEF_Client createBASEMAP_MODEL_DEF_Client() {
		return new BASEMAP_MODEL_DEF_Client();
	}

	public BASEMAP_MODEL_INFO_Client createBASEMAP_MODEL_INFO_Client() {
		return new BASEMAP_MODEL_INFO_Client();
	}

	/**
	 * BOOKMARKS comes before BOOKMARK_: the plural's 'S' (83) beats the underscore (95), the same
	 * rule as for BASEMAP_MODELS.
	 */
	public BOOKMARKS_Client createBOOKMARKS_Client() {
		return new BOOKMARKS_Client();
	}

	public BOOKMARK_Client createBOOKMARK_Client() {
		return new BOOKMARK_Client();
	}

	/**
	 * Any exception can come only from the BUFFER_RESULTS_Client constructor, since this method
	 * does nothing else.
	 */
	public BUFFER_RESULTS_Client createBUFFER_RESULTS_Client() {
		return new BUFFER_RESULTS_Client();
	}

	/**
	 * Each returned bean is new and unshared, so the caller owns it and no other code sees its
	 * changes through this factory.
	 */
	public CATALOG_SEARCH_Client createCATALOG_SEARCH_Client() {
		return new CATALOG_SEARCH_Client();
	}

	/**
	 * CENTERPOINT_ names precede CENTROID_PROJECTION because 'E' (69) sorts below 'R' (82) at the
	 * fifth character.
	 */
	public CENTERPOINT_SCALE_Client createCENTERPOINT_SCALE_Client() {
		return new CENTERPOINT_SCALE_Client();
	}

	/**
	 * CENTERPOINT_SCALE_MULTI follows CENTERPOINT_SCALE_Client since 'M' (77) exceeds 'C' (67).
	 */
	public CENTERPOINT_SCALE_MULTI_Client createCENTERPOINT_SCALE_MULTI_Client() {
		return new CENTERPOINT_SCALE_MULTI_Client();
	}

	public CENTROID_PROJECTION_Client createCENTROID_PROJECTION_Client() {
		return new CENTROID_PROJECTION_Client();
	}

	public CHANGE_PASSWORD_Client createCHANGE_PASSWORD_Client() {
		return new CHANGE_PASSWORD_Client();
	}

	public CLEARSELECTION_Client createCLEARSELECTION_Client() {
		return new CLEARSELECTION_Client();
	}

	/**
	 * CLIENTQUIT precedes CLIENT_INFO: 'Q' (81) sorts below '_' (95) right after the shared CLIENT
	 * prefix.
	 */
	public CLIENTQUIT_Client createCLIENTQUIT_Client() {
		return new CLIENTQUIT_Client();
	}

	public CLIENT_INFO_Client createCLIENT_INFO_Client() {
		return new CLIENT_INFO_Client();
	}

	/**
	 * The three CLUSTER_ methods run DATA, MAPPING, STATE by their first letters D, M, S.
	 */
	public CLUSTER_DATA_Client createCLUSTER_DATA_Client() {
		return new CLUSTER_DATA_Client();
	}

	/**
	 * Callers needing several CLUSTER_MAPPING_Client beans call this once per bean rather than
	 * reusing one object.
	 */
	public CLUSTER_MAPPING_Client createCLUSTER_MAPPING_Client() {
		return new CLUSTER_MAPPING_Client();
	}

	public CLUSTER_STATE_Client createCLUSTER_STATE_Client() {
		return new CLUSTER_STATE_Client();
	}

	/**
	 * COLUMNS comes before COLUMN_Client, by the same 'S' (83) versus '_' (95) comparison used
	 * throughout the file.
	 */
	public COLUMNS_Client createCOLUMNS_Client() {
		return new COLUMNS_Client();
	}

	public COLUMN_Client createCOLUMN_Client() {
		return new COLUMN_Client();
	}

	/**
	 * COMPLETE_EDIT, COMPLETE_GEODATA and COMPLETE_GEOPROCESSING_UPLOAD sort by 'E' < 'G', then
	 * 'D' (68) < 'P' (80) after GEO.
	 */
	public COMPLETE_EDIT_Client createCOMPLETE_EDIT_Client() {
		return new COMPLETE_EDIT_Client();
	}

	public COMPLETE_GEODATA_Client createCOMPLETE_GEODATA_Client() {
		return new COMPLETE_GEODATA_Client();
	}

	public COMPLETE_GEOPROCESSING_UPLOAD_Client createCOMPLETE_GEOPROCESSING_UPLOAD_Client() {
		return new COMPLETE_GEOPROCESSING_UPLOAD_Client();
	}

	/**
	 * COORD_EXTAPPS precedes COORD_EXTAPP_Client; the extra 'S' (83) beats '_' (95).
	 */
	public COORD_EXTAPPS_Client createCOORD_EXTAPPS_Client() {
		return new COORD_EXTAPPS_Client();
	}

	public COORD_EXTAPP_Client createCOORD_EXTAPP_Client() {
		return new COORD_EXTAPP_Client();
	}

	/**
	 * COPYFROMM, COPYFROMTEMPLATE and COPYFROM_ order as 'M' (77), 'T' (84), '_' (95) after the
	 * common COPYFROM.
	 */
	public COPYFROMM_FEATURE_Client createCOPYFROMM_FEATURE_Client() {
		return new COPYFROMM_FEATURE_Client();
	}

	public COPYFROMTEMPLATE_FEATURE_Client createCOPYFROMTEMPLATE_FEATURE_Client() {
		return new COPYFROMTEMPLATE_FEATURE_Client();
	}

	public COPYFROM_FEATURE_Client createCOPYFROM_FEATURE_Client() {
		return new COPYFROM_FEATURE_Client();
	}

	public COPYRIGHT_Client createCOPYRIGHT_Client() {
		return new COPYRIGHT_Client();
	}

	/**
	 * CREATE_FEATURES_Client sits before CREATE_FEATURE_Client for the plural-before-underscore
	 * reason.
	 */
	public CREATE_FEATURES_Client createCREATE_FEATURES_Client() {
		return new CREATE_FEATURES_Client();
	}

	public CREATE_FEATURE_Client createCREATE_FEATURE_Client() {
		return new CREATE_FEATURE_Client();
	}

	/**
	 * CRS_INFO comes after CREATE_ and before CT_: 'E' (69) < 'S' (83) at the third character,
	 * then 'R' (82) < 'T' (84) at the second.
	 */
	public CRS_INFO_Client createCRS_INFO_Client() {
		return new CRS_INFO_Client();
	}

	/**
	 * The factory keeps no reference to the CT_FEATURE_Client it returns; ownership passes wholly
	 * to the caller.
	 */
	public CT_FEATURE_Client createCT_FEATURE_Client() {
		return new CT_FEATURE_Client();
	}

	public CT_LAYER_Client createCT_LAYER_Client() {
		return new CT_LAYER_Client();
	}

	/**
	 * CUSTOMTOOL_ methods precede CUSTOM_ ones because 'T' (84) sorts below '_' (95).
	 */
	public CUSTOMTOOL_IDENTIFY_Client createCUSTOMTOOL_IDENTIFY_Client() {
		return new CUSTOMTOOL_IDENTIFY_Client();
	}

	public CUSTOMTOOL_RESULTS_Client createCUSTOMTOOL_RESULTS_Client() {
		return new CUSTOMTOOL_RESULTS_Client();
	}

	/**
	 * CUSTOM_CALL_Client precedes CUSTOM_Client: uppercase 'A' (65) is lower than lowercase 'l'
	 * (108).
	 */
	public CUSTOM_CALL_Client createCUSTOM_CALL_Client() {
		return new CUSTOM_CALL_Client();
	}

	public CUSTOM_Client createCUSTOM_Client() {
		return new CUSTOM_Client();
	}

	/**
	 * CUT_MP_FEATURE_Client closes the uppercase C block; 'S' (83) in CUS is below 'T' (84) in
	 * CUT.
	 */
	public CUT_MP_FEATURE_Client createCUT_MP_FEATURE_Client() {
		return new CUT_MP_FEATURE_Client();
	}

	/**
	 * Cache_Info starts the mixed-case C names, after CUT_ because 'U' (85) is below 'a' (97).
	 */
	public Cache_Info createCache_Info() {
		return new Cache_Info();
	}

	public Cluster_Layer createCluster_Layer() {
		return new Cluster_Layer();
	}

	/**
	 * Cluster_Points comes straight from its constructor, so any default content is whatever that
	 * constructor sets.
	 */
	public Cluster_Points createCluster_Points() {
		return new Cluster_Points();
	}

	public Coordinate createCoordinate() {
		return new Coordinate();
	}

	/**
	 * Coordinate precedes Coordinate_Trackview since a string that is a prefix of another sorts
	 * first.
	 */
	public Coordinate_Trackview createCoordinate_Trackview() {
		return new Coordinate_Trackview();
	}

	public CustomLayerParameter createCustomLayerParameter() {
		return new CustomLayerParameter();
	}

	/**
	 * CustomLayerParameters follows CustomLayerParameter for the same prefix rule.
	 */
	public CustomLayerParameters createCustomLayerParameters() {
		return new CustomLayerParameters();
	}

	/**
	 * Returned beans carry only constructor defaults; set every value the receiver expects before
	 * marshalling.
	 */
	public DEFAULTS_COMMON_Client createDEFAULTS_COMMON_Client() {
		return new DEFAULTS_COMMON_Client();
	}

	public DEFAULTS_WEBGIS_Client createDEFAULTS_WEBGIS_Client() {
		return new DEFAULTS_WEBGIS_Client();
	}

	/**
	 * Both paths agree: new DELETE_FEATURE_Client() and this method return equivalent, independent
	 * objects.
	 */
	public DELETE_FEATURE_Client createDELETE_FEATURE_Client() {
		return new DELETE_FEATURE_Client();
	}

	public DISPLAY_Client createDISPLAY_Client() {
		return new DISPLAY_Client();
	}

	public DRAWING_INFO_Client createDRAWING_INFO_Client() {
		return new DRAWING_INFO_Client();
	}

	/**
	 * DYNAMIC_SELECTION precedes DYNFIELDS: after DYN the 'A' (65) beats 'F' (70).
	 */
	public DYNAMIC_SELECTION createDYNAMIC_SELECTION() {
		return new DYNAMIC_SELECTION();
	}

	/**
	 * DYNFIELDS comes before DYNFIELD_Client, again plural 'S' (83) ahead of '_' (95).
	 */
	public DYNFIELDS_Client createDYNFIELDS_Client() {
		return new DYNFIELDS_Client();
	}

	public DYNFIELD_Client createDYNFIELD_Client() {
		return new DYNFIELD_Client();
	}

	/**
	 * Data_Client is the type OTHER_THAN_AGS_HOST_Client.setData accepts; a bean from here can be
	 * filled and handed to it.
	 */
	public Data_Client createData_Client() {
		return new Data_Client();
	}

	/**
	 * EDIT_ names begin here; 'D' (68) after E puts them ahead of EPAPER, ESRI and the EX names.
	 */
	public EDIT_APPLY_EDITS_FEATURES_Client createEDIT_APPLY_EDITS_FEATURES_Client() {
		return new EDIT_APPLY_EDITS_FEATURES_Client();
	}

	public EDIT_ASSIGN_FEATURE_Client createEDIT_ASSIGN_FEATURE_Client() {
		return new EDIT_ASSIGN_FEATURE_Client();
	}

	/**
	 * The factory has no shared fields, so concurrent calls need no locking here; each thread gets
	 * its own EDIT_CANCEL_Client.
	 */
	public EDIT_CANCEL_Client createEDIT_CANCEL_Client() {
		return new EDIT_CANCEL_Client();
	}

	/**
	 * EDIT_COPYFROMM sorts before EDIT_COPYFROMTEMPLATE because 'M' (77) is below 'T' (84).
	 */
	public EDIT_COPYFROMM_FEATURE_Client createEDIT_COPYFROMM_FEATURE_Client() {
		return new EDIT_COPYFROMM_FEATURE_Client();
	}

	public EDIT_COPYFROMTEMPLATE_FEATURE_Client createEDIT_COPYFROMTEMPLATE_FEATURE_Client() {
		return new EDIT_COPYFROMTEMPLATE_FEATURE_Client();
	}

	/**
	 * EDIT_COPYFROM_FEATURE precedes EDIT_COPY_FEATURE: after COPY, 'F' (70) beats '_' (95).
	 */
	public EDIT_COPYFROM_FEATURE_Client createEDIT_COPYFROM_FEATURE_Client() {
		return new EDIT_COPYFROM_FEATURE_Client();
	}

	public EDIT_COPY_FEATURE_Client createEDIT_COPY_FEATURE_Client() {
		return new EDIT_COPY_FEATURE_Client();
	}

	/**
	 * EDIT_CREATE_FEATURES comes before EDIT_CREATE_FEATURE_, the plural-first rule of this file.
	 */
	public EDIT_CREATE_FEATURES_Client createEDIT_CREATE_FEATURES_Client() {
		return new EDIT_CREATE_FEATURES_Client();
	}

	public EDIT_CREATE_FEATURE_Client createEDIT_CREATE_FEATURE_Client() {
		return new EDIT_CREATE_FEATURE_Client();
	}

	public EDIT_CUT_MP_FEATURE_Client createEDIT_CUT_MP_FEATURE_Client() {
		return new EDIT_CUT_MP_FEATURE_Client();
	}

	public EDIT_DELETE_FEATURE_Client createEDIT_DELETE_FEATURE_Client() {
		return new EDIT_DELETE_FEATURE_Client();
	}

	/**
	 * After EDIT_E the 'D' (68) of EDIT precedes 'X' (88), and then EXPLODE precedes EXTVALUES as
	 * 'P' (80) < 'T' (84).
	 */
	public EDIT_EDIT_FEATURE_Client createEDIT_EDIT_FEATURE_Client() {
		return new EDIT_EDIT_FEATURE_Client();
	}

	public EDIT_EXPLODE_MP_FEATURE_Client createEDIT_EXPLODE_MP_FEATURE_Client() {
		return new EDIT_EXPLODE_MP_FEATURE_Client();
	}

	/**
	 * EDIT_EXTVALUES_Client is registered with the package context through this return type, not
	 * through any call at run time.
	 */
	public EDIT_EXTVALUES_Client createEDIT_EXTVALUES_Client() {
		return new EDIT_EXTVALUES_Client();
	}

	/**
	 * EDIT_FEATURES precedes EDIT_FEATURE_Client by 'S' (83) against '_' (95).
	 */
	public EDIT_FEATURES_Client createEDIT_FEATURES_Client() {
		return new EDIT_FEATURES_Client();
	}

	public EDIT_FEATURE_Client createEDIT_FEATURE_Client() {
		return new EDIT_FEATURE_Client();
	}

	/**
	 * EDIT_GET_COPYFROMFEATURE precedes EDIT_GET_COPYFROMLAYERS since 'F' (70) is below 'L' (76).
	 */
	public EDIT_GET_COPYFROMFEATURE_Client createEDIT_GET_COPYFROMFEATURE_Client() {
		return new EDIT_GET_COPYFROMFEATURE_Client();
	}

	public EDIT_GET_COPYFROMLAYERS_Client createEDIT_GET_COPYFROMLAYERS_Client() {
		return new EDIT_GET_COPYFROMLAYERS_Client();
	}

	/**
	 * EDIT_GET_FEATURES_Client precedes the FROM_LAYER variants because 'C' (67) after FEATURES_
	 * is below 'F' (70).
	 */
	public EDIT_GET_FEATURES_Client createEDIT_GET_FEATURES_Client() {
		return new EDIT_GET_FEATURES_Client();
	}

	/**
	 * M_VALUES comes before TEMPLATES in both FROM_LAYER_WITH_ pairs: 'M' (77) < 'T' (84).
	 */
	public EDIT_GET_FEATURES_FROM_LAYER_WITH_M_VALUES_Client createEDIT_GET_FEATURES_FROM_LAYER_WITH_M_VALUES_Client() {
		return new EDIT_GET_FEATURES_FROM_LAYER_WITH_M_VALUES_Client();
	}

	public EDIT_GET_FEATURES_FROM_LAYER_WITH_TEMPLATES_Client createEDIT_GET_FEATURES_FROM_LAYER_WITH_TEMPLATES_Client() {
		return new EDIT_GET_FEATURES_FROM_LAYER_WITH_TEMPLATES_Client();
	}

	/**
	 * The singular EDIT_GET_FEATURE_ names follow all plural ones since 'S' (83) sorts below '_'
	 * (95).
	 */
	public EDIT_GET_FEATURE_FROM_LAYER_WITH_M_VALUES_Client createEDIT_GET_FEATURE_FROM_LAYER_WITH_M_VALUES_Client() {
		return new EDIT_GET_FEATURE_FROM_LAYER_WITH_M_VALUES_Client();
	}

	public EDIT_GET_FEATURE_FROM_LAYER_WITH_TEMPLATES_Client createEDIT_GET_FEATURE_FROM_LAYER_WITH_TEMPLATES_Client() {
		return new EDIT_GET_FEATURE_FROM_LAYER_WITH_TEMPLATES_Client();
	}

	/**
	 * EDIT_GET_FEATURE_WITH_M_VALUES comes after the FROM_LAYER variants because 'W' (87) is above
	 * 'F' (70).
	 */
	public EDIT_GET_FEATURE_WITH_M_VALUES_Client createEDIT_GET_FEATURE_WITH_M_VALUES_Client() {
		return new EDIT_GET_FEATURE_WITH_M_VALUES_Client();
	}

	public EDIT_GET_FIELDS_Client createEDIT_GET_FIELDS_Client() {
		return new EDIT_GET_FIELDS_Client();
	}

	/**
	 * EDIT_GET_UPLOADED_GEOMETRY lands between FIELDS and VALUES by 'F' < 'U' < 'V'.
	 */
	public EDIT_GET_UPLOADED_GEOMETRY_Client createEDIT_GET_UPLOADED_GEOMETRY_Client() {
		return new EDIT_GET_UPLOADED_GEOMETRY_Client();
	}

	public EDIT_GET_VALUES_Client createEDIT_GET_VALUES_Client() {
		return new EDIT_GET_VALUES_Client();
	}

	/**
	 * In the EDIT_MERGE_ group the MP_ names precede PREVIEW: 'M' (77) < 'P' (80).
	 */
	public EDIT_MERGE_FEATURE_Client createEDIT_MERGE_FEATURE_Client() {
		return new EDIT_MERGE_FEATURE_Client();
	}

	public EDIT_MERGE_MP_FEATURE_Client createEDIT_MERGE_MP_FEATURE_Client() {
		return new EDIT_MERGE_MP_FEATURE_Client();
	}

	/**
	 * Each call allocates; repeated calls in a loop produce as many EDIT_MERGE_MP_PREVIEW_Client
	 * objects as iterations.
	 */
	public EDIT_MERGE_MP_PREVIEW_Client createEDIT_MERGE_MP_PREVIEW_Client() {
		return new EDIT_MERGE_MP_PREVIEW_Client();
	}

	public EDIT_MERGE_PREVIEW_Client createEDIT_MERGE_PREVIEW_Client() {
		return new EDIT_MERGE_PREVIEW_Client();
	}

	public EDIT_SPLIT_FEATURE_Client createEDIT_SPLIT_FEATURE_Client() {
		return new EDIT_SPLIT_FEATURE_Client();
	}

	public EDIT_VALUES_Client createEDIT_VALUES_Client() {
		return new EDIT_VALUES_Client();
	}

	/**
	 * EPAPER_REPORTS follows every EDIT_ method since 'D' (68) sorts below 'P' (80).
	 */
	public EPAPER_REPORTS_Client createEPAPER_REPORTS_Client() {
		return new EPAPER_REPORTS_Client();
	}

	public ESRI_PRINT_PROJECTIONGEOM_Client createESRI_PRINT_PROJECTIONGEOM_Client() {
		return new ESRI_PRINT_PROJECTIONGEOM_Client();
	}

	/**
	 * EXPLODE comes before EXPORT: after EXP, 'L' (76) is lower than 'O' (79).
	 */
	public EXPLODE_MP_FEATURE_Client createEXPLODE_MP_FEATURE_Client() {
		return new EXPLODE_MP_FEATURE_Client();
	}

	public EXPORT_Client createEXPORT_Client() {
		return new EXPORT_Client();
	}

	/**
	 * EXTAPPS_Client precedes EXTAPP_URL_Client because 'S' (83) beats '_' (95).
	 */
	public EXTAPPS_Client createEXTAPPS_Client() {
		return new EXTAPPS_Client();
	}

	/**
	 * The EXTAPP_URL_Client returned here is not retained anywhere, so dropping the caller's
	 * reference frees it.
	 */
	public EXTAPP_URL_Client createEXTAPP_URL_Client() {
		return new EXTAPP_URL_Client();
	}

	public EXTCALL_Client createEXTCALL_Client() {
		return new EXTCALL_Client();
	}

	/**
	 * EXTENT_Client precedes the EXTERNAL names: 'N' (78) sorts below 'R' (82) at the fifth
	 * character.
	 */
	public EXTENT_Client createEXTENT_Client() {
		return new EXTENT_Client();
	}

	/**
	 * EXTERNALAPP precedes EXTERNAL_MODULES: 'A' (65) is below '_' (95).
	 */
	public EXTERNALAPP_Client createEXTERNALAPP_Client() {
		return new EXTERNALAPP_Client();
	}

	public EXTERNAL_MODULES_Client createEXTERNAL_MODULES_Client() {
		return new EXTERNAL_MODULES_Client();
	}

	/**
	 * Renaming EXTERNAL_MODULE_DEF_Client needs this method renamed too and moved to its new
	 * sorted place.
	 */
	public EXTERNAL_MODULE_DEF_Client createEXTERNAL_MODULE_DEF_Client() {
		return new EXTERNAL_MODULE_DEF_Client();
	}

	public EXTRACT_Client createEXTRACT_Client() {
		return new EXTRACT_Client();
	}

	/**
	 * EXTRACT_REPORTS precedes EXT_MARKERPOSITION because 'R' (82) sorts below '_' (95) after EXT.
	 */
	public EXTRACT_REPORTS_Client createEXTRACT_REPORTS_Client() {
		return new EXTRACT_REPORTS_Client();
	}

	public EXT_MARKERPOSITION createEXT_MARKERPOSITION() {
		return new EXT_MARKERPOSITION();
	}

	/**
	 * EXT_PRINTFIELDS comes before EXT_PRINTFIELD_Client, the plural-first comparison again.
	 */
	public EXT_PRINTFIELDS_Client createEXT_PRINTFIELDS_Client() {
		return new EXT_PRINTFIELDS_Client();
	}

	public EXT_PRINTFIELD_Client createEXT_PRINTFIELD_Client() {
		return new EXT_PRINTFIELD_Client();
	}

	/**
	 * Edit_Merge_Feature_Base follows the EXT_ names because uppercase 'X' (88) is below lowercase
	 * 'd' (100).
	 */
	public Edit_Merge_Feature_Base createEdit_Merge_Feature_Base() {
		return new Edit_Merge_Feature_Base();
	}

	public Edit_Merge_Preview_Base createEdit_Merge_Preview_Base() {
		return new Edit_Merge_Preview_Base();
	}

	/**
	 * Edit_Request precedes Edit_Request_Copy_From and the other Edit_Request_ names as their
	 * shared prefix.
	 */
	public Edit_Request createEdit_Request() {
		return new Edit_Request();
	}

	public Edit_Request_Copy_From createEdit_Request_Copy_From() {
		return new Edit_Request_Copy_From();
	}

	public Edit_Request_Feature createEdit_Request_Feature() {
		return new Edit_Request_Feature();
	}

	/**
	 * No arguments pass through, so whatever Edit_Request_Parametrized needs must be set on it
	 * after creation.
	 */
	public Edit_Request_Parametrized createEdit_Request_Parametrized() {
		return new Edit_Request_Parametrized();
	}

	public Edit_Response createEdit_Response() {
		return new Edit_Response();
	}

	public Edit_Response_Copy_From createEdit_Response_Copy_From() {
		return new Edit_Response_Copy_From();
	}

	/**
	 * Editlayer_Info follows all Edit_ names since '_' (95) in Edit_ is below 'l' (108).
	 */
	public Editlayer_Info createEditlayer_Info() {
		return new Editlayer_Info();
	}

	public Export_Document createExport_Document() {
		return new Export_Document();
	}

	/**
	 * ExtEdit, ExtEditAction, ExtEditForRest: the shortest prefix first, then 'A' (65) before 'F'
	 * (70).
	 */
	public ExtEdit createExtEdit() {
		return new ExtEdit();
	}

	public ExtEditAction createExtEditAction() {
		return new ExtEditAction();
	}

	public ExtEditForRest createExtEditForRest() {
		return new ExtEditForRest();
	}

	public Extcallid_Info createExtcallid_Info() {
		return new Extcallid_Info();
	}

	/**
	 * Extent follows Extcallid_Info because 'c' (99) sorts below 'e' (101) at the fourth
	 * character.
	 */
	public Extent createExtent() {
		return new Extent();
	}

	/**
	 * FEATURE_GEOMETRIES_Client precedes FEATURE_GEOMETRY because 'I' (73) is lower than 'Y' (89).
	 */
	public FEATURE_GEOMETRIES_Client createFEATURE_GEOMETRIES_Client() {
		return new FEATURE_GEOMETRIES_Client();
	}

	public FEATURE_GEOMETRY createFEATURE_GEOMETRY() {
		return new FEATURE_GEOMETRY();
	}

	/**
	 * FEATURE_LOCATIONS comes before FEATURE_LOCATION_, by 'S' (83) ahead of '_' (95).
	 */
	public FEATURE_LOCATIONS_Client createFEATURE_LOCATIONS_Client() {
		return new FEATURE_LOCATIONS_Client();
	}

	/**
	 * Never null; a failure in the FEATURE_LOCATION_Client constructor would surface here as its
	 * exception.
	 */
	public FEATURE_LOCATION_Client createFEATURE_LOCATION_Client() {
		return new FEATURE_LOCATION_Client();
	}

	public FEATURE_RETURNKEY_Client createFEATURE_RETURNKEY_Client() {
		return new FEATURE_RETURNKEY_Client();
	}

	public FILTER createFILTER() {
		return new FILTER();
	}

	/**
	 * FTS_ADMIN and FTS_SUBINDEX sit between FILTER and FULL_EXTENT: 'I' (73) < 'T' (84) < 'U'
	 * (85).
	 */
	public FTS_ADMIN_Client createFTS_ADMIN_Client() {
		return new FTS_ADMIN_Client();
	}

	public FTS_SUBINDEX_Client createFTS_SUBINDEX_Client() {
		return new FTS_SUBINDEX_Client();
	}

	public FULL_EXTENT_Client createFULL_EXTENT_Client() {
		return new FULL_EXTENT_Client();
	}

	/**
	 * Field_Meta_Data starts the mixed-case F names after all uppercase ones, including
	 * FULL_EXTENT.
	 */
	public Field_Meta_Data createField_Meta_Data() {
		return new Field_Meta_Data();
	}

	public Field_Value createField_Value() {
		return new Field_Value();
	}

	/**
	 * Filter_Extcall sorts after Field_Value because 'e' (101) is below 'l' (108) at the third
	 * character.
	 */
	public Filter_Extcall createFilter_Extcall() {
		return new Filter_Extcall();
	}

	public Filter_Layer createFilter_Layer() {
		return new Filter_Layer();
	}

	/**
	 * GEOMETRY is the type Nettrace_Layer_Flag stores as MARKER_GEOMETRY; pass a bean from here to
	 * its setter.
	 */
	public GEOMETRY createGEOMETRY() {
		return new GEOMETRY();
	}

	/**
	 * GEOMETRY_FOR_PROJECTION and GEOMETRY_LATLON follow plain GEOMETRY because a prefix sorts
	 * first.
	 */
	public GEOMETRY_FOR_PROJECTION createGEOMETRY_FOR_PROJECTION() {
		return new GEOMETRY_FOR_PROJECTION();
	}

	public GEOMETRY_LATLON createGEOMETRY_LATLON() {
		return new GEOMETRY_LATLON();
	}

	/**
	 * GEONIS_ names follow GEOMETRY_ ones since 'M' (77) is below 'N' (78).
	 */
	public GEONIS_FLAG_Client createGEONIS_FLAG_Client() {
		return new GEONIS_FLAG_Client();
	}

	public GEONIS_NETTRACE_GET_FLAG_Client createGEONIS_NETTRACE_GET_FLAG_Client() {
		return new GEONIS_NETTRACE_GET_FLAG_Client();
	}

	public GEONIS_NETTRACE_RUN_ANALYSIS_Client createGEONIS_NETTRACE_RUN_ANALYSIS_Client() {
		return new GEONIS_NETTRACE_RUN_ANALYSIS_Client();
	}

	/**
	 * GEOOFFICE_ methods precede GEOPROCESSING_Client because 'O' (79) is below 'P' (80).
	 */
	public GEOOFFICE_CREATE_FOLDER_Client createGEOOFFICE_CREATE_FOLDER_Client() {
		return new GEOOFFICE_CREATE_FOLDER_Client();
	}

	public GEOOFFICE_EXPAND_SHP_PACKAGE_Client createGEOOFFICE_EXPAND_SHP_PACKAGE_Client() {
		return new GEOOFFICE_EXPAND_SHP_PACKAGE_Client();
	}

	/**
	 * GEOOFFICE_FOLDERS comes before GEOOFFICE_FOLDER_Client and GEOOFFICE_FOLDER_OBJECTS, the
	 * plural-first rule again.
	 */
	public GEOOFFICE_FOLDERS_Client createGEOOFFICE_FOLDERS_Client() {
		return new GEOOFFICE_FOLDERS_Client();
	}

	public GEOOFFICE_FOLDER_Client createGEOOFFICE_FOLDER_Client() {
		return new GEOOFFICE_FOLDER_Client();
	}

	/**
	 * GEOOFFICE_FOLDER_OBJECTS follows GEOOFFICE_FOLDER_Client: 'O' (79) is above 'C' (67).
	 */
	public GEOOFFICE_FOLDER_OBJECTS_Client createGEOOFFICE_FOLDER_OBJECTS_Client() {
		return new GEOOFFICE_FOLDER_OBJECTS_Client();
	}

	public GEOOFFICE_GET_FOLDER_OBJECTS_Client createGEOOFFICE_GET_FOLDER_OBJECTS_Client() {
		return new GEOOFFICE_GET_FOLDER_OBJECTS_Client();
	}

	public GEOOFFICE_GET_UPLOAD_DATA_Client createGEOOFFICE_GET_UPLOAD_DATA_Client() {
		return new GEOOFFICE_GET_UPLOAD_DATA_Client();
	}

	public GEOOFFICE_PRODUCT_Client createGEOOFFICE_PRODUCT_Client() {
		return new GEOOFFICE_PRODUCT_Client();
	}

	/**
	 * The four GEOOFFICE_SAVE_ methods put BEV before BMJ by 'E' < 'M', then GST before POS and EZ
	 * before GST.
	 */
	public GEOOFFICE_SAVE_BEV_GST_PRODUCT_Client createGEOOFFICE_SAVE_BEV_GST_PRODUCT_Client() {
		return new GEOOFFICE_SAVE_BEV_GST_PRODUCT_Client();
	}

	public GEOOFFICE_SAVE_BEV_POS_PRODUCT_Client createGEOOFFICE_SAVE_BEV_POS_PRODUCT_Client() {
		return new GEOOFFICE_SAVE_BEV_POS_PRODUCT_Client();
	}

	public GEOOFFICE_SAVE_BMJ_EZ_PRODUCT_Client createGEOOFFICE_SAVE_BMJ_EZ_PRODUCT_Client() {
		return new GEOOFFICE_SAVE_BMJ_EZ_PRODUCT_Client();
	}

	/**
	 * Like every method here, this one takes no parameters, so the returned
	 * GEOOFFICE_SAVE_BMJ_GST_PRODUCT_Client carries constructor defaults only.
	 */
	public GEOOFFICE_SAVE_BMJ_GST_PRODUCT_Client createGEOOFFICE_SAVE_BMJ_GST_PRODUCT_Client() {
		return new GEOOFFICE_SAVE_BMJ_GST_PRODUCT_Client();
	}

	public GEOOFFICE_SHP_PACKAGE_CONTENT_Client createGEOOFFICE_SHP_PACKAGE_CONTENT_Client() {
		return new GEOOFFICE_SHP_PACKAGE_CONTENT_Client();
	}

	public GEOOFFICE_UPLOAD_DATA_Client createGEOOFFICE_UPLOAD_DATA_Client() {
		return new GEOOFFICE_UPLOAD_DATA_Client();
	}

	public GEOPROCESSING_Client createGEOPROCESSING_Client() {
		return new GEOPROCESSING_Client();
	}

	/**
	 * GET_ methods begin here, after GEOPROCESSING, because 'O' (79) sorts below 'T' (84).
	 */
	public GET_ADD_AGSREST_Client createGET_ADD_AGSREST_Client() {
		return new GET_ADD_AGSREST_Client();
	}

	/**
	 * GET_ADD_AGSREST comes before GET_ADD_AGSSOAP: 'R' (82) is below 'S' (83).
	 */
	public GET_ADD_AGSSOAP_Client createGET_ADD_AGSSOAP_Client() {
		return new GET_ADD_AGSSOAP_Client();
	}

	public GET_ADD_WMS_Client createGET_ADD_WMS_Client() {
		return new GET_ADD_WMS_Client();
	}

	/**
	 * GET_ADD_WMS_IDENTIFY follows GET_ADD_WMS_Client since 'C' (67) is below 'I' (73).
	 */
	public GET_ADD_WMS_IDENTIFY_Client createGET_ADD_WMS_IDENTIFY_Client() {
		return new GET_ADD_WMS_IDENTIFY_Client();
	}

	public GET_ATTACHMENT_Client createGET_ATTACHMENT_Client() {
		return new GET_ATTACHMENT_Client();
	}

	/**
	 * GET_ATTACHMENT_INFO_Client follows GET_ATTACHMENT_Client since 'C' (67) is below 'I' (73).
	 */
	public GET_ATTACHMENT_INFO_Client createGET_ATTACHMENT_INFO_Client() {
		return new GET_ATTACHMENT_INFO_Client();
	}

	public GET_BASEMAP_MODEL_Client createGET_BASEMAP_MODEL_Client() {
		return new GET_BASEMAP_MODEL_Client();
	}

	/**
	 * GET_BUFFER_RESULTS_Client precedes the MULTILAYER_FILTERED variant because 'C' (67) is below
	 * 'M' (77).
	 */
	public GET_BUFFER_RESULTS_Client createGET_BUFFER_RESULTS_Client() {
		return new GET_BUFFER_RESULTS_Client();
	}

	public GET_BUFFER_RESULTS_MULTILAYER_FILTERED_Client createGET_BUFFER_RESULTS_MULTILAYER_FILTERED_Client() {
		return new GET_BUFFER_RESULTS_MULTILAYER_FILTERED_Client();
	}

	public GET_CATALOG_SEARCH_Client createGET_CATALOG_SEARCH_Client() {
		return new GET_CATALOG_SEARCH_Client();
	}

	public GET_CLIENT_INFO_Client createGET_CLIENT_INFO_Client() {
		return new GET_CLIENT_INFO_Client();
	}

	public GET_CLUSTER_DATA_Client createGET_CLUSTER_DATA_Client() {
		return new GET_CLUSTER_DATA_Client();
	}

	/**
	 * GET_COPYFROMLAYERS and GET_CREATE_RESULT order by 'O' (79) before 'R' (82) at the second
	 * letter after GET_.
	 */
	public GET_COPYFROMLAYERS_Client createGET_COPYFROMLAYERS_Client() {
		return new GET_COPYFROMLAYERS_Client();
	}

	public GET_CREATE_RESULT_Client createGET_CREATE_RESULT_Client() {
		return new GET_CREATE_RESULT_Client();
	}

	/**
	 * GET_CUSTOMTOOL_ methods come before GET_CUSTOM_CALL because 'T' (84) precedes '_' (95).
	 */
	public GET_CUSTOMTOOL_IDENTIFY_Client createGET_CUSTOMTOOL_IDENTIFY_Client() {
		return new GET_CUSTOMTOOL_IDENTIFY_Client();
	}

	public GET_CUSTOMTOOL_RESULTS_Client createGET_CUSTOMTOOL_RESULTS_Client() {
		return new GET_CUSTOMTOOL_RESULTS_Client();
	}

	/**
	 * Adding a bean class to this package means adding a matching create method here, so a
	 * package-built context includes it.
	 */
	public GET_CUSTOM_CALL_Client createGET_CUSTOM_CALL_Client() {
		return new GET_CUSTOM_CALL_Client();
	}

	public GET_DISPLAY_RESULTS_Client createGET_DISPLAY_RESULTS_Client() {
		return new GET_DISPLAY_RESULTS_Client();
	}

	public GET_DRAWING_INFO_Client createGET_DRAWING_INFO_Client() {
		return new GET_DRAWING_INFO_Client();
	}

	/**
	 * GET_EDIT_EXTVALUES, GET_EPAPER and GET_ESRI_PRINT order by 'D', 'P', 'S' after E.
	 */
	public GET_EDIT_EXTVALUES_Client createGET_EDIT_EXTVALUES_Client() {
		return new GET_EDIT_EXTVALUES_Client();
	}

	public GET_EPAPER_Client createGET_EPAPER_Client() {
		return new GET_EPAPER_Client();
	}

	/**
	 * GET_ESRI_PRINT_Client precedes GET_ESRI_PRINT_PROJECTIONGEOM: 'C' (67) is below 'P' (80).
	 */
	public GET_ESRI_PRINT_Client createGET_ESRI_PRINT_Client() {
		return new GET_ESRI_PRINT_Client();
	}

	public GET_ESRI_PRINT_PROJECTIONGEOM_Client createGET_ESRI_PRINT_PROJECTIONGEOM_Client() {
		return new GET_ESRI_PRINT_PROJECTIONGEOM_Client();
	}

	public GET_EXPORT_Client createGET_EXPORT_Client() {
		return new GET_EXPORT_Client();
	}

	public GET_EXTAPP_URL_Client createGET_EXTAPP_URL_Client() {
		return new GET_EXTAPP_URL_Client();
	}

	/**
	 * GET_EXTCALL_RESULTS precedes GET_EXTRACT: after EXT, 'C' (67) is below 'R' (82).
	 */
	public GET_EXTCALL_RESULTS_Client createGET_EXTCALL_RESULTS_Client() {
		return new GET_EXTCALL_RESULTS_Client();
	}

	public GET_EXTRACT_Client createGET_EXTRACT_Client() {
		return new GET_EXTRACT_Client();
	}

	/**
	 * GET_FEATURE_GEOMETRIES precedes GET_FIELDS: 'E' (69) is below 'I' (73).
	 */
	public GET_FEATURE_GEOMETRIES_Client createGET_FEATURE_GEOMETRIES_Client() {
		return new GET_FEATURE_GEOMETRIES_Client();
	}

	public GET_FIELDS_Client createGET_FIELDS_Client() {
		return new GET_FIELDS_Client();
	}

	public GET_FTS_ADMIN_Client createGET_FTS_ADMIN_Client() {
		return new GET_FTS_ADMIN_Client();
	}

	public GET_GEOPROCESSING_Client createGET_GEOPROCESSING_Client() {
		return new GET_GEOPROCESSING_Client();
	}

	/**
	 * GET_GUICOMPONENT follows GET_GEOPROCESSING since 'E' (69) is below 'U' (85).
	 */
	public GET_GUICOMPONENT_Client createGET_GUICOMPONENT_Client() {
		return new GET_GUICOMPONENT_Client();
	}

	public GET_IMAGE_Client createGET_IMAGE_Client() {
		return new GET_IMAGE_Client();
	}

	/**
	 * GET_INIT_Client precedes GET_INIT_RELATETREE because 'C' (67) is below 'R' (82).
	 */
	public GET_INIT_Client createGET_INIT_Client() {
		return new GET_INIT_Client();
	}

	public GET_INIT_RELATETREE_Client createGET_INIT_RELATETREE_Client() {
		return new GET_INIT_RELATETREE_Client();
	}

	/**
	 * GET_JDBC_Client comes before GET_JDBC_METADATA: 'C' (67) is below 'M' (77).
	 */
	public GET_JDBC_Client createGET_JDBC_Client() {
		return new GET_JDBC_Client();
	}

	public GET_JDBC_METADATA_Client createGET_JDBC_METADATA_Client() {
		return new GET_JDBC_METADATA_Client();
	}

	/**
	 * GET_K5_LABEL_FEATURES sits after GET_JDBC_METADATA and before GET_LEGEND: 'J' (74) < 'K'
	 * (75) < 'L' (76).
	 */
	public GET_K5_LABEL_FEATURES_Client createGET_K5_LABEL_FEATURES_Client() {
		return new GET_K5_LABEL_FEATURES_Client();
	}

	public GET_LEGEND_Client createGET_LEGEND_Client() {
		return new GET_LEGEND_Client();
	}

	/**
	 * GET_LOGOUT precedes GET_LOGS because 'O' (79) is below 'S' (83).
	 */
	public GET_LOGOUT_Client createGET_LOGOUT_Client() {
		return new GET_LOGOUT_Client();
	}

	public GET_LOGS_Client createGET_LOGS_Client() {
		return new GET_LOGS_Client();
	}

	/**
	 * GET_MAGNIFY_IMAGE precedes GET_MANAGE_BOOKMARK: 'G' (71) is below 'N' (78).
	 */
	public GET_MAGNIFY_IMAGE_Client createGET_MAGNIFY_IMAGE_Client() {
		return new GET_MAGNIFY_IMAGE_Client();
	}

	public GET_MANAGE_BOOKMARK_Client createGET_MANAGE_BOOKMARK_Client() {
		return new GET_MANAGE_BOOKMARK_Client();
	}

	/**
	 * GET_MAPLAYERS, GET_MAPTIP and GET_MAPTIP_RELATE come before the GET_MAP_ names: 'L' and 'T'
	 * both sort below '_' (95).
	 */
	public GET_MAPLAYERS_Client createGET_MAPLAYERS_Client() {
		return new GET_MAPLAYERS_Client();
	}

	public GET_MAPTIP_Client createGET_MAPTIP_Client() {
		return new GET_MAPTIP_Client();
	}

	public GET_MAPTIP_RELATE_Client createGET_MAPTIP_RELATE_Client() {
		return new GET_MAPTIP_RELATE_Client();
	}

	/**
	 * GET_MAP_EXPORT and GET_MAP_SERVICES follow the GET_MAPTIP pair for that reason.
	 */
	public GET_MAP_EXPORT_Client createGET_MAP_EXPORT_Client() {
		return new GET_MAP_EXPORT_Client();
	}

	public GET_MAP_SERVICES_Client createGET_MAP_SERVICES_Client() {
		return new GET_MAP_SERVICES_Client();
	}

	/**
	 * GET_MEASURE_3D precedes GET_METAINFO_BY_ID since 'A' (65) is below 'T' (84).
	 */
	public GET_MEASURE_3D_Client createGET_MEASURE_3D_Client() {
		return new GET_MEASURE_3D_Client();
	}

	public GET_METAINFO_BY_ID_Client createGET_METAINFO_BY_ID_Client() {
		return new GET_METAINFO_BY_ID_Client();
	}

	public GET_MULTILANG_LEGEND_Client createGET_MULTILANG_LEGEND_Client() {
		return new GET_MULTILANG_LEGEND_Client();
	}

	/**
	 * GET_NEIGHBOUR_RESULTS_Client comes before its GEO variant: 'C' (67) is below 'G' (71).
	 */
	public GET_NEIGHBOUR_RESULTS_Client createGET_NEIGHBOUR_RESULTS_Client() {
		return new GET_NEIGHBOUR_RESULTS_Client();
	}

	public GET_NEIGHBOUR_RESULTS_GEO_Client createGET_NEIGHBOUR_RESULTS_GEO_Client() {
		return new GET_NEIGHBOUR_RESULTS_GEO_Client();
	}

	/**
	 * GET_OVERLAY_IMAGE precedes GET_OVERVIEW_IMAGE by 'L' (76) before 'V' (86).
	 */
	public GET_OVERLAY_IMAGE_Client createGET_OVERLAY_IMAGE_Client() {
		return new GET_OVERLAY_IMAGE_Client();
	}

	public GET_OVERVIEW_IMAGE_Client createGET_OVERVIEW_IMAGE_Client() {
		return new GET_OVERVIEW_IMAGE_Client();
	}

	/**
	 * The caller owns the returned GET_PRINT_Client outright; the factory keeps no copy or count.
	 */
	public GET_PRINT_Client createGET_PRINT_Client() {
		return new GET_PRINT_Client();
	}

	public GET_PRINT_PROJECTIONGEOM_Client createGET_PRINT_PROJECTIONGEOM_Client() {
		return new GET_PRINT_PROJECTIONGEOM_Client();
	}

	/**
	 * GET_PROJECTION precedes GET_PROJECT_INIT_DETAILS because 'I' (73) is below '_' (95).
	 */
	public GET_PROJECTION_Client createGET_PROJECTION_Client() {
		return new GET_PROJECTION_Client();
	}

	public GET_PROJECT_INIT_DETAILS_Client createGET_PROJECT_INIT_DETAILS_Client() {
		return new GET_PROJECT_INIT_DETAILS_Client();
	}

	/**
	 * GET_QUERYRESULT precedes the GET_QUERY_ methods since 'R' (82) sorts below '_' (95).
	 */
	public GET_QUERYRESULT_Client createGET_QUERYRESULT_Client() {
		return new GET_QUERYRESULT_Client();
	}

	public GET_QUERY_FULL_TEXT_Client createGET_QUERY_FULL_TEXT_Client() {
		return new GET_QUERY_FULL_TEXT_Client();
	}

	/**
	 * GET_QUERY_FULL_TEXT precedes GET_QUERY_GEOMETRIES since 'F' (70) is below 'G' (71).
	 */
	public GET_QUERY_GEOMETRIES_Client createGET_QUERY_GEOMETRIES_Client() {
		return new GET_QUERY_GEOMETRIES_Client();
	}

	public GET_RASTERINFO_Client createGET_RASTERINFO_Client() {
		return new GET_RASTERINFO_Client();
	}

	/**
	 * The GET_REMOVE_ group runs AGSREST, AGSSOAP, LAYER, WMS by 'A' < 'L' < 'W' and 'R' < 'S'.
	 */
	public GET_REMOVE_AGSREST_Client createGET_REMOVE_AGSREST_Client() {
		return new GET_REMOVE_AGSREST_Client();
	}

	public GET_REMOVE_AGSSOAP_Client createGET_REMOVE_AGSSOAP_Client() {
		return new GET_REMOVE_AGSSOAP_Client();
	}

	public GET_REMOVE_LAYER_Client createGET_REMOVE_LAYER_Client() {
		return new GET_REMOVE_LAYER_Client();
	}

	public GET_REMOVE_WMS_Client createGET_REMOVE_WMS_Client() {
		return new GET_REMOVE_WMS_Client();
	}

	public GET_REPMODEL_Client createGET_REPMODEL_Client() {
		return new GET_REPMODEL_Client();
	}

	/**
	 * GET_RESOURCES precedes GET_REST: 'O' (79) is below 'T' (84) at the fourth letter after GET_.
	 */
	public GET_RESOURCES_Client createGET_RESOURCES_Client() {
		return new GET_RESOURCES_Client();
	}

	public GET_REST_Client createGET_REST_Client() {
		return new GET_REST_Client();
	}

	public GET_REST_TOKEN_Client createGET_REST_TOKEN_Client() {
		return new GET_REST_TOKEN_Client();
	}

	/**
	 * GET_RESULTSET precedes GET_RESULTS_Client because 'E' (69) sorts below '_' (95).
	 */
	public GET_RESULTSET_Client createGET_RESULTSET_Client() {
		return new GET_RESULTSET_Client();
	}

	public GET_RESULTS_Client createGET_RESULTS_Client() {
		return new GET_RESULTS_Client();
	}

	/**
	 * GET_ROUTE_Client, GET_ROUTE_PRINT and GET_ROUTE_STOP order by 'C' (67), 'P' (80), 'S' (83).
	 */
	public GET_ROUTE_Client createGET_ROUTE_Client() {
		return new GET_ROUTE_Client();
	}

	public GET_ROUTE_PRINT_Client createGET_ROUTE_PRINT_Client() {
		return new GET_ROUTE_PRINT_Client();
	}

	public GET_ROUTE_STOP_Client createGET_ROUTE_STOP_Client() {
		return new GET_ROUTE_STOP_Client();
	}

	/**
	 * GET_SAVE_PROFILE precedes GET_SAVE_STATE because 'P' (80) is below 'S' (83).
	 */
	public GET_SAVE_PROFILE_Client createGET_SAVE_PROFILE_Client() {
		return new GET_SAVE_PROFILE_Client();
	}

	public GET_SAVE_STATE_Client createGET_SAVE_STATE_Client() {
		return new GET_SAVE_STATE_Client();
	}

	public GET_SERVICE_COLLECTION_Client createGET_SERVICE_COLLECTION_Client() {
		return new GET_SERVICE_COLLECTION_Client();
	}

	public GET_SNAP_Client createGET_SNAP_Client() {
		return new GET_SNAP_Client();
	}

	/**
	 * Never returns null, and a second call gives a separate GET_SPATIALANALYSIS_Client.
	 */
	public GET_SPATIALANALYSIS_Client createGET_SPATIALANALYSIS_Client() {
		return new GET_SPATIALANALYSIS_Client();
	}

	public GET_STATISTICS_Client createGET_STATISTICS_Client() {
		return new GET_STATISTICS_Client();
	}

	public GET_SWITCH_DESTINATION_Client createGET_SWITCH_DESTINATION_Client() {
		return new GET_SWITCH_DESTINATION_Client();
	}

	public GET_SYSTEM_Client createGET_SYSTEM_Client() {
		return new GET_SYSTEM_Client();
	}

	/**
	 * GET_TILEBYTES precedes GET_TILE_Client because 'B' (66) sorts below '_' (95).
	 */
	public GET_TILEBYTES_Client createGET_TILEBYTES_Client() {
		return new GET_TILEBYTES_Client();
	}

	public GET_TILE_Client createGET_TILE_Client() {
		return new GET_TILE_Client();
	}

	public GET_TLS_ADMIN_Client createGET_TLS_ADMIN_Client() {
		return new GET_TLS_ADMIN_Client();
	}

	/**
	 * The GET_TOC_ trio runs FILTERED, LAYER_EXTENT, STATE, all before GET_TOOL_STATE since 'C'
	 * (67) beats 'O' (79).
	 */
	public GET_TOC_FILTERED_Client createGET_TOC_FILTERED_Client() {
		return new GET_TOC_FILTERED_Client();
	}

	public GET_TOC_LAYER_EXTENT_Client createGET_TOC_LAYER_EXTENT_Client() {
		return new GET_TOC_LAYER_EXTENT_Client();
	}

	public GET_TOC_STATE_Client createGET_TOC_STATE_Client() {
		return new GET_TOC_STATE_Client();
	}

	/**
	 * GET_TOOL_STATE_Client comes after the GET_TOC_ names and before GET_TRACKVIEW: 'O' (79) <
	 * 'R' (82).
	 */
	public GET_TOOL_STATE_Client createGET_TOOL_STATE_Client() {
		return new GET_TOOL_STATE_Client();
	}

	public GET_TRACKVIEW_Client createGET_TRACKVIEW_Client() {
		return new GET_TRACKVIEW_Client();
	}

	public GET_USERS_Client createGET_USERS_Client() {
		return new GET_USERS_Client();
	}

	public GET_VALUES_Client createGET_VALUES_Client() {
		return new GET_VALUES_Client();
	}

	public GET_VERSIONS_Client createGET_VERSIONS_Client() {
		return new GET_VERSIONS_Client();
	}

	public GET_WFS_METADATA_Client createGET_WFS_METADATA_Client() {
		return new GET_WFS_METADATA_Client();
	}

	/**
	 * GET_WMS_PROJECTIONS ends the uppercase G block; 'F' (70) in GET_WFS is below 'M' (77).
	 */
	public GET_WMS_PROJECTIONS_Client createGET_WMS_PROJECTIONS_Client() {
		return new GET_WMS_PROJECTIONS_Client();
	}

	/**
	 * Geooffice_Request_Save_Query follows all uppercase G names because 'e' (101) is above 'E'
	 * (69).
	 */
	public Geooffice_Request_Save_Query createGeooffice_Request_Save_Query() {
		return new Geooffice_Request_Save_Query();
	}

	public Geoprocessing_Geodata createGeoprocessing_Geodata() {
		return new Geoprocessing_Geodata();
	}

	public Geoprocessing_Messages createGeoprocessing_Messages() {
		return new Geoprocessing_Messages();
	}

	public Geoprocessing_Recordset createGeoprocessing_Recordset() {
		return new Geoprocessing_Recordset();
	}

	/**
	 * Get_Extcall_Results precedes the Get_Guicomponent_ names: 'E' (69) is below 'G' (71).
	 */
	public Get_Extcall_Results createGet_Extcall_Results() {
		return new Get_Extcall_Results();
	}

	/**
	 * Get_Guicomponent_Base comes before Get_Guicomponent_Embed, by 'B' (66) below 'E' (69).
	 */
	public Get_Guicomponent_Base createGet_Guicomponent_Base() {
		return new Get_Guicomponent_Base();
	}

	public Get_Guicomponent_Embed createGet_Guicomponent_Embed() {
		return new Get_Guicomponent_Embed();
	}

	public Get_Image_Base createGet_Image_Base() {
		return new Get_Image_Base();
	}

	/**
	 * Get_Label_Features precedes Get_Label_Styles: 'F' (70) is below 'S' (83).
	 */
	public Get_Label_Features createGet_Label_Features() {
		return new Get_Label_Features();
	}

	public Get_Label_Styles createGet_Label_Styles() {
		return new Get_Label_Styles();
	}

	public Get_Print_Index_Envelopes createGet_Print_Index_Envelopes() {
		return new Get_Print_Index_Envelopes();
	}

	public Gp_Param_Extcall createGp_Param_Extcall() {
		return new Gp_Param_Extcall();
	}

	public Gp_Tool_Extcall createGp_Tool_Extcall() {
		return new Gp_Tool_Extcall();
	}

	public HTML_RESULTS_Client createHTML_RESULTS_Client() {
		return new HTML_RESULTS_Client();
	}

	/**
	 * IMAGE_Client precedes IMAGE_INFO_Client: 'C' (67) is below 'I' (73).
	 */
	public IMAGE_Client createIMAGE_Client() {
		return new IMAGE_Client();
	}

	/**
	 * IMAGE_INFO_Client is what OVERLAY_Client.setIMAGE_INFO accepts; OVERLAY_Client marshals it
	 * as its IMAGE_INFO child.
	 */
	public IMAGE_INFO_Client createIMAGE_INFO_Client() {
		return new IMAGE_INFO_Client();
	}

	public INCOMPLETE_GEODATA_Client createINCOMPLETE_GEODATA_Client() {
		return new INCOMPLETE_GEODATA_Client();
	}

	public INDEX_CATEGORY_Client createINDEX_CATEGORY_Client() {
		return new INDEX_CATEGORY_Client();
	}

	public INDEX_GEOMETRY_Client createINDEX_GEOMETRY_Client() {
		return new INDEX_GEOMETRY_Client();
	}

	/**
	 * INITLOCATION_Client precedes INIT_Client because 'L' (76) sorts below '_' (95).
	 */
	public INITLOCATION_Client createINITLOCATION_Client() {
		return new INITLOCATION_Client();
	}

	public INIT_Client createINIT_Client() {
		return new INIT_Client();
	}

	public Image_Base createImage_Base() {
		return new Image_Base();
	}

	public JDBC_Client createJDBC_Client() {
		return new JDBC_Client();
	}

	public JDBC_METADATA_Client createJDBC_METADATA_Client() {
		return new JDBC_METADATA_Client();
	}

	public Json_Returnkey createJson_Returnkey() {
		return new Json_Returnkey();
	}

	/**
	 * K5_LABEL_FEATURES_Client precedes K5_Label_Feature: uppercase 'A' (65) is below lowercase
	 * 'a' (97).
	 */
	public K5_LABEL_FEATURES_Client createK5_LABEL_FEATURES_Client() {
		return new K5_LABEL_FEATURES_Client();
	}

	public K5_Label_Feature createK5_Label_Feature() {
		return new K5_Label_Feature();
	}

	/**
	 * Key_Extcall follows K5_Label_Feature because '5' (53) sorts below 'e' (101).
	 */
	public Key_Extcall createKey_Extcall() {
		return new Key_Extcall();
	}

	public LABEL_FEATURES_Client createLABEL_FEATURES_Client() {
		return new LABEL_FEATURES_Client();
	}

	public LABEL_IMAGE_Client createLABEL_IMAGE_Client() {
		return new LABEL_IMAGE_Client();
	}

	public LABEL_STYLES_Client createLABEL_STYLES_Client() {
		return new LABEL_STYLES_Client();
	}

	/**
	 * LAYER sits between the LABEL_ names and LEGEND: 'B' (66) < 'Y' (89) at the third letter,
	 * then 'A' (65) < 'E' (69).
	 */
	public LAYER createLAYER() {
		return new LAYER();
	}

	public LEGEND_Client createLEGEND_Client() {
		return new LEGEND_Client();
	}

	public LOGIN_Client createLOGIN_Client() {
		return new LOGIN_Client();
	}

	public LOGOUT_URL_Client createLOGOUT_URL_Client() {
		return new LOGOUT_URL_Client();
	}

	/**
	 * LOGS_Client comes before LOG_Client, the plural 'S' (83) ahead of '_' (95).
	 */
	public LOGS_Client createLOGS_Client() {
		return new LOGS_Client();
	}

	public LOG_Client createLOG_Client() {
		return new LOG_Client();
	}

	public LYR_FILTER_STATE_Client createLYR_FILTER_STATE_Client() {
		return new LYR_FILTER_STATE_Client();
	}

	/**
	 * Label_Feature opens the mixed-case L names after LYR_FILTER_STATE_Client.
	 */
	public Label_Feature createLabel_Feature() {
		return new Label_Feature();
	}

	public Label_Fields createLabel_Fields() {
		return new Label_Fields();
	}

	public Label_Views createLabel_Views() {
		return new Label_Views();
	}

	/**
	 * Labels follows Label_Views because '_' (95) sorts below 's' (115).
	 */
	public Labels createLabels() {
		return new Labels();
	}

	public Length_Unit createLength_Unit() {
		return new Length_Unit();
	}

	public Lod_Info createLod_Info() {
		return new Lod_Info();
	}

	public MAGNIFY_IMAGE_Client createMAGNIFY_IMAGE_Client() {
		return new MAGNIFY_IMAGE_Client();
	}

	public MANAGE_BOOKMARK_Client createMANAGE_BOOKMARK_Client() {
		return new MANAGE_BOOKMARK_Client();
	}

	public MAPLAYERS_Client createMAPLAYERS_Client() {
		return new MAPLAYERS_Client();
	}

	/**
	 * MAPTIPS_Client precedes MAPTIP_Client and MAPTIP_INFO_Client; within the latter pair 'C'
	 * (67) beats 'I' (73).
	 */
	public MAPTIPS_Client createMAPTIPS_Client() {
		return new MAPTIPS_Client();
	}

	public MAPTIP_Client createMAPTIP_Client() {
		return new MAPTIP_Client();
	}

	public MAPTIP_INFO_Client createMAPTIP_INFO_Client() {
		return new MAPTIP_INFO_Client();
	}

	/**
	 * MAPWIDGET_ names precede the MAP_ ones because 'W' (87) sorts below '_' (95).
	 */
	public MAPWIDGET_CUSTOM_TOOLS_Client createMAPWIDGET_CUSTOM_TOOLS_Client() {
		return new MAPWIDGET_CUSTOM_TOOLS_Client();
	}

	public MAPWIDGET_TOOL_LIST_Client createMAPWIDGET_TOOL_LIST_Client() {
		return new MAPWIDGET_TOOL_LIST_Client();
	}

	public MAP_EXPORT_Client createMAP_EXPORT_Client() {
		return new MAP_EXPORT_Client();
	}

	public MAP_SERVICES_Client createMAP_SERVICES_Client() {
		return new MAP_SERVICES_Client();
	}

	public MAP_TARGET_Client createMAP_TARGET_Client() {
		return new MAP_TARGET_Client();
	}

	/**
	 * MARKUP_CONCENTRIC_CIRCLE precedes MARKUP_Client since uppercase 'O' (79) is below lowercase
	 * 'l' (108).
	 */
	public MARKUP_CONCENTRIC_CIRCLE_Client createMARKUP_CONCENTRIC_CIRCLE_Client() {
		return new MARKUP_CONCENTRIC_CIRCLE_Client();
	}

	public MARKUP_Client createMARKUP_Client() {
		return new MARKUP_Client();
	}

	public MARKUP_ELEMENT_Client createMARKUP_ELEMENT_Client() {
		return new MARKUP_ELEMENT_Client();
	}

	/**
	 * MARKUP_IMAGE precedes MARKUP_LABEL and MARKUP_TEXT by 'I' < 'L' < 'T'.
	 */
	public MARKUP_IMAGE_Client createMARKUP_IMAGE_Client() {
		return new MARKUP_IMAGE_Client();
	}

	public MARKUP_LABEL_Client createMARKUP_LABEL_Client() {
		return new MARKUP_LABEL_Client();
	}

	public MARKUP_TEXT_Client createMARKUP_TEXT_Client() {
		return new MARKUP_TEXT_Client();
	}

	/**
	 * MEASUREMENT_TYPE precedes the MEASURE_3D_ names: 'M' (77) is below '_' (95).
	 */
	public MEASUREMENT_TYPE_Client createMEASUREMENT_TYPE_Client() {
		return new MEASUREMENT_TYPE_Client();
	}

	public MEASURE_3D_Client createMEASURE_3D_Client() {
		return new MEASURE_3D_Client();
	}

	/**
	 * Within MEASURE_3D_ the order is Client, POINT, POLYGON, POLYLINE: 'C' < 'P', then 'I' (73) <
	 * 'L' (76) and 'G' (71) < 'L' (76).
	 */
	public MEASURE_3D_POINT_Client createMEASURE_3D_POINT_Client() {
		return new MEASURE_3D_POINT_Client();
	}

	public MEASURE_3D_POLYGON_Client createMEASURE_3D_POLYGON_Client() {
		return new MEASURE_3D_POLYGON_Client();
	}

	public MEASURE_3D_POLYLINE_Client createMEASURE_3D_POLYLINE_Client() {
		return new MEASURE_3D_POLYLINE_Client();
	}

	public MERGE_FEATURE_Client createMERGE_FEATURE_Client() {
		return new MERGE_FEATURE_Client();
	}

	public MERGE_MP_FEATURE_Client createMERGE_MP_FEATURE_Client() {
		return new MERGE_MP_FEATURE_Client();
	}

	public MERGE_PREVIEW_Client createMERGE_PREVIEW_Client() {
		return new MERGE_PREVIEW_Client();
	}

	/**
	 * METADATA_Client precedes METADATA_DISPLAY_Client: 'C' (67) is below 'D' (68).
	 */
	public METADATA_Client createMETADATA_Client() {
		return new METADATA_Client();
	}

	public METADATA_DISPLAY_Client createMETADATA_DISPLAY_Client() {
		return new METADATA_DISPLAY_Client();
	}

	/**
	 * METAINFOS, METAINFO_BY_ID and METAINFO_Client order as 'S' first, then '_B', then '_C'.
	 */
	public METAINFOS_Client createMETAINFOS_Client() {
		return new METAINFOS_Client();
	}

	public METAINFO_BY_ID_Client createMETAINFO_BY_ID_Client() {
		return new METAINFO_BY_ID_Client();
	}

	public METAINFO_Client createMETAINFO_Client() {
		return new METAINFO_Client();
	}

	/**
	 * META_Client follows the METAINFO names because 'I' (73) sorts below '_' (95).
	 */
	public META_Client createMETA_Client() {
		return new META_Client();
	}

	public MOBILE_Client createMOBILE_Client() {
		return new MOBILE_Client();
	}

	/**
	 * MODUS follows MOBILE since 'B' (66) is below 'D' (68).
	 */
	public MODUS createMODUS() {
		return new MODUS();
	}

	/**
	 * MULTILAYER_FILTERED_BUFFER precedes M_Value since 'U' (85) is below '_' (95).
	 */
	public MULTILAYER_FILTERED_BUFFER_Client createMULTILAYER_FILTERED_BUFFER_Client() {
		return new MULTILAYER_FILTERED_BUFFER_Client();
	}

	/**
	 * M_Value, M_Value_Key, M_Values, M_Values_Key: '_' (95) sorts below 's' (115), so both Value
	 * names come first.
	 */
	public M_Value createM_Value() {
		return new M_Value();
	}

	public M_Value_Key createM_Value_Key() {
		return new M_Value_Key();
	}

	public M_Values createM_Values() {
		return new M_Values();
	}

	public M_Values_Key createM_Values_Key() {
		return new M_Values_Key();
	}

	/**
	 * Mapinfo, Maplayer and Mapservice order by 'i' (105) < 'l' (108) < 's' (115).
	 */
	public Mapinfo createMapinfo() {
		return new Mapinfo();
	}

	public Maplayer createMaplayer() {
		return new Maplayer();
	}

	public Mapservice createMapservice() {
		return new Mapservice();
	}

	/**
	 * Merge_Base and Metadatadisplay come after Mapservice because 'a' (97) is below 'e' (101);
	 * then 'r' (114) is below 't' (116).
	 */
	public Merge_Base createMerge_Base() {
		return new Merge_Base();
	}

	public Metadatadisplay createMetadatadisplay() {
		return new Metadatadisplay();
	}

	/**
	 * NEIGHBOURS_GEO precedes NEIGHBOUR_LAYERS: 'S' (83) is below '_' (95).
	 */
	public NEIGHBOURS_GEO_Client createNEIGHBOURS_GEO_Client() {
		return new NEIGHBOURS_GEO_Client();
	}

	public NEIGHBOUR_LAYERS_Client createNEIGHBOUR_LAYERS_Client() {
		return new NEIGHBOUR_LAYERS_Client();
	}

	/**
	 * The NETTRACE_ names run EXTENT, FLAG, GET_, RUN, SNAP, ZOOM by first letter.
	 */
	public NETTRACE_EXTENT_Client createNETTRACE_EXTENT_Client() {
		return new NETTRACE_EXTENT_Client();
	}

	public NETTRACE_FLAG_OR_BARRIER_Client createNETTRACE_FLAG_OR_BARRIER_Client() {
		return new NETTRACE_FLAG_OR_BARRIER_Client();
	}

	/**
	 * NETTRACE_GET_FLAGS_AND_BARRIERS comes before NETTRACE_GET_FLAG_OR_BARRIER: 'S' (83) ahead of
	 * '_' (95).
	 */
	public NETTRACE_GET_FLAGS_AND_BARRIERS_Client createNETTRACE_GET_FLAGS_AND_BARRIERS_Client() {
		return new NETTRACE_GET_FLAGS_AND_BARRIERS_Client();
	}

	public NETTRACE_GET_FLAG_OR_BARRIER_Client createNETTRACE_GET_FLAG_OR_BARRIER_Client() {
		return new NETTRACE_GET_FLAG_OR_BARRIER_Client();
	}

	public NETTRACE_GET_SNAP_PROFILES_Client createNETTRACE_GET_SNAP_PROFILES_Client() {
		return new NETTRACE_GET_SNAP_PROFILES_Client();
	}

	public NETTRACE_RUN_ANALYSIS_Client createNETTRACE_RUN_ANALYSIS_Client() {
		return new NETTRACE_RUN_ANALYSIS_Client();
	}

	/**
	 * NETTRACE_SNAP_PROFILES_Client follows NETTRACE_RUN_ANALYSIS_Client: 'R' (82) is below 'S'
	 * (83).
	 */
	public NETTRACE_SNAP_PROFILES_Client createNETTRACE_SNAP_PROFILES_Client() {
		return new NETTRACE_SNAP_PROFILES_Client();
	}

	public NETTRACE_ZOOM_TO_FLAGS_AND_BARRIERS_Client createNETTRACE_ZOOM_TO_FLAGS_AND_BARRIERS_Client() {
		return new NETTRACE_ZOOM_TO_FLAGS_AND_BARRIERS_Client();
	}

	/**
	 * NODE_TOC_Client is the element type of Nodes_Toc.getNODE_TOCS(); add beans from here to that
	 * live list.
	 */
	public NODE_TOC_Client createNODE_TOC_Client() {
		return new NODE_TOC_Client();
	}

	/**
	 * NORTHARROW_Client extends AGui5Bean; on a new instance its positions list stays null until
	 * getPositions() creates it, and url until setUrl runs.
	 */
	public NORTHARROW_Client createNORTHARROW_Client() {
		return new NORTHARROW_Client();
	}

	public Nettrace_Layer_Flag createNettrace_Layer_Flag() {
		return new Nettrace_Layer_Flag();
	}

	/**
	 * Nodes_Toc is likewise not a root element; its NODE_TOC list starts null and appears on the
	 * first getNODE_TOCS() call.
	 */
	public Nodes_Toc createNodes_Toc() {
		return new Nodes_Toc();
	}

	/**
	 * OBJECT_ASSIGNMENT_Client maps no fields, so a bean from here marshals as an empty
	 * OBJECT_ASSIGNMENT element.
	 */
	public OBJECT_ASSIGNMENT_Client createOBJECT_ASSIGNMENT_Client() {
		return new OBJECT_ASSIGNMENT_Client();
	}

	/**
	 * OTHER_THAN_AGS_HOST_Client starts with address and data null; fill them through its two
	 * setters, data from createData_Client.
	 */
	public OTHER_THAN_AGS_HOST_Client createOTHER_THAN_AGS_HOST_Client() {
		return new OTHER_THAN_AGS_HOST_Client();
	}

	/**
	 * OUTPUT_PARAMETER_Client starts with both string attributes null; unset ones are left out
	 * when marshalled.
	 */
	public OUTPUT_PARAMETER_Client createOUTPUT_PARAMETER_Client() {
		return new OUTPUT_PARAMETER_Client();
	}

	/**
	 * OVERLAY_Client's IMAGE_INFO child is null at first; createIMAGE_INFO_Client supplies a bean
	 * for it.
	 */
	public OVERLAY_Client createOVERLAY_Client() {
		return new OVERLAY_Client();
	}

	/**
	 * PARAMETER, POLLING, PORTAL_ITEM_PROPERTIES sort by 'A' < 'O', then 'L' (76) < 'R' (82).
	 */
	public PARAMETER_Client createPARAMETER_Client() {
		return new PARAMETER_Client();
	}

	public POLLING_Client createPOLLING_Client() {
		return new POLLING_Client();
	}

	/**
	 * PORTAL_ITEM_PROPERTIES is returned like every bean here: new, unconfigured by the factory,
	 * owned by the caller.
	 */
	public PORTAL_ITEM_PROPERTIES createPORTAL_ITEM_PROPERTIES() {
		return new PORTAL_ITEM_PROPERTIES();
	}

	/**
	 * PRINTABLE_EXTENT precedes the PRINT_ names because 'A' (65) is below '_' (95).
	 */
	public PRINTABLE_EXTENT_Client createPRINTABLE_EXTENT_Client() {
		return new PRINTABLE_EXTENT_Client();
	}

	public PRINT_Client createPRINT_Client() {
		return new PRINT_Client();
	}

	/**
	 * PRINT_Client, PRINT_PROJECTIONGEOM, PRINT_REPORTS: 'C' (67) < 'P' (80) < 'R' (82).
	 */
	public PRINT_PROJECTIONGEOM_Client createPRINT_PROJECTIONGEOM_Client() {
		return new PRINT_PROJECTIONGEOM_Client();
	}

	public PRINT_REPORTS_Client createPRINT_REPORTS_Client() {
		return new PRINT_REPORTS_Client();
	}

	/**
	 * PROJECTINFO, PROJECTION, PROJECT_INIT_DETAILS: 'N' (78) < 'O' (79) after PROJECTI, and 'I'
	 * (73) < '_' (95) after PROJECT.
	 */
	public PROJECTINFO_Client createPROJECTINFO_Client() {
		return new PROJECTINFO_Client();
	}

	public PROJECTION_Client createPROJECTION_Client() {
		return new PROJECTION_Client();
	}

	public PROJECT_INIT_DETAILS_Client createPROJECT_INIT_DETAILS_Client() {
		return new PROJECT_INIT_DETAILS_Client();
	}

	/**
	 * PROPERTIES precedes PROPERTY because 'I' (73) is below 'Y' (89).
	 */
	public PROPERTIES_Client createPROPERTIES_Client() {
		return new PROPERTIES_Client();
	}

	public PROPERTY_Client createPROPERTY_Client() {
		return new PROPERTY_Client();
	}

	/**
	 * Page_Index follows every uppercase P name, lowercase 'a' (97) being above all capitals.
	 */
	public Page_Index createPage_Index() {
		return new Page_Index();
	}

	/**
	 * QUERYLAYER and QUERYRESULTS come before the QUERY_ names: 'L' (76) and 'R' (82) sort below
	 * '_' (95).
	 */
	public QUERYLAYER_GEODATA_Client createQUERYLAYER_GEODATA_Client() {
		return new QUERYLAYER_GEODATA_Client();
	}

	public QUERYRESULTS_Client createQUERYRESULTS_Client() {
		return new QUERYRESULTS_Client();
	}

	public QUERY_GEOMETRIES_Client createQUERY_GEOMETRIES_Client() {
		return new QUERY_GEOMETRIES_Client();
	}

	/**
	 * QUERY_NAME precedes QUERY_NODE since 'A' (65) is below 'O' (79).
	 */
	public QUERY_NAME_Client createQUERY_NAME_Client() {
		return new QUERY_NAME_Client();
	}

	public QUERY_NODE_Client createQUERY_NODE_Client() {
		return new QUERY_NODE_Client();
	}

	public QUERY_RETURNKEY_Client createQUERY_RETURNKEY_Client() {
		return new QUERY_RETURNKEY_Client();
	}

	/**
	 * Query_Extcall opens the mixed-case Q names after QUERY_RETURNKEY_Client, as 'u' (117)
	 * exceeds every capital.
	 */
	public Query_Extcall createQuery_Extcall() {
		return new Query_Extcall();
	}

	/**
	 * Query_Geometry_Feature precedes Query_Geometry_Features as its prefix.
	 */
	public Query_Geometry_Feature createQuery_Geometry_Feature() {
		return new Query_Geometry_Feature();
	}

	public Query_Geometry_Features createQuery_Geometry_Features() {
		return new Query_Geometry_Features();
	}

	public Query_List createQuery_List() {
		return new Query_List();
	}

	/**
	 * RASTERCHOICE precedes RASTERINFO: 'C' (67) is below 'I' (73).
	 */
	public RASTERCHOICE_Client createRASTERCHOICE_Client() {
		return new RASTERCHOICE_Client();
	}

	public RASTERINFO_Client createRASTERINFO_Client() {
		return new RASTERINFO_Client();
	}

	/**
	 * RECORDSET_REMOVED precedes the RECORD_ names because 'S' (83) sorts below '_' (95).
	 */
	public RECORDSET_REMOVED_Client createRECORDSET_REMOVED_Client() {
		return new RECORDSET_REMOVED_Client();
	}

	/**
	 * RECORD_CENTROIDS comes before RECORD_CENTROID_Client, the plural-first rule again.
	 */
	public RECORD_CENTROIDS_Client createRECORD_CENTROIDS_Client() {
		return new RECORD_CENTROIDS_Client();
	}

	public RECORD_CENTROID_Client createRECORD_CENTROID_Client() {
		return new RECORD_CENTROID_Client();
	}

	/**
	 * RECORD_METADATA follows the RECORD_CENTROID_ names since 'C' (67) is below 'M' (77).
	 */
	public RECORD_METADATA_Client createRECORD_METADATA_Client() {
		return new RECORD_METADATA_Client();
	}

	/**
	 * RELATE_Client precedes RELATE_DATA_MAPTIP: 'C' (67) is below 'D' (68).
	 */
	public RELATE_Client createRELATE_Client() {
		return new RELATE_Client();
	}

	public RELATE_DATA_MAPTIP_Client createRELATE_DATA_MAPTIP_Client() {
		return new RELATE_DATA_MAPTIP_Client();
	}

	public REMOVE_AGSREST_Client createREMOVE_AGSREST_Client() {
		return new REMOVE_AGSREST_Client();
	}

	public REMOVE_LAYER_Client createREMOVE_LAYER_Client() {
		return new REMOVE_LAYER_Client();
	}

	/**
	 * REMOVE_WMS follows REMOVE_LAYER, after REMOVE_AGSREST, by 'A' < 'L' < 'W'.
	 */
	public REMOVE_WMS_Client createREMOVE_WMS_Client() {
		return new REMOVE_WMS_Client();
	}

	/**
	 * REPMODELS precedes REPMODEL_CAT and REPMODEL_DEF, and REPROJECT follows them since 'M' (77)
	 * is below 'R' (82).
	 */
	public REPMODELS_Client createREPMODELS_Client() {
		return new REPMODELS_Client();
	}

	public REPMODEL_CAT_Client createREPMODEL_CAT_Client() {
		return new REPMODEL_CAT_Client();
	}

	public REPMODEL_DEF_Client createREPMODEL_DEF_Client() {
		return new REPMODEL_DEF_Client();
	}

	public REPROJECT_Client createREPROJECT_Client() {
		return new REPROJECT_Client();
	}

	public REQ_Client createREQ_Client() {
		return new REQ_Client();
	}

	/**
	 * RESOURCES precedes REST_Client because 'O' (79) sorts below 'T' (84).
	 */
	public RESOURCES_Client createRESOURCES_Client() {
		return new RESOURCES_Client();
	}

	public REST_Client createREST_Client() {
		return new REST_Client();
	}

	/**
	 * REST_FTS_RESULTS, REST_FTS_RESULT_, then the SUGGESTION pair in the same plural-first order.
	 */
	public REST_FTS_RESULTS_Client createREST_FTS_RESULTS_Client() {
		return new REST_FTS_RESULTS_Client();
	}

	public REST_FTS_RESULT_Client createREST_FTS_RESULT_Client() {
		return new REST_FTS_RESULT_Client();
	}

	public REST_FTS_SUGGESTIONS_Client createREST_FTS_SUGGESTIONS_Client() {
		return new REST_FTS_SUGGESTIONS_Client();
	}

	public REST_FTS_SUGGESTION_Client createREST_FTS_SUGGESTION_Client() {
		return new REST_FTS_SUGGESTION_Client();
	}

	public REST_GEOLOC_CENTER_Client createREST_GEOLOC_CENTER_Client() {
		return new REST_GEOLOC_CENTER_Client();
	}

	/**
	 * REST_GP_ERROR, MESSAGE, then RESULTS before RESULT_: 'E' < 'M' < 'R', and 'S' (83) < '_'
	 * (95).
	 */
	public REST_GP_ERROR createREST_GP_ERROR() {
		return new REST_GP_ERROR();
	}

	public REST_GP_MESSAGE createREST_GP_MESSAGE() {
		return new REST_GP_MESSAGE();
	}

	public REST_GP_RESULTS_Client createREST_GP_RESULTS_Client() {
		return new REST_GP_RESULTS_Client();
	}

	public REST_GP_RESULT_Client createREST_GP_RESULT_Client() {
		return new REST_GP_RESULT_Client();
	}

	public REST_MAPTIP_RESULTS_Client createREST_MAPTIP_RESULTS_Client() {
		return new REST_MAPTIP_RESULTS_Client();
	}

	public REST_MAPTIP_RESULT_Client createREST_MAPTIP_RESULT_Client() {
		return new REST_MAPTIP_RESULT_Client();
	}

	/**
	 * The REST_MULTI_IDENTIFY_ names precede REST_MULTI_LAYER since 'I' (73) is below 'L' (76).
	 */
	public REST_MULTI_IDENTIFY_FEATURE_Client createREST_MULTI_IDENTIFY_FEATURE_Client() {
		return new REST_MULTI_IDENTIFY_FEATURE_Client();
	}

	public REST_MULTI_IDENTIFY_LAYER_Client createREST_MULTI_IDENTIFY_LAYER_Client() {
		return new REST_MULTI_IDENTIFY_LAYER_Client();
	}

	public REST_MULTI_IDENTIFY_RESULT_Client createREST_MULTI_IDENTIFY_RESULT_Client() {
		return new REST_MULTI_IDENTIFY_RESULT_Client();
	}

	public REST_MULTI_LAYER_FEATURE_Client createREST_MULTI_LAYER_FEATURE_Client() {
		return new REST_MULTI_LAYER_FEATURE_Client();
	}

	/**
	 * REST_TOKEN_Client is the last REST_ name; 'M' (77) in REST_MULTI_ is below 'T' (84).
	 */
	public REST_TOKEN_Client createREST_TOKEN_Client() {
		return new REST_TOKEN_Client();
	}

	/**
	 * RESULTS, RESULT_RELATES, RES_Client: 'S' (83) beats '_' after RESULT, and 'U' (85) beats '_'
	 * (95) after RES.
	 */
	public RESULTS_Client createRESULTS_Client() {
		return new RESULTS_Client();
	}

	public RESULT_RELATES_Client createRESULT_RELATES_Client() {
		return new RESULT_RELATES_Client();
	}

	public RES_Client createRES_Client() {
		return new RES_Client();
	}

	/**
	 * ROUTE_Client, ROUTE_STOP and ROUTING: 'E' (69) is below 'I' (73), so both ROUTE_ names come
	 * first.
	 */
	public ROUTE_Client createROUTE_Client() {
		return new ROUTE_Client();
	}

	public ROUTE_STOP_Client createROUTE_STOP_Client() {
		return new ROUTE_STOP_Client();
	}

	public ROUTING_Client createROUTING_Client() {
		return new ROUTING_Client();
	}

	/**
	 * RSS_Client ends the uppercase R block: 'O' (79) in ROUTING is below 'S' (83).
	 */
	public RSS_Client createRSS_Client() {
		return new RSS_Client();
	}

	/**
	 * Recordset_Meta_Data opens the mixed-case R names after RSS_Client.
	 */
	public Recordset_Meta_Data createRecordset_Meta_Data() {
		return new Recordset_Meta_Data();
	}

	/**
	 * Related_Object precedes Relates since 'd' (100) is below 's' (115).
	 */
	public Related_Object createRelated_Object() {
		return new Related_Object();
	}

	public Relates createRelates() {
		return new Relates();
	}

	/**
	 * Request precedes the four Request_ names, which then run Basemap_Image, Basic_Map, Image,
	 * Multipart.
	 */
	public Request createRequest() {
		return new Request();
	}

	public Request_Basemap_Image createRequest_Basemap_Image() {
		return new Request_Basemap_Image();
	}

	/**
	 * Request_Basic_Map follows Request_Basemap_Image because 'e' (101) is below 'i' (105) after
	 * Request_Bas.
	 */
	public Request_Basic_Map createRequest_Basic_Map() {
		return new Request_Basic_Map();
	}

	public Request_Image createRequest_Image() {
		return new Request_Image();
	}

	public Request_Multipart createRequest_Multipart() {
		return new Request_Multipart();
	}

	public Resource createResource() {
		return new Resource();
	}

	/**
	 * Resource precedes the Resultset_ names because 'o' (111) is below 'u' (117).
	 */
	public Resultset_Attribute createResultset_Attribute() {
		return new Resultset_Attribute();
	}

	public Resultset_Extapp createResultset_Extapp() {
		return new Resultset_Extapp();
	}

	public Resultset_Extapp_Parameter createResultset_Extapp_Parameter() {
		return new Resultset_Extapp_Parameter();
	}

	public Resultset_Json createResultset_Json() {
		return new Resultset_Json();
	}

	public Resultset_Result createResultset_Result() {
		return new Resultset_Result();
	}

	/**
	 * SAVEAS, SAVED_STATE, SAVESTATES, SAVESTATE_, SAVE_PROFILE, SAVE_STATE: 'A' < 'D' < 'S' < '_'
	 * after SAVE.
	 */
	public SAVEAS_AGOL_WEBMAP_Client createSAVEAS_AGOL_WEBMAP_Client() {
		return new SAVEAS_AGOL_WEBMAP_Client();
	}

	public SAVED_STATE_Client createSAVED_STATE_Client() {
		return new SAVED_STATE_Client();
	}

	public SAVESTATES_Client createSAVESTATES_Client() {
		return new SAVESTATES_Client();
	}

	public SAVESTATE_Client createSAVESTATE_Client() {
		return new SAVESTATE_Client();
	}

	public SAVE_PROFILE_Client createSAVE_PROFILE_Client() {
		return new SAVE_PROFILE_Client();
	}

	public SAVE_STATE_Client createSAVE_STATE_Client() {
		return new SAVE_STATE_Client();
	}

	public SCALEBAR_Client createSCALEBAR_Client() {
		return new SCALEBAR_Client();
	}

	/**
	 * SEARCH_FILTERS comes before SEARCH_FILTER_Client, then SEARCH_RESULT by 'F' (70) < 'R' (82).
	 */
	public SEARCH_FILTERS_Client createSEARCH_FILTERS_Client() {
		return new SEARCH_FILTERS_Client();
	}

	public SEARCH_FILTER_Client createSEARCH_FILTER_Client() {
		return new SEARCH_FILTER_Client();
	}

	public SEARCH_RESULT_Client createSEARCH_RESULT_Client() {
		return new SEARCH_RESULT_Client();
	}

	public SELECTION_Client createSELECTION_Client() {
		return new SELECTION_Client();
	}

	public SELECTION_GEO_Client createSELECTION_GEO_Client() {
		return new SELECTION_GEO_Client();
	}

	/**
	 * SERVICE_COLLECTION precedes SERVICE_Client: uppercase 'O' (79) is below lowercase 'l' (108).
	 */
	public SERVICE_COLLECTION_Client createSERVICE_COLLECTION_Client() {
		return new SERVICE_COLLECTION_Client();
	}

	public SERVICE_Client createSERVICE_Client() {
		return new SERVICE_Client();
	}

	public SERVICE_PROPERTIES createSERVICE_PROPERTIES() {
		return new SERVICE_PROPERTIES();
	}

	public SERVICE_TOC_Client createSERVICE_TOC_Client() {
		return new SERVICE_TOC_Client();
	}

	/**
	 * SESSION_RESTORE sits between the SERVICE_ and SET_ names: 'R' (82) < 'S' (83) < 'T' (84) at
	 * the third letter.
	 */
	public SESSION_RESTORE_Client createSESSION_RESTORE_Client() {
		return new SESSION_RESTORE_Client();
	}

	public SET_CLEAREDIT_Client createSET_CLEAREDIT_Client() {
		return new SET_CLEAREDIT_Client();
	}

	/**
	 * SET_CLEARSELECTION precedes SET_CLEAR_SELECTION_BUFFER because 'S' (83) is below '_' (95).
	 */
	public SET_CLEARSELECTION_Client createSET_CLEARSELECTION_Client() {
		return new SET_CLEARSELECTION_Client();
	}

	public SET_CLEAR_SELECTION_BUFFER_Client createSET_CLEAR_SELECTION_BUFFER_Client() {
		return new SET_CLEAR_SELECTION_BUFFER_Client();
	}

	public SET_DEBUG_Client createSET_DEBUG_Client() {
		return new SET_DEBUG_Client();
	}

	/**
	 * SET_GUIMODULE_CLOSE, SET_INITLOCATION, SET_KML_TOC follow the G, I, K order of their first
	 * letters.
	 */
	public SET_GUIMODULE_CLOSE_Client createSET_GUIMODULE_CLOSE_Client() {
		return new SET_GUIMODULE_CLOSE_Client();
	}

	public SET_INITLOCATION_Client createSET_INITLOCATION_Client() {
		return new SET_INITLOCATION_Client();
	}

	public SET_KML_TOC_Client createSET_KML_TOC_Client() {
		return new SET_KML_TOC_Client();
	}

	public SET_PROJECTION_GEODATA_Client createSET_PROJECTION_GEODATA_Client() {
		return new SET_PROJECTION_GEODATA_Client();
	}

	public SET_RASTERCHOICE_Client createSET_RASTERCHOICE_Client() {
		return new SET_RASTERCHOICE_Client();
	}

	public SET_THEMATIC_STYLE_Client createSET_THEMATIC_STYLE_Client() {
		return new SET_THEMATIC_STYLE_Client();
	}

	public SET_TOC_STATECHANGE_Client createSET_TOC_STATECHANGE_Client() {
		return new SET_TOC_STATECHANGE_Client();
	}

	/**
	 * The SET_TOF_ names follow SET_TOC_STATECHANGE because 'C' (67) is below 'F' (70); RANGE,
	 * STATE, TIME then order alphabetically.
	 */
	public SET_TOF_RANGECHANGE_Client createSET_TOF_RANGECHANGE_Client() {
		return new SET_TOF_RANGECHANGE_Client();
	}

	public SET_TOF_STATECHANGE_Client createSET_TOF_STATECHANGE_Client() {
		return new SET_TOF_STATECHANGE_Client();
	}

	public SET_TOF_TIMECHANGE_Client createSET_TOF_TIMECHANGE_Client() {
		return new SET_TOF_TIMECHANGE_Client();
	}

	/**
	 * SET_USER_QUERY ends the SET_ names; SHP_LAYER follows as 'E' (69) is below 'H' (72).
	 */
	public SET_USER_QUERY_Client createSET_USER_QUERY_Client() {
		return new SET_USER_QUERY_Client();
	}

	public SHP_LAYER_Client createSHP_LAYER_Client() {
		return new SHP_LAYER_Client();
	}

	public SNAP_Client createSNAP_Client() {
		return new SNAP_Client();
	}

	/**
	 * SORTING_Client sits between SNAP and SPATIALANALYSIS: 'N' (78) < 'O' (79) < 'P' (80).
	 */
	public SORTING_Client createSORTING_Client() {
		return new SORTING_Client();
	}

	/**
	 * SPATIALANALYSIS_GET_FIELDS precedes SPATIAL_ANALYSIS_TOOLS since 'A' (65) is below '_' (95).
	 */
	public SPATIALANALYSIS_GET_FIELDS_Client createSPATIALANALYSIS_GET_FIELDS_Client() {
		return new SPATIALANALYSIS_GET_FIELDS_Client();
	}

	public SPATIAL_ANALYSIS_TOOLS_Client createSPATIAL_ANALYSIS_TOOLS_Client() {
		return new SPATIAL_ANALYSIS_TOOLS_Client();
	}

	public SPLIT_FEATURE_Client createSPLIT_FEATURE_Client() {
		return new SPLIT_FEATURE_Client();
	}

	/**
	 * STATE_RESOLVES comes before STATE_RESOLVE_DEF_Client, plural 'S' ahead of '_'.
	 */
	public STATE_RESOLVES_Client createSTATE_RESOLVES_Client() {
		return new STATE_RESOLVES_Client();
	}

	public STATE_RESOLVE_DEF_Client createSTATE_RESOLVE_DEF_Client() {
		return new STATE_RESOLVE_DEF_Client();
	}

	/**
	 * The STATIC_ names precede STATISTICS because 'C' (67) is below 'S' (83); STAT_FILTER follows
	 * both as 'I' (73) < '_' (95).
	 */
	public STATIC_THEMATIC_LAYER_Client createSTATIC_THEMATIC_LAYER_Client() {
		return new STATIC_THEMATIC_LAYER_Client();
	}

	public STATIC_THEMATIC_MAPPING_Client createSTATIC_THEMATIC_MAPPING_Client() {
		return new STATIC_THEMATIC_MAPPING_Client();
	}

	public STATIC_THEMATIC_STYLE_Client createSTATIC_THEMATIC_STYLE_Client() {
		return new STATIC_THEMATIC_STYLE_Client();
	}

	public STATISTICS_Client createSTATISTICS_Client() {
		return new STATISTICS_Client();
	}

	public STAT_FILTER_Client createSTAT_FILTER_Client() {
		return new STAT_FILTER_Client();
	}

	/**
	 * SWITCH_DESTINATIONS, SWITCH_DESTINATION_Client, SWITCH_DESTINATION_DEF: plural first, then
	 * 'C' (67) before 'D' (68).
	 */
	public SWITCH_DESTINATIONS_Client createSWITCH_DESTINATIONS_Client() {
		return new SWITCH_DESTINATIONS_Client();
	}

	public SWITCH_DESTINATION_Client createSWITCH_DESTINATION_Client() {
		return new SWITCH_DESTINATION_Client();
	}

	public SWITCH_DESTINATION_DEF_Client createSWITCH_DESTINATION_DEF_Client() {
		return new SWITCH_DESTINATION_DEF_Client();
	}

	/**
	 * SYN_BETWEEN precedes SYN_CONDITION because 'B' (66) is below 'C' (67).
	 */
	public SYN_BETWEEN_Client createSYN_BETWEEN_Client() {
		return new SYN_BETWEEN_Client();
	}

	public SYN_CONDITION_Client createSYN_CONDITION_Client() {
		return new SYN_CONDITION_Client();
	}

	/**
	 * SYN_CONTAINS precedes SYN_CS: 'O' (79) is below 'S' (83) after SYN_C.
	 */
	public SYN_CONTAINS_Client createSYN_CONTAINS_Client() {
		return new SYN_CONTAINS_Client();
	}

	public SYN_CS_Client createSYN_CS_Client() {
		return new SYN_CS_Client();
	}

	public SYN_EQUALS_Client createSYN_EQUALS_Client() {
		return new SYN_EQUALS_Client();
	}

	/**
	 * SYN_GREATER_Client precedes SYN_GREATER_EQ because 'C' (67) is below 'E' (69); the SYN_LESS_
	 * pair follows the same rule.
	 */
	public SYN_GREATER_Client createSYN_GREATER_Client() {
		return new SYN_GREATER_Client();
	}

	public SYN_GREATER_EQ_Client createSYN_GREATER_EQ_Client() {
		return new SYN_GREATER_EQ_Client();
	}

	public SYN_IN_Client createSYN_IN_Client() {
		return new SYN_IN_Client();
	}

	/**
	 * SYN_IS_NULL follows SYN_IN because 'N' (78) is below 'S' (83).
	 */
	public SYN_IS_NULL_Client createSYN_IS_NULL_Client() {
		return new SYN_IS_NULL_Client();
	}

	public SYN_LESS_Client createSYN_LESS_Client() {
		return new SYN_LESS_Client();
	}

	public SYN_LESS_EQ_Client createSYN_LESS_EQ_Client() {
		return new SYN_LESS_EQ_Client();
	}

	/**
	 * SYN_PHONETIC and SYN_STARTSWITH close the SYN_ names by 'P' (80) < 'S' (83).
	 */
	public SYN_PHONETIC_Client createSYN_PHONETIC_Client() {
		return new SYN_PHONETIC_Client();
	}

	public SYN_STARTSWITH_Client createSYN_STARTSWITH_Client() {
		return new SYN_STARTSWITH_Client();
	}

	/**
	 * SYSTEM_Client follows all SYN_ names since 'N' (78) is below 'S' (83).
	 */
	public SYSTEM_Client createSYSTEM_Client() {
		return new SYSTEM_Client();
	}

	/**
	 * Simple_Image_Info starts the mixed-case S names; lowercase 'i' (105) puts it after every
	 * capital.
	 */
	public Simple_Image_Info createSimple_Image_Info() {
		return new Simple_Image_Info();
	}

	/**
	 * State_Base_Reference precedes State_Basemap_Model because '_' (95) is below 'm' (109).
	 */
	public State_Base_Reference createState_Base_Reference() {
		return new State_Base_Reference();
	}

	public State_Basemap_Model createState_Basemap_Model() {
		return new State_Basemap_Model();
	}

	public State_Layer_Reference createState_Layer_Reference() {
		return new State_Layer_Reference();
	}

	/**
	 * State_Repmodel sits between State_Layer_Reference and State_Service_Reference: 'L' < 'R' <
	 * 'S'.
	 */
	public State_Repmodel createState_Repmodel() {
		return new State_Repmodel();
	}

	/**
	 * State_Service_Reference precedes State_Servicegroup_Reference: '_' (95) is below 'g' (103).
	 */
	public State_Service_Reference createState_Service_Reference() {
		return new State_Service_Reference();
	}

	public State_Servicegroup_Reference createState_Servicegroup_Reference() {
		return new State_Servicegroup_Reference();
	}

	/**
	 * Subdomain, Subdomains, then Syn_Comparison and Syn_Filter: prefix first, then 'u' (117)
	 * below 'y' (121).
	 */
	public Subdomain createSubdomain() {
		return new Subdomain();
	}

	public Subdomains createSubdomains() {
		return new Subdomains();
	}

	public Syn_Comparison createSyn_Comparison() {
		return new Syn_Comparison();
	}

	/**
	 * Syn_Filter follows Syn_Comparison since 'C' (67) is below 'F' (70).
	 */
	public Syn_Filter createSyn_Filter() {
		return new Syn_Filter();
	}

	public TABLE_Client createTABLE_Client() {
		return new TABLE_Client();
	}

	/**
	 * TARGET_LAYERLIST_GEO precedes TARGET_LAYER_GEO because 'L' (76) sorts below '_' (95).
	 */
	public TARGET_LAYERLIST_GEO_Client createTARGET_LAYERLIST_GEO_Client() {
		return new TARGET_LAYERLIST_GEO_Client();
	}

	public TARGET_LAYER_GEO_Client createTARGET_LAYER_GEO_Client() {
		return new TARGET_LAYER_GEO_Client();
	}

	public THREE_DIMENSIONAL_VIEWS_Client createTHREE_DIMENSIONAL_VIEWS_Client() {
		return new THREE_DIMENSIONAL_VIEWS_Client();
	}

	/**
	 * TILEBYTES precedes TILE_Client and TILE_INFO_Client: 'B' (66) is below '_' (95).
	 */
	public TILEBYTES_Client createTILEBYTES_Client() {
		return new TILEBYTES_Client();
	}

	public TILE_Client createTILE_Client() {
		return new TILE_Client();
	}

	/**
	 * TILE_INFO_Client follows TILE_Client: 'C' (67) is below 'I' (73).
	 */
	public TILE_INFO_Client createTILE_INFO_Client() {
		return new TILE_INFO_Client();
	}

	/**
	 * TIMEOUTS_Client precedes every TIMEOUT_ name; those then run alphabetically from BUFFER to
	 * UPLOAD_GEODATA.
	 */
	public TIMEOUTS_Client createTIMEOUTS_Client() {
		return new TIMEOUTS_Client();
	}

	public TIMEOUT_BUFFER_Client createTIMEOUT_BUFFER_Client() {
		return new TIMEOUT_BUFFER_Client();
	}

	public TIMEOUT_EPAPER_Client createTIMEOUT_EPAPER_Client() {
		return new TIMEOUT_EPAPER_Client();
	}

	public TIMEOUT_ESRI_PRINT_Client createTIMEOUT_ESRI_PRINT_Client() {
		return new TIMEOUT_ESRI_PRINT_Client();
	}

	public TIMEOUT_EXPORT_Client createTIMEOUT_EXPORT_Client() {
		return new TIMEOUT_EXPORT_Client();
	}

	public TIMEOUT_EXTRACT_Client createTIMEOUT_EXTRACT_Client() {
		return new TIMEOUT_EXTRACT_Client();
	}

	public TIMEOUT_GEOPROCESSING_Client createTIMEOUT_GEOPROCESSING_Client() {
		return new TIMEOUT_GEOPROCESSING_Client();
	}

	public TIMEOUT_PRINT_Client createTIMEOUT_PRINT_Client() {
		return new TIMEOUT_PRINT_Client();
	}

	public TIMEOUT_ROUTE_Client createTIMEOUT_ROUTE_Client() {
		return new TIMEOUT_ROUTE_Client();
	}

	public TIMEOUT_SESSION_Client createTIMEOUT_SESSION_Client() {
		return new TIMEOUT_SESSION_Client();
	}

	public TIMEOUT_SET_PROJECTION_GEODATA_Client createTIMEOUT_SET_PROJECTION_GEODATA_Client() {
		return new TIMEOUT_SET_PROJECTION_GEODATA_Client();
	}

	public TIMEOUT_UPLOAD_GEODATA_Client createTIMEOUT_UPLOAD_GEODATA_Client() {
		return new TIMEOUT_UPLOAD_GEODATA_Client();
	}

	/**
	 * TIME_AWARENESS and the other TIME_ names follow the TIMEOUT_ ones because 'O' (79) is below
	 * '_' (95).
	 */
	public TIME_AWARENESS_Client createTIME_AWARENESS_Client() {
		return new TIME_AWARENESS_Client();
	}

	public TIME_SLIDER_PROFILE_Client createTIME_SLIDER_PROFILE_Client() {
		return new TIME_SLIDER_PROFILE_Client();
	}

	public TIME_TIC_Client createTIME_TIC_Client() {
		return new TIME_TIC_Client();
	}

	/**
	 * TLS_ADMIN sits between the TIME_ and TOC_ names: 'I' (73) < 'L' (76) < 'O' (79).
	 */
	public TLS_ADMIN_Client createTLS_ADMIN_Client() {
		return new TLS_ADMIN_Client();
	}

	/**
	 * The TOC_5_ names lead the TOC_ group because the digit '5' (53) sorts below every capital
	 * letter.
	 */
	public TOC_5_META createTOC_5_META() {
		return new TOC_5_META();
	}

	public TOC_5_NODE createTOC_5_NODE() {
		return new TOC_5_NODE();
	}

	/**
	 * TOC_5_NODE_FILTERED follows TOC_5_NODE, its prefix.
	 */
	public TOC_5_NODE_FILTERED createTOC_5_NODE_FILTERED() {
		return new TOC_5_NODE_FILTERED();
	}

	public TOC_DISPLAY_TYPE_Client createTOC_DISPLAY_TYPE_Client() {
		return new TOC_DISPLAY_TYPE_Client();
	}

	public TOC_ELEMENT createTOC_ELEMENT() {
		return new TOC_ELEMENT();
	}

	/**
	 * TOC_FILTERED precedes TOC_FILTER_Client since 'E' (69) is below '_' (95).
	 */
	public TOC_FILTERED_Client createTOC_FILTERED_Client() {
		return new TOC_FILTERED_Client();
	}

	public TOC_FILTER_Client createTOC_FILTER_Client() {
		return new TOC_FILTER_Client();
	}

	public TOC_LAYER_EXTENT_Client createTOC_LAYER_EXTENT_Client() {
		return new TOC_LAYER_EXTENT_Client();
	}

	/**
	 * TOC_NODE sits between TOC_LAYER_EXTENT and TOC_STATE by 'L' < 'N' < 'S'.
	 */
	public TOC_NODE createTOC_NODE() {
		return new TOC_NODE();
	}

	public TOC_STATE_Client createTOC_STATE_Client() {
		return new TOC_STATE_Client();
	}

	/**
	 * TOF_ELEMENT, TOF_NODE and TOF_STATE follow the TOC_ names because 'C' (67) is below 'F'
	 * (70).
	 */
	public TOF_ELEMENT createTOF_ELEMENT() {
		return new TOF_ELEMENT();
	}

	public TOF_NODE createTOF_NODE() {
		return new TOF_NODE();
	}

	public TOF_STATE_Client createTOF_STATE_Client() {
		return new TOF_STATE_Client();
	}

	/**
	 * TOOLBARS precedes the TOOL_ names because 'B' (66) sorts below '_' (95).
	 */
	public TOOLBARS_Client createTOOLBARS_Client() {
		return new TOOLBARS_Client();
	}

	/**
	 * TOOL_COORDSEARCH precedes TOOL_COPYRIGHTINFO: 'O' (79) is below 'P' (80).
	 */
	public TOOL_COORDSEARCH_Client createTOOL_COORDSEARCH_Client() {
		return new TOOL_COORDSEARCH_Client();
	}

	public TOOL_COPYRIGHTINFO_Client createTOOL_COPYRIGHTINFO_Client() {
		return new TOOL_COPYRIGHTINFO_Client();
	}

	public TOOL_EDIT_Client createTOOL_EDIT_Client() {
		return new TOOL_EDIT_Client();
	}

	public TOOL_GEOLOCATION_Client createTOOL_GEOLOCATION_Client() {
		return new TOOL_GEOLOCATION_Client();
	}

	/**
	 * TOOL_GEOLOCATION, TOOL_GEOPROCESSING, then the TOOL_GROUP_ names: 'L' (76) < 'P' (80), and
	 * 'E' (69) < 'R' (82).
	 */
	public TOOL_GEOPROCESSING_Client createTOOL_GEOPROCESSING_Client() {
		return new TOOL_GEOPROCESSING_Client();
	}

	public TOOL_GROUP_GEOPROCESSING_Client createTOOL_GROUP_GEOPROCESSING_Client() {
		return new TOOL_GROUP_GEOPROCESSING_Client();
	}

	public TOOL_GROUP_WEB_INTEGRATION_Client createTOOL_GROUP_WEB_INTEGRATION_Client() {
		return new TOOL_GROUP_WEB_INTEGRATION_Client();
	}

	public TOOL_HELP_Client createTOOL_HELP_Client() {
		return new TOOL_HELP_Client();
	}

	/**
	 * TOOL_IDENTIFY_LAYER precedes TOOL_IDENTIFY_MAPTIP since 'L' (76) is below 'M' (77).
	 */
	public TOOL_IDENTIFY_LAYER_Client createTOOL_IDENTIFY_LAYER_Client() {
		return new TOOL_IDENTIFY_LAYER_Client();
	}

	public TOOL_IDENTIFY_MAPTIP_Client createTOOL_IDENTIFY_MAPTIP_Client() {
		return new TOOL_IDENTIFY_MAPTIP_Client();
	}

	public TOOL_LANGUAGE_Client createTOOL_LANGUAGE_Client() {
		return new TOOL_LANGUAGE_Client();
	}

	/**
	 * TOOL_LANGUAGE precedes TOOL_LIST since 'A' (65) is below 'I' (73).
	 */
	public TOOL_LIST_Client createTOOL_LIST_Client() {
		return new TOOL_LIST_Client();
	}

	public TOOL_MAGNIFY_Client createTOOL_MAGNIFY_Client() {
		return new TOOL_MAGNIFY_Client();
	}

	public TOOL_MARKUP_Client createTOOL_MARKUP_Client() {
		return new TOOL_MARKUP_Client();
	}

	/**
	 * The three TOOL_MEASURE_ names run ARCLENGTH, CONCENTRIC, PERPENDICULAR by first letter.
	 */
	public TOOL_MEASURE_ARCLENGTH_Client createTOOL_MEASURE_ARCLENGTH_Client() {
		return new TOOL_MEASURE_ARCLENGTH_Client();
	}

	public TOOL_MEASURE_CONCENTRIC_Client createTOOL_MEASURE_CONCENTRIC_Client() {
		return new TOOL_MEASURE_CONCENTRIC_Client();
	}

	public TOOL_MEASURE_PERPENDICULAR_Client createTOOL_MEASURE_PERPENDICULAR_Client() {
		return new TOOL_MEASURE_PERPENDICULAR_Client();
	}

	/**
	 * TOOL_NETTRACE_OPERATIONS sits between the TOOL_MEASURE_ names and TOOL_PASSWORDCHANGE by 'M'
	 * < 'N' < 'P'.
	 */
	public TOOL_NETTRACE_OPERATIONS_Client createTOOL_NETTRACE_OPERATIONS_Client() {
		return new TOOL_NETTRACE_OPERATIONS_Client();
	}

	public TOOL_PASSWORDCHANGE_Client createTOOL_PASSWORDCHANGE_Client() {
		return new TOOL_PASSWORDCHANGE_Client();
	}

	/**
	 * TOOL_PRINT_Client precedes TOOL_PRINT_FIELD_Client because 'C' (67) is below 'F' (70).
	 */
	public TOOL_PRINT_Client createTOOL_PRINT_Client() {
		return new TOOL_PRINT_Client();
	}

	public TOOL_PRINT_FIELD_Client createTOOL_PRINT_FIELD_Client() {
		return new TOOL_PRINT_FIELD_Client();
	}

	/**
	 * TOOL_SELECT_LINE and TOOL_STATE order by 'E' (69) below 'T' (84).
	 */
	public TOOL_SELECT_LINE_Client createTOOL_SELECT_LINE_Client() {
		return new TOOL_SELECT_LINE_Client();
	}

	public TOOL_STATE_Client createTOOL_STATE_Client() {
		return new TOOL_STATE_Client();
	}

	public TOOL_WEB_INTEGRATION_Client createTOOL_WEB_INTEGRATION_Client() {
		return new TOOL_WEB_INTEGRATION_Client();
	}

	/**
	 * The TRACKVIEW_ names run Client, DATA, IMAGE, INIT, VIDEO; IMAGE precedes INIT as 'M' (77) <
	 * 'N' (78).
	 */
	public TRACKVIEW_Client createTRACKVIEW_Client() {
		return new TRACKVIEW_Client();
	}

	public TRACKVIEW_DATA_Client createTRACKVIEW_DATA_Client() {
		return new TRACKVIEW_DATA_Client();
	}

	public TRACKVIEW_IMAGE_Client createTRACKVIEW_IMAGE_Client() {
		return new TRACKVIEW_IMAGE_Client();
	}

	public TRACKVIEW_INIT_Client createTRACKVIEW_INIT_Client() {
		return new TRACKVIEW_INIT_Client();
	}

	public TRACKVIEW_VIDEO_Client createTRACKVIEW_VIDEO_Client() {
		return new TRACKVIEW_VIDEO_Client();
	}

	/**
	 * TRANSFORMATION_Client follows the TRACKVIEW_ names because 'C' (67) is below 'N' (78).
	 */
	public TRANSFORMATION_Client createTRANSFORMATION_Client() {
		return new TRANSFORMATION_Client();
	}

	/**
	 * Tileinfo precedes Tileinfos as its prefix; both open the mixed-case T names.
	 */
	public Tileinfo createTileinfo() {
		return new Tileinfo();
	}

	public Tileinfos createTileinfos() {
		return new Tileinfos();
	}

	public Tof_Param createTof_Param() {
		return new Tof_Param();
	}

	/**
	 * Tool_Data, Tool_Layers and the Tool_Measure_ names order by 'D' < 'L' < 'M'.
	 */
	public Tool_Data createTool_Data() {
		return new Tool_Data();
	}

	public Tool_Layers createTool_Layers() {
		return new Tool_Layers();
	}

	/**
	 * Tool_Measure_Line precedes Tool_Measure_With_Background: 'L' (76) is below 'W' (87).
	 */
	public Tool_Measure_Line createTool_Measure_Line() {
		return new Tool_Measure_Line();
	}

	public Tool_Measure_With_Background createTool_Measure_With_Background() {
		return new Tool_Measure_With_Background();
	}

	/**
	 * Tool_Record precedes Tool_Record_Maptip as a prefix, and both come before Tool_State_Item.
	 */
	public Tool_Record createTool_Record() {
		return new Tool_Record();
	}

	public Tool_Record_Maptip createTool_Record_Maptip() {
		return new Tool_Record_Maptip();
	}

	public Tool_State_Item createTool_State_Item() {
		return new Tool_State_Item();
	}

	/**
	 * Toolbar follows every Tool_ name because '_' (95) sorts below 'b' (98).
	 */
	public Toolbar createToolbar() {
		return new Toolbar();
	}

	/**
	 * UNITS_Client precedes UPLOADED_GEOMETRY because 'N' (78) is below 'P' (80).
	 */
	public UNITS_Client createUNITS_Client() {
		return new UNITS_Client();
	}

	/**
	 * UPLOADED_GEOMETRY precedes the UPLOAD_ names since 'E' (69) is below '_' (95).
	 */
	public UPLOADED_GEOMETRY_Client createUPLOADED_GEOMETRY_Client() {
		return new UPLOADED_GEOMETRY_Client();
	}

	public UPLOAD_EDIT_Client createUPLOAD_EDIT_Client() {
		return new UPLOAD_EDIT_Client();
	}

	/**
	 * UPLOAD_GEODATA, UPLOAD_GEOPROCESSING, UPLOAD_GEOTAGGEDIMAGES: 'D' (68) < 'P' (80) < 'T' (84)
	 * after GEO.
	 */
	public UPLOAD_GEODATA_Client createUPLOAD_GEODATA_Client() {
		return new UPLOAD_GEODATA_Client();
	}

	public UPLOAD_GEOPROCESSING_Client createUPLOAD_GEOPROCESSING_Client() {
		return new UPLOAD_GEOPROCESSING_Client();
	}

	public UPLOAD_GEOTAGGEDIMAGES_Client createUPLOAD_GEOTAGGEDIMAGES_Client() {
		return new UPLOAD_GEOTAGGEDIMAGES_Client();
	}

	/**
	 * UPLOAD_LICENSE follows the UPLOAD_GEO names since 'G' (71) is below 'L' (76).
	 */
	public UPLOAD_LICENSE_Client createUPLOAD_LICENSE_Client() {
		return new UPLOAD_LICENSE_Client();
	}

	/**
	 * USERS precedes USER_QUERY by the plural-first rule; the User_ names follow because 'S' (83)
	 * is below 's' (115).
	 */
	public USERS_Client createUSERS_Client() {
		return new USERS_Client();
	}

	public USER_QUERY_Client createUSER_QUERY_Client() {
		return new USER_QUERY_Client();
	}

	public User_Service_Reference createUser_Service_Reference() {
		return new User_Service_Reference();
	}

	/**
	 * User_Upload_Reference follows User_Service_Reference since 'S' (83) is below 'U' (85).
	 */
	public User_Upload_Reference createUser_Upload_Reference() {
		return new User_Upload_Reference();
	}

	public VALUES_Client createVALUES_Client() {
		return new VALUES_Client();
	}

	/**
	 * VERSIONS follows VALUES because 'A' (65) is below 'E' (69).
	 */
	public VERSIONS_Client createVERSIONS_Client() {
		return new VERSIONS_Client();
	}

	/**
	 * WEBGIS_PROJECTCONFIG, then the WFS_ and WMS_ names, order by 'E' (69) < 'F' (70) < 'M' (77).
	 */
	public WEBGIS_PROJECTCONFIG_Client createWEBGIS_PROJECTCONFIG_Client() {
		return new WEBGIS_PROJECTCONFIG_Client();
	}

	public WFS_METADATA_Client createWFS_METADATA_Client() {
		return new WFS_METADATA_Client();
	}

	/**
	 * WFS_METADATA precedes WFS_SCHEMA because 'M' (77) is below 'S' (83).
	 */
	public WFS_SCHEMA_Client createWFS_SCHEMA_Client() {
		return new WFS_SCHEMA_Client();
	}

	/**
	 * This is the last method, so a class whose name sorts later goes after this one.
	 */
	public WMS_PROJECTIONS_Client createWMS_PROJECTIONS_Client() {
		return new WMS_PROJECTIONS_Client();
	}
}
