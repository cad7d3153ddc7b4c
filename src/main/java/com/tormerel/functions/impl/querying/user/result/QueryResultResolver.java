/*
 * Works out which query result configurations ("views") the current user may use to show a query's
 * results for a display target such as identify or maptip. getViews collects candidates in a fixed
 * order: views specific to the target, the query's referenced result, the default stored query's
 * result, and then the query's own result list. It keeps only those that apply to the target and
 * that the user is authorized for, and a LinkedHashSet keeps the order and drops repeats.
 * resolveResultConfig and getNamedViews read the session user's views through SessionUsers, then
 * pick a preferred or default view, or the other named views.
 */
package com.tormerel.functions.impl.querying.user.result;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.QUERYRESULTS_Config;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.config.project.STOREDQUERY_Config;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.ResultDisplayTarget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class QueryResultResolver {

    private QueryResultResolver() {
    }

    /**
     * Returns null for a null config or when no view is left. Only the first preferred identifier
     * is compared. Example: with views [12, 7], preferring "7" gives view 7's result, while "99"
     * falls back to view 12, the first in getViews order.
     */
    public static QUERYRESULT_Config resolveResultConfig(QUERY_Config config, ResultDisplayTarget userSubject, String... preferredIdentifier) {
        if (config == null) {
            return null;
        }
        List<QueryResultView> views = SessionUsers.getCurrentOrThrow().getViews(config, userSubject);
        if (views.isEmpty()) {
            return null;
        }
        if (!Objects.isVoid(preferredIdentifier)) {
            for (QueryResultView view : views) {
                if (view.getIdentifier().equals(preferredIdentifier[0])) {
                    return view.getResultConfig();
                }
            }
        }
        // return default
        return views.get(0).getResultConfig();
    }

    /**
     * Lists the named views of the same query other than the current one. The parent chain goes
     * result → QUERYRESULTS_Config → QUERY_Config, and the casts require those types. A null
     * target or a missing parent gives an empty list.
     */
    public static List<QueryResultView> getNamedViews(QUERYRESULT_Config currentQueryResultConfig, ResultDisplayTarget userSubject) {
        if (currentQueryResultConfig == null) {
            return Collections.emptyList();
        }
        if (userSubject == null) {
            return Collections.emptyList();
        }
        QUERYRESULTS_Config parentResults = (QUERYRESULTS_Config) currentQueryResultConfig.getParent();
        if (parentResults == null) {
            return Collections.emptyList();
        }
        if (parentResults.getParent() == null) {
            return Collections.emptyList();
        }
        List<QueryResultView> allViews = SessionUsers.getCurrentOrThrow().getViews((QUERY_Config) parentResults.getParent(), userSubject);
        if (allViews.isEmpty()) {
            return Collections.emptyList();
        }
        List<QueryResultView> namedViews = new ArrayList<>();
        for (QueryResultView view : allViews) {
            // matches compares ids, so the current view is left out even when its view wraps a
            // different object with the same id.
            if (view.matches(currentQueryResultConfig)) {
                // only the other views are needed
                continue;
            }
            if (view.hasName()) {
                namedViews.add(view);
            } else if (!view.getResultConfig().hasWarning(LOG_ERROR_CODE.I18N_MISSING_TRANSLATION)) {
                view.getResultConfig().addWarning("The configured query result view with id '" + view.getIdentifier() + "' is skipped, because it does not have a name. Please fix the project configuration.", null, LOG_ERROR_CODE.I18N_MISSING_TRANSLATION);
            }
        }
        return namedViews;
    }

    /**
     * The order of steps sets list order. Example: for IDENTIFY with layer result A, query
     * reference B and list [C, B], the result is [A, B, C]. The callers take index 0 as the
     * default, so target-specific views win.
     */
    public static List<QueryResultView> getViews(GroupProject user, QUERY_Config config, ResultDisplayTarget userSubject) {
        if (config == null) {
            return Collections.emptyList();
        }
        final Set<QueryResultView> allowedViews = collectViews(user, config, userSubject);
        final List<QUERYRESULT_Config> skippable = new ArrayList<>();
        if (config.getRef_Queryresult() != null) {
            final QUERYRESULT_Config refResultConfig = (QUERYRESULT_Config) config.getRef_Queryresult();
            if (userSubject.isApplicableTo(refResultConfig) && !isRestricted(user, refResultConfig)) {
                allowedViews.add(new QueryResultView(refResultConfig));
            }
            // Added to skippable even when it was not allowed, so the same config later in the
            // list is not reconsidered and cannot get in that way.
            skippable.add(refResultConfig);
            if (Logs.CONFIG.isDebugEnabled()) {
                Logs.CONFIG.debug(userSubject.describeUnusable(refResultConfig, config.toString()));
            }
        }

        if (config.getRef_Storedquery() != null) {
            STOREDQUERY_Config storedQuery = (STOREDQUERY_Config) config.getRef_Storedquery();
            QUERYRESULT_Config refResultConfig = (QUERYRESULT_Config) storedQuery.getRef_Queryresult();
            // A disabled stored query, or one without a result reference, adds nothing. A result
            // already handled through the query's own reference is also skipped.
            if (refResultConfig != null && !storedQuery.isDisabled()) {
                if (!skippable.contains(refResultConfig)) {
                    if (userSubject.isApplicableTo(refResultConfig) && !isRestricted(user, refResultConfig)) {
                        allowedViews.add(new QueryResultView(refResultConfig));
                    }
                    skippable.add(refResultConfig);
                    if (Logs.CONFIG.isDebugEnabled()) {
                        Logs.CONFIG.debug(userSubject.describeUnusable(refResultConfig, "the default stored query " + storedQuery.toString()));
                    }
                }
            }
        }
        final QUERYRESULTS_Config list = config.getQUERYRESULTS();
        if (list != null) {
            for (final QUERYRESULT_Config result : list.getQUERYRESULTS()) {
                if (!skippable.contains(result)) {
                    if (userSubject.isApplicableTo(result) && !isRestricted(user, result)) {
                        if (Logs.CONFIG.isDebugEnabled()) {
                            Logs.CONFIG.debug("use the first queryresult found of " + config.toString() + " that can be used: " + result.toString(), null);
                        }
                        allowedViews.add(new QueryResultView(result));
                    }
                }
            }
        }
        if (allowedViews.isEmpty()) {
            if (Logs.CONFIG.isDebugEnabled()) {
                Logs.CONFIG.debug("can not use any queryresult configured on " + config.toString() + " to display " + userSubject.toString() + " results");
            }
        }
        // Copies the set into a list in insertion order.
        return new ArrayList<>(allowedViews);
    }

    /**
     * Only IDENTIFY and MAPTIP add views here; any other target starts with an empty set. The
     * returned set stays mutable because getViews goes on adding to it.
     */
    private static Set<QueryResultView> collectViews(GroupProject user, QUERY_Config config, ResultDisplayTarget userSubject) {
        final LinkedHashSet<QueryResultView> views = new LinkedHashSet<>();
        if (userSubject == ResultDisplayTarget.IDENTIFY) {
            addLayerViews(user, config, userSubject, views);
        } else if (userSubject == ResultDisplayTarget.MAPTIP) {
            addMaptipViews(user, config, userSubject, views);
        }
        return views;
    }

    private static void addLayerViews(GroupProject user, QUERY_Config config, ResultDisplayTarget userSubject, Set<QueryResultView> result) {
        // Uses the LAYER_Config ancestor returned by getAncestor. A query with no such ancestor
        // adds no layer view.
        final LAYER_Config layer = config.getAncestor(LAYER_Config.class);
        if (layer == null) {
            return;
        }
        final QUERYRESULT_Config queryResultConfig = (QUERYRESULT_Config) layer.getRef_Queryresult();
        if (queryResultConfig != null && userSubject.isApplicableTo(queryResultConfig) && !isRestricted(user, queryResultConfig)) {
            result.add(new QueryResultView(queryResultConfig));
        }
    }

    /**
     * For MAPTIP, every applicable and authorized entry of the query's own list goes in first.
     * getViews meets the same entries again in its list loop, and the set keeps one copy of each.
     */
    private static void addMaptipViews(GroupProject user, QUERY_Config config, ResultDisplayTarget userSubject, Set<QueryResultView> result) {
        final QUERYRESULTS_Config list = config.getQUERYRESULTS();
        if (list == null) {
            return;
        }
        for (final QUERYRESULT_Config c : list.getQUERYRESULTS()) {
            if (userSubject.isApplicableTo(c) && !isRestricted(user, c)) {
                if (Logs.CONFIG.isDebugEnabled()) {
                    Logs.CONFIG.debug("use the first queryresult found of " + config.toString() + " that is specifically restricted for MapTip: " + c.toString(), null);
                }
                result.add(new QueryResultView(c));
            }
        }
    }

    /**
     * Returns true when the user is not authorized for the result, logging the reason only at
     * debug level.
     */
    private static boolean isRestricted(GroupProject user, QUERYRESULT_Config queryResultConfig) {
        if (user.isAuthorizedFor(queryResultConfig)) {
            return false;
        }
        if (Logs.CONFIG.isDebugEnabled()) {
            Logs.CONFIG.debug(String.format("Cannot use the query result %s (id %s), because the user is not authorized to use this one!", queryResultConfig.getDisplayName(), queryResultConfig.getId_Queryresult()));
        }
        return true;
    }

    /**
     * The query result of the query for the display target; same as
     * {@link #resolveResultConfig(QUERY_Config, ResultDisplayTarget, String...)} without a preferred one.
     */
    public static QUERYRESULT_Config resolve(QUERY_Config config, ResultDisplayTarget userSubject) {
        return resolveResultConfig(config, userSubject);
    }

    /**
     * The query result of the query configured for the display target; same as
     * {@link #resolveResultConfig(QUERY_Config, ResultDisplayTarget, String...)} without a preferred one.
     */
    public static QUERYRESULT_Config getNamedViews(QUERY_Config config, ResultDisplayTarget userSubject) {
        return resolveResultConfig(config, userSubject);
    }
}
