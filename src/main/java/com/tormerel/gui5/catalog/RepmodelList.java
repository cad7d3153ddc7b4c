/*
 * Builds the entries for selecting among the current map view's resources, either as a flat list
 * or grouped under category headers. getRepmodelList reads the session's group project and current
 * map view, keeps only resources whose isUsable check passes for an editable flag derived from
 * mobile and manager status, and switches to grouped mode only when the project's repmodel
 * categories config lists at least one category. In grouped mode, header and item labels get
 * prefixes and suffixes from that config, and items get an indent style derived from the item
 * prefix. Every helper re-reads the config through getCategoriesConfig rather than sharing one
 * instance.
 */
package com.tormerel.gui5.catalog;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.client.info.ClientInfo;
import com.tormerel.core.client.model.Browser;
import com.tormerel.core.config.project.REPMODEL_CATEGORIES_Config;
import com.tormerel.core.config.project.REPMODEL_CATEGORY_Config;
import com.tormerel.core.connectivity.items.ConnectionOption;
import com.tormerel.core.connectivity.items.ListItem;
import com.tormerel.core.resource.mapview.MapViewAgent;
import com.tormerel.core.resource.mapview.MapViewAgents;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.functions.impl.toc.node.TocNodeSource;
import com.tormerel.gui.builders.RecordHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RepmodelList {

	/** The repmodel placeholder. */
	private static final String REPMODEL_PLACEHOLDER = "{repmodelselect_repmodel}";

	/** The category placeholder. */
	private static final String CATEGORY_PLACEHOLDER = "{repmodelselect_category}";

	/**
	 * Instantiates a new repmodel list.
	 */
	private RepmodelList() {
		// skip
	}

	/**
	 * Builds the repmodel selection list, grouped by category if categories are configured.
	 *
	 * @return the repmodel list, or <code>null</code> if there is no current map view with a config
	 */
	public static List<ConnectionOption> getRepmodelList() {
		GroupProject groupProject = GroupProjectSession.requireGroupProject();
		MapViewAgent currentMapView = MapViewAgents.getCurrent();

		// Without a map view, or one with no config, callers get null rather than an empty list
		// and must handle both.
		if (currentMapView == null || !currentMapView.hasAnyConfig()) {
			return null;
		}

		GuiResolver api = InjectorHolder.getInjector().getInstance(GuiResolver.class);
		boolean isMobile = api.isMobile();
		// Mobile clients count as managers whatever their project role, but listEditable below is
		// false on mobile anyway, so the project role only matters for non-mobile clients.
		boolean isManager = isMobile || groupProject.getProject().isManager();

		boolean listEditable = !isMobile && isManager;

		Collection<TocNodeSource> tocNodeSources = currentMapView.getResources();
		List<ConnectionOption> list = new ArrayList<>();
		// The flat branch uses labels unchanged, with no prefix, affixes or indent style.
		if (!hasRepmodelCategories()) {
			// Entries directly under list element
			for (TocNodeSource repmodel : tocNodeSources) {
				if (repmodel.isUsable(listEditable)) {
					list.add(new ListItem(repmodel.getIdentifier(), repmodel.getLabel()));
				}
			}
		} else {
			// Add group headers
			Map<String, ConnectionOption> groupMap = new HashMap<>();
			for (TocNodeSource repmodel : tocNodeSources) {
				if (repmodel.isUsable(listEditable)) {
					String categoryAlias = repmodel.getCategoryId();
					String categoryName = repmodel.getCategoryName();
					// Resources without a category id all fall into one shared group keyed by the
					// other-map-view id, labelled with the translated ungrouped key.
					if (categoryAlias == null) {
						categoryAlias = TocNodeSource.getOtherMapViewId();
						categoryName = LocalizedMessages.getInstance().translate(InjectorHolder.getInjector()
								.getInstance(LanguageResolver.class).getUserLanguage(), TocNodeSource.getUngroupedCategoryKey(),
								true, new Object[0]);
					}

					ConnectionOption currentGroup = RecordHelper.getOrCreateGui(groupMap, categoryAlias,
							withCategoryAffixes(categoryName), getCategoryPlaceholder());

					// Indent style is recomputed for each item from the current config.
					currentGroup.add(new ListItem(repmodel.getIdentifier(), withRepmodelPrefix(repmodel.getLabel()), getIndentStyle()));
				}
			}

			// Properly sort group headers
			for (REPMODEL_CATEGORY_Config category : getCategoriesConfig().getREPMODEL_CATEGORIES()) {
				ConnectionOption entry = groupMap.get(category.getIdentifier());
				if (entry != null) {
					list.add(entry);
				}
			}
			// Add ungrouped list entries
			if (groupMap.get(TocNodeSource.getOtherMapViewId()) != null) {
				list.add(groupMap.get(TocNodeSource.getOtherMapViewId()));
			}
		}

		return list;
	}

	/**
	 * Counts leading spaces of the repmodel prefix at 4px each: prefix "  - " gives indent 2 and
	 * "padding-left:8px;", or "left:8px;" on IE7 and IE8; a null prefix or one without leading
	 * spaces gives "".
	 */
	private static String getIndentStyle() {
		String prefix = getCategoriesConfig().getRepmodel_Prefix();
		int indent = 0;
		// Stops at the first character that is not a plain space, so tabs and inner spaces do not
		// add to the indent.
		for (int i = 0; prefix != null && i < prefix.length() && prefix.charAt(i) == ' '; i++) {
			indent++;
		}

		String style = "";
		if (indent > 0) {
			// IE7 and IE8 get a left offset instead of padding
			if (ClientInfo.getInstance().getBrowser() != Browser.IE7
					&& ClientInfo.getInstance().getBrowser() != Browser.IE8) {
				style = style + "padding-left:" + indent * 4 + "px;";
			} else {
				style = style + "left:" + indent * 4 + "px;";
			}
		}

		return style;
	}

	/**
	 * Returns the category placeholder.
	 *
	 * @return the category placeholder
	 */
	private static String getCategoryPlaceholder() {
		return CATEGORY_PLACEHOLDER;
	}

	private static String withRepmodelPrefix(String repmodelLabel) {
		return getRepmodelPrefix() + repmodelLabel;
	}

	private static String withCategoryAffixes(String categoryLabel) {
		return getCategoryPrefix() + categoryLabel + getCategorySuffix();
	}

	/**
	 * Report the repmodel prefix from the config, or empty string if not specified.
	 */
	private static String getRepmodelPrefix() {
		String prefix = "";
		REPMODEL_CATEGORIES_Config categoriesConfig = getCategoriesConfig();
		if (categoriesConfig.getRepmodel_Prefix() != null) {
			prefix = categoriesConfig.getRepmodel_Prefix();
		}

		return prefix;
	}

	/**
	 * Report the category prefix from the config, or empty string if not specified.
	 */
	private static String getCategoryPrefix() {
		String prefix = "";
		REPMODEL_CATEGORIES_Config categoriesConfig = getCategoriesConfig();
		if (categoriesConfig.getCategory_Prefix() != null) {
			prefix = categoriesConfig.getCategory_Prefix();
		}

		return prefix;
	}

	/**
	 * Report the category suffix from the config, or empty string if not specified.
	 */
	private static String getCategorySuffix() {
		String suffix = "";
		REPMODEL_CATEGORIES_Config categoriesConfig = getCategoriesConfig();
		if (categoriesConfig.getCategory_Suffix() != null) {
			suffix = categoriesConfig.getCategory_Suffix();
		}

		return suffix;
	}

	/**
	 * Falls back to a default-constructed config when the project has none, so callers never
	 * null-check the config object itself.
	 */
	private static REPMODEL_CATEGORIES_Config getCategoriesConfig() {
		REPMODEL_CATEGORIES_Config config = GroupProjectSession.requireGroupProject().getProject()
				.getConfig(REPMODEL_CATEGORIES_Config.class);
		return config != null ? config : new REPMODEL_CATEGORIES_Config();
	}

	private static boolean hasRepmodelCategories() {
		return !getCategoriesConfig().getREPMODEL_CATEGORIES().isEmpty();
	}
}
