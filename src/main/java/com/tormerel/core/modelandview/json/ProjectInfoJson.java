/*
 * Builds the single JSON object that describes a project's settings for a client, reading every
 * value from a PROJECTINFO_Client. toJson writes the plain scalar settings itself and calls the
 * add helpers in a fixed order. Each helper writes one group of keys into the same JSONObject, so
 * the helpers share no other state. Optional groups such as the full extent, CRS info, custom
 * tools, unit lists, external call ids and edit layers are written only when present, so readers
 * of the JSON must allow those keys to be missing. The extcall id and edit layer lists are
 * converted by ExtcallidListJson and EditlayerListJson.
 */
package com.tormerel.core.modelandview.json;

import com.esri.arcgis.server.json.JSONArray;
import com.esri.arcgis.server.json.JSONObject;
import com.tormerel.comm.beans.wocomm_cs.CRS_INFO_Client;
import com.tormerel.comm.beans.wocomm_cs.FULL_EXTENT_Client;
import com.tormerel.comm.beans.wocomm_cs.MAPWIDGET_TOOL_LIST_Client;
import com.tormerel.comm.beans.wocomm_cs.PROJECTINFO_Client;
import com.tormerel.comm.beans.wocomm_cs.TOOL_WEB_INTEGRATION_Client;
import com.tormerel.comm.beans.wocomm_cs.Tool_State_Item;
import com.tormerel.comm.beans.wocomm_cs.UNITS_Client;

import java.util.List;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Holds only static helpers; the private constructor stops instances, and package-private access
 * keeps it inside the json package.
 */
class ProjectInfoJson {

	private ProjectInfoJson() {
		// Do nothing.
	}

	/**
	 * Returns a new object on each call and does not change projectInfo.
	 */
	static JSONObject toJson(PROJECTINFO_Client projectInfo) {
		JSONObject json = new JSONObject();
		json.put("projectname", projectInfo.getProjectname());
		json.put("scales", projectInfo.getMap_Scales());
		json.put("search_min_length", projectInfo.getSearch_Min_Length());
		json.put("search_timeout", projectInfo.getSearch_Timeout());
		json.put("scale_geoloc", projectInfo.getScale_Geoloc());
		json.put("max_time_geoloc", projectInfo.getMax_Time_Geoloc());
		json.put("target_accuracy_geoloc", projectInfo.getTarget_Accuracy_Geoloc());
		json.put("polling_time_geoloc", projectInfo.getPolling_Time_Geoloc());
		json.put("pixeltolerance", projectInfo.getPixeltolerance());
		addMaptipOptions(projectInfo, json);
		addLengthUnits(projectInfo, json);
		json.put("fts", projectInfo.isFts());
		json.put("click_info_projections_present", projectInfo.isClick_Info_Projections_Present());
		json.put("has_raster", projectInfo.isHas_Raster());
		json.put("resultprecision_measure", projectInfo.getResultprecision_Measure());
		addExtcallIds(projectInfo, json);
		addFullExtent(projectInfo, json);
		addEditLayers(projectInfo, json);
		addCustomTools(projectInfo, json);
		addCrsInfo(projectInfo, json);
		addMeasureFlags(projectInfo, json);
		addDefaultUnits(projectInfo, json);
		addToolList(projectInfo, json);
		addUmFallback(projectInfo, json);
		return json;
	}

	private static void addMaptipOptions(PROJECTINFO_Client pi, JSONObject json) {
		json.put("maptip", pi.isMaptip());
		json.put("maptip_selectable", pi.isMaptip_Selectable());
	}

	private static void addLengthUnits(PROJECTINFO_Client pi, JSONObject json) {
		json.put("length_unit_name", pi.getLength_Unit_Name());
		json.put("length_unit_in_mm", pi.getLength_Unit_In_Mm());
	}

	/**
	 * With no full extent, the FULL_EXTENT key is left out entirely rather than written as an
	 * empty object.
	 */
	private static void addFullExtent(PROJECTINFO_Client pi, JSONObject json) {
		if (pi.getFULL_EXTENT() != null) {
			json.put("FULL_EXTENT", fullExtentToJson(pi));
		}
	}

