/*
 * Assembles the full project configuration sent to the client at init. Each private add step reads
 * the handler's project, authorization or user and writes one or more fields of a single
 * WEBGIS_PROJECTCONFIG_Client. Many sections are delegated to builders obtained from
 * BuilderRegistry by bean class, while metadata goes through MetadataBuilder and
 * MetadataDisplayBuilder from the same package. Some sections are added only for the GUI types
 * reported by GuiResolver. The finished bean is stored on the handler's init response rather than
 * returned, so build() yields null.
 */
package com.tormerel.functions.controller.lifecycle.clientsettings;

import com.tormerel.comm.beans.wocomm_cs.BASEMAP_MODELS_Client;
import com.tormerel.comm.beans.wocomm_cs.BOOKMARKS_Client;
import com.tormerel.comm.beans.wocomm_cs.COPYRIGHT_Client;
import com.tormerel.comm.beans.wocomm_cs.DEFAULTS_COMMON_Client;
import com.tormerel.comm.beans.wocomm_cs.DEFAULTS_WEBGIS_Client;
import com.tormerel.comm.beans.wocomm_cs.DISPLAY_Client;
import com.tormerel.comm.beans.wocomm_cs.DYNAMIC_SELECTION;
import com.tormerel.comm.beans.wocomm_cs.Extent;
import com.tormerel.comm.beans.wocomm_cs.FULL_EXTENT_Client;
import com.tormerel.comm.beans.wocomm_cs.METADATA_Client;
import com.tormerel.comm.beans.wocomm_cs.METADATA_DISPLAY_Client;
import com.tormerel.comm.beans.wocomm_cs.MOBILE_Client;
import com.tormerel.comm.beans.wocomm_cs.Mobile_Feature_Click;
import com.tormerel.comm.beans.wocomm_cs.NORTHARROW_Client;
import com.tormerel.comm.beans.wocomm_cs.POLLING_Client;
import com.tormerel.comm.beans.wocomm_cs.REPMODELS_Client;
import com.tormerel.comm.beans.wocomm_cs.SCALEBAR_Client;
import com.tormerel.comm.beans.wocomm_cs.SWITCH_DESTINATIONS_Client;
import com.tormerel.comm.beans.wocomm_cs.WEBGIS_PROJECTCONFIG_Client;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Maptip_Layers;
import com.tormerel.comm.gui5.AGui5Bean;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.config.project.DEFAULTS_COMMON_Config;
import com.tormerel.core.config.project.MOBILE_Config;
import com.tormerel.core.config.project.NORTHARROW_Config;
import com.tormerel.core.config.project.POLLING_Config;
import com.tormerel.core.config.project.SCALEBAR_Config;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.viewconv.ExtentConverter;
import com.tormerel.functions.viewconv.MapViewUtils;
import com.tormerel.functions.controller.lifecycle.builders.AbstractLifecycleBuilder;
import com.tormerel.functions.controller.lifecycle.builders.BuilderRegistry;
import com.tormerel.functions.controller.lifecycle.builders.GetInitHandler;
import com.tormerel.functions.impl.DynamicSelectionImage;
import com.tormerel.functions.impl.DynamicSelectionRegistry;
import com.tormerel.functions.impl.savestate.PrimaryKeyResolver;
import com.tormerel.functions.impl.savestate.SavestateUserMappings;
import com.tormerel.functions.impl.toc.user.UserTocServiceLocator;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.gui5.namedbeans.NamedBeanFactory;
import com.tormerel.gui5.namedbeans.NamedBeanType;

/**
 * Declared as a UserTocServiceLocator; addInitialExtent reaches the user's table of contents
 * through getUserTocService().
 */
public class ProjectConfigBuilder extends AbstractLifecycleBuilder<WEBGIS_PROJECTCONFIG_Client> implements UserTocServiceLocator {

    public ProjectConfigBuilder(GetInitHandler handler) {
        super(handler);
    }

    @Override
    public AGui5Bean build() {
        return buildProjectConfig();
    }

    public WEBGIS_PROJECTCONFIG_Client buildProjectConfig() {
        // logStart and logDone bracket the build, and the finally block makes logDone run even
        // when a section throws.
        logStart();
        try {
            WEBGIS_PROJECTCONFIG_Client projectConfig = assembleProjectConfig();
            getHandler().getInitResponse().setWEBGIS_PROJECTCONFIG(projectConfig);
            // the result is delivered through the init response
            return null;
        } finally {
            logDone();
        }
    }

