/*
 * Builds an epaper output request from name/value parameters. build runs fixed steps on one
 * request object: markup, selection in MODE_FIDSET, extent, centerpoint-and-scale, then a pass
 * over individual parameters. Extent and centerpoint are attached only when complete, so partial
 * input leaves them unset. The final pass pairs each dynfield_id with the next dynfield_value to
 * form dynamic fields, and sends any name it does not recognise to subaction handling.
 */
package com.tormerel.core.connectivity.request.output;

import com.tormerel.comm.beans.wocomm_cs.CENTERPOINT_SCALE_Client;
import com.tormerel.comm.beans.wocomm_cs.DYNFIELDS_Client;
import com.tormerel.comm.beans.wocomm_cs.DYNFIELD_Client;
import com.tormerel.comm.beans.wocomm_cs.Epaper_Output_Filetype_List;
import com.tormerel.comm.beans.wocomm_cs.Extent;
import com.tormerel.comm.beans.wocomm_cs.GET_EPAPER_Client;
import com.tormerel.comm.beans.wocomm_cs.Record_Type;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.connectivity.request.BigIntegers;
import com.tormerel.core.connectivity.request.ExtentMapper;
import com.tormerel.core.connectivity.request.RequestSubactions;
import com.tormerel.core.connectivity.request.SelectionBuilder;
import com.tormerel.core.connectivity.request.SelectionMode;
import com.tormerel.core.connectivity.centerpoint.CenterPointScaleParser;
import com.tormerel.core.connectivity.markup.MarkupParser;
import com.tormerel.core.util.CenterPointUtil;

public class EpaperRequestBuilder {
	
	private static final String EPAPER_PAGE_ID_PARAM = "epaperpage_id";
	private static final String RECORD_TYPE_PARAM = "record_type";
	private static final String OUTPUT_FORMAT_PARAM = "outputformat";
	private static final String DPI_PARAM = "dpi";
	private static final String SUPPRESS_COPYRIGHT_PARAM = "suppress_copyright";
	private static final String EPAPER_DOCUMENT_NAME_PARAM = "epaperdocument_name";
	private static final String ALLOW_FIELD_DIALOG_PARAM = "allow_field_dialog";
	
	private EpaperRequestBuilder() {
		
	}
	
	public static GET_EPAPER_Client build(ParameterList parameters) {
		GET_EPAPER_Client request = new GET_EPAPER_Client();
		addMarkup(parameters, request);
		addSelection(parameters, request);
		addExtent(parameters, request);
		addCenterpointScale(parameters, request);
		addParameters(parameters, request);
		return request;
	}

	private static void addMarkup(ParameterList parameters, GET_EPAPER_Client request) {
		// Markup is set only when the parser produces one; otherwise the field stays unset.
		MarkupParser.parseMarkup(parameters).ifPresent(request::setMARKUP);
	}

	private static void addSelection(ParameterList parameters, GET_EPAPER_Client request) {
		request.setSELECTION(SelectionBuilder.build(parameters, SelectionMode.MODE_FIDSET));
	}
	
	private static void addExtent(ParameterList parameters, GET_EPAPER_Client request) {
		Extent extent = ExtentMapper.toExtent(parameters);
		// An extent that ExtentMapper judges empty is left off the request.
		if (!ExtentMapper.isEmptyExtent(extent)) {
			request.setEXTENT(extent);
		}
	}

	private static void addCenterpointScale(ParameterList parameters, GET_EPAPER_Client request) {
		CENTERPOINT_SCALE_Client centerpointScale = CenterPointScaleParser.fromParameters(parameters);
		if (!CenterPointUtil.isIncomplete(centerpointScale)) {
			request.setCENTERPOINT_SCALE(centerpointScale);
		}
	}
	
	private static void addParameters(ParameterList parameters, GET_EPAPER_Client request) {
		// Holds a dynamic field whose id has been read but whose value has not yet arrived; it is
		// the only state carried between loop iterations.
		DYNFIELD_Client field = null;
		for (NvParameter param: parameters) {
			if (EPAPER_PAGE_ID_PARAM.equals(param.getName())) {
				request.setEpaperpage_Id(param.getValue());
			} else if (RECORD_TYPE_PARAM.equals(param.getName())) {
					request.setRecord_Type(Record_Type.fromValue(param.getValue()));
			} else if (DPI_PARAM.equals(param.getName())) {
				request.setDpi(BigIntegers.parseParameter(param));
			} else if (OUTPUT_FORMAT_PARAM.equals(param.getName())) {
				request.setFormat(Epaper_Output_Filetype_List.fromValue(param.getValue()));
			} else if (EPAPER_DOCUMENT_NAME_PARAM.equals(param.getName())) {
				request.setName(param.getValue());
			} else if (SUPPRESS_COPYRIGHT_PARAM.equals(param.getName())) {
				request.setSuppress_Copyright(Boolean.valueOf(param.getValue()));
			} else if ("dynfield_id".equals(param.getName())) {
				// A second dynfield_id before a value replaces the pending field, so the first id
				// is dropped. An id never followed by a value is never added.
				field = new DYNFIELD_Client();
				field.setDynfield_Id(param.getValue());
			} else if (ALLOW_FIELD_DIALOG_PARAM.equals(param.getName())) {
				request.setAllow_Field_Dialog(Boolean.valueOf(param.getValue()));
			} else if ("dynfield_value".equals(param.getName()) && field != null) {
				field.setDynfield_Value(param.getValue());
				// The DYNFIELDS wrapper is created on the first completed field, so requests
				// without dynamic fields carry none.
				if (request.getDYNFIELDS() == null) { 
					request.setDYNFIELDS(new DYNFIELDS_Client()); 
				}
				request.getDYNFIELDS().getDYNFIELDS().add(field);
				// Clearing the pending field makes each id pair with at most one value.
				field = null;
			} else {
				// Only names not matched above reach subaction handling, so a known name is never
				// also treated as a subaction.
				RequestSubactions.applySubaction(param, request);
			}
		}
	}
}
