/*
 * Builds a layer group for an uploaded data package. It fills a layer info bean with an id made of
 * the package server's identifier plus a running number, and with a display name. It then wraps
 * that bean with the server in a descriptor and returns a ServiceLayerGroup for it. The spatial
 * reference, version pair and styles arguments are not read.
 */
package com.tormerel.rest.api.agol.kml;

import com.tormerel.comm.beans.ssc.Type_Layer_Info_Syn;
import com.tormerel.core.config.project.ANALYSIS_STYLE_Config;
import com.tormerel.functions.geoserver.DynamicLayer;
import com.tormerel.functions.geoserver.agsrest.map.layer.LayerDescriptor;
import com.tormerel.functions.geoserver.agsrest.map.layer.ServiceLayerGroup;
import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantC;
import com.tormerel.functions.impl.geodata.GeoDataPackage;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.util.StringUtil;

import java.util.List;

/**
 * Factory class for creating layers for uploaded KML data
 * 
 *
 */
public class KmlLayerFactory {
  /**
   * Shared by all factory instances and never reset, so ids run 1, 2, 3 and so on for as long as
   * the class stays loaded, until the int wraps past its maximum.
   */
  private static int counter = 0;

  public DynamicLayer<ServiceVariantC> createLayer(GeoDataPackage<ServiceVariantC> dataPackage, ISpatialReference spatialRef,
      String[] songVersionPair, List<ANALYSIS_STYLE_Config> styles) {
    Type_Layer_Info_Syn layInfo = new Type_Layer_Info_Syn();
    // For example, server identifier "kml1" on the third call gives the layer id "kml1_3".
    layInfo.setId(dataPackage.getGeoServer().getIdentifier() + "_" + nextId());
    String uploadName = dataPackage.getUploadName();
    // fall back to the package name when no upload name is given
    layInfo.setName(StringUtil.isBlank(uploadName) ? dataPackage.getPackageName() : uploadName);
    // The descriptor receives the raw upload name, which may still be blank when the info name has
    // fallen back to the package name.
    LayerDescriptor<ServiceVariantC> descr = new LayerDescriptor<>(layInfo, dataPackage.getGeoServer(), uploadName);
    return new ServiceLayerGroup(descr);
  }

  /**
   * synchronized on a static method locks the class, so concurrent createLayer calls never receive
   * the same number.
   */
  private synchronized static int nextId() {
    return ++counter;
  }
}
