/*
 * Builds the GET_EXPORT_EPAPER_EXTENTS bean for an epaper export from the same request and context
 * the export builder uses, again returning an empty bean when either is unset. It carries only
 * centre and scale, an empty overview box, the template identifier, dpi and the primary map's
 * layer selections. File format, user, project, language and dynamic elements are left out.
 */
package com.tormerel.functions.impl.epaper;

import com.tormerel.comm.beans.epaper.GET_EXPORT_EPAPER_EXTENTS;
import com.tormerel.comm.beans.epaper.LAYER_SELECTION;
import com.tormerel.comm.beans.epaper.OV_EXTENT_BOX;
import com.tormerel.comm.beans.epaper.SELECTION;
import com.tormerel.comm.beans.wocomm_cs.CENTERPOINT_SCALE_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_EPAPER_Client;
import com.tormerel.core.util.CenterPointUtil;
import com.tormerel.functions.geoserver.export.LayerInfoSource;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.output.OutputContents;
import com.tormerel.functions.viewconv.MapViewUtils;
import com.tormerel.unit.IResolution;

import java.util.Map;

import org.apache.commons.collections.CollectionUtils;

/**
 * Builds the extents request of an epaper export.
 */
class EpaperExtentsBuilder {

  private EpaperExport request;
  private LayerInfoSource context;

  EpaperExtentsBuilder() {
  }

  EpaperExtentsBuilder withRequest(EpaperExport request) {
    this.request = request;
    return this;
  }

  EpaperExtentsBuilder withContext(LayerInfoSource context) {
    this.context = context;
    return this;
  }

  /**
   * Build the EPaper extents request for geoserver.
   */
  GET_EXPORT_EPAPER_EXTENTS build() {
    if (this.isIncomplete()) {
      return new GET_EXPORT_EPAPER_EXTENTS();
    }
    final GET_EXPORT_EPAPER_EXTENTS export = new GET_EXPORT_EPAPER_EXTENTS();
    this.setCenterScale(export);
    export.setOV_EXTENT_BOX(new OV_EXTENT_BOX());
    export.setPrintpage(this.getTemplate().getIdentifier());
    export.setDpi((long) this.getResolution().getDpiValue());
    this.addSelections(export);
    return export;
  }

  /** calculate centerpoint and compute scale. */
  private void setCenterScale(GET_EXPORT_EPAPER_EXTENTS export) {
	final OutputContents main = this.getPrimaryMap();
    // A complete centre point and scale from the client request take precedence. Only when
    // CenterPointUtil reports it incomplete does the builder fall back to the primary content's
    // first map view, and then to the print display centre.
    final CENTERPOINT_SCALE_Client req = this.request.getRequest().getCENTERPOINT_SCALE();
    if (CenterPointUtil.isIncomplete(req)) { 
      if(main == null || main.getMapViews().isEmpty()){
    	  export.setCENTERPOINT_SCALE(MapViewUtils.toEpaperCenterPoint(PrintDisplayHolder.getDisplay().getCenter()));
      }else{
    	  export.setCENTERPOINT_SCALE(MapViewUtils.toEpaperCenterPoint(main.getMapViews().get(0).getCenter()));	
      }    	
    } else {
      export.setCENTERPOINT_SCALE(MapViewUtils.toEpaperCenterPointFromClient(req));
    }
  }

  private void addSelections(GET_EXPORT_EPAPER_EXTENTS export) {
    final SELECTION selection = new SELECTION();
    // Uses only the primary map; like setCenterScale, it tolerates a null primary map, which
    // gives no selections.
    if (this.getPrimaryMap() == null) {
      return;
    }
    // Each layer id maps to its feature id set, tagged with the primary content's output target
    // value as map id. Other contents of the request add nothing here, unlike in the export
    // builder.
    for (final Map.Entry<String, String> entry : this.getPrimaryMap().getLayerSelections(this.context).entrySet()) {
      final LAYER_SELECTION layerSel = new LAYER_SELECTION();
      layerSel.setLayerid(entry.getKey());
      layerSel.setFidset(entry.getValue());
      layerSel.setEpaper_Mapid(this.getPrimaryMap().getOutputTarget().getValue());
      selection.getLAYER_SELECTIONS().add(layerSel);
    }
    // As in the export builder, SELECTION is set only when it is not empty.
    if (CollectionUtils.isNotEmpty(selection.getLAYER_SELECTIONS())) {
      export.setSELECTION(selection);
    }
  }

  private boolean isIncomplete() {
    return this.request == null || this.context == null;
  }

  private IResolution getResolution() {
    return this.request.getResolution();
  }

  private EpaperTemplate getTemplate() {
    return this.request.getTemplate();
  }

  /**
   * Reads the primary content from the request. It needs withRequest to have been called, since a
   * null request is not checked here.
   */
  public OutputContents getPrimaryMap() {
	return this.request.getPrimaryContent();
  }
}
