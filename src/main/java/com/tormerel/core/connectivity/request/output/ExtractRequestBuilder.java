/*
 * Builds an extract request. The selection is built from the whole list in MODE_ALL, then known
 * names are copied one by one, with pixel sizes parsed through BigIntegers.parseParameter and
 * visible offsets parsed as doubles. Finally a centerpoint-and-scale is attached when it is
 * complete. Unknown names are ignored, and repeated names overwrite earlier values.
 */
package com.tormerel.core.connectivity.request.output;

import com.tormerel.comm.beans.wocomm_cs.CENTERPOINT_SCALE_Client;
import com.tormerel.comm.beans.wocomm_cs.Extractoutput_Filetype_List;
import com.tormerel.comm.beans.wocomm_cs.GET_EXTRACT_Client;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.connectivity.request.BigIntegers;
import com.tormerel.core.connectivity.request.SelectionBuilder;
import com.tormerel.core.connectivity.request.SelectionMode;
import com.tormerel.core.connectivity.centerpoint.CenterPointScaleParser;
import com.tormerel.core.util.CenterPointUtil;

public class ExtractRequestBuilder {
	
	private ExtractRequestBuilder() {
		
	}
	
	public static GET_EXTRACT_Client build(ParameterList parameters) {
		GET_EXTRACT_Client request = new GET_EXTRACT_Client();
		request.setSELECTION(SelectionBuilder.build(parameters, SelectionMode.MODE_ALL));
		for (NvParameter param: parameters) {
			if ("profile_id".equals(param.getName())) {
				request.setProfile_Id(param.getValue());
			} else if ("extractoutput".equals(param.getName())) {
				request.setExtractoutput(Extractoutput_Filetype_List.fromValue(param.getValue()));
			} else if ("id_projection".equals(param.getName())) {
				request.setId_Projection(param.getValue());
			} else if ("extract_name".equals(param.getName())) {
				request.setExtract_Name(param.getValue());
			} else if ("width_px".equals(param.getName())) {
				request.setWidth_Px(BigIntegers.parseParameter(param));
			} else if ("height_px".equals(param.getName())) {
				request.setHeight_Px(BigIntegers.parseParameter(param));
			} else if ("width_px_visible".equals(param.getName())) {
				request.setWidth_Px_Visible(BigIntegers.parseParameter(param));
			} else if ("height_px_visible".equals(param.getName())) {
				request.setHeight_Px_Visible(BigIntegers.parseParameter(param));
			} else if ("offset_x_px_visible".equals(param.getName())) {
				// Double.valueOf throws NumberFormatException for non-numeric text and
				// NullPointerException for null, so a bad offset aborts the whole build.
				request.setOffset_X_Px_Visible(Double.valueOf(param.getValue()));
			} else if ("offset_y_px_visible".equals(param.getName())) {
				request.setOffset_Y_Px_Visible(Double.valueOf(param.getValue()));
			}
		}
		// Centerpoint and scale are read from the whole list after the loop, so their parameters
		// may appear anywhere in it.
		addCenterpointScale(parameters, request);
		return request;
	}
		
	/**
	 * The parsed centerpoint-and-scale is attached only when CenterPointUtil finds it complete;
	 * otherwise the request has none.
	 */
	private static void addCenterpointScale(ParameterList parameters, GET_EXTRACT_Client request) {
		CENTERPOINT_SCALE_Client centerpointScale = CenterPointScaleParser.fromParameters(parameters);
		if (!CenterPointUtil.isIncomplete(centerpointScale)) {
			request.setCENTERPOINT_SCALE(centerpointScale);
		}
	}
}
