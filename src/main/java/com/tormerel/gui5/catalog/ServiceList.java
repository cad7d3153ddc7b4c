/*
 * Builds the AGS REST and WMS service lists offered to a project, as ServiceCategory groups
 * holding ServiceInfo entries. Each public getter checks that the group project has the matching
 * tool functionality and a list config, then delegates to the build method, which either puts
 * every entry into a single dummy category or groups entries by their referenced service category.
 * Grouping needs categories in the project's service-categories config, a non-HTML GUI, and at
 * least one qualifying service whose category has an alias. Grouped output follows the configured
 * category order with the other-services group last; WMS entries are filtered by service type and
 * URL on every path.
 */
package com.tormerel.gui5.catalog;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.config.project.AGS_HOSTED_SERVICE_Config;
import com.tormerel.core.config.project.AGS_ONPREMISE_SERVICE_Config;
import com.tormerel.core.config.project.AGS_REST_LIST_Config;
import com.tormerel.core.config.project.Ags_Rest_Service_Basetype;
import com.tormerel.core.config.project.SERVICE_CATEGORIES_Config;
import com.tormerel.core.config.project.SERVICE_CATEGORY_Config;
import com.tormerel.core.config.project.WMS_LIST_Config;
import com.tormerel.core.config.project.WMS_SERVICE_DESC_Config;
import com.tormerel.core.connectivity.services.ServiceInfo;
import com.tormerel.core.connectivity.services.ServiceCategory;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.functions.impl.tool.IFunctionality;
import com.tormerel.functions.impl.tool.TOOL;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceList {

	/**
	 * Group id shared by all services without an aliased category; orderByCategories appends this
	 * group after all configured ones.
	 */
	public static final String OTHER_SERVICES = "otherservices";

	/**
	 * Translation key for the label of the other-services group.
	 */
	public static final String UNGROUPED_CATEGORY = "SERVICES.CATEGORY.UNGROUPED";

	private ServiceList() {
		// skip
	}

	/**
	 * Returns an empty list, never null, when the tool is not granted or the project has no AGS
	 * REST list.
	 */
	public static List<ServiceCategory> getAgsRestServices(GroupProject groupProject) {
		if (groupProject.hasFunctionality((IFunctionality) TOOL.ADD_AGS_REST)) {
			AGS_REST_LIST_Config agsRestListCfg = groupProject.getProject().getAgsRestList();
			if (agsRestListCfg != null) {
				return buildAgsRestList(agsRestListCfg);
			}
		}
		return Collections.emptyList();
	}

	public static List<ServiceCategory> getWmsServices(GroupProject groupProject) {
		if (groupProject.hasFunctionality((IFunctionality) TOOL.ADD_WMS)) {
			// The WMS list comes from the session's group project; the groupProject argument is
			// used only for the functionality check.
			WMS_LIST_Config wmsListConfig = GroupProjectSession.requireGroupProject().getProject().getWmsList();
			if (wmsListConfig != null) {
				return buildWmsList(wmsListConfig);
			}
		}
		return Collections.emptyList();
	}

	public static List<ServiceCategory> buildAgsRestList(AGS_REST_LIST_Config agsRestListCfg) {
		// An empty service list yields an empty result rather than a list holding one empty dummy
		// category.
		if (!agsRestListCfg.getREST_BASE_SERVICE().isEmpty()) {
			if (hasAgsCategoryAliases(agsRestListCfg)) {
				return buildCategorizedAgsList(agsRestListCfg);
			} else {
				return buildUngroupedAgsList(agsRestListCfg);
			}
		} else {
			return Collections.emptyList();
		}
	}

	/**
	 * One service referencing an aliased category is enough to switch the whole list into grouped
	 * mode; the rest then go to the other-services group.
	 */
	private static boolean hasAgsCategoryAliases(AGS_REST_LIST_Config agsRestListCfg) {
		if (!shouldGroupByCategory()) {
			return false;
		}
		for (Ags_Rest_Service_Basetype service : agsRestListCfg.getREST_BASE_SERVICE()) {
			SERVICE_CATEGORY_Config group = getAgsServiceCategory(service);
			if (group != null && group.getService_Category_Alias() != null) {
				return true;
			}
		}

		return false;
	}

	private static List<ServiceCategory> buildUngroupedAgsList(AGS_REST_LIST_Config agsRestListCfg) {
		ServiceCategory agsList = ServiceCategory.createDummy();
		for (Ags_Rest_Service_Basetype serviceCfg : agsRestListCfg.getREST_BASE_SERVICE()) {
			// Names here are resolved but, unlike the grouped path, get no service prefix.
			String entryName = ResourceLookup.resolve(serviceCfg.getServicename());
			agsList.getServices().add(toAgsServiceEntry(serviceCfg, entryName));
		}

		List<ServiceCategory> agsLists = new ArrayList<>();
		agsLists.add(agsList);

		return agsLists;
	}

	private static List<ServiceCategory> buildCategorizedAgsList(AGS_REST_LIST_Config agsRestListCfg) {
		Map<String, ServiceCategory> groupMap = new HashMap<>();
		String otherGroupId = OTHER_SERVICES;

		// The ungrouped label is translated once per build and wrapped in the same category prefix
		// and suffix as real categories.
		String ungroupedName = LocalizedMessages.getInstance().translate(InjectorHolder.getInjector()
				.getInstance(LanguageResolver.class).getUserLanguage(), UNGROUPED_CATEGORY, true, new Object[0]);
		ungroupedName = formatCategoryName(ungroupedName);

		for (Ags_Rest_Service_Basetype serviceCfg : agsRestListCfg.getREST_BASE_SERVICE()) {
			SERVICE_CATEGORY_Config group = getAgsServiceCategory(serviceCfg);

			String groupId;
			String groupName;
			// A referenced category without an alias is treated like no category and its services
			// go to the other-services group.
			if (group != null && group.getService_Category_Alias() != null) {
				groupId = group.getIdentifier();
				groupName = ResourceLookup.resolve(group.getService_Category_Alias());
				groupName = formatCategoryName(groupName);
			} else {
				groupId = otherGroupId;
				groupName = ungroupedName;
			}

			ServiceCategory currentGroup = getOrCreateGroup(groupMap, groupId, groupName);
			String entryName = ResourceLookup.resolve(serviceCfg.getServicename());
			entryName = formatServiceName(entryName);
			currentGroup.getServices().add(toAgsServiceEntry(serviceCfg, entryName));
		}

		return orderByCategories(groupMap);
	}

	/**
	 * Example: configured categories [A, B] and groups {B, otherservices} give [B, otherservices];
	 * a group whose id is not configured is omitted.
	 */
	private static List<ServiceCategory> orderByCategories(Map<String, ServiceCategory> groupMap) {
		List<ServiceCategory> agsLists = new ArrayList<>();

		for (SERVICE_CATEGORY_Config group : getServiceCategoriesConfig().getSERVICE_CATEGORIES()) {
			ServiceCategory entry = groupMap.get(group.getIdentifier());
			if (entry != null) {
				agsLists.add(entry);
			}
		}

		if (groupMap.get(OTHER_SERVICES) != null) {
			agsLists.add(groupMap.get(OTHER_SERVICES));
		}

		return agsLists;
	}

	/**
	 * Maps the AGS config to ServiceInfo as server, display name, resolved metadata base URL,
	 * resolved short info, username; the WMS mapping below fills the same positions from different
	 * fields.
	 */
	private static ServiceInfo toAgsServiceEntry(Ags_Rest_Service_Basetype serviceCfg, String entryName) {
		String url = serviceCfg.getServer();
		String serviceUrl = ResourceLookup.resolve(serviceCfg.getMetadata_Baseurl());
		String serviceDescription = ResourceLookup.resolve(serviceCfg.getMetadata_Shortinfo());
		String custodian = serviceCfg.getUsername();
		return new ServiceInfo(url, entryName, serviceUrl, serviceDescription, custodian);
	}

	/**
	 * Only hosted and on-premise services carry a category reference; any other subtype returns
	 * null and is treated as ungrouped.
	 */
	private static SERVICE_CATEGORY_Config getAgsServiceCategory(Ags_Rest_Service_Basetype service) {
		if (service instanceof AGS_HOSTED_SERVICE_Config) {
			AGS_HOSTED_SERVICE_Config rest = (AGS_HOSTED_SERVICE_Config) service;
			if (!Objects.isVoid(rest.getRef_Service_Category())) {
				return (SERVICE_CATEGORY_Config) rest.getRef_Service_Category();
			}
		} else if (service instanceof AGS_ONPREMISE_SERVICE_Config) {
			AGS_ONPREMISE_SERVICE_Config rest = (AGS_ONPREMISE_SERVICE_Config) service;
			if (!Objects.isVoid(rest.getRef_Service_Category())) {
				return (SERVICE_CATEGORY_Config) rest.getRef_Service_Category();
			}
		}

		return null;
	}

	/**
	 * The first call for an id fixes the group's name; later calls with the same id ignore
	 * groupName.
	 */
	private static ServiceCategory getOrCreateGroup(Map<String, ServiceCategory> groupMap, String groupId, String groupName) {
		ServiceCategory currentGroup = groupMap.get(groupId);
		if (currentGroup == null) {
			currentGroup = new ServiceCategory(groupId, groupName);
			groupMap.put(groupId, currentGroup);
		}

		return currentGroup;
	}

	public static List<ServiceCategory> buildWmsList(WMS_LIST_Config wmsListCfg) {
		if (wmsListCfg.getWMS_SERVICE_DESCS().isEmpty()) {
			return Collections.emptyList();
		} else {
			if (hasWmsCategoryAliases(wmsListCfg)) {
				return buildCategorizedWmsList(wmsListCfg);
			} else {
				return buildUngroupedWmsList(wmsListCfg);
			}
		}
	}

	/**
	 * Only services passing the type and URL filters count, so an aliased category on a
	 * filtered-out service does not switch on grouping.
	 */
	private static boolean hasWmsCategoryAliases(WMS_LIST_Config wmsListCfg) {
		if (!shouldGroupByCategory()) {
			return false;
		}

		for (WMS_SERVICE_DESC_Config service : wmsListCfg.getWMS_SERVICE_DESCS()) {
			String serviceType = service.getServiceType();
			String serviceUrl = service.getWms_Url();
			// Ignore services that should not be in list
			if (isListableServiceType(serviceType) && isUsableUrl(serviceUrl)) {
				SERVICE_CATEGORY_Config group = getWmsServiceCategory(service);
				if (group != null && group.getService_Category_Alias() != null) {
					return true;
				}
			}
		}

		return false;
	}

	private static List<ServiceCategory> buildUngroupedWmsList(WMS_LIST_Config wmsListCfg) {
		// Filtered-out services are skipped; the dummy category is returned in a one-element list
		// even if nothing passes.
		ServiceCategory wmsList = ServiceCategory.createDummy();
		for (WMS_SERVICE_DESC_Config serviceCfg : wmsListCfg.getWMS_SERVICE_DESCS()) {
			String serviceType = serviceCfg.getServiceType();
			String serviceUrl = serviceCfg.getWms_Url();
			// Ignore services that should not be in list
			if (isListableServiceType(serviceType) && isUsableUrl(serviceUrl)) {
				String entryName = ResourceLookup.resolve(serviceCfg.getWms_Service_Name());
				wmsList.getServices().add(toWmsServiceEntry(serviceCfg, serviceUrl, entryName));
			}
		}

		List<ServiceCategory> wmsLists = new ArrayList<>();
		wmsLists.add(wmsList);

		return wmsLists;
	}

	private static List<ServiceCategory> buildCategorizedWmsList(WMS_LIST_Config wmsListCfg) {
		Map<String, ServiceCategory> groupMap = new HashMap<>();
		String otherGroupId = OTHER_SERVICES;

		String ungroupedName = LocalizedMessages.getInstance().translate(InjectorHolder.getInjector()
				.getInstance(LanguageResolver.class).getUserLanguage(), UNGROUPED_CATEGORY, true, new Object[0]);
		ungroupedName = formatCategoryName(ungroupedName);

		for (WMS_SERVICE_DESC_Config serviceCfg : wmsListCfg.getWMS_SERVICE_DESCS()) {
			String serviceType = serviceCfg.getServiceType();
			String serviceUrl = serviceCfg.getWms_Url();
			// Ignore services that should not be in list
			if (isListableServiceType(serviceType) && isUsableUrl(serviceUrl)) {
				SERVICE_CATEGORY_Config group = getWmsServiceCategory(serviceCfg);
				String groupId;
				String groupName;
				if (group != null && group.getService_Category_Alias() != null) {
					groupId = group.getIdentifier();
					groupName = ResourceLookup.resolve(group.getService_Category_Alias());
					groupName = formatCategoryName(groupName);
				} else {
					groupId = otherGroupId;
					groupName = ungroupedName;
				}
				ServiceCategory currentGroup = getOrCreateGroup(groupMap, groupId, groupName);
				String entryName = ResourceLookup.resolve(serviceCfg.getWms_Service_Name());
				entryName = formatServiceName(entryName);
				currentGroup.getServices().add(toWmsServiceEntry(serviceCfg, serviceUrl, entryName));
			}
		}

		return orderByCategories(groupMap);
	}

	/**
	 * Puts the WMS URL first and the resolved source URL third, with the resolved source name as
	 * the description.
	 */
	private static ServiceInfo toWmsServiceEntry(WMS_SERVICE_DESC_Config serviceCfg, String serviceUrl, String entryName) {
		String url = ResourceLookup.resolve(serviceCfg.getWms_Service_Source_Url());
		String serviceDescription = ResourceLookup.resolve(serviceCfg.getWms_Service_Source_Name());
		String custodian = serviceCfg.getUsername();
		return new ServiceInfo(serviceUrl, entryName, url, serviceDescription, custodian);
	}

	private static SERVICE_CATEGORY_Config getWmsServiceCategory(WMS_SERVICE_DESC_Config service) {
		if (!Objects.isVoid(service.getRef_Service_Category())) {
			return (SERVICE_CATEGORY_Config) service.getRef_Service_Category();
		}

		return null;
	}

	/**
	 * Indicates whether a certain url is usable or not.
	 *
	 * @param url the url
	 * @return <code>true</code>, if is usable url
	 */
	private static boolean isUsableUrl(String url) {
		// Ignore invalid URLs
		return !(url == null || "".equals(url) || url.contains("synserver"));
	}

	/**
	 * Indicates whether a certain serviceType is one that should be listable or not.
	 *
	 * @param serviceType the service type
	 * @return <code>true</code>, if is listable service type
	 */
	private static boolean isListableServiceType(String serviceType) {
		// A null type counts as listable; matching ignores case, so "Download" and "DISCOVERY" are
		// both excluded.
		if (serviceType != null) {
			// Ignore download/discovery services
			if ("download".equalsIgnoreCase(serviceType)) {
				return false;
			}

			if ("discovery".equalsIgnoreCase(serviceType)) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Abstraction for applying the service prefix.
	 *
	 * @param entryName the entry name
	 * @return the string
	 */
	private static String formatServiceName(String entryName) {
		// With prefix "- ", "Roads" becomes "- Roads"; a void name, as judged by Objects.isVoid,
		// leaves just the prefix.
		String formatted = "";
		if (!Objects.isVoid(entryName)) {
			formatted = getServicePrefix() + entryName;
		} else {
			formatted += getServicePrefix();
		}

		return formatted;
	}

	/**
	 * Abstraction for applying the category prefix & suffix.
	 *
	 * @param groupName the group name
	 * @return the string
	 */
	private static String formatCategoryName(String groupName) {
		// With prefix "[" and suffix "]", "Base" becomes "[Base]"; a void name leaves "[]".
		String formatted = "";
		if (!Objects.isVoid(groupName)) {
			formatted = getCategoryPrefix() + groupName + getCategorySuffix();
		} else {
			formatted += getCategoryPrefix() + getCategorySuffix();
		}
		return formatted;
	}

	/**
	 * Service prefix per-project setting. Defaults to empty string if not specified.
	 *
	 * @return the service prefix
	 */
	private static String getServicePrefix() {
		String prefix = "";
		SERVICE_CATEGORIES_Config categoriesConfig = getServiceCategoriesConfig();
		if (categoriesConfig.getService_Prefix() != null) {
			prefix = categoriesConfig.getService_Prefix();
		}

		return prefix;
	}

	/**
	 * Category prefix per-project setting. Defaults to empty string if not specified.
	 *
	 * @return the category prefix
	 */
	private static String getCategoryPrefix() {
		String prefix = "";
		SERVICE_CATEGORIES_Config categoriesConfig = getServiceCategoriesConfig();
		if (categoriesConfig.getCategory_Prefix() != null) {
			prefix = categoriesConfig.getCategory_Prefix();
		}

		return prefix;
	}

	/**
	 * Category suffix per-project setting. Defaults to empty string if not specified.
	 *
	 * @return the category suffix
	 */
	private static String getCategorySuffix() {
		String suffix = "";
		SERVICE_CATEGORIES_Config categoriesConfig = getServiceCategoriesConfig();
		if (categoriesConfig.getCategory_Suffix() != null) {
			suffix = categoriesConfig.getCategory_Suffix();
		}

		return suffix;
	}

	/**
	 * Whether list categories should be displayed or not. Disabled for the HTML GUI.
	 *
	 * @return true, if successful
	 */
	private static boolean shouldGroupByCategory() {
		// The empty-config check comes first, so the GUI resolver is only consulted when
		// categories are configured.
		if (getServiceCategoriesConfig().getSERVICE_CATEGORIES().isEmpty()) {
			return false;
		}
		return !InjectorHolder.getInjector().getInstance(GuiResolver.class).isHtml();
	}

	/**
	 * Retrieves the service categories config.
	 *
	 * @return the service categories config
	 */
	private static SERVICE_CATEGORIES_Config getServiceCategoriesConfig() {
		// A default-constructed config stands in when the project has none, so prefix and suffix
		// lookups fall back to empty strings instead of failing on a null config.
		SERVICE_CATEGORIES_Config config = GroupProjectSession.requireGroupProject().getProject()
				.getConfig(SERVICE_CATEGORIES_Config.class);
		return config != null ? config : new SERVICE_CATEGORIES_Config();
	}
}
