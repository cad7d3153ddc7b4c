package com.tormerel.functions.impl.toc.basemap.node;

import com.tormerel.functions.impl.toc.project.ProjectItem;

import java.util.Collection;

/**
 * <p>
 * Describes a base-map element and its entries.
 * </p>
 */
public interface BasemapNode {

	/**
	 * <p>
	 * Returns a unique identifier for the base-map.
	 * </p>
	 * 
	 * @return the id of the base-map model
	 */
	public String getId();

	/**
	 * <p>
	 * Returns the externally used callId of the base-map.
	 * </p>
	 * 
	 * @return the external call id of the base-map model
	 */
	public String getExtCallId();

	/**
	 * <p>
	 * Returns the human readable name of the base-map.
	 * </p>
	 * 
	 * @return the base-map name
	 */
	public String getName();

	/**
	 * <p>
	 * Returns the thumbnail URL, if any.
	 * </p>
	 * 
	 * @return the thumbnail URL
	 */
	public String getThumbnailUrl();

	/**
	 * <p>
	 * Returns the alias of the category this item refers to.
	 * </p>
	 * 
	 * @return the category alias or <code>null</code> if there is no category
	 */
	public String getCategoryAlias();

	/**
	 * <p>
	 * Returns the entries of this base-map node such as individual layers or
	 * folders.
	 * </p>
	 * 
	 * @return node entries
	 */
	public Collection<ProjectItem<?>> getChildren();
}
