/*
 * Classifies a print request into a ChartMode by testing which parts of the request are present,
 * in a fixed order where the first match wins.
 */
package com.tormerel.functions.controller.print.output;

import com.tormerel.comm.beans.wocomm_cs.GET_ESRI_PRINT_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_PRINT_Client;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.impl.output.ChartMode;

import org.apache.commons.collections.CollectionUtils;

/**
 * Maps {@link Request} parameter combinations to the supported print output modes.
 */
public final class PrintOutputTypes {

	private PrintOutputTypes() {}

	/**
	 * A selection, or a multi center point with page indices, gives MULTI_SERIES. An index
	 * geometry gives MULTI_INDEX_LINE, and center point scales give the line with preview. A multi
	 * center point without indices, or an extent, gives SINGLE, and with none of these it throws.
	 * For example, a request with both a selection and an extent yields MULTI_SERIES.
	 */
	public static ChartMode determineOutputType(GET_PRINT_Client request) {
		if (request.getSELECTION() != null) {
			return ChartMode.MULTI_SERIES;
		} else if (request.getCENTERPOINT_SCALE_MULTI() != null && CollectionUtils.isNotEmpty(request.getCENTERPOINT_SCALE_MULTI().getPAGE_INDICES())) {
			return ChartMode.MULTI_SERIES;
		} else if (request.getINDEX_GEOMETRY() != null) {
			return ChartMode.MULTI_INDEX_LINE;
		} else if (CollectionUtils.isNotEmpty(request.getCenterpoint_Scales())) {
			return ChartMode.MULTI_INDEX_LINE_WITH_PREVIEW;
		} else if (request.getCENTERPOINT_SCALE_MULTI() != null || request.getEXTENT() != null) {
			return ChartMode.SINGLE;
		} else {
			throw ThrowableUtil.create("Unknown Print Output Type Signature!");
		}
	}

	/**
	 * The ESRI variant checks the selection, then the index geometry, then non-empty center point
	 * scales, and otherwise yields SINGLE.
	 */
	public static ChartMode determineOutputType(GET_ESRI_PRINT_Client request) {
		if (request.getSELECTION() != null) {
			return ChartMode.MULTI_SERIES;
		} else if (request.getINDEX_GEOMETRY() != null) {
			return ChartMode.MULTI_INDEX_LINE_WITH_PREVIEW;
		} else if (request.getCenterpoint_Scales() != null && !request.getCenterpoint_Scales().isEmpty()) {
			return ChartMode.MULTI_SERIES;
		} else if (request.getCenterpoint_Scales() != null && !request.getCenterpoint_Scales().isEmpty()) {
			throw ThrowableUtil.create("Unknown Print Output Type Signature!");
		} else {
			return ChartMode.SINGLE;
		}
	}

}
