/*
 * Wraps one geoprocessing tool configuration so it can be identified by its external call id, and
 * lists the remote service's input parameters as Extcallid_Info records. listInputParams turns the
 * config into a ServiceInfo, loads the service through GeoServerFacade, and converts inputs only
 * when the connection reports itself available. toParamType maps each parameter's DataType onto
 * the matching Gp_Param_Type_List constant.
 */
package com.tormerel.functions.impl.geoprocessing;

import com.tormerel.comm.beans.wocomm_cs.Extcallid_Info;
import com.tormerel.comm.beans.wocomm_cs.Extcallid_Type_List;
import com.tormerel.comm.beans.wocomm_cs.Gp_Param_Type_List;
import com.tormerel.core.authorization.ProjectIdentifiable;
import com.tormerel.core.config.project.TOOL_GEOPROCESSING_Config;
import com.tormerel.core.connectivity.TemplateSource;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.ServiceInfo;
import com.tormerel.functions.geoserver.agsrest.gpparam.DataType;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpParameter2;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceApi;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceParameter;
import com.tormerel.functions.geoserver.agsrest.gpparam.ServiceFactory;

import java.util.ArrayList;
import java.util.List;

public class GeoprocessingTool implements ProjectIdentifiable, TemplateSource {

	/**
	 * Source of both the identifier and the template file name.
	 */
	private final TOOL_GEOPROCESSING_Config tool;

	public GeoprocessingTool(TOOL_GEOPROCESSING_Config it){
		this.tool = it;
	}

	public final TOOL_GEOPROCESSING_Config getTool(){
		return tool;
	}

	@Override
	public String getIdentifier() {
		return tool.getExtcallid();
	}
	
	@Override
	public String getFileName(){
		// Returns the same extcallid as getIdentifier, so the project identifier and the template
		// file name are always the same string.
		return tool.getExtcallid();
	}

	public static List<Extcallid_Info> listInputParams(TOOL_GEOPROCESSING_Config toolConfig) {
		List<Extcallid_Info> ret = new ArrayList<>();
		ServiceInfo info = ServiceFactory.forConfig(toolConfig);
		// The unchecked cast assumes the loaded service is a GpServiceApi. Any other service type
		// fails here with ClassCastException.
		@SuppressWarnings("unchecked")
		GpServiceApi<GpServiceParameter> service = (GpServiceApi<GpServiceParameter>) GeoServerFacade.INSTANCE.load(info);
		// An unavailable service yields an empty list instead of an error. Callers therefore
		// cannot tell an unreachable service from one with no inputs.
		if (service.getConnectionStatus().isAvailable()) {
			for (GpParameter2 p : service.getInputs()) {
				Extcallid_Info id = new Extcallid_Info();
				id.setExtcallid(p.getIdentifier());
				id.setExtcallid_Type(Extcallid_Type_List.GP___PARAM);
				// The mandatory flag is filled from isRequired().
				id.setGp_Param_Mandatory(p.isRequired());
				// Hard-coded because only getInputs() is iterated.
				id.setGp_Param_Direction("input");
				id.setGp_Param_Type(toParamType(p.getDataType()));
				ret.add(id);
			}
		}
		return ret;
	}

	/**
	 * Maps each listed DataType one-to-one onto the constant of the same meaning. Any other value
	 * reaches the default branch. A null argument makes the enum switch throw
	 * NullPointerException.
	 */
	private static Gp_Param_Type_List toParamType(DataType direction) {
		switch (direction) {
		case BOOLEAN: return Gp_Param_Type_List.BOOLEAN;
		case DATE: return Gp_Param_Type_List.DATE;
		case FEATURE_RECORDSET_LAYER: return Gp_Param_Type_List.FEATURE___RECORDSET___LAYER;
		case DATAFILE: return Gp_Param_Type_List.DATAFILE;
		case LENGTH_UNIT: return Gp_Param_Type_List.LENGTH___UNIT;
		case MULTI_VALUE: return Gp_Param_Type_List.MULTI___VALUE;
		case NONE: return Gp_Param_Type_List.NONE;
		case NUMBER_FIXED: return Gp_Param_Type_List.NUMBER___FIXED;
		case NUMBER_FLOATING: return Gp_Param_Type_List.NUMBER___FLOATING;
		case RASTER_DATA: return Gp_Param_Type_List.RASTER___DATA;
		case RASTER_DATA_LAYER: return Gp_Param_Type_List.RASTER___DATA___LAYER;
		case RECORDSET_LAYER: return Gp_Param_Type_List.RECORDSET___LAYER;
		case STRING: return Gp_Param_Type_List.STRING;
		default:
			// Wrapped with a null cause, because no underlying exception exists.
			throw ThrowableUtil.wrap("not supported GP parameter type: " + direction, (Throwable) null);
		}
	}
}
