/*
 * Spatial query for the RESULTS display target of a feature type source, with both of its values
 * fixed once in the constructor. It first resolves the result fields from the source's query
 * config for that target, without visibility handling. It then builds a result description from
 * four parts: the current group project, this query's data table, those fields, and a row limit
 * taken from the config or from the project default.
 */
package com.tormerel.functions.impl.featuretype;

import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.SpatialQuery;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.querying.result.ResultQueryBuilder;
import com.tormerel.functions.impl.querying.user.result.QueryResultResolver;
import com.tormerel.functions.impl.visibility.VisibilityMode;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class FeatureTypeResults extends SpatialQuery {
	
	private final AbstractQueryResult resultFields;
	private final ResultDescription resultDescription;


	public FeatureTypeResults(FeatureTypeSource featureType) {
		super(featureType);
		QUERY_Config qConfig = featureType.getQueryConfig();
		// getDisplayTarget is called during construction; it returns a constant, so the resolver
		// always gets RESULTS here.
		resultFields = createResult(QueryResultResolver.resolveResultConfig(qConfig, getDisplayTarget()), null, VisibilityMode.DONT_USE);	
		// Reads the project from the current group-project session, so a group project must be in
		// session when the object is built.
		resultDescription = new ResultQueryBuilder().setProject(GroupProjectSession.requireGroupProject().getProject()).setLayer(getDataTable()).setField(resultFields).setCount(resolveMaxFeatures(qConfig)).build();
	}

	@Override
	public ResultDisplayTarget getDisplayTarget() {
		return ResultDisplayTarget.RESULTS;
	};
	
	/**
	 * Prefers the query config's limit over the project's; for example, maxfeaturesreturned 500
	 * gives 500, while a null config or a null value falls back to the project's getMaxFeatures,
	 * say 1000.
	 */
	private static int resolveMaxFeatures(QUERY_Config qConfig) {
		return (qConfig != null && qConfig.getMaxfeaturesreturned() != null) ? 
				qConfig.getMaxfeaturesreturned().intValue()
			: GroupProjectSession.requireGroupProject().getProject().getMaxFeatures().intValue();
	}
	
	@Override
	public ResultDescription getResultDescription() {
		return resultDescription;
	}
	
	public AbstractQueryResult getResultFields() {
		return resultFields;
	}
	
	@Override
	public String toString() {
		ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		builder.append("resultFields", resultFields);
		builder.append("resultDescription", resultDescription);
		return builder.toString();
	}

	@Override
	public AbstractResultColumn getPrimaryResultColumn() {
		return getResultFields();
	}

}
