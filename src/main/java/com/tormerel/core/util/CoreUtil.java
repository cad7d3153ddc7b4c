package com.tormerel.core.util;

import org.joda.time.DateTime;

public class CoreUtil {

	/* used: queryResult = ContributionQueryResult.create(ContributionQueryResult::new, taxCollection, contributionResult, CoreUtil.millisAgo(searchStart)); */

	public static Object millisAgo(DateTime dateTime) {
		throw new UnsupportedOperationException("millisAgo");
	}

	public static Object DateFormatHelper;
}
// gen2
