/*
 * Clears the cached edit values and then, only when the layer has attribute settings with an
 * action active for the edited features, sets on the response an external-app description built
 * from those settings, the service layer's identifier and the changes; otherwise the response
 * stays as it was. The action and the request are not used.
 */
package com.tormerel.functions.impl.editing.handlers.plain;

import com.tormerel.comm.beans.wocomm_cs.Edit_Request;
import com.tormerel.comm.beans.wocomm_cs.Edit_Response;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.functions.impl.editing.action.EditChange;
import com.tormerel.functions.impl.editing.data.externalapp.ExternalAppEditor;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.handlers.EditProcessor;
import com.tormerel.gui5.external.ExternalAppProvider;

import java.util.List;

public class PlainEditProcessor implements EditProcessor {

    @Override
    public <Q extends Edit_Request, R extends Edit_Response, T extends ServiceMarker> void applyEdit(
            EditAction action, List<EditChange> editedFeatures, EditableLayer<T> editableLayer, Q request, R resultset) {
        clearCachedState();
        updateResponse(editableLayer, editedFeatures, resultset);
    }

    private static <R extends Edit_Response, T extends ServiceMarker> void updateResponse(EditableLayer<T> editableLayer, List<EditChange> editedFeatures,
            R resultset) {
        // A null value here means the layer has no external app settings, and the response is left
        // unchanged.
        final ExternalAppEditor attributeSettings = editableLayer.getAttributeSettings();

        // Displaying external app
        if (attributeSettings != null && attributeSettings.hasActiveAction(editedFeatures)) {
            resultset.setExternal_App(ExternalAppProvider.buildExternalApp(attributeSettings, editableLayer.getServiceLayer().getIdentifier(), editedFeatures));
            return;
        }
    }
}
