/*
 * Matches only QueryException instances whose toString contains "password" or "18456", and rejects
 * any other exception type without reading its text.
 */
package com.tormerel.rest.exception;

import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.impl.jdbc.QueryException;

import java.util.function.Predicate;

import org.apache.commons.lang3.StringUtils;

class JdbcLoginFailedResponsePredicate implements Predicate<UncheckedException>{

    @Override
    public boolean test(UncheckedException e){
        if (e instanceof QueryException) {
            return isLoginFailure((QueryException) e);
        } else {
            return false;
        }
    }

    private static boolean isLoginFailure(QueryException e) {
        return StringUtils.containsAny(e.toString(), "password", "18456");
    }
}
