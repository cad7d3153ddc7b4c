/*
 * Lists the GIS services registered as GisService references in the injected ResourceRegistry,
 * grouping them by whether they are ServiceConnectionHolder instances, have config entries, or
 * resolve to null. Each list method resolves every reference itself. A reference whose resolution
 * throws an UncheckedException is hidden from the client, passed to ErrorUtil and skipped, so one
 * bad reference does not end the listing.
 */
package com.tormerel.functions.geoserver;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.holder.ResourceReference;
import com.tormerel.core.registry.ResourceRegistry;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.agsrest.ServiceConnectionHolder;
import com.tormerel.functions.geoserver.bing.BingEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public final class LayerListing {
    private LayerListing() {}

    public static List<ServiceConnectionHolder> getAgsLayers() {
        final List<ServiceConnectionHolder> layers = new ArrayList<>();

        for (final ResourceReference<GisService> bean : InjectorHolder.getInjector().getInstance(ResourceRegistry.class).getReferences(GisService.class)) {
            try {
                final GisService s = bean.getResource();
                if (s instanceof ServiceConnectionHolder) {
                    layers.add((ServiceConnectionHolder) s);
                }
            } catch(UncheckedException e) {
                e.hideFromClient();
                ErrorUtil.handleThrowable(e);
            }
        }

        return layers;
    }

    public static List<GisService<?>> getAllLayers() {
        final List<GisService<?>> res = new ArrayList<>();

        for (final ResourceReference<GisService> bean : InjectorHolder.getInjector().getInstance(ResourceRegistry.class).getReferences(GisService.class)) {
            try {
                final GisService<?> srv = bean.getResource();

                // A service is kept once only, since contains compares with equals across the
                // whole list, and only when its config exists and has entries;
                // ServiceConnectionHolder instances belong to getAgsLayers instead.
                if((srv != null) && !(srv instanceof ServiceConnectionHolder) && !res.contains(srv) && hasNonEmptyMetadata(srv)) {
                    res.add(srv);
                }
            } catch(UncheckedException e) {
                e.hideFromClient();
                ErrorUtil.handleThrowable(e);
            }
        }

        // Bing services are appended after the registry services with only the config check, not
        // the duplicate check.
        addBingLayers(res);
        return res;
    }

    private static void addBingLayers(List<GisService<?>> l) {
        for (GisService srv : InjectorHolder.getInjector()
                .getInstance(BingEnvironment.class)
                .getServices()) {
            if (hasNonEmptyMetadata(srv)) {
                l.add(srv);
            }
        }
    }

    public static List<ResourceReference<GisService>> getUnloadedLayerBeans() {
        final List<ResourceReference<GisService>> res = new ArrayList<>();

        for (final ResourceReference<GisService> bean : InjectorHolder.getInjector().getInstance(ResourceRegistry.class).getReferences(GisService.class)) {
            try {
                final GisService s = bean.getResource();

                // A null resource is what marks a reference as not loaded; a reference whose
                // resolution throws is not listed.
                if(s == null) {
                    res.add(bean);
                }
            } catch(UncheckedException e) {
                e.hideFromClient();
                ErrorUtil.handleThrowable(e);
            }
        }

        return res;
    }

    /**
     * A null config counts as having no entries, so a service without a config is never listed.
     */
    private static boolean hasNonEmptyMetadata(GisService<?> srv) {
        return Optional.ofNullable(srv.getConfig())
                .map(cfg -> !cfg.getEntries().isEmpty())
                .orElse(false);
    }
}
