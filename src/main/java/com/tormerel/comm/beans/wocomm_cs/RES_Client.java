/*
 * Models the RES response element as a set of optional children, each bound by JAXB directly to
 * its field, with id_res as its one attribute. Callers build a response by calling the setters for
 * single children and adding to the lists returned by the list getters. Any field left null, and
 * any list left empty, adds nothing to the XML. On output the children follow propOrder, not the
 * order the setters were called, so setting SNAP and then ADD_SERVICE still writes ADD_SERVICE
 * first. Only some children have getters; the rest can be written but not read back through the
 * public API.
 */
package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.comm.beans.wogui_5.SPATIALANALYSIS_FIELDS_Client;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code RES} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "res_client", propOrder = {"add_SERVICE", "add_WMS_IDENTIFY", "agol_WEBMAP", "apply_EDITS_FEATURES", "attachment", "attachment_INFO", "authentication_REQUIRED", "basemap_MODEL_INFO", "buffer_RESULTS", "catalog_SEARCH", "centerpoint_SCALE", "clearselection", "client_INFO", "cluster_DATA", "cluster_STATE", "complete_EDIT", "complete_GEODATA", "complete_GEOPROCESSING_UPLOAD", "copyfromm_FEATURE", "copyfromtemplate_FEATURE", "copyfrom_FEATURE", "create_FEATURE", "create_FEATURES", "customtool_IDENTIFY", "customtool_RESULTS", "custom_CALL", "cut_MP_FEATURE", "delete_FEATURE", "drawing_INFO", "edit_EXTVALUES", "edit_FEATURE", "edit_FEATURES", "edit_VALUES", "esri_PRINT_PROJECTIONGEOM", "explode_MP_FEATURE", "export", "extapp_URL", "extedit", "extracts", "feature_GEOMETRIES", "fts_ADMIN", "geonis_FLAG", "geooffice_FOLDERS", "geooffice_FOLDER_OBJECTS", "geooffice_PRODUCT", "geooffice_SHP_PACKAGE_CONTENT", "geooffice_UPLOAD_DATA", "geoprocessing", "get_COPYFROMLAYERS", "get_FIELDS", "html_RESULTS", "image", "incomplete_GEODATA", "init", "initlocations", "jdbc", "jdbc_METADATA", "k5_LABEL_FEATURES", "label_FEATURES", "label_STYLES", "legend", "logout_URL", "logs", "lyr_FILTER_STATE", "magnify_IMAGE", "manage_BOOKMARK", "maplayers", "maptip", "maptips", "map_EXPORT", "map_SERVICES", "map_TARGET", "measure_3D", "merge_FEATURE", "merge_MP_FEATURE", "merge_PREVIEW", "meta", "metainfo_BY_ID", "nettrace_EXTENT", "nettrace_FLAG_OR_BARRIER", "nettrace_SNAP_PROFILES", "overlay", "overview", "print", "printable_EXTENT", "print_PROJECTIONGEOM", "projections", "project_INIT_DETAILS", "query_GEOMETRIES", "rasterinfo", "remove_AGSREST", "remove_LAYERS", "remove_WMS", "resources", "rest", "rest_TOKEN", "results", "route", "route_STOP", "saved_STATE", "save_PROFILE", "save_STATE", "service_COLLECTION", "session_RESTORE", "snap", "spatialanalysis_FIELDS", "split_FEATURE", "statistics", "switch_DESTINATION", "system", "tile", "tilebytes", "tls_ADMIN", "toc_DISPLAY_TYPE", "toc_FILTERED", "toc_LAYER_EXTENT", "toc_STATE", "tool_STATE", "trackview", "uploaded_GEOMETRY", "users", "user_QUERY", "values", "versions", "wfs_METADATA", "wms_PROJECTIONS"})
@XmlRootElement(name = "RES")
public class RES_Client implements Serializable {

	// Fixed at 1 so that Java serialization keeps accepting streams written by earlier builds
	// while the fields stay compatible; changing it makes those streams fail with
	// InvalidClassException.
	private static final long serialVersionUID = 1L;

