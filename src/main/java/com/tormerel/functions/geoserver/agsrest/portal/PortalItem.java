package com.tormerel.functions.geoserver.agsrest.portal;

import java.util.Optional;

/**
 * PortalItem.
 */
public interface PortalItem extends com.tormerel.functions.impl.portal.items.PortalItem {

  /**
   * The id the portal refers to this item by: its identifier.
   */
  default String getReferenceId() {
    return getIdentifier();
  }

  /**
   * The id of the item on its portal; empty when the item is not known to a portal.
   */
  Optional<String> getItemId();
}
