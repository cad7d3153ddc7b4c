/*
 * Builds catalog loaders for RegistrySync. ofLayers wraps a service-list query over the
 * descriptors, and ofEndpoints wraps an item-list query over the layer configs. Each query goes
 * into a UserServiceLoader bound to the portal cache. Calling load with a token on the result
 * yields a registry of catalogued profiles.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.access;

import com.tormerel.functions.geoserver.LayerConfig;
import com.tormerel.functions.geoserver.agsrest.ServiceDescriptor;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.NamedUserInfoCache;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserLoader;
import com.tormerel.functions.geoserver.agsrest.portal.Composable;
import com.tormerel.functions.geoserver.agsrest.portal.PortalCache;
import com.tormerel.functions.geoserver.agsrest.query2.QueryFactory;

import java.util.List;

public class RegistryViews {
    private RegistryViews(){}


    public static UserLoader<NamedUserInfoCache> ofLayers(PortalCache cache, List<ServiceDescriptor> factories){
        Composable loadTask = QueryFactory.serviceListQuery(factories);
        return new UserServiceLoader(cache, loadTask);
    }

    public static UserLoader<NamedUserInfoCache> ofEndpoints(PortalCache cache, List<LayerConfig> factories){
        Composable loadTask = QueryFactory.itemListQuery(factories);
        return new UserServiceLoader(cache, loadTask);
    }
}
