/*
 * Filters user layers against the rights held in a user token. authorize first checks that the
 * layer's data source is one of the token's allowed services. It then looks up layer rights for
 * the layer's config key in a per-service registry and keeps the layer only if
 * EAuthorizableAction.ANY still accepts the result. Registries are built on first use of each
 * service name and cached in layerFilters for the lifetime of the instance. Removals are reported
 * to the timed-action logger when it is enabled, and filter failures are also logged as warnings.
 * The ResourceFilter methods cast the resource to the layer type and delegate.
 */
package com.tormerel.core.layers.auth.base;

import at.co.synergis.usermgmt.itf.IGeoService;
import at.co.synergis.usermgmt.itf.IUserToken;

import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.layerrights.FilterLayerRights;
import com.tormerel.core.authorization.layerrights.LayerRights;
import com.tormerel.core.authorization.layerrights.LayerRightsRegistry;
import com.tormerel.core.authorization.layerrights.UnrestrictedLayerRights;
import com.tormerel.core.resource.Resource;
import com.tormerel.core.resource.ResourceFilter;
import com.tormerel.core.resource2.AllowedServiceFilter;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.data.layer.user.UserLayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.log4j.Level;
import org.springframework.util.StringUtils;

public abstract class AbstractLayerAuthorizer<L extends UserLayer> implements ResourceFilter {

    /**
     * Source of the allowed services and of the per-service layer lists that rights registries are
     * built from.
     */
    private final IUserToken token;
    private final TimedAction logger;
    /**
     * Rights registries keyed by service name; filterFor adds each entry on first use and nothing
     * removes entries.
     */
    private final Map<String, LayerRightsRegistry> layerFilters;

    protected AbstractLayerAuthorizer(IUserToken token, TimedAction logger) {
        this.token = token;
        this.logger = logger;
        this.layerFilters = new HashMap<>();
    }

    /**
     * The result is the layer with any matching rights applied, or empty when its service is not
     * allowed or no authorizable action remains.
     */
    public Optional<L> authorize(L layer) {
        var serviceEntry = AllowedServiceFilter.findService(layer.getDataSource2(), token.getServices());

        if (serviceEntry.isPresent()) {
            return authorizeLayer(layer, serviceEntry.get());
        }
        if (logger.isEnabled()) {
            // The removal message is built only when logging is enabled, so the string
            // concatenation is skipped otherwise.
            logger.addMessage(describeRemoval(layer,
                    "the containing map-service ("
                            + layer.getDataSource2().getDescriptorKey()
                            + ") is not contained in the list of allowed map-services"));
        }
        return Optional.empty();
    }

    private Optional<L> authorizeLayer(L layer, IGeoService geoService) {
        try {
            // The access flag decides what happens when no rights match: a flagged layer gets
            // unrestricted rights, and an unflagged layer is returned unchanged.
            L updated = resolveLayer(layer, geoService, hasAccessFlag(layer));
            // A layer whose applied rights leave no action is dropped rather than returned with
            // nothing usable.
            if (EAuthorizableAction.ANY.test(updated)) {
                return Optional.of(updated);
            } else {
                if (logger.isEnabled())
                    logger.addMessage(describeRemoval(layer, "the layer has no valid authorizeable actions (DISPLAY, IDENTIFY, SELECT, ...) remaining"));
                return Optional.empty();
            }
        } catch (UncheckedException ex) {
            if (logger.isEnabled())
                logger.addMessage(describeRemoval(layer, "failed when applying UM filter (if any) on the layer"));

            if(Logs.AUTHORIZATION.isEnabledFor(Level.WARN))
                Logs.AUTHORIZATION.warn(String.format("Failed when applying UM filter (if any) on layer %s", layerName(layer)), ex);
        }
        return Optional.empty();
    }

    public String layerName(L resource) {
        return resource.getQuotedName();
    }

    /**
     * @param layer                    Layer to be resolved
     * @param geoService               Service which contains the layer
     * @param unrestrictedIfNotPresent if true, the layer has the accessflag and no Um-Filter matches
     *                                 resulting in a UnrestrictedLayerRights object to be applied.
     *                                 <p>
     *                                 If false, the layer has not accessflag and no Um-Filter matches
     *                                 resulting in the same layer being returned.
     */
    protected L resolveLayer(L layer, IGeoService geoService, boolean unrestrictedIfNotPresent) {
        // If rights are found they are applied with withAuthorization. With no rights and the flag
        // set, UnrestrictedLayerRights keyed by the config-ID key is applied. With no rights and
        // no flag, the same instance is returned.
        return (L) findFilter(layer, geoService).map(layer::withAuthorization)
                .orElseGet(() -> unrestrictedIfNotPresent
                        ? layer.withAuthorization(
                        new UnrestrictedLayerRights(
                                layer.getServiceLayer().getConfigID().getKey().toString()))
                        : layer);
    }

    protected Optional<LayerRights> findFilter(L layer, IGeoService geoService) {
        // The lookup key is the string form of the service layer's config-ID key, the same key
        // that resolveLayer gives UnrestrictedLayerRights.
        return filterFor(geoService).getRights(layer.getServiceLayer().getConfigID().getKey().toString());
    }

    protected LayerRightsRegistry filterFor(IGeoService geoService) {
        // The cache is keyed by name only, so a second IGeoService with the same name reuses the
        // first registry and its global filter. The global query filter is attached only when it
        // is non-null.
        if (!layerFilters.containsKey(geoService.getName())) {
            var filters = new LayerRightsRegistry(token.getLayers(geoService.getName()));
            var globalFilter = geoService.getQueryFilter();
            if (globalFilter != null)
                filters.setGlobalFilterRights(new FilterLayerRights(globalFilter));

            layerFilters.put(geoService.getName(), filters);
        }
        return layerFilters.get(geoService.getName());
    }

    /**
     * True when the query config has a non-blank access-flag id, or any of its stored queries has
     * one; a missing query config counts as no flag. StringUtils.hasText treats null, empty and
     * whitespace-only as absent.
     */
    private boolean hasAccessFlag(L layer) {
        if (layer.getQueryConfig() == null)
            return false;
        return StringUtils.hasText(layer.getQueryConfig().getUm_Acc_Flag_Id())
                || (layer.getQueryConfig().getSTOREDQUERIES() != null && layer.getQueryConfig().getSTOREDQUERIES().getSTOREDQUERIES().stream().anyMatch(c -> StringUtils.hasText(c.getUm_Acc_Flag_Id())))
                ;
    }

    @Override
    public Optional findFirstIn(List entries) {
        return Optional.empty();
    }

    @Override
    public Optional findMatch(Resource resource) {
        // The cast to UserLayer is checked, so a resource of another kind throws
        // ClassCastException here; the cast to L is unchecked.
        return authorize((L) (UserLayer) resource);
    }

    @Override
    public String getResourceId(Resource resource) {
        return layerName((L) (UserLayer) resource);
    }
}
