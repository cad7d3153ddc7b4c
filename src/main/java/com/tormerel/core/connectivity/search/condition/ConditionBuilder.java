/*
 * Matches client filters against saved-query parameters to build a client condition tree, and
 * turns a list of date strings into a query condition on a column. build orders the parameters and
 * hands them to collectFilters, which sends group configs to buildConditionGroup and single
 * comparisons to matchFilter. A filter is kept when its attribute reference equals the search
 * field id of a configured comparison. buildDateCondition parses each string through parseDate,
 * tracks the earliest and latest dates, widens a lone date to a whole UTC day, and returns either
 * a two-sided AND range or one comparison. The methods are static and share no state.
 */
package com.tormerel.core.connectivity.search.condition;

import com.tormerel.comm.beans.wocomm_cs.Boolean_Operator;
import com.tormerel.comm.beans.wocomm_cs.SYN_CONDITION_Client;
import com.tormerel.comm.beans.wocomm_cs.Syn_Filter;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.config.project.Boolean_Operator_List;
import com.tormerel.core.config.project.SEARCHFIELD_Config;
import com.tormerel.core.config.project.SYN_CONDITION_Config;
import com.tormerel.core.config.project.Syn_Comparison;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.query.condition.BooleanExpression;
import com.tormerel.core.data.query.condition.CompConstant;
import com.tormerel.core.data.query.condition.CompOneParam;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.data.query.condition.operator.BooleanCombiner;
import com.tormerel.core.data.query.condition.operator.ComparisonOperator;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.date.DateFormatHelper;
import com.tormerel.core.util.date.DateUtil;
import com.tormerel.functions.data.field.FilterableField;
import com.tormerel.functions.impl.querying.user.UserStoredQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class ConditionBuilder {

    /**
     * Private, so the class is used only through its static methods.
     */
    private ConditionBuilder() {
    }

    /**
     * A single group parameter becomes the root itself: its negate flag and boolean are used, and
     * its comparisons are matched directly. Otherwise the root is an AND over all parameters, with
     * each group becoming a nested child condition. An empty filter list gives a root with no
     * filters.
     */
    public static SYN_CONDITION_Client build(List<Syn_Filter> filters, List<ProjectConfigParameter> savedQueryParameters) {
        // The output filters follow this order, because collectFilters walks the parameters one by
        // one.
        final List<ProjectConfigParameter> sortedConfigParameter = UserStoredQuery.orderParameters(savedQueryParameters);

        final SYN_CONDITION_Client condition = new SYN_CONDITION_Client();

        if (sortedConfigParameter.size() == 1 && sortedConfigParameter.get(0) instanceof SYN_CONDITION_Config) {
            final SYN_CONDITION_Config config = (SYN_CONDITION_Config) sortedConfigParameter.get(0);
            condition.setNegate(config.isNegate());
            condition.setBool(toBooleanOperator(config));
            condition.getFilters().addAll(collectFilters(filters, config.getConditions()));
        } else {
            condition.setBool(Boolean_Operator.AND);
            condition.getFilters().addAll(collectFilters(filters, sortedConfigParameter));
        }

        return condition;
    }

    /**
     * A filter is added once for each parameter it matches, so it can appear more than once.
     * Output order is parameter order first, then filter order.
     */
    private static List<Syn_Filter> collectFilters(List<Syn_Filter> filters,
            List<? extends ProjectConfigParameter> savedQueryParameters) {
        if (CollectionUtils.isEmpty(filters)) {
            // This returns an immutable empty list, which callers only pass to addAll.
            return Collections.emptyList();
        }

        List<Syn_Filter> conditionFilters = new ArrayList<>();
        for (ProjectConfigParameter param : savedQueryParameters) {
            if (param instanceof SYN_CONDITION_Config) {
                final SYN_CONDITION_Client conditionClient = buildConditionGroup(filters, param);
                // Groups that match no filter are dropped, so no empty child conditions are
                // produced.
                if (!conditionClient.getFilters().isEmpty()) {
                    conditionFilters.add(conditionClient);
                }
            } else {
                for (Syn_Filter f : filters) {
                    conditionFilters.addAll(matchFilter(f, param));
                }
            }
        }
        return conditionFilters;
    }

    /**
     * Only one level of nesting is handled, because the group's conditions are plain comparisons.
     * Filters are appended comparison by comparison, so a filter that matches two comparisons is
     * added twice.
     */
    private static SYN_CONDITION_Client buildConditionGroup(List<Syn_Filter> filters, ProjectConfigParameter param) {
        final SYN_CONDITION_Config configCondition = (SYN_CONDITION_Config) param;
        final SYN_CONDITION_Client client = new SYN_CONDITION_Client();
        client.setBool(toBooleanOperator(configCondition));
        client.setNegate(configCondition.isNegate());

        List<Syn_Filter> conditionFilterList = new ArrayList<>();
        for (Syn_Comparison filterConditionComparison : configCondition.getConditions()) {
            for (Syn_Filter f : filters) {
                // Every filter is cast to the client comparison type, so each filter must be a
                // comparison.
                final String filterAttr = ((com.tormerel.comm.beans.wocomm_cs.Syn_Comparison) f).getRef_Attr();
                final String iDSearchfield = (String) ((SEARCHFIELD_Config) filterConditionComparison.getRef_Searchfield())
                        .getId_Searchfield();
                if (!filterAttr.equals(iDSearchfield)) {
                    continue;
                }
                conditionFilterList.add(f);

            }
        }
        client.getFilters().addAll(conditionFilterList);
        return client;
    }

    /**
     * Returns a list holding zero or one filter. A parameter that is not a comparison always gives
     * an empty list.
     */
    private static List<Syn_Filter> matchFilter(Syn_Filter f, ProjectConfigParameter param) {
        final List<Syn_Filter> filters = new ArrayList<>();
        if (!(param instanceof Syn_Comparison)) {
            return filters;
        }
        com.tormerel.comm.beans.wocomm_cs.Syn_Comparison comp = (com.tormerel.comm.beans.wocomm_cs.Syn_Comparison) f;
        Syn_Comparison constraint = (Syn_Comparison) param;
        if (comp.getRef_Attr().equals(((SEARCHFIELD_Config) constraint.getRef_Searchfield()).getId_Searchfield())) {
            filters.add(comp);
        }
        return filters;
    }

    private static Boolean_Operator toBooleanOperator(SYN_CONDITION_Config configCondition) {
        // Any value other than AND, including null, maps to OR.
        return configCondition.getBool() == Boolean_Operator_List.AND ? Boolean_Operator.AND : Boolean_Operator.OR;
    }

    /**
     * negated is passed both to a range and to each comparison inside it. If no value yields a
     * date, the result is CompConstant.ofColumn(field).
     */
    public static Condition buildDateCondition(DataColumn field, List<String> valueList, boolean negated,
            ComparisonOperator comparisonOperator) {
        Date minDate = null;
        Date maxDate = null;
        Date d = null;

        final List<Date> sqlDateList = new ArrayList<>();

        for (String value : valueList) {
            try {
                // Void and default-pattern strings give null and are skipped, but d is still
                // overwritten. After the loop, d therefore reflects only the last value.
                d = DateFormatHelper.toSqlDateOrNull(parseDate(value));
                if (d == null) {
                    continue;
                }
                sqlDateList.add(d);

                if (minDate == null || d.before(minDate)) {
                    minDate = d;
                }
                if (maxDate == null || d.after(maxDate)) {
                    maxDate = d;
                }
            } catch (Exception e) {
                // Any failure while parsing or converting is reported as a DATE_FORMAT client
                // error. It carries the display name when the field is a FilterableField, and the
                // column name otherwise.
                String fieldName = field.getName();
                if (field instanceof FilterableField) {
                    fieldName = ((FilterableField) field).getDisplayName();
                }
                throw new UncheckedException("Failed to parse the date value " + value + " - field: " + field.toString(), e,
                        CLIENT_ERROR_CODE.DATE_FORMAT, fieldName);
            }
        }

        // d is the last parsed date. With exactly one value, or an empty first value and a second
        // value, this is also min and max, so max becomes the next UTC day. Example: 2020-03-05
        // gives an upper bound of 2020-03-06.
        if (d != null && isSingleDateRange(valueList, minDate, maxDate)) {
            final GregorianCalendar gc = new GregorianCalendar();
            // The day is added in UTC, so the step is not shifted by the local zone or by
            // daylight-saving changes.
            gc.setTimeZone(DateFormatHelper.UTC_ZONE);
            gc.setTimeInMillis(d.getTime());
            gc.add(GregorianCalendar.DAY_OF_MONTH, 1);
            maxDate = DateFormatHelper.toSqlDate(gc.getTimeInMillis());
        }

        // minDate and maxDate are always set together, so both are null only when no value gave a
        // date.
        if (maxDate == null && minDate == null) {
            return CompConstant.ofColumn(field);
        }

        ComparisonOperator op = comparisonOperator;
        // With no operator, the second value decides the form. For example,
        // ["2020-03-01","2020-03-10"] gives >= 2020-03-01 AND <= 2020-03-10, while ["2020-03-05"]
        // gives only >= 2020-03-05.
        if (op == ComparisonOperator.EQUAL_TO || op == null) {
            boolean useRange = true;
            if (op == null) {
                if (valueList.size() < 2 || Objects.isVoid(valueList.get(1))) {
                    useRange = false;
                    op = ComparisonOperator.GREATER_THAN_OR_EQUAL_TO;
                } else {
                    op = ComparisonOperator.LESS_THAN_OR_EQUAL_TO;
                    if (Objects.isVoid(valueList.get(0))) {
                        // When the first value is empty, the code falls through to the switch,
                        // where LESS_THAN_OR_EQUAL_TO becomes LESS_THAN maxDate. For example, ["",
                        // "2020-03-05"] gives < 2020-03-06.
                        useRange = false;
                    }
                }
            } else {
                // For EQUAL_TO with 2020-03-05, the range is >= 2020-03-05 AND < 2020-03-06, which
                // covers the whole day.
                op = ComparisonOperator.LESS_THAN;
            }

            if (useRange) {
                BooleanExpression range = new BooleanExpression(BooleanCombiner.AND, negated);
                range.add(new CompOneParam(field, ComparisonOperator.GREATER_THAN_OR_EQUAL_TO, negated, minDate));
                range.add(new CompOneParam(field, op, negated, maxDate));
                return range;
            }
        }

        final Date date;
        if (op == null) {
            date = sqlDateList.get(0);
            op = ComparisonOperator.EQUAL_TO;
        } else {
            // Single-date traces for 2020-03-05, where maxDate has already moved to 2020-03-06:
            // GREATER_THAN gives >= 2020-03-06, LESS_THAN_OR_EQUAL_TO gives < 2020-03-06, and
            // GREATER_THAN_OR_EQUAL_TO or LESS_THAN compare against 2020-03-05.
            switch (op) {
                case GREATER_THAN:
                    op = ComparisonOperator.GREATER_THAN_OR_EQUAL_TO;
                    date = maxDate;
                    break;
                case GREATER_THAN_OR_EQUAL_TO:
                case LESS_THAN:
                    date = minDate;
                    break;
                default:
                    // Every other operator reaches this branch. With assertions disabled, it is
                    // treated like LESS_THAN_OR_EQUAL_TO.
                    assert op == ComparisonOperator.LESS_THAN_OR_EQUAL_TO;
                    op = ComparisonOperator.LESS_THAN;
                    date = maxDate;
                    break;
            }
        }

        return new CompOneParam(field, op, negated, date);
    }

    private static boolean isSingleDateRange(List<String> valueList, Date minDate, Date maxDate) {
        // True for one value, or for two values with an empty first, when exactly one distinct
        // date was parsed.
        return (valueList.size() == 1 || (valueList.size() == 2 && Objects.isVoid(valueList.get(0))))
                && minDate != null && maxDate != null && minDate.compareTo(maxDate) == 0;
    }

    /**
     * Parse the date string to java date objects.
     *
     * @param value the string representation of a date
     * @return a java date instance or <code>null</code> if no date can be parsed.
     */
    private static Date parseDate(final String value) {
        // Returning null here lets buildDateCondition skip the value instead of failing.
        if (Objects.isVoid(value) || DateUtil.isDefaultPattern(value)) {
            return null;
        }

        try {
            return DateUtil.getUserFormatter().parse(value);
        } catch (UncheckedException e) {
            // only accept wrong date format
            if (e.isCode(CLIENT_ERROR_CODE.DATE_FORMAT)) {
                ThrowableUtil.wrapWithCode("Can not parse the date using the project format.", e, LOG_ERROR_CODE.FAILOVER);
                // If the default formatter also fails, its exception reaches buildDateCondition,
                // which reports DATE_FORMAT for the field. Other error codes from the user
                // formatter are rethrown unchanged.
                return DateUtil.getDefaultFormatter().parse(value);
            }
            throw e;
        }
    }
}
