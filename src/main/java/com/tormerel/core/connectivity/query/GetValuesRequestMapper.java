/*
 * Builds a GET_VALUES client request from an ordered name/value parameter list: a stored query
 * name, the reference attributes, and a set of typed comparisons. buildGetValuesRequest walks the
 * list by position and hands a running index to setStoredQuery, addRefAttrs and parseComparisons
 * in that order, so the parameter order is fixed. Each remaining parameter is read as an operator
 * whose value names the reference attribute, followed by an optional syn_negate and a run of "p"
 * values. A comparison none of whose values counts as non-void is dropped.
 */
package com.tormerel.core.connectivity.query;

import com.tormerel.comm.beans.wocomm_cs.GET_VALUES_Client;
import com.tormerel.comm.beans.wocomm_cs.SYN_BETWEEN_Client;
import com.tormerel.comm.beans.wocomm_cs.SYN_CONTAINS_Client;
import com.tormerel.comm.beans.wocomm_cs.SYN_EQUALS_Client;
import com.tormerel.comm.beans.wocomm_cs.SYN_GREATER_Client;
import com.tormerel.comm.beans.wocomm_cs.SYN_GREATER_EQ_Client;
import com.tormerel.comm.beans.wocomm_cs.SYN_LESS_Client;
import com.tormerel.comm.beans.wocomm_cs.SYN_LESS_EQ_Client;
import com.tormerel.comm.beans.wocomm_cs.SYN_PHONETIC_Client;
import com.tormerel.comm.beans.wocomm_cs.SYN_STARTSWITH_Client;
import com.tormerel.comm.beans.wocomm_cs.Syn_Comparison;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.connectivity.query.parse.BaseGetResultsBuilder;
import com.tormerel.core.connectivity.request.RequestParser;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.connectivity.search.condition.ComparisonFactory;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.gui5.catalog.SearchOperator;

public class GetValuesRequestMapper {

  private static final String GET_VALUES_ACTION = "get_values";
  private static final int MIN_PARAM_COUNT = 3;
  private static final String WILDCARD = "*";

  private GetValuesRequestMapper() {
  }

  public static GET_VALUES_Client buildGetValuesRequest(ParameterList parameters) {
    /*
     * Skip the two leading parameters; an optional subaction shifts the start by one.
     */
    int index = 2;
    // With [x, y, subaction, query, attrs, ...] the index becomes 3, so the stored query is read
    // from position 3; without subaction it is read from position 2. The size check keeps get(2)
    // in range for shorter lists.
    if (parameters.size() >= MIN_PARAM_COUNT && parameters.get(index).getName().equals("subaction")) {
      index++;
    }

    GET_VALUES_Client client = new GET_VALUES_Client();

    setStoredQuery(parameters, index, client);
    index++;

    // The attribute list must directly follow the stored query; its parameter goes through
    // RequestParser.checkName with "get_values" before being split.
    addRefAttrs(parameters, index, client);
    index++;

    parseComparisons(parameters, index, client);

    return client;
  }

  private static void parseComparisons(ParameterList parameters, int startIndex, GET_VALUES_Client client) {
    int index = startIndex;
    NvParameter parameter;

    // The list is changed in place here, before the loop first reads its size, so every position
    // below refers to the list as this call leaves it.
    BaseGetResultsBuilder.removeSynBetweenParams(parameters);

    while (index < parameters.size()) {
      parameter = parameters.get(index);
      index++;
      // An operator outside the eight accepted by parseOperator throws and aborts the whole
      // request; a contains comparison can only arise from the wildcard switch below.
      Syn_Comparison comparison = ComparisonFactory.createComparison(parseOperator(parameter));

      /*
       * An optional syn_negate parameter precedes the "p" values.
       */
      NvParameter valueParameter = parameters.get(index);
      boolean negate = false;
      // Only the exact value "true" negates; any other value leaves negate false, but the
      // parameter is still consumed.
      if (valueParameter.getName().equals("syn_negate")) {
        negate = "true".equals(valueParameter.getValue());
        comparison.setNegate(negate);
        index++;
        valueParameter = parameters.get(index);
      }

      boolean valuesNotVoid = false;
      // The run ends at the first parameter not named "p", which the outer loop then reads as the
      // next operator. After the last list entry, index equals the size, so the size check ends
      // the run.
      while (valueParameter.getName().equals("p") && index < parameters.size()) {
        // The first wildcard value switches to a contains comparison, carrying over the negate flag
        // and values added so far.
        Syn_Comparison resolved = resolveComparison(valueParameter.getValue(), comparison);
        if (resolved != comparison) {
          resolved.setNegate(negate);
          // Copying the earlier values means p=a followed by p=*b yields one contains comparison
          // holding [a, b].
          resolved.getPS().addAll(comparison.getPS());
          comparison = resolved;
        }

        addValue(valueParameter.getValue(), comparison);
        // Values that Objects.isVoid flags are still added, but they alone do not keep the
        // comparison.
        if (!Objects.isVoid(valueParameter.getValue())) {
          valuesNotVoid = true;
        }

        index++;
        if (index < parameters.size()) {
          valueParameter = parameters.get(index);
        }
      }
      // The reference attribute comes from the operator parameter's value, not from the "p"
      // values.
      if (valuesNotVoid) {
        setReferenceAttribute(parameter, comparison);
        addToClient(comparison, client);
      }
    }
  }

