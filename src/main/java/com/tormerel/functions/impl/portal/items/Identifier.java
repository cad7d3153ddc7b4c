package com.tormerel.functions.impl.portal.items;

/**
 * An item of a portal (a web map, for example), known by its item id.
 */
public interface Identifier {

	/**
	 * @return the id of the item in the portal; null for an item not yet added to the portal
	 */
	String getIdentifier();
}
