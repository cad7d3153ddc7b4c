/*
 * Builds, for one editable target layer, the layers a user may copy feature data from and, for
 * each, the fields that can be carried over. The constructor does the selection once: it stops if
 * the target or its copy-from configuration is missing, keeps the candidates the current layer
 * access allows, then takes either every candidate except the target itself or the configured
 * mappings in order. A candidate is kept only if its geometry type equals the target's edit shape
 * type. getLayers appends temporary layers on each call when copying is enabled, and findLayer and
 * hasNoLayers go through it.
 */
package com.tormerel.functions.impl.editing.copyfrom;

import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.config.project.COPY_FROM_LAYER_WITH_TEMPLATE_Config;
import com.tormerel.core.config.project.LAYERID_MAPPING_Config;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.Layer_Id_Mapping;
import com.tormerel.core.layeraccess.LayerAccesses;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.a.options.ShapeType;
import com.tormerel.functions.data.layer.TemporaryLayers;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.data.layer.user.UserLayerUtils;
import com.tormerel.functions.data.layermapping.LayerMappingFactory;
import com.tormerel.functions.geoserver.LayerField;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * This class provides list of layers which can be used by user to copy data from at feature editing.
 */
public class CopyFromLayers
{
    private final EditableLayer<?> targetLayer;
    private List<Layer_Id_Mapping> mappings;
    private EAuthorizableAction action;
    private boolean copyFromEnabled;
    /**
     * Compared by reference with each candidate's mapping reference to set the primary flag; if no
     * accepted layer matches it, one message is logged.
     */
    private Object defaultMapping;
    private List<CopyFromLayer> layers = new ArrayList<>();

    public CopyFromLayers(EditableLayer<?> targetLayer,
            Object defaultMapping,
            List<Layer_Id_Mapping> mappings,
            EAuthorizableAction action,
            boolean copyFromEnabled,
            Collection<AuthorizableUserLayer> candidates,
            TimedAction logger)
    {
        this.targetLayer = targetLayer;
        this.defaultMapping = defaultMapping;
        // mappings must be non-null whenever targetLayer is set, because isUnconfigured and
        // loadCopyFromLayers call isEmpty on it.
        this.mappings = mappings;
        this.action = action;
        this.copyFromEnabled = copyFromEnabled;
        initLayers(candidates, logger);
    }

    public List<CopyFromLayer> getLayers()
    {
        // A fresh list on each call, with the stored layers first and then the temporary layers
        // recomputed now, so callers can change the result without touching layers.
        List<CopyFromLayer> allLayers = new ArrayList<>(layers);
        addAutoLayers(allLayers);
        return allLayers;
    }

    private void addAutoLayers(List<CopyFromLayer> toAdd)
    {
        if (!copyFromEnabled)
        {
            return;
        }
        // Temporary layers pass no mapping and no logger, so one that fails the geometry check or
        // throws is dropped without any message.
        for (AuthorizableUserLayer auto : TemporaryLayers.current().getLayersFor(targetLayer))
        {
            CopyFromLayer cpyLayer = createCopyFromLayer(auto, null, null);
            if (cpyLayer != null)
            {
                toAdd.add(cpyLayer);
            }
        }
    }

    public boolean hasNoLayers()
    {
        return getLayers().isEmpty();
    }

    private void initLayers(Collection<AuthorizableUserLayer> candidates, TimedAction logger)
    {
        // With no target, or no copy-from entry in the target's edit configuration, layers stays
        // empty, although temporary layers can still appear later through getLayers.
        if (isUnconfigured())
        {
            return;
        }
        Collection<AuthorizableUserLayer> authorizedLayers = filterAuthorized(candidates);
        loadCopyFromLayers(authorizedLayers, logger);
        removeWarnings(logger);
    }

    private Collection<AuthorizableUserLayer> filterAuthorized(Collection<AuthorizableUserLayer> authorizedLayers)
    {
        if (LayerAccesses.currentAccess() != null)
        {
            List<AuthorizableUserLayer> toRemove = new ArrayList<>();
            List<AuthorizableUserLayer> allowed = LayerAccesses.currentAccess().forProject(action);
            for (AuthorizableUserLayer layer : authorizedLayers)
            {
                matchAuthorizedLayer(allowed, layer, toRemove);
            }
            // The result holds entries from the allowed list, one per candidate whose resource key
            // matches, not the candidates themselves; a candidate given twice yields two entries.
            return toRemove;
        }
        return authorizedLayers;
    }

    private boolean isUnconfigured()
    {
        if (targetLayer == null)
        {
            return true;
        }
        // Only the first mapping decides which entry is checked: a template mapping requires the
        // template list to exist, anything else requires the plain copy-from list.
        if (!mappings.isEmpty() && (mappings.get(0) instanceof COPY_FROM_LAYER_WITH_TEMPLATE_Config))
        {
            return targetLayer.getEditConfig().getCOPY_FROM_LAYERS_WITH_TEMPLATES() == null;
        }
        return targetLayer.getEditConfig().getCOPY_FROM_LAYERS() == null;
    }

