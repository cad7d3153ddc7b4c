/*
 * Builds the condition for one client comparison filter on one field. Fields with a value
 * converter are first matched against coded values. Any exception on that path is logged, and the
 * filter then takes the plain path. That path handles empty parameters, text matching through
 * regular expressions or similar values, booleans, dates, IN and BETWEEN choices, and single
 * comparisons. A single comparison becomes a similar-value choice when the stored query marks the
 * field as phonetic. createForField wraps a bare name and value into a filter shaped by the stored
 * query's configured comparison for that field.
 */
package com.tormerel.core.data.query.condition.optimizer;

import com.tormerel.comm.beans.wocomm_cs.SYN_BETWEEN_Client;
import com.tormerel.comm.beans.wocomm_cs.SYN_CONTAINS_Client;
import com.tormerel.comm.beans.wocomm_cs.SYN_EQUALS_Client;
import com.tormerel.comm.beans.wocomm_cs.SYN_IN_Client;
import com.tormerel.comm.beans.wocomm_cs.SYN_IS_NULL_Client;
import com.tormerel.comm.beans.wocomm_cs.SYN_PHONETIC_Client;
import com.tormerel.comm.beans.wocomm_cs.SYN_STARTSWITH_Client;
import com.tormerel.comm.beans.wocomm_cs.Syn_Comparison;
import com.tormerel.comm.fields.EGenericType;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.config.project.SEARCHFIELD_Config;
import com.tormerel.core.config.project.Search_Option_List;
import com.tormerel.core.config.project.Syn_Like;
import com.tormerel.core.connectivity.search.condition.ConditionBuilder;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueConverter;
import com.tormerel.core.data.WildcardToken;
import com.tormerel.core.data.query.condition.AbstractColumnCondition;
import com.tormerel.core.data.query.condition.CompChoice;
import com.tormerel.core.data.query.condition.CompConstant;
import com.tormerel.core.data.query.condition.CompNull;
import com.tormerel.core.data.query.condition.CompOneParam;
import com.tormerel.core.data.query.condition.CompRegExp;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.data.query.condition.LikePattern;
import com.tormerel.core.data.query.condition.operator.ComparisonOperator;
import com.tormerel.core.data.query.condition.operator.FilterOperatorMapper;
import com.tormerel.core.data.query.condition.operator.MatchOperator;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.controller.ControllerStatus;
import com.tormerel.functions.data.field.FilterableField;
import com.tormerel.functions.impl.querying.user.UserStoredQuery;
import com.tormerel.functions.impl.querying.user.fields.SearchField;

import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

class ConditionFactory {

    private ConditionFactory() { }