	/**
	 * isNotBlank skips null, empty and whitespace-only ids, so a blank id leaves its key absent
	 * instead of holding an empty string. The infos list is written only when it has entries.
	 */
	private static void addExtcallIds(PROJECTINFO_Client pi, JSONObject json) {
		if (StringUtils.isNotBlank(pi.getExtcallid_Mapview_Init())) {
			json.put("extcallid_mapview_init", pi.getExtcallid_Mapview_Init());
		}
		if (StringUtils.isNotBlank(pi.getExtcallid_Basemapview_Init())) {
			json.put("extcallid_basemapview_init", pi.getExtcallid_Basemapview_Init());
		}
		if (!pi.getEXTCALLID_INFOS().isEmpty()) {
			json.put("extcallid_infos", ExtcallidListJson.toJsonArray(pi.getEXTCALLID_INFOS()));
		}
	}

	private static void addEditLayers(PROJECTINFO_Client pi, JSONObject json) {
		if (!pi.getEditlayers().isEmpty()) {
			json.put("editlayers", EditlayerListJson.toJsonArray(pi.getEditlayers()));
		}
	}

	private static void addCrsInfo(PROJECTINFO_Client pi, JSONObject json) {
		if (pi.getCRS_INFO() != null) {
			json.put("CRS_INFO", crsInfoToJson(pi));
		}
	}

	/**
	 * Both the custom tools holder and its integration list must be non-null before CUSTOM_TOOLS
	 * is written. An empty integration list still produces the key, holding an empty array.
	 */
	private static void addCustomTools(PROJECTINFO_Client pi, JSONObject json) {
		if (pi.getMAPWIDGET_CUSTOM_TOOLS() != null) {
			if (pi.getMAPWIDGET_CUSTOM_TOOLS().getTOOL_WEB_INTEGRATIONS() != null) {
				json.put("CUSTOM_TOOLS",
						integrationsToJson(pi.getMAPWIDGET_CUSTOM_TOOLS().getTOOL_WEB_INTEGRATIONS()));
			}
		}
	}

	/**
	 * BooleanUtils.isTrue turns a null flag into false, so both keys always hold a real boolean;
	 * for example, null, false and true give false, false and true.
	 */
	private static void addMeasureFlags(PROJECTINFO_Client pi, JSONObject json) {
		json.put("measureline", BooleanUtils.isTrue(pi.isMeasureline()));
		json.put("measurearea", BooleanUtils.isTrue(pi.isMeasurearea()));
	}

	/**
	 * The default units are always written, while the UNITS object with the allowed unit lists is
	 * added only when present.
	 */
	private static void addDefaultUnits(PROJECTINFO_Client pi, JSONObject json) {
		json.put("default_length_unit", pi.getDefault_Length_Unit());
		json.put("default_area_unit", pi.getDefault_Area_Unit());
		if (pi.getUNITS() != null) {
			json.put("UNITS", unitsToJson(pi));
		}
	}

	private static JSONObject crsInfoToJson(PROJECTINFO_Client pi) {
		CRS_INFO_Client crs = pi.getCRS_INFO();
		JSONObject json = new JSONObject();
		json.put("epsg_code", crs.getEpsg_Code());
		json.put("wkt", crs.getWkt());
		json.put("name", crs.getName());
		return json;
	}

	private static JSONObject fullExtentToJson(PROJECTINFO_Client pi) {
		FULL_EXTENT_Client fe = pi.getFULL_EXTENT();
		JSONObject json = new JSONObject();
		json.put("enforce_full_extent", fe.isEnforce_Full_Extent());
		json.put("xmin", fe.getXmin());
		json.put("ymin", fe.getYmin());
		json.put("xmax", fe.getXmax());
		json.put("ymax", fe.getYmax());
		return json;
	}

	/**
	 * append gathers values into an array under its key, one call per unit. For example, area
	 * units "m2" and "ha" give area_units ["m2","ha"]. An empty list never calls append, so that
	 * key is absent rather than an empty array.
	 */
	private static JSONObject unitsToJson(PROJECTINFO_Client pi) {
		JSONObject json = new JSONObject();
		UNITS_Client units = pi.getUNITS();
		for (String area : units.getArea_Units()) {
			json.append("area_units", area);
		}
		for (String length : units.getLength_Units()) {
			json.append("length_units", length);
		}
		return json;
	}