    /**
     * The add steps fill one bean in a fixed order, and none of them reads a field of
     * projectConfig set by an earlier step. Reordering them therefore changes no output, though it
     * does change when the handler and authorization are touched.
     */
    private WEBGIS_PROJECTCONFIG_Client assembleProjectConfig() {
        WEBGIS_PROJECTCONFIG_Client projectConfig = new WEBGIS_PROJECTCONFIG_Client();
        addDefaultsCommon(projectConfig);
        addPolling(projectConfig);
        addSwitchDestinations(projectConfig);
        addMetadata(projectConfig);
        addRepModels(projectConfig);
        addBasemapModels(projectConfig);
        addDisplay(projectConfig);
        final boolean supportsNewCoreJsGisFunctions = InjectorHolder.getInjector()
                .getInstance(GuiResolver.class).isCorejs();
        final boolean isPlattformFlexJsUi = InjectorHolder.getInjector()
                .getInstance(GuiResolver.class).isFlexjs();
        addNorthArrow(projectConfig, supportsNewCoreJsGisFunctions);
        addCopyright(projectConfig, supportsNewCoreJsGisFunctions);
        addScalebar(projectConfig, supportsNewCoreJsGisFunctions || isPlattformFlexJsUi);
        addMaptipLayers(projectConfig);
        addDefaultsWebgis(projectConfig);
        addBookmarks(projectConfig);
        addSaveStates(projectConfig);
        addInitialExtent(projectConfig);
        addFullExtent(projectConfig);
        addOverview(projectConfig);
        addDynamicSelections(projectConfig);
        addMobileConfig(projectConfig);
        addProjectInfo(projectConfig);
        return projectConfig;
    }

    /**
     * adds:<br>
     * HAS_TOC, PROJECT_ID, PROJECT_NAME, HAS_NORTHARROW, HAS_SCALEBAR
     */
    private void addProjectInfo(WEBGIS_PROJECTCONFIG_Client projectConfig) {
        projectConfig.setHas_Toc(getHandler().getProject().hasToc());
        projectConfig.setProject_Id(getHandler().getProject().getId());
        projectConfig.setProject_Name(ResourceLookup
                .getDefaultValue(getHandler().getProject().getName()));
        // HAS_NORTHARROW
        projectConfig.setHas_Northarrow(
                getHandler().getProject().getConfig(NORTHARROW_Config.class) != null);
        // HAS_SCALEBAR
        projectConfig.setHas_Scalebar(
                getHandler().getProject().getConfig(SCALEBAR_Config.class) != null);
    }

