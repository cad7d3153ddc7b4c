/*
 * Turns an editable layer into a flat description for the client list. The constructor pulls
 * actions, geometry type, snap settings, permission flags, templates, copy-from sources and layer
 * names from the layer and its config. Most getters return a stored field, a few derive a string
 * from the snap layers, and many at the end return another getter's value under a second name.
 * Order inside the constructor matters: the geometry type lookup throws for layers without shape
 * info, layer names are read from the user TOC, and the copy-from source lists must be set before
 * processCopyFromActions prunes the action list.
 */
package com.tormerel.core.connectivity.layers.editlayer;

import com.tormerel.comm.beans.wocomm_cs.Geometry_Type_List;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.config.project.Editaction_List;
import com.tormerel.core.config.project.Layer_Id_Mapping;
import com.tormerel.core.config.project.REPMODEL_Config;
import com.tormerel.core.connectivity.items.ListItem;
import com.tormerel.core.layeraccess.LayerAccesses;
import com.tormerel.core.layeraccess.NativeIdFilter;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.a.options.ShapeType;
import com.tormerel.functions.data.layer.LayerResources;
import com.tormerel.functions.data.layer.authorized.DecoratedEditLayer;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.data.layermapping.LayerMapping;
import com.tormerel.functions.data.layermapping.LayerMappingFactory;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapServiceResolver;
import com.tormerel.functions.geoserver.ShapeLayerInfo;
import com.tormerel.functions.geoserver.agsrest.RestTableLayer;
import com.tormerel.functions.geoserver.agsrest.editing.feature.AgsEditableLayer;
import com.tormerel.functions.geoserver.agsrest.templates.validation.ValidatedTemplate;
import com.tormerel.functions.impl.editing.copyfrom.CopyFromLayer;
import com.tormerel.functions.impl.editing.templates.TemplateLayer;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.action.EditActionHandler;
import com.tormerel.functions.impl.editing.editability.Editability;
import com.tormerel.functions.impl.snap.SnapLayer;
import com.tormerel.functions.impl.snap.SnapLayerManagerHolder;
import com.tormerel.functions.impl.snap.SnapLayerUtils;
import com.tormerel.functions.impl.connectivity.ConnectionUtil;
import com.tormerel.functions.impl.toc.text.LayerDescriptorFactory;
import com.tormerel.functions.impl.toc.user.UserTocServiceLocator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;

/**
 * Declared a UserTocServiceLocator; both name lookups below reach the TOC through its
 * getUserTocService.
 */
public class EditLayerInfo extends ListItem implements UserTocServiceLocator {

    /**
     * Held as received from the action set, then shortened in place by processCopyFromActions;
     * getEditActions returns this same list.
     */
    private final List<Editaction_List> editActions;
    private final Geometry_Type_List geometryType;
    private final String layerId;
    private final long vertexSnapTolerance;
    private final String repModelId;
    private final String geometryTypeName;
    private final boolean flagged;
    /**
     * May be null or empty; the snap-derived getters below return null in that case.
     */
    private final Collection<SnapLayer> snapLayers;
    private final List<CopyFromLayer> copyFromLayers;
    private final List<TemplateLayer> templateLayers;
    /**
     * A second copy-from layer type from the copyfrom2 package, checked against the COPY_FROM_M
     * action.
     */
    private final List<com.tormerel.functions.impl.editing.copyfrom2.CopyFromLayer> copyFromMLayers;
    private final List<ValidatedTemplate> templates;
    private final List<String> layerNames;
    private final String editLayerName;
    private final String editlayerHintText;
    private final boolean canCreateAttributes;
    private final boolean canCreateGeometry;
    private final boolean canEditAttributes;
    private final boolean canEditGeometry;
    private final boolean multiEditEnabled;
    private final boolean allowManyPointsCreate;
    private final boolean allowManyPoints;
    private final boolean keepPositionForCopyFrom;
    private final String defaultAction;
    private final String image;

