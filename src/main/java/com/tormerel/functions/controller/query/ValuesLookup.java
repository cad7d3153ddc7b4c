/*
 * Handles a GET_VALUES request by working out, for each requested attribute, the values the client
 * may pick from. handleGetValues resolves an optional stored query of the current user. fillValues
 * gathers every comparison of the request once and runs addFieldValues for each attribute name,
 * after splitting concatenated names. For each attribute, a lone starts-with filter on that
 * attribute is first answered by a SuggestionProvider. Otherwise the comparisons become a
 * condition, which may be rewritten into a wildcard regular-expression variant governed by the
 * advanced input-list settings and a maximum value count. The field or stored query is then asked
 * for unique values, which go into the response as HTML select markup or as client records.
 */
package com.tormerel.functions.controller.query;

import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.comm.beans.wocomm_cs.Boolean_Operator;
import com.tormerel.comm.beans.wocomm_cs.GET_VALUES_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.SYN_CONDITION_Client;
import com.tormerel.comm.beans.wocomm_cs.SYN_STARTSWITH_Client;
import com.tormerel.comm.beans.wocomm_cs.Syn_Comparison;
import com.tormerel.comm.beans.wocomm_cs.Syn_Filter;
import com.tormerel.comm.beans.wocomm_cs.VALUES_Client;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.config.project.Input_List_Advanced;
import com.tormerel.core.config.project.Search_Option_List;
import com.tormerel.core.connectivity.search.condition.ConditionBuilder;
import com.tormerel.core.connectivity.tibco.Record;
import com.tormerel.core.data.ValueList;
import com.tormerel.core.data.query.QueryLimits;
import com.tormerel.core.data.query.condition.BooleanExpression;
import com.tormerel.core.data.query.condition.CompRegExp;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.data.query.condition.optimizer.ConcatenatedSearch;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.data.BigValueList;
import com.tormerel.functions.data.field.FilterableField;
import com.tormerel.functions.impl.filtering.ConditionFilter;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.impl.querying.user.UserStoredQuery;
import com.tormerel.functions.impl.querying.user.fields.SearchField;
import com.tormerel.gui.builders2.RecordBuilder;
import com.tormerel.gui5.condition.ConcatenatedSearchField;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

public class ValuesLookup extends AbstractRequestHandler {
    /**
     * Resolved once when the class loads; it tells which client type is in use and so decides HTML
     * rendering.
     */
    private static final GuiResolver guiSettings = InjectorHolder.getInjector().getInstance(GuiResolver.class);

    public void handleGetValues(GET_VALUES_Client request, RES_Client res) {
        UserStoredQuery storedQuery = null;
        // A stored query is looked up only when a reference is given; an unknown reference throws
        // instead of falling back to project-wide values.
        if (!Objects.isVoid(request.getREF_STOREDQUERY())) {
            storedQuery = SessionUsers.getCurrentOrThrow()
                    .findStoredQuery(request.getREF_STOREDQUERY())
                    .orElseThrow(() -> ThrowableUtil.create("Failed to find stored query: " + request.getREF_STOREDQUERY()));
        }
        fillValues(request, storedQuery, res);
    }

    private static void fillValues(GET_VALUES_Client request, UserStoredQuery storedQuery, RES_Client res) {
        GroupProject gp = GroupProjectSession.requireGroupProject();
        // Comparisons are collected once and shared by every attribute handled below.
        List<Syn_Comparison> comparisons = collectComparisons(request);
        for (String ref_attr : getAttributeNames(request)) {
            addFieldValues(storedQuery, gp, comparisons, ref_attr, res);
        }
    }

    static List<String> getAttributeNames(GET_VALUES_Client request) {
        // Each REF_ATTRS entry may hold several names; splitting and flattening yields one name
        // per entry, and each name gets its own VALUES_Client in the response.
        return request.getREF_ATTRS().stream()
                .map(ConcatenatedSearchField::splitValues)
                .flatMap(Arrays::stream)
                .collect(Collectors.toList());
    }

