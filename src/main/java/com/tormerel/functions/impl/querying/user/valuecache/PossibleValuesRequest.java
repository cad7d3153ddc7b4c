package com.tormerel.functions.impl.querying.user.valuecache;

import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.data.ValueConverter;
import com.tormerel.core.data.ValueList;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.impl.querying.user.fields.SearchField;

import java.math.BigInteger;

/**
 * Convenience wrapper to retrieve possible values of a search field with an
 * optional filter and limit.
 * <p>
 * Example usage:
 *
 * <pre>
 * new PossibleValuesRequest().setMode(mode).setFilter(filter).setLimit(BigInteger.TEN).execute();
 * </pre>
 */
public class PossibleValuesRequest {

	private SearchField mode;
	private Filter2     filter;
	private BigInteger  limit;
	private boolean     strict;
	private boolean     partial;

	public PossibleValuesRequest setMode(final SearchField mode) {
		this.mode = mode;
		return this;
	}

	/**
	 * Sets the search field whose values are requested; same as {@link #setMode(SearchField)}.
	 */
	public PossibleValuesRequest setContainer(final SearchField field) {
		return setMode(field);
	}

	public PossibleValuesRequest setFilter(final Filter2 filter) {
		this.filter = filter;
		return this;
	}

	public PossibleValuesRequest setLimit(final BigInteger limit) {
		this.limit = limit;
		return this;
	}

	public PossibleValuesRequest setStrict(final boolean strict) {
		this.strict = strict;
		return this;
	}

	public PossibleValuesRequest setPartial(final boolean partial) {
		this.partial = partial;
		return this;
	}

	public ValueList execute() {
		if (mode == null) {
			return ValueList.empty();
		}

		try (TimedAction timer = new TimedAction("Getting the possible values of " + mode.getName() + (filter != null && !filter.isEmpty() ? " where " + filter.toString() : ""), Logs.CLIENT)) {
			return doExecute(timer);
		}
	}

	private ValueList doExecute(final TimedAction timer) {
		try {

			final ValueConverter converter = mode.getConverter();
			if (converter != null) {
				// A converter table that is not read-only is searched directly
				if (!converter.isReadOnly() && (filter == null || filter.isEmpty() || partial)) {
					if (timer.isEnabled()) {
						timer.addMessage("Search the " + converter.getLookupType().toString() + " values without checking consistency");
					}
					final ValueList result = mode.fetchWithLimit(filter, partial);
					if (!result.isEmpty()) {
						return result;
					}
				}
				// Otherwise only the values used in the features are retrieved
				if (timer.isEnabled()) {
					timer.addMessage("Do not get all " + converter.getLookupType().toString() + " values but only those which are used in the features (consistency)");
				}
			}

			// With the value cache enabled the logged variant is used, which can serve results
			// from the project cache.
			if (isValueCacheEnabled(mode)) {
				return mode.buildLoggedFilter(filter, partial, queryValues(mode, limit, strict), timer);
			} else {
				final ValueList valueList = mode.buildFilter(filter, queryValues(mode, limit, strict));
				if (timer.isEnabled()) {
					timer.addMessage(String.format("Count of possible values: %dx.", valueList != null ? valueList.size() : 0));
				}
				return valueList;
			}
		} catch (final UncheckedException e) {
			// If the result is too big, choose log only
			// in this case and return null.
			if (e.isCode(CLIENT_ERROR_CODE.TOO_MANY_VALUES) || e.isCode(LOG_ERROR_CODE.LOOKUP_DATA)) {
				e.log();
			} else if (e.isCode(LOG_ERROR_CODE.REST_LAYER_DOES_NOT_SUPPORT_STATISTICS) || e.isCode(CLIENT_ERROR_CODE.CAN_NOT_GET_POSSIBLE_VALUES)) {
				throw e;
			} else if (partial && e.isCode(CLIENT_ERROR_CODE.TOO_BIG_TABLE)){
				throw e;
			} else {
				ThrowableUtil.wrapWithCode("Failed to get the possible values of the search field " + toString(), e, CLIENT_ERROR_CODE.CAN_NOT_GET_POSSIBLE_VALUES, mode.getDisplayName()).log();
			}
		}
		// Every logged failure ends here; callers must handle null as distinct from an empty list.
		return null;
	}

	private static boolean isValueCacheEnabled(SearchField mode) {
		// A search field without a QUERY ancestor never uses the value cache.
		return getQueryConfig(mode) != null && getQueryConfig(mode).isCache_Search_Values();
	}

	private static QUERY_Config getQueryConfig(SearchField mode) {
		return mode.getConfig().getAncestor(QUERY_Config.class);
	}

	/**
	 * Creates the query description used to retrieve the values of the provided search field.
	 *
	 * @param field  Search field for which values should be retrieved.
	 * @param limit  Maximum number of results to fetch.
	 * @param strict Whether query conditions should be applied strictly.
	 * @return query description for the search field's values.
	 */
	private static ResultDescription queryValues(final SearchField field, final BigInteger limit, final boolean strict) {
		return field.createQuery(limit, strict);
	}

}
