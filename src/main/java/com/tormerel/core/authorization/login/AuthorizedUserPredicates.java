/*
 * Predicates that match the two special accounts by comparing their names with the resolved
 * getUsername value; each call returns a new lambda.
 */
package com.tormerel.core.authorization.login;

import java.util.function.Predicate;

public class AuthorizedUserPredicates {
    private AuthorizedUserPredicates() {
    }

    public static Predicate<AuthorizedUser> adminPredicate() {
        return user ->
                "syn_user_admin".equals(user.getUsername());
    }

    public static Predicate<AuthorizedUser> batchAdminPredicate() {
        return user ->
                "batchadmin".equals(user.getUsername());
    }
}