    private static void addFieldValues(UserStoredQuery storedQuery, GroupProject gp, List<Syn_Comparison> comparisons, String ref_attr, RES_Client res) {
        VALUES_Client response = new VALUES_Client();
        response.setRef_Attr(ref_attr);

        SYN_CONDITION_Client cond = null;
        FilterableField field = gp.getDataField(ref_attr);

        if (storedQuery != null) {
            List<List<String>> resultKeys = storedQuery.getResultKeys();
            // A stored query without result keys leaves cond null, so the values are queried
            // without any filter.
            if (!resultKeys.isEmpty()) {
                // an upper field in the hierarchy must be set
                if (comparisons.isEmpty()) {
                    throw new UncheckedException(
                            "Can not get the possible values of a search field because an upper field in the hierarchy must be set.",
                            null, CLIENT_ERROR_CODE.MANDATORY_FIELD, field.getDisplayName4());
                }
                AttributeSynonymFilter synonymExpander = new AttributeSynonymFilter(ref_attr, resultKeys);
                // buildStoredCondition returns null when the expanded comparison list is empty,
                // which again means an unfiltered query.
                cond = buildStoredCondition(storedQuery, synonymExpander.expandComparisons(comparisons));
                // The matching attributes are sent back joined by "|" as the attributes to reset,
                // and only when there is at least one.
                joinRefAttrs(synonymExpander.getMatchingAttributes())
                        .ifPresent(response::setRef_Attr_Reset);
            }
        } else {
            // Without a stored query, all comparisons are ANDed, including any on the requested
            // attribute itself.
            cond = buildAndCondition(comparisons);
        }

        // A null condition yields an empty filter list, so no starts-with shortcut applies and no
        // filter condition is built.
        List<Syn_Filter> synFilters = Optional.ofNullable(cond)
                .map(SYN_CONDITION_Client::getFilters)
                .orElseGet(Collections::emptyList);
        // A non-null suggestion result skips the whole query block below.
        ValueList valueList = filterCodedValues(synFilters, ref_attr, storedQuery, field);
        if (valueList == null) {
            Condition filter = null;
            if (!synFilters.isEmpty()) {
                filter = ConcatenatedSearch.fromFilter(cond, null, storedQuery);
            }

            Input_List_Advanced inputListAdvanced = resolveAdvancedInput(storedQuery, field, gp);
            // maxValues is the configured maximum plus one, or the global list limit when no
            // maximum is set; hasMaxValues is true only when a maximum is configured. With a
            // configured 50, maxValues is 51.
            BigInteger maxValues = maxValueLimit(inputListAdvanced);
            boolean hasMaxValues = hasMaxValueCount(inputListAdvanced);

            Condition filterEffective = filter;
            // The regular-expression rewrite needs the filter, seen through this field's column,
            // to be a CompRegExp, and either a configured maximum or a contains search without a
            // stored query.
            if (filter != null && isRegExpFilterNeeded(storedQuery, field, filter, inputListAdvanced, hasMaxValues)) {
                filterEffective = withRegExpMode(filter, (CompRegExp) filter.withColumn(field), hasMaxValues);
            }

            valueList = queryValues(storedQuery, new ConditionFilter(filterEffective), field, maxValues, hasMaxValues);
            // Post-processing happens only when a maximum is configured and a filter exists.
            if (hasMaxValues && maxValues != null && filter != null) {
                if (valueList != null && !valueList.isEmpty()) {
                    // Removes the extra one added earlier: 51 becomes 50. If the query returned 51
                    // values, the list is cut to 50 and the user is told that more values exist.
                    maxValues = maxValues.add(BigInteger.ONE.negate());
                    if (valueList.getValueCount() > maxValues.intValue()) {
                        valueList.setLimit(maxValues);
                        StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.MORE_VALUES);
                    }
                }

                // When the list is still below the maximum and the filter was rewritten, the
                // original filter is queried too and its values are merged in. For example, 30
                // values from the trimmed expression can be topped up to at most 50.
                if ((valueList == null || valueList.getValueCount() < maxValues.intValue()) && !filter.equals(filterEffective)) {
                    valueList = mergeValues(valueList, queryValues(storedQuery, new ConditionFilter(filter), field, maxValues, true));
                    if (valueList != null && !valueList.isEmpty()) {
                        valueList.setLimit(maxValues);
                    }
                }
            }
        }

