/*
 * Runs one join through an AbstractJoin delegate. It asks the delegate for the secondary query,
 * runs it on the target container, and indexes the returned rows by the configured match column.
 * It then links each source row to its matching rows and merges the join's columns into the source
 * query's field set. Finally it returns the delegate's output cursor with a new join key. Source
 * rows come back unchanged when no join query exists, the target returns nothing, or the match
 * column is absent, and any exception becomes the delegate's error result. Keys are compared
 * directly first, then after numeric coercion by column type, then by normalized string.
 */
package com.tormerel.functions.data.join2;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueConverter;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.SessionRequestHolder;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.join.AbstractJoin;
import com.tormerel.functions.data.join.kind.table.JoinKey;
import com.tormerel.functions.geoserver.agsrest.support.Delegator;
import com.tormerel.functions.impl.ConfigurableColumn;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.lookup.LookupSource;
import com.tormerel.functions.impl.querying.Queryable;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.querying.result.QueryResult;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;

import org.apache.commons.lang3.StringUtils;

public class JoinExecutor extends Delegator<AbstractJoin> {

	public JoinExecutor(AbstractJoin join) {
		super(join);
	}

	/**
	 * When outerJoin is false, source rows without a match are linked only if their own join value
	 * is null; when true, every unmatched row is linked.
	 */
	public RowIterator execute(RowIterator rows, Query2<?> query, ResultDisplayTarget queryResult, boolean outerJoin) {
		try {
			// A null join query means the target data source is unavailable, so the source rows
			// are returned untouched.
			Query2<?> join = getDelegate().query(rows, queryResult);
			if (join == null) {
				if (Logs.JDBC.isInfoEnabled()) {
					Logs.JDBC.info(String.format("Cannot execute the join (see RowID %d) because the target data source is not available",
							getDelegate().getConfig().getRowID()));
				}
				return rows;
			}
			Queryable target = (Queryable) join.getContainer();
			// Errors raised while querying the target are collected in this holder. They are
			// forwarded in the finally block, so forwarding happens on the normal path, on the
			// early return and on an exception.
			SessionRequestHolder session = new SessionRequestHolder();
			RowIterator joinRows;
			boolean foundTooMany;
			try {
				joinRows = target.query(join);
				foundTooMany = hasTooManyErrors(session);
				if (joinRows == null || joinRows.isEmpty2()) {
					// An empty result caused by a too-many-results error is reported only in the
					// log. Both codes are cleared before the finally block forwards the holder,
					// and the source rows are used alone.
					if (foundTooMany) {
						clearTooManyErrors(session);
						if (Logs.JDBC.isInfoEnabled()) {
							Logs.JDBC.info(String.format("Cannot execute the join because too many items (%d) were found in the join container (%s). Using only the source data.",
									join.getLimit(), target.toString()));
						}
					}
					return rows;
				}
			} finally {
				session.forwardToSession();
			}
			// The distinct primary values of the join rows become the key set passed to buildQuery
			// further down.
			DataColumn joinField = joinRows.getDataSet().getPrimaryColumn();
			Set<String> keys = new HashSet<>();
			forEachRow(joinRows, row -> keys.add(row.evaluate(joinField).toString()));
			// The match column is looked up by the result field's selfield name; without it no row
			// can be matched, so the source rows are kept.
			DataColumn matchField = joinRows.getDataSet().getColumn(getDelegate().getResultField().getSelfield());
			if(null == matchField) {
				Logs.JDBC.warn(String.format("Cannot execute the join because target column was not found. Check if the target field %s exists (case sensitive).", getDelegate().getResultField().getSelfield()));
				return rows;
			}
			// Maps each match-column value to the join rows carrying it, so each source row is
			// matched with a hash lookup instead of a scan.
			Map<Object, List<ValueSource>> lookupCache = new HashMap<>();
			forEachRow(joinRows, row -> indexRow(matchField, lookupCache, row));
			getDelegate().initContainer(rows.getDataSet(), joinRows.getDataSet());
			// matchRows needs at least one source row because its do-while reads the current row
			// before testing. When too many rows were found, no linking happens, but the output
			// cursor and merged columns are still produced.
			if (!rows.isEmpty2() && !foundTooMany) {
				matchRows(rows, matchField, lookupCache, outerJoin);
			}
			getDelegate().addResult(rows);
			AbstractQueryResult fieldSet = (AbstractQueryResult) query.getFieldSet();
			// Join columns are added only when no column of the same name exists; a name clash
			// keeps the source query's column.
			for (ConfigurableColumn resultField : ((AbstractQueryResult) join.getFieldSet()).getColumns()) {
				if (fieldSet.getColumn(resultField.getName()) == null) {
					fieldSet.addColumn(resultField);
				}
			}
			if (join.getFieldSet() instanceof QueryResult) {
				fieldSet.getResultFields().addAll(((QueryResult) join.getFieldSet()).getResultFields());
			}
			JoinCursor<?> result = getDelegate().getOutput();
			String primaryTable = join.getContainer().getNativeIdentifier();
			String secondaryTable = query.getContainer().getNativeIdentifier();
			// The join key records the join container's native identifier as primary and the
			// source container's as secondary, together with the collected primary values.
			JoinKey newKey = getDelegate().buildQuery(primaryTable, secondaryTable, joinField, keys);
			result.addJoinKey(newKey);
			return result;
		} catch (Exception e) {			
			return getDelegate().toError(e);
		}
	}

