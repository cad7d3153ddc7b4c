/*
 * Writes the "plot_ver" attribute for map REST services from their plot capability. The attribute
 * holds the init error's id if the capability failed, otherwise its version, unless that version
 * counts as not installed. Services without the capability get an empty attribute, and non-map
 * services get none.
 */
package com.tormerel.functions.impl.export.field;

import com.tormerel.comm.xml.AnyElement;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.plot.CapabilityInfo;
import com.tormerel.functions.geoserver.agsrest.plot.CapabilityType;
import com.tormerel.util.version.VersionNumberMisc;

class WoeVersionDescriber extends AbstractAttributeWriter {

  WoeVersionDescriber(final GisService<?> source) {
    super(source);
  }

  @Override
  public void write(final AnyElement serviceElement) {
    log("WOE Version...");
    if (source instanceof MapServiceRest) {
      describeWoeVersion(serviceElement);
    }
  }

  private void describeWoeVersion(final AnyElement serviceElement) {
    String plotVersion = "";
    final CapabilityInfo woeCapability =
        ((MapServiceRest) source).findCapability(CapabilityType.SYN_WEBOFFICE_PLOT);
    if (woeCapability != null) {
      // An init error takes precedence, so its id is written even when a version is also present.
      if (woeCapability.getInitError() != null) {
        plotVersion = woeCapability.getInitError().getId();
      } else {
        VersionNumberMisc version = woeCapability.getVersion();
        // A null version is replaced by UNKNOWN before the not-installed check; any not-installed
        // version yields an empty attribute.
        if (version == null) {
          version = VersionNumberMisc.UNKNOWN;
        }
        plotVersion = VersionNumberMisc.isNotInstalled(version) ? "" : version.toString();
      }
    }
    serviceElement.setAttribute("plot_ver", plotVersion);
  }
}
