package com.tormerel.core.authorization.layerlists;

import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.layerrights.LayerRightsRegistry;
import com.tormerel.core.config.project.Layer_Type_List;
import com.tormerel.core.config.project.RASTERINFO_LAYER_Config;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.data.layer.user.UserLayerUtils;
import com.tormerel.functions.data.layermapping.LayerMapping;
import com.tormerel.functions.data.layermapping.LayerMappingFactory;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.agsrest.map.layers.RasterLayer;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.tool.TOOL;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import org.apache.commons.collections.CollectionUtils;

public class ToolLayerManager extends Holder<GroupProject> {
    @Deprecated
    private QueryLayerManager queryLayers;
    private LabelLayerList labelLayers;
    private MaptipLayerList maptipLayers;
    private SortedEditLayerAuthorization geotagLayers;

    public ToolLayerManager(GroupProject groupProject, Map<MapService<?>, LayerRightsRegistry> layerRights, TimedAction timedAction) {
        super(groupProject);
        // This runs while the superclass is being constructed, so overridden init methods in
        // subclasses run before any subclass field initializers.
        initLayerLists(groupProject, layerRights, timedAction);
    }

    /**
     * Initialization order matters: the query layers are built first and the geotag authorization
     * second, because both use the same layer rights; label and maptip lists read only from the
     * group filter.
     */
    private void initLayerLists(final GroupProject groupProject, final Map<MapService<?>, LayerRightsRegistry> layerRights, TimedAction timedAction) {
        initQueryLayers(layerRights, timedAction);
        initGeotagUpload(layerRights, timedAction);
        initLabelLayers(groupProject, timedAction);
        initMaptipLayers(groupProject, timedAction);
    }

    private void initQueryLayers(final Map<MapService<?>, LayerRightsRegistry> layerRights, TimedAction timedAction) {
        timedAction.addMessage("Query layers, initializing...");
        queryLayers = new QueryLayerManager<>(getValue(), layerRights);
        timedAction.addMessage("Query layers, done!");
    }

    protected void initGeotagUpload(Map<MapService<?>, LayerRightsRegistry> layerRights, TimedAction timedAction) {
        timedAction.addMessage("Upload of geotagged images, initializing...");
        geotagLayers = new SortedEditLayerAuthorization(getValue(), layerRights);
        timedAction.addMessage("Upload of geotagged images, done!");
    }

    protected void initLabelLayers(final GroupProject groupProject, TimedAction timedAction) {
        timedAction.addMessage("Label layers, initializing...");
        labelLayers = new LabelLayerList(getValue(), getIdentifiableLayers(groupProject));
        timedAction.addMessage("Label layers, done!");
    }

    /**
     * Both the label list and the maptip list start from the layers the group may identify.
     */
    protected static List<AuthorizableUserLayer> getIdentifiableLayers(final GroupProject groupProject) {
        return groupProject.getGroupFilter().getLayerAuthorizer().getLayers(EAuthorizableAction.IDENTIFY);
    }

    protected void initMaptipLayers(final GroupProject groupProject, TimedAction timedAction) {
        timedAction.addMessage("Maptip layers, initializing...");
        maptipLayers = new MaptipLayerList(getValue(), getIdentifiableLayers(groupProject));
        timedAction.addMessage("Maptip layers, done!");
    }

    /**
     * Returns the maptip layers sorted by descending geometry type order, then by line/point buffer.
     */
    public List<AuthorizableUserLayer> getSortedMaptipLayers() {
        return maptipLayers.getSortedLayers();
    }

    public List<AuthorizableUserLayer> getMaptipLayers() {
        return maptipLayers.getLayers();
    }

    /**
     * A list of uniquely configured layers that are eligible for free label requests.
     */
    public List<AuthorizableUserLayer> getLabelLayers() {
        return labelLayers.getLabelLayers();
    }

    /**
     * A list of uniquely configured layers that are eligible for multi feature labeling.
     */
    public List<AuthorizableUserLayer> getLabelLayersSecond() {
        return labelLayers.getLabelLayersSecond();
    }

    /**
     * A list of uniquely configured layers with enabled K5 label results.
     */
    public List<AuthorizableUserLayer> getLabelLayersThird() {
        return labelLayers.getLabelLayersThird();
    }

    /** Same as {@link #getLabelLayers()}: the layers of the label tool (free labels). */
    public List<AuthorizableUserLayer> getSelectedLayers() {
        return getLabelLayers();
    }

    /** Same as {@link #getLabelLayersSecond()}: the layers of the multi feature label tool. */
    public List<AuthorizableUserLayer> getUnselectedLayers() {
        return getLabelLayersSecond();
    }

    /** Same as {@link #getLabelLayersThird()}: the layers of the K5 label tool. */
    public List<AuthorizableUserLayer> getExtraLayers() {
        return getLabelLayersThird();
    }

