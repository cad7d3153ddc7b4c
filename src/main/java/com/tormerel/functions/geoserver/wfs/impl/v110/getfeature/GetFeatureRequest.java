/*
 * Builds a WFS 1.1.0 GetFeature request object from a project query and an optional search
 * geometry, and encodes it as key-value parameters. The constructor assembles the GetFeature once,
 * in this order: feature limit, capability defaults, then one Query with type name, property
 * names, filter and SRS. getParameters later reads that first Query back, serializes its filter to
 * XML and collects the type name, filter and property names into a parameter map. The attribute
 * filter and the spatial filter come from FilterBuilder.
 */
package com.tormerel.functions.geoserver.wfs.impl.v110.getfeature;

import com.tormerel.comm.beans.wocomm_cs.Spatial_Rel_List;
import com.tormerel.core.connectivity.param.IParameterDescription;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.request.RequestMethod;
import com.tormerel.core.util.xml.QNameUtil;
import com.tormerel.functions.geoserver.ogc.config.OGCConfigElement;
import com.tormerel.functions.geoserver.wfs.WfsCapabilitiesParser;
import com.tormerel.functions.geoserver.wfs.common.getfeature.AbstractGetFeatureRequest;
import com.tormerel.functions.geoserver.wfs.featuretype.WfsFeatureTypeApi;
import com.tormerel.functions.geoserver.wfs.featuretype.WfsQueryUtil;
import com.tormerel.functions.geoserver.wfs.jaxb.describefeature.RequestDefaults;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.functions.impl.AttributeQuery;
import com.tormerel.functions.impl.ConfigurableColumn;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.geom.pointcoll.IPointColl;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

import net.opengis.wfs.v_1_1_0.GetFeature;
import net.opengis.wfs.v_1_1_0.Query;
import net.opengis.wfs.v_1_1_0.ogc_simple.Filter;
import net.opengis.wfs.v_1_1_0.ogc_simple.Generic_Op;
import net.opengis.wfs.v_1_1_0.ogc_simple.Spatial_Op;

import org.apache.commons.collections.CollectionUtils;

/**
 * Builds and encodes a GetFeature-Request
 */
public class GetFeatureRequest extends AbstractGetFeatureRequest {
	
	/**
	 * The serialized filter is compared against this exact text, so its prefix is stripped only if
	 * the marshaller writes the declaration byte-for-byte like this.
	 */
	private static final String XML_DECLARATION = 
			"<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"; //$NON-NLS-1$
	
	/**
	 * Built once in the constructor. getParameters and getRequestObject both read this same
	 * instance.
	 */
	private final GetFeature feature;
	
	public GetFeatureRequest(
		WfsCapabilitiesParser<? extends OGCConfigElement> wfsCapabilities,
		Query2<?> query,
		IPointColl pointColl,
		Spatial_Rel_List spatialOperation,
		RequestMethod requestOption
	) {
		super(wfsCapabilities, query, requestOption);
		
		this.feature = buildGetFeature(wfsCapabilities, query, pointColl, spatialOperation);
	}

	public GetFeatureRequest(
		WfsCapabilitiesParser<? extends OGCConfigElement> wfsCapabilities, 
		Query2<?> query, 
		IPointColl pointColl, 
		Spatial_Rel_List spatialOperation
	) {
		this(wfsCapabilities, query, pointColl, spatialOperation, null);
	}
	
	private GetFeature buildGetFeature(WfsCapabilitiesParser<? extends OGCConfigElement> capabilitiesParser, Query2<?> query, IPointColl pointColl, Spatial_Rel_List spatialOperation) {
		GetFeature getFeature = new GetFeature();
		applyMaxFeatures(query, getFeature);
		applyBaseParams(capabilitiesParser, getFeature);
		addQuery(query, pointColl, spatialOperation, getFeature);
		
		return getFeature;
	}
	
