package com.tormerel.functions.geoserver.agsrest.portal;

/**
 * PortalItem.
 */
public interface PortalItem extends com.tormerel.functions.impl.portal.items.PortalItem {
}
