/*
 * Matches unchecked exceptions whose message contains "failed to get the web map" in any letter
 * case; a null message never matches.
 */
package com.tormerel.rest.exception;

import com.tormerel.core.util.UncheckedException;

import java.util.function.Predicate;

import org.apache.commons.lang3.StringUtils;

public class WebMapNotFoundPredicate implements Predicate<UncheckedException> {

	@Override
	public boolean test(final UncheckedException exception) {
		return StringUtils.containsIgnoreCase(exception.getMessage(), "failed to get the web map");
	}

}
