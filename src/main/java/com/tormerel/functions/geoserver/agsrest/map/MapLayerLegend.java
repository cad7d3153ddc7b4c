/*
 * Holds a layer's legend for the table of contents together with its drawing info, scale range and
 * a generated unique identifier. The main constructor turns each legend item from the service
 * response into a LegendEntry, decoding image data into a low-resolution raster image when
 * present. Entries are capped at MAX_LEGEND_ITEMS: anything beyond is dropped, an error is logged
 * and the truncated flag is set. Only the first entry can be marked as carrying the renderer's
 * default label, and only for unique-value renderers. copy and copyLegend return a new instance
 * with the same field values.
 */
package com.tormerel.functions.geoserver.agsrest.map;

import com.tormerel.comm.beans.esri.Type_Drawing_Info;
import com.tormerel.comm.beans.esri.Type_Layer_Legend;
import com.tormerel.comm.beans.esri.Type_Legend;
import com.tormerel.comm.beans.esri.Type_Renderer;
import com.tormerel.comm.beans.esri.Type_Renderer_Unique;
import com.tormerel.core.util.IObjectCopy;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.LayerRenderer;
import com.tormerel.functions.geoserver.LegendEntry;
import com.tormerel.functions.geoserver.Transparency;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.image.RasterImage;
import com.tormerel.measure.ScaleRange;
import com.tormerel.unit.resolution.Resolutions;
import com.tormerel.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class MapLayerLegend<T extends ServiceMarker> implements MapLayerRenderer<T> {

  /**
   * Created with StringUtil.createUID in the building constructors and carried over unchanged by
   * copies.
   */
  private final String identifier;
  private final Type_Drawing_Info drawingInfo;
  private final ScaleRange<Double> scaleRange;
  /**
   * The list is filled once by the constructor; getChildren returns it directly.
   */
  private final List<LegendEntry> legendItems;
  private final boolean legendTruncated;

  /**
   * Items at index 256 and beyond are discarded; for example, a legend with 300 items keeps items
   * 0 to 255.
   */
  public static final int MAX_LEGEND_ITEMS = 256;

  /**
   * Each field is assigned by reference, so the copy has the same identifier and shares one legend
   * list and drawing info with the source.
   */
  protected MapLayerLegend(final MapLayerLegend source) {
    this.identifier = source.identifier;
    this.drawingInfo = source.drawingInfo;
    this.scaleRange = source.scaleRange;
    this.legendItems = source.legendItems;
    this.legendTruncated = source.legendTruncated;
  }

  /**
   * With no layer legend, the result has an empty entry list, no drawing info and is never marked
   * truncated.
   */
  public MapLayerLegend(final ScaleRange<Double> scaleRange) {
    this(null, null, scaleRange, null);
  }

  public MapLayerLegend(final String layerName, final Type_Drawing_Info drawingInfo,
      final ScaleRange<Double> scaleRange, final Type_Layer_Legend layerLegend) {
    this.identifier = StringUtil.createUID();
    this.drawingInfo = drawingInfo;
    this.scaleRange = scaleRange;
    this.legendItems = new ArrayList<>();

    boolean legendTruncated = false;

    if (layerLegend != null) {
      // check if the legend have a default label
      final String defaultLabel =
          drawingInfo != null ? getRendererDefaultLabel(drawingInfo.getRenderer()) : null;

      for (int i = 0; i < layerLegend.getLegends().size(); i++) {
        // ignore more that 256 legend items!!!
        if (i >= MAX_LEGEND_ITEMS) {
          ThrowableUtil.wrapWithCode("The layer '" + layerName + "' contains a legend with "
              + layerLegend.getLegends().size()
              + " items. Please note that the supported maximum number of legend items that can be displayed is 256. "
              + "The number of legend items that is actually shown in the TOC can further be limited in the project configuration "
              + "(see config element TOC_CONFIG : \"Table of content of map collection\").", null,
              LOG_ERROR_CODE.MORE_LEGEND_ITEMS_THAN_SUPPORTED)
                  .log();
          legendTruncated = true;
          break;
        }
        final Type_Legend legend = layerLegend.getLegends().get(i);
        final boolean isDefaultLabel = isDefaultLabelMatch(i, legend.getLabel(), defaultLabel);
        RasterImage image = null;

        // Items with empty image data get a LegendEntry with a null image instead of a
        // RasterImage.
        if (legend.getImageData().length > 0) {
          image = new RasterImage(legend.getImageData(), Resolutions.LOW,
              Optional.of(legend.getClass().getSimpleName() + ": " + legend.getUrl() + " current Layer name: " + layerName));
        }
        final LegendEntry legendEntry =
            new LegendEntry(layerName, legend.getLabel(), isDefaultLabel, image, legend.getValues());

        this.legendItems.add(legendEntry);
      }
    }
    this.legendTruncated = legendTruncated;
  }

  /**
   * True only for index 0 with an equal label; a matching label at index 1 or later is ignored.
   */
  protected static boolean isDefaultLabelMatch(final int i, final String legendLabel,
      final String defaultLabel) {
    return i == 0 && legendLabel.equals(defaultLabel);
  }

  /**
   * Non-unique renderers and blank default labels both return null.
   */
  protected static String getRendererDefaultLabel(final Type_Renderer renderer) {
    if (renderer != null && renderer instanceof Type_Renderer_Unique) {
      final Type_Renderer_Unique uniqueRenderer = (Type_Renderer_Unique) renderer;
      if (StringUtils.isNotBlank(uniqueRenderer.getDefaultLabel())) {
        return uniqueRenderer.getDefaultLabel();
      }
    }

    return null;
  }

  public MapLayerLegend copyLegend() {
    return new MapLayerLegend(this);
  }

  @Override
  public List<LegendEntry> getChildren() {
    return this.legendItems;
  }

  @Override
  public Type_Drawing_Info getDrawingInfo() {
    return drawingInfo;
  }

  /**
   * Falls back to the TRANSPARENT percentage when there is no drawing info or it has no
   * transparency value.
   */
  @Override public short getTransparency() {
    return  (drawingInfo != null && drawingInfo.getTransparency() != null) ?
        drawingInfo.getTransparency().shortValue() : Transparency.TRANSPARENT.getPercentage().shortValue();
  }

  @Override
  public String getIdentifier() {
    return this.identifier;
  }

  @Override
  public ScaleRange<Double> getScaleRange() {
    return this.scaleRange;
  }

  @Override
  public String toString() {
    return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
  }

  @Override
  public boolean isLegendTruncated() {
    return legendTruncated;
  }

  /**
   * Returns a new instance with the same identifier, not a new UID.
   */
  @Override
  public IObjectCopy copy() {
    return copyLegend();
  }
}
