/*
 * Assembles the BASEMAP_MODELS_Client bean that lists every basemap model the current
 * authorization grants, or returns null when basemap rights are disabled. buildModels first makes
 * sure the user's TOC is initialized, because the selected model is read from it. It then copies
 * the switcher and search flags from BASEMAP_MODELS_Config. Models are grouped into categories
 * when the project's configured basemap category list is non-empty, and otherwise added as one
 * flat list. In both cases each model's bean comes from BasemapModelDefBuilder, and the one
 * matching the user's selection is flagged. The result field is state shared by the add methods
 * during a build.
 */
package com.tormerel.functions.controller.lifecycle.basemap;

import com.tormerel.comm.beans.wocomm_cs.BASEMAP_MODELS_Client;
import com.tormerel.comm.beans.wocomm_cs.BASEMAP_MODEL_CAT_Client;
import com.tormerel.comm.beans.wocomm_cs.BASEMAP_MODEL_DEF_Client;
import com.tormerel.comm.beans.wocomm_cs.Basemapmodelswitch_Type_List;
import com.tormerel.comm.beans.wocomm_cs.Repmodelswitch_Type_List_Core;
import com.tormerel.comm.gui5.AGui5Bean;
import com.tormerel.core.application.Application;
import com.tormerel.core.client.gui.ClientGui;
import com.tormerel.core.config.project.BASEMAP_MODELS_Config;
import com.tormerel.core.config.project.BASEMAP_MODEL_CATEGORIES_Config;
import com.tormerel.core.config.project.BASEMAP_MODEL_CATEGORY_Config;
import com.tormerel.core.config.project.CATEGORIES_Config;
import com.tormerel.core.config.project.DEFAULTS_COMMON_Config;
import com.tormerel.core.util.i18n.LocaleProvider;
import com.tormerel.core.util.i18n.Translator;
import com.tormerel.functions.controller.lifecycle.builders.AbstractLifecycleBuilder;
import com.tormerel.functions.controller.lifecycle.builders.GetInitHandler;
import com.tormerel.functions.impl.toc.basemap.model.BasemapModel;
import com.tormerel.functions.impl.toc.user.UserTocServiceLocator;
import com.tormerel.functions.impl.toc.user.UserToc2;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.Validate;