  private static Syn_Comparison resolveComparison(String value, Syn_Comparison comparison) {
    /*
     * A leading wildcard switches to a contains search.
     */
    if (value.startsWith(WILDCARD) && !(comparison instanceof SYN_CONTAINS_Client)) {
      return new SYN_CONTAINS_Client();
    } else {
      return comparison;
    }
  }

  private static void setReferenceAttribute(NvParameter parameter, Syn_Comparison comparison) {
    comparison.setRef_Attr(parameter.getValue());
  }

  private static void addToClient(Syn_Comparison comparison, GET_VALUES_Client client) {
    // The comparison goes to the client list matching its runtime type; a type with no branch is
    // only logged at debug level and otherwise left out of the request.
    if (comparison instanceof SYN_EQUALS_Client) {
      client.getSYN_EQUALS().add((SYN_EQUALS_Client) comparison);
    } else if (comparison instanceof SYN_BETWEEN_Client) {
      client.getSYN_BETWEENS().add((SYN_BETWEEN_Client) comparison);
    } else if (comparison instanceof SYN_STARTSWITH_Client) {
      client.getSYN_STARTSWITHS().add((SYN_STARTSWITH_Client) comparison);
    } else if (comparison instanceof SYN_CONTAINS_Client) {
      client.getSYN_CONTAINS().add((SYN_CONTAINS_Client) comparison);
    } else if (comparison instanceof SYN_PHONETIC_Client) {
      client.getSYN_PHONETICS().add((SYN_PHONETIC_Client) comparison);
    } else if (comparison instanceof SYN_GREATER_Client) {
      client.getSYN_GREATERS().add((SYN_GREATER_Client) comparison);
    } else if ((Object) comparison instanceof SYN_GREATER_EQ_Client) {
      client.getSYN_GREATER_EQS().add((SYN_GREATER_EQ_Client) (Object) comparison);
    } else if (comparison instanceof SYN_LESS_Client) {
      client.getSYN_LESSES().add((SYN_LESS_Client) comparison);
    } else if ((Object) comparison instanceof SYN_LESS_EQ_Client) {
      client.getSYN_LESS_EQS().add((SYN_LESS_EQ_Client) (Object) comparison);
    } else if (Logs.CLIENT.isDebugEnabled()) {
      Logs.CLIENT.debug("Operator not supported: " + comparison);
    }
  }

  private static void addValue(String value, Syn_Comparison comparison) {
    /*
     * Remove the leading asterisk.
     */
    if (value.startsWith(WILDCARD)) {
      // Only one asterisk is removed: "*foo" becomes "foo" and "**x" becomes "*x".
      comparison.getPS().add(value.substring(1));
    } else {
      comparison.getPS().add(value);
    }
  }

  private static SearchOperator parseOperator(NvParameter parameter) {
    SearchOperator operator = SearchOperator.fromLabel(parameter.getName());
    switch (operator) {
      case SYN___EQUALS:
      case SYN___GREATER:
      case SYN___GREATER___EQ:
      case SYN___SMALLER:
      case SYN___SMALLER___EQ:
      case SYN___BETWEEN:
      case SYN___STARTS___WITH:
      case SYN___PHONETIC:
        return operator;
      default:
        throw ThrowableUtil.create(String.format("Comparison operator %s is not supported in the GET_VALUES request!", operator));
    }
  }

  private static void addRefAttrs(ParameterList parameters, int index, GET_VALUES_Client client) {
    RequestParser.checkName(parameters.get(index), GET_VALUES_ACTION);
    // Each piece of the split value is appended in order, so "a" plus the separator plus "b" adds
    // two attributes.
    for (String attributeName : PARAM.MULTIPLE_ITEMS_SEPARATOR_PATTERN.split(parameters.get(index).getValue())) {
      client.getREF_ATTRS().add(attributeName);
    }
  }

  private static void setStoredQuery(ParameterList parameters, int index, GET_VALUES_Client client) {
    // Unlike the attribute list, this value is taken without a name check.
    client.setREF_STOREDQUERY(parameters.get(index).getValue());
  }
}