    /**
     * Converts filter to a condition on field. It reads the parameter list from getPS and, for
     * floating-point fields, rewrites its entries in place.
     */
    static Condition create(final Syn_Comparison filter, final FilterableField field, final boolean negate, final UserStoredQuery sq) {
        final List<String> paramsSql = filter.getPS();
        final ValueConverter conv = ValueConverter.converterOf(field);
        // fields with a lookup / domain / subtype are searched by their coded values
        if (conv != null) {
            try {
                conv.refresh();
                if (filter instanceof SYN_STARTSWITH_Client || filter instanceof SYN_CONTAINS_Client) {
                    Set<? extends Comparable<?>> values = null;
                    try {
                        if (filter instanceof SYN_STARTSWITH_Client) {
                            String prefix = paramsSql.get(0);
                            // A leading "*" on a starts-with value switches to a name search with
                            // the star removed, so "*Ber" calls findNames("Ber", ...). Without the
                            // star, codes are searched by prefix.
                            if (!StringUtils.isBlank(prefix) && prefix.startsWith("*")) {
                                prefix = prefix.substring(1);
                                values = conv.findNames(prefix, field.isIndexed());
                            } else {
                                values = conv.findCodes(prefix, field.isIndexed());
                            }
                        } else if (filter instanceof SYN_CONTAINS_Client) {
                            values = conv.findNames(paramsSql.get(0), field.isIndexed());
                        } else {
                            assert false : "invalid condition";
                        }
                    } catch (UncheckedException e) {
                        logError(e);
                    }
                    if (Objects.isVoid(values)) {
                        return CompConstant.emptyValue(field);
                    }
                    // The matched names or codes become a choice on the base column.
                    return new CompChoice(field.getBaseColumn(), MatchOperator.CHOICE, negate, values.toArray(new Comparable[0]));
                }
                if (filter instanceof SYN_BETWEEN_Client || filter instanceof SYN_IN_Client) {
                    // Thrown here only to reach the catch below, which logs it and lets the filter
                    // continue on the plain path.
                    throw ThrowableUtil.wrap("SYN_BETWEEN_Client and SYN_IN_Client is used in context with coded values", (Throwable) null);
                }
                ComparisonOperator op;
                op = FilterOperatorMapper.fromFilter(filter);
                for (int a = 0; a < paramsSql.size(); a++) {
                    String[] parts;

                	// In a controller session each parameter is taken as a single code. Otherwise
                	// the converter may split it into several codes.
                	if (isControllerSession()) {
						parts = new String[] { paramsSql.get(a) };
					}
					else {
						parts = conv.splitCodes(paramsSql.get(a));
					}
                    // Void parts from any parameter end the search with an empty-value condition.
                    if (Objects.isVoid(parts)) {
                        return CompConstant.emptyValue(field);
                    }
                    // For equality the codes of the first parameter decide the result at once, and
                    // later parameters are not read.
                    if (op == ComparisonOperator.EQUAL_TO) {
                        return new CompChoice(field.getBaseColumn(), MatchOperator.CHOICE, negate, parts);
                    }
                }
                // Non-equality operators compare against the first parameter only, possibly as a
                // phonetic similar-value choice.
                final AbstractColumnCondition cond = createPhoneticAware(field, op, negate, paramsSql.get(0), sq);
                cond.normalize();
                return cond;
            } catch (Exception e2) {
                ThrowableUtil.wrapWithCode("Can not convert the requested value of " + field.getFieldName() + " using the configured lookup / domain / subtype", e2, LOG_ERROR_CODE.FAILOVER).log();
            }
        }

        // A list whose every entry is void counts the same as a void list.
        boolean paramsVoid;
       	paramsVoid = Objects.isVoid(paramsSql);
       	if (!paramsVoid) {
         	paramsVoid = true;
         	for (String param : paramsSql) {
         		paramsVoid &= Objects.isVoid(param);
			}
		}
        if (paramsVoid) {
            Condition condition;

            condition = null;
            if (filter instanceof SYN_IS_NULL_Client) {
                // With no value, an is-null filter gives notNullOf when negated and nullOf
                // otherwise; any other filter matches nothing.
                condition = negate ? CompNull.notNullOf(field) : CompNull.nullOf(field);
            }
            else {
                condition = CompConstant.alwaysFalse(field);
            }
            return condition;
        }
        // A comma decimal separator is accepted, so "3,5" becomes "3.5". Every comma in the value
        // is replaced.
        if (field.getFieldGenericType() == EGenericType.NUMBER_FLOATING) {
            for (int a = 0; a < paramsSql.size(); a++) {
                paramsSql.set(a, paramsSql.get(a).replace(",", "."));
            }
        }
        // Text-match filters build patterns only on string fields. On other fields they become
        // equality with the first parameter.
        if (filter instanceof SYN_STARTSWITH_Client || filter instanceof SYN_CONTAINS_Client || filter instanceof SYN_PHONETIC_Client) {
            if (field.getFieldGenericType() == EGenericType.STRING) {
	        	if (filter instanceof SYN_PHONETIC_Client) {
	        		return new SimilarValueChoice((SearchField) field, paramsSql.get(0)).buildSimilarChoice();
	        	}
	            CompRegExp condition = new CompRegExp(field, negate);
	            // Contains puts a wildcard before the parsed pattern. The wildcard added after
	            // parsing makes both contains and starts-with match any trailing characters, so
	            // starts-with "ab" means ab followed by anything.
	            if (filter instanceof SYN_CONTAINS_Client) {
	                condition.addWildcard(WildcardToken.ANY_CHARS);
	            }
	            condition = LikePattern.parse(paramsSql.get(0), condition);
	            // A value that LikePattern.parse rejects matches nothing.
	            if (condition == null) {
	                return CompConstant.alwaysFalse(field);
	            }
	            return condition.addWildcard(WildcardToken.ANY_CHARS);
            }
            else {
            	return new CompOneParam(field, ComparisonOperator.EQUAL_TO, negate, paramsSql.get(0));
            }
        }
        else if (field.getFieldGenericType() == EGenericType.BOOLEAN) {
            final String value = paramsSql.get(0);
            // Boolean.valueOf gives true only for "true", ignoring case. Any other text compares
            // as false.
            return new CompOneParam(field, ComparisonOperator.EQUAL_TO, negate, Boolean.valueOf(value));
        }
        else if (field.getFieldGenericType() == EGenericType.DATE) {
            // Dates use the whole parameter list and the operator mapped from the filter.
            return ConditionBuilder.buildDateCondition(field, paramsSql, negate, FilterOperatorMapper.fromFilter(filter));
        }
        ComparisonOperator op = null;
        String value = paramsSql.get(0);
        MatchOperator match = null;
        // IN uses every parameter as a choice. BETWEEN with both bounds becomes a range over both
        // parameters. With a void first bound and a second bound of 10 it becomes "less than or
        // equal to 10".
        if (filter instanceof SYN_IN_Client) {
            match = MatchOperator.CHOICE;
        }
        else if (filter instanceof SYN_BETWEEN_Client) {
            // an open-ended range becomes a single comparison
            if (Objects.isVoid(paramsSql.get(0))) {
                op = ComparisonOperator.LESS_THAN_OR_EQUAL_TO;
                value = paramsSql.get(1);
            }
            else if (Objects.isVoid(paramsSql.get(1))) {
                op = ComparisonOperator.GREATER_THAN_OR_EQUAL_TO;
                value = paramsSql.get(0);
            }
            else {
                match = MatchOperator.RANGE;
            }
        }
        if (match != null) {
            return new CompChoice(field, match, negate, paramsSql.toArray(new Comparable[0]));
        }
        // Every filter not decided above takes its operator from FilterOperatorMapper.
        if (op == null) {
            op = FilterOperatorMapper.fromFilter(filter);
        }
        return createPhoneticAware(field, op, negate, value, sq);
    }

