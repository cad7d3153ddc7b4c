/*
 * Resolves a layer identifier to the current session user's authorized layer for an action. The
 * configuration is looked up in the current group project and checked to exist. It is then
 * compared by equality with the configuration of each layer the user is authorized for on that
 * action. The first match is returned, and no match throws.
 */
package com.tormerel.functions.data.layer.user;

import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.agsrest.layer.LayerIdResolver;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.StringIdentifier;

public class UserLayerLookup implements UserLayerFactory {

    @Override
    public AuthorizableUserLayer create(final StringIdentifier identifier, final EAuthorizableAction action) {
        return findLayer(identifier, action);
    }

    public static AuthorizableUserLayer findForClient(final SELECTION_Client client, final EAuthorizableAction action) {
        // A selection from the client is first turned into a layer identifier.
        return findLayer(LayerIdResolver.fromSelectionClient(client), action);
    }

    public static AuthorizableUserLayer findLayer(final StringIdentifier identifier, final EAuthorizableAction action) {
        final Project projectInstance = GroupProjectSession.requireGroupProject().getProject();
            final LAYER_Config layerConfig = projectInstance.getProjectContext().getLayers().findConfig(identifier);
            
            // Must come before the loop, which calls equals on layerConfig and would fail on null.
            checkConfigured(layerConfig, identifier, projectInstance, action);

            for(AuthorizableUserLayer layer : SessionUsers.getCurrentOrThrow().getAuthorizedLayers(action)){
                if(layerConfig.equals(layer.getConfig2())){
                    return layer;
                }
            }

        // Reached when the user holds no authorized layer for this action with that configuration;
        // no cause is attached.
        throw ThrowableUtil.wrap(
                "user is not allowed to perform action (" + action + ") on layer (" + identifier + ")",
                (Throwable) null);

    }

    private static void checkConfigured(LAYER_Config layerMapping, StringIdentifier layerMappingId,
            Project projectInstance, EAuthorizableAction action) {
        if (layerMapping == null) {
            // The message names identifier, project and action for a missing configuration.
            throw ThrowableUtil.create(
                    String.format("Layer %s not configured in the project %s. Action %s cannot be performed.",
                            layerMappingId, projectInstance.getIdentifier(), action));
        }
    }
}
