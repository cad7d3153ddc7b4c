/*
 * Builds the BMJ GST product save request. fidset is copied as text, the owner flag is set from
 * the owner parameter, and every other parameter goes to the shared save-parameter handler.
 */
package com.tormerel.core.connectivity.save.bmj;

import com.tormerel.comm.beans.wocomm_cs.GEOOFFICE_SAVE_BMJ_GST_PRODUCT_Client;
import com.tormerel.core.connectivity.geooffice.SaveQueryParams;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;

public class SaveBmjGstProductRequest {

	/**
	 * the owner
	 */
	private static final String OWNER_PARAM = "owner";

	private SaveBmjGstProductRequest() {
	}

	public static GEOOFFICE_SAVE_BMJ_GST_PRODUCT_Client buildGstProduct(ParameterList parameterSet) {
		GEOOFFICE_SAVE_BMJ_GST_PRODUCT_Client pointProduct = new GEOOFFICE_SAVE_BMJ_GST_PRODUCT_Client();
		// A null list yields an empty request bean. Repeated names leave the last value.
		if (parameterSet != null) {
			for (NvParameter parameter : parameterSet) {
				if ("fidset".equals(parameter.getName())) {
					pointProduct.setFidset(parameter.getValue());
				} else if (OWNER_PARAM.equals(parameter.getName())) {
					// Boolean.valueOf gives true only for "true" in any letter case, so any other
					// value, or null, sets With_Owner to false.
					pointProduct.setWith_Owner(Boolean.valueOf(parameter.getValue()));
				} else {
					SaveQueryParams.applySaveParameter(parameter, pointProduct);
				}
			}
		}
		return pointProduct;
	}
}