	private static void applyMaxFeatures(Query2<?> query, GetFeature getFeature) {
		final BigInteger limit = query.getQuery().getLimit();
		if (limit != null) { 
		  // One more than the query limit is requested; for example, a limit of 100 sends
		  // maxFeatures 101. With no limit, maxFeatures stays unset.
		  getFeature.setMaxFeatures(limit.add(BigInteger.ONE));
		}
	}

	private static void applyBaseParams(
		WfsCapabilitiesParser<? extends OGCConfigElement> wfsCapabilities,
		GetFeature getFeature
	) {
		RequestDefaults.applyDefaults(wfsCapabilities, getFeature);
	}
	
	private void addQuery(
		Query2<?> query, IPointColl pointColl, Spatial_Rel_List spatialOperation,
		GetFeature getFeature
	) {
		getFeature.getQueries().add(buildQuery(query, pointColl, spatialOperation));
	}
	
	private Query buildQuery(Query2<?> query,IPointColl pointColl, Spatial_Rel_List spatialOperation) {
		final Query qOut = new Query();
		
		final WfsFeatureTypeApi featureType = WfsQueryUtil.resolveQueryService(query);
		
		setTypeName(featureType, qOut);
		setPropertyNames(query, qOut);
		setFilterOnQuery(query, pointColl, spatialOperation, featureType, qOut);
		setSrsName(featureType, qOut);
		
		return qOut;
	}
	
	
	private static void setTypeName(WfsFeatureTypeApi featureType,
			final Query qOut) {
		qOut.getTypeNames().add(featureType.getTypeName());
	}
	

	private static void setPropertyNames(Query2<?> query, final Query qOut) {
		qOut.getPropertyNamesAndXlinkPropertyNamesAndFunctions().addAll(
				propertyNamesOf(query.getFieldSet()));
	}

	private void setFilterOnQuery(Query2<?> query, IPointColl pointColl,
			Spatial_Rel_List spatialOperation, WfsFeatureTypeApi featureType,
			final Query qOut) {
		qOut.setFilter(buildFilter(query, pointColl, spatialOperation, featureType));
	}
	
	
	/**
	 * Returns the names of all non-calculated columns, or an empty list when all fields are requested.
	 */
	static List<String> propertyNamesOf(AbstractResultColumn<?> fieldSet) {
		
		return isEmptyResult(fieldSet) ?
				Collections.<String>emptyList()
				:
				collectColumnNames(fieldSet);
		
	}
	
	/**
	 * Calculated columns are skipped, so only stored columns are named; the order follows
	 * getColumns.
	 */
	private static List<String> collectColumnNames(AbstractResultColumn<?> fieldSet) {
		
		List<String> result = new ArrayList<>(); 
				
		for (ConfigurableColumn col : fieldSet.getColumns()) {
			
			if (!col.isCalculated()) {
				result.add(col.getName9());
			}
		}
		
		return result;
	}
	
	private static boolean isEmptyResult(AbstractResultColumn<?> fieldSet) {
		// Only an AbstractQueryResult can report showsAllFields. Any other field set always gets
		// its columns listed.
		return fieldSet instanceof AbstractQueryResult && ((AbstractQueryResult)fieldSet).showsAllFields();
	}
	
	private Filter buildFilter(Query2<?> query, IPointColl pointColl, Spatial_Rel_List spatialOperation, WfsFeatureTypeApi featureType) {
		// A non-empty feature-ID list takes precedence, so the condition and the search geometry
		// are then ignored entirely.
		if (query instanceof AttributeQuery && !((AttributeQuery)query).getFeatureIds().isEmpty()) {
			return filterFromStrings(query);
		}
		else {
			return buildCombinedFilter(query, pointColl, spatialOperation, featureType);
		}
	}

	private static Filter filterFromStrings(Query2<?> query) {
		return com.tormerel.functions.geoserver.wfs.impl.v110.FilterBuilder.createFilter(((AttributeQuery)query).getFeatureIds());
	}

