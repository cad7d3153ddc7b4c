/*
 * Copies named map parameters into image, basemap image, service collection and results requests.
 * Size and offset parameters go through applyMapParameter, which works on any Request_Basic_Map,
 * so image and collection requests share one mapping. Callers fill a request first and can then
 * ask isSizeMissing whether width and height both arrived.
 */
package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.GET_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_SERVICE_COLLECTION_Client;
import com.tormerel.core.connectivity.param.ParameterList;

import com.tormerel.comm.beans.wocomm_cs.Request_Basemap_Image;
import com.tormerel.comm.beans.wocomm_cs.Request_Basic_Map;
import com.tormerel.comm.beans.wocomm_cs.Request_Image;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.connectivity.centerpoint.CenterPointScaleParser;

public class MapImageParams {

	private MapImageParams() {
	}

	/**
	 * Each entry is offered to applyMapParameter and also checked for id_repmodel. The center
	 * point and scale are then parsed once from the whole list, after the loop.
	 */
	public static void fillImageRequest(ParameterList params, Request_Image request) {
		for (NvParameter nvParameter : params) {
			applyMapParameter(request, nvParameter);
			if ("id_repmodel".equals(nvParameter.getName())) {
				request.setId_Repmodel(nvParameter.getValue());
			}
		}
		request.setCENTERPOINT_SCALE(CenterPointScaleParser.fromParameters(params));
	}

	/**
	 * Sets at most one field per call, chosen by the parameter name; unknown names are ignored.
	 * Pixel sizes go through BigIntegers.parseParameter. Offsets go through Double.valueOf, which
	 * throws NumberFormatException for a non-numeric value such as "12px".
	 */
	public static void applyMapParameter(Request_Basic_Map request, NvParameter nvParameter) {
		if ("width_px".equals(nvParameter.getName())) {
			request.setWidth_Px(BigIntegers.parseParameter(nvParameter));
		} else if ("height_px".equals(nvParameter.getName())) {
			request.setHeight_Px(BigIntegers.parseParameter(nvParameter));
		} else if ("height_px_visible".equals(nvParameter.getName())) {
			request.setHeight_Px_Visible(BigIntegers.parseParameter(nvParameter));
		} else if ("width_px_visible".equals(nvParameter.getName())) {
			request.setWidth_Px_Visible(BigIntegers.parseParameter(nvParameter));
		} else if ("offset_x_px_visible".equals(nvParameter.getName())) {
			request.setOffset_X_Px_Visible(Double.valueOf(nvParameter.getValue()));
		} else if ("offset_y_px_visible".equals(nvParameter.getName())) {
			request.setOffset_Y_Px_Visible(Double.valueOf(nvParameter.getValue()));
		}
	}

	/**
	 * Only id_basemap_model is read; when it repeats, the last value is kept.
	 */
	public static void fillBasemapImageRequest(ParameterList params, Request_Basemap_Image basemapImageRequest) {
		for (NvParameter nvParameter : params) {
			if ("id_basemap_model".equals(nvParameter.getName())) {
				basemapImageRequest.setId_Basemap_Model(nvParameter.getValue());
			}
		}
	}

	/**
	 * True when either dimension was never set. For example, a list with width_px=800 but no
	 * height_px leaves height null and gives true.
	 */
	public static boolean isSizeMissing(Request_Image request) {
		return request.getHeight_Px() == null || request.getWidth_Px() == null;
	}

	/** Copies the map size and offset parameters (see {@link #applyMapParameter}) into a service collection request. */
	public static void fillCollectionRequest(ParameterList params, GET_SERVICE_COLLECTION_Client collection) {
		for (NvParameter nvParameter : params) {
			applyMapParameter(collection, nvParameter);
		}
	}

	/**
	 * Copies the map scale of the center point parameters (see {@link CenterPointScaleParser}) into a
	 * results request; an empty or "undefined" scale leaves it null.
	 */
	public static void fillGetResultsRequest(ParameterList params, GET_RESULTS_Client request) {
		request.setScale(CenterPointScaleParser.fromParameters(params).getScale());
	}
}