    /**
     * adds:
     * <ul>
     * <li>{@code MOBILE}</li>
     * </ul>
     */
    private void addMobileConfig(WEBGIS_PROJECTCONFIG_Client projectConfig) {

        final GuiResolver guiResolver = InjectorHolder.getInjector()
                .getInstance(GuiResolver.class);
        // Only mobile and Flex JS UIs receive MOBILE; for every other GUI the field stays unset.
        if (!guiResolver.isMobile() && !guiResolver.isFlexjs())
            return;

        MOBILE_Config proj = getHandler().getProject().getConfig(MOBILE_Config.class);
        // A project without MOBILE_Config still gets a MOBILE section, filled from the defaults of
        // a freshly constructed MOBILE_Config.
        if (null == proj) {
            proj = new MOBILE_Config();
        }

        MOBILE_Client cfg = new MOBILE_Client();
        cfg.setMark_Center(proj.isMark_Center());
        cfg.setBtn_Flicker_Delay(proj.getBtn_Flicker_Delay());
        cfg.setGeolocation_Display_Time(proj.getGeolocation_Display_Time());
        cfg.setGeolocation_Remove_Onerror(proj.isGeolocation_Remove_Onerror());
        cfg.setQuery_Suggestions_Delay(proj.getQuery_Suggestions_Delay());
        cfg.setRedlining_Form_Hotspot(proj.isRedlining_Form_Hotspot());
        cfg.setImg_Width_Tab(proj.getImg_Width_Tab());
        cfg.setImg_Height_Tab(proj.getImg_Height_Tab());
        cfg.setImg_Width_Phone(proj.getImg_Width_Phone());
        cfg.setImg_Height_Phone(proj.getImg_Height_Phone());
        cfg.setUi_Queries_Width(proj.getUi_Queries_Width());
        cfg.setShow_Layer_Selection(proj.isShow_Layer_Selection());
        boolean persist_Client_State = proj.isPersist_Client_State();
        cfg.setPersist_Client_State(persist_Client_State);
        cfg.setHas_Microphone(proj.isHas_Microphone());
        cfg.setTile_Fadein_Time(proj.getTile_Fadein_Time());
        // The config enum and Mobile_Feature_Click are bridged through their value, so both need
        // to share the same set of values for the option to carry over.
        cfg.setFeature_Click_Option(
                Mobile_Feature_Click.fromValue(proj.getFeature_Click_Option().value()));
        cfg.setUse_Crosshair(proj.isUse_Crosshair());
        cfg.setShow_Lockscreen(proj.isShow_Lockscreen());
        cfg.setLockscreen_Min_Height(proj.getLockscreen_Min_Height());
        cfg.setShow_Dock_Button(proj.isShow_Dock_Button());
        cfg.setShow_Extapp_Button_In_Layerresult(proj.isShow_Extapp_Button_In_Layerresult());
        cfg.setOpen_Newtab(proj.isOpen_Newtab());
        cfg.setToc_Flex_Show(proj.isToc_Flex_Show());
        cfg.setShow_Scale_Small(proj.isShow_Scale_Small());

        // Query history length is sent only when client state persists. It reuses the
        // DEFAULTS_COMMON max suggestions, so the project must have a DEFAULTS_COMMON_Config
        // whenever persist_Client_State is true.
        if (persist_Client_State) {
            cfg.setQueries_History_Length(
                    getHandler().getProject().getConfig(DEFAULTS_COMMON_Config.class).getMax_Suggestions());
        }

        cfg.setUserinfo_Time(proj.getUserinfo_Time());
        cfg.setUse_Identify_Ontouch(proj.isUse_Identify_Ontouch());
        cfg.setPersistent_Identify_Ontouch(proj.isPersistent_Identify_Ontouch());
        cfg.setZoom_To_Result(proj.isZoom_To_Result());

        projectConfig.setMOBILE(cfg);
    }

    private void addDefaultsWebgis(WEBGIS_PROJECTCONFIG_Client projectConfig) {
        projectConfig.setDEFAULTS_WEBGIS((DEFAULTS_WEBGIS_Client) BuilderRegistry
                .create(getHandler(), DEFAULTS_WEBGIS_Client.class)
                .build());
    }

    /**
     * Single and multi selections come from the same registry. Either may be null, and
     * toDynamicSelection passes null through, so that field is then set to null.
     */
    private void addDynamicSelections(WEBGIS_PROJECTCONFIG_Client projectConfig) {
        DynamicSelectionRegistry dynSel = getHandler().getProject().getDynamicSelection();
        if (dynSel == null) {
            return;
        }
        projectConfig.setDYNAMIC_SELECTION_SINGLE(toDynamicSelection(
                dynSel.getSelection(DynamicSelectionRegistry.SelectionType.TIBCO_SINGLE)));
        projectConfig.setDYNAMIC_SELECTION_MULTI(toDynamicSelection(
                dynSel.getSelection(DynamicSelectionRegistry.SelectionType.TIBCO_MULTI)));
    }

    private void addSaveStates(WEBGIS_PROJECTCONFIG_Client projectConfig) {
        // Savestates are listed only for a resolved user; without one, SAVESTATES stays unset.
        AuthorizedUser user = getHandler().resolveUserMessage();
        if (user != null) {
            // The project id is taken from the group project of the current session, not from
            // getHandler().getProject().
            String projectId = GroupProjectSession.requireGroupProject().getProject().getId();
            String listaskingUser = PrimaryKeyResolver.resolvePrimaryKey(user.getIdentifier());
            // The same user is looked up under two keys: its string form and the primary key
            // resolved from its identifier.
            projectConfig.setSAVESTATES(SavestateUserMappings.listSavestates(projectId,
                    new String[] {String.valueOf(user), listaskingUser}));
        }
    }

    private void addBookmarks(WEBGIS_PROJECTCONFIG_Client projectConfig) {
        projectConfig.setBOOKMARKS((BOOKMARKS_Client) BuilderRegistry
                .create(getHandler(), BOOKMARKS_Client.class)
                .build());
    }

    private void addMaptipLayers(WEBGIS_PROJECTCONFIG_Client projectConfig) {
        // Maptip layers are only sent to the coresyn, corejs and flexjs GUIs.
        if (InjectorHolder.getInjector().getInstance(GuiResolver.class)
                .isAnyGui(EGui.coresyn, EGui.corejs, EGui.flexjs)) {
            projectConfig.setMAPTIP_LAYERS(createMaptipLayers());
        }
    }

