/*
 * Builds a Get_Label_Features request for line features from a ParameterList. A selection is built
 * from all parameters in SelectionMode.MODE_ALL, and its geometry, if present, gets the LINE type
 * only when no type is set yet. The queryresult_id parameter is then copied onto the request.
 */
package com.tormerel.core.connectivity.label;

import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.Geometry_Type_List;
import com.tormerel.comm.beans.wocomm_cs.Get_Label_Features;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.core.connectivity.request.SelectionBuilder;
import com.tormerel.core.connectivity.request.SelectionMode;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;

public class LabelFeaturesLineRequest {

	private LabelFeaturesLineRequest() {
	}

	public static Get_Label_Features buildLabelFeatures(ParameterList parameterSet) {
		Get_Label_Features labelFeatures = new Get_Label_Features();
		labelFeatures.setSELECTION(applyGeometryType(parameterSet, Geometry_Type_List.LINE));
		for (NvParameter parameter : parameterSet) {
			// Every parameter is scanned, so with duplicate queryresult_id entries the last one
			// wins; with none, the id stays unset.
			if ("queryresult_id".equals(parameter.getName())) {
				labelFeatures.setQueryresult_Id(parameter.getValue());
			}
		}
		return labelFeatures;
	}

	private static SELECTION_Client applyGeometryType(ParameterList parameterSet, Geometry_Type_List geometryType) {
		SELECTION_Client selection = SelectionBuilder.build(parameterSet, SelectionMode.MODE_ALL);
		// A null selection or a selection without geometry is returned unchanged, so no type is
		// applied.
		if (selection != null && selection.getGEOMETRY() != null) {
			GEOMETRY geometry = selection.getGEOMETRY();
			// An existing geometry type is kept, so LINE acts only as a default.
			if (geometry.getType() == null) {
				geometry.setType(geometryType);
			}
		}
		return selection;
	}
}
