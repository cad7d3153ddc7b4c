/*
 * Describes a query against one REST feature layer whose filter tests a single text column for
 * equality. The constructor builds the condition once from the column StringColumnLocator finds,
 * so construction fails if the layer has none, and getCondition then returns that same instance.
 * The layer also serves as the query's container, and results are marked for internal display.
 */
package com.tormerel.functions.geoserver.agsrest.query3;

import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.data.query.condition.CompOneParam;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.data.query.condition.TestValueType;
import com.tormerel.core.data.query.condition.operator.ComparisonOperator;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.EConcreteType;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.agsrest.column.FeatureServiceField;
import com.tormerel.functions.geoserver.agsrest.layer.FeatureLayerRest;
import com.tormerel.functions.geoserver.agsrest.layer.StringColumnLocator;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.querying.AbstractQuery;

import java.util.Optional;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class FeatureLayerQuery extends AbstractQuery<AbstractResultColumn<?>> {

	private final FeatureLayerRest layer;
	private final CompOneParam whereCondition;

	public FeatureLayerQuery(FeatureLayerRest layer) {
		this.layer = layer;
		// The condition is built eagerly, so a layer without a text column is rejected at
		// construction rather than when the query runs.
		this.whereCondition = FeatureLayerQuery.buildWhereCondition(layer);
	}

	@Override
	public ResultDisplayTarget getSourceType() {
		return ResultDisplayTarget.INTERNAL;
	}

	private static CompOneParam buildWhereCondition(FeatureLayerRest rest) {
		final Optional<FeatureServiceField> textField = StringColumnLocator.findStringColumn(rest);
		// The condition compares the found field with EQUAL_TO against a test value that toLimit
		// chooses; an empty Optional becomes an UncheckedException that names the layer.
		return textField.map(f -> new CompOneParam(f, ComparisonOperator.EQUAL_TO, false, FeatureLayerQuery.toLimit(f)))
				.orElseThrow(() -> UncheckedException.thisShouldNeverHappen("No text field on the layer " + rest.toString()));
	}

	private static String toLimit(FeatureServiceField f) {
		// A GUID column gets the GUID test value type; every other column type falls back to
		// STRING.
		if (f.getFieldType() == EConcreteType.GUID) {
			return TestValueType.GUID.getValue();
		} else {
			return TestValueType.STRING.getValue();
		}
	}

	@Override
	public MapService<?> getGroupKey() {
		throw UncheckedException.ni();
	}


	@Override
	public ResultDescription getQuery() {
		// Each call builds a new description with ResultDescription.create(); the layer adds
		// nothing to it here.
		return ResultDescription.create();
	}

	public FeatureLayerRest getLayer() {
		return layer;
	}


	@Override
	public DataTable getContainer() {
		return getLayer();
	}

	@Override
	public ConfigParameter getConfigParameter() {
		throw UncheckedException.ni();
	}

	@Override
	public AbstractResultColumn<?> getFieldSet() {
		throw UncheckedException.ni();
	}

	@Override
	public Condition getCondition() {
		return whereCondition;
	}

	@Override
	public String toString() {
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
		// String.valueOf prints a null layer as null instead of failing.
		builder.append("layer", String.valueOf(getLayer())); //$NON-NLS-1$
		builder.append("where", getCondition()); //$NON-NLS-1$
		return builder.toString();
	}

}
