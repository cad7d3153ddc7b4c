/*
 * Writes the "version" attribute for a service. Map REST services are skipped and get no attribute
 * at all. Nettrace providers get their project's feature version, OGC connections their version
 * info, and every other service an empty value.
 */
package com.tormerel.functions.impl.export.field;

import com.tormerel.comm.xml.AnyElement;
import com.tormerel.core.BuildInfo;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.ogc.AbstractOgcServiceConnection;
import com.tormerel.functions.impl.geonis.nettrace.GeonisNetTraceProvider;
import com.tormerel.util.version.VersionNumberMisc;

class VersionDescriber extends AbstractAttributeWriter {

  VersionDescriber(final GisService<?> source) {
    super(source);
  }

  @Override
  public void write(final AnyElement serviceElement) {
    log("Version...");
    if (source instanceof MapServiceRest) {
      return;
    }
    String version = "";
    if (source instanceof GeonisNetTraceProvider) {
      version = getGeonisVersion();
    } else if (source instanceof AbstractOgcServiceConnection) {
      version = ((AbstractOgcServiceConnection) source).getVersionInfo().toString();
    }
    serviceElement.setAttribute("version", version);
  }

  /**
   * Uses the project key's feature version, and when it is lower than BuildInfo.GEONIS_VERSION
   * appends a comma and that build version. Example: feature "1.0" against build "2.0" gives
   * "1.0,2.0".
   */
  private String getGeonisVersion() {
    try {
      log("Version of the GEONIS service...");
      final StringBuilder versionBuilder = new StringBuilder("");
      final VersionNumberMisc featureVersionNumberMisc =
          ((GeonisNetTraceProvider) source).getProjectKey().getFeatureVersion();
      versionBuilder.append(
          ((GeonisNetTraceProvider) source).getProjectKey().getFeatureVersion().toString());
      if (!featureVersionNumberMisc.isEqualOrGreater(BuildInfo.GEONIS_VERSION)) {
        versionBuilder.append(",");
        versionBuilder.append(BuildInfo.GEONIS_VERSION);
      }
      return versionBuilder.toString();
    } catch (final Exception ex) {
      Logs.FUNCTIONS_NETTRACE.error(
          "FAILED :: Getting version of the GEONIS service '" + source.getIdentifier() + "': " + ex);
    }
    return "";
  }
}
