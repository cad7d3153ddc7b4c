/*
 * Builds a tile request from the shared image base, copying its size, area and repmodel fields.
 * Nothing else is read from the parameters.
 */
package com.tormerel.core.connectivity.image;

import com.tormerel.comm.beans.wocomm_cs.GET_TILE_Client;
import com.tormerel.comm.beans.wocomm_cs.Get_Image_Base;
import com.tormerel.core.connectivity.param.ParameterList;

public class TileRequest {

	private TileRequest() {
	}

	public static GET_TILE_Client buildTile(ParameterList parameterSet) {
		GET_TILE_Client tileImage = new GET_TILE_Client();
		Get_Image_Base imageBase = ImageBaseBuilder.buildImageBase(parameterSet);
		ImageBaseBuilder.copyAll(imageBase, tileImage);
		return tileImage;
	}
}
