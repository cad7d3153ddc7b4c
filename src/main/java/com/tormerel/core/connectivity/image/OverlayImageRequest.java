/*
 * Builds an overlay image request by copying every field of the shared image base, then taking the
 * basemap model id from the id_basemap_model parameter.
 */
package com.tormerel.core.connectivity.image;

import com.tormerel.comm.beans.wocomm_cs.GET_OVERLAY_IMAGE_Client;
import com.tormerel.comm.beans.wocomm_cs.Get_Image_Base;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;

public class OverlayImageRequest {

    private OverlayImageRequest() {
    }

    public static GET_OVERLAY_IMAGE_Client buildOverlayImage(ParameterList parameterSet) {
        GET_OVERLAY_IMAGE_Client overlayImage = new GET_OVERLAY_IMAGE_Client();
        Get_Image_Base imageBase = ImageBaseBuilder.buildImageBase(parameterSet);
        ImageBaseBuilder.copyAll(imageBase, overlayImage);
        // The loop stops at the first id_basemap_model, so later duplicates are ignored; without
        // one, the id stays unset.
        for (NvParameter parameter : parameterSet) {
            if ("id_basemap_model".equals(parameter.getName())) {
                overlayImage.setId_Basemap_Model(parameter.getValue());
                break;
            }
        }
        return overlayImage;
    }
}