    private void addRepModels(WEBGIS_PROJECTCONFIG_Client projectConfig) {
        // Unlike DEFAULTS_COMMON or DISPLAY, this result is only stored when non-null, so a null
        // from the builder leaves REPMODELS untouched.
        final AGui5Bean toc =
                BuilderRegistry.create(getHandler(), REPMODELS_Client.class).build();
        if (toc != null) {
            projectConfig.setREPMODELS((REPMODELS_Client) toc);
        }
    }

    private void addBasemapModels(WEBGIS_PROJECTCONFIG_Client projectConfig) {
        final AGui5Bean toc =
                BuilderRegistry.create(getHandler(), BASEMAP_MODELS_Client.class).build();
        if (toc != null) {
            projectConfig.setBASEMAP_MODELS((BASEMAP_MODELS_Client) toc);
        }
    }

    private void addMetadata(WEBGIS_PROJECTCONFIG_Client projectConfig) {
        // Both results are stored as they are and may be null. METADATA is null when neither URL
        // nor short info is set, and METADATA_DISPLAY is null when the project has no display
        // config.
        METADATA_Client metadata = new MetadataBuilder(getHandler()).buildMetadata();
        projectConfig.setMETADATA(metadata);
        METADATA_DISPLAY_Client metadataDisplay =
                new MetadataDisplayBuilder(getHandler()).buildMetadataDisplay();
        projectConfig.setMETADATA_DISPLAY(metadataDisplay);
    }

    private void addSwitchDestinations(WEBGIS_PROJECTCONFIG_Client projectConfig) {
        final AGui5Bean toc =
                BuilderRegistry.create(getHandler(), SWITCH_DESTINATIONS_Client.class).build();
        if (toc != null) {
            projectConfig.setSWITCH_DESTINATIONS((SWITCH_DESTINATIONS_Client) toc);
        }
    }

    private void addPolling(WEBGIS_PROJECTCONFIG_Client projectConfig) {
        POLLING_Config pollingCfg = getHandler().getProject().getConfig(POLLING_Config.class);
        // Without POLLING_Config the POLLING section is omitted; when present, only the fetch
        // timeout is forwarded.
        if (null != pollingCfg) {
            POLLING_Client c = new POLLING_Client();
            c.setFetch_Timeout(pollingCfg.getFetch_Timeout());
            projectConfig.setPOLLING(c);
        }
    }

    private void addDefaultsCommon(WEBGIS_PROJECTCONFIG_Client projectConfig) {
        // The registry builder returns an AGui5Bean, and this cast relies on the builder
        // registered for DEFAULTS_COMMON_Client producing that type.
        projectConfig.setDEFAULTS_COMMON((DEFAULTS_COMMON_Client) BuilderRegistry
                .create(getHandler(), DEFAULTS_COMMON_Client.class)
                .build());
    }

    private void addDisplay(WEBGIS_PROJECTCONFIG_Client projectConfig) {
        projectConfig.setDISPLAY((DISPLAY_Client) BuilderRegistry
                .create(getHandler(), DISPLAY_Client.class)
                .build());
    }

    private void addNorthArrow(WEBGIS_PROJECTCONFIG_Client projectConfig,
            boolean supportsNewCoreJsGisFunctions) {
        if (supportsNewCoreJsGisFunctions) {
            projectConfig.setNORTHARROW((NORTHARROW_Client) BuilderRegistry
                    .create(getHandler(), NORTHARROW_Client.class)
                    .build());
        }
    }

    private void addCopyright(WEBGIS_PROJECTCONFIG_Client projectConfig,
            boolean supportsNewCoreJsGisFunctions) {
        if (supportsNewCoreJsGisFunctions) {
            projectConfig.setCOPYRIGHT((COPYRIGHT_Client) BuilderRegistry
                    .create(getHandler(), COPYRIGHT_Client.class)
                    .build());
        }
    }

    /**
     * The flag carries the caller's GUI check, and for the scalebar the caller passes true for
     * Flex JS as well as core JS.
     */
    private void addScalebar(WEBGIS_PROJECTCONFIG_Client projectConfig,
            boolean supportsNewCoreJsGisFunctions) {
        if (supportsNewCoreJsGisFunctions) {
            projectConfig.setSCALEBAR((SCALEBAR_Client) BuilderRegistry
                    .create(getHandler(), SCALEBAR_Client.class)
                    .build());
        }
    }

