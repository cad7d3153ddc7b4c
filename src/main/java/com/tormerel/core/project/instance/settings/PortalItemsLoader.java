/*
 * Turns the project's enabled portal item configurations into layer configurations, with one
 * PortalItemUtils lookup per item, dropping null results and items equal to one already collected.
 * A failing item is logged with the invalid-configuration code and skipped. The exception is a
 * REST error that RestartChecks says must stop, which goes to ErrorUtil instead. Without a portal
 * item collection the result is an empty list.
 */
package com.tormerel.core.project.instance.settings;

import com.tormerel.core.application.lifecycle.restart.RestartChecks;
import com.tormerel.core.config.project.AGS_PORTAL_ITEM_COLLECTION_Config;
import com.tormerel.core.config.project.AGS_PORTAL_ITEM_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.LayerConfig;
import com.tormerel.functions.geoserver.PortalItemUtils;
import com.tormerel.functions.geoserver.agsrest.operation.exception.AgsRestException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PortalItemsLoader {

  private final Project project;

  public PortalItemsLoader(final Project project) {
    this.project = project;
  }

  public List<LayerConfig> loadLayers() {
    final AGS_PORTAL_ITEM_COLLECTION_Config portalItems = this.project.getConfig(AGS_PORTAL_ITEM_COLLECTION_Config.class);
    if (portalItems != null) {
      final List<AGS_PORTAL_ITEM_Config> items = new ArrayList<>(portalItems.getAGS_PORTAL_ITEMS());
      final List<LayerConfig> result = new ArrayList<>(items.size());
      items
          .stream()
          .filter(item -> !item.isDisabled())
          .forEach(item -> addPortalLayer(item, result));
      return result;
    } else {
      // Collections.emptyList is immutable, unlike the list returned when the collection exists.
      return Collections.emptyList();
    }
  }

  private static void addPortalLayer(final AGS_PORTAL_ITEM_Config item, final List<LayerConfig> result) {
    try {
      final LayerConfig portalLayer = PortalItemUtils.getPortalItem(item);
      // contains relies on LayerConfig equality, so a second item resolving to an equal layer is
      // skipped; the check is a linear scan for each item.
      if (portalLayer != null && !result.contains(portalLayer)) {
        result.add(portalLayer);
      }
    } catch (final AgsRestException restEx) {
      if (RestartChecks.shouldStop(restEx)) {
        ErrorUtil.handleThrowable((Throwable) restEx);
      } else {
        logInvalidItem(restEx);
      }
    } catch (final Exception e) {
      logInvalidItem(e);
    }

  }

  private static void logInvalidItem(final Exception e) {
    ThrowableUtil.wrapWithCode("Unsupported portal item configuration", e, LOG_ERROR_CODE.INVALID_PORTAL_ITEM_CONFIGURATION)
        .log();
  }

}
