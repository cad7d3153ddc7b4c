package com.tormerel.functions.geoserver.agsrest.map.featurequery;

import com.tormerel.comm.beans.wocomm_cs.Spatial_Rel_List;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.geoserver.agsrest.AgsRestDataStore;
import com.tormerel.functions.geoserver.agsrest.DefaultServiceFactory;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.RestService;
import com.tormerel.functions.impl.ConfiguredQuery;
import com.tormerel.functions.impl.querying.QueryDescription;
import com.tormerel.geom.pointcoll.IPointColl;

/**
 * Builds a {@link PaginatedFeatureQuery}: the service to query, the query (layer, condition, result
 * fields), an optional spatial filter and whether all pages are read.
 */
public class QueryBuilder {

	private PingableRestService service;

	private QueryDescription<?> query;

	private IPointColl pointColl;

	private Spatial_Rel_List spatialRelation;

	private boolean paginated;

	private MapFrame mapFrame;

	/**
	 * The live service (map or feature service) the layer belongs to.
	 */
	public QueryBuilder setService(final PingableRestService service) {
		this.service = service;
		return this;
	}

	/**
	 * A map service, which is both a live service and a data store; the query goes to it.
	 */
	public QueryBuilder setService(final com.tormerel.functions.geoserver.agsrest.map.MapServiceRest mapService) {
		this.service = mapService;
		return this;
	}

	/**
	 * A REST feature service, which is both a live service and a data store; the query goes to it.
	 */
	public QueryBuilder setService(final com.tormerel.functions.geoserver.agsrest.service.FeatureService featureService) {
		this.service = featureService;
		return this;
	}

	/**
	 * A feature service data store; the query goes to its metadata service.
	 */
	public QueryBuilder setService(final AgsRestDataStore<?> dataStore) {
		this.service = dataStore.getMetadata();
		return this;
	}

	/**
	 * A feature service of a configuration; both a live service and a data store.
	 */
	public QueryBuilder setService(final com.tormerel.functions.geoserver.agsrest.FeatureService featureService) {
		this.service = featureService;
		return this;
	}

	/**
	 * A configured REST service; the live service is created from it.
	 */
	public QueryBuilder setService(final RestService<?> restService) {
		this.service = restService.createLayer(DefaultServiceFactory.INSTANCE);
		return this;
	}

	public QueryBuilder setQuery(final QueryDescription<?> query) {
		this.query = query;
		return this;
	}

	public QueryBuilder setConfiguredQuery(final ConfiguredQuery query) {
		this.query = query;
		return this;
	}

	public QueryBuilder setQueryDescription(final QueryDescription<?> query) {
		this.query = query;
		return this;
	}

	/**
	 * Restricts the query to features related to this geometry (intersecting unless another relation
	 * is set).
	 */
	public QueryBuilder setPointColl(final IPointColl pointColl) {
		this.pointColl = pointColl;
		return this;
	}

	public QueryBuilder setSpatialRelations(final Spatial_Rel_List spatialRelation) {
		this.spatialRelation = spatialRelation;
		return this;
	}

	/**
	 * With pagination, further pages are requested while the server reports that its transfer limit
	 * was exceeded; without, only the first page is read.
	 */
	public QueryBuilder setPaginated(final boolean paginated) {
		this.paginated = paginated;
		return this;
	}

	/**
	 * The map frame the query is made for; its spatial reference is the output reference of the
	 * geometries.
	 */
	public QueryBuilder setMapFrame(final MapFrame mapFrame) {
		this.mapFrame = mapFrame;
		return this;
	}

	public PaginatedFeatureQuery build() {
		if (service == null) {
			throw new IllegalStateException("no service set for the feature query");
		}
		if (query == null) {
			throw new IllegalStateException("no query set for the feature query on " + service);
		}
		return new PaginatedFeatureQuery(service, query, pointColl, spatialRelation, paginated, mapFrame);
	}
}
