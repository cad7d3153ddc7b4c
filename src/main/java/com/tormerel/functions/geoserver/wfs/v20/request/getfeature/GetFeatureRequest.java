/*
 * Builds a WFS 2.0 GetFeature request for a query, a geometry and a spatial relation.
 * GetFeatureBuilder builds the JAXB GetFeatureType once in the constructor, and it is sent as the
 * request object. getParameters derives key-value parameters from the same stored request: a FES
 * filter from the first query's selection clause, the type names and a sort column. Because both
 * paths read that one object, they describe the same query.
 */
package com.tormerel.functions.geoserver.wfs.v20.request.getfeature;

import com.tormerel.functions.geoserver.wfs.getfeature2.GetFeatureBuilder;
import com.tormerel.comm.beans.wocomm_cs.Spatial_Rel_List;
import com.tormerel.core.connectivity.param.IParameterDescription;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.request.RequestMethod;
import com.tormerel.core.util.xml.QNameUtil;
import com.tormerel.functions.geoserver.ogc.config.OGCConfigElement;
import com.tormerel.functions.geoserver.wfs.WfsCapabilitiesParser;
import com.tormerel.functions.geoserver.wfs.featuretype.WfsQueryUtil;
import com.tormerel.functions.geoserver.wfs.request.WfsParameter;
import com.tormerel.functions.geoserver.wfs.context2.Wfs20JaxbContext;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

import net.opengis.wfs.v_2_0_0.GetFeatureType;
import net.opengis.wfs.v_2_0_0.ObjectFactory;
import net.opengis.wfs.v_2_0_0.QueryType;

import org.apache.commons.collections.CollectionUtils;

public class GetFeatureRequest extends com.tormerel.functions.geoserver.wfs.request.getfeature.GetFeatureRequest {
	/**
	 * Stripped from the marshalled filter only on an exact prefix match, so any other declaration
	 * form stays in the FILTER value.
	 */
	private static final String xmlHeader = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>";
	
	/**
	 * Built once; getFeatureElement wraps this same object in a new JAXBElement on each call.
	 */
	private final GetFeatureType request;

	/** Builds the GetFeature request from the query, the geometry and the spatial relation.
	 * @param rel spatial relation applied to the geometry */
	public GetFeatureRequest(WfsCapabilitiesParser<? extends OGCConfigElement> parser, Query2<?> qry, IPointColl landmark,
			Spatial_Rel_List rel, RequestMethod requestMethod) {
		super(parser, qry, requestMethod);
		
		request = buildRequest(qry, landmark, rel);
	}

	public GetFeatureRequest(
			WfsCapabilitiesParser<? extends OGCConfigElement> parser,
			Query2<?> qry, IPointColl landmark, Spatial_Rel_List rel) {
		this(parser, qry, landmark, rel, null);
	}

	private GetFeatureType buildRequest(Query2<?> qry,
			IPointColl landmark, Spatial_Rel_List rel) {
		// The geometry and relation go only into this JAXB request; getParameters derives its
		// filter from it.
		return new GetFeatureBuilder()
				.setQuery(qry)
				.setEnvironment(getServiceEnvironment())
				.setCollection(landmark)
				.setSpatialRelation(rel)
				.build();
	}
	
	@Override
	protected Object getRequestObject() {
		return getFeatureElement();
	}

	protected JAXBElement<GetFeatureType> getFeatureElement() {
		return new ObjectFactory().createGetFeature(request);
	}
	
	@Override
	protected Map<IParameterDescription<?>, String> getParameters() {
		Map<IParameterDescription<?>, String> params = new HashMap<>();

		List<?> queryGroup = getFeatureElement().getValue().getAbstractQueryExpressions();
		// The type name comes from the query itself, not from the built request, and TYPENAMES is
		// set from it even when no query expression exists.
		QName queryName = WfsQueryUtil.buildQName(getQuery()).getTypeName();

		/* set filter (FES) */
		if (CollectionUtils.isNotEmpty(queryGroup)) {
			// Only the first query expression is read; it must be a JAXBElement wrapping a
			// QueryType, else ClassCastException.
			final QueryType query = (QueryType) ((JAXBElement<?>) queryGroup.get(0)).getValue();

			if (query.getAbstractSelectionClause() != null) {
				String filterValue = new Wfs20JaxbContext().marshalToPrettyString(query.getAbstractSelectionClause(), queryName);
				// Removes the XML declaration so FILTER carries just the filter element.
				if (filterValue.startsWith(xmlHeader)) {
					filterValue = filterValue.substring(xmlHeader.length());
				}
				if (Logs.GEOSERVER.isDebugEnabled()) {
					Logs.GEOSERVER.debug("WFS Filter: " + filterValue);
				}

				// Without a selection clause, no FILTER parameter is set.
				params.put(WfsParameter.FILTER, filterValue);
			}
			addPropertyName(query, params);
		}
		
		addTypeNames(queryName, params);
		addSortBy(params);
		
		return params;
	}

	private static void addPropertyName(QueryType query,
			Map<IParameterDescription<?>, String> params) {
		String propertyNames = buildPropertyName(query);
		if (!propertyNames.isEmpty()) {
			params.put(WfsParameter.PROPERTYNAME, propertyNames);
		}
	}

	private static void addTypeNames(QName fName, Map<IParameterDescription<?>, String> params) {
		params.put(WfsParameter.TYPENAMES, QNameUtil.toQualifiedName(fName));
	}
	
	private void addSortBy(Map<IParameterDescription<?>, String> params) {
		// Only the first non-calculated sort column becomes SORTBY, with no direction: for sort
		// columns [calc, NAME, ID] where calc is calculated, the result is SORTBY=NAME.
		Optional<String> sortSource = getSortNames(getQuery().getFieldSet()).stream().findFirst();
		if (sortSource.isPresent()) {
			params.put(WfsParameter.SORTBY, sortSource.get());
		}
	}
	
	// always empty, so no PROPERTYNAME parameter is sent
	private static String buildPropertyName(@SuppressWarnings("unused") QueryType query) {
		return "";
	}

	private static List<String> getColumnNames(
			AbstractResultColumn<?> info) {
		return info.getColumns().stream()
				.filter(p -> !p.isCalculated())
				.map(p -> p.getColumnName())
				.collect(Collectors.toList());
	}

	private static List<String> getSortNames(
			AbstractResultColumn<?> info) {
		// No comparator means no sort names, so no SORTBY parameter is set.
		if (info.getComparator() == null) {
			return new ArrayList<>();
		}
		return Stream.of(info.getComparator().getSortColumns())
				.filter(p -> !p.isCalculated())
				.map(DataColumn::getColumnName)
				.collect(Collectors.toList());
	}
	
}
