/*
 * Joins a parameter map and a raw query tail into one "&"-separated string without a leading "?".
 * Map entries come first, in the map's iteration order. The entry keyed by PARAM.client is wrapped
 * in ParamEntry together with the PARAM.project value, so its suffix rewriting applies. Map values
 * pass through UrlUtil.encodeUtf8, while the raw query is appended as given. Both inputs are
 * optional and are set through the fluent with methods before build.
 */
package com.tormerel.core.util.net.params;

import com.tormerel.core.connectivity.param.IParameterDescription;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.util.net.url.UrlUtil;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Optional;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;

public class QueryStringBuilder {

  /**
   * The caller's map is kept by reference and is read only when build runs.
   */
  private Map<IParameterDescription<?>, Object> parameters;

  private String rawQuery;

  public QueryStringBuilder withParameters(final Map<IParameterDescription<?>, Object> parameters) {
    this.parameters = parameters;
    return this;
  }

  public QueryStringBuilder withRawQuery(final String rawQuery) {
    this.rawQuery = rawQuery;
    return this;
  }

  /**
   * For example, an entry whose key prints as "a" with value 1, plus a raw query "x=2", gives
   * "a=1&x=2". If the map yields no pairs, the result is just "x=2".
   */
  public String build() {

    StringBuilder b = new StringBuilder();

    appendParameters(b);
    appendRawQuery(b);

    return b.toString();
  }

  private void appendParameters(final StringBuilder b) {

    if (!MapUtils.isEmpty(parameters)) {
      // Each entry is resolved against the whole map, so the client entry can look up the project
      // value.
      parameters.entrySet().stream().map(e -> resolveEntry(e, parameters)).forEach(entry -> appendEntry(entry, b));
    }
  }

  private void appendRawQuery(final StringBuilder b) {

    if (StringUtils.isNotBlank(rawQuery)) {
      // The "&" is added only when parameter pairs were already written.
      if (b.length() > 0) {
        b.append("&");
      }
      b.append(rawQuery);
    }
  }

  private static Entry<IParameterDescription<?>, Object> resolveEntry(
      final Entry<IParameterDescription<?>, Object> entry, final Map<IParameterDescription<?>, Object> parameters) {
    // The key is matched by reference against the PARAM.client constant.
    if (entry.getKey() == PARAM.client) {
      return wrapEntry(entry, getProject(parameters));
    }
    return entry;
  }

  private static String getProject(final Map<IParameterDescription<?>, Object> parameters) {
    // The project value must be a String or null. A missing project gives null, and ParamEntry
    // then skips its client comparison.
    return Optional.ofNullable((String) parameters.get(PARAM.project)).orElseGet(() -> null);
  }

  private static Entry<IParameterDescription<?>, Object> wrapEntry(
      final Entry<IParameterDescription<?>, Object> entry, final String project) {
    return new ParamEntry(entry, project);
  }

  private static void appendEntry(final Entry<IParameterDescription<?>, Object> entry, final StringBuilder b) {

    final Object value = entry.getValue();
    // An entry with a null value writes nothing.
    if (value != null) {
          List<?> l;
          // A List writes one pair per element under the same key. For example, key k with [1, 2]
          // gives "k=1&k=2".
          if (value instanceof List) {
            l = ((List<?>) value);
          } else {
            l = Collections.singletonList(value);
          }
          for (Object o : l) {
            if (b.length() > 0) {
              b.append("&");
            }
            // An NvParameter element supplies its own name instead of the entry key. Only its
            // value is encoded, not the name.
            if (o instanceof NvParameter) {
              final NvParameter nvp = (NvParameter) o;
              b.append(nvp.getName()).append("=").append(UrlUtil.encodeUtf8(nvp.getValue()));
            } else {
              // The key text is the toString of the parameter description.
              b.append(entry.getKey().toString()).append("=").append(UrlUtil.encodeUtf8(o.toString()));
            }
          }
    }
  }

}
