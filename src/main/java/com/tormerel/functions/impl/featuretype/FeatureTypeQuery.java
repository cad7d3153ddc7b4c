/*
 * Internal query bound to one feature type source. The formula condition goes to the InternalQuery
 * base, and both the result fields and the filter are narrowed to the single id column of the
 * source's delegate layer. The data table, config parameter and user-query source all come from
 * that same FeatureTypeSource, and getMapService returns null.
 */
package com.tormerel.functions.impl.featuretype;

import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.impl.InternalQuery;
import com.tormerel.functions.impl.querying.result.ResultFieldsQueryNoProject;
import com.tormerel.functions.impl.querying.user.UserQuerySource;

import java.util.Arrays;

public class FeatureTypeQuery extends InternalQuery {
	
	private final FeatureTypeSource featureType;
	private boolean projectFields;

	public FeatureTypeQuery(FeatureTypeSource featureType, Condition formulaCondition, boolean projectFields, DataColumn id) {
		super(formulaCondition);		
		this.featureType = featureType;
		// The result lists only the id column of the delegate layer, through the non-projecting
		// result type.
		this.result = new ResultFieldsQueryNoProject(this.featureType.getDelegate(), Arrays.asList(id));
		// The filter description is likewise built for the id column alone.
		this.filter = ResultDescription.forColumn(id);
		this.projectFields = projectFields;
	}

	@Override
	public MapService<?> getMapService() {
		// This query carries no map service, so callers get null here.
		return null;
	}

	@Override
	public DataTable getDataTable() {
		return featureType.getDelegate();
	}

	@Override
	public ConfigParameter getConfigParameter() {
		return featureType.getConfigParameter();
	}

	@Override
	public UserQuerySource getUserQuerySource() {
		return featureType;
	}

	@Override
	public boolean isProjectFields() {
		return projectFields;
	}

}
