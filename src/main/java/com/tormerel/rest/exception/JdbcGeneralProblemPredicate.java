/*
 * Matches any QueryException, or any exception whose admin message contains "jdbc" in any letter
 * case; StringUtils treats a null admin message as a non-match.
 */
package com.tormerel.rest.exception;

import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.impl.jdbc.QueryException;

import java.util.function.Predicate;

import org.apache.commons.lang3.StringUtils;

class JdbcGeneralProblemPredicate implements Predicate<UncheckedException> {

    @Override
    public boolean test(UncheckedException uncheckedException) {
        return uncheckedException instanceof QueryException || StringUtils.containsIgnoreCase(uncheckedException.getAdminMessage(), "jdbc");
    }
}
