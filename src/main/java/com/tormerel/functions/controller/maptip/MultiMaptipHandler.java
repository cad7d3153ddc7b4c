/*
 * Answers a maptip request for several layers at once. Queries are grouped by map service and each
 * service is identified at the selected point. The resulting layer map is joined, given label
 * placement and stored in the maptip record container, which is cleared first. The entries are
 * then filtered by the point, sorted by geometry type, matched with their stored recordsets and
 * turned into client maptips by the controller factory's maptip provider; entries without a
 * recordset are dropped. An id-only selection yields an empty layer map, and a selection with
 * neither point nor ids throws.
 */
package com.tormerel.functions.controller.maptip;

import com.tormerel.comm.beans.wocomm_cs.MAPTIPS_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.core.data.GenIdentifier;
import com.tormerel.core.data.iterator.GroupedRowIterator;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.executor.OptionalUtil;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.controller.base.ControllerFactoryAccess;
import com.tormerel.functions.controller.maptip3.MaptipProvider;
import com.tormerel.functions.data.keys.CompositeKey;
import com.tormerel.functions.data.keys.KeyType;
import com.tormerel.functions.data.keys.RecordKeys;
import com.tormerel.functions.data.recordsets.MaptipManager;
import com.tormerel.functions.data.recordsets.MaptipRecords;
import com.tormerel.functions.geoserver.FeatureGeometryProvider;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.SpatialQueryService;
import com.tormerel.functions.geoserver.agsrest.map.query.MapServiceAdapter;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.maptip.LayerMap;
import com.tormerel.functions.impl.querying.QueryGroups;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.gui5.maptip.MaptipQueries;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public class MultiMaptipHandler implements ControllerFactoryAccess {

    public void fillMaptips(RES_Client result, List<QueryDescription> queries, MaptipRequest request,
            TimedAction support) {

        support.addMessageLazy(() -> "handler_multimaptip, query descriptions (" + queries.size()
                + ") complete, getting maptip results...");
        LayerMap layerMap = queryServices(queries, request.getSelection(), request.getMapContext(), support);

        support.addMessageLazy(() -> "handler_multimaptip, applying joins...");
        // Joins run before label placement and storing, so the container receives the joined
        // iterators.
        layerMap.replaceAll(MaptipResults::joinResult);

        support.addMessageLazy(() -> "handler_multimaptip, requesting alternative projections if necessary...");
        layerMap.forEach(MapServiceAdapter::applyLabelPlacement);

        support.addMessageLazy(() -> "handler_multimaptip, storing result in MaptipRecordContainer...");
        MaptipManager container = MaptipRecords.get();
        // Clears earlier content so the lookups below find only what this request stored.
        container.clear();
        layerMap.forEach(container::store);

        support.addMessageLazy(() -> "handler_maptip, fetching recordset from maptip record container...");
        MaptipProvider factory = getControllerFactory().getMaptipProvider();

        // Entries are ordered by MaptipQueries.byGeometryTypeDesc() and matched to stored
        // recordsets by query key. Entries without a recordset become empty optionals that flatMap
        // removes, so there can be fewer maptips than layers.
        List maptips = queryPoints(layerMap, request).entryStream()
                .sorted(Comparator.comparing(LayerMap.Entry::getKey, MaptipQueries.byGeometryTypeDesc()))
                .map(entry -> lookupRecord(container, entry.getKey())
                        .map(recordset -> createRecord(entry.getKey(), entry.getValue(), recordset))
                        .map(record -> factory.createMaptip(request, record)))
                .flatMap(OptionalUtil::toStream)
                .collect(Collectors.toList());

        MAPTIPS_Client maptipsCl = new MAPTIPS_Client();
        maptipsCl.getMAPTIPS().addAll(maptips);
        result.setMAPTIPS(maptipsCl);

        support.addMessageLazy(() -> "handler_maptip, complete...");
    }

    private static LayerMap queryPoints(LayerMap layerMap, MaptipRequest request) {
        // With a point, each iterator is replaced in place by its rows filtered by that point and
        // the same map is returned; with ids only, an empty map is returned.
        return request.getSelection().resolve(point -> {
            layerMap.replaceAll((description, iterator) -> MaptipQueries.filterByPoint(iterator, point));
            return layerMap;
        }, (ids) -> LayerMap.EMPTY,
                () -> ThrowableUtil.wrap(
                        "neither geometry nor fIDs set, can not evaluate maptip results", null));
    }

    private static MaptipRecord createRecord(QueryDescription query,
            GroupedRowIterator<? extends FeatureGeometryProvider> iterator, com.tormerel.functions.data.recordset.MaptipSelection recordset) {
        MaptipRecord record = new MaptipRecord(recordset);
        record.setQuery(query);
        record.setJoinedRows(iterator);
        return record;
    }

    private static Optional<com.tormerel.functions.data.recordset.MaptipSelection> lookupRecord(MaptipManager container,
            QueryDescription query) {
        // getRecordset may return null; the optional lets the stream drop layers without a stored
        // recordset.
        return Optional.ofNullable(container.getRecordset(toQueryId(query)));
    }

    private static CompositeKey toQueryId(QueryDescription query) {

        // A query without a group key uses the group id NoID, so it still gets a key built from
        // group id, data source identifier and field set id.
        String groupId = Optional.ofNullable(query.getGroupKey())
                .map(ServiceDescriptor::getServiceId)
                .orElseGet(() -> "NoID");
        GenIdentifier serialNo = GenIdentifier.of(query.getDataSource().getIdentifier());
        String fieldSetId = query.getFieldSet().getId();
        return RecordKeys.createRecordsetKey(KeyType.QUERY, groupId, serialNo,
                fieldSetId);

    }

    private static LayerMap queryServices(List<QueryDescription> descriptions, MaptipSelection selection,
            MapFrame mapContext, TimedAction support) {

        support.addMessageLazy(() -> "handler_maptip, sorting query descriptions by map service...");
        // Grouping lets each map service be queried once with all its descriptions.
        Map<MapService<?>, List<QueryDescription>> queriesPerDescription = QueryGroups.groupByKey(descriptions);

        support.addMessageLazy(() -> "handler_maptip, iterating map services (" + queriesPerDescription.size() + ")...");
        // Only point selections query the services; id selections give LayerMap.EMPTY.
        return selection.resolve(
                point -> queryByService(queriesPerDescription, point, mapContext),
                (ids) -> LayerMap.EMPTY,
                () -> ThrowableUtil.wrap(
                        "neither geometry nor fIDs set, can not evaluate maptip results", null));

    }

    private static LayerMap queryByService(Map<MapService<?>, List<QueryDescription>> queries,
            IPointCollSinglepoint point,
            MapFrame mapContext) {
        LayerMap map = LayerMap.empty();
        // Merges every service's result into one new map.
        queries.forEach((service, descriptions) ->
                map.addAll(queryService(service, descriptions, point, mapContext)));
        return map;
    }

    private static <T extends ServiceMarker> LayerMap queryService(MapService<T> service, List<QueryDescription> descriptions,
            IPointCollSinglepoint point, MapFrame mapContext) {
        // identifyPoint runs all descriptions of this service against the point within the current
        // map frame.
        return ((SpatialQueryService) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) service))
                .identifyPoint(mapContext, point, descriptions);
    }

}