	/**
	 * Both codes mean the target query exceeded its limit, whether counted as features or as data
	 * rows.
	 */
	private static boolean hasTooManyErrors(SessionRequestHolder session) {
		return session.getCode() == CLIENT_ERROR_CODE.TOO_MANY_FEATURES_FOUND
				||
				session.getCode() == CLIENT_ERROR_CODE.TOO_MANY_DATA_FOUND;
	}

	private static void clearTooManyErrors(SessionRequestHolder session) {
		session.clearErrorType(CLIENT_ERROR_CODE.TOO_MANY_FEATURES_FOUND);
		session.clearErrorType(CLIENT_ERROR_CODE.TOO_MANY_DATA_FOUND);
	}

	/**
	 * Without the consistency check, rows sharing a match value accumulate in encounter order. For
	 * example, two join rows with value 5 both end up linked to a source row whose key is 5.
	 */
	private void indexRow(DataColumn matchField, Map<Object, List<ValueSource>> lookupCache, ValueSource row) {
		List<ValueSource> values = lookupCache.computeIfAbsent(row.evaluate(matchField), k -> new ArrayList<>());
		// with consistency checks only the last row per key is kept
		if(getDelegate().getConfig().isCheck_Consistency() && !values.isEmpty()) {
			values.clear();
		}
		values.add(row);
	}

	private void matchRows(RowIterator rows, DataColumn secondaryField, Map<Object, List<ValueSource>> lookupCache, boolean outerJoin) {
		// The source column is found by the delegate's result-field name, while secondaryField is
		// the join rows' match column resolved in execute.
		DataColumn primaryField = rows.getDataSet().getColumn(getDelegate().getResultFields().getName());
		EGenericType fieldType = secondaryField.getGenericType();
		rows.reset();
		do {
			ValueSource row = rows.current();
			Object primaryValue = row.evaluate(primaryField);
			// The value passes through the source column's lookup first, then the match column's.
			// For example, a source name resolved to a code can in turn be resolved through the
			// target's lookup before matching.
			Object primaryKey = toJoinKey(secondaryField, toJoinKey(primaryField, primaryValue));
			List<ValueSource> matchingRows = findMatches(lookupCache, fieldType, primaryKey);
			if(matchingRows.isEmpty()) {
				addUnmatched(outerJoin, primaryValue, row);
			} else {
				linkAll(row, matchingRows);
			}
		} while(rows.next());
	}

	private void addUnmatched(boolean outerJoin, Object primaryValue, ValueSource row) {
		// A source row whose join value is null is kept even for an inner join, because it has no
		// key to match.
		if(outerJoin || primaryValue == null) {
			getDelegate().linkRecord(row);
		}
	}

	private void linkAll(ValueSource row, List<ValueSource> matchingRows) {
		for (ValueSource matchRow : matchingRows) {
			getDelegate().linkRecords(row, matchRow);
		}
	}

	/**
	 * Resolves the value through the column's lookup source, if the column has one.
	 */
	private static Object toJoinKey(DataColumn secondaryField, Object primaryValue) {
		// The value is normalized with keyToString before lookup resolution. For example, Double
		// 12.0 is resolved as the name "12".
		ValueConverter converter = ValueConverter.converterOf(secondaryField);
		if (converter instanceof LookupSource) {
			return converter.resolveName(keyToString(primaryValue));
		}
		return primaryValue;		
	}

