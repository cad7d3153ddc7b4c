/*
 * Collects every query source that a group may use for a requested action, in a fixed order. The
 * caller sets the context, the action and an optional query id with the chained with-methods, then
 * calls collect once. Sources are added in this order: stored table queries, layers by action, map
 * services, WFS services, geolocators and full-text results. The services, geolocators and
 * full-text results pass through an ActionFilterBuilder that uses the action. Everything goes into
 * one shared list, and collect returns that same list.
 */
package com.tormerel.core.authorization.query;

import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.layerlists.FilteredLayerList;
import com.tormerel.core.authorization.tables.ActionFilterBuilder;
import com.tormerel.core.wfsservice.WfsServiceFilters;
import com.tormerel.core.wfsservice.WfsServices;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.impl.querying.user.UserQuerySource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class UserQueryCollector {

    private GroupProject authorizationContext;
    private List<UserQuerySource> queries = new ArrayList<>();
    // der gewünschte Suchtyp
    private EAuthorizableAction action;
    /**
     * Only narrows the stored table queries; the other sources ignore it.
     */
    private String queryId;

    public UserQueryCollector withAuthorization(GroupProject authorization) {
        this.authorizationContext = authorization;
        return this;
    }

    public UserQueryCollector withAction(EAuthorizableAction action) {
        this.action = action;
        return this;
    }

    public UserQueryCollector withQueryId(String queryId) {
        this.queryId = queryId;
        return this;
    }

    /**
     * The queries list is never cleared, so a second call appends the same sources again and
     * returns the same list object.
     */
    public List<UserQuerySource> collect() {
        if (authorizationContext == null) {
            // A missing context gives an immutable empty list, not the shared field.
            return Collections.emptyList();
        }

        this.addPresaveQueries();
        this.addQueriesByAction();
        this.addSearchableQueries();

        // Geolocators
        this.addUserQueries();

        // Full-text results
        this.addNamedQueries();

        return queries;
    }

    private void addPresaveQueries() {
        // A non-blank id adds at most the one attributive table with that name. A blank or null id
        // adds every attributive table.
        if (StringUtils.isNotBlank(queryId)) {
            // Wenn die queryId bekannt ist kann es sich nur um eine Presavequery handeln
            authorizationContext.getTables().findByName(EAuthorizableAction.QUERY_ATTRIBUTIVE, queryId)
                    .ifPresent(queries::add);
        } else {
            // no Requested query id ... return all presave queries
            queries.addAll(authorizationContext.getTables().listByAction(EAuthorizableAction.QUERY_ATTRIBUTIVE));
        }
    }

    private void addQueriesByAction() {
        // Attributive layers are always added, whatever the action.
        this.addAttributiveLayers();

        // A null action or ANY adds both spatial and identify layers. For example, the action
        // IDENTIFY adds identify layers but skips spatial ones.
        if (this.isAnyAction() || this.action == EAuthorizableAction.SELECT_SPATIAL) {
            this.addSpatialLayers();
        }

        if (this.isAnyAction() || this.action == EAuthorizableAction.IDENTIFY) {
            this.addIdentifyLayers();
        }

        this.addServiceQueries();
    }

    protected boolean isAnyAction() {
        // A null action counts the same as ANY.
        return this.action == null || this.action == EAuthorizableAction.ANY;
    }

    private void addIdentifyLayers() {
        List<AuthorizableUserLayer> identifyLayers = authorizationContext.getGroupFilter().getLayerList()
                .listByAction(EAuthorizableAction.IDENTIFY);
        if (CollectionUtils.isEmpty(identifyLayers)) {
            return;
        }
        for (AuthorizableUserLayer layer : identifyLayers) {
            // contains skips a layer that is already listed, for example one added earlier as an
            // attributive layer.
            if (!queries.contains(layer)) {
                queries.add(layer);
            }
        }
    }

    private void addSpatialLayers() {
        List<AuthorizableUserLayer> spatialLayers = authorizationContext.getGroupFilter().getLayerList()
                .listByAction(EAuthorizableAction.SELECT_SPATIAL);
        if (CollectionUtils.isEmpty(spatialLayers)) {
            return;
        }
        for (AuthorizableUserLayer layer : spatialLayers) {
            if (!queries.contains(layer)) {
                queries.add(layer);
            }
        }
    }

    private void addAttributiveLayers() {
        List<AuthorizableUserLayer> attrLayers = this.authorizationContext.getGroupFilter().getLayerList()
                .listByAction(EAuthorizableAction.QUERY_ATTRIBUTIVE);
        if (CollectionUtils.isNotEmpty(attrLayers)) {
            // Added without a duplicate check, unlike the spatial and identify layers.
            queries.addAll(attrLayers);
        }
    }

    private void addServiceQueries() {
        // The FilteredLayerList is built fresh here and gets only the action, not the group
        // context.
        queries.addAll(new FilteredLayerList().setAction(action).getLayers());
    }

    private void addSearchableQueries() {
        // WfsServiceFilters.create() supplies the filter that selects the searchable WFS services.
        WfsServices searchableServices = authorizationContext.getGroupFilter().getServices()
                .findService(WfsServiceFilters.create());
        queries.addAll(new ActionFilterBuilder().setAction(action).setItems(searchableServices.getService()).build());
    }

    private void addUserQueries() {
        // A context without a geolocator registry adds an empty list, so collect goes on with the
        // next step.
        queries.addAll(new ActionFilterBuilder().setAction(action).setItems(this.authorizationContext.getGeolocators()
                .map(GeolocatorRegistry::getGeolocators).orElseGet(ArrayList::new)).build());
    }

    private void addNamedQueries() {
        queries.addAll(
                new ActionFilterBuilder().setAction(action).setItems(this.authorizationContext.getFullTextResults())
                        .build());
    }
}