	// Every element field must also be named in propOrder, spelled as the field and not as the XML
	// name. JAXB refuses to build its context if an entry is missing or extra.
	@XmlElement(name = "ADD_SERVICE")
	protected ADD_SERVICE_Client add_SERVICE;
	@XmlElement(name = "ADD_WMS_IDENTIFY")
	protected ADD_WMS_IDENTIFY_Client add_WMS_IDENTIFY;
	@XmlElement(name = "AGOL_WEBMAP")
	protected AGOL_WEBMAP_Client agol_WEBMAP;
	// APPLY_EDITS_FEATURES is one of the children with both a getter and a setter, so code can
	// inspect it after unmarshalling a response.
	@XmlElement(name = "APPLY_EDITS_FEATURES")
	protected APPLY_EDITS_FEATURES_Client apply_EDITS_FEATURES;
	@XmlElement(name = "ATTACHMENT")
	protected ATTACHMENT_Client attachment;
	@XmlElement(name = "ATTACHMENT_INFO")
	protected ATTACHMENT_INFO_Client attachment_INFO;
	@XmlElement(name = "AUTHENTICATION_REQUIRED")
	protected AUTHENTICATION_REQUIRED_Client authentication_REQUIRED;
	@XmlElement(name = "BASEMAP_MODEL_INFO")
	protected BASEMAP_MODEL_INFO_Client basemap_MODEL_INFO;
	@XmlElement(name = "BUFFER_RESULTS")
	protected BUFFER_RESULTS_Client buffer_RESULTS;
	@XmlElement(name = "CATALOG_SEARCH")
	protected CATALOG_SEARCH_Client catalog_SEARCH;
	@XmlElement(name = "CENTERPOINT_SCALE")
	protected CENTERPOINT_SCALE_Client centerpoint_SCALE;
	// The field name clearselection is all lower case with no underscore, unlike mixed names such
	// as client_INFO, and its propOrder entry must match that spelling exactly.
	@XmlElement(name = "CLEARSELECTION")
	protected CLEARSELECTION_Client clearselection;
	@XmlElement(name = "CLIENT_INFO")
	protected CLIENT_INFO_Client client_INFO;
	@XmlElement(name = "CLUSTER_DATA")
	protected CLUSTER_DATA_Client cluster_DATA;
	@XmlElement(name = "CLUSTER_STATE")
	protected CLUSTER_STATE_Client cluster_STATE;
	@XmlElement(name = "COMPLETE_EDIT")
	protected COMPLETE_EDIT_Client complete_EDIT;
	@XmlElement(name = "COMPLETE_GEODATA")
	protected COMPLETE_GEODATA_Client complete_GEODATA;
	@XmlElement(name = "COMPLETE_GEOPROCESSING_UPLOAD")
	protected COMPLETE_GEOPROCESSING_UPLOAD_Client complete_GEOPROCESSING_UPLOAD;
	// COPYFROMM_FEATURE, COPYFROMTEMPLATE_FEATURE and COPYFROM_FEATURE are three independent
	// elements with their own types. Any combination may be set at once, and each is written at
	// its own propOrder position.
	@XmlElement(name = "COPYFROMM_FEATURE")
	protected COPYFROMM_FEATURE_Client copyfromm_FEATURE;
	@XmlElement(name = "COPYFROMTEMPLATE_FEATURE")
	protected COPYFROMTEMPLATE_FEATURE_Client copyfromtemplate_FEATURE;
	@XmlElement(name = "COPYFROM_FEATURE")
	protected COPYFROM_FEATURE_Client copyfrom_FEATURE;
	// CREATE_FEATURE and CREATE_FEATURES are separate single-valued elements of different types,
	// not an item and its list. The same holds for EDIT_FEATURE and EDIT_FEATURES.
	@XmlElement(name = "CREATE_FEATURE")
	protected CREATE_FEATURE_Client create_FEATURE;
	@XmlElement(name = "CREATE_FEATURES")
	protected CREATE_FEATURES_Client create_FEATURES;
	@XmlElement(name = "CUSTOMTOOL_IDENTIFY")
	protected CUSTOMTOOL_IDENTIFY_Client customtool_IDENTIFY;
	@XmlElement(name = "CUSTOMTOOL_RESULTS")
	protected CUSTOMTOOL_RESULTS_Client customtool_RESULTS;
	@XmlElement(name = "CUSTOM_CALL")
	protected CUSTOM_CALL_Client custom_CALL;
	@XmlElement(name = "CUT_MP_FEATURE")
	protected CUT_MP_FEATURE_Client cut_MP_FEATURE;
	@XmlElement(name = "DELETE_FEATURE")
	protected DELETE_FEATURE_Client delete_FEATURE;
	@XmlElement(name = "DRAWING_INFO")
	protected DRAWING_INFO_Client drawing_INFO;
	@XmlElement(name = "EDIT_EXTVALUES")
	protected EDIT_EXTVALUES_Client edit_EXTVALUES;
	@XmlElement(name = "EDIT_FEATURE")
	protected EDIT_FEATURE_Client edit_FEATURE;
	@XmlElement(name = "EDIT_FEATURES")
	protected EDIT_FEATURES_Client edit_FEATURES;
	// Unlike the single-valued fields, this list maps to zero or more sibling EDIT_VALUES elements
	// written in list order, with no enclosing wrapper element.
	@XmlElement(name = "EDIT_VALUES")
	protected List<EDIT_VALUES_Client> edit_VALUES;
	@XmlElement(name = "ESRI_PRINT_PROJECTIONGEOM")
	protected ESRI_PRINT_PROJECTIONGEOM_Client esri_PRINT_PROJECTIONGEOM;
	@XmlElement(name = "EXPLODE_MP_FEATURE")
	protected EXPLODE_MP_FEATURE_Client explode_MP_FEATURE;
	@XmlElement(name = "EXPORT")
	protected EXPORT_Client export;
	@XmlElement(name = "EXTAPP_URL")
	protected EXTAPP_URL_Client extapp_URL;
	// Typed as ExtEdit rather than an _Client class, so the content of the EXTEDIT element is
	// whatever that class maps.
	@XmlElement(name = "EXTEDIT")
	protected ExtEdit extedit;
	// The field is plural, but each item is written as its own EXTRACT element. Adding two
	// EXTRACT_Client objects gives two EXTRACT siblings inside RES, in list order.
	@XmlElement(name = "EXTRACT")
	protected List<EXTRACT_Client> extracts;
	@XmlElement(name = "FEATURE_GEOMETRIES")
	protected FEATURE_GEOMETRIES_Client feature_GEOMETRIES;
	@XmlElement(name = "FTS_ADMIN")
	protected FTS_ADMIN_Client fts_ADMIN;
	@XmlElement(name = "GEONIS_FLAG")
	protected GEONIS_FLAG_Client geonis_FLAG;
	@XmlElement(name = "GEOOFFICE_FOLDERS")
	protected GEOOFFICE_FOLDERS_Client geooffice_FOLDERS;
	@XmlElement(name = "GEOOFFICE_FOLDER_OBJECTS")
	protected GEOOFFICE_FOLDER_OBJECTS_Client geooffice_FOLDER_OBJECTS;
	@XmlElement(name = "GEOOFFICE_PRODUCT")
	protected GEOOFFICE_PRODUCT_Client geooffice_PRODUCT;
	@XmlElement(name = "GEOOFFICE_SHP_PACKAGE_CONTENT")
	protected GEOOFFICE_SHP_PACKAGE_CONTENT_Client geooffice_SHP_PACKAGE_CONTENT;
	@XmlElement(name = "GEOOFFICE_UPLOAD_DATA")
	protected GEOOFFICE_UPLOAD_DATA_Client geooffice_UPLOAD_DATA;
	@XmlElement(name = "GEOPROCESSING")
	protected GEOPROCESSING_Client geoprocessing;
	@XmlElement(name = "GET_COPYFROMLAYERS")
	protected GET_COPYFROMLAYERS_Client get_COPYFROMLAYERS;
	@XmlElement(name = "GET_FIELDS")
	protected GET_FIELDS_Client get_FIELDS;
	// HTML_RESULTS repeats under the same name as the field, one element per list item and none
	// for an empty list.
	@XmlElement(name = "HTML_RESULTS")
	protected List<HTML_RESULTS_Client> html_RESULTS;
	@XmlElement(name = "IMAGE")
	protected IMAGE_Client image;
	@XmlElement(name = "INCOMPLETE_GEODATA")
	protected INCOMPLETE_GEODATA_Client incomplete_GEODATA;
	@XmlElement(name = "INIT")
	protected INIT_Client init;
	// Items are written as singular INITLOCATION elements, although the field and its getter are
	// plural.
	@XmlElement(name = "INITLOCATION")
	protected List<INITLOCATION_Client> initlocations;
	// The only attribute of RES, written on the RES tag itself. Attributes are not listed in
	// propOrder, and a null value leaves id_res out entirely.
	@XmlAttribute(name = "id_res")
	protected String id_Res;
	@XmlElement(name = "JDBC")
	protected JDBC_Client jdbc;
	@XmlElement(name = "JDBC_METADATA")
	protected JDBC_METADATA_Client jdbc_METADATA;
	// K5_LABEL_FEATURES, LABEL_FEATURES and LABEL_STYLES can all repeat. Each list entry becomes
	// one element of that name, so both a null list and an empty list produce none.
	@XmlElement(name = "K5_LABEL_FEATURES")
	protected List<K5_LABEL_FEATURES_Client> k5_LABEL_FEATURES;
	@XmlElement(name = "LABEL_FEATURES")
	protected List<LABEL_FEATURES_Client> label_FEATURES;
	@XmlElement(name = "LABEL_STYLES")
	protected List<LABEL_STYLES_Client> label_STYLES;
	@XmlElement(name = "LEGEND")
	protected LEGEND_Client legend;
	@XmlElement(name = "LOGOUT_URL")
	protected LOGOUT_URL_Client logout_URL;
	@XmlElement(name = "LOGS")
	protected LOGS_Client logs;
	@XmlElement(name = "LYR_FILTER_STATE")
	protected LYR_FILTER_STATE_Client lyr_FILTER_STATE;
	@XmlElement(name = "MAGNIFY_IMAGE")
	protected MAGNIFY_IMAGE_Client magnify_IMAGE;
	@XmlElement(name = "MANAGE_BOOKMARK")
	protected MANAGE_BOOKMARK_Client manage_BOOKMARK;
	@XmlElement(name = "MAPLAYERS")
	protected MAPLAYERS_Client maplayers;
	// MAPTIP and MAPTIPS are different elements of different types. MAPTIP has a getter but no
	// setter, so outside this package and its subclasses it is filled only by unmarshalling.
	@XmlElement(name = "MAPTIP")
	protected MAPTIP_Client maptip;
	// MAPTIPS has a setter but no getter, the reverse of MAPTIP above.
	@XmlElement(name = "MAPTIPS")
	protected MAPTIPS_Client maptips;
	@XmlElement(name = "MAP_EXPORT")
	protected MAP_EXPORT_Client map_EXPORT;
	@XmlElement(name = "MAP_SERVICES")
	protected MAP_SERVICES_Client map_SERVICES;
	@XmlElement(name = "MAP_TARGET")
	protected MAP_TARGET_Client map_TARGET;
	@XmlElement(name = "MEASURE_3D")
	protected MEASURE_3D_Client measure_3D;
	@XmlElement(name = "MERGE_FEATURE")
	protected MERGE_FEATURE_Client merge_FEATURE;
	@XmlElement(name = "MERGE_MP_FEATURE")
	protected MERGE_MP_FEATURE_Client merge_MP_FEATURE;
	@XmlElement(name = "MERGE_PREVIEW")
	protected MERGE_PREVIEW_Client merge_PREVIEW;
	@XmlElement(name = "META")
	protected META_Client meta;
	@XmlElement(name = "METAINFO_BY_ID")
	protected METAINFO_BY_ID_Client metainfo_BY_ID;
	@XmlElement(name = "NETTRACE_EXTENT")
	protected NETTRACE_EXTENT_Client nettrace_EXTENT;
	@XmlElement(name = "NETTRACE_FLAG_OR_BARRIER")
	protected NETTRACE_FLAG_OR_BARRIER_Client nettrace_FLAG_OR_BARRIER;
	@XmlElement(name = "NETTRACE_SNAP_PROFILES")
	protected NETTRACE_SNAP_PROFILES_Client nettrace_SNAP_PROFILES;
	@XmlElement(name = "OVERLAY")
	protected OVERLAY_Client overlay;
	// OVERVIEW is bound to Image_Base, not to IMAGE_Client as the IMAGE element is, so the two
	// image children are mapped by different classes.
	@XmlElement(name = "OVERVIEW")
	protected Image_Base overview;
	@XmlElement(name = "PRINT")
	protected PRINT_Client print;
	@XmlElement(name = "PRINTABLE_EXTENT")
	protected PRINTABLE_EXTENT_Client printable_EXTENT;
	@XmlElement(name = "PRINT_PROJECTIONGEOM")
	protected PRINT_PROJECTIONGEOM_Client print_PROJECTIONGEOM;
	// Each projection is written as a separate PROJECTION element. The plural field name appears
	// only in propOrder and in Java code.
	@XmlElement(name = "PROJECTION")
	protected List<PROJECTION_Client> projections;
	@XmlElement(name = "PROJECT_INIT_DETAILS")
	protected PROJECT_INIT_DETAILS_Client project_INIT_DETAILS;
	@XmlElement(name = "QUERY_GEOMETRIES")
	protected QUERY_GEOMETRIES_Client query_GEOMETRIES;
	@XmlElement(name = "RASTERINFO")
	protected RASTERINFO_Client rasterinfo;
	@XmlElement(name = "REMOVE_AGSREST")
	protected REMOVE_AGSREST_Client remove_AGSREST;
	// Repeated as REMOVE_LAYER elements, one per list item, while REMOVE_WMS and REMOVE_AGSREST
	// stay single-valued.
	@XmlElement(name = "REMOVE_LAYER")
	protected List<REMOVE_LAYER_Client> remove_LAYERS;
	@XmlElement(name = "REMOVE_WMS")
	protected REMOVE_WMS_Client remove_WMS;
	@XmlElement(name = "RESOURCES")
	protected RESOURCES_Client resources;
	// REST and REST_TOKEN are independent children, so setting one neither sets nor clears the
	// other.
	@XmlElement(name = "REST")
	protected REST_Client rest;
	@XmlElement(name = "REST_TOKEN")
	protected REST_TOKEN_Client rest_TOKEN;
	@XmlElement(name = "RESULTS")
	protected RESULTS_Client results;
	@XmlElement(name = "ROUTE")
	protected ROUTE_Client route;
	@XmlElement(name = "ROUTE_STOP")
	protected ROUTE_STOP_Client route_STOP;
	// SAVED_STATE and SAVE_STATE differ by one letter but are separate elements with separate
	// types. The XmlElement name decides which tag is written.
	@XmlElement(name = "SAVED_STATE")
	protected SAVED_STATE_Client saved_STATE;
	@XmlElement(name = "SAVE_PROFILE")
	protected SAVE_PROFILE_Client save_PROFILE;
	@XmlElement(name = "SAVE_STATE")
	protected SAVE_STATE_Client save_STATE;
	@XmlElement(name = "SERVICE_COLLECTION")
	protected SERVICE_COLLECTION_Client service_COLLECTION;
	@XmlElement(name = "SESSION_RESTORE")
	protected SESSION_RESTORE_Client session_RESTORE;
	@XmlElement(name = "SNAP")
	protected SNAP_Client snap;
	// Its type lives in the wogui_5 package, hence the import. JAXB pulls it into the context
	// through this field reference, so it needs no separate registration.
	@XmlElement(name = "SPATIALANALYSIS_FIELDS")
	protected SPATIALANALYSIS_FIELDS_Client spatialanalysis_FIELDS;
	@XmlElement(name = "SPLIT_FEATURE")
	protected SPLIT_FEATURE_Client split_FEATURE;
	@XmlElement(name = "STATISTICS")
	protected STATISTICS_Client statistics;
	@XmlElement(name = "SWITCH_DESTINATION")
	protected SWITCH_DESTINATION_Client switch_DESTINATION;
	@XmlElement(name = "SYSTEM")
	protected SYSTEM_Client system;
	@XmlElement(name = "TILE")
	protected TILE_Client tile;
	// TILE and TILEBYTES are separate elements even though their names overlap. Only TILEBYTES has
	// a getter.
	@XmlElement(name = "TILEBYTES")
	protected TILEBYTES_Client tilebytes;
	@XmlElement(name = "TLS_ADMIN")
	protected TLS_ADMIN_Client tls_ADMIN;
	@XmlElement(name = "TOC_DISPLAY_TYPE")
	protected TOC_DISPLAY_TYPE_Client toc_DISPLAY_TYPE;
	@XmlElement(name = "TOC_FILTERED")
	protected TOC_FILTERED_Client toc_FILTERED;
	@XmlElement(name = "TOC_LAYER_EXTENT")
	protected TOC_LAYER_EXTENT_Client toc_LAYER_EXTENT;
	@XmlElement(name = "TOC_STATE")
	protected TOC_STATE_Client toc_STATE;
	@XmlElement(name = "TOOL_STATE")
	protected TOOL_STATE_Client tool_STATE;
	@XmlElement(name = "TRACKVIEW")
	protected TRACKVIEW_Client trackview;
	@XmlElement(name = "UPLOADED_GEOMETRY")
	protected UPLOADED_GEOMETRY_Client uploaded_GEOMETRY;
	@XmlElement(name = "USERS")
	protected USERS_Client users;
	@XmlElement(name = "USER_QUERY")
	protected USER_QUERY_Client user_QUERY;
	// Repeated VALUES elements, kept apart from EDIT_VALUES and EDIT_EXTVALUES, which are
	// different tags.
	@XmlElement(name = "VALUES")
	protected List<VALUES_Client> values;
	@XmlElement(name = "VERSIONS")
	protected VERSIONS_Client versions;
	@XmlElement(name = "WFS_METADATA")
	protected WFS_METADATA_Client wfs_METADATA;
	// Last in propOrder, so when present WMS_PROJECTIONS is written after every other child.
	@XmlElement(name = "WMS_PROJECTIONS")
	protected WMS_PROJECTIONS_Client wms_PROJECTIONS;

