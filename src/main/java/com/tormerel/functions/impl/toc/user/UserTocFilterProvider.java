/*
 * Turns a predicate group into a user TOC filter result; this is the only operation declared here.
 */
package com.tormerel.functions.impl.toc.user;

import com.tormerel.functions.impl.toc.user.filter.UserTocFilterResult;
import com.tormerel.functions.impl.toc.user.filter.match.PredicateGroup;

public interface UserTocFilterProvider {

    UserTocFilterResult createFilterSpec(PredicateGroup predicate);
}
