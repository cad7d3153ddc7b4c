/*
 * Base for one configured join. It holds the JOIN configuration, the result-field column and an
 * outer-join flag, and declares the steps a subclass supplies: building the query on the joined
 * source, preparing and filling an output container, linking source rows to joined rows, building
 * the join key and turning a failure into rows. applyJoin hands the whole run to a JoinExecutor,
 * which calls these steps back in a fixed order.
 */
package com.tormerel.functions.data.join;

import com.tormerel.core.config.project.JOIN_Config;
import com.tormerel.core.config.project.RESULTFIELD_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DisplayableColumnSet;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.functions.data.join2.JoinCursor;
import com.tormerel.functions.data.join2.JoinExecutor;
import com.tormerel.functions.data.join2.JoinedSource;
import com.tormerel.functions.data.join.kind.table.JoinKey;
import com.tormerel.functions.impl.ConfigurableColumn;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.querying.Query2;

import java.util.Set;

public abstract class AbstractJoin {

	protected final JOIN_Config config;
	protected final ConfigurableColumn<RESULTFIELD_Config> resultFields;
	/**
	 * Fixed at construction and passed to each executor run. When true, source rows with no match
	 * are still linked, without a joined row.
	 */
	private final boolean outerJoin;

	public AbstractJoin(JOIN_Config config, ConfigurableColumn<RESULTFIELD_Config> resultFields, boolean outerJoin) {
		this.config = config;
		this.resultFields = resultFields;
		this.outerJoin = outerJoin;
	}

	public abstract Query2<?> query(RowIterator records, ResultDisplayTarget resultDisplayTarget);

	public abstract void initContainer(DisplayableColumnSet left, DisplayableColumnSet columnSet);

	public abstract JoinCursor<? extends JoinedSource> getOutput();

	public abstract void addResult(RowIterator rows);

	public abstract void linkRecords(ValueSource source, ValueSource value);

	public abstract void linkRecord(ValueSource source);

	public abstract RESULTFIELD_Config getResultField();

	public abstract JoinKey buildQuery(String name, String nativeIdentifier, DataColumn shapeField, Set<String> keys);

	public abstract RowIterator toError(Exception e);

	public JOIN_Config getConfig() {
		return config;
	}

	public ConfigurableColumn<RESULTFIELD_Config> getResultFields() {
		return resultFields;
	}

	/**
	 * Final, so every subclass runs through the same executor. A fresh executor wraps this join on
	 * each call, while any state the subclass keeps, such as its container, stays on the join.
	 */
	public final RowIterator applyJoin(RowIterator rows, Query2<?> query2, ResultDisplayTarget queryResults) {
		return new JoinExecutor(this).execute(rows, query2, queryResults, outerJoin);
	}

}
