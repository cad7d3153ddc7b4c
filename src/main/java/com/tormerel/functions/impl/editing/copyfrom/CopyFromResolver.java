/*
 * Finds the copy-from source layer named in an incoming client edit message. The two
 * selection-based messages resolve the edit layer from their selection and look the source up
 * among its copy-from layers. The template message resolves the edit layer from a layer id string
 * and looks the source up among its template copy-from layers. Each public method either returns a
 * layer or throws a wrapped exception with the unresolved id; none returns null.
 */
package com.tormerel.functions.impl.editing.copyfrom;

import com.tormerel.comm.beans.wocomm_cs.EDIT_COPYFROMTEMPLATE_FEATURE_Client;
import com.tormerel.comm.beans.wocomm_cs.EDIT_COPYFROM_FEATURE_Client;
import com.tormerel.comm.beans.wocomm_cs.EDIT_GET_COPYFROMFEATURE_Client;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.agsrest.layer.LayerIdResolver;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Identifiers;
import com.tormerel.functions.impl.editing.data.EditorResolver;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;

public final class CopyFromResolver
{
    private CopyFromResolver()
    {
        // util class
    }

    /**
     * The edit layer comes from the selection's layer, so the selection must refer to a layer the
     * EditorResolver can resolve.
     */
    private static CopyFromLayer resolveFromSelection(SELECTION_Client selection, String layerId)
    {
        EditableLayer<?> editLayer = EditorResolver.resolve(LayerIdResolver.fromSelectionClient(selection));
        return findSourceLayer(layerId, editLayer);
    }

    /**
     * Used only for template copies, where the message carries the edit layer id itself rather
     * than a selection.
     */
    private static CopyFromLayer resolveFromLayerIds(String toEditLayerId, String copyFromLayerid)
    {
        EditableLayer<?> editLayer = EditorResolver.resolve(Identifiers.ofString(toEditLayerId));
        return getSourceLayer(copyFromLayerid, editLayer);
    }

    private static CopyFromLayer getSourceLayer(String copyFromLayerid, EditableLayer<?> editLayer)
    {
        // Searches the template copy-from layers, not the regular copy-from layers used by
        // findSourceLayer.
        CopyFromLayer copyFrom = editLayer.findTemplateCopyFromLayer(copyFromLayerid);
        if (copyFrom != null)
        {
            return copyFrom;
        }
        // No cause is attached; the message carries the unresolved id.
        throw ThrowableUtil.wrap("failed to get source layer for the given layerID (" + copyFromLayerid + ")", (Throwable) null);
    }

    private static CopyFromLayer findSourceLayer(String layerId, EditableLayer<?> editLayer)
    {
        // Searches only the regular copy-from layers of the edit layer; template layers are not
        // found here.
        CopyFromLayer copyFrom = editLayer.findCopyFromLayer(layerId);
        if (copyFrom != null)
        {
            return copyFrom;
        }
        throw ThrowableUtil.wrap("failed to get source layer for the given layerID (" + layerId + ")", (Throwable) null);
    }

    /**
     * The copy and the get-copy messages resolve the same way, both through their selection.
     */
    public static CopyFromLayer fromCopyFromFeature(EDIT_COPYFROM_FEATURE_Client message)
    {
        return resolveFromSelection(message.getSELECTION(), message.getCopyfrom_Layerid());
    }

    public static CopyFromLayer fromGetCopyFromFeature(EDIT_GET_COPYFROMFEATURE_Client message)
    {
        return resolveFromSelection(message.getSELECTION(), message.getCopyfrom_Layerid());
    }

    /**
     * Unlike the other two entry points, this one does not use a selection.
     */
    public static CopyFromLayer fromTemplateFeature(EDIT_COPYFROMTEMPLATE_FEATURE_Client message)
    {
        return resolveFromLayerIds(message.getLayerid(), message.getCopyfrom_Layerid());
    }
}
