package com.tormerel.functions.geoserver.agsrest.map.featurequery;

import com.tormerel.comm.CommSingleLayerQueryFeatures;
import com.tormerel.comm.beans.esri.Array_Of_Feature;
import com.tormerel.comm.beans.esri.Enum_Spatial_Relationship;
import com.tormerel.comm.beans.esri.Feature;
import com.tormerel.comm.beans.esri.Type_Geometry;
import com.tormerel.comm.beans.feat.Type_Request_Query_Features;
import com.tormerel.comm.beans.feat.Type_Response_Query_Features;
import com.tormerel.comm.beans.wocomm_cs.Spatial_Rel_List;
import com.tormerel.comm.endpoint.AEndpointEsriService;
import com.tormerel.core.data.query.condition.CompConstant;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.QueryableLayer;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.agsrest.GeometryRestUtil;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.map.measure.clipping.ClipRequest;
import com.tormerel.functions.geoserver.agsrest.operation.AuthRestOperation;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperationType;
import com.tormerel.functions.geoserver.agsrest.query.FeatureQueries;
import com.tormerel.functions.geoserver.agsrest.query.ResultTable;
import com.tormerel.functions.impl.querying.GeometryMode;
import com.tormerel.functions.impl.querying.QueryDescription;
import com.tormerel.functions.impl.visibility.ProcessingSource;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Queries the features of one layer of a map or feature service (REST "query" operation of the
 * layer) with the condition of a query and an optional spatial filter. Paginated, it requests the
 * following pages (resultOffset) as long as the server reports that its transfer limit was
 * exceeded; the features of all pages make up the result table.
 */
public class PaginatedFeatureQuery {

	/**
	 * Upper bound of pages read, against servers that keep reporting an exceeded limit.
	 */
	static final int MAX_PAGES = 1000;

	private final PingableRestService service;

	private final QueryDescription<?> query;

	private final IPointColl pointColl;

	private final Spatial_Rel_List spatialRelation;

	private final boolean paginated;

	private final MapFrame mapFrame;

	private final List<Feature> features = new ArrayList<>();

	private String objectIdFieldName;

	private boolean exceededTransferLimit;

	private ResultTable result;

	private boolean executed;

	PaginatedFeatureQuery(final PingableRestService service, final QueryDescription<?> query, final IPointColl pointColl,
			final Spatial_Rel_List spatialRelation, final boolean paginated, final MapFrame mapFrame) {
		this.service = service;
		this.query = query;
		this.pointColl = pointColl;
		this.spatialRelation = spatialRelation;
		this.paginated = paginated;
		this.mapFrame = mapFrame;
	}

	/**
	 * Runs the query: one request, or with pagination one request per page.
	 */
	public void execute() {
		features.clear();
		exceededTransferLimit = false;
		int offset = 0;
		int pages = 0;
		boolean more;
		do {
			final PageQuery page = new PageQuery(offset);
			page.execute();
			features.addAll(page.pageFeatures);
			if (page.pageObjectIdFieldName != null) {
				objectIdFieldName = page.pageObjectIdFieldName;
			}
			exceededTransferLimit = page.pageExceeded;
			offset += page.pageFeatures.size();
			pages++;
			more = paginated && page.pageExceeded && !page.pageFeatures.isEmpty() && pages < MAX_PAGES;
		} while (more);

		// Only an unpaginated query over the transfer limit is partial.
		result = buildResult(exceededTransferLimit && !paginated);
		executed = true;
	}