    /** Same as {@link #getLabelLayers()}: the layers offered for free labels (gui5 LAYERS_FREELABEL). */
    public List<AuthorizableUserLayer> getConnectedLayers() {
        return getLabelLayers();
    }

    /** Same as {@link #getLabelLayersSecond()}: the layers offered for multi feature labels (gui5 LAYERS_MULTIFEATURELABEL). */
    public List<AuthorizableUserLayer> getDisconnectedLayers() {
        return getLabelLayersSecond();
    }

    /**
     * Returns null when the tool is not configured, or when it does not have exactly one edit
     * layer; more than one is treated as invalid and no layer is picked.
     */
    public EditableLayer getEditLayer(EAuthorizableAction action) {
        if (!getValue().hasTool(TOOL.UPLOAD_GEOTAGGED_IMAGES))
            return null;

        List<EditableLayer> layers = geotagLayers.getLayers(action);

        // geotagLayers is set only by initGeotagUpload, so a subclass that skips it would fail
        // here with a null pointer if the tool is enabled.
        if (layers.isEmpty()) {
            ThrowableUtil.logWarn(Logs.CONFIG, "invalid config: tool TOOL_UPLOAD_GEOTAGGED_IMAGES is configured, but does not contain an edit layer element. TOOL_UPLOAD_GEOTAGGED_IMAGES will not work properly", null);
            return null;
        }

        if (layers.size() > 1) {
            ThrowableUtil.logWarn(Logs.CONFIG, "invalid config: tool TOOL_UPLOAD_GEOTAGGED_IMAGES is configured, but it contains more than one edit layer element. TOOL_UPLOAD_GEOTAGGED_IMAGES will not work properly", null);
            return null;
        }

        return layers.get(0);
    }

    /**
     * Resolves the layers configured in TOOL_RASTERINFO against the displayable layers.
     * Layers that cannot be resolved or are no raster layers are logged and skipped.
     */
    public Map<AuthorizableUserLayer, RASTERINFO_LAYER_Config> getRasterInfoLayers() {
        final Map<AuthorizableUserLayer, RASTERINFO_LAYER_Config> rasterInfoLayers = new LinkedHashMap<>();
        final List<RASTERINFO_LAYER_Config> rasterInfoConfigs = getValue().getProject().getRasterinfoLayers();

        // validate RASTERINFO_LAYER input
        if (CollectionUtils.isNotEmpty(rasterInfoConfigs)) {
            // The cast only works because queryLayers is always created as a QueryLayerManager,
            // which extends ServiceLayerAuthorizer; only layers the user may display can be raster
            // info layers.
            final List<AuthorizableUserLayer> displayLayers = ((ServiceLayerAuthorizer) queryLayers).getLayers(EAuthorizableAction.DISPLAY);

            // The LinkedHashMap keeps the configured order, and a later config that resolves to
            // the same layer replaces the earlier config under that key.
            rasterInfoConfigs.stream()
                    .map(rasterInfoConfig -> resolveRasterInfoLayer(rasterInfoConfig, displayLayers))
                    .forEach(r -> r.handle(rasterInfoLayers::put, failReason -> ThrowableUtil.logWarn(Logs.CONFIG, failReason + ", excluding layer from tool_rasterinfo", null)));

            // If every configured layer failed, the caller gets an empty map rather than a partial
            // or null result.
            if (rasterInfoLayers.size() > 0)
                return rasterInfoLayers;
            else
                ThrowableUtil.logWarn(Logs.CONFIG, "TOOL_RASTERINFO does not contain any valid layers, please check the configuration for layer type", null);
        }

        // tool_rasterinfo does only work for valid rasterlayers
        return Collections.emptyMap();
    }

    /**
     * Describes a result of resolving a layer configured in TOOL_RASTERINFO:
     * either the resolved layer together with its config, or a failure reason.
     * Only layers that resolve to a RasterLayerRest are accepted.
     */
    private static class RasterInfoResult {
        private final String failureReason;
        private final AuthorizableUserLayer layer;
        private final RASTERINFO_LAYER_Config config;

        /**
         * Exactly one of failureReason or the layer/config pair is non-null, and handle relies on
         * this to choose a branch.
         */
        private RasterInfoResult(String validationFailReason) {
            this.failureReason = Objects.requireNonNull(validationFailReason, "validationFailReason");
            this.layer = null;
            this.config = null;
        }

        private RasterInfoResult(AuthorizableUserLayer layer, RASTERINFO_LAYER_Config config) {
            this.failureReason = null;
            this.layer = Objects.requireNonNull(layer, "layer");
            this.config = Objects.requireNonNull(config, "config");
        }

