/*
 * Turns the filters of a statistics request into one AND expression over tracking columns. Each
 * filter becomes a condition chosen by its value and column: blank values match NULL, the session
 * column matches a value or anything for "*", an init request on the request column matches
 * project starts that have a project title, and other values compare with the filter's operator.
 * When no filter restricts the user column with a value, the users listed in the log configuration
 * are added as a choice condition. build appends to the expression held by the instance, so
 * calling it twice adds every condition again.
 */
package com.tormerel.functions.controller.statistics;

import com.tormerel.comm.beans.wocomm_cs.GET_STATISTICS_Client;
import com.tormerel.comm.beans.wocomm_cs.STAT_FILTER_Client;
import com.tormerel.core.application.DefaultApplicationConfiguration;
import com.tormerel.core.config.appli.LOG_Config;
import com.tormerel.core.connectivity.EServerAction;
import com.tormerel.core.data.WildcardToken;
import com.tormerel.core.data.query.condition.AbstractColumnCondition;
import com.tormerel.core.data.query.condition.BooleanExpression;
import com.tormerel.core.data.query.condition.CompChoice;
import com.tormerel.core.data.query.condition.CompNull;
import com.tormerel.core.data.query.condition.CompOneParam;
import com.tormerel.core.data.query.condition.CompRegExp;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.data.query.condition.operator.BooleanCombiner;
import com.tormerel.core.data.query.condition.operator.ComparisonOperator;
import com.tormerel.core.data.query.condition.operator.MatchOperator;
import com.tormerel.functions.impl.tracking.TrackingColumn;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.util.Assert;

/**
 * Translates the request from {@link GET_STATISTICS_Client} to a
 * {@link Condition}.
 *
 */
public class FilterConditionBuilder {

	/**
	 * Key passed through the request column's parseValue to get the stored value for a project
	 * start.
	 */
	protected static final String PROJECT_START_KEY = "PROJECT_START";
	/**
	 * A GET_PRINT filter widens to both print actions through this list.
	 */
	private static final String[] PRINT_ACTIONS = new String[] { EServerAction.GET_PRINT.toString(), EServerAction.GET_ESRI_PRINT.toString() };

	private final GET_STATISTICS_Client statisticsRequest;
	/**
	 * Shared result that addColumnFilters and addExcludeUsers both append to; build returns this
	 * same object.
	 */
	private BooleanExpression filterExpression = new BooleanExpression(BooleanCombiner.AND, false);

	FilterConditionBuilder(GET_STATISTICS_Client request) {
		Assert.notNull(request, "request parameter must not be null");
		statisticsRequest = request;
	}

	BooleanExpression build() {
		addColumnFilters();
		if (isUnfiltered()) {
			addExcludeUsers();
		}
		return filterExpression;
	}

	private void addColumnFilters() {
		for (STAT_FILTER_Client filter : statisticsRequest.getSTAT_FILTERS()) {
			// valueOf throws IllegalArgumentException for a column name that is not a
			// TrackingColumn constant, which aborts the whole build.
			TrackingColumn column = TrackingColumn.valueOf(filter.getColumn());
			Condition condition = toCondition(filter, column);
			filterExpression.add(condition);
		}
	}

	private static Condition toCondition(STAT_FILTER_Client filter, TrackingColumn column) {
		final Condition condition;
		// Order matters: a blank value gives a NULL test even on the session or request column,
		// before the special cases are checked.
		if (StringUtils.isBlank(filter.getValue())) {
			condition = nullCondition(column);
		} else if (isSessionColumn(column)) {
			condition = sessionCondition(filter);
		} else if (isInitRequest(filter, column)) {
			condition = projectCondition();
		} else {
			condition = valueCondition(filter, column);
		}
		return condition;
	}

	private static boolean isSessionColumn(TrackingColumn column) {
		return column == TrackingColumn.SYNERGIS_SESSION;
	}

	private static boolean isInitRequest(STAT_FILTER_Client filter, TrackingColumn column) {
		return column == TrackingColumn.REQUEST && EServerAction.GET_INIT.getTrackingLabel().equals(filter.getValue());
	}

