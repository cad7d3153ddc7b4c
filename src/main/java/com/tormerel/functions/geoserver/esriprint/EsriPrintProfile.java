package com.tormerel.functions.geoserver.esriprint;

import com.tormerel.core.config.project.Esri_Print_Unit_List;
import com.tormerel.unit.IResolution;
import java.util.List;

/**
 * EsriPrintProfile.
 */
public interface EsriPrintProfile {

    String getIdentifier();
    String getName();
    boolean isModifiable();
    List<?> getFields();
    String getTitle();
    Object getPixelDimensions(IResolution iResolution, Esri_Print_Unit_List esri_Print_Unit_List);
    Object getMargins();
    Object getPageSize();
    Object getPageUnits();
}
