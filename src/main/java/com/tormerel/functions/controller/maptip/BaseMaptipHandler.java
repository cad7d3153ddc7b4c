package com.tormerel.functions.controller.maptip;

import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.maptip.LayerMap;
import com.tormerel.functions.impl.querying.QueryGroups;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Supplier;

/**
 * Base of the maptip handlers that query the layers at a point: the query descriptions are grouped by
 * map service, each service is queried once for all of its descriptions ({@link #queryLayer}), joins
 * are applied, and the concrete handler may then reduce the results ({@link #onResultsReady}). Logger,
 * query descriptions and point must all be set before calling {@link #getResult()}.
 */
public abstract class BaseMaptipHandler implements ResultSupplier {

	protected TimedAction logger;
	protected List<QueryDescription> queries;
	protected IPointCollSinglepoint point;
	protected final String handlerName;

	protected BaseMaptipHandler(final String handlerName) {
		this.handlerName = handlerName;
	}

	public BaseMaptipHandler withLogger(final TimedAction logger) {
		this.logger = logger;
		return this;
	}

	public BaseMaptipHandler withQueries(final List<QueryDescription> queries) {
		// The descriptions are copied, so later changes to the caller's list do not affect the query.
		this.queries = new ArrayList<>(queries);
		return this;
	}

	public BaseMaptipHandler withPoint(final IPointCollSinglepoint point) {
		this.point = point;
		return this;
	}

	@Override
	public LayerMap getResult() {
		Objects.requireNonNull(logger);
		Objects.requireNonNull(queries);
		Objects.requireNonNull(point);
		final Map<MapService<?>, List<QueryDescription>> byService = QueryGroups.groupByKey(queries);
		log(() -> String.format("iterating map services (%d)...", byService.size()));
		final LayerMap map = LayerMap.empty();
		// Results of all services are merged in the order the services were first named; a service
		// the handler cannot query adds nothing.
		byService.forEach((service, descriptions) -> {
			final LayerMap result = queryLayer(service, descriptions, point);
			if (result != null) {
				map.addAll(result);
			}
		});
		log(() -> "applying joins...");
		map.replaceAll(MaptipResults::joinResult);
		onResultsReady(map);
		return map;
	}

	/**
	 * Lets the handler reduce the results of all services, in place.
	 */
	protected abstract void onResultsReady(LayerMap layerMap);

	/**
	 * @return the features of the given service's layers at the point, one entry per description; null
	 *         if the service cannot be queried
	 */
	protected abstract <T extends ServiceMarker> LayerMap queryLayer(MapService<T> layer,
			List<QueryDescription> descriptions, IPointCollSinglepoint point);

	protected void log(final Supplier<String> message) {
		// Each message is prefixed with the handler name, for example "handler_singlemaptip, applying
		// joins...". Messages before a logger is set (while configuring the handler) are dropped.
		if (logger == null) {
			return;
		}
		logger.addMessageLazy(() -> String.format("%s, %s", handlerName, message.get()));
	}
}
