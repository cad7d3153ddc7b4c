/*
 * Builds a label-styles request whose only content is the selection SelectionBuilder makes from
 * all parameters in MODE_ALL. No parameter is read here directly.
 */
package com.tormerel.core.connectivity.label;

import com.tormerel.comm.beans.wocomm_cs.Get_Label_Styles;
import com.tormerel.core.connectivity.request.SelectionBuilder;
import com.tormerel.core.connectivity.request.SelectionMode;
import com.tormerel.core.connectivity.param.ParameterList;

public class LabelStylesRequest {

	private LabelStylesRequest() {
	}

	public static Get_Label_Styles buildLabelStyles(ParameterList parameterSet) {
		Get_Label_Styles labelStyles = new Get_Label_Styles();
		labelStyles.setSELECTION(SelectionBuilder.build(parameterSet, SelectionMode.MODE_ALL));
		return labelStyles;
	}
}