	/**
	 * Returns a condition to search for NULL value.
	 *
	 * @return condition for NULL values
	 */
	private static CompNull nullCondition(TrackingColumn column) {
		return CompNull.c(column);
	}

	/**
	 * Returns a condition for the given session filter.
	 *
	 * @return session condition
	 */
	private static AbstractColumnCondition sessionCondition(STAT_FILTER_Client filter) {
		final AbstractColumnCondition condition;
		final String value = (String) TrackingColumn.SYNERGIS_SESSION.parseValue(filter.getValue());
		// A session value of "*" becomes a regular expression matching any characters instead of a
		// comparison.
		if ("*".equals(value)) {
			condition = new CompRegExp(TrackingColumn.SYNERGIS_SESSION, false).addWildcard(WildcardToken.ANY_CHARS);
		} else {
			condition = new CompOneParam(TrackingColumn.SYNERGIS_SESSION, ComparisonOperator.valueOf(filter.getOperator().value()), false,
			        value);
		}
		condition.normalize();
		return condition;
	}

	/**
	 * Returns a condition for the project start in GET_INIT request.
	 *
	 * @return condition for the project start
	 */
	private static Condition projectCondition() {
		Condition projectStart = new CompOneParam(TrackingColumn.REQUEST, ComparisonOperator.EQUAL_TO, false,
		        TrackingColumn.REQUEST.parseValue(PROJECT_START_KEY));
		// Together with the request test, init rows whose project title is the empty string are
		// left out.
		Condition hasProjectTitle = new CompOneParam(TrackingColumn.PROJECT, ComparisonOperator.NOT_EQUAL_TO, false, "");
		return BooleanExpression.and(projectStart, hasProjectTitle);
	}

	/**
	 * Returns a standard condition if the column value is clearly defined.
	 *
	 * @return standard condition with column value
	 */
	private static AbstractColumnCondition valueCondition(STAT_FILTER_Client filter, TrackingColumn column) {
		final AbstractColumnCondition condition;
		// Example: a filter value equal to GET_PRINT's name matches rows holding either GET_PRINT
		// or GET_ESRI_PRINT, and the filter's operator is not used.
		if (filter.getValue().equals(EServerAction.GET_PRINT.toString())) {
			condition = new CompChoice(column, MatchOperator.CHOICE, false, PRINT_ACTIONS);
		} else {
			condition = new CompOneParam(column, ComparisonOperator.valueOf(filter.getOperator().value()), false,
			        column.parseValue(filter.getValue()));
		}
		// normalize runs for every column except USER, so user conditions keep the form they were
		// built with.
		if (needsNegation(column)) {
			condition.normalize();
		}
		return condition;
	}

	private static boolean needsNegation(TrackingColumn column) {
		return column != TrackingColumn.USER;
	}

	// true unless the request filters the user column with a value
	private boolean isUnfiltered() {
		// Example: filters on REQUEST and on USER with a blank value leave this true; a USER
		// filter with the value admin makes it false.
		for (STAT_FILTER_Client filter : statisticsRequest.getSTAT_FILTERS()) {
			boolean isOtherColumn = needsNegation(TrackingColumn.valueOf(filter.getColumn()));
			if (isOtherColumn || !StringUtils.isNotBlank(filter.getValue())) {
				continue;
			}
			return false;
		}
		return true;
	}

	/**
	 * Adds the users excluded in the {@link LOG_Config} as a
	 * {@link Condition} to the {@link BooleanExpression}.
	 */
	private void addExcludeUsers() {
		final String userListStr = excludeUsersList();
		if (StringUtils.isBlank(userListStr)) {
			return;
		}
		// Example: "guest|test" splits into two names; the pipe is escaped because split takes a
		// regular expression.
		final String[] userList = userListStr.split("\\|");
		filterExpression.add(new CompChoice(TrackingColumn.USER, MatchOperator.CHOICE, true, userList));
	}

	/**
	 * Returns list of users separated by pipe '|'.
	 *
	 * @return users list
	 */
	private static String excludeUsersList() {
		LOG_Config logConfig = DefaultApplicationConfiguration.getInstance().getConfig(LOG_Config.class);
		return logConfig.getExclude_Users();
	}

}
