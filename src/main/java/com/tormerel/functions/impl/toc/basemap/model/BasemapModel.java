package com.tormerel.functions.impl.toc.basemap.model;

import com.tormerel.core.config.project.BASEMAP_MODEL_CATEGORY_Config;
import com.tormerel.core.config.project.BASEMAP_MODEL_Config;
import com.tormerel.core.config.project.Metadata_Baseurl_Config;
import com.tormerel.core.config.project.Metadata_Shortinfo_Config;
import com.tormerel.core.util.TextUtil;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.functions.impl.toc.basemap.entry.BasemapTocItem;

import java.io.Serializable;

/**
 * A basemap model (a set of basemaps the user can switch to) as configured: its id, names, thumbnail,
 * metadata and category.
 */
public class BasemapModel implements Serializable {
	private static final long serialVersionUID = 3525412890162287153L;

	private final BASEMAP_MODEL_Config config;

	public BasemapModel(final BASEMAP_MODEL_Config config) {
		this.config = config;
	}

	public BASEMAP_MODEL_Config getConfig() {
		return config;
	}

	/**
	 * @return the id of the category of models configured without one: the ungrouped category
	 */
	public static String getDefaultCategoryId() {
		return BasemapTocItem.getUngroupedCategoryId();
	}

	/**
	 * @return the resource key of the name of the ungrouped category; the key is its id
	 */
	public static String getDefaultCategoryNameKey() {
		return BasemapTocItem.getUngroupedCategoryId();
	}

	public String getExtcallId() {
		return config.getExtcallid();
	}

	/**
	 * @return the translated name, or the id of the model
	 */
	public String getName() {
		return TextUtil.getI18nString(config.getBasemapname(), String.valueOf(config.getId_Basemap_Model()));
	}

	/**
	 * @return the translated info text, or null
	 */
	public String getInfo() {
		return config.getBasemapinfo() == null ? null : ResourceLookup.getDefaultValue(config.getBasemapinfo());
	}

	public String getThumbnailUrl() {
		return config.getThumbnail_Url();
	}

	/**
	 * @return the metadata URL as configured
	 */
	public Metadata_Baseurl_Config getMetadataUrl() {
		return config.getMetadata_Baseurl();
	}

	/**
	 * @return true if the metadata URL is a link (to be encoded), not an id
	 */
	public boolean getMetadataShortInfo() {
		return config.isMetadata_Baseurl_Encode();
	}

	/**
	 * @return the localized short info of the metadata
	 */
	public Metadata_Shortinfo_Config getMetadataLocalized() {
		return config.getMetadata_Shortinfo();
	}

	/**
	 * @return the id of the category of the model, or null without a category
	 */
	public String getCategoryId() {
		final BASEMAP_MODEL_CATEGORY_Config category = getCategory();
		return category == null ? null : String.valueOf(category.getId_Basemap_Model_Category());
	}

	/**
	 * @return the translated name of the category, or null without a category
	 */
	public String getCategoryName() {
		final BASEMAP_MODEL_CATEGORY_Config category = getCategory();
		return category == null ? null : ResourceLookup.getDefaultValue(category.getBasemap_Model_Category_Alias());
	}

	private BASEMAP_MODEL_CATEGORY_Config getCategory() {
		final Object ref = config.getRef_Basemap_Model_Category();
		return ref instanceof BASEMAP_MODEL_CATEGORY_Config ? (BASEMAP_MODEL_CATEGORY_Config) ref : null;
	}
}