	// Setters only store the reference and do not copy the object, so later changes to it show up
	// when this RES is marshalled. Passing null drops the ADD_SERVICE element.
	public void setADD_SERVICE(ADD_SERVICE_Client value) {
		this.add_SERVICE = value;
	}

	public void setADD_WMS_IDENTIFY(ADD_WMS_IDENTIFY_Client value) {
		this.add_WMS_IDENTIFY = value;
	}

	public void setAGOL_WEBMAP(AGOL_WEBMAP_Client value) {
		this.agol_WEBMAP = value;
	}

	// Returns the stored child as is. It is null when the response had no APPLY_EDITS_FEATURES
	// element and none was set, so callers must check for null.
	public APPLY_EDITS_FEATURES_Client getAPPLY_EDITS_FEATURES() {
		return apply_EDITS_FEATURES;
	}

	public void setAPPLY_EDITS_FEATURES(APPLY_EDITS_FEATURES_Client value) {
		this.apply_EDITS_FEATURES = value;
	}

	public void setATTACHMENT(ATTACHMENT_Client value) {
		this.attachment = value;
	}

	public void setATTACHMENT_INFO(ATTACHMENT_INFO_Client value) {
		this.attachment_INFO = value;
	}

	public void setAUTHENTICATION_REQUIRED(AUTHENTICATION_REQUIRED_Client value) {
		this.authentication_REQUIRED = value;
	}

