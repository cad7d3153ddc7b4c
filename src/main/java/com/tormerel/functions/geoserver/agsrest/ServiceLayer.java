package com.tormerel.functions.geoserver.agsrest;

import com.tormerel.functions.geoserver.agsrest.edit.LayerEditability;

/**
 * ServiceLayer.
 */
public interface ServiceLayer {

    Object getQueryableService();
    Object getNewGenIdentifier();
    void setEditabilityInfo(LayerEditability layerEditability);
}