	private Filter buildCombinedFilter(Query2<?> query, IPointColl pointColl, Spatial_Rel_List spatialOperation, WfsFeatureTypeApi featureType) {
		
		Filter filter = null;
		
		
		JAXBElement<? extends Generic_Op> conditionFilter = null;
		
		final Condition condition = query.getCondition();
		// A condition whose constant value is TRUE would match everything, so no attribute filter
		// is built for it.
		if (condition != null && condition.getConstantValue() != Boolean.TRUE) {
			
			filter = new Filter();
			conditionFilter = FilterBuilder.buildCondition(condition);
			filter.setGENERIC_OP(conditionFilter);
		}
		
		JAXBElement<? extends Spatial_Op> spatialFilter = FilterBuilder.buildSpatialFilter(getServiceEnvironment(), pointColl, spatialOperation, featureType);
		
		
		// When both filters exist, they are joined as And(spatial, attribute). When neither
		// exists, the method returns null and the Query carries no filter.
		if (spatialFilter != null) {			
			
			if (filter == null) {
				filter = new Filter();
				filter.setGENERIC_OP(spatialFilter);
			} else {
				filter.setGENERIC_OP(FilterBuilder.combineAnd(spatialFilter, filter.getGENERIC_OP()));
			}

		}
		
		return filter;
	}

	private static void setSrsName(WfsFeatureTypeApi featureType,
			final Query qOut) {
		// The SRS name is set only for supported feature types; otherwise the server's default
		// applies.
		if (featureType.isSupported()) {
			qOut.setSrsName(featureType.getSpatialReferenceConfig().getSrsName());
		}
	}
	
	protected GetFeature getFeature() {
		return feature;
	}
	
	@Override
	protected Map<IParameterDescription<?>, String> getParameters() {
		
		Map<IParameterDescription<?>, String> params = new HashMap<>();
		
		final QName typeName;
		
		List<Query> queries = getFeature().getQueries();
		
		// The type name is resolved again from the query held by the superclass, not read from the
		// built GetFeature.
		typeName = WfsQueryUtil.resolveQueryService(getQuery()).getTypeName();
		
		if (CollectionUtils.isNotEmpty(queries)) {
			// Only the first Query is encoded, because the constructor adds exactly one.
			Query query = queries.get(0);
	  		
			if (query.getFilter() != null) {
	  			// setTypeNames is only called when a filter is present, but the TYPENAME parameter
	  			// below is always added.
	  			setTypeNames(typeName);
	  			String filterXml = toXmlString(query.getFilter(), false);
	  			if (filterXml.startsWith(XML_DECLARATION)) {
	  				filterXml = filterXml.substring(XML_DECLARATION.length());
	  			}
	  			
	  			if (Logs.GEOSERVER.isDebugEnabled()) {
	  				Logs.GEOSERVER.debug("WFS Filter: " + filterXml);
	  			}
	  			
	  			params.put(com.tormerel.functions.geoserver.wfs.request.WfsParameter.FILTER, filterXml);
  		  }

  		  String propertyNames = joinPropertyNames(query);
  		  if (!propertyNames.isEmpty()) {
  			params.put(com.tormerel.functions.geoserver.wfs.request.WfsParameter.PROPERTYNAME, propertyNames);
  		  }
		}
		
		params.put(com.tormerel.functions.geoserver.wfs.request.WfsParameter.TYPENAME, QNameUtil.toQualifiedName(typeName));
		
		return params;
	}

	/**
	 * Joins the toString() form of each entry with commas. For example, entries "a" and "b" give
	 * "a,b", and an empty list gives "".
	 */
	static String joinPropertyNames(Query query) {
		
		return query.getPropertyNamesAndXlinkPropertyNamesAndFunctions()
				.stream()
				.map(pName -> pName.toString())
				.collect(Collectors.joining(","));
	}

	@Override
	protected Object getRequestObject() {
		return getFeature();
	}

	
}