public class BasemapModelsBuilder extends AbstractLifecycleBuilder<BASEMAP_MODELS_Client>
        implements UserTocServiceLocator {

    /**
     * Bean under construction, created anew by each buildModels call and filled by
     * addCategorizedModels or addAllModels.
     */
    private BASEMAP_MODELS_Client result;
    private UserToc2 user;

    public BasemapModelsBuilder(GetInitHandler master) {
        super(master);
    }

    public BASEMAP_MODELS_Client buildBasemapModels() {
        logStart();
        try {
            return buildModels();
        }
        finally {
            logDone();
        }
    }
    
    private BASEMAP_MODELS_Client buildModels() {
        if (!isBasemapEnabled()) {
            return null;
        }
        this.user = this.getUserTocService().getUserToc();
        if (! this.user.isInitialized()) {
            this.user.initialize();
        }

        final BASEMAP_MODELS_Config config = this.getHandler().getProject()
                .getConfig(BASEMAP_MODELS_Config.class);

        this.result = new BASEMAP_MODELS_Client();
        this.result.setShow_Switcher(config.isShow_Switcher());
        this.result.setHas_Categories(hasCategories());
        if (hasCategories()) {
            addCategorizedModels();
        }
        else {
            addAllModels();
        }
        if (Application.getInjector().getInstance(ClientGui.class).isFlexjs()) {
            applySwitchType(config);
        }
        // The core switch type is set for every client, unlike the flexjs-only type above, and is
        // mapped between the two enums by its string value.
        this.result.setBasemapmodelswitch_Type_Core(Repmodelswitch_Type_List_Core
                .fromValue(config.getBasemapmodelswitch_Type_Core().value()));
        this.result.setBasemap_Search(config.isBasemap_Search());

        return this.result;
    }

    private boolean isBasemapEnabled() {
        return this.getHandler().getAuthorization().getBasemapRights().isEnabled();
    }

    private boolean hasCategories() {
        return !this.getCategories().getBASEMAP_MODEL_CATEGORIES().isEmpty();
    }

    /**
     * Walks from DEFAULTS_COMMON to CATEGORIES to BASEMAP_MODEL_CATEGORIES and returns a new,
     * empty config when any link is null, so callers never get null back.
     */
    private BASEMAP_MODEL_CATEGORIES_Config getCategories() {
        final DEFAULTS_COMMON_Config defaultsCommon = this.getHandler().getProject()
                .getConfig(DEFAULTS_COMMON_Config.class);
        if (defaultsCommon != null) {
            final CATEGORIES_Config cats = defaultsCommon.getCATEGORIES();
            if (cats != null) {
                final BASEMAP_MODEL_CATEGORIES_Config basemapCats = cats.getBASEMAP_MODEL_CATEGORIES();
                if (basemapCats != null) {
                    return basemapCats;
                }
            }
        }
        return new BASEMAP_MODEL_CATEGORIES_Config();
    }
    
    private Map<String, BasemapModel> getModelDefs() {
        return this.getHandler().getAuthorization().getBasemapRights().getModelDefs();
    }

    private void applySwitchType(final BASEMAP_MODELS_Config config) {
        this.result.setBasemapmodelswitch_Type(
                Basemapmodelswitch_Type_List.fromValue(config.getBasemapmodelswitch_Type().value()));
    }


    private BASEMAP_MODEL_DEF_Client createModelDef(final String id, final BasemapModel model) {
        return new BasemapModelDefBuilder(this.getHandler()).setModel(model).setModelId(id).buildModelDef();
    }

    private BasemapModel getSelectedModel() {
        return this.user.getSelectedBasemapModel();
    }
    
    /**
     * Precondition: the user must have a selected model, or Validate throws NullPointerException.
     */
    private void addCategorizedModels() {
        Validate.notNull(getSelectedModel());

        final Map<String, BasemapModel> defs = getModelDefs();
        final BASEMAP_MODEL_CATEGORIES_Config categories = getCategories();
        final Map<String, BASEMAP_MODEL_CAT_Client> cats = new HashMap<>();

        // Each model goes into a category bean keyed by category id, and the category's display
        // name comes from the first model seen with that id.
        for (final String id:defs.keySet()) {
            final BasemapModel modelDef = defs.get(id);
            final BASEMAP_MODEL_DEF_Client wocommDef = createModelDef(id, modelDef);

            // This is a reference comparison, so only the exact instance held by the user TOC is
            // flagged, not an equal copy.
            if (modelDef == getSelectedModel()) {
                wocommDef.setSelected(true);
            }
            String catId = modelDef.getCategoryId();
            String catName = modelDef.getCategoryName();

            // Models without a category id go into the default category, whose name is translated
            // for the current locale.
            if (catId == null) {
                catId = BasemapModel.getDefaultCategoryId();
                catName = Translator.getInstance().translate(
                        Application.getInjector().getInstance(LocaleProvider.class).getLocale(),
                        BasemapModel.getDefaultCategoryNameKey(), true);
            }
            BASEMAP_MODEL_CAT_Client cat = cats.get(catId);
            if (cat == null) {
                cat = new BASEMAP_MODEL_CAT_Client();
                cat.setName(catName);
                cats.put(catId, cat);
            }
            cat.getBASEMAP_MODEL_DEVES().add(wocommDef);
        }
        // Output order follows the configured category list, with the default category added last.
        // A model whose category id is neither configured nor the default is grouped but never
        // added. Example: with configured categories [A, B] and models in A, in C and in none, the
        // result is A and then the default category. B is skipped because it is empty, and C is
        // dropped.
        for (final BASEMAP_MODEL_CATEGORY_Config catConfig:categories.getBASEMAP_MODEL_CATEGORIES()) {
            final String catId = catConfig.getIdentifier();
            CollectionUtils.addIgnoreNull(this.result.getBASEMAP_MODEL_CATS(), cats.get(catId));
        }
        CollectionUtils.addIgnoreNull(this.result.getBASEMAP_MODEL_CATS(), cats.get(BasemapModel.getDefaultCategoryId()));
    }

    /**
     * Flat variant used when no categories are configured: every authorized model goes straight
     * into the result's model list.
     */
    private void addAllModels() {
        Validate.notNull(getSelectedModel());

        final Map<String, BasemapModel> defs = getModelDefs();

        for (final String id:defs.keySet()) {
            final BasemapModel modelDef = defs.get(id);
            final BASEMAP_MODEL_DEF_Client wocommDef = createModelDef(id, modelDef);
            if (modelDef == getSelectedModel()) {
                wocommDef.setSelected(true);
            }
            this.result.getBASEMAP_MODEL_DEVES().add(wocommDef);
        }
    }

    @Override
    public AGui5Bean build() {
        return buildBasemapModels();
    }
}
