package com.tormerel.functions.impl.toc.basemap.model;

import com.tormerel.core.config.project.Metadata_Baseurl_Config;
import com.tormerel.core.config.project.Metadata_Shortinfo_Config;
import com.tormerel.functions.impl.toc.basemap.entry.BasemapTocItem;

/**
 * A basemap model (a set of basemaps the user can switch to) as the basemap switcher shows it: its
 * names, thumbnail, metadata and category. Each basemap entry of the table of contents
 * ({@link BasemapTocItem}, the blank one too) is one.
 */
public interface BasemapModel {

	/**
	 * @return the id of the category of models configured without one: the ungrouped category
	 */
	static String getDefaultCategoryId() {
		return BasemapTocItem.getUngroupedCategoryId();
	}

	/**
	 * @return the resource key of the name of the ungrouped category; the key is its id
	 */
	static String getDefaultCategoryNameKey() {
		return BasemapTocItem.getUngroupedCategoryId();
	}

	String getExtcallId();

	/**
	 * @return the translated name of the model
	 */
	String getName();

	/**
	 * @return the translated info text, or null
	 */
	String getInfo();

	String getThumbnailUrl();

	/**
	 * @return the metadata URL as configured
	 */
	Metadata_Baseurl_Config getMetadataUrl();

	/**
	 * @return true if the metadata URL is a link (to be encoded), not an id
	 */
	boolean getMetadataShortInfo();

	/**
	 * @return the localized short info of the metadata
	 */
	Metadata_Shortinfo_Config getMetadataLocalized();

	/**
	 * @return the id of the category of the model, or null without a category
	 */
	String getCategoryId();

	/**
	 * @return the translated name of the category, or null without a category
	 */
	String getCategoryName();
}