    /**
     * The entry is keyed by the layer's uid and shows the given label, not the edit layer name
     * stored further down.
     */
    public EditLayerInfo(EditableLayer<?> layer, String label) {
        super(layer.getUid(), label);

        editActions = layer.getEditActionSet().getActions();
        // geometryTypeOf is evaluated three times, here and for the name and icon, each time
        // reading the layer info again.
        geometryType = geometryTypeOf(layer).getGeometryTypeList();
        layerId = layer.getLayerId().getValue();
        vertexSnapTolerance = layer.getEditLayerConfig().getVertex_Snap_Tolerance();
        // A layer without a rep model yields a null id instead of failing.
        repModelId =
                layer.getRepModel() == null ? null
                        : (String) layer.getRepModel().getConfig().getId_Repmodel();
        geometryTypeName = geometryTypeOf(layer).getName();
        image = geometryTypeOf(layer).getIconPath();
        defaultAction = defaultActionOf(layer.getActionHandler());
        flagged = layer.isFlagged();
        // The hint text is resolved only for the flexjs and mobile GUIs; under any other GUI the
        // field stays null and so does getEditlayerHintText.
        if (InjectorHolder.getInjector().getInstance(GuiResolver.class).isAnyGui(EGui.flexjs, EGui.mobile)) {
            editlayerHintText = ResourceLookup.resolve(layer.getEditLayerConfig().getEditlayer_Hint());
        } else {
            editlayerHintText = null;
        }
        // Snap layers come from the shared snap registry, looked up by the layer's edit config as
        // it stands at construction.
        snapLayers = SnapLayerManagerHolder.getManager().getRegistry().getSnapLayers(layer.getEditLayerConfig());
        // Each permission flag is taken from a different Editability check.
        canCreateAttributes = Editability.isEditable(layer);
        canCreateGeometry = Editability.isGeometryCreatable(layer);
        canEditAttributes = Editability.isEditingAllowed(layer);
        canEditGeometry = Editability.isLicensed(layer);
        multiEditEnabled = layer.hasConfigFlag();
        // This value comes from the layer itself, while allowManyPoints below comes from the
        // config flag; isManyPointsAllowed returns this one and isManyPointsCreateAllowed the
        // config one.
        allowManyPointsCreate = layer.isManyPointsAllowed();
        this.editLayerName = layer.getEditLayerName();
        templates = templatesOf(layer);
        allowManyPoints = layer.getEditLayerConfig().isAllow_Many_Points_Create();
        keepPositionForCopyFrom = layer.getEditLayerConfig().isKeep_Position_For_Copyfrom();

        // Layers whose service config id is transient skip the TOC and affected-layer lookups and
        // get an empty, immutable name list.
        if (!layer.getServiceLayer().getConfigID().isTransient()) {
            layerNames = layerNamesFor(layer);
        } else {
            layerNames = Collections.emptyList();
        }

        // These three assignments must come before processCopyFromActions, whose getters read
        // these fields; run earlier, it would see null lists and drop every copy-from action.
        copyFromLayers = layer.getCopyFromLayers();
        templateLayers = layer.getCopyFromTemplateLayers();
        copyFromMLayers = layer.getCopyFromMLayers();
        processCopyFromActions(layer);
    }

    // Copy-from actions without any source layer are dropped from the edit actions
    private void processCopyFromActions(EditableLayer<?> layer) {
        // Each copy-from action is checked against its own source list: COPY_FROM against the
        // copy-from layers, COPY_FROM_TEMPLATE against the template layers, COPY_FROM_M against
        // the copyfrom2 layers.
        removeEditActionIfNoSource(layer, getCopyFromLayers(), Editaction_List.COPY_FROM);
        removeEditActionIfNoSource(layer, getTemplateLayers(), Editaction_List.COPY_FROM_TEMPLATE);
        removeEditActionIfNoSource(layer, getCopyFromMLayers(), Editaction_List.COPY_FROM_M);
    }

    private void removeEditActionIfNoSource(EditableLayer<?> layer, List<?> list, Editaction_List editAction) {
        // A null or empty source list removes the action, and the contains check keeps
        // unconfigured actions out of the log. remove(Object) drops only the first matching entry,
        // so a listed-twice action keeps one copy.
        if (CollectionUtils.isEmpty(list) && editActions.contains(editAction)) {
            editActions.remove(editAction);
            if (Logs.CONFIG.isDebugEnabled()) {
                Logs.CONFIG.debug("Removing edit action " + editAction
                        + " from the edit action list because no layers were found to copy from, for editlayer: "
                        + layer.getDisplayName());
            }
        }
    }

