/*
 * Builds a GET_K5_LABEL_FEATURES_Client. It attaches a selection built from all parameters, with
 * point as the default geometry type. It then copies queryresult_id, featureid,
 * contribution_restriction and scale, and hands every other parameter to the subaction handler.
 * Names are tested in that fixed order, so a recognised parameter never reaches applySubaction.
 * Repeated names leave the last value in the list.
 */
package com.tormerel.core.connectivity.label;

import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.GET_K5_LABEL_FEATURES_Client;
import com.tormerel.comm.beans.wocomm_cs.Geometry_Type_List;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.core.connectivity.request.RequestSubactions;
import com.tormerel.core.connectivity.request.SelectionBuilder;
import com.tormerel.core.connectivity.request.SelectionMode;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;

public class LabelFeaturesRequest {

	/**
	 * parameter name which defines the contribution restriction
	 */
	private static final String CONTRIBUTION_RESTRICTION_PARAM = "contribution_restriction";

	private LabelFeaturesRequest() {
	}

	public static GET_K5_LABEL_FEATURES_Client buildLabelFeatures(ParameterList parameterSet) {
		GET_K5_LABEL_FEATURES_Client labelFeatures = new GET_K5_LABEL_FEATURES_Client();
		labelFeatures.setSELECTION(applyGeometryType(parameterSet, Geometry_Type_List.POINT));
		for (NvParameter parameter : parameterSet) {

			if ("queryresult_id".equals(parameter.getName())) {
				labelFeatures.setQueryresult_Id(parameter.getValue());

			} else if ("featureid".equals(parameter.getName())) {
				labelFeatures.setFeature_Id(parameter.getValue());

			} else if (CONTRIBUTION_RESTRICTION_PARAM.equals(parameter.getName())) {
				labelFeatures.setContribution_Restriction(parameter.getValue());

			} else if ("scale".equals(parameter.getName())) {
				// Double.parseDouble throws NumberFormatException for non-numeric text and
				// NullPointerException for null, which aborts the whole build.
				labelFeatures.setScale(Double.parseDouble(parameter.getValue()));

			} else {
				// The handler's boolean result is not used here, so an unrecognised parameter
				// simply has no effect on the request.
				RequestSubactions.applySubaction(parameter, labelFeatures);
			}
		}

		return labelFeatures;
	}

	private static SELECTION_Client applyGeometryType(ParameterList parameterSet, Geometry_Type_List geometryType) {
		SELECTION_Client selection = SelectionBuilder.build(parameterSet, SelectionMode.MODE_ALL);
		// A null selection is passed on as is to setSELECTION instead of being dereferenced.
		if (selection == null) {
			return null;
		}
		// A null geometryType leaves any geometry untouched; the only caller here passes POINT.
		if (geometryType != null && selection.getGEOMETRY() != null) {
			GEOMETRY geometry = selection.getGEOMETRY();
			if (geometry.getType() == null) {
				geometry.setType(geometryType);
			}
		}
		return selection;
	}
}
