package com.tormerel.functions.data.layer;

/**
 * Something that helps to assign the underlying layer to a layer group
 * based on some specific criterion, which is determined by the implementation.
 *
 */
public interface LayerGroupable {
	/**
	 * Get the key used to organize this object in a category.
	 * (eg; LAYER_CATEGORY_Config id)
	 *
	 * @return category key - may be empty if none could be determined.
	 */
	public String getGroupKey();

	/**
	 * A sub-grouping of this layer.
	 *
	 * @return the sub-group name for this layer
	 */
	public String getGroupName();
}
