/*
 * Resolves a WFS edit layer by id. The project config must define it and the current user must be
 * authorized for it. An undefined id gives null, and an unauthorized one throws.
 */
package com.tormerel.functions.impl.editing.data.wfslayer;

import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.config.project.EDITLAYER_WFS_Config;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.StringIdentifier;
import com.tormerel.functions.geoserver.wfs.xml.EditLayerSource;

import java.util.List;

public class WfsLayerAccess {

    private WfsLayerAccess() {
    }

    public static EditLayerSource getWfsLayer(StringIdentifier layerId) {
        EDITLAYER_WFS_Config config = getWfsLayerConfig(layerId);
        if (config == null) {
            return null;
        }
        // Returns the first authorized layer whose layer id equals the given id.
        for (EditLayerSource layer : getAuthorizedWfsLayers()) {
            if (layer.getLayerId().equals(layerId)) {
                return layer;
            }
        }
        throw ThrowableUtil.wrap("the user is not allowed (authorized) to see the WFS layer (feature type) with id: " + layerId, (Throwable) null);
    }

    private static List<EditLayerSource> getAuthorizedWfsLayers() {
        // Unlike the edit table lookup, there is no empty-list fallback here, because the user
        // comes from getCurrentOrThrow.
        return SessionUsers.getCurrentOrThrow().getAuthorizedWfsLayers();
    }

    public static EDITLAYER_WFS_Config getWfsLayerConfig(StringIdentifier layerId) {
        return GroupProjectSession.requireGroupProject().getProjectConfig().getServiceConfigs().getEditConfigs().getWfsLayerConfig(layerId);
    }
}
