/*
 * Reads the layer category configuration of the session's group project and turns it into display
 * text for layer-select groups. When the project has no such configuration, an empty one is used
 * instead. The layer-name prefix, category prefix and category suffix are each treated as empty
 * when unset. The class also supplies the group key for uncategorized layers, the placeholder
 * given to each created group, and the ungrouped category's name translated into the user's
 * language. Every accessor looks up the group project again, so each call reflects the session's
 * current project.
 */
package com.tormerel.functions.data.layer;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.LAYER_CATEGORIES_Config;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.LocalizedMessages;

public class LayerCategories {
	public static final String OTHER_LAYERS = "otherlayers";
	private static final String UNGROUPED_CATEGORY_KEY = "LAYERS.CATEGORY.UNGROUPED";

	public static final String IDENTIFY_MULTILAYER_TOOL = "TOOLIDENTIFY.MULTILAYER";
	public static final String PRINT_MULTILAYER_TOOL = "TOOLPRINT.MULTILAYER";
	public static final String SELECT_MULTILAYER_TOOL = "TOOLSELECT.MULTILAYER";
	public static final String MAPTIP_MULTILAYER_TOOL = "TOOLMAPTIP.MULTILAYER";

	private static final String LAYERSELECT_CATEGORY_PLACEHOLDER = "{layerselect_category}";

	private LayerCategories() {}

	public static LAYER_CATEGORIES_Config getCategoriesConfig() {
		LAYER_CATEGORIES_Config layerCategories = GroupProjectSession.requireGroupProject().getProject().getConfig(LAYER_CATEGORIES_Config.class);
		// Falls back to a fresh default config, so callers never receive null from this method.
		return layerCategories != null ? layerCategories : new LAYER_CATEGORIES_Config();
	}

	public static boolean hasCategories() {
		return !getCategoriesConfig().getLAYER_CATEGORIES().isEmpty();
	}

	public static String getLayerSelectPlaceholder() {
		return LAYERSELECT_CATEGORY_PLACEHOLDER;
	}

	public static String prefixLayerName(String layerName) {
		// With prefix "- " and name "Roads" this gives "- Roads". With no prefix configured, the
		// name is returned unchanged.
		return "" + getLayerPrefix() + layerName;
	}

	private static String getLayerPrefix() {
		String prefix = "";
		LAYER_CATEGORIES_Config config = LayerCategories.getCategoriesConfig();
		if (config.getLayer_Prefix() != null) {
			prefix = config.getLayer_Prefix();
		}
		return prefix;
	}

	public static String wrapCategoryName(String categoryName) {
		// With prefix "[" and suffix "]", the name "Water" becomes "[Water]". An unset side adds
		// nothing.
		return "" + getCategoryPrefix() + categoryName + getCategorySuffix();
	}

	private static String getCategoryPrefix() {
		String prefix = "";
		LAYER_CATEGORIES_Config config = LayerCategories.getCategoriesConfig();
		if (config.getCategory_Prefix() != null) {
			prefix = config.getCategory_Prefix();
		}
		return prefix;
	}

	private static String getCategorySuffix() {
		String suffix = "";
		LAYER_CATEGORIES_Config config = LayerCategories.getCategoriesConfig();
		if (config.getCategory_Suffix() != null) {
			suffix = config.getCategory_Suffix();
		}
		return suffix;
	}

	public static String getUngroupedCategoryName() {
		// The key is resolved for the language of the current user, so the same layer list may
		// show different group names per user.
		return LocalizedMessages.getInstance().translate(
				InjectorHolder.getInjector().getInstance(LanguageResolver.class).getUserLanguage(),
				UNGROUPED_CATEGORY_KEY, true);
	}
}