	public void setBASEMAP_MODEL_INFO(BASEMAP_MODEL_INFO_Client value) {
		this.basemap_MODEL_INFO = value;
	}

	public void setBUFFER_RESULTS(BUFFER_RESULTS_Client value) {
		this.buffer_RESULTS = value;
	}

	public void setCATALOG_SEARCH(CATALOG_SEARCH_Client value) {
		this.catalog_SEARCH = value;
	}

	public void setCENTERPOINT_SCALE(CENTERPOINT_SCALE_Client value) {
		this.centerpoint_SCALE = value;
	}

	public void setCLEARSELECTION(CLEARSELECTION_Client value) {
		this.clearselection = value;
	}

	public void setCLIENT_INFO(CLIENT_INFO_Client value) {
		this.client_INFO = value;
	}

	public void setCLUSTER_DATA(CLUSTER_DATA_Client value) {
		this.cluster_DATA = value;
	}

	public void setCLUSTER_STATE(CLUSTER_STATE_Client value) {
		this.cluster_STATE = value;
	}

	public void setCOMPLETE_EDIT(COMPLETE_EDIT_Client value) {
		this.complete_EDIT = value;
	}

	public void setCOMPLETE_GEODATA(COMPLETE_GEODATA_Client value) {
		this.complete_GEODATA = value;
	}