    private void addFullExtent(WEBGIS_PROJECTCONFIG_Client projectConfig) {
        // If no default envelope is found, the error is logged and FULL_EXTENT stays unset instead
        // of aborting the init.
        final EnvelopeSyn fullExtent = MapViewUtils.defaultEnvelope();
        if (fullExtent == null) {
            Logs.CONFIG.error("NO full extent available in project || primary mapservice || UMDB. "
                    + "Please check your configuration.");
            return;
        }
        final FULL_EXTENT_Client fullExtentClient = new FULL_EXTENT_Client();
        // Whether the full extent is enforced comes from the user's authorization, not from the
        // project.
        fullExtentClient.setEnforce_Full_Extent(getHandler().getAuthorization().isEnforceFullExtent());
        fullExtentClient.setXmin(fullExtent.getMin().getX());
        fullExtentClient.setYmin(fullExtent.getMin().getY());
        fullExtentClient.setXmax(fullExtent.getMax().getX());
        fullExtentClient.setYmax(fullExtent.getMax().getY());
        projectConfig.setFULL_EXTENT(fullExtentClient);
    }

    private void addInitialExtent(WEBGIS_PROJECTCONFIG_Client projectConfig) {
        // Uses the envelope of the map view that the project marks as initial, found in the user's
        // TOC. If MapViewUtils.getEnvelope yields null, INITIAL_EXTENT is left unset.
        EnvelopeSyn defaultExtent = MapViewUtils.getEnvelope(getUserTocService().getUserToc()
                .findMapView(getHandler().getProject().getMapContext().getInitialMapView()));

        if (defaultExtent == null) {
            return;
        }

        Extent ext = new Extent();
        ext.setXmin(defaultExtent.getMin().getX());
        ext.setYmin(defaultExtent.getMin().getY());
        ext.setXmax(defaultExtent.getMax().getX());
        ext.setYmax(defaultExtent.getMax().getY());
        projectConfig.setINITIAL_EXTENT(ext);
    }

    private void addOverview(WEBGIS_PROJECTCONFIG_Client projectConfig) {
        EnvelopeSyn fullExtent = MapViewUtils.defaultEnvelope();

        // When the overview is available, an envelope from MapViewUtils.defaultEnvelope() is
        // stored on the authorization's overview object in either branch. It is then read back
        // from there and converted for OVERVIEW_EXTENT.
        if (getHandler().getAuthorization().getOverview().isAvailable()) {
            projectConfig.setHas_Overview(true);
            if (getHandler().getAuthorization().isEnforceFullExtent()) {
                getHandler().getAuthorization().getOverview().setExtent(fullExtent);
            } else {
                getHandler().getAuthorization().getOverview()
                        .setExtent(MapViewUtils.defaultEnvelope());
            }
            projectConfig.setOVERVIEW_EXTENT(
                    ExtentConverter.toExtent(getHandler().getAuthorization().getOverview().getExtent()));
        } else {
            projectConfig.setHas_Overview(false);
            // When the overview is not available but the map context names an overview service,
            // the handler's user message is set to MISSING_OVERVIEW_SERVICE instead of throwing.
            if (getHandler().getProject().getMapContext().getOverviewService() != null) {
                getHandler().setUserMessage(CLIENT_ERROR_CODE.MISSING_OVERVIEW_SERVICE);
            }
        }
    }

    private Type_Gui5_Maptip_Layers createMaptipLayers() {
        // The maptip layers come from NamedBeanFactory under LAYERS_MAPTIP for the current
        // authorization.
        return (Type_Gui5_Maptip_Layers) NamedBeanFactory.getBean(getHandler().getAuthorization(),
                NamedBeanType.LAYERS_MAPTIP, null);
    }

    /**
     * Copies the image's resolved path and x/y offsets into a client bean. A null selection yields
     * null, so an absent selection type reaches the client as null.
     */
    private static DYNAMIC_SELECTION toDynamicSelection(DynamicSelectionImage selection) {
        if (selection == null) {
            return null;
        }
        final DYNAMIC_SELECTION _selection = new DYNAMIC_SELECTION();
        _selection.setSelimageurl(selection.getResolvedPath());
        _selection.setDynsel_Xoffset(selection.getXOffset());
        _selection.setDynsel_Yoffset(selection.getYOffset());
        return _selection;
    }
}
