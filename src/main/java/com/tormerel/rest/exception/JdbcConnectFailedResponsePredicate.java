/*
 * Matches when the exception's full detail message contains the text "Failed to initialize the
 * database".
 */
package com.tormerel.rest.exception;

import com.tormerel.core.util.UncheckedException;

import java.util.function.Predicate;

class JdbcConnectFailedResponsePredicate implements Predicate<UncheckedException>{

    @Override
    public boolean test(UncheckedException e){
        return e.getFullDetailMessage().contains("Failed to initialize the database");
    }
}
