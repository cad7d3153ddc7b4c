package com.tormerel.functions.data;

/**
 * An item with a text (label) shown to the user, e.g. a layer, table or query.
 */
public interface LabelProvider {

	/**
	 * @return the text (label) of the item
	 */
	String getText();

	/**
	 * @return the name the item is displayed with; its text
	 */
	default String getDisplayName() {
		return getText();
	}
}
