/*
 * Turns the session's filters into a TOF_NODE tree under a root with id "jsxroot". Each filter's
 * element is nested under a category element taken from the project's FILTER_CATEGORIES_Config, or
 * under an ungrouped category when the filter's category is missing or unknown. buildTofState is
 * the entry point, and wrapState then copies auto-update settings from the project's
 * FILTER_FUNCTION_Config into the result. The project, the language and both configs come from the
 * current group project session.
 */
package com.tormerel.functions.controller.tof;

import com.tormerel.comm.beans.wocomm_cs.TOF_ELEMENT;
import com.tormerel.comm.beans.wocomm_cs.TOF_NODE;
import com.tormerel.comm.beans.wocomm_cs.TOF_STATE_Client;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.FILTER_CATEGORIES_Config;
import com.tormerel.core.config.project.FILTER_CATEGORY_Config;
import com.tormerel.core.config.project.FILTER_FUNCTION_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.functions.impl.filtering.user.tof.TofElementFactory;
import com.tormerel.functions.impl.filtering.user.UserFilterSet;
import com.tormerel.functions.impl.filtering.user.filter.AbstractFilterCollection;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

/**
 * Builds the {@link TOF_STATE_Client} for the current {@link UserFilterSet} including all
 * {@link AbstractFilterCollection} instances as TOF_ELEMENT s, marking hidden ones as such.
 * This includes grouping by the configured {@link FILTER_CATEGORY_Config} entries.
 */
public class TofStateBuilder {

	/**
	 * Holds static helpers only and is never instantiated.
	 */
	private TofStateBuilder() {}

	public static TOF_STATE_Client buildTofState(UserFilterSet userFilters) {
		if(userFilters == null) {
			return null;
		}
		TOF_NODE node = buildTofNode(userFilters);
		// Returns null instead of an empty state when no filter yields an element, so the function
		// config lookup in wrapState runs only when there is something to show.
		return node.getRecords().isEmpty() ? null : wrapState(node);
	}

	private static TOF_NODE buildTofNode(UserFilterSet userFilterSet) {
		TOF_NODE node = new TOF_NODE();
		node.setJsxid("jsxroot");
		// LinkedHashMap keeps the configured category order, which becomes the order of categories
		// under the root.
		Map<String, TOF_ELEMENT> categories = new LinkedHashMap<>();
		FILTER_CATEGORIES_Config globalFilterCategories = findCategories();
		if(globalFilterCategories != null) {
			for(FILTER_CATEGORY_Config filterCategory : globalFilterCategories.getFILTER_CATEGORIES()) {
				categories.put(filterCategory.getIdentifier(), categoryElement(filterCategory));
			}
		}
		boolean categoryFound = false;
		TOF_ELEMENT ungroupedElement = ungroupedElement();
		// Added after the configured categories, so the ungrouped bucket comes last; a configured
		// category with this same identifier is replaced by it.
		categories.put("FILTERS.CATEGORY.UNGROUPED", ungroupedElement);
		for(AbstractFilterCollection<?, ?> filter : userFilterSet.getFilters()) {
			TOF_ELEMENT element = TofElementFactory.createTofElement(filter);
			// TofElementFactory may return null for a filter, and that filter is then skipped.
			if(element != null) {
				if(filter.isVisible()) {
					element.setJsxvisibility("");
				} else {
					element.setJsxvisibility("hidden");
				}
				String categoryId = filter.getFilterCategoryId();
				TOF_ELEMENT categoryElement = null;
				if(categoryId != null) {
					categoryElement = categories.get(categoryId);
				}
				// A filter whose category id is null or absent from the configuration falls
				// through to the ungrouped bucket.
				if(categoryElement != null) {
					categoryFound = true;
					categoryElement.getRecords().add(element);
				} else {
					ungroupedElement.getRecords().add(element);
				}
			}
		}
		// Example: filter A in configured category "C1" and filter B with no category give root ->
		// C1 [A], ungrouped [B]. If neither had matched a configured category, A and B would sit
		// directly under the root with no category wrapper.
		if(categoryFound) {
			for(TOF_ELEMENT category : categories.values()) {
				// Categories that received no filters are left out of the tree.
				if(!category.getRecords().isEmpty()) {
					node.getRecords().add(category);
				}
			}
		} else {
			node.getRecords().addAll(ungroupedElement.getRecords());
		}
		return node;
	}

	private static FILTER_CATEGORIES_Config findCategories() {
		return Optional.ofNullable(currentProject()).map(project -> project.getConfig(FILTER_CATEGORIES_Config.class)).orElseGet(() -> null);
	}

	private static TOF_STATE_Client wrapState(TOF_NODE node) {
		TOF_STATE_Client tofState = new TOF_STATE_Client();
		tofState.setData(node);
		applyFunctionConfig(tofState);
		return tofState;
	}

	private static void applyFunctionConfig(TOF_STATE_Client client) {
		FILTER_FUNCTION_Config config = currentProject().getConfig(FILTER_FUNCTION_Config.class);
		client.setAuto_Update_Map(config.isAuto_Update_Map());
		client.setAuto_Update_Timeout(config.getAuto_Update_Timeout());
	}

	private static Project currentProject() {
		return GroupProjectSession.getGroupProjectOptional().map(GroupProject::getProject).orElseGet(() -> null);
	}

	private static TOF_ELEMENT ungroupedElement() {
		TOF_ELEMENT element = new TOF_ELEMENT();
		// The ids are random, so they differ on every build.
		element.setJsxid(UUID.randomUUID().toString());
		element.setJsxtext(LocalizedMessages.getInstance().translate(currentLanguage(), "FILTERS.CATEGORY.UNGROUPED", true));
		element.setJsximg("");
		element.setSyn_Type("category");
		return element;
	}

	private static ELanguage currentLanguage() {
		return InjectorHolder.getInjector().getInstance(LanguageResolver.class).getUserLanguage();
	}

	private static TOF_ELEMENT categoryElement(FILTER_CATEGORY_Config categoryConfig) {
		TOF_ELEMENT element = new TOF_ELEMENT();
		element.setJsxid(UUID.randomUUID().toString());
		element.setJsxtext(ResourceLookup.getAlias(categoryConfig.getFilter_Category_Alias()));
		element.setJsximg("");
		element.setSyn_Type("category");
		return element;
	}
}
