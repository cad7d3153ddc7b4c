/*
 * Builds the filter parts of a layer query request from a Query2 filter, a point collection, a
 * spatial relation and a buffer flag. Subclasses pass a Type_Request_Query_Layer through
 * applyLayerFilter and applySpatialFilter, then applyDefaultWhere, which looks at what those two
 * wrote. The where clause is the filter's condition, rendered in the layer's SQL syntax and joined
 * with a dynamic layer's definition expression. The geometry can be widened by the print display
 * margin. The endpoint is fixed at construction: a feature service's server, or otherwise the
 * host's ESRI endpoint.
 */
package com.tormerel.functions.geoserver.agsrest.map.featurequery;

import com.tormerel.comm.ACommQuery;
import com.tormerel.comm.beans.esri.Enum_Spatial_Relationship;
import com.tormerel.comm.beans.esri.Type_Dynamic_Layer;
import com.tormerel.comm.beans.esri.Type_Geometry;
import com.tormerel.comm.beans.esri.Type_Spatial_Reference;
import com.tormerel.comm.beans.feat.Type_Request_Query_Layer;
import com.tormerel.comm.beans.wocomm_cs.Spatial_Rel_List;
import com.tormerel.comm.endpoint.AEndpointEsriService;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.data.PointCollectionProvider;
import com.tormerel.core.data.query.condition.CompConstant;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.QueryableLayer;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.agsrest.AgsRestDataStore;
import com.tormerel.functions.geoserver.agsrest.GeometryRestUtil;
import com.tormerel.functions.geoserver.agsrest.ServiceTypePredicates;
import com.tormerel.functions.geoserver.agsrest.service2.AbstractRestService;
import com.tormerel.functions.geoserver.agsrest.map.layer.DynamicFeatureLayer;
import com.tormerel.functions.geoserver.agsrest.operation.AuthRestOperation;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.service.FeatureService;
import com.tormerel.functions.geoserver.info.data.LayerInfo;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.PointColl;

abstract class AbstractLayerQuery<T extends ACommQuery<?, ?>> extends AuthRestOperation<T> implements PointCollectionProvider {

	/**
	 * The filter drives the whole query: its condition gives the where clause, its container is
	 * the layer, its field set is the result, and its read-only flag hides the geometry.
	 */
	private final Query2<?> f;

	private final AbstractRestService<? extends AEndpointEsriService> endpoint;

	private final IPointColl points;

	/**
	 * Only CONTAINS and WITHIN change the relation; null or any other value leaves intersects.
	 */
	private final Spatial_Rel_List relation;

	/**
	 * When true, the geometry is widened by the current display margin before it is sent.
	 */
	private final boolean buffer;

	protected AbstractLayerQuery(final AgsRestDataStore<?> host,
			final Query2<?> filter, final IPointColl g, final Spatial_Rel_List r, final boolean buffer) {
		super(host.getMetadata());
		this.f = filter;
		// The predicate decides the cast, so a host that passes the feature service test must be a
		// FeatureService or the constructor throws.
		this.endpoint = ServiceTypePredicates.featureServicePredicate().test(host)?((FeatureService)host).getServer():host.getEsriEndpoint();
		this.points = g;
		this.relation = r;
		this.buffer = buffer;
	}

	@Override
	public IPointColl getPoints() {
		// A read-only filter returns null here, and applySpatialFilter then sets no geometry,
		// relation or spatial references at all.
		return getFilter().isReadOnly()?null:points;
	}
	
	void applyLayerFilter(final Type_Request_Query_Layer req) {
		final QueryableLayer layer = getLayer();
		// With no layer container, neither where nor dynamic layer is set, and applyDefaultWhere
		// also returns early, so the request carries no where.
		if(layer == null) {
			return;
		}
		req.setWhere(buildWhereClause(layer));
		// This is null unless the layer is a DynamicFeatureLayer.
		req.setLayer(getDynamicLayer());
	}
	
