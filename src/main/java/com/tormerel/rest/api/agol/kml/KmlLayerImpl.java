/*
 * Provides a minimal map service layer for an uploaded KML or KMZ file and keeps the owning
 * KmlLayer, which supplies its identifier. It starts available, with empty config references and
 * an empty ordered layer map. It reports itself initialized and accepts every map frame as valid.
 * Image rendering, layer items, spatial reference, length unit and extents yield null or empty. An
 * error stored through setError is reported by both getError and createLoadError. Reloading
 * throws, and withLayerTreeView builds a KmlMapDescription around the service passed in.
 */
package com.tormerel.rest.api.agol.kml;

import com.tormerel.comm.beans.wocomm_cs.Resource_Status;
import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.config.ConfigParameterReferences;
import com.tormerel.core.util.ImageResult;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.data.selection.LayerReference;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.ServiceHandle;
import com.tormerel.functions.geoserver.ServiceStatus;
import com.tormerel.functions.geoserver.ValidityStatus;
import com.tormerel.functions.geoserver.agsrest.map.layers.AResourceLayer;
import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantC;
import com.tormerel.functions.geoserver.export.MapFragmentHolder;
import com.tormerel.functions.impl.output.OutputFormat;
import com.tormerel.functions.impl.output.PrintFrameType;
import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.a.options.Shape2;
import com.tormerel.functions.image.ReturnMode;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.unit.ILengthUnit;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class KmlLayerImpl implements MapServiceLayer<ServiceVariantC> {

  private final static String SOURCE_NAME = "JsApi";

  private ConfigParameterReferences configRef;
  private UncheckedException error;
  private ServiceStatus availability;

  private EnvelopeSyn extent;
  /**
   * This insertion-ordered map is created empty. getLayers hands out this same instance, so
   * changes made through it show up here.
   */
  private final Map<String, AResourceLayer<ServiceVariantC>> layers;
  private KmlLayer owner;


  public KmlLayerImpl(final KmlLayer owner) {
    // Availability is fixed at AVAILABLE, and nothing in this class changes it afterwards.
    this.availability = ServiceStatus.AVAILABLE;
    this.owner = owner;
    configRef = new ConfigParameterReferences();
    layers = new LinkedHashMap<>();
  }

  @Override
  public final Resource_Status getStatus() {
    // This reports INITIALIZED unconditionally, consistent with ensureInitialized having no work
    // to do.
    return Resource_Status.INITIALIZED;
  }

  @Override
  public final void ensureInitialized() {
  }

  @Override
  public final void reload() {
    // not supported by this implementation
    throw UncheckedException.ni();
  }

  @Override
  public final boolean isUsable() {
    return false;
  }

  public void setError(final UncheckedException error) {
    // A new value overwrites any earlier error, and passing null clears it, so getError and
    // createLoadError return null again.
    this.error = error;
  }

  @Override
  public final UncheckedException getError() {
    return error;
  }

  @Override
  public UncheckedException getFallbackError() {
    return null;
  }

  /**
   * The reason the layer could not be loaded: the error stored with {@link #setError}, possibly null.
   */
  @Override
  public UncheckedException createLoadError() {
    return getError();
  }

  @Override
  public final ServiceStatus getConnectionStatus() {
    return availability;
  }

  @Override
  public final ConfigParameterReferences getConfig() {
    return configRef;
  }

  protected Map<String, AResourceLayer<ServiceVariantC>> getLayers() {
    return layers;
  }

  @Override
  public String toString() {
    final ToStringBuilder sb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
    sb.append("error", error);
    sb.append("availability", availability);
    sb.append("configRef", configRef);
    return sb.toString();
  }

  @Override
  public String getIdentifier() {
    // Identity comes from the owning KmlLayer, so it matches the id given to that layer's
    // constructor; a null owner throws here.
    return owner.getIdentifier();
  }

  @Override
  public ServiceHandle<ServiceVariantC> getServiceHandle() {
    return null;
  }

  public static MapServiceLayer<ServiceVariantC> createFor(KmlLayer owner) {
    return new KmlLayerImpl(owner);
  }

  @Override
  public ISpatialReference getSpatialReference() {
    return null;
  }

  @Override
  public List<MapFragmentHolder<?>> createLayerItems(OutputFormat format, PrintFrameType frameType, List<Shape2> shape2s, MapDocument<ServiceVariantC> mapDescription,
      List<LayerReference> layerReferences, TimedAction timedAction) {
    return null;
  }

  @Override
  public ValidityStatus.Validity checkValidity(MapFrame frame) {
    // Every frame is accepted without being inspected.
    return ValidityStatus.Validity.VALID;
  }

  @Override
  public ImageResult renderImage(CenteredPolygon poly, MapDocument<ServiceVariantC> layer, ReturnMode returnMode,
      EImageFormat imageFormat) {
    return null;
  }

  /**
   * The extent getters return an empty Optional.
   */
  @Override
  public Optional<EnvelopeSyn> getInitialExtent() {
    return Optional.empty();
  }

  @Override
  public Optional<EnvelopeSyn> getFullExtent() {
    return Optional.empty();
  }

  @Override
  public ILengthUnit getLengthUnit() {
    return null;
  }

  @Override
  public MapDocument<ServiceVariantC> withLayerTreeView(MapService<ServiceVariantC> selectedService) {
    // A new description object is built on every call, and it wraps the service passed in rather
    // than the owner.
    return new KmlMapDescription(selectedService);
  }
}
