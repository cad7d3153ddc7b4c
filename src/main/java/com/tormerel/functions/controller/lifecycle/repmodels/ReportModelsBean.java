/*
 * Assembles the report model (map view) section from the map view agent tied to the handler's
 * authorization. If that agent has any config, it creates a fresh client in the models field and
 * applies GUI-dependent settings from REPMODELS_Config. It then records whether categories are
 * configured and fills either a categorized or a flat model list. The default view is marked
 * selected on its model and also selected in the user TOC service. The finished client is
 * returned, not stored on the init response here.
 */
package com.tormerel.functions.controller.lifecycle.repmodels;

import com.tormerel.comm.beans.wocomm_cs.REPMODELS_Client;
import com.tormerel.comm.beans.wocomm_cs.REPMODEL_CAT_Client;
import com.tormerel.comm.beans.wocomm_cs.REPMODEL_DEF_Client;
import com.tormerel.comm.beans.wocomm_cs.Repmodels_Guiposition_List;
import com.tormerel.comm.beans.wocomm_cs.Repmodelswitch_Type_List;
import com.tormerel.comm.beans.wocomm_cs.Repmodelswitch_Type_List_Core;
import com.tormerel.comm.gui5.AGui5Bean;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.config.project.CATEGORIES_Config;
import com.tormerel.core.config.project.DEFAULTS_COMMON_Config;
import com.tormerel.core.config.project.REPMODELS_Config;
import com.tormerel.core.config.project.REPMODEL_CATEGORIES_Config;
import com.tormerel.core.config.project.REPMODEL_CATEGORY_Config;
import com.tormerel.core.resource.ResourceAgent;
import com.tormerel.core.resource.mapview.MapViewAgent;
import com.tormerel.core.resource.mapview.MapViewAgents;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.functions.controller.lifecycle.builders.AbstractLifecycleBuilder;
import com.tormerel.functions.controller.lifecycle.builders.GetInitHandler;
import com.tormerel.functions.impl.toc.node.TocNodeSource;
import com.tormerel.functions.impl.toc.user.UserTocServiceLocator;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;

public class ReportModelsBean extends AbstractLifecycleBuilder<REPMODELS_Client> implements UserTocServiceLocator {

	/**
	 * Replaced by initModels on every build; each fill method writes into it, so they must run
	 * after initModels.
	 */
	private REPMODELS_Client models;

	/**
	 * Ctor, requires a {@link GetInitHandler}
	 * 
	 * @param handler
	 */
	public ReportModelsBean(GetInitHandler handler) {
		super(handler);
	}

	public REPMODELS_Client buildRepmodels() {
		logStart();
		try {
			return createModels();
		} finally {
			logDone();
		}
	}

	private REPMODELS_Client createModels() {
		// This is false when there is no agent for the project or the agent has no config; the
		// section is then null.
		if (!isEnabled())
			return null;

		initModels();
		fillModelSettings();
		applyHasCategories();
		fillCategories();

		return models;
	}

	private void initModels() {
		models = new REPMODELS_Client();
	}

	private void fillModelSettings() {
		REPMODELS_Config config = getModelsConfig();
		if (config == null)
			return;

		// The three listed GUIs get switch types; all others get a GUI position instead, so only
		// one of these field groups is ever set.
		if (InjectorHolder.getInjector().getInstance(GuiResolver.class).isAnyGui(EGui.flexjs, EGui.corejs, EGui.coresyn)) {
			applySwitchTypes(config);
		} else {
			applyGuiposition(config);
		}
		models.setRepmodel_Search(config.isRepmodel_Search());
		models.setRepmodel_Favorites(config.isRepmodel_Favorites());
	}

	private REPMODELS_Config getModelsConfig() {
		return getHandler().getProject().getConfig(REPMODELS_Config.class);
	}

	private void applySwitchTypes(REPMODELS_Config config) {
		// Config enums are carried over to the client enums through their value(), which must
		// exist in the target list's fromValue.
		models.setRepmodelswitch_Type(Repmodelswitch_Type_List.fromValue(config.getRepmodelswitch_Type().value()));
		models.setRepmodelswitch_Type_Core(Repmodelswitch_Type_List_Core.fromValue(config.getRepmodelswitch_Type_Core().value()));
	}

	private void applyGuiposition(REPMODELS_Config config) {
		models.setRepmodels_Guiposition(Repmodels_Guiposition_List.fromValue(config.getRepmodels_Guiposition().value()));
	}

	private void applyHasCategories() {
		models.setHas_Categories(hasCategories());
	}

	private void fillCategories() {
		if (hasCategories())
			fillCategoryModels();
		else
			fillFlat();
	}

	private boolean isEnabled() {
		// An absent agent maps to false, so a project without map views disables the whole
		// section.
		return MapViewAgents.forProject(getHandler().getAuthorization()).map(MapViewAgent::hasAnyConfig).orElseGet(() -> false);
	}

	private Collection<TocNodeSource> getViews() {
		return MapViewAgents.forProject(getHandler().getAuthorization()).map(ResourceAgent::getResources).orElseGet(Collections::emptyList);
	}

	private TocNodeSource getSelectedView() {
		// This yields null when there is no agent or the agent has no default view.
		return MapViewAgents.forProject(getHandler().getAuthorization()).flatMap(MapViewAgent::getDefault).orElseGet(() -> null);
	}

