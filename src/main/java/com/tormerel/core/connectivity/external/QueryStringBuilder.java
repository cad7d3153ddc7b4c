/*
 * Builds a query-string fragment from CallParameters. It writes the suffixed layer-filter groups
 * first, then buffer distance, geometry with its type, and four extended parameters. Separator and
 * processing are added only when something else was written. An empty Optional means there are no
 * parameters or nothing to write.
 */
package com.tormerel.core.connectivity.external;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.connectivity.param.ExtendedParameter;
import com.tormerel.core.connectivity.param.IParameterDescription;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Level;

class QueryStringBuilder {

  /**
   * Must be set through withParams before build, otherwise build returns empty.
   */
  private CallParameters params;

  QueryStringBuilder withParams(CallParameters parameters) {
    this.params = parameters;
    return this;
  }

  Optional<String> build() {
    if (params == null) {
      return Optional.empty();
    }

    StringBuilder result = new StringBuilder();
    addLayerFilters(result);
    addBufferDistance(result);
    addGeometry(result);
    addEnumParam(ExtendedParameter.MULTILAYER_SELECT_BUFFER_LAYERLIST, result);
    addEnumParam(ExtendedParameter.MULTILAYER_SELECT_BUFFER_RETURNKEY, result);
    addEnumParam(ExtendedParameter.TARGET_KEY_NAME, result);
    addEnumParam(ExtendedParameter.TARGET_KEY_VALUE, result);

    // Separator and processing are never emitted alone; they only accompany some other content.
    if (result.length() > 0) {
      QueryStringWriter.appendSingle(params, PARAM.separator, result);
      QueryStringWriter.appendSingle(params, PARAM.processing, result);
      return Optional.of(result.toString());
    } else {
      return Optional.empty();
    }
  }

  private void addLayerFilters(StringBuilder query) {
    // One suffix list is shared by the five parameters, so a suffix claimed earlier blocks later
    // ones. For example, with query1 and layerid1 present, only the query1 group is written and
    // layerid1 is logged as redundant.
    List<String> suffixes = new ArrayList<>();
    addMultiValued(PARAM.query, suffixes, query);
    addMultiValued(PARAM.layerid, suffixes, query);
    addMultiValued(PARAM.resetfilter, suffixes, query);
    addMultiValued(PARAM.filter, suffixes, query);
    addMultiValued(PARAM.query_filtered, suffixes, query);
  }

  private void addBufferDistance(StringBuilder query) {
    final String bd = params.getValue(PARAM.bufferdistance, String.class);
    if (!Objects.isVoid(bd)) {
      // Adds the "&" separator by hand, the same rule appendValue uses.
      if (query.length() > 0) {
        query.append("&");
      }
      query.append(PARAM.bufferdistance);
      query.append("=");
      query.append(bd);
    }
  }

  private void addGeometry(StringBuilder result) {
    String geometry = params.getValue(PARAM.geometry, String.class);
    if (!Objects.isVoid(geometry)) {
      QueryStringWriter.appendPair(PARAM.geometry.toString(), geometry, result);
      // The type is written only together with a geometry.
      QueryStringWriter.appendSingle(params, PARAM.type, result);
    }
  }

  private void addEnumParam(ExtendedParameter paramType, StringBuilder query) {
    String value = params.getValue(paramType, String.class);
    // Blank values are skipped.
    if (StringUtils.isNotBlank(value)) {
      QueryStringWriter.appendPair(paramType.toString(), value, query);
    }
  }

  private void addMultiValued(IParameterDescription<?> paramType, List<String> usedSuffixes, StringBuilder query) {
    QueryStringWriter.appendUnique(params, paramType, this::buildValue, usedSuffixes, query);
  }

  /**
   * Exactly one match for the suffix yields a group. For example, query1=x with keyname1=id gives
   * "query1=x&keyname1=id". Zero or several matches log a warning and return null, which
   * appendValue then skips.
   */
  private String buildValue(IParameterDescription<?> id, String suffix) {
    List<NvParameter> values = params.getMatchingParameters(id, suffix);
    if (values.size() == 1) {
      StringBuilder valueBuilder = new StringBuilder();
      valueBuilder.append(id)
          .append(suffix)
          .append("=")
          .append(values.get(0).getValue());
      appendValue(PARAM.keyname, suffix, valueBuilder);
      appendValue(PARAM.keyvalue, suffix, valueBuilder);
      appendValue(ExtendedParameter.RETURN_KEY, suffix, valueBuilder);
      appendValue(PARAM.m_from, suffix, valueBuilder);
      appendValue(PARAM.m_to, suffix, valueBuilder);
      return valueBuilder.toString();
    }
    if (Logs.CONTROLLER.isEnabledFor(Level.WARN)) {
      ThrowableUtil.logWarn(Logs.CONTROLLER, "a " + id.toString()
              + " parameter (" + id.toString() + suffix
              + ") is specified multiple times in the request, ignoring all respective params",
          null);
    }
    return null;
  }

  private void appendValue(IParameterDescription<?> id, String suffix, StringBuilder valueBuilder) {
    // Every matching value is appended, so repeated key or measure parameters all appear in the
    // group.
    for (NvParameter filter : params.getMatchingParameters(id, suffix)) {
      valueBuilder.append("&").append(id).append(suffix).append("=")
          .append(filter.getValue());
    }
  }
}
