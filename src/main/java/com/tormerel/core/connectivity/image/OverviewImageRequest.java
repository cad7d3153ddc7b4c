/*
 * Builds an overview image request holding every field of the shared image base: pixel size,
 * extent or centre-point scale, and repmodel id. No other parameter is read.
 */
package com.tormerel.core.connectivity.image;

import com.tormerel.comm.beans.wocomm_cs.GET_OVERVIEW_IMAGE_Client;
import com.tormerel.comm.beans.wocomm_cs.Get_Image_Base;
import com.tormerel.core.connectivity.param.ParameterList;

public class OverviewImageRequest {

	private OverviewImageRequest() {
	}

	public static GET_OVERVIEW_IMAGE_Client buildOverviewImage(ParameterList parameterSet) {
		GET_OVERVIEW_IMAGE_Client baseImage = new GET_OVERVIEW_IMAGE_Client();
		Get_Image_Base imageBase = ImageBaseBuilder.buildImageBase(parameterSet);
		ImageBaseBuilder.copyAll(imageBase, baseImage);
		return baseImage;
	}
}