        // Only a BigValueList on a client that takes HTML is sent as prepared select-field markup,
        // taken from the first built record.
        if (valueList instanceof BigValueList && isHtmlRendering()) {
            Record rec = RecordBuilder.buildSelectField(valueList, field.getIdentifier(), null).getRecords().get(0);
            response.setHTML(rec.getJsxtext());
        } else {
            response.setData(RecordBuilder.toClientRecords(valueList));
        }
        // The too-many-values flag is set only when true, never cleared.
        if (valueList != null && valueList.hasTooManyValues()) {
            response.setHas_Too_Many_Values(true);
        }
        res.getVALUES().add(response);
    }

    private static boolean isRegExpFilterNeeded(UserStoredQuery storedQuery, FilterableField field, Condition filter, Input_List_Advanced inputListAdvanced,
                                                boolean hasMaxValues) {
        return inputListAdvanced != null
                && filter.withColumn(field) instanceof CompRegExp
                && (hasMaxValues || isContainsSearch(storedQuery, inputListAdvanced));
    }

    private static boolean isContainsSearch(UserStoredQuery storedQuery, Input_List_Advanced inputListAdvanced) {
        // A contains search counts only for project-wide lookups; with a stored query this is
        // always false.
        return storedQuery == null && inputListAdvanced.getSearchoption() == Search_Option_List.CONTAINS;
    }

    private static boolean hasMaxValueCount(Input_List_Advanced inputListAdvanced) {
        return inputListAdvanced != null && inputListAdvanced.getMax_Listvalue_Count() != null;
    }

    /**
     * Null means no limit is passed to the value query.
     */
    private static BigInteger maxValueLimit(Input_List_Advanced inputListAdvanced) {
        if (inputListAdvanced == null) {
            return null;
        }
        if (inputListAdvanced.getMax_Listvalue_Count() == null) {
            // without a configured maximum, fall back to the global list value limit
            return BigInteger.valueOf(QueryLimits.getMaxListValueCount());
        }
        // One more than configured is requested, so getting that extra value shows the list was
        // cut.
        return inputListAdvanced.getMax_Listvalue_Count().add(BigInteger.ONE);
    }

    private static boolean isHtmlRendering() {
        // HTML is prepared only for client types other than these
        return !guiSettings.isFlexjs() && !guiSettings.isMobile() && !guiSettings.isCoresyn() && !guiSettings.isCorejs();
    }

    /**
     * Returns the first list when the second is null or empty, and the second when the first is
     * null or empty. Otherwise it works on a copy of the first, normalizes both (the second in
     * place), and appends only values the copy lacks.
     */
    private static ValueList mergeValues(ValueList valueList, ValueList valueList2) {
        ValueList result = valueList;
        if (valueList2 != null && !valueList2.isEmpty()) {
            if (valueList == null || valueList.isEmpty()) {
                result = valueList2;
            } else {
                result = valueList.copy();
                result.normalize();
                valueList2.normalize();
                result.addUniqueFrom(valueList2);
            }
        }
        return result;
    }

    private static Condition withRegExpMode(Condition filter, CompRegExp regExp, boolean maxValueMode) {
        // Works on a duplicate, so the caller's filter is left as it was. Max-value mode trims
        // leading wildcards, while contains mode wraps the expression in wildcards on both sides.
        CompRegExp regExpCopy = regExp.duplicate();
        if (maxValueMode) {
            regExpCopy.trimLeadingWildcards();
        } else {
            regExpCopy.wrapWithWildcards();
        }
        Condition filter2;
        // Identity check: when the whole filter is the expression, the copy replaces it outright.
        // Otherwise a copied boolean expression has the original swapped for the copy.
        if (filter == regExp) {
            filter2 = regExpCopy;
        } else {
            BooleanExpression condCopy = (BooleanExpression) filter.copy();
            condCopy.substitute(regExp, regExpCopy);
            filter2 = condCopy;
        }
        return filter2;
    }

    /**
     * A stored query's own per-field settings take precedence; otherwise the project-wide settings
     * apply.
     */
    private static Input_List_Advanced resolveAdvancedInput(UserStoredQuery storedQuery, FilterableField field, GroupProject gp) {
        Input_List_Advanced result;
        if (storedQuery != null) {
            result = storedQuery.getInputListAdvanced(field);
        } else {
            result = gp.getProject().getInputListAdvanced();
        }
        return result;
    }

    /**
     * Any failure, including one from the provider, is logged at debug level and yields null, so
     * the caller falls back to a regular value query.
     */
    private static ValueList filterCodedValues(List<Syn_Filter> synFilters, String ref_attr, UserStoredQuery storedQuery, FilterableField field) {
        try {
            return findStartsWithFilter(synFilters, ref_attr)
                    .map((Function<SYN_STARTSWITH_Client, ValueList>) filter -> {
                        SuggestionProvider searchStrategy = QueryStrategyFactory.create(storedQuery, field);
                        return searchStrategy.suggest(filter);
                    })
                    .orElseGet(() -> null);
        } catch (Exception e) {
            ThrowableUtil.logDebug(Logs.CLIENT, "No coded values filtering possible", e);
            return null;
        }
    }

    /**
     * @return the starts-with filter, if it is the only filter and refers to the given attribute.
     */
    static Optional<SYN_STARTSWITH_Client> findStartsWithFilter(List<Syn_Filter> synFilters, String ref_attr) {
        // Applies only when there is exactly one filter, it is a starts-with filter, and it names
        // the same attribute; two filters, or one on another attribute, yield an empty result.
        if (synFilters.size() == 1) {
            if (synFilters.get(0) instanceof SYN_STARTSWITH_Client) {
                SYN_STARTSWITH_Client sw = (SYN_STARTSWITH_Client) synFilters.get(0);
                if (sw.getRef_Attr().equals(ref_attr)) {
                    return Optional.of(sw);
                }
            }
        }
        return Optional.empty();
    }

    private static SYN_CONDITION_Client buildAndCondition(List<Syn_Comparison> comparisons) {
        SYN_CONDITION_Client cond = new SYN_CONDITION_Client();
        cond.setBool(Boolean_Operator.AND);
        cond.getFilters().addAll(comparisons);
        return cond;
    }

    private static SYN_CONDITION_Client buildStoredCondition(UserStoredQuery storedQuery, List<Syn_Filter> synonyms) {
        // No expanded comparisons means no condition at all, not an empty one.
        if (synonyms.isEmpty()) {
            return null;
        }
        List<ProjectConfigParameter> stored = storedQuery.getDefinition().getConditions();
        return ConditionBuilder.build(synonyms, stored);
    }

    private static Optional<String> joinRefAttrs(List<String> attrs) {
        if (attrs.isEmpty()) {
            return Optional.empty();
        }
        // For ["A", "B"] the result is "A|B".
        String joined = String.join("|", attrs);
        return Optional.of(joined);
    }

    private static List<Syn_Comparison> collectComparisons(GET_VALUES_Client request) {
        // Filters keep this fixed order, by comparison kind, from equals through phonetic, and
        // buildAndCondition preserves it.
        List<Syn_Comparison> synFilter = new ArrayList<>();
        synFilter.addAll(request.getSYN_EQUALS());
        synFilter.addAll(request.getSYN_GREATERS());
        synFilter.addAll(request.getSYN_GREATER_EQS());
        synFilter.addAll(request.getSYN_LESSES());
        synFilter.addAll(request.getSYN_LESS_EQS());
        synFilter.addAll(request.getSYN_BETWEENS());
        synFilter.addAll(request.getSYN_STARTSWITHS());
        synFilter.addAll(request.getSYN_CONTAINS());
        synFilter.addAll(request.getSYN_PHONETICS());
        return synFilter;
    }

    private static ValueList queryValues(UserStoredQuery query, Filter2 filter, FilterableField field, BigInteger limit, boolean isMaxValuesSearch) {
        // An unknown field yields null, not an error.
        if (field == null) {
            return null;
        }

        Condition condition = conditionOf(filter);
        if (condition != null) {
            condition = condition.unwrap();
        }
        // A condition known to be always false returns null without querying.
        if (condition != null && Boolean.FALSE.equals(condition.getConstantValue())) {
            return null;
        }
        try {
            if (query != null) {
                // With a stored query the field must be a SearchField, and the stored query
                // supplies the unique values.
                return query.getUniqueValues(new ConditionFilter(condition), (SearchField) field, limit, isMaxValuesSearch);
            }
            return field.createFilter(new ConditionFilter(condition), limit, isMaxValuesSearch, false);
        } catch (UncheckedException e) {
            // This error code gets a user message naming the field; every UncheckedException is
            // rethrown in any case.
            if (e.isCode(CLIENT_ERROR_CODE.CAN_NOT_GET_POSSIBLE_VALUES)) {
                e.setUserMessage(CLIENT_ERROR_CODE.CAN_NOT_GET_POSSIBLE_VALUES, field.getDisplayName4());
            }
            throw e;
        }
    }

    private static Condition conditionOf(Filter2 filter) {
        return filter == null ? null : filter.getCondition();
    }

    @Override
    public void process(Request initialRequest, RES_Client finalResponse) {
        // The request must be a GET_VALUES_Client; anything else fails on the cast.
        handleGetValues((GET_VALUES_Client) initialRequest, finalResponse);
    }
}
