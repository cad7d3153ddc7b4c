/*
 * Supplies a single WMS image whose base resolution depends on whether the service is flagged as
 * pseudo hi-res. The flag is read once in the constructor, so later changes on the service do not
 * affect an existing layer. When the flag is set, the resolution of the current request is used;
 * otherwise LOW.
 */
package com.tormerel.functions.geoserver.wms;

import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.impl.imagery.SingleImageProvider;
import com.tormerel.unit.IResolution;
import com.tormerel.unit.resolution.Resolutions;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class WmsResolutionLayer extends SingleImageProvider<ServiceVariants.ServiceVariantBase.BaseVariantB> {

  private final boolean resolutionEnabled;

  protected WmsResolutionLayer(AbstractWmsService service) {
    super(service);
    resolutionEnabled = service.isPseudoHires();
  }

  protected boolean isResolutionEnabled() {
    return resolutionEnabled;
  }

  // ------------------------------------------------------------------------------------------------------------------
  // - IResolution
  // ------------------------------------------------------------------------------------------------------------------

  @Override
  protected IResolution getBaseResolution() {
    // With the flag off, every request is served at LOW, whatever resolution the request asked
    // for.
    if (isResolutionEnabled()) {
      return getRequest().getResolution();
    } else {
      return Resolutions.LOW;
    }
  }

  // ------------------------------------------------------------------------------------------------------------------
  // - Provide model name
  // ------------------------------------------------------------------------------------------------------------------

  @Override
  public String getImageName() {
    // Uses the runtime class, so a subclass reports its own simple name.
    return getClass().getSimpleName();
  }

  // ------------------------------------------------------------------------------------------------------------------
  // - Overrides for Object
  // ------------------------------------------------------------------------------------------------------------------

  @Override
  public String toString() {
    ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
    builder.appendSuper(super.toString());
    // Adds no fields of its own to the superclass text.
    return builder.toString();
  }

}