	public void setCOMPLETE_GEOPROCESSING_UPLOAD(COMPLETE_GEOPROCESSING_UPLOAD_Client value) {
		this.complete_GEOPROCESSING_UPLOAD = value;
	}

	public void setCOPYFROMM_FEATURE(COPYFROMM_FEATURE_Client value) {
		this.copyfromm_FEATURE = value;
	}

	public void setCOPYFROMTEMPLATE_FEATURE(COPYFROMTEMPLATE_FEATURE_Client value) {
		this.copyfromtemplate_FEATURE = value;
	}

	public void setCOPYFROM_FEATURE(COPYFROM_FEATURE_Client value) {
		this.copyfrom_FEATURE = value;
	}

	// Plain getters such as this one can return null, unlike the list getters, which always return
	// a list.
	public CREATE_FEATURE_Client getCREATE_FEATURE() {
		return create_FEATURE;
	}

	public void setCREATE_FEATURE(CREATE_FEATURE_Client value) {
		this.create_FEATURE = value;
	}

	public void setCREATE_FEATURES(CREATE_FEATURES_Client value) {
		this.create_FEATURES = value;
	}

	public void setCUSTOMTOOL_IDENTIFY(CUSTOMTOOL_IDENTIFY_Client value) {
		this.customtool_IDENTIFY = value;
	}

	public void setCUSTOMTOOL_RESULTS(CUSTOMTOOL_RESULTS_Client value) {
		this.customtool_RESULTS = value;
	}

	public void setCUSTOM_CALL(CUSTOM_CALL_Client value) {
		this.custom_CALL = value;
	}

