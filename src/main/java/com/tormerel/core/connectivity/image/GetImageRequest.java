/*
 * Builds a GET_IMAGE_Client from a parameter list. The pixel size comes from the shared image
 * base. Each parameter is offered to the subaction handler first and is otherwise checked for
 * force_update. Whether a subaction ended up set then decides the area: without one, the base's
 * extent or centre-point scale is copied; with one, a selection built from the same parameters is
 * attached instead.
 */
package com.tormerel.core.connectivity.image;

import com.tormerel.comm.beans.wocomm_cs.GET_IMAGE_Client;
import com.tormerel.comm.beans.wocomm_cs.Get_Image_Base;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.connectivity.request.RequestSubactions;
import com.tormerel.core.connectivity.request.SelectionBuilder;
import com.tormerel.core.connectivity.request.SelectionMode;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.util.logging.Logs;

import org.apache.log4j.Logger;

public class GetImageRequest {

	private static Logger LOGGER = Logs.CONTROLLER;

	private GetImageRequest() {
	}

	public static GET_IMAGE_Client buildGetImage(ParameterList parameterSet) {
		Get_Image_Base imageBase = ImageBaseBuilder.buildImageBase(parameterSet);

		GET_IMAGE_Client getImage = new GET_IMAGE_Client();
		ImageBaseBuilder.copySize(imageBase, getImage);
		// Parameters are applied in list order, so with a repeated force_update the last one wins.
		for (NvParameter parameter : parameterSet) {
			if (RequestSubactions.applySubaction(parameter, getImage)) {
				// nothing to do - everything is checked in
				// applySubaction
			} else if ("force_update".equals(parameter.getName())) {
				// Boolean.valueOf yields true only for "true" in any letter case, so any other
				// text, or null, sets false.
				getImage.setForceUpdate(Boolean.valueOf(parameter.getValue()));
			}
		}

		Subaction_List subaction = getImage.getSubaction();
		if (LOGGER.isTraceEnabled()) {
			LOGGER.trace("GET IMAGE - subaction: " + subaction);
		}

		// The area fields and the selection are set exclusively here: a request carries one or the
		// other, never both.
		if (subaction == null) {
			ImageBaseBuilder.copyExtent(imageBase, getImage);
		} else {
			getImage.setSELECTION(SelectionBuilder.build(parameterSet, SelectionMode.MODE_ALL));
		}
		return getImage;
	}
}
