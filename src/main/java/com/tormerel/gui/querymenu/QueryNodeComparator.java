package com.tormerel.gui.querymenu;

import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.project.instance.ProjectResolver;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.querying.user.UserQuerySource;

import java.util.Comparator;

class QueryNodeComparator implements Comparator<UserQuerySource> {

	/**
	 * Sources without a query config go last. Otherwise queries sort by container type, then by
	 * the position of their containers in the project.
	 */
	public int compareQueries(UserQuerySource query1, UserQuerySource query2) {
		QUERY_Config q1 = query1.getQueryConfig();
		QUERY_Config q2 = query2.getQueryConfig();
		// three cases
		if (q1 == null) {
			if (q2 == null) {
				// not defined here, so explicitly equal
				return 0;
			}

			// not defined to prefer query 2
			return 1;
		}
		if (q2 == null) {
			// query 2 not defined -> query 2 to the end
			return -1;
		}

		QueryContainerType type1 = QueryContainerType.forQuery(q1);
		QueryContainerType type2 = QueryContainerType.forQuery(q2);
		int result = type1.compareTo(type2);
		if (result != 0)
			return result;

		ProjectConfigParameter container1 = type1.findAncestorParameter(q1);
		ProjectConfigParameter container2 = type2.findAncestorParameter(q2);

		// The candidates come from the first query's project. A container missing there makes the
		// pair compare equal, which is logged at trace level.
		for (ProjectConfigParameter candidate : ProjectResolver.resolve(q1).findParameters(type1.getParameterClass())) {
			// Identity comparison; the first container found in project order wins, and the same
			// container compares equal.
			if (container1 == candidate) {
				return container2 == candidate ? 0 : -1;
			}
			if (container2 == candidate) {
				return 1;
			}
		}

		if (Logs.UTIL.isTraceEnabled()) {
			Logs.UTIL.trace("Failed to compare " + query1.toString() + " and " + query2.toString());
		}

		return 0;
	}

	@Override
	public int compare(UserQuerySource source1, UserQuerySource source2) {
		return compareQueries(source1, source2);
	}

}