	public void setCUT_MP_FEATURE(CUT_MP_FEATURE_Client value) {
		this.cut_MP_FEATURE = value;
	}

	// DELETE_FEATURE, like CREATE_FEATURE and EDIT_FEATURE, can be both set and read, so a handler
	// can fill it and inspect it later on the same object.
	public DELETE_FEATURE_Client getDELETE_FEATURE() {
		return delete_FEATURE;
	}

	public void setDELETE_FEATURE(DELETE_FEATURE_Client value) {
		this.delete_FEATURE = value;
	}

	public void setDRAWING_INFO(DRAWING_INFO_Client value) {
		this.drawing_INFO = value;
	}

	public void setEDIT_EXTVALUES(EDIT_EXTVALUES_Client value) {
		this.edit_EXTVALUES = value;
	}

	public EDIT_FEATURE_Client getEDIT_FEATURE() {
		return edit_FEATURE;
	}

	public void setEDIT_FEATURE(EDIT_FEATURE_Client value) {
		this.edit_FEATURE = value;
	}

	public void setEDIT_FEATURES(EDIT_FEATURES_Client value) {
		this.edit_FEATURES = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<EDIT_VALUES_Client> getEDIT_VALUES() {
		// There is no setter for this field, so this check is what lets callers fill it.
		// Unmarshalling may already have filled it, in which case the existing list is returned
		// untouched.
		if (edit_VALUES == null) {
			edit_VALUES = new ArrayList<>();
		}
		return this.edit_VALUES;
	}

	public void setESRI_PRINT_PROJECTIONGEOM(ESRI_PRINT_PROJECTIONGEOM_Client value) {
		this.esri_PRINT_PROJECTIONGEOM = value;
	}

	public void setEXPLODE_MP_FEATURE(EXPLODE_MP_FEATURE_Client value) {
		this.explode_MP_FEATURE = value;
	}

	public void setEXPORT(EXPORT_Client value) {
		this.export = value;
	}

	public void setEXTAPP_URL(EXTAPP_URL_Client value) {
		this.extapp_URL = value;
	}

	public void setEXTEDIT(ExtEdit value) {
		this.extedit = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<EXTRACT_Client> getEXTRACTS() {
		// Each EXTRACT_Client added to the returned list becomes one more EXTRACT element on the
		// next marshal, and removing an item removes its element.
		if (extracts == null) {
			extracts = new ArrayList<>();
		}
		return this.extracts;
	}

	public void setFEATURE_GEOMETRIES(FEATURE_GEOMETRIES_Client value) {
		this.feature_GEOMETRIES = value;
	}

	public void setFTS_ADMIN(FTS_ADMIN_Client value) {
		this.fts_ADMIN = value;
	}

	public void setGEONIS_FLAG(GEONIS_FLAG_Client value) {
		this.geonis_FLAG = value;
	}

	public void setGEOOFFICE_FOLDERS(GEOOFFICE_FOLDERS_Client value) {
		this.geooffice_FOLDERS = value;
	}

	public void setGEOOFFICE_FOLDER_OBJECTS(GEOOFFICE_FOLDER_OBJECTS_Client value) {
		this.geooffice_FOLDER_OBJECTS = value;
	}

	public void setGEOOFFICE_PRODUCT(GEOOFFICE_PRODUCT_Client value) {
		this.geooffice_PRODUCT = value;
	}

	public void setGEOOFFICE_SHP_PACKAGE_CONTENT(GEOOFFICE_SHP_PACKAGE_CONTENT_Client value) {
		this.geooffice_SHP_PACKAGE_CONTENT = value;
	}

	public void setGEOOFFICE_UPLOAD_DATA(GEOOFFICE_UPLOAD_DATA_Client value) {
		this.geooffice_UPLOAD_DATA = value;
	}

	public void setGEOPROCESSING(GEOPROCESSING_Client value) {
		this.geoprocessing = value;
	}

	public void setGET_COPYFROMLAYERS(GET_COPYFROMLAYERS_Client value) {
		this.get_COPYFROMLAYERS = value;
	}

	public void setGET_FIELDS(GET_FIELDS_Client value) {
		this.get_FIELDS = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<HTML_RESULTS_Client> getHTML_RESULTS() {
		// The list is created once and then reused, so two calls return the same list object and
		// additions made through either one are shared.
		if (html_RESULTS == null) {
			html_RESULTS = new ArrayList<>();
		}
		return this.html_RESULTS;
	}

	// Returns the IMAGE child, which is unrelated to the Image_Base held for OVERVIEW.
	public IMAGE_Client getIMAGE() {
		return image;
	}

	public void setIMAGE(IMAGE_Client value) {
		this.image = value;
	}

	public void setINCOMPLETE_GEODATA(INCOMPLETE_GEODATA_Client value) {
		this.incomplete_GEODATA = value;
	}

	// Calling a setter again replaces the earlier INIT child rather than adding to it, because
	// only one INIT element can be held.
	public void setINIT(INIT_Client value) {
		this.init = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<INITLOCATION_Client> getINITLOCATIONS() {
		// Calling this on an object that never had initlocations allocates an empty list, which
		// still marshals to no INITLOCATION elements.
		if (initlocations == null) {
			initlocations = new ArrayList<>();
		}
		return this.initlocations;
	}

	// Returns the raw id_res attribute text, or null when the attribute was absent. No parsing or
	// format check happens here.
	public String getId_Res() {
		return id_Res;
	}

	// Any string is accepted as is, and null removes id_res from the next marshalled RES.
	public void setId_Res(String value) {
		this.id_Res = value;
	}

	public void setJDBC(JDBC_Client value) {
		this.jdbc = value;
	}

	// JDBC_METADATA can be read back, while the related JDBC child has only a setter.
	public JDBC_METADATA_Client getJDBC_METADATA() {
		return jdbc_METADATA;
	}

	public void setJDBC_METADATA(JDBC_METADATA_Client value) {
		this.jdbc_METADATA = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<K5_LABEL_FEATURES_Client> getK5_LABEL_FEATURES() {
		// Uses the same lazy creation as the other list getters. K5_LABEL_FEATURES and
		// LABEL_FEATURES are kept in separate lists and written as separate tags.
		if (k5_LABEL_FEATURES == null) {
			k5_LABEL_FEATURES = new ArrayList<>();
		}
		return this.k5_LABEL_FEATURES;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<LABEL_FEATURES_Client> getLABEL_FEATURES() {
		if (label_FEATURES == null) {
			label_FEATURES = new ArrayList<>();
		}
		return this.label_FEATURES;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<LABEL_STYLES_Client> getLABEL_STYLES() {
		// The order of the returned list is the order in which LABEL_STYLES elements are written,
		// and after unmarshalling it is the order in which they appeared in the input.
		if (label_STYLES == null) {
			label_STYLES = new ArrayList<>();
		}
		return this.label_STYLES;
	}

	public void setLEGEND(LEGEND_Client value) {
		this.legend = value;
	}

	public void setLOGOUT_URL(LOGOUT_URL_Client value) {
		this.logout_URL = value;
	}

	public void setLOGS(LOGS_Client value) {
		this.logs = value;
	}

	public void setLYR_FILTER_STATE(LYR_FILTER_STATE_Client value) {
		this.lyr_FILTER_STATE = value;
	}

	public void setMAGNIFY_IMAGE(MAGNIFY_IMAGE_Client value) {
		this.magnify_IMAGE = value;
	}

	public void setMANAGE_BOOKMARK(MANAGE_BOOKMARK_Client value) {
		this.manage_BOOKMARK = value;
	}

	public void setMAPLAYERS(MAPLAYERS_Client value) {
		this.maplayers = value;
	}

	// This is the only public accessor for maptip, because it has no matching setter.
	public MAPTIP_Client getMAPTIP() {
		return maptip;
	}

	public void setMAPTIPS(MAPTIPS_Client value) {
		this.maptips = value;
	}

	public void setMAP_EXPORT(MAP_EXPORT_Client value) {
		this.map_EXPORT = value;
	}

	public void setMAP_SERVICES(MAP_SERVICES_Client value) {
		this.map_SERVICES = value;
	}

	public void setMAP_TARGET(MAP_TARGET_Client value) {
		this.map_TARGET = value;
	}

	// Returns null unless a MEASURE_3D child was set or unmarshalled.
	public MEASURE_3D_Client getMEASURE_3D() {
		return measure_3D;
	}

	public void setMEASURE_3D(MEASURE_3D_Client value) {
		this.measure_3D = value;
	}

	public void setMERGE_FEATURE(MERGE_FEATURE_Client value) {
		this.merge_FEATURE = value;
	}

	public void setMERGE_MP_FEATURE(MERGE_MP_FEATURE_Client value) {
		this.merge_MP_FEATURE = value;
	}

	public void setMERGE_PREVIEW(MERGE_PREVIEW_Client value) {
		this.merge_PREVIEW = value;
	}

	// META is readable here, whereas METAINFO_BY_ID, a separate element, has only a setter.
	public META_Client getMETA() {
		return meta;
	}

	public void setMETA(META_Client value) {
		this.meta = value;
	}

	public void setMETAINFO_BY_ID(METAINFO_BY_ID_Client value) {
		this.metainfo_BY_ID = value;
	}

	public void setNETTRACE_EXTENT(NETTRACE_EXTENT_Client value) {
		this.nettrace_EXTENT = value;
	}

	public void setNETTRACE_FLAG_OR_BARRIER(NETTRACE_FLAG_OR_BARRIER_Client value) {
		this.nettrace_FLAG_OR_BARRIER = value;
	}

	public void setNETTRACE_SNAP_PROFILES(NETTRACE_SNAP_PROFILES_Client value) {
		this.nettrace_SNAP_PROFILES = value;
	}

	public void setOVERLAY(OVERLAY_Client value) {
		this.overlay = value;
	}

	// The parameter type is Image_Base to match the OVERVIEW field, not IMAGE_Client.
	public void setOVERVIEW(Image_Base value) {
		this.overview = value;
	}

	public void setPRINT(PRINT_Client value) {
		this.print = value;
	}

	public void setPRINTABLE_EXTENT(PRINTABLE_EXTENT_Client value) {
		this.printable_EXTENT = value;
	}

	public void setPRINT_PROJECTIONGEOM(PRINT_PROJECTIONGEOM_Client value) {
		this.print_PROJECTIONGEOM = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<PROJECTION_Client> getPROJECTIONS() {
		// Items added here are written as PROJECTION elements. The separate WMS_PROJECTIONS child
		// is single-valued and is set through its own setter.
		if (projections == null) {
			projections = new ArrayList<>();
		}
		return this.projections;
	}

	public void setPROJECT_INIT_DETAILS(PROJECT_INIT_DETAILS_Client value) {
		this.project_INIT_DETAILS = value;
	}

	public void setQUERY_GEOMETRIES(QUERY_GEOMETRIES_Client value) {
		this.query_GEOMETRIES = value;
	}

	public void setRASTERINFO(RASTERINFO_Client value) {
		this.rasterinfo = value;
	}

	public void setREMOVE_AGSREST(REMOVE_AGSREST_Client value) {
		this.remove_AGSREST = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<REMOVE_LAYER_Client> getREMOVE_LAYERS() {
		// A list with three items marshals to three REMOVE_LAYER siblings, in the order they were
		// added.
		if (remove_LAYERS == null) {
			remove_LAYERS = new ArrayList<>();
		}
		return this.remove_LAYERS;
	}

	public void setREMOVE_WMS(REMOVE_WMS_Client value) {
		this.remove_WMS = value;
	}

	public void setRESOURCES(RESOURCES_Client value) {
		this.resources = value;
	}

	// Returns the REST child or null; REST_TOKEN has no getter and cannot be read through this
	// class.
	public REST_Client getREST() {
		return rest;
	}

	public void setREST(REST_Client value) {
		this.rest = value;
	}

	public void setREST_TOKEN(REST_TOKEN_Client value) {
		this.rest_TOKEN = value;
	}

	// RESULTS is single-valued and distinct from HTML_RESULTS, BUFFER_RESULTS and
	// CUSTOMTOOL_RESULTS, which are separate fields.
	public RESULTS_Client getRESULTS() {
		return results;
	}

	public void setRESULTS(RESULTS_Client value) {
		this.results = value;
	}

	public void setROUTE(ROUTE_Client value) {
		this.route = value;
	}

	public void setROUTE_STOP(ROUTE_STOP_Client value) {
		this.route_STOP = value;
	}

	public void setSAVED_STATE(SAVED_STATE_Client value) {
		this.saved_STATE = value;
	}

	public void setSAVE_PROFILE(SAVE_PROFILE_Client value) {
		this.save_PROFILE = value;
	}

	public void setSAVE_STATE(SAVE_STATE_Client value) {
		this.save_STATE = value;
	}

	public void setSERVICE_COLLECTION(SERVICE_COLLECTION_Client value) {
		this.service_COLLECTION = value;
	}

	public void setSESSION_RESTORE(SESSION_RESTORE_Client value) {
		this.session_RESTORE = value;
	}

	// Returns the SNAP child or null, with no default created.
	public SNAP_Client getSNAP() {
		return snap;
	}

	public void setSNAP(SNAP_Client value) {
		this.snap = value;
	}

	public void setSPATIALANALYSIS_FIELDS(SPATIALANALYSIS_FIELDS_Client value) {
		this.spatialanalysis_FIELDS = value;
	}

	public void setSPLIT_FEATURE(SPLIT_FEATURE_Client value) {
		this.split_FEATURE = value;
	}

	public void setSTATISTICS(STATISTICS_Client value) {
		this.statistics = value;
	}

	public void setSWITCH_DESTINATION(SWITCH_DESTINATION_Client value) {
		this.switch_DESTINATION = value;
	}

	public void setSYSTEM(SYSTEM_Client value) {
		this.system = value;
	}

	public void setTILE(TILE_Client value) {
		this.tile = value;
	}

	// Returns the TILEBYTES child as stored, or null when absent.
	public TILEBYTES_Client getTILEBYTES() {
		return tilebytes;
	}

	public void setTILEBYTES(TILEBYTES_Client value) {
		this.tilebytes = value;
	}

	public void setTLS_ADMIN(TLS_ADMIN_Client value) {
		this.tls_ADMIN = value;
	}

	public void setTOC_DISPLAY_TYPE(TOC_DISPLAY_TYPE_Client value) {
		this.toc_DISPLAY_TYPE = value;
	}

	public void setTOC_FILTERED(TOC_FILTERED_Client value) {
		this.toc_FILTERED = value;
	}

	public void setTOC_LAYER_EXTENT(TOC_LAYER_EXTENT_Client value) {
		this.toc_LAYER_EXTENT = value;
	}

	public void setTOC_STATE(TOC_STATE_Client value) {
		this.toc_STATE = value;
	}

	public void setTOOL_STATE(TOOL_STATE_Client value) {
		this.tool_STATE = value;
	}

	public void setTRACKVIEW(TRACKVIEW_Client value) {
		this.trackview = value;
	}

	public void setUPLOADED_GEOMETRY(UPLOADED_GEOMETRY_Client value) {
		this.uploaded_GEOMETRY = value;
	}

	public void setUSERS(USERS_Client value) {
		this.users = value;
	}

	public void setUSER_QUERY(USER_QUERY_Client value) {
		this.user_QUERY = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<VALUES_Client> getVALUES() {
		// Repeated calls return the same list, so VALUES items added in different places all end
		// up in one sequence.
		if (values == null) {
			values = new ArrayList<>();
		}
		return this.values;
	}

	public void setVERSIONS(VERSIONS_Client value) {
		this.versions = value;
	}

	public void setWFS_METADATA(WFS_METADATA_Client value) {
		this.wfs_METADATA = value;
	}

	// Like every setter here, this replaces any previous WMS_PROJECTIONS child instead of merging
	// with it.
	public void setWMS_PROJECTIONS(WMS_PROJECTIONS_Client value) {
		this.wms_PROJECTIONS = value;
	}
}
