/*
 * Static helpers that append key=value pairs to a StringBuilder. "&" is placed only between
 * entries, and void values are skipped.
 */
package com.tormerel.core.connectivity.external;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.connectivity.param.IParameterDescription;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.util.logging.Logs;

import java.util.List;
import java.util.function.BiFunction;

import org.apache.log4j.Level;

public final class QueryStringWriter {

  private QueryStringWriter() {
  }

  /**
   * For each unknown postfix, every matching parameter is written under its own full name.
   */
  static void appendAll(CallParameters callCache, IParameterDescription<?> paramType,
      StringBuilder result) {
    for (final String unknownSuffix : callCache.getUnknownPostfixes(paramType)) {
      for (final NvParameter parameter : callCache
          .getMatchingParameters(paramType, unknownSuffix)) {
        appendPair(parameter.getName(), parameter.getValue(), result);
      }
    }
  }

  public static void appendSingle(CallParameters parameters, IParameterDescription<?> ipd,
      StringBuilder result) {
    final String parameter = parameters.getValue(ipd, String.class);
    if (parameter != null) {
      appendPair(ipd.toString(), parameter, result);
    }
  }

  static void appendUnique(CallParameters callCache, IParameterDescription<?> type,
      BiFunction<IParameterDescription<?>, String, String> valueBuilder, List<String> usedSuffixes,
      StringBuilder result) {
    // A suffix already used by an earlier parameter type is skipped with a warning. Otherwise the
    // value comes from the supplied builder, and a null result writes nothing.
    final List<String> suffixes = callCache.getUnknownPostfixes(type);
    for (final String suffix : suffixes) {
      if (usedSuffixes.contains(suffix)) {
        if (Logs.CONTROLLER.isEnabledFor(Level.WARN)) {
          Logs.CONTROLLER.warn("Ignore a " + type + " parameter (" + type
              + suffix + ") that is redundantly specified with the same postfix.");
        }
      } else {
        appendValue(result, valueBuilder.apply(type, suffix));
      }
    }
    // All suffixes of this type are recorded, including skipped ones, so later types sharing the
    // list see them as used.
    usedSuffixes.addAll(suffixes);
  }

  public static void appendPair(String key, String value, StringBuilder query) {
    appendValue(query, key + "=" + value);
  }

  static void appendValue(StringBuilder result, String value) {
    // Null or void values write nothing, and no stray "&" is left behind.
    if (Objects.isVoid(value)) {
      return;
    }
    if (result.length() > 0) {
      result.append("&");
    }
    result.append(value);
  }

}