    /**
     * Merges the TOC names with the affected layer names and removes duplicates while keeping
     * first-seen order: TOC [A, B] plus affected [B, C] gives [A, B, C].
     */
    public List<String> layerNamesFor(EditableLayer<?> layer) {
        List<String> layerNames = LayerDescriptorFactory.layerNamesOf(getUserTocService().getToc(), layer);
        layerNames.addAll(collectAffectedLayerNames(layer));
        return layerNames.stream().distinct().collect(Collectors.toList());
    }

    private List<String> collectAffectedLayerNames(EditableLayer<?> layer) {
        List<String> affectedLayerNames = new ArrayList<>();

        // Runs only when the affected-layers config, its wrapper and the inner list are all
        // present and the list is non-empty; otherwise an empty list is returned.
        if (layer.getAffectedLayersConfig() != null && layer.getAffectedLayersConfig().getAFFECTED_LAYERS() != null
                && !layer.getAffectedLayersConfig().getAFFECTED_LAYERS().getAFFECTED_LAYERS().isEmpty()) {

            for (Layer_Id_Mapping col : layer.getAffectedLayersConfig().getAFFECTED_LAYERS().getAFFECTED_LAYERS()) {
                LayerMapping mapping = LayerMappingFactory.create(col);
                MapLayer mapLayer = LayerResources.findResourceLayer(mapping);
                // A mapping whose resource layer cannot be found adds no names, but it still
                // reaches the native id filter below.
                if (mapLayer != null) {
                    AuthorizableUserLayer l = mapLayer.findDisplayedLayer(MapServiceResolver.getMapService(mapping));
                    affectedLayerNames.addAll(LayerDescriptorFactory.userLayerNamesOf(getUserTocService().getToc(), l));
                }

                // A native id filter for the mapping is applied to the current layer access on
                // every pass, whether or not names were found.
                LayerAccesses.currentAccess().apply(new NativeIdFilter(mapping.getNativeId()));
            }
        }

        return affectedLayerNames;
    }

    private static ShapeType geometryTypeOf(EditableLayer<?> layer) {
        // Only shape layer info carries a geometry type; any other layer info, including null,
        // falls through to the exception.
        if (layer.getLayerInfo() instanceof ShapeLayerInfo) {
            return ((ShapeLayerInfo) layer.getLayerInfo()).getGeometryType();
        }
        throw ThrowableUtil.create("Edit Layer has no GeometryType! Please check your WO Author configuration.");
    }

    private static List<ValidatedTemplate> templatesOf(EditableLayer<?> layer) {
        // Ags layers supply their templates straight from the edit layer config. A decorated layer
        // backed by a REST table wraps each raw template in a ValidatedTemplate, and every other
        // layer gets an empty, immutable list.
        if (layer instanceof AgsEditableLayer) {
            return ((AgsEditableLayer) layer).getEditLayerConfig2();
        }
        if (layer instanceof DecoratedEditLayer) {
            MapLayer mapLayer = ((DecoratedEditLayer) layer).getServiceLayer();
            if (mapLayer instanceof RestTableLayer) {
                return ((RestTableLayer) mapLayer).getTemplates().stream().map(ValidatedTemplate::new)
                        .collect(Collectors.toList());
            }
        }

        return Collections.emptyList();
    }

    /**
     * Returns the TOC and affected layer names.
     */
    public List<String> getAffectedLayers() {
        return layerNames;
    }

    public List<CopyFromLayer> getCopyFromLayers() {
        return copyFromLayers;
    }

    public List<TemplateLayer> getTemplateLayers() {
        return templateLayers;
    }

    public List<com.tormerel.functions.impl.editing.copyfrom2.CopyFromLayer> getCopyFromMLayers() {
        return copyFromMLayers;
    }

    public List<ValidatedTemplate> getTemplates2() {
        return templates;
    }

    public List<Editaction_List> getEditActions() {
        return editActions;
    }

