package com.tormerel.functions.controller.print.feature;

import com.tormerel.comm.beans.wocomm_cs.GET_ESRI_PRINT_Client;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.controller.print.settings.EsriPrintController;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.data.selection.SelectionContainer;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.functions.impl.print.esri.template.EsriPrintTemplate;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.a.options.Shape2;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.IResolution;

import java.util.ArrayList;
import java.util.List;

/**
 * Handler for different print subactions that are derived from the ESRI Print API.
 * 
 * The shape items for building a specific output artifact are derived in different ways depending on
 * the subaction. This class serves as a facade for the various subaction-specific builders, delegating to
 * the appropriate builder based on the subaction type.
 * 
 * @see FeatureCenterBuilder For handling feature-based subactions
 * @see PrintLayoutBuilder For handling all other subactions
 */
public class PrintSubactionHandler extends Holder<EsriPrintController> {
  private final EsriPrintTemplate layerSource;
  private final SelectionContainer<? extends AbstractRecordItem<?>> features;
  private final ISpatialReference displaySpatialRef;
  private final IResolution resolution;
  private final ILengthUnit lengthUnit;

  /**
   * Creates a new print subaction handler.
   * 
   * @param controller the parent controller
   * @param layerSource the template source for the print output
   * @param features selected features for feature-based printing
   * @param displaySpatialRef the output spatial reference system
   * @param resolution the resolution for the print output
   * @param lengthUnit the unit of length measurement
   */
  public PrintSubactionHandler(EsriPrintController controller,
      EsriPrintTemplate layerSource,
      SelectionContainer<AbstractRecordItem<AbstractQueryResult>> features,
      ISpatialReference displaySpatialRef,
      IResolution resolution,
      ILengthUnit lengthUnit) {
    super(controller);
    this.layerSource = layerSource;
    this.features = features;
    this.displaySpatialRef = displaySpatialRef;
    this.resolution = resolution;
    this.lengthUnit = lengthUnit;
  }

  /**
   * Retrieves the list of shape items based on the current subaction.
   * 
   * This method delegates to the appropriate builder based on the subaction type.
   * 
   * @param soapCall the original SOAP call containing subaction information
   * @return a list of shape items to be used for printing
   */
  public List<Shape2> getItems(GET_ESRI_PRINT_Client soapCall) {
    List<Shape2> items = new ArrayList<>();
    
    // Only the two feature subactions use the selected features; every other subaction, including
    // ones added later, goes to the layout builder.
    switch (soapCall.getSubaction()) {
      case GET___PRINT___FEATURE:
      case GET___PRINT___FEATURE___FROM___MAPTIP:
        // Handle feature-based subactions using FeatureCenterBuilder
        addFeatureItems(soapCall, items);
        break;
        
      default:
        // Handle all other subactions using PrintLayoutBuilder
        addDefaultItems(soapCall, items);
        break;
    }
    
    // The list is freshly created per call, so callers may modify it without affecting the
    // handler.
    return items;
  }
  
  /**
   * Adds shape items for feature-based subactions.
   * 
   * This method validates that the output spatial reference is compatible
   * with the display spatial reference before creating center coordinates,
   * and fails if they are not compatible.
   * 
   * @param soapCall the print request
   * @param items the list to add shape items to
   */
  private void addFeatureItems(GET_ESRI_PRINT_Client soapCall, List<Shape2> items) {
    // Validate spatial reference systems are compatible
    ISpatialReference sourceSpatialReference = MapServiceGroup.fromCurrentSession().getSpatialReference();
    // Feature centers are computed in the session's map spatial reference with no reprojection,
    // which is why an incompatible output spatial reference is rejected instead of converted.
    if (SpatialReferenceRegistry.isCompatible(sourceSpatialReference, displaySpatialRef)) {
      // Create shape items for each feature
      items.addAll(new FeatureCenterBuilder(layerSource, features, resolution, lengthUnit).computeItems());
    } else {
      // The error is raised without a client error code, unlike the reprojection failure in the
      // extent builder.
      throw ThrowableUtil.wrap(String.format(
          "subaction (%s) requires output spatial reference (%s) to be compatible with display spatial reference (%s)",
          soapCall.getSubaction(), displaySpatialRef, sourceSpatialReference), (Throwable) null);
    }
  }
  
  /**
   * Adds shape items for all other subactions.
   * 
   * This method creates map layer items based on the output template and input print request.
   * 
   * @param soapCall the print request
   * @param items the list to add shape items to
   */
  private void addDefaultItems(GET_ESRI_PRINT_Client soapCall, List<Shape2> items) {
    // Create print items using the PrintLayoutBuilder
    items.addAll(new PrintLayoutBuilder(getService(), layerSource, soapCall, displaySpatialRef, resolution, lengthUnit).buildMapLayers());
  }

  /**
   * The parent controller that the layout builder works for; the same as {@link #getService()}.
   */
  private EsriPrintController getName6() {
    return getService();
  }
}