    private static boolean isControllerSession() {
    	// True when the status tracker stored in the session is a ControllerStatus.
    	return StatusTracker.getInstanceFromSession() instanceof ControllerStatus;
	}

	/**
	 * Scans the stored query's comparisons for a Syn_Like with the phonetic option on this
	 * column's search field. If one is found, a similar-value choice on the value's string form
	 * replaces the comparison. With a null sq no scan takes place. The result is null only when no
	 * phonetic entry matches and compareOp is null.
	 */
	private static AbstractColumnCondition createPhoneticAware(final DataColumn column, final ComparisonOperator compareOp, final boolean negate, final Comparable<?> value, final UserStoredQuery sq) {
	    SearchField sim;

        sim = null;
		if (sq != null) {
	        for (Object ob : sq.getFilter().getComparisons()) {
	            if (ob instanceof Syn_Like) {
	                Syn_Like like = (Syn_Like) ob;
	                if (
	                        ((SearchField) column).isSameConfig((SEARCHFIELD_Config) like.getRef_Searchfield())
	                        &&
	                        like.getSearchoption() == Search_Option_List.PHONETIC
	                ) {
	                    sim = (SearchField) column;
	                }
	            }
	        }
		}
        if (sim != null) {
            return new SimilarValueChoice(sim, String.valueOf(value)).buildSimilarChoice();
        }
        if (compareOp != null) {
            return new CompOneParam(column, compareOp, negate, value);
        }
        return null;
    }

    private static void logError(final UncheckedException e) {
        e.log();
    }

    /**
     * Looks up the field by name and builds a filter from the stored query's comparison for it. A
     * Syn_Like gives contains, phonetic, or starts-with for any other option, and anything else
     * gives equals. The filter is never negated and carries fieldValue as its only parameter. The
     * result of create is cast to a column condition and records fieldValue through logValue.
     */
    static AbstractColumnCondition createForField(final String fieldName, final String fieldValue, final GroupProject gp, final UserStoredQuery sq) {
        final FilterableField field = gp.findField(fieldName);
        final com.tormerel.core.config.project.Syn_Comparison filterField = sq.findComparison(field);
        Syn_Comparison comp = null;
        if (filterField instanceof Syn_Like) {
            if (((Syn_Like) filterField).getSearchoption() == Search_Option_List.CONTAINS) {
                comp = new SYN_CONTAINS_Client();
            }
            else if (((Syn_Like) filterField).getSearchoption() == Search_Option_List.PHONETIC) {
                comp = new SYN_PHONETIC_Client();
            }
            else {
                comp = new SYN_STARTSWITH_Client();
            }
        }
        else {
            comp = new SYN_EQUALS_Client();
        }
        comp.setNegate(Boolean.FALSE);
        comp.setRef_Attr(fieldName);
        comp.getPS().add(fieldValue);
        final AbstractColumnCondition condition = (AbstractColumnCondition) create(comp, field, false, sq);
        condition.logValue(fieldValue);
        return condition;
    }
}