        public static RasterInfoResult success(AuthorizableUserLayer layer, RASTERINFO_LAYER_Config config) {
            return new RasterInfoResult(layer, config);
        }

        public static RasterInfoResult failure(String failureReason) {
            return new RasterInfoResult(failureReason);
        }

        /**
         * Handles either success or failure by calling the respective consumer.
         * The success consumer will be called with
         * the layer and the RASTERINFO_LAYER config.
         * The failure consumer is called with a "fail reason" message.
         */
        public void handle(BiConsumer<? super AuthorizableUserLayer, ? super RASTERINFO_LAYER_Config> onSuccess, Consumer<? super String> onFailure) {
            if (failureReason == null)
                onSuccess.accept(layer, config);
            else
                onFailure.accept(failureReason);
        }
    }

    /**
     * The checks run in order: unresolvable, then a configured type other than RASTER, then a
     * service layer that is not a RasterLayer instance; the first one that fails gives the reason.
     */
    private static RasterInfoResult resolveRasterInfoLayer(final RASTERINFO_LAYER_Config rasterinfoLayer, final List<? extends AuthorizableUserLayer> layers) {
        final LayerMapping mapping = LayerMappingFactory.create(rasterinfoLayer);
        AuthorizableUserLayer resolved = UserLayerUtils.findMatching(mapping, layers);
        if (resolved == null)
            return RasterInfoResult.failure("a configured raster layer (" + mapping.getLayerIdentifier() + ") is not resolvable");
        else if (resolved.getServiceLayer().getType() != Layer_Type_List.RASTER)
            return RasterInfoResult.failure("a layer (" + resolved.getServiceLayer().getName() + ") configured as RASTERINFO_LAYER is not of type RasterLayer (actual type: " + resolved.getServiceLayer().getType() + ")");
        else if (!(resolved.getServiceLayer() instanceof RasterLayer))
            return RasterInfoResult.failure("a layer (" + resolved.getServiceLayer().getName() + ") configured as RASTERINFO_LAYER is not of type RasterLayerRest");
        else
            return RasterInfoResult.success(resolved, rasterinfoLayer);
    }

    /** Same as {@link #getLabelLayers()}: the layers eligible for free label requests. */
    public List<AuthorizableUserLayer> getFreeLabelLayers() {
        return getLabelLayers();
    }

    /** Same as {@link #getLabelLayersSecond()}: the layers eligible for multi feature labeling. */
    public List<AuthorizableUserLayer> getEnabledLayers() {
        return getLabelLayersSecond();
    }

    /** Same as {@link #getRasterInfoLayers()}. */
    public Map<AuthorizableUserLayer, RASTERINFO_LAYER_Config> getRasterLayers() {
        return getRasterInfoLayers();
    }

    /** Same as {@link #getEditLayer(EAuthorizableAction)}. */
    public EditableLayer getEditableLayer(EAuthorizableAction action) {
        return getEditLayer(action);
    }

    /** Same as {@link #getEditLayer(EAuthorizableAction)}. */
    public EditableLayer find(EAuthorizableAction action) {
        return getEditLayer(action);
    }

    /** Same as {@link #getEditLayer(EAuthorizableAction)}. */
    public EditableLayer getAuthorizedLayer(EAuthorizableAction action) {
        return getEditLayer(action);
    }

    /** Same as {@link #getEditLayer(EAuthorizableAction)}. */
    public EditableLayer getLayer(EAuthorizableAction action) {
        return getEditLayer(action);
    }

    /** Every user layer of the group project. */
    public List<AuthorizableUserLayer> getAll() {
        return getValue().getGroupFilter().getEditLayers().getResources();
    }

    /** Same as {@link #getAll()}. */
    public List<AuthorizableUserLayer> getLayerList() {
        return getAll();
    }

    /** Every user layer of the group project by its identifier, in list order. */
    public Map<String, AuthorizableUserLayer> getLayerMap() {
        final Map<String, AuthorizableUserLayer> map = new LinkedHashMap<>();
        for (AuthorizableUserLayer layer : getAll()) {
            map.put(layer.getIdentifier(), layer);
        }
        return map;
    }

    /** Same as {@link #getLabelLayersSecond()}: the layers eligible for multi feature labeling. */
    public List<AuthorizableUserLayer> getMultiFeatureLayers() {
        return getLabelLayersSecond();
    }

    /** Same as {@link #getRasterInfoLayers()}. */
    public Map<AuthorizableUserLayer, RASTERINFO_LAYER_Config> getAccessControl() {
        return getRasterInfoLayers();
    }

    /**
     * The edit layer of the geotagged image upload for the action, as
     * {@link #getEditLayer(EAuthorizableAction)}; null when the tool has no single edit layer.
     */
    public EditableLayer<?> getAction(EAuthorizableAction action) {
        return getEditLayer(action);
    }
}
