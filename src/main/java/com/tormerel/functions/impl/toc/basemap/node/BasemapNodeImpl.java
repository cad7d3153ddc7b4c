package com.tormerel.functions.impl.toc.basemap.node;

import com.tormerel.core.config.project.BASEMAP_MODEL_BLANK_Config;
import com.tormerel.core.config.project.BASEMAP_MODEL_CATEGORY_Config;
import com.tormerel.core.config.project.BASEMAP_MODEL_Config;
import com.tormerel.core.util.TextUtil;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.functions.impl.toc.project.ProjectItem;

import java.util.Collection;

/**
 * <p>
 * Implementations of {@link BasemapNode} for base-map models and blank
 * base-map models.
 * </p>
 */
public class BasemapNodeImpl extends AbstractBasemapNode {

	/** The current instance of the base-map config model */
	private final BASEMAP_MODEL_Config model;

	/**
	 * Creates an instance of {@link BasemapNode} from the specified model.
	 * 
	 * @param model
	 *            the base-map model
	 * @param children
	 *            the entries of the node
	 * @return the node
	 */
	public static BasemapNode createBasemapNode(BASEMAP_MODEL_Config model, Collection<ProjectItem<?>> children) {
		return new BasemapNodeImpl(model, children);
	}

	/**
	 * Creates an instance of {@link BasemapNode} from the specified blank model.
	 * 
	 * @param model
	 *            the blank base-map model
	 * @param children
	 *            the entries of the node
	 * @return the node
	 */
	public static BasemapNode createBlankBasemapNode(BASEMAP_MODEL_BLANK_Config model,
			Collection<ProjectItem<?>> children) {
		return new BlankBasemapNodeImpl(model, children);
	}

	/**
	 * <p>
	 * Creates a new node with the specified base-map model.
	 * </p>
	 * 
	 * @param modelDbRow
	 *            the DB-row of the basemap model
	 * @param children
	 *            the entries of the node
	 */
	private BasemapNodeImpl(BASEMAP_MODEL_Config modelDbRow, Collection<ProjectItem<?>> children) {
		super(children);
		this.model = modelDbRow;
	}

	@Override
	public String getId() {
		// The numeric model id as text; it also feeds the fallback name below.
		return String.valueOf(model.getId_Basemap_Model());
	}

	@Override
	public String getExtCallId() {
		return model.getExtcallid();
	}

	@Override
	public String getName() {
		// The fallback key is built from the id, e.g. id 7 gives "basemap_7".
		return TextUtil.getI18nString(model.getBasemapname(), String.format("basemap_%s", getId()));
	}

	@Override
	public String getThumbnailUrl() {
		return model.getThumbnail_Url();
	}

	@Override
	public String getCategoryAlias() {
		// Without a category reference the alias is null, matching the contract of BasemapNode.
		if (model.getRef_Basemap_Model_Category() != null) {
			return ResourceLookup
					.getDefaultValue(((BASEMAP_MODEL_CATEGORY_Config) model.getRef_Basemap_Model_Category())
							.getBasemap_Model_Category_Alias());
		} else {
			return null;
		}
	}

	/**
	 * Mirrors the outer class for blank models; only the fallback name prefix differs.
	 */
	private static class BlankBasemapNodeImpl extends AbstractBasemapNode {

		private final BASEMAP_MODEL_BLANK_Config model;

		BlankBasemapNodeImpl(BASEMAP_MODEL_BLANK_Config model, Collection<ProjectItem<?>> children) {
			super(children);
			this.model = model;
		}

		@Override
		public String getId() {
			return String.valueOf(model.getId_Basemap_Model());
		}

		@Override
		public String getExtCallId() {
			return model.getExtcallid();
		}

		@Override
		public String getName() {
			// The "blank_" prefix keeps fallback names distinct from regular base-maps with the
			// same id, e.g. "blank_basemap_7".
			return TextUtil.getI18nString(model.getBasemapname(), String.format("blank_basemap_%s", getId()));
		}

		@Override
		public String getThumbnailUrl() {
			return model.getThumbnail_Url();
		}

		@Override
		public String getCategoryAlias() {
			if (model.getRef_Basemap_Model_Category() != null) {
				return ResourceLookup.getDefaultValue(
						((BASEMAP_MODEL_CATEGORY_Config) model.getRef_Basemap_Model_Category()).getBasemap_Model_Category_Alias());
			} else {
				return null;
			}
		}
	}
}