	private static List<ValueSource> findMatches(Map<Object, List<ValueSource>> lookupCache,
			EGenericType fieldType, Object primaryKey) {
		// A direct hit on the raw key is tried first. A null key only gets this lookup and
		// otherwise matches nothing.
		List<ValueSource> candidateRows = lookupCache.get(primaryKey);
		if(candidateRows != null) {
			return candidateRows;
		}
		if(primaryKey == null) {
			return Collections.emptyList();
		}
		String keyString = keyToString(primaryKey);
		// Second try: the string form coerced to the column's numeric type. For example, Integer 7
		// against a floating column becomes "7" and then Double 7.0, which hits a cache key of
		// 7.0.
		candidateRows = lookupCache.get(coerceKey(keyString, fieldType));
		if(candidateRows != null) {
			return candidateRows;
		}
		// Last resort is a linear scan comparing normalized strings, so an unmatched key costs one
		// pass over all cache keys per source row.
		candidateRows = findKeyByString(lookupCache, keyString).map(lookupCache::get).orElse(null);
		return Optional.ofNullable(candidateRows).orElseGet(Collections::emptyList);
	}

	/**
	 * NUMBER_FIXED parses as Integer, so a value outside int range, such as "3000000000", fails to
	 * parse, gets a FAILOVER log entry and stays a string. Other types keep the string unchanged.
	 */
	private static Object coerceKey(String keyString, EGenericType fieldType) {
		boolean isDouble = fieldType == EGenericType.NUMBER_FLOATING;
		boolean isNumber = !isDouble && fieldType == EGenericType.NUMBER_FIXED;
		if(isDouble || isNumber) {
			try {
				if (isDouble) {
					return Double.valueOf(keyString);
				}
				return Integer.valueOf(keyString);
			} catch (NumberFormatException e) {
				ThrowableUtil.wrapWithCode(
						"Can not convert the join value '" + keyString + "' in a" + (isDouble ? " double" : "n integer"), e, LOG_ERROR_CODE.FAILOVER)
						.log();
				return keyString;
			}
		}
		return keyString;
	}
	
	/**
	 * The iterator is reset first, so the same join rows can be walked twice, once for keys and
	 * once for indexing. Empty iterators are skipped because the do-while would otherwise read a
	 * missing current row.
	 */
	private static void forEachRow(RowIterator rows, Consumer<? super ValueSource> consumer) {
		if(!rows.isEmpty2()) {
			rows.reset();
			do {
				consumer.accept(rows.current());
			} while (rows.next());
		}
	}

	/**
	 * Returns the first cache key whose normalized form equals the string. With "{5}" and "5" both
	 * present, which one is found depends on HashMap iteration order.
	 */
	private static Optional<Object> findKeyByString(Map<Object, List<ValueSource>> lookupCache, String keyString) {
		for (Object key : lookupCache.keySet()) {
			if(keyToString(key).equals(keyString)) {
				return Optional.of(key);
			}
		}
		return Optional.empty();
	}

	/**
	 * Writes doubles and big integers as whole numbers and strips enclosing curly braces.
	 */
	private static String keyToString(Object key) {
		// A null key becomes the empty string, so it matches any key that normalizes to empty in
		// the string scan.
		if (key == null) {
			return StringUtils.EMPTY;
		}
		// longValue truncates toward zero, so Double 12.7 becomes "12" and can match a key of 12.
		if(key instanceof Double) {
			return String.valueOf(((Double) key).longValue());
		}
		// longValue keeps only the low 64 bits, so BigInteger values beyond the long range wrap.
		if(key instanceof BigInteger) {
			return String.valueOf(((BigInteger) key).longValue());
		}
		String keyString = String.valueOf(key);
		if(StringUtils.isEmpty(keyString)) {
			return StringUtils.EMPTY;
		}
		// Only a matched outer pair is removed. For example, "{A1}" becomes "A1", while "{A1" is
		// left unchanged.
		if(keyString.charAt(0) == '{' && keyString.charAt(keyString.length() - 1) == '}') {
			keyString = keyString.substring(1, keyString.length() - 1);
		}
		return keyString;
	}

}
