/*
 * Builds an "&"-joined query string without a leading "?". It walks parameterNamesTodo in order
 * and writes every collected value for each name, skipping names that match an excluded
 * description's name ignoring case. It then appends the extra NvParameter pairs. Names and values
 * are written as received, with no URL encoding.
 */
package com.tormerel.core.util.net.params;

import com.tormerel.core.connectivity.param.IParameterDescription;
import com.tormerel.core.connectivity.param.NvParameter;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;

public class QueryStringUtils {

  public static final String QUESTION_MARK = "?";
  public static final String EQUALS = "=";

  private QueryStringUtils() {

  }

  public static String build(List<String> parameterNamesTodo,
                             Map<String, List<String>> collectedQuerystringParametersName2values,
                             List<NvParameter> params, Collection<IParameterDescription<?>> excludedParams) {

    StringBuilder querystring = new StringBuilder();

    for (String parameterNameTodo : parameterNamesTodo) {

      boolean processParam = true;

      // A null or empty exclusion collection skips this check.
      if (CollectionUtils.isNotEmpty(excludedParams)) {
        for (IParameterDescription<?> pd : excludedParams) {
          if (pd.getName().equalsIgnoreCase(parameterNameTodo)) {
            processParam = false;
            break;
          }
        }
        if (!processParam) {
          continue;
        }
      }

      // Each name that is not excluded needs a non-null list in the map. An empty list writes no
      // pairs.
      List<String> values = collectedQuerystringParametersName2values.get(parameterNameTodo);

      for (String value : values) {
        appendPair(parameterNameTodo, value, querystring);
      }
    }

    // A null params list adds nothing.
    if (params != null) {
      for (NvParameter pair : params) {
        appendPair(pair.getName(), pair.getValue(), querystring);
      }
    }

    return querystring.toString();
  }

  private static void appendPair(final String key, final String value, final StringBuilder sb) {
    // Every pair after the first is preceded by "&".
    if (sb.length() > 0) {
      sb.append("&");
    }
    sb.append(key).append("=").append(value);
  }

}