    private static void matchAuthorizedLayer(List<AuthorizableUserLayer> allowed,
            AuthorizableUserLayer layer,
            List<AuthorizableUserLayer> toRemove)
    {
        for (AuthorizableUserLayer al : allowed)
        {
            if (isSameLayer(layer, al))
            {
                // The first allowed layer with the same resource key is taken and the search
                // stops; with no match only a debug message is written.
                toRemove.add(al);
                return;
            }
        }
        if (Logs.AUTHORIZATION.isDebugEnabled())
        {
            Logs.AUTHORIZATION
                    .debug("skipping searchable layer (" + layer.getLabel() + "), when collecting copy-from layers, because not found within authorized resources");
        }
    }

    private static boolean isSameLayer(AuthorizableUserLayer first, AuthorizableUserLayer second)
    {
        return first.getResourceKey().equals(second.getResourceKey());
    }

    private void loadCopyFromLayers(Collection<AuthorizableUserLayer> authorizedLayers, TimedAction logger)
    {
        // An empty mapping list offers every authorized layer; otherwise only the mapped layers
        // are offered, in mapping order.
        if (mappings.isEmpty())
        {
            loadDefaultLayers(authorizedLayers, logger);
        }
        else
        {
            loadMappedLayers(authorizedLayers, logger, mappings);
        }
    }

    private void loadDefaultLayers(Collection<AuthorizableUserLayer> user_Layers, TimedAction logger)
    {
        // The target is recognised by identity (==) of mapping references, so a layer pointing to
        // the same mapping object as the target's edit configuration is skipped; a null reference
        // on both sides also counts as the same.
        for (AuthorizableUserLayer layer : user_Layers)
        {
            // check if same as editing layer
            if ((layer.getConfig() != null)
                    && (layer.getConfig().getRef_Layerid_Mapping() == targetLayer.getEditConfig().getRef_Layerid_Mapping()))
            {
                continue;
            }
            CopyFromLayer cpyLayer = createCopyFromLayer(layer, null, logger);
            if (cpyLayer != null)
            {
                layers.add(cpyLayer);
            }
        }
    }

    private void loadMappedLayers(Collection<AuthorizableUserLayer> user_Layers, TimedAction logger, List<Layer_Id_Mapping> mappings)
    {
        for (Layer_Id_Mapping cfrm : mappings)
        {
            // findMatching searches only the authorized layers, so a layer the user may not access
            // ends up in the else branch.
            AuthorizableUserLayer candidate = UserLayerUtils.findMatching(LayerMappingFactory.create(cfrm), user_Layers);
            if (candidate != null)
            {
                CopyFromLayer cpyLayer = createCopyFromLayer(candidate, cfrm, logger);
                if (cpyLayer != null)
                {
                    layers.add(cpyLayer);
                }
            }
            else
            {
                // The message takes the layer identifier from the mapping's reference, cast to
                // LAYERID_MAPPING_Config.
                logger.addMessage("ignoring copyfrom layer ("
                        + ((LAYERID_MAPPING_Config) cfrm.getRef_Layerid_Mapping()).getLayer_Identifier()
                        + ") because "
                        + "it could not be found, possibly the user is not allowed to search on that layer, or it was excluded at init");
            }
        }
    }

    private void removeWarnings(TimedAction logger)
    {
        // Runs only when a default mapping is configured; if no accepted layer is primary, for
        // example because the default layer was unauthorized or had another geometry type, one
        // message is logged.
        if (defaultMapping != null)
        {
            boolean found = false;
            for (CopyFromLayer layer : layers)
            {
                if (layer.isPrimary())
                {
                    found = true;
                    break;
                }
            }
            if (!found)
            {
                logger.addMessage(
                        "failed to resolve default copyfrom layer (" + ((LAYERID_MAPPING_Config) defaultMapping).getLayer_Identifier() + ")",
                        null);
            }
        }

    }

