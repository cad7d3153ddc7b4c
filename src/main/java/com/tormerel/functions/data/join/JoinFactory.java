/*
 * Turns join configuration into join descriptions. createJoins gathers JOIN_Config entries: the
 * query result's own joins, and for a table query set to use a joined layer, one join from a layer
 * query result. It keeps the active ones and assigns each a JoinType from where the owning query
 * sits and the outer-join flag. create then builds the concrete join for a type and config, and
 * getJoinField picks which key's result field belongs to that type. Warning codes stored on the
 * table config also act as markers, so a failed layer search is not repeated and the many-layers
 * warning is added only once.
 */
package com.tormerel.functions.data.join;

import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.project.JOIN_Config;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.config.project.RESULTFIELD_Config;
import com.tormerel.core.config.project.TABLE_Config;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.join.kind.JoinType;
import com.tormerel.functions.data.join.kind.layer.LayerTableJoin;
import com.tormerel.functions.data.join.kind.table.TableToLayerJoin;
import com.tormerel.functions.data.links.join.kind.query.JoinQuery;
import com.tormerel.functions.impl.ConfigurableColumn;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.querying.relation.RelationQuery;
import com.tormerel.functions.impl.querying.result.QueryResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class JoinFactory {

	private JoinFactory() {
	}

	/**
	 * Returns empty when a layer-with-table or table-with-table config fails
	 * RelationQuery.isJoinUsable, while table-with-layer is built without that check. Any other
	 * join type throws. The cast of joinColumn is unchecked, so a column of another config type is
	 * not rejected here.
	 */
	@SuppressWarnings("unchecked")
	public static Optional<AbstractJoin> create(JoinType joinType, JOIN_Config config, ConfigurableColumn<?> joinColumn) {
		// the join column is a result field of the query result (or null)
		final ConfigurableColumn<RESULTFIELD_Config> resultFields = (ConfigurableColumn<RESULTFIELD_Config>) joinColumn;
		switch (joinType) {
			case LAYER_WITH_TABLE:
				if (RelationQuery.isJoinUsable(config)) {
					return Optional.of(new LayerTableJoin(config, resultFields));
				}
				break;
			case TABLE_WITH_LAYER:
				return Optional.of(new TableToLayerJoin(config, resultFields));
			case TABLE_WITH_TABLE:
				if (RelationQuery.isJoinUsable(config)) {
					return Optional.of(new JoinQuery(config, resultFields));
				}
				break;
			default:
				throw UncheckedException.ni("Join type " + joinType.toString());
		}
		return Optional.empty();
	}

	/**
	 * A query under a layer gives LAYER_WITH_TABLE when outerJoin is true and TABLE_WITH_LAYER
	 * otherwise. Every other parent gives TABLE_WITH_TABLE regardless of the flag.
	 */
	private static JoinType joinTypeOf(JOIN_Config config, boolean outerJoin) {
		ConfigParameter queryParent = config.getAncestor(QUERY_Config.class).getParent();
		if (queryParent instanceof LAYER_Config) {
			return (outerJoin ? JoinType.LAYER_WITH_TABLE : JoinType.TABLE_WITH_LAYER);
		}
		return JoinType.TABLE_WITH_TABLE;
	}

	public static Map<JOIN_Config, JoinType> createJoins(boolean includeSpatialQuery, QUERY_Config query,
			QUERYRESULT_Config result, ResultDisplayTarget queryResult, boolean withOUTER_JOIN) {
		List<JOIN_Config> configs = collectJoins(includeSpatialQuery, result, query, queryResult);
		return mapJoins(configs, withOUTER_JOIN);
	}

	/**
	 * Null and inactive configs are dropped. The HashMap keeps one entry per config and does not
	 * preserve the collection order.
	 */
	private static Map<JOIN_Config, JoinType> mapJoins(List<JOIN_Config> configs, boolean withOUTER_JOIN) {
		Map<JOIN_Config, JoinType> result = new HashMap<>();
		for (JOIN_Config config : configs) {
			if (config != null && RelationQuery.isJoinActive(config)) {
				result.put(config, joinTypeOf(config, withOUTER_JOIN));
			}
		}
		return result;
	}

	/**
	 * Returns an empty list when includeSpatialQuery is false, so no joins are created at all in
	 * that case.
	 */
	private static List<JOIN_Config> collectJoins(boolean includeSpatialQuery, QUERYRESULT_Config result, QUERY_Config query, ResultDisplayTarget target) {
		List<JOIN_Config> configs = new ArrayList<>();
		if (includeSpatialQuery) {			
			for (JOIN_Config join : result.getJOINS()) {
				configs.add(join);
			}
			ConfigParameter parent = query.getParent();
			// Once NO_JOINING_LAYER has been recorded on the table, the costly search over its
			// result fields is skipped on later calls.
			if (parent != null && parent instanceof TABLE_Config && !parent.hasWarning(LOG_ERROR_CODE.NO_JOINING_LAYER)) {
				TABLE_Config table = (TABLE_Config) parent;
				if (table.isUse_Joined_Layer()) {
					List<JOIN_Config> joins = QueryResult.findJoins(QueryResult.getAllResultFields(table));
					List<JOIN_Config> applicableConfigs = new ArrayList<>(joins.size());
					for (JOIN_Config join : joins) {
						// Each found join's parent is cast to a query result. Only joins whose
						// result lies under a layer and applies to the display target are kept,
						// each at most once.
						QUERYRESULT_Config queryResult = (QUERYRESULT_Config) join.getParent();
						LAYER_Config layer = queryResult.getAncestor(LAYER_Config.class);
						if (layer != null && target.isApplicableTo(queryResult) && !applicableConfigs.contains(join)) {
							applicableConfigs.add(join);
						}
					}
					// No applicable join: the warning recorded here also serves as the skip marker
					// checked above.
					if (applicableConfigs.isEmpty()) {
						table.addWarning(
								"The table is configured to display a feature as search result but no layer has a valid join on this table.",
								null, LOG_ERROR_CODE.NO_JOINING_LAYER);
					} else {
						// With several candidates, the first in collection order wins. The warning
						// is added only the first time, guarded by its own code.
						if (applicableConfigs.size() > 1
								&& !table.hasWarning(LOG_ERROR_CODE.MANY_JOINING_QUERYRESULTS)) {
							table.addWarning(
									"The table is configured to display a feature as search result but more than one layer query result defines a valid join on this table. Keep the first configuration: "
											+ applicableConfigs,
									null, LOG_ERROR_CODE.MANY_JOINING_QUERYRESULTS);
						}
						JOIN_Config configApplied = applicableConfigs.get(0);
						// A disabled winner is only logged at debug level. The next candidate is
						// not tried, so the table gets no layer join.
						if (configApplied.isDisabled()) {
							Logs.CONFIG.debug("The search result from " + table
									+ " can not be joined to a layer because the configuration " + configApplied
									+ " is not valid");
						} else {
							configs.add(configApplied);
						}
					}
				}
			}
		}
		return configs;
	}

	/**
	 * The source key's result field is used by default. Only TABLE_WITH_LAYER reads the target
	 * key's field instead.
	 */
	public static RESULTFIELD_Config getJoinField(JOIN_Config join, JoinType joinType) {
		RESULTFIELD_Config joinField = (RESULTFIELD_Config) join.getKEY_SOURCE().getRef_Resultfield();
		if (joinType == JoinType.TABLE_WITH_LAYER) {
			joinField = (RESULTFIELD_Config) join.getKEY_TARGET().getRef_Resultfield();
		}
		return joinField;
	}

}
