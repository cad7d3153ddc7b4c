/*
 * Builds the BMJ EZ product save request. fidset is copied as text and every other parameter is
 * handed to the shared save-parameter handler.
 */
package com.tormerel.core.connectivity.save.bmj;

import com.tormerel.comm.beans.wocomm_cs.GEOOFFICE_SAVE_BMJ_EZ_PRODUCT_Client;
import com.tormerel.core.connectivity.geooffice.SaveQueryParams;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;

public class SaveBmjEzProductRequest {

	private SaveBmjEzProductRequest() {
	}

	public static GEOOFFICE_SAVE_BMJ_EZ_PRODUCT_Client buildEzProduct(ParameterList parameterSet) {
		GEOOFFICE_SAVE_BMJ_EZ_PRODUCT_Client ezProduct = new GEOOFFICE_SAVE_BMJ_EZ_PRODUCT_Client();
		// A null list yields an empty request bean instead of an exception.
		if (parameterSet != null) {
			for (NvParameter parameter : parameterSet) {
				if ("fidset".equals(parameter.getName())) {
					ezProduct.setFidset(parameter.getValue());
				} else {
					SaveQueryParams.applySaveParameter(parameter, ezProduct);
				}
			}
		}
		return ezProduct;
	}
}
