/*
 * Queries maptip features by their feature ids against the spatial query service of the query's
 * group key, then joins every entry of the returned layer map. Callers set it up through the
 * fluent with-methods. All three must be called before getResult, which rejects a null logger,
 * query or id list. Log messages are prefixed with the handler name, which defaults to
 * handler_maptip.
 */
package com.tormerel.functions.controller.maptip;

import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.SpatialQueryService;
import com.tormerel.functions.impl.maptip.LayerMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Supplier;

public class FeatureIdMaptipHandler implements ResultSupplier {

    protected TimedAction logger;
    protected QueryDescription query;
    protected List<String> featureIds;
    protected final String handlerName;

    public FeatureIdMaptipHandler() {
        this("handler_maptip");
    }

    public FeatureIdMaptipHandler(String handlerName) {
        this.handlerName = handlerName;
    }

    public FeatureIdMaptipHandler withLogger(TimedAction logger) {
        this.logger = logger;
        return this;
    }

    public FeatureIdMaptipHandler withQuery(QueryDescription query) {
        this.query = query;
        return this;
    }

    public FeatureIdMaptipHandler withFeatureIds(List<String> featureIds) {
        // Copies the list so later changes to the caller's list do not alter the ids queried; a
        // null argument throws here rather than in getResult.
        this.featureIds = new ArrayList<>(featureIds);
        return this;
    }

    @Override
    public LayerMap getResult() {
        Objects.requireNonNull(logger);
        Objects.requireNonNull(query);
        Objects.requireNonNull(featureIds);
        log(() -> String.format("querying maptip for featureIds (%d)", featureIds.size()));
        // The group key is cast to a service descriptor and the loaded service to a spatial query
        // service, so a query grouped under another key type fails with a cast error.
        LayerMap map = ((SpatialQueryService) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) query.getGroupKey()))
                .queryByNames(featureIds, query);
        applyJoins(map);
        return map;
    }

    private void applyJoins(LayerMap map) {
        log(() -> "applying joins...");
        // Replaces each iterator with its joined form; joinResult throws if the joined iterator is
        // no longer grouped.
        map.replaceAll(MaptipResults::joinResult);
    }

    protected void log(Supplier<String> message) {
        // The handler name and message are formatted inside a supplier, so the text is built only
        // when the logger asks for it.
        logger.addMessageLazy(() -> String.format("%s, %s", handlerName, message.get()));
    }

}
