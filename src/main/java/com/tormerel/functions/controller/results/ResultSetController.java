/*
 * Resolves a client request for a result set into one configured query over the features listed in
 * the request's selection. The service and recordset ids are read and the recordset id is split
 * into a layer id and a relation id. The sources the current group project may access for any
 * action are then searched for the first one whose service identifier and native data-source id
 * both match. The overrides typed on Request cast to GET_RESULTSET_Client and delegate, so they
 * must only receive that request type.
 */
package com.tormerel.functions.controller.results;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.GET_RESULTSET_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.access.AuthorizationQueries;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.functions.controller.RequestResolver;
import com.tormerel.functions.data.FilterableParameter;
import com.tormerel.functions.data.keys.CompositeKey;
import com.tormerel.functions.data.keys.RecordKeys;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.data.layermapping.LayerMappingFactory;
import com.tormerel.functions.impl.CenterResolver;
import com.tormerel.functions.impl.ConfiguredQuery;
import com.tormerel.functions.impl.querying.user.UserQuerySource;
import com.tormerel.functions.impl.querying.user.layer.AbstractQueryLayer;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Handler for getting the resultset specified in the client
 * 
 *
 */
public class ResultSetController extends GeoQueryController {

    @Inject
    public ResultSetController(final RequestResolver requestResolver) {
        super(requestResolver);
    }

    /**
     * Builds the query for the service and recordset requested by the client
     * 
     * @param request
     *            the client request
     * @return the list of built queries
     */
    protected List<ConfiguredQuery> buildResultSets(final GET_RESULTSET_Client request) {
        final String service_id = request.getService_Id();
        final String recordsetId = request.getRecordset_Id();

        // Both ids must be non-void and the selection must carry a fidset; any missing value ends
        // the request with an exception instead of an empty list.
        if (!Objects.isVoid(service_id) && !Objects.isVoid(recordsetId)) {
            if (request.getSELECTION() == null || Objects.isVoid(request.getSELECTION().getFidset())) {
                throw ThrowableUtil.create("fidset missing in request");
            }
            // The layer id selects the source below and the relation id selects the result
            // configuration inside that source.
            final CompositeKey parseRecordset = RecordKeys.parseRecordset(recordsetId);
            final String layerId = parseRecordset.getLayerId();
            final String relationId = parseRecordset.getRelationId();

            final GroupProject groupProjectSession = GroupProjectSession.requireGroupProject();
            final List<UserQuerySource> layers = AuthorizationQueries.listContainers(groupProjectSession,
                    EAuthorizableAction.ANY);
            // Only the first matching source is used, so a second source with the same service and
            // layer ids is never queried; no match raises an exception naming both ids.
            return layers.stream()
                    .filter(source -> matchesServiceAndLayer(source, service_id, layerId))
                    .findFirst()
                    .map(source -> toConfiguredQueries(source, request, relationId))
                    .orElseThrow(() -> ThrowableUtil.create("could not find a resource (layer, table) for the given parameters "
                            + "service_id (" + service_id + ") and recordset_id (" + recordsetId + ")"));
        } else {
            throw ThrowableUtil
                    .create("service_id (" + service_id + ") and/or recordset_id (" + recordsetId + ") missing in request");
        }
    }

    private static boolean matchesServiceAndLayer(final UserQuerySource source,
                                                  final String service_id,
                                                  final String layerId) {
        return matchesServiceId(source, service_id) && matchesNativeId(source, layerId);
    }

    private static boolean matchesServiceId(final UserQuerySource source, final String serviceId) {
        // A layer without its own query configuration is matched by its service directly; every
        // other source is matched through a layer mapping built from its query configuration, and
        // a null mapping counts as no match.
        if (source.getQueryConfig() == null && source instanceof AuthorizableUserLayer) {
            return (((AuthorizableUserLayer) source).getService().getIdentifier().equals(serviceId));
        } else {
            return Optional.ofNullable(LayerMappingFactory.createFromQuery(source.getQueryConfig()))
                    .map(mapping -> mapping.getService().getIdentifier().equals(serviceId))
                    .orElseGet(() -> false);
        }
    }

    private static boolean matchesNativeId(final UserQuerySource source, final String id) {
        return source.getDataSource().getNativeIdentifier().equals(id);
    }

    private static List<ConfiguredQuery> toConfiguredQueries(final UserQuerySource configuration,
                                                             final GET_RESULTSET_Client request,
                                                             final String relationId) {
        final QUERYRESULT_Config config = resultConfigFor(configuration, relationId);
        // Joins are applied only when a result configuration exists and lists at least one join; a
        // source that is not an AbstractQueryLayer therefore never joins.
        boolean isJoin = (config != null) && (!config.getJOINS().isEmpty());
        // Each fidset entry is parsed as a record key and reduced to its feature key, so the query
        // is limited to exactly those features.
        final ConfiguredQuery configuredQuery = new ConfiguredQuery(configuration.getDataSource(),
                configOf(configuration), config, Arrays.stream(CenterResolver.parseFidset(request.getSELECTION()))
                        .map(key -> RecordKeys.parse(key).getFeatureKey()).collect(Collectors.toList()),
                isJoin);
        configuredQuery.hasNoColumns().initialize();
        // The selection is cleared once its fidset has been turned into feature keys, so later
        // getSelection calls on this request return null.
        request.setSELECTION(null);
        return Collections.singletonList(configuredQuery);
    }

    /**
     * Sources that are not FilterableParameter contribute no configuration parameter, and the
     * query is built with null.
     */
    private static ConfigParameter configOf(final UserQuerySource configuration) {
        if (configuration instanceof FilterableParameter)
            return ((FilterableParameter) configuration).getConfigParameter();
        return null;
    }

    private static QUERYRESULT_Config resultConfigFor(final UserQuerySource configuration, final String relationId) {
        if (configuration instanceof AbstractQueryLayer) {
            final QUERYRESULT_Config queryResult = ((AbstractQueryLayer) configuration).getQueryResult(relationId);
            return queryResult;
        } else {
            return null;
        }
    }

    protected SELECTION_Client getSelection(final GET_RESULTSET_Client request) {
        return request.getSELECTION();
    }

    /**
     * Result-set requests are never treated as external calls.
     */
    protected boolean isExtCall(final GET_RESULTSET_Client request) {
        return false;
    }

    @Override
    protected SELECTION_Client getSelection(final Request request) {
        return getSelection((GET_RESULTSET_Client) request);
    }

    @Override
    protected boolean isExtCall(final Request request) {
        return isExtCall((GET_RESULTSET_Client) request);
    }

    @Override
    protected List createQueries(final Request request) {
        return buildResultSets((GET_RESULTSET_Client) request);
    }

}
