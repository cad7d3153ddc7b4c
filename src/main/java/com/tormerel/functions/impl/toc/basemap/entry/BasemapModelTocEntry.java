package com.tormerel.functions.impl.toc.basemap.entry;

import com.tormerel.core.config.project.BASEMAP_MODEL_CATEGORY_Config;
import com.tormerel.core.config.project.BASEMAP_MODEL_Config;
import com.tormerel.core.config.project.Metadata_Baseurl_Config;
import com.tormerel.core.config.project.Metadata_Shortinfo_Config;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.logging.scope.TimedAction;

/**
 * <p>
 * A {@link BasemapTocItem} backed by a {@link BASEMAP_MODEL_Config}, whose
 * layers are created from the map service references of the model.
 * </p>
 * 
 */
public class BasemapModelTocEntry extends AbstractTocItem {

	private final BASEMAP_MODEL_Config model;

	/**
	 * Constructs a new instance using the given {@literal model}.
	 * 
	 * @param model the model to use
	 * @param action not used
	 */
	public BasemapModelTocEntry(BASEMAP_MODEL_Config model, TimedAction action) {
		// The super constructor builds the layers from these references before model is assigned,
		// so overrides that read model must not be called during node creation.
		super(model.getMAPSERVICE_REFERENCESAndMAPSERVICE_REFERENCE_WMSAndMAPSERVICE_GROUPS(), action);
		this.model = model;
	}

	/** @see BasemapTocItem#getIdentifier */
	@Override public String getIdentifier() {
		return this.model.getIdentifier();
	}

	/** @see BasemapTocItem#getFileName */
	@Override public String getFileName() {
		return this.model.getExtcallid();
	}

	/** @see BasemapTocItem#getName */
	@Override public String getName() {
		// The null check cannot take effect once the item exists, because the constructor already
		// dereferenced model.
		return (this.model != null) ? ResourceLookup.getDefaultValue(this.model.getBasemapname()) : "n/a";
	}

	/** @see BasemapTocItem#getThumbnailUrl */
	@Override public String getThumbnailUrl() {
		return this.model.getThumbnail_Url();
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
		return ResourceLookup.getDefaultValue(this.model.getBasemapinfo());
	}

	@Override
	public Metadata_Baseurl_Config getMetadataBaseurl() {
		return this.model.getMetadata_Baseurl();
	}

	@Override
	public boolean isMetadataEncoded() {
		return this.model.isMetadata_Baseurl_Encode();
	}

	@Override
	public Metadata_Shortinfo_Config getMetadataShortinfo() {
		return this.model.getMetadata_Shortinfo();
	}

	/** Returns the category of the model or <code>null</code> if there is none. */
	public BASEMAP_MODEL_CATEGORY_Config getCategory() {
		// Reads the reference once for the check and again for the cast; non-null references must
		// be category configs or the cast throws.
		return (this.model.getRef_Basemap_Model_Category() != null)
				? (BASEMAP_MODEL_CATEGORY_Config) this.model.getRef_Basemap_Model_Category() : null;
	}

	@Override
	public boolean isBlank() {
		// Distinguishes this from BlankBasemapModelTocEntry, which reports true.
		return false;
	}
}