	private REPMODELS_Client fillCategoryModels() {
		Collection<TocNodeSource> views = getViews();
		TocNodeSource<?> selectedView = getSelectedView();

		REPMODEL_CATEGORIES_Config config = getCategoriesConfig();
		models.setCategory_Prefix(config.getCategory_Prefix());
		models.setCategory_Postfix(config.getCategory_Suffix());
		models.setRepmodel_Prefix(config.getRepmodel_Prefix());

		boolean listMode = isListMode();

		Map<String, REPMODEL_CAT_Client> categories = new HashMap<>();

		for (TocNodeSource<?> view : views) {
			// The model is built and the default view selected before the usability check. An
			// unusable default view is therefore still selected in the TOC service while staying
			// out of every category.
			REPMODEL_DEF_Client def = createModel(view.getIdentifier(), view);
			// Views are compared by reference, so the default view must be the same instance that
			// getResources returned.
			if (selectedView == view) {
				getUserTocService().getSelection().select(view);
				def.setSelected(true);
			}

			if (!view.isUsable(listMode))
				continue;

			String identifier = view.getCategoryId();
			String name = view.getCategoryName();
			// views without a category are collected in the "other" category
			if (identifier == null) {
				identifier = TocNodeSource.getOtherMapViewId();
				// The name is translated into the current user's language.
				name = LocalizedMessages.getInstance().translate(
						InjectorHolder.getInjector().getInstance(LanguageResolver.class).getUserLanguage(),
						TocNodeSource.getUngroupedCategoryKey(), true);
			}

			// Categories are keyed by id. The first usable view of a category fixes its name, and
			// later views with another name do not change it.
			REPMODEL_CAT_Client category = categories.get(identifier);
			if (category == null) {
				category = new REPMODEL_CAT_Client();
				category.setName(name);
				categories.put(identifier, category);
			}

			category.getREPMODEL_DEVES().add(def);
		}

		// Output follows the configured category order, with "other" appended last. With
		// configured [a, b] and views in b, c and none, the result is b then other: c is dropped,
		// and a is skipped by addIgnoreNull because it has no views.
		for (REPMODEL_CATEGORY_Config repCategory : getCategoriesConfig().getREPMODEL_CATEGORIES())
			CollectionUtils.addIgnoreNull(models.getREPMODEL_CATS(), categories.get(repCategory.getIdentifier()));

		CollectionUtils.addIgnoreNull(models.getREPMODEL_CATS(), categories.get(TocNodeSource.getOtherMapViewId()));

		return models;
	}

	private REPMODEL_CATEGORIES_Config getCategoriesConfig() {
		DEFAULTS_COMMON_Config defaults = getHandler().getProject().getConfig(DEFAULTS_COMMON_Config.class);
		if (defaults != null) {
			CATEGORIES_Config categories = defaults.getCATEGORIES();
			if (categories != null) {
				REPMODEL_CATEGORIES_Config result = categories.getREPMODEL_CATEGORIES();
				if (result != null)
					return result;
			}
		}
		// A missing defaults, categories or repmodel-categories level falls back to a new empty
		// config, so callers never get null.
		return new REPMODEL_CATEGORIES_Config();
	}

	private boolean isListMode() {
		// If the GUI is neither flexjs nor mobile, isSimpleMode reduces to !isListModeEnabled.
		// List mode is therefore true exactly when the GUI is neither flexjs nor mobile and the
		// project enables list mode.
		return !InjectorHolder.getInjector().getInstance(GuiResolver.class).isAnyGui(EGui.flexjs, EGui.mobile) && !isSimpleMode();
	}

	private boolean isSimpleMode() {
		return !InjectorHolder.getInjector().getInstance(GuiResolver.class).isFlexjs() && !InjectorHolder.getInjector().getInstance(GuiResolver.class).isMobile() && !getHandler().getProject().isListModeEnabled();
	}

	private void fillFlat() {
		TocNodeSource<?> viewSelected = getSelectedView();
		boolean listMode = isListMode();
		// Unlike the categorized path, only usable views are built here, so an unusable default
		// view is never selected.
		for (TocNodeSource<?> view : getViews())
			if (view.isUsable(listMode))
				addModel(viewSelected, view);
	}

	private void addModel(TocNodeSource<?> viewSelected, TocNodeSource<?> view) {
		REPMODEL_DEF_Client def = createModel(view.getIdentifier(), view);
		if (viewSelected == view) {
			getUserTocService().getSelection().select(view);
			def.setSelected(true);
		}

		models.getREPMODEL_DEVES().add(def);
	}

	private REPMODEL_DEF_Client createModel(String identifier, TocNodeSource<?> view) {
		// A new builder per view means the project is prepared again for every model.
		return new ReportModelBuilder(getHandler()).withView(view).withIdentifier(identifier).buildModel();
	}

	private boolean hasCategories() {
		// Categories count as configured only when the repmodel category list is non-empty. Each
		// call reads the project config again.
		return !getCategoriesConfig().getREPMODEL_CATEGORIES().isEmpty();
	}

	@Override
	public AGui5Bean build() {
		return buildRepmodels();
	}

}