	/**
	 * Builds one object per integration, in list order. The method is written as its enum value()
	 * text, and isUse_Click_Icon is exported under the key show_click_point.
	 */
	private static JSONArray integrationsToJson(List<TOOL_WEB_INTEGRATION_Client> integrations) {
		JSONArray ccArray = new JSONArray();
		for (TOOL_WEB_INTEGRATION_Client tlwi : integrations) {
			JSONObject clientControl = new JSONObject();
			clientControl.put("method", tlwi.getMethod().value());
			clientControl.put("extern_appurl", tlwi.getExtern_Appurl());
			clientControl.put("javascript_function", tlwi.getJavascript_Function());
			clientControl.put("tool_mode", tlwi.getTool_Mode());
			clientControl.put("show_click_point", tlwi.isUse_Click_Icon());
			clientControl.put("extcallid", tlwi.getExtcallid());
			ccArray.put(clientControl);
		}
		return ccArray;
	}

	private static void addToolList(PROJECTINFO_Client pi, JSONObject json) {
		json.put("MAPWIDGET_TOOL_LIST", toolListToJson(pi));
	}

	/**
	 * As with the measure flags, a null value is written as false.
	 */
	private static void addUmFallback(PROJECTINFO_Client pi, JSONObject json) {
		json.put("um_fallback_allowed", BooleanUtils.isTrue(pi.isUm_Fallback_Allowed()));
	}

	/**
	 * Reads a fixed set of seventeen tool entries, each under its own upper-case key. A tool whose
	 * state item is null gets no key, so the client sees only configured tools.
	 */
	private static JSONObject toolListToJson(PROJECTINFO_Client pi) {
		JSONObject json = new JSONObject();
		MAPWIDGET_TOOL_LIST_Client mtl = pi.getMAPWIDGET_TOOL_LIST();
		putToolState(json, "TOOL_NAVIGATION", mtl.getTOOL_NAVIGATION());
		putToolState(json, "TOOL_IDENTIFY", mtl.getTOOL_IDENTIFY());
		putToolState(json, "TOOL_GEOLOCATION", mtl.getTOOL_GEOLOCATION());
		putToolState(json, "TOOL_SELECT_LINE", mtl.getTOOL_SELECT_LINE());
		putToolState(json, "TOOL_SELECT_AREA", mtl.getTOOL_SELECT_AREA());
		putToolState(json, "TOOL_EDIT_UPDATE", mtl.getTOOL_EDIT_UPDATE());
		putToolState(json, "TOOL_EDIT_CREATE", mtl.getTOOL_EDIT_CREATE());
		putToolState(json, "TOOL_FTS", mtl.getTOOL_FTS());
		putToolState(json, "TOOL_BUFFER", mtl.getTOOL_BUFFER());
		putToolState(json, "TOOL_MAPTIP", mtl.getTOOL_MAPTIP());
		putToolState(json, "TOOL_ADD_REMOVE", mtl.getTOOL_ADD_REMOVE());
		putToolState(json, "TOOL_CLICK_INFO", mtl.getTOOL_CLICK_INFO());
		putToolState(json, "TOOL_IDENTIFY_LAYER", mtl.getTOOL_IDENTIFY_LAYER());
		putToolState(json, "TOOL_RASTERPLAN", mtl.getTOOL_RASTERPLAN());
		putToolState(json, "TOOL_MEASURE_DISTANCE", mtl.getTOOL_MEASURE_DISTANCE());
		putToolState(json, "TOOL_CUSTOM_TOOL", mtl.getTOOL_CUSTOM_TOOL());
		putToolState(json, "TOOL_MULTILAYER_BUFFER_SELECT", mtl.getTOOL_MULTILAYER_BUFFER_SELECT());
		return json;
	}

	/**
	 * Skips null items, so a tool without a state object is left out rather than written as null.
	 */
	private static void putToolState(JSONObject json, String key, Tool_State_Item item) {
		if (item != null) {
			json.put(key, toolStateToJson(item));
		}
	}

	/**
	 * Exports only the enabled flag of the tool state, wrapped in an object under the key enabled.
	 */
	private static JSONObject toolStateToJson(Tool_State_Item item) {
		JSONObject json = new JSONObject();
		json.put("enabled", item.isEnabled());
		return json;
	}

}
