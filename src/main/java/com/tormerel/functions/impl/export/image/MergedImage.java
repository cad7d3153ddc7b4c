/*
 * Renders several map services for one map frame and blends them into one image resource. Callers
 * queue one export task per layer with addLayer, then createImage or getImage runs every queued
 * task through the shared executor and hands the results to an ImageMerger in the order the
 * executor returns them. A visible layer whose task threw is recorded in a per-layer validity map,
 * which getStatusByLayer exposes. The output format is fixed at construction, from configuration
 * and, when transparency is required, from the current client's browser.
 */
package com.tormerel.functions.impl.export.image;

import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.application.DefaultApplicationConfiguration;
import com.tormerel.core.client.agent.ClientProvider;
import com.tormerel.core.client.browser.BrowserType;
import com.tormerel.core.config.appli.IMAGE_BLENDING;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.date.ExpiryPeriod;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.LayerDescriptor;
import com.tormerel.core.util.output.OutputManager;
import com.tormerel.functions.image.FormatSelector;
import com.tormerel.functions.image.ImageMerger;
import com.tormerel.functions.image.RasterImage;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.ValidityStatus;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.agsrest.map.GpRestService;
import com.tormerel.functions.impl.concurrent.MapExportExecutor;
import com.tormerel.functions.impl.result.ImageResult;
import com.tormerel.functions.impl.batch.MapExportBatchTask;
import com.tormerel.functions.impl.tracking.Tracking;
import com.tormerel.functions.a.options.MapFrame;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.log4j.Logger;

/**
 * Layers that fail are logged and recorded in layerStatuses rather than failing the whole merge.
 */
public final class MergedImage extends BaseImageProvider implements ValidityStatus {

  private static final Logger LOGGER = Logs.GEOSERVER;
  private final List<MapExportBatchTask> requests = new ArrayList<>();
  /**
   * Filled only by mergeLayers and never cleared, so entries from earlier merges remain after
   * later ones.
   */
  private final Map<MapService<?>, Validity> layerStatuses = new HashMap<>();
  private final EImageFormat format;
  private final boolean requireTransparent;

  public MergedImage(MapFrame mapView, boolean requiredTransparent) {
    super(null, mapView);
    // Resolving the format here needs a current client whenever transparency is required.
    this.format = chooseFormat(requiredTransparent);
    this.requireTransparent = requiredTransparent;
  }


  /**
   * With transparency, FormatSelector picks a format from the configured default and the browser
   * type parsed from the current client's user agent; without it, the configured default is used
   * unchanged.
   */
  private static EImageFormat chooseFormat(boolean requiredTransparent) {
    if (requiredTransparent) {
      return FormatSelector.selectFormat(defaultFormat(),
              BrowserType.fromUserAgent(ClientProvider.getCurrentClient().getUserAgent()));
    } else {
      return defaultFormat();
    }
  }

  /**
   * Reads the IMAGE_BLENDING output type on each call, so it follows the configuration active at
   * the time.
   */
  private static EImageFormat defaultFormat() {
    return EImageFormat.fromValue(
            DefaultApplicationConfiguration.getCurrent().getConfig(IMAGE_BLENDING.class)
                    .getImagefile_Output_Type().value());
  }

  /**
   * Every call runs mergeLayers again, so all queued tasks are executed anew.
   */
  public com.tormerel.core.util.resource.file.ImageResource createImage() {
    IMAGE_BLENDING config = DefaultApplicationConfiguration.getCurrent()
            .getConfig(IMAGE_BLENDING.class);

    // The configured JPG quality is a percentage scaled to 0–1, e.g. 85 becomes 0.85.
    float jpgTransparency = config.getJpg_Quality() / 100.0f;
    RasterImage image = mergeLayers();
    return OutputManager.createImage(image,
            format,
            jpgTransparency,
            ExpiryPeriod.ONE_HOUR,
            "merged");
  }

  @Override
  public Map<MapService<?>, Validity> getStatusByLayer() {
    // Returns the live map itself, so it only holds entries after mergeLayers has run.
    return layerStatuses;
  }
  /**
   * The format argument is the per-layer export format and is separate from the merged output
   * format chosen in the constructor.
   */
  public void addLayer(MapDocument<?> service, EImageFormat format) {
    if (service.getLayerTree() instanceof GpRestService) {
      // The DPI is set on the shared service object before the task is built, so the change
      // persists on that object.
      service.setDpi(20000);
    }
    // Each task captures the current subsession and map view at the moment it is queued.
    MapExportBatchTask mapExportBatchTask = new MapExportBatchTask(SubsessionManager.getCurrent(),
            getMapView(), service, format);
    requests.add(mapExportBatchTask);
  }

  public RasterImage mergeLayers() {
    RasterImage result = null;
    try (TimedAction action = new TimedAction("merged map export", Logs.UTIL)) {
      action.addMessage("start exporting merged map image...");
      Collection<ImageResult> responses = MapExportExecutor.INSTANCE
              .executeAll(requests);
      action.addMessage("image creation completed, setting up merge operation...");
      ImageMerger merger = new ImageMerger(getMapView(),
              requireTransparent);
      for (ImageResult response : responses) {
        // A failed task leaves null in the batch; the other layers are still merged.
        if (response == null) {
          continue;
        }
        MapDocument<?> service = response.getMapDescription();
        if (response.hasException()) {
          // Hidden layers that fail are only skipped; only visible ones are marked
          // INVALID_UNAVAILABLE.
          if (service.getLayerTree().isVisible()) {
            String serverUrl = service
                    .getLayerTree()
                    .getHostUrl();
            ThrowableUtil.logWarn(LOGGER,
                    String.format("WARN :: create image layer (server: %s, service: %s)",
                            serverUrl,
                            "NA"),
                    response.getException());
            layerStatuses.put(service.getLayerTree(), Validity.INVALID_UNAVAILABLE);
          }
        } else {
          if (response.isSuccess()) {
            Tracking.logRecord(response);
            action.addMessage("adding merge layer");
            // The merger layer name is "layer_" plus the layer tree identifier, e.g. identifier 7
            // gives "layer_7".
            StringBuilder layerName = new StringBuilder().append("layer_")
                    .append(service.getLayerTree()
                            .getIdentifier());
            // A successful result without a loaded image adds nothing to the merge.
            response.getImage().getFunction()
                    .ifPresent(image -> merger
                            .addLayer(image,
                                    service.getLegendHolder().getTransparency(),
                                    layerName.toString()));
          } else {
            continue;
          }
        }
      }
      action.addMessage("images added to merge op, continue with actual merging...");
      // Merge runs even if no layer was added.
      merger.merge();
      result = merger.getResult();
      action.addMessage("merging complete");
      action.report();
    }
    return result;
  }

  @Override
  public String toString() {
    ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
    builder.append("format", format);
    builder.append("requireTransparentBackground", requireTransparent);
    return builder.toString();
  }

  @Override
  public LayerDescriptor getImage() {
    // Every call re-exports and re-merges all queued layers.
    return createImage();
  }

  /**
   * Same as {@link #getStatusByLayer()}.
   */
  public Map<MapService<?>, Validity> getValidityByLayer() {
    return getStatusByLayer();
  }
}