    private CopyFromLayer createCopyFromLayer(AuthorizableUserLayer candidate, Layer_Id_Mapping layerMapping, TimedAction logger)
    {
        // disabled layer mappings are skipped
        if ((layerMapping != null) && layerMapping.isDisabled())
        {
            return null;
        }

        String message = null;
        Exception ex = null;

        try
        {
            SpatialLayer candidateLayer = candidate.getResource().getSpatialLayer();
            SpatialLayer own_Layer = targetLayer.getResource().getSpatialLayer();
            // The target's edit rules give the shape type that the candidate's geometry type must
            // equal, compared by reference.
            ShapeType laytype = targetLayer.getEditRules();
            // only the same geometry types are allowed
            if (laytype == candidateLayer.getGeometryType())
            {
                List copyFields = findCompatibleFields(own_Layer, candidateLayer);
                // The primary flag comes from isDefaultLayer, a reference check against
                // defaultMapping.
                return new CopyFromLayer(candidate, copyFields, isDefaultLayer(candidate));
            }
            else
            {
                message = "Incompatible geometry types. Can not copy from the layer " + candidate.toString() + " ("
                        + candidateLayer.getGeometryType() + ") to the layer" + " " + targetLayer.toString() + " (" + laytype + ")";
            }
        }
        catch (Exception e)
        {
            // Any exception while reading the resources, edit rules or fields becomes a message,
            // and the exception is kept for the mapping.
            ex = e;
            message = "Can not copy from the layer " + candidate.toString() + " to the layer " + targetLayer.toString();
        }

        // A failing configured mapping is disabled with the reason and error code, so a later call
        // with the same mapping returns null at the first check; unmapped candidates only log, and
        // only when a logger was given.
        if ((layerMapping != null) && !layerMapping.isDisabled())
        {
            // disable the layer mapping with the reason
            layerMapping.disable(message, ex, LOG_ERROR_CODE.EDIT_ACTION_COPY_NOT_POSSIBLE);
        }
        else if (logger != null)
        {
            logger.addMessage(message);
        }
        return null;
    }

    private boolean isDefaultLayer(AuthorizableUserLayer candidate)
    {
        // Identity comparison: an equal but distinct mapping object does not count, and with a
        // null defaultMapping a configuration whose mapping reference is null counts as default.
        return (candidate.getConfig() != null) && (candidate.getConfig().getRef_Layerid_Mapping() == defaultMapping);
    }

    private static List<LayerField<? extends ServiceMarker>> findCompatibleFields(SpatialLayer<?> editLayer, SpatialLayer<?> copyFromLayer)
    {
        // Holds fields of the copy-from layer, so CopyFromLayer stores the source columns to read
        // from.
        List<LayerField<? extends ServiceMarker>> fieldCopies = new ArrayList<>();
        // The TimedAction logs a three-column comparison table and is closed by try-with-resources
        // before the list is returned.
        try (TimedAction logger = new TimedAction("Evaluation of compatible fields for 'copy-from' edit functionality.", Logs.CONFIG))
        {
            logger.addMessage("");
            logger.addMessage("Copy-To layer (i.e. the edit layer): " + editLayer.getVerboseLayerAndServiceName());
            logger.addMessage("Copy-From layer (i.e. the reference layer): " + copyFromLayer.getVerboseLayerAndServiceName());
            logger.addMessage("");
            logger.toggleIndentMarker();
            logger.addMaskedMessage("EDIT_FIELD", "matching COPY_FROM_FIELD", "EDIT_FIELD is editable");

            // Fields are matched by name only: each edit column looks up the copy-from column with
            // the same field name through getColumn_2.
            for (LayerField field : editLayer.getColumns())
            {
                // search for similar field in CopyFrom-Layer
                LayerField copyFrmFld = copyFromLayer.getColumn_2(field.getFieldName());
                // can't be copied, if layers have no corresponding fields or the edit field is not editable
                if (logFieldComparison(field, copyFrmFld, logger))
                {
                    continue;
                }
                // An editable field with a name match is still dropped if isCompatibleWith rejects
                // the pair, even though its row was already logged with [X].
                if (field.isCompatibleWith(copyFrmFld))
                {
                    fieldCopies.add(copyFrmFld);
                }
            }
            logger.toggleIndentMarker();
        }
        return fieldCopies;
    }

    private static boolean logFieldComparison(LayerField<? extends ServiceMarker> editLayerField,
            LayerField<? extends ServiceMarker> copyFromField,
            TimedAction logger)
    {
        String editFieldName = editLayerField.getCaption();
        // Returns true to skip, and a row is always logged; for example, an editable field
        // captioned NAME whose counterpart is captioned NAME logs NAME, NAME, [X] and returns
        // false, while a missing counterpart logs NAME with two empty columns and returns true.
        boolean skipCopyField = false;
        String copyFieldName = "";
        String copyEditorMark = "";
        if (copyFromField == null)
        {
            skipCopyField = true;
        }
        else
        {
            copyFieldName = copyFromField.getCaption();
            if (!editLayerField.isEditable())
            {
                skipCopyField = true;
            }
            else
            {
                copyEditorMark = "[X]";
            }
        }
        logger.addMessage(editFieldName, copyFieldName, copyEditorMark);
        return skipCopyField;
    }

    public boolean isCopyFromEnabled()
    {
        return copyFromEnabled;
    }

    public CopyFromLayer findLayer(String identifier)
    {
        // Goes through getLayers, so temporary layers are found too but rebuilt on each lookup;
        // the first identifier match wins, and null means none matched.
        for (CopyFromLayer layer : getLayers())
        {
            if (layer.getIdentifier().equals(identifier))
            {
                return layer;
            }
        }
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public String toString()
    {
        ToStringBuilder buffer = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        buffer.append("targetLayer", targetLayer.getIdentifier());
        // Only stored layers are printed, without the temporary ones, and targetLayer must be
        // non-null here.
        buffer.append("layers", layers);
        return buffer.toString();
    }
}
