/*
 * Marker type for portal items; it adds no members to Identifiable.
 */
package com.tormerel.functions.impl.portal.items;

import com.tormerel.core.util.Identifiable;

public interface PortalItem extends Identifiable
{
}
