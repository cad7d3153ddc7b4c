/*
 * Adapts a tabular selection to the query framework. The ResultDescription and resolved result
 * fields prepared by SynCustomComSelection are returned as given. The request's filter list is
 * translated into a Condition when the framework calls getCondition. Config parameter, container
 * and map service are reported as null, and the display target is INTERNAL.
 */
package com.tormerel.custom.connectivity;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.data.query.condition.BooleanExpression;
import com.tormerel.core.data.query.condition.CompBitwise;
import com.tormerel.core.data.query.condition.CompOneParam;
import com.tormerel.core.data.query.condition.Comparison;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.data.query.condition.operator.BooleanCombiner;
import com.tormerel.core.data.query.condition.operator.ComparisonOperator;
import com.tormerel.core.data.query.condition.operator.LogicalOperator;
import com.tormerel.custom.connectivity.client.SYN_BITWISE_AND_Client;
import com.tormerel.custom.connectivity.client.SYN_CONDITION_Client;
import com.tormerel.custom.connectivity.client.SYN_EQUALS_Client;
import com.tormerel.custom.connectivity.client.SYN_GREATER_EQ_Client;
import com.tormerel.custom.connectivity.client.SYN_LESS_EQ_Client;
import com.tormerel.custom.connectivity.client.Selection_Tabular;
import com.tormerel.custom.connectivity.client.Syn_Filter;
import com.tormerel.functions.data.field.fake.FakeField;
import com.tormerel.functions.geoserver.GeoService;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.functions.impl.querying.AbstractQuery;
import com.tormerel.functions.impl.querying.result.ResultFieldsQueryNoProject;

class TabularSelectionQuery extends AbstractQuery {

    private final ResultDescription queryBuilder;
    private final Selection_Tabular tabularSelection;
    private final ResultFieldsQueryNoProject resultFields;

    protected TabularSelectionQuery(ResultDescription queryBuilder, Selection_Tabular tabularSelection,
	    ResultFieldsQueryNoProject resultFields) {
	super();
	this.queryBuilder = queryBuilder;
	this.tabularSelection = tabularSelection;
	this.resultFields = resultFields;
    }

    @Override
    public ResultDisplayTarget getDisplayTarget() {
	return ResultDisplayTarget.INTERNAL;
    }

    @Override
    public Condition getCondition() {
	final SYN_CONDITION_Client syn_CONDITION = tabularSelection.getSYN_CONDITION();

	// A missing or empty filter list yields no condition at all.
	if (syn_CONDITION == null || syn_CONDITION.getFilters().isEmpty()) {
	    return null;
	}

	Comparison c = null;
	// without an operator the filters are joined with AND, as the other condition groups are
	BooleanExpression be = new BooleanExpression(BooleanCombiner.AND, false);

	// the type given by a filter carries over to the following filters
	EGenericType type = EGenericType.STRING;

	if (syn_CONDITION.getBool() != null) {
	    // The request operator's enum name must match a BooleanCombiner constant, or valueOf
	    // throws IllegalArgumentException.
	    be = new BooleanExpression(BooleanCombiner.valueOf(syn_CONDITION.getBool().name()), false);
	}

	// Each filter's first PS entry is its value, and an optional second entry names an
	// EGenericType constant. For example, EQUALS(a, ["5","INTEGER"]) followed by GREATER_EQ(b,
	// ["3"]) types both a and b as INTEGER.
	for (final Syn_Filter filter : syn_CONDITION.getFilters()) {
	    if (filter instanceof SYN_EQUALS_Client) {
		final SYN_EQUALS_Client eqFilter = (SYN_EQUALS_Client) filter;

		if (eqFilter.getPS().size() > 1) {
		    type = EGenericType.valueOf(eqFilter.getPS().get(1));
		}

		c = new CompOneParam(new FakeField(eqFilter.getRef_Attr(), null, type), ComparisonOperator.EQUAL_TO, false, eqFilter.getPS().get(0));

	    } else if (filter instanceof SYN_GREATER_EQ_Client) {
		final SYN_GREATER_EQ_Client geFilter = (SYN_GREATER_EQ_Client) filter;

		if (geFilter.getPS().size() > 1) {
		    type = EGenericType.valueOf(geFilter.getPS().get(1));
		}

		c = new CompOneParam(new FakeField(geFilter.getRef_Attr(), null, type), ComparisonOperator.GREATER_THAN_OR_EQUAL_TO, false,
			geFilter.getPS().get(0));

	    } else if (filter instanceof SYN_LESS_EQ_Client) {
		final SYN_LESS_EQ_Client leFilter = (SYN_LESS_EQ_Client) filter;

		if (leFilter.getPS().size() > 1) {
		    type = EGenericType.valueOf(leFilter.getPS().get(1));
		}

		c = new CompOneParam(new FakeField(leFilter.getRef_Attr(), null, type), ComparisonOperator.LESS_THAN_OR_EQUAL_TO, false,
			leFilter.getPS().get(0));

	    } else if (filter instanceof SYN_BITWISE_AND_Client) {
		final SYN_BITWISE_AND_Client baFilter = (SYN_BITWISE_AND_Client) filter;

		// Both PS entries are parsed as integers and passed to the bitwise comparison. This filter
		// reads the carried type but never changes it.
		c = new CompBitwise(new FakeField(baFilter.getRef_Attr(), null, type), LogicalOperator.AND, false,
			Integer.parseInt(baFilter.getPS().get(0)), Integer.parseInt(baFilter.getPS().get(1)));

	    }

	    // With several filters, each comparison is collected into the boolean expression.
	    if (syn_CONDITION.getFilters().size() > 1) {
		be.add(c);
	    }
	}

	// A single filter is returned as its bare comparison rather than wrapped in an expression.
	if (syn_CONDITION.getFilters().size() == 1) {
	    return c;
	}

	return be;
    }

    @Override
    public ConfigParameter getConfigParameter() {
	return null;
    }

    @Override
    public DataTable getContainer() {
	return null;
    }

    @Override
    public MapService<?> getService() {
	return null;
    }

    @Override
    public ResultDescription getQuery() {
	return this.queryBuilder;
    }

    public ResultFieldsQueryNoProject getResultFields() {
	return this.resultFields;
    }

    @Override
    public boolean isDistinct() {
	// Distinctness comes straight from the request flag.
	return tabularSelection.isShould_Return_Distinct_Values();
    }

    @Override
    public AbstractResultColumn<?> getResultColumn() {
	// The result fields built from the resolved columns double as the result column.
	return getResultFields();
    }
}