    public Geometry_Type_List getGeometryType2() {
        return geometryType;
    }

    public Collection<SnapLayer> getSnapLayers() {
        return snapLayers;
    }

    /**
     * Null when there are no snap layers; otherwise all their identifiers joined.
     */
    public String getLayerTitle() {
        if (!Objects.isVoid(snapLayers)) {
            return ConnectionUtil.joinIdentifiers(snapLayers);
        } else {
            return null;
        }
    }

    /**
     * Null when there are no snap layers or none of them is enabled.
     */
    public String getFeatureIdentifier() {
        if (Objects.isVoid(snapLayers)) {
            return null;
        }
        // With snap layers present but none enabled, the empty Optional leads to null instead of
        // an exception.
        Optional<SnapLayer> layer = SnapLayerUtils.findEnabled(snapLayers);
        if (!layer.isPresent()) {
            return null;
        }
        return layer.get().getIdentifier();
    }

    /**
     * Null for an empty or null snap layer collection.
     */
    public String getPrimaryName() {
        if (CollectionUtils.isEmpty(snapLayers)) {
            return null;
        }
        // getTolerance picks one layer out of the snap layer collection, and that layer's name is
        // returned.
        return SnapLayerUtils.getTolerance(snapLayers).getName();
    }

    public long getVertexSnapTolerance() {
        return vertexSnapTolerance;
    }

    public String getLayerId() {
        return layerId;
    }

    public String getRepModelId() {
        return repModelId;
    }

    public String getGeometryTypeName() {
        return geometryTypeName;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public boolean canCreateAttributes() {
        return canCreateAttributes;
    }

    public boolean canCreateGeometry() {
        return canCreateGeometry;
    }

    public boolean canEditAttributes() {
        return canEditAttributes;
    }

    public boolean canEditGeometry() {
        return canEditGeometry;
    }

    public String getEditLayerName() {
        return editLayerName;
    }

    public String getIdAsString() {
        return String.valueOf(getId());
    }

    public String getEditlayerHintText() {
        return editlayerHintText;
    }

    /**
     * Boxes the layer's multi-edit config flag; the result is never null.
     */
    public Boolean isMultiEditEnabled() {
        return multiEditEnabled;
    }

    public boolean isManyPointsAllowed() {
        return allowManyPointsCreate;
    }

    public boolean isManyPointsCreateAllowed() {
        return allowManyPoints;
    }

    public boolean isKeepPositionForCopyFrom() {
        return keepPositionForCopyFrom;
    }

	/** Same as {@link #getPrimaryName()}: the name of the snap tolerance. */
	public String getCoordSnapTolerance() {
		return getPrimaryName();
	}

	/**
	 * The client name of the layer's default edit action (lower case, e.g. "edit"); null when the
	 * layer has no default action.
	 */
	public String getDefaultAction() {
		return defaultAction;
	}

	private static String defaultActionOf(EditActionHandler handler) {
		// A handler that is missing or not ready gives null before getEditAction is called on it.
		if (handler == null || !handler.isReady()) {
			return null;
		}
		// Lower-casing with Locale.ENGLISH keeps the result independent of the default locale, so
		// a value of EDIT always becomes edit.
		return handler.getEditAction().value().toLowerCase(Locale.ENGLISH);
	}

	/** Same as {@link #getFeatureIdentifier()}: the enabled snap layer. */
	public String getDefaultProfile() {
		return getFeatureIdentifier();
	}

	/** Whether dimensioning is on for the layer: the flag read by {@link #isFlagged()}. */
	public boolean getDimensioning() {
		return isFlagged();
	}

	/** Same as {@link #getLayerId()}. */
	public String getExtCallId() {
		return getLayerId();
	}

	/** The icon path of the layer's geometry type. */
	public String getImage() {
		return image;
	}

	/** Same as {@link #getIdAsString()}. */
	public String getRecordId() {
		return getIdAsString();
	}

	/** Same as {@link #getLayerTitle()}: the identifiers of the snap layers, joined. */
	public String getSnapProfiles() {
		return getLayerTitle();
	}


    /** Same as {@link #getRepModelId()}. */
    public String getRepModel() {
        return getRepModelId();
    }
}
