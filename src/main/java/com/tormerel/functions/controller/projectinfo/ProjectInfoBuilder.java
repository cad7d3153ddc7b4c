/*
 * Assembles a PROJECTINFO_Client that describes one authorized project to the client.
 * setAuthorization must be called first, since it stores the GroupProject and caches its project.
 * buildProjectInfo then runs a fixed sequence of fill steps on one shared info object; each step
 * reads the authorization, a config section of the project or the current user's layer access.
 * fillDefaultFlags resets the full-text search and maptip flags before fillFts and fillMaptip may
 * switch them on, so the order of steps matters. MeasureConfigFiller and ToolListBuilder receive
 * this builder itself, whose protected getters expose the authorization and project.
 */
package com.tormerel.functions.controller.projectinfo;

import com.tormerel.comm.beans.wocomm_cs.CRS_INFO_Client;
import com.tormerel.comm.beans.wocomm_cs.FULL_EXTENT_Client;
import com.tormerel.comm.beans.wocomm_cs.MAPWIDGET_CUSTOM_TOOLS_Client;
import com.tormerel.comm.beans.wocomm_cs.PROJECTINFO_Client;
import com.tormerel.comm.beans.wocomm_cs.TOOL_WEB_INTEGRATION_Client;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.authentication.LoginFallback;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.config.project.Custom_Tool_Mode_List;
import com.tormerel.core.config.project.DEFAULTS_WEBGIS_Config;
import com.tormerel.core.config.project.EDITLAYER_Config;
import com.tormerel.core.config.project.ExtCallIdentifiers;
import com.tormerel.core.config.project.LAYERLIST_Config;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.MAPWIDGET_Config;
import com.tormerel.core.config.project.MAPWIDGET_WEB_INTEGRATION_CUSTOMTOOLS_Config;
import com.tormerel.core.config.project.MAPWIDGET_WEB_INTEGRATION_CUSTOMTOOL_Config;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.config.project.TOOL_GEOLOCATION_Config;
import com.tormerel.core.config.project.TOOL_IDENTIFY_MAPTIP_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.editlayer.EditLayersAccess;
import com.tormerel.core.layeraccess.LayerAccesses;
import com.tormerel.core.layers.auth.editing.EditLayerSourcesKt;
import com.tormerel.core.resource.mapview.MapViewAgent;
import com.tormerel.core.resource.mapview.MapViewAgents;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.functions.controller.editlayerinfo.EditLayerInfoBuilder;
import com.tormerel.functions.data.FilterableParameter;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.externalapp2.CallMethodMapper;
import com.tormerel.functions.impl.externalapp2.ToolMode;
import com.tormerel.functions.impl.toc.basemap.entry.BasemapTocItem;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.unit.ILengthUnit;
import com.twelvemonkeys.lang.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class ProjectInfoBuilder {

    /**
     * Set only through setAuthorization; while it is null, buildProjectInfo returns an empty info
     * object.
     */
    private GroupProject authorization;

    /**
     * Cached from authorization.getProject() and set in the same call as authorization, so the two
     * always belong together.
     */
    private Project project;

    /**
     * Dereferences the argument at once, so passing null throws a NullPointerException rather than
     * resetting the builder; returns this for chaining.
     */
    public ProjectInfoBuilder setAuthorization(GroupProject authorization) {
        this.authorization = authorization;
        this.project = authorization.getProject();
        return this;
    }

    public PROJECTINFO_Client buildProjectInfo() {
        // Most fill steps dereference authorization or project, so without an authorization an
        // empty info object is returned instead of running them.
        if (authorization == null) {
            return new PROJECTINFO_Client();
        }
        PROJECTINFO_Client info = new PROJECTINFO_Client();

        fillProjectName(info);
        fillSearchSettings(info);
        // Must run before fillFts and fillMaptip: it sets the three flags to false, and those
        // steps only switch them on, so reversing the order would wipe their results.
        fillDefaultFlags(info);
        fillInitViews(info);

        fillFts(info);
        fillMaptip(info);
        fillLengthUnit(info);
        fillFullExtent(info);
        fillCrsInfo(info);
        fillGeolocation(info);
        fillPixelTolerance(info);
        fillEditLayers(info);
        fillAllowedExtCallIds(info);
        fillClickInfoProjections(info);
        fillHasRaster(info);
        fillCustomTools(info);
        // Both helpers get this builder and work on the same info object after all the fields
        // above are filled.
        new MeasureConfigFiller(this).fillMeasure(info);
        new ToolListBuilder(this).fillProjectInfo(info);

        fillUmFallback(info);

        return info;
    }

    protected Project getProject() {
        return this.project;
    }

    protected GroupProject getAuthorization() {
        return this.authorization;
    }

    private void fillProjectName(PROJECTINFO_Client info) {
        info.setProjectname(this.authorization.getIdentifier());
    }

    private void fillSearchSettings(PROJECTINFO_Client info) {
        // Both search values are sent as strings via String.valueOf; the search config is
        // dereferenced directly, so it must exist.
        info.setSearch_Min_Length(String.valueOf(this.project.getSearchConfig().getStart_Min_Length()));
        info.setSearch_Timeout(String.valueOf(this.project.getSearchConfig().getStart_Search_Timeout()));
    }

    private static void fillDefaultFlags(PROJECTINFO_Client info) {
        info.setFts(false);
        info.setMaptip(false);
        info.setMaptip_Selectable(false);
    }

    private static void fillAllowedExtCallIds(PROJECTINFO_Client info) {
        // The ids come from ExtCallIdentifiers, not from the project, and are appended to the
        // info's existing list rather than replacing it.
        List allowedOnly = ExtCallIdentifiers.getAllowedOnly();
        if (!allowedOnly.isEmpty()) {
            info.getEXTCALLID_INFOS().addAll(allowedOnly);
        }
    }

    private void fillCustomTools(PROJECTINFO_Client info) {
        // Receives null when the project has no custom tool config, so the client field can be
        // absent.
        info.setMAPWIDGET_CUSTOM_TOOLS(buildCustomTools());
    }

    private void fillHasRaster(PROJECTINFO_Client info) {
        LAYERLIST_Config layerListConfig = this.project.getConfig(LAYERLIST_Config.class);
        // A missing LAYERLIST config counts as having no raster layers.
        boolean hasRaster = RasterLayerChecker.hasRasterLayers(layerListConfig);
        info.setHas_Raster(hasRaster);
    }

    private void fillUmFallback(PROJECTINFO_Client info) {
        // Comes from the login fallback setting, not from the project config.
        info.setUm_Fallback_Allowed(LoginFallback.isFallbackEnabled());
    }

    private void fillClickInfoProjections(PROJECTINFO_Client info) {
        MAPWIDGET_Config mapwidgetConfig = this.project.getConfig(MAPWIDGET_Config.class);
        // The flag is only ever set to true; without projections it keeps the info object's
        // initial value.
        if (hasClickInfoProjections(mapwidgetConfig)) {
            info.setClick_Info_Projections_Present(true);
        }
    }

    private void fillInitViews(PROJECTINFO_Client info) {
        fillMapviewInit(info);
        fillBasemapviewInit(info);
    }

    private void fillMapviewInit(PROJECTINFO_Client info) {
        // forProject and getDefault both yield Optionals, so flatMap chains them and the init id
        // is set only when agents exist and one of them is the default.
        MapViewAgents.forProject(this.authorization)
                .flatMap(MapViewAgent::getDefault).ifPresent(agent -> {
            info.setExtcallid_Mapview_Init(agent.getExtcallid());
        });
    }

    private void fillBasemapviewInit(PROJECTINFO_Client info) {
        // With no default basemap the basemap init id stays unset.
        Optional<BasemapTocItem> defaultBasemap = this.authorization.getBasemapsService().findDefaultBasemap();
        if (defaultBasemap.isPresent()) {
            info.setExtcallid_Basemapview_Init(defaultBasemap.get().getExtcallid());
        }
    }

    private void fillFts(PROJECTINFO_Client info) {
        if (this.authorization.isFullTextSearchable()) {
            info.setFts(true);
        }
    }

    private void fillMaptip(PROJECTINFO_Client info) {
        // With no layers both maptip flags stay false from fillDefaultFlags, even if a maptip
        // config exists.
        if (!this.authorization.getLayers().getAll().isEmpty()) {
            TOOL_IDENTIFY_MAPTIP_Config mapTipConfig = this.project.getConfig(TOOL_IDENTIFY_MAPTIP_Config.class);
            info.setMaptip(mapTipConfig != null);
            // Copy/paste selection is read only when the maptip config exists; otherwise it stays
            // false.
            if (mapTipConfig != null) {
                info.setMaptip_Selectable(mapTipConfig.isEnable_Copy_Paste());
            }
        }
    }

    private void fillPixelTolerance(PROJECTINFO_Client info) {
        info.setPixeltolerance(this.getPixelToleranceString());
    }

    private String getPixelToleranceString() {
        // A missing DEFAULTS_WEBGIS config yields null, so the pixel tolerance is sent as absent
        // rather than as a number.
        if (this.authorization != null) {
            DEFAULTS_WEBGIS_Config defaultsWebGisConfig = this.project.getConfig(DEFAULTS_WEBGIS_Config.class);
            if (defaultsWebGisConfig != null) {
                return String.valueOf(defaultsWebGisConfig.getPixeltolerance());
            }
        }
        return null;
    }

    private void fillLengthUnit(PROJECTINFO_Client info) {
        // Taken from the project's map service; the client gets both the unit's name and its size
        // in millimetres.
        ILengthUnit lengthUnit = this.project.getMapContext().getMapService().getLengthUnit();
        info.setLength_Unit_Name(lengthUnit.getName());
        info.setLength_Unit_In_Mm(lengthUnit.getMillimeters());
    }

    private void fillFullExtent(PROJECTINFO_Client info) {
        EnvelopeSyn fullExtent = this.authorization.getFullExtent();
        if (fullExtent != null) {
            // isFullExtentSet is passed as the enforce flag; with no extent the FULL_EXTENT field
            // stays unset.
            info.setFULL_EXTENT(buildFullExtent(fullExtent, this.authorization.isFullExtentSet()));
        }
    }

    private void fillCrsInfo(PROJECTINFO_Client info) {
        MapServiceGroup mapContext = this.project.getMapContext();
        String spatialReferenceName = mapContext.getSpatialReferenceName();
        ISpatialReference spatialReference = mapContext.getSpatialReference();
        // A non-positive EPSG code is sent as null, e.g. 0 gives null while 4326 gives "4326"; the
        // name and WKT are sent either way.
        String epsgCode = spatialReference.getEPSGCode() > 0 ? String.valueOf(spatialReference.getEPSGCode()) : null;
        String wkt = spatialReference.getWKT();
        info.setCRS_INFO(buildCrsInfo(spatialReferenceName, epsgCode, wkt));
    }

    private void fillEditLayers(PROJECTINFO_Client info) {
        List<EditableLayer> editableLayers = new ArrayList<>();
        // Layers from the edit layer sources come first, then those the current user may access;
        // the two lists are joined without removing duplicates.
        editableLayers.addAll(EditLayerSourcesKt.current().getLayers());
        editableLayers.addAll(EditLayersAccess.getForCurrentUser().getLayers());

        addEditLayers(editableLayers, info);
    }

    private void addEditLayers(List<EditableLayer> editableLayers, PROJECTINFO_Client info) {
        for (EditableLayer editableLayer : editableLayers) {
            EDITLAYER_Config layerConfig = editableLayer.getEditConfig();
            // Layers without an edit config or with a void extcallid are skipped; each remaining
            // layer gets its own EditLayerInfoBuilder, which shares this authorization.
            if (layerConfig != null && !Objects.isVoid(layerConfig.getExtcallid())) {
                info.getEditlayers().add(new EditLayerInfoBuilder()
                        .setAuthorization(this.authorization)
                        .setLayerData(editableLayer)
                        .setLayerConfig(layerConfig)
                        .build());
            }
        }
    }

    private MAPWIDGET_CUSTOM_TOOLS_Client buildCustomTools() {
        MAPWIDGET_WEB_INTEGRATION_CUSTOMTOOLS_Config config = this.project.getConfig(MAPWIDGET_WEB_INTEGRATION_CUSTOMTOOLS_Config.class);
        // Returns null, not an empty object, when the config or its tool list is missing; a
        // present but empty list yields an object with no tools.
        if (config == null || config.getMAPWIDGET_WEB_INTEGRATION_CUSTOMTOOLS() == null) {
            return null;
        }
        MAPWIDGET_CUSTOM_TOOLS_Client result = new MAPWIDGET_CUSTOM_TOOLS_Client();
        for (MAPWIDGET_WEB_INTEGRATION_CUSTOMTOOL_Config toolConfig : config.getMAPWIDGET_WEB_INTEGRATION_CUSTOMTOOLS()) {
            // Tools the authorization does not allow are dropped; the rest keep the order of the
            // config.
            if (this.authorization.isToolAllowed(toolConfig)) {
                String url = fetchExternAppUrl(toolConfig);
                TOOL_WEB_INTEGRATION_Client tool = buildWebIntegrationTool(toolConfig, url);
                result.getTOOL_WEB_INTEGRATIONS().add(tool);
            }
        }
        return result;
    }

    private static String fetchExternAppUrl(MAPWIDGET_WEB_INTEGRATION_CUSTOMTOOL_Config toolConfig) {
        // The configured external app URL is parsed by UrlFactory and written back out as a
        // string.
        return UrlFactory.INSTANCE.createUrl(toolConfig.getExternappurl()).toUrlString();
    }

    private static TOOL_WEB_INTEGRATION_Client buildWebIntegrationTool(
            MAPWIDGET_WEB_INTEGRATION_CUSTOMTOOL_Config config, String url) {
        TOOL_WEB_INTEGRATION_Client client = new TOOL_WEB_INTEGRATION_Client();
        client.setJavascript_Function(config.getJavascript_Function());
        client.setExtern_Appurl(url);
        client.setMethod(CallMethodMapper.toHttpMethod(config.getCall_Mode()));
        client.setExtcallid(config.getExtcallid());
        if (config.getMAPWIDGET_CUSTOMTOOL_SIMPLE() != null) {
            // Maps the simple tool mode into Custom_Tool_Mode_List by its enum name; valueOf
            // throws IllegalArgumentException if no constant has that name.
            Custom_Tool_Mode_List xmlMode = Custom_Tool_Mode_List.valueOf(config.getMAPWIDGET_CUSTOMTOOL_SIMPLE().getTool_Mode().name());
            // Mode NONE leaves both the tool mode and the click icon flag unset.
            if (xmlMode != Custom_Tool_Mode_List.NONE) {
                client.setTool_Mode(ToolMode.fromConfig(xmlMode).name());
                client.setUse_Click_Icon(config.getMAPWIDGET_CUSTOMTOOL_SIMPLE().isUse_Click_Icon());
            }
        }
        return client;
    }

    private static boolean hasClickInfoProjections(MAPWIDGET_Config mapwidgetConfig) {
        // True only with a config, a projection list and at least one projection; any missing
        // level gives false.
        return mapwidgetConfig != null
                && mapwidgetConfig.getPROJECTIONLIST() != null
                && !mapwidgetConfig.getPROJECTIONLIST().getPROJECTIONS().isEmpty();
    }

    private static CRS_INFO_Client buildCrsInfo(String spatialReferenceName, String epsgCode, String wkt) {
        CRS_INFO_Client info = new CRS_INFO_Client();
        info.setName(spatialReferenceName);
        info.setEpsg_Code(epsgCode);
        info.setWkt(wkt);
        return info;
    }

    private static FULL_EXTENT_Client buildFullExtent(EnvelopeSyn fullExtent, boolean enforceFullExtent) {
        FULL_EXTENT_Client x = new FULL_EXTENT_Client();
        x.setEnforce_Full_Extent(enforceFullExtent);
        // The envelope's min corner becomes xmin/ymin and its max corner xmax/ymax.
        x.setXmin(fullExtent.getMin().getX());
        x.setYmin(fullExtent.getMin().getY());
        x.setXmax(fullExtent.getMax().getX());
        x.setYmax(fullExtent.getMax().getY());
        return x;
    }

    private void fillGeolocation(PROJECTINFO_Client projectInfoClient) {
        TOOL_GEOLOCATION_Config geolocationConfig = this.project.getConfig(TOOL_GEOLOCATION_Config.class);
        // Without a geolocation config the four geolocation fields stay unset.
        if (geolocationConfig == null) {
            return;
        }
        // All four values are sent as strings via String.valueOf.
        projectInfoClient.setScale_Geoloc(String.valueOf(geolocationConfig.getInit_Scale()));
        projectInfoClient.setMax_Time_Geoloc(String.valueOf(geolocationConfig.getPolling_Max_Time()));
        projectInfoClient.setTarget_Accuracy_Geoloc(String.valueOf(geolocationConfig.getPolling_Target_Accuracy()));
        projectInfoClient.setPolling_Time_Geoloc(String.valueOf(geolocationConfig.getPolling_Interval()));
    }

    protected static List<QUERY_Config> collectQueryConfigs() {
        List<AuthorizableUserLayer> layerAccesses = new ArrayList<>();
        layerAccesses.addAll(LayerAccesses.getCurrentAccess().getLayers());

        // Keeps layers that have a config whose QUERY section exists with a non-empty extcallid;
        // e.g. three layers, one without config and one with an empty query extcallid, give a
        // one-element list.
        return layerAccesses.stream()
                .filter(litem -> litem.getConfig2() != null)
                .map(AuthorizableUserLayer::getConfig2)
                .map(LAYER_Config::getQUERY)
                .filter(query -> query != null && !StringUtil.isEmpty(query.getExtcallid()))
                .collect(Collectors.toList());
    }

    /**
     * The layers the project info reports, as the query configs of the current user's accessible
     * layers that carry an external call id; the same as {@link #collectQueryConfigs()}.
     */
    protected static List<QUERY_Config> getProjectInfoLayers() {
        return collectQueryConfigs();
    }
}