	/**
	 * Same as {@link #execute()}.
	 */
	public void load() {
		execute();
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private ResultTable buildResult(final boolean partial) {
		final ResultTable table = FeatureQueries.queryFeatures((QueryableLayer) getLayer(), query.getFieldSet(), query.getQuery(), features, partial,
				GeometryMode.EXACT_GEOMETRY);
		// the features' M range (and geometry) as the query's M processing asks
		if (query instanceof ProcessingSource && ((ProcessingSource) query).hasProcessing() && table.getRowCount() > 0) {
			new ClipRequest().setResultFields(query.getFieldSet()).setQueryDescription((ProcessingSource) query).setGeometry(pointColl)
					.setLayer(getLayer() instanceof SpatialLayer ? (SpatialLayer<?>) getLayer() : null).execute(table);
		}
		return table;
	}

	QueryableLayer<?> getLayer() {
		return (QueryableLayer<?>) query.getContainer();
	}

	/**
	 * The result table of all read features; null before {@link #execute()}.
	 */
	public ResultTable getResult() {
		return result;
	}

	/**
	 * The name of the object id field as reported by the service, or the layer's primary column when
	 * the service does not report it.
	 */
	public String getObjectIdFieldName() {
		if (objectIdFieldName != null) {
			return objectIdFieldName;
		}
		final QueryableLayer<?> layer = getLayer();
		return layer != null && layer.getPrimaryColumn() != null ? layer.getPrimaryColumn().getName() : null;
	}

	/**
	 * The features as returned by the service, in page order.
	 */
	public List<Feature> getResultFeatures() {
		return Collections.unmodifiableList(features);
	}

	public List<Feature> getFeatures2() {
		return getResultFeatures();
	}

	public boolean isExceededTransferLimit() {
		return exceededTransferLimit;
	}

	public boolean isExecuted() {
		return executed;
	}

	/**
	 * The where clause of the query's condition in the layer's SQL syntax; without condition and
	 * spatial filter a condition matching every row, so the request always carries a filter.
	 */
	String buildWhere(final QueryableLayer<?> layer) {
		final Condition condition = query.getCondition();
		if (condition != null) {
			return condition.toString(layer.getSqlSyntax());
		}
		if (pointColl == null) {
			return CompConstant.alwaysTrue().toString(layer.getSqlSyntax());
		}
		return null;
	}

	private ISpatialReference outputReference() {
		if (mapFrame != null && mapFrame.getSpatialReference() != null) {
			return mapFrame.getSpatialReference();
		}
		return MapServiceGroup.fromCurrentSession().getSpatialReference();
	}

	/**
	 * One page of the query.
	 */
	private final class PageQuery extends AuthRestOperation<CommSingleLayerQueryFeatures> {

		private final int offset;

		private CommSingleLayerQueryFeatures comm;

		private List<Feature> pageFeatures = Collections.emptyList();

		private String pageObjectIdFieldName;

		private boolean pageExceeded;

		PageQuery(final int offset) {
			super(service);
			this.offset = offset;
		}

		@Override
		protected void prepareRetry() {
			comm = null;
		}

		private CommSingleLayerQueryFeatures getFeaturesQuery() {
			if (comm == null) {
				final QueryableLayer<?> layer = getLayer();
				final Type_Request_Query_Features req = new Type_Request_Query_Features();
				req.setWhere(buildWhere(layer));
				req.setOutFields("*");
				req.setReturnGeometry(Boolean.TRUE);
				if (offset > 0) {
					req.setResultOffset(offset);
				}
				final ISpatialReference outSr = outputReference();
				if (outSr != null) {
					req.setOutSR(GeometryRestUtil.toSpatialReference(outSr));
				}
				if (pointColl != null) {
					final ISpatialReference geometryReference = pointColl.getSpatialReference() != null ? pointColl.getSpatialReference() : outSr;
					final Type_Geometry geometry = GeometryRestUtil.toGeometry(geometryReference, pointColl);
					req.setGeometry(geometry);
					req.setGeometryType(GeometryRestUtil.geometryType(pointColl));
					req.setSpatialRel(toRelationship(spatialRelation));
					req.setInSR(geometry.getSpatialReference());
				}
				getLog().addMessage("querying features of layer " + layer.getIdentifier() + " (offset " + offset + ") where '" + req.getWhere() + "'");
				comm = new CommSingleLayerQueryFeatures(RequestContext.getInstance(), (AEndpointEsriService) getConnection().getEndpoint(),
						layer.getNativeQueryID(), layer instanceof SpatialLayer && ((SpatialLayer<?>) layer).isDynamicLayer(),
						getAuthentication(), req);
			}
			return comm;
		}

		@Override
		protected void getLow() {
			final Type_Response_Query_Features response = getFeaturesQuery().getResponseREST();
			final Array_Of_Feature array = response.getFeatures();
			pageFeatures = array == null || array.getFeatures() == null ? Collections.<Feature>emptyList() : new ArrayList<>(array.getFeatures());
			// the geometries come in the requested output reference, which the features themselves do not carry
			final ISpatialReference outSr = outputReference();
			for (final Feature feature : pageFeatures) {
				if (outSr != null && feature.getGeometry() != null && feature.getGeometry().getSpatialReference() == null) {
					feature.getGeometry().setSpatialReference(GeometryRestUtil.toSpatialReference(outSr));
				}
			}
			pageObjectIdFieldName = response.getObjectIdFieldName();
			pageExceeded = Boolean.TRUE.equals(response.isExceededTransferLimit());
			getLog().addMessage(pageFeatures.size() + " feature(s) read" + (pageExceeded ? ", transfer limit exceeded" : ""));
		}

		@Override
		protected RestOperationType isInclusive() {
			return RestOperation2.FeaturesQuery;
		}

		@Override
		protected CommSingleLayerQueryFeatures buildRest() {
			return getFeaturesQuery();
		}
	}

	/**
	 * CONTAINS and WITHIN are passed on, every other relation (or none) intersects.
	 */
	static Enum_Spatial_Relationship toRelationship(final Spatial_Rel_List relation) {
		if (relation == Spatial_Rel_List.CONTAINS) {
			return Enum_Spatial_Relationship.ESRI_SPATIAL_REL_CONTAINS;
		}
		if (relation == Spatial_Rel_List.WITHIN) {
			return Enum_Spatial_Relationship.ESRI_SPATIAL_REL_WITHIN;
		}
		return Enum_Spatial_Relationship.ESRI_SPATIAL_REL_INTERSECTS;
	}
}
