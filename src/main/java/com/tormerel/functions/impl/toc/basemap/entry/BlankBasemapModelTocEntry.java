package com.tormerel.functions.impl.toc.basemap.entry;

import com.tormerel.core.config.project.BASEMAP_MODEL_BLANK_Config;
import com.tormerel.core.config.project.BASEMAP_MODEL_CATEGORY_Config;
import com.tormerel.core.config.project.Metadata_Baseurl_Config;
import com.tormerel.core.config.project.Metadata_Shortinfo_Config;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.logging.scope.TimedAction;

/**
 * <p>
 * A {@link BasemapTocItem} backed by a {@link BASEMAP_MODEL_BLANK_Config}; it
 * contains no layers.
 * </p>
 * 
 */
public class BlankBasemapModelTocEntry extends AbstractTocItem {

	private final BASEMAP_MODEL_BLANK_Config blankModel;

	/**
	 * Constructs a new instance using the given {@literal model}.
	 * 
	 * @param model the model to use
	 * @param action not used
	 */
	public BlankBasemapModelTocEntry(BASEMAP_MODEL_BLANK_Config model, TimedAction action) {
		// Uses the no-argument super constructor, so a blank entry always has an empty layer list.
		this.blankModel = model;
	}

	/** @see BasemapTocItem#getIdentifier */
	@Override public String getIdentifier() {
		return this.blankModel.getIdentifier();
	}

	/** @see BasemapTocItem#getFileName */
	@Override public String getFileName() {
		return this.blankModel.getExtcallid();
	}

	/** @see BasemapTocItem#getName */
	@Override public String getName() {
		// Unlike the regular entry there is no null guard; a null model throws here.
		return ResourceLookup.getDefaultValue(this.blankModel.getBasemapname());
	}

	/** @see BasemapTocItem#getThumbnailUrl */
	@Override public String getThumbnailUrl() {
		return this.blankModel.getThumbnail_Url();
	}

	/** @see BasemapTocItem#getCategoryId */
	@Override public final String getCategoryId() {
		BASEMAP_MODEL_CATEGORY_Config category = this.getCategory();
		// Items without a category return null here.
		return (category != null) ? category.getIdentifier() : null;
	}

	/** @see BasemapTocItem#getCategoryAlias */
	@Override public final String getCategoryAlias() {
		BASEMAP_MODEL_CATEGORY_Config category = this.getCategory();
		return (category != null) ? ResourceLookup.getDefaultValue(category.getBasemap_Model_Category_Alias()) : null;
	}

	/** @see BasemapTocItem#getModelInfo */
	@Override public String getModelInfo() {
		return ResourceLookup.getDefaultValue(this.blankModel.getBasemapinfo());
	}

	@Override
	public Metadata_Baseurl_Config getMetadataBaseurl() {
		return this.blankModel.getMetadata_Baseurl();
	}

	@Override
	public boolean isMetadataEncoded() {
		return this.blankModel.isMetadata_Baseurl_Encode();
	}

	@Override
	public Metadata_Shortinfo_Config getMetadataShortinfo() {
		return this.blankModel.getMetadata_Shortinfo();
	}

	/** Returns the category of the model or <code>null</code> if there is none. */
	public BASEMAP_MODEL_CATEGORY_Config getCategory() {
		// Reads the reference once for the check and again for the cast; non-null references must
		// be category configs or the cast throws.
		return (this.blankModel.getRef_Basemap_Model_Category() != null)
				? (BASEMAP_MODEL_CATEGORY_Config) this.blankModel.getRef_Basemap_Model_Category() : null;
	}

	@Override
	public boolean isBlank() {
		// Consumers use this to tell blank base-maps apart from layered ones.
		return true;
	}
}
