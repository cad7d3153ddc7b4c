/*
 * Builds the BEV POS product save request. geometry is copied as text, product_id is converted to
 * a big integer, and every other parameter goes to the shared save-parameter handler.
 */
package com.tormerel.core.connectivity.save.bev;

import com.tormerel.comm.beans.wocomm_cs.GEOOFFICE_SAVE_BEV_POS_PRODUCT_Client;
import com.tormerel.core.connectivity.geooffice.SaveQueryParams;
import com.tormerel.core.connectivity.request.BigIntegers;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;

public class SaveBevPosProductRequest {

	private SaveBevPosProductRequest() {
	}

	public static GEOOFFICE_SAVE_BEV_POS_PRODUCT_Client buildPosProduct(ParameterList parameterSet) {
		GEOOFFICE_SAVE_BEV_POS_PRODUCT_Client pointProduct = new GEOOFFICE_SAVE_BEV_POS_PRODUCT_Client();
		// The parameter list is iterated directly, so it must not be null. Repeated names leave
		// the last value.
		for (NvParameter parameter : parameterSet) {
			if ("geometry".equals(parameter.getName())) {
				pointProduct.setGeometry(parameter.getValue());
			} else if ("product_id".equals(parameter.getName())) {
				pointProduct.setProduct_Id(BigIntegers.parseParameterOrNull(parameter));
			} else {
				SaveQueryParams.applySaveParameter(parameter, pointProduct);
			}
		}
		return pointProduct;
	}
}
