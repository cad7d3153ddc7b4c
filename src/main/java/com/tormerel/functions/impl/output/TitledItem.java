package com.tormerel.functions.impl.output;

/**
 * Item with a title label.
 */
public interface TitledItem {

	/**
	 * Title text shown for the item.
	 */
	public String getTitle();
}
