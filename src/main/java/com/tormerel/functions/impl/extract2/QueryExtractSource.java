/*
 * Turns a query selection into extract parameters. Selected records are grouped by the extract
 * layer they map to, and each group becomes one condition on that layer's id column listing the
 * records' view names. The selection's envelope is read once when the object is built, and from
 * then on it supplies the request extent, the feature limit and both resolutions.
 */
package com.tormerel.functions.impl.extract2;

import com.tormerel.comm.beans.extract.GET_EXTRACT;
import com.tormerel.comm.beans.extract.GET_EXTRACT_RASTER;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.query.condition.BooleanExpression;
import com.tormerel.core.data.query.condition.CompChoice;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.data.query.condition.operator.BooleanCombiner;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.data.selection.SelectionContainer;
import com.tormerel.functions.impl.projection.ProjectionTransformation;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.gui.builders2.ExtractReportBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.lang3.tuple.Pair;

@SuppressWarnings("unused")
class QueryExtractSource extends AbstractExtractSource{

	private final SelectionContainer<AbstractRecordItem<AbstractQueryResult>> results;
	private final EnvelopeSyn envelope;

	QueryExtractSource(SelectionContainer<AbstractRecordItem<AbstractQueryResult>> results, Optional<ProjectionTransformation> projection) {
		super(projection);
		this.results = results;
		// Read once here; every later extent, limit and resolution call uses this stored value
		// instead of asking the container again.
		this.envelope = results.getEnvelope();
	}
	@Override
	public Map<String,List<Condition>> getLayerConditions(String view){
		// Each layer key gets a one-element list, holding a single condition that covers all of
		// that layer's records.
		Map<String,Pair<DataColumn,List<String>>> groups = groupResults(view,results);
		Map<String,List<Condition>> conditions = new HashMap<>();
		for (Map.Entry<String,Pair<DataColumn,List<String>>> keyValue : groups.entrySet()) {
			conditions.put(keyValue.getKey(),new ArrayList<>());
			conditions.get(keyValue.getKey())
				.add(buildCondition(keyValue.getValue().getLeft(),keyValue.getValue().getRight()));
		}
		return conditions;
	}
	@Override
	public EnvelopeSyn getExtent() {
		return envelope;
	}

	/**
	 * SET EXTENT COMPONENT
	 */
	@Override
	public void applyTo(GET_EXTRACT request) {
		request.setEXTENT( ExtractSourceBuilder.toExtent(envelope));
	}

	protected static
	Condition buildCondition(DataColumn ident, List<String> results) {
		// The expression holds only one choice comparison, matching the id column against every
		// collected value.
		BooleanExpression incl = new BooleanExpression(BooleanCombiner.AND, false);
		incl.add(CompChoice.create(ident,results.toArray(new String[results.size()])));
		return incl;
	}
	
	protected static
	Map<String,Pair<DataColumn,List<String>>>
	groupResults(String view, SelectionContainer<AbstractRecordItem<AbstractQueryResult>> results){
		Set<AbstractRecordItem<AbstractQueryResult>> selection = results.getAllRecords();
		Map<String,Pair<DataColumn,List<String>>> groups = new HashMap<>();
		for (AbstractRecordItem<AbstractQueryResult> it : selection) {
			AbstractQueryResult result = it.getRecordSet().getQueryResult();
			// When no extract layer id is found for this view, the profile layer id is used, so
			// every record lands in some group.
			String oname = ExtractReportBuilder.findExtractLayerId(view,result).orElseGet(()->ExtractReportBuilder.getProfileLayerId(result));
			// The id column is taken from the first record seen for a layer; later records in that
			// group only add values.
			if (!groups.containsKey(oname)) 
				groups.put(oname,Pair.of(result.getIdColumn(), new ArrayList<>()));
			// Values go into a list, so duplicate view names are kept.
			groups.get(oname).getRight().add(it.getViewName());
		}
		return groups;
	}

	/**
	 * SET EXTENT COMPONENT
	 */
	@Override
	public void applyTo(GET_EXTRACT_RASTER request) {
		request.setEXTENT(ExtractSourceBuilder.toExtent(envelope));
	}

	@Override
	public long getFeatureLimit() {
		// The envelope area is rounded up, e.g. width 2.5 and height 3 give 7.5, returned as 8.
		return (long) Math.ceil(envelope.getWidth()*envelope.getHeight());
	}
	@Override
	public double getResolutionX() {
		// Both resolutions are simply the envelope's width and height.
		return envelope.getWidth();
	}
	@Override
	public double getResolutionY() {
		return envelope.getHeight();
	}
	
}
