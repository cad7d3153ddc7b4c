/*
 * Turns a single search string typed against several fields into query conditions, and turns a
 * tree of client filters into one condition. buildConditions gets word groups from
 * WordCombinations and builds every ordered selection of fields as long as the longest group. It
 * pairs each word with the field at the same position and sends each pairing to
 * ConditionFactory.createForField, combining several pairings with AND. Results go into one of two
 * lists, and the second list is returned only when the first stays empty. fromFilter walks groups
 * and comparisons recursively, resolving each field either from the given SearchFields or from the
 * session's group project.
 */
package com.tormerel.core.data.query.condition.optimizer;

import com.tormerel.comm.beans.wocomm_cs.Boolean_Operator;
import com.tormerel.comm.beans.wocomm_cs.SYN_CONDITION_Client;
import com.tormerel.comm.beans.wocomm_cs.Syn_Comparison;
import com.tormerel.comm.beans.wocomm_cs.Syn_Filter;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.SEARCHFIELD_Config;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.data.query.condition.BooleanExpression;
import com.tormerel.core.data.query.condition.CompConstant;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.data.query.condition.operator.BooleanCombiner;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.field.FilterableField;
import com.tormerel.functions.data.field.SearchFields;
import com.tormerel.functions.impl.querying.user.UserStoredQuery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ConcatenatedSearch {

    private ConcatenatedSearch() { }

    /**
     * Returns the distinct conditions built from every pairing of a word group with an ordered
     * field selection, each built once by equals. It can throw an UncheckedException from
     * condition building, except for the kinds that the catch below only logs.
     */
    public static List<Condition> buildConditions(String[] fields, String value, UserStoredQuery sq) {
        ArrayList<ArrayList<String>> valueGroups;
        GroupProject gp;
        List<Condition> conditions;
        int max;
        Set<List<String>> fieldCombinations;
        ArrayList<String> targetFields;
        List<Condition> conditionsFieldFilter;

        // max is the word count of the longest group. With groups of 1 and 2 words, max is 2 and
        // selections hold 2 fields, so a 1-word group binds only the first field of each selection
        // and leaves the second out.
        max = 0;
        valueGroups = WordCombinations.combinations(fields, value);
        for (ArrayList<String> group : valueGroups) {
            max = Math.max(max, group.size());
        }
        // Used by createForField to resolve each field name to its field.
        gp = GroupProjectSession.requireGroupProject();
        conditions = new ArrayList<Condition>();
        // For fields [A,B,C] and max 2 this gives the 6 ordered pairs [A,B], [B,A], [A,C] and so
        // on. If max exceeds the number of fields, the set is empty and so is the result.
        fieldCombinations = ConcatenatedSearch.combinationsOfSize(Arrays.asList(fields), max, null);
        targetFields = new ArrayList<String>();
        // Ids of the stored query's search fields, used to tell whether a pairing leaves one of
        // them unbound.
        for (SEARCHFIELD_Config x : sq.getSearchFields(true)) {
            targetFields.add((String) x.getId_Searchfield());
        }
        conditionsFieldFilter = new ArrayList<Condition>();
        for (List<String> curFields : fieldCombinations) {
            ArrayList<String> curFieldsAL;

            curFieldsAL = new ArrayList<String>(curFields);
            for (List<String> curValues : valueGroups) {
                List<Condition> conditionsContainer;

                // Pairings start out headed for the main list and may be moved to the fallback
                // list below.
                conditionsContainer = conditions;
                try {
                    ParameterList params;
                    Condition condition;

                    params = new ParameterList();
                    // Value a is bound to the field at position a of the selection. A group never
                    // holds more words than max, so the selection always has a field for every
                    // word.
                    for (int a = 0; a < curValues.size(); a++) {
                        params.addParameter(new NvParameter(curFieldsAL.get(a), curValues.get(a)));
                    }
                    // conditions leaving out a configured search field are only used if no other condition was built
                    if (!targetFields.isEmpty()) {
                        boolean contains;

                        contains = false;
                        // Only the positions past the last value are checked, which are the fields
                        // this pairing leaves out. For selection [A,B] with one value, only B is
                        // looked up in targetFields.
                        for (int a = curValues.size(); a < curFieldsAL.size(); a++) {
                            contains = targetFields.contains(curFieldsAL.get(a));
                            if (contains)
                                break;
                        }
                        if (contains)
                            conditionsContainer = conditionsFieldFilter;
                    }

                    // Several pairs must all match, so they are ANDed. A single pair is used as
                    // its own condition.
                    if (params.size() > 1) {
                        BooleanExpression cond;

                        cond = new BooleanExpression(BooleanCombiner.AND, false);
                        for (NvParameter x : params) {
                            cond.add(ConditionFactory.createForField(x.getName(), x.getValue(), gp, sq));
                        }
                        condition = cond;
                    }
                    else {
                        condition = ConditionFactory.createForField(params.get(0).getName(), params.get(0).getValue(), gp, sq);
                    }
                    // A condition equal to one already in the same list, for example one reached
                    // from another selection, is not added again and is only traced.
                    if (!conditionsContainer.contains(condition)) {
                        conditionsContainer.add(condition);
                    }
                    else {
                        if (Logs.JDBC.isTraceEnabled()) {
                            Logs.JDBC.trace("Concatenated search: skip " + condition.toString());
                        }
                    }
                }
                catch (UncheckedException e) {
                    // A failure is logged as a failover and the pairing dropped when it belongs to
                    // the fallback list or the value is too long or not a valid number for its
                    // field. Any other UncheckedException aborts the whole build.
                    if (conditionsContainer == conditionsFieldFilter
                            || e.isCode(CLIENT_ERROR_CODE.VALUE_TOO_LONG)
                            || e.isCode(CLIENT_ERROR_CODE.INVALID_NUMBER)) {
                        ThrowableUtil.wrapWithCode("Failed to parse the concatenated field value", e, LOG_ERROR_CODE.FAILOVER).log();
                    }
                    else {
                        throw e;
                    }
                }
            }
        }
        // The fallback list is used only when no pairing binding all configured search fields
        // produced a condition.
        if (conditions.isEmpty()) {
            conditions = conditionsFieldFilter;
        }
        return conditions;
    }

    /**
     * Returns every ordered list of size distinct elements of str, built by extending each list of
     * size-1 with each element not yet in it. For example, [A,B] with size 2 gives {[A,B],[B,A]},
     * and size 0 gives {[]}. Because rest is a set, repeated names in str count once. The result
     * argument is only passed down the recursion.
     */
    public static Set<List<String>> combinationsOfSize(List<String> str, int size, Set<List<String>> result) {
        Set<List<String>> result2;

        result2 = new HashSet<List<String>>();
        if (size > 0) {
            for (List<String> els : combinationsOfSize(str, size - 1, result)) {
                Set<String> rest;

                rest = new HashSet<String>(str);
                rest.removeAll(els);
                for (String el : rest) {
                    ArrayList<String> x;

                    x = new ArrayList<String>(els);
                    x.add(el);
                    result2.add(x);
                }
            }
        }
        else {
            result2.add(new ArrayList<String>());
        }
        return result2;
    }

    /**
     * Condition groups recurse. Any other filter is handled as a single comparison and cast to
     * Syn_Comparison.
     */
    public static Condition fromFilter(Syn_Filter filter, SearchFields fields, UserStoredQuery sq) {
        if (filter instanceof SYN_CONDITION_Client) {
            return fromConditionGroup(filter, fields, sq);
        }
        return fromComparison(filter, fields, sq);
    }

    private static Condition fromComparison(Syn_Filter filter, SearchFields fields, UserStoredQuery sq) {
        return ConditionFactory.create((Syn_Comparison) filter, resolveField(fields, filter), filter.isNegate(), sq);
    }

    /**
     * The group's operator picks OR or AND, with AND as the default, and its negate flag goes on
     * the expression. Each child filter is converted recursively.
     */
    private static Condition fromConditionGroup(Syn_Filter filter, SearchFields fields, UserStoredQuery sq) {
        Condition condition;

        condition = new BooleanExpression(BooleanCombiner.AND, filter.isNegate());
        if (Boolean_Operator.OR.equals(((SYN_CONDITION_Client) filter).getBool()))
            condition = new BooleanExpression(BooleanCombiner.OR, filter.isNegate());
        for (Syn_Filter childFilter : ((SYN_CONDITION_Client) filter).getFilters()) {
            ((BooleanExpression) condition).add(fromFilter(childFilter, fields, sq));
        }
        // A group with no children matches everything, or nothing when negated, instead of
        // yielding an empty expression.
        if (!((BooleanExpression) condition).iterator().hasNext()) {
            return !filter.isNegate() ? CompConstant.alwaysTrue() : CompConstant.alwaysFalse();
        }
        return condition.unwrap();
    }

    /**
     * With no SearchFields given, the field named by the comparison is looked up in the session's
     * group project instead.
     */
    private static FilterableField resolveField(SearchFields fields, Syn_Filter filter) {
        FilterableField attrib;

        if (fields == null) {
            attrib = GroupProjectSession.requireGroupProject().findField(((Syn_Comparison) filter).getRef_Attr());
        }
        else {
            attrib = fields.getField(((Syn_Comparison) filter).getRef_Attr());
        }
        return attrib;
    }

    /**
     * Returns each distinct ordering of aList once. For [a,a,b] it gives [a,a,b], [a,b,a] and
     * [b,a,a]. Each distinct element is prepended to the orderings of the list with one copy of it
     * removed. In lists of two or more elements, elements that Objects.isVoid counts as void are
     * dropped. A shorter list is returned as is, inside the result.
     */
    private static <T> List<List<T>> permutations(List<T> aList) {
        List<List<T>> result;

        result = new ArrayList<List<T>>();
        if (aList.size() < 2) {
            result.add(aList);
        }
        else {
            for (T element : distinct(aList)) {
                for (List<T> permutation : permutations(withoutElement(aList, element))) {
                    // The sublist being prepended to is newly built by withoutElement in the
                    // recursive call.
                    permutation.add(0, element);
                    // Orderings that repeat are skipped here.
                    if (!result.contains(permutation)) {
                        result.add(permutation);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Keeps the first occurrence of each element in iteration order and skips void elements.
     */
    private static <T> ArrayList<T> distinct(Iterable<T> aList) {
        ArrayList<T> distinctList;

        distinctList = new ArrayList<T>();
        for (T element : aList) {
            if (!Objects.isVoid(element)) {
                if (!distinctList.contains(element)) {
                    distinctList.add(element);
                }
            }
        }
        return distinctList;
    }

    // removes only the first occurrence of aDelete
    private static <T> ArrayList<T> withoutElement(Iterable<T> aList, T aDelete) {
        ArrayList<T> result;

        result = new ArrayList<T>();
        for (T element : aList) {
            if (!Objects.isVoid(element)) {
                if (!element.equals(aDelete)) {
                    result.add(element);
                }
                else {
                    // Clearing aDelete means later equal elements no longer match, since equals
                    // with null is false. Void elements are dropped as well.
                    aDelete = null;
                }
            }
        }
        return result;
    }
}