	void applySpatialFilter(final Type_Request_Query_Layer req) {
		if(getPoints() == null) {
			return;
		}
		final IPointColl geom;
		if(buffer) {
			// The margin comes from the current print display.
			geom = PointColl.getMarginPointColl(getPoints(), PrintDisplayHolder.getDisplay().getMargin(), RequestContext.getInstance());
		} else {
			geom = getPoints();
		}

		ISpatialReference gsp = geom.getSpatialReference();
		// Geometry without its own reference is taken to be in the session map's spatial
		// reference.
		if(gsp == null) {
			gsp = MapServiceGroup.fromCurrentSession().getSpatialReference();
		}
		final Type_Geometry g = GeometryRestUtil.toGeometry(gsp, geom);
		req.setGeometry(g);
		req.setGeometryType(GeometryRestUtil.geometryType(geom));
		
		// intersects is the default spatial relation
		Enum_Spatial_Relationship sr = Enum_Spatial_Relationship.ESRI_SPATIAL_REL_INTERSECTS;
		if(relation != null) {
			if(relation == Spatial_Rel_List.CONTAINS) {
				sr = Enum_Spatial_Relationship.ESRI_SPATIAL_REL_CONTAINS;
			} else if(relation == Spatial_Rel_List.WITHIN) {
				sr = Enum_Spatial_Relationship.ESRI_SPATIAL_REL_WITHIN;
			}
		}
		// Whenever geometry is present a relation is set, so applyDefaultWhere only adds a where
		// when there is neither geometry nor a where.
		req.setSpatialRel(sr);
		// Input and output both use the converted geometry's reference, so results come back in
		// the same reference as the query shape.
		req.setInSR(g.getSpatialReference());
		req.setOutSR(g.getSpatialReference());
	}

	AbstractRestService<? extends AEndpointEsriService> getEndpoint() {
		return this.endpoint;
	}

	Query2<?> getFilter() {
		return f;
	}
	
	AbstractResultColumn<?> onSuccess() {
		return this.f.getFieldSet();
	}
	
	/**
	 * True only for a SpatialLayer that reports itself dynamic; any other QueryableLayer gives
	 * false.
	 */
	static boolean isDynamicLayer(final QueryableLayer<?> layer) {
		return layer instanceof SpatialLayer
				&& ((SpatialLayer)layer).isDynamicLayer();
	}
	
	/**
	 * Runs after the other filters; when neither a spatial relation nor a where clause was set, it
	 * adds a constant condition from CompConstant.alwaysTrue so the request still carries a
	 * filter.
	 */
	void applyDefaultWhere(final Type_Request_Query_Layer req) {
		if(req.getSpatialRel()==null && req.getWhere() == null) {
			final QueryableLayer layer = getLayer();
			if(layer == null) {
				return;
			}
			
			// The constant condition is rendered in the layer's own SQL syntax, like the normal
			// where clause.
			req.setWhere(CompConstant.alwaysTrue().toString(getLayer().getSqlSyntax()));
			if(getLog().isEnabled()) {
				getLog().addMessage(
						"Neither attributive nor spatial is set on layer "
								+ layer.toString() + ", id "
								+ layer.getIdentifier());
				getLog().addMessage(
						"Setting attributive filter, where clause to "
								+ req.getWhere());
			}
		}
	}
	
	QueryableLayer<?> getLayer() {
		// The container is cast without a check, so a container that is not a QueryableLayer
		// throws ClassCastException.
		return (QueryableLayer<?>) f.getContainer();
	}
	
	Type_Spatial_Reference getSpatialReference() {
		// The reference is taken from the session map, not from the query geometry.
		return GeometryRestUtil.toSpatialReference(MapServiceGroup.fromCurrentSession().getSpatialReference());
	}
	 
	private String buildWhereClause(final QueryableLayer<?> layer) {
		if(getLog().isEnabled()) {
			getLog().addMessage(
					"Layer/table "+layer.toString()+", id "+layer.getIdentifier());
		}
		final Condition cond = getFilter().getCondition();
		// A null condition leaves the where null, and the definition expression alone may then
		// become the clause.
		String where = null;
		if(cond != null) {
			where = cond.toString(layer.getSqlSyntax());
			if(getLog().isEnabled()) {
				getLog().addMessage(
						"Setting attributive filter, where = " + where);
			}
		}
		return appendDefinitionExpression(where);
	}
	
	/**
	 * Joins the filter and the dynamic layer's definition expression with AND, e.g. "A=1" and
	 * "B=2" give "(A=1) AND (B=2)"; with an empty filter only the expression is used.
	 */
	private String appendDefinitionExpression(final String where) {
		final Type_Dynamic_Layer dl = getDynamicLayer();
		if (dl != null
				&& !Objects.isVoid(dl.getDefinitionExpression())) {
			if (Objects.isVoid(where)) {
				return dl.getDefinitionExpression();
			} else {
				return "("+where+") AND ("+dl.getDefinitionExpression()+")";
			}
		}
		// With no definition expression the where passes through unchanged, and it may be null.
		return where;
	}
	
	private Type_Dynamic_Layer getDynamicLayer() {
		if(getLayer() instanceof DynamicFeatureLayer) {
			return ((DynamicFeatureLayer)getLayer()).getDynamicLayer();
		}
		return null;
	}
}
