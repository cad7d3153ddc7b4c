/*
 * Wraps a parameter map entry and rewrites its value when the value's text ends in "js" or "syn".
 * The ending is stripped except when the stripped text is "core" or "flex" and a non-blank client
 * project string was given. In that case the full value is kept if it does not match, ignoring
 * case, the expected identifier for that base. The key is the wrapped parameter description, and
 * setValue leaves the wrapped entry unchanged.
 */
package com.tormerel.core.util.net.params;

import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.client.gui.GuiDetector;
import com.tormerel.core.connectivity.param.IParameterDescription;

import java.util.Arrays;
import java.util.List;
import java.util.Map.Entry;

import org.apache.commons.lang3.StringUtils;

class ParamEntry implements Entry {

  /**
   * The suffixes are checked in list order and the first one that matches is used.
   */
  private static final List<String> SUPPORTED_SUFFIXES = Arrays.asList("js", "syn");

  private final Entry<IParameterDescription<?>, Object> entry;

  private final String client;

  ParamEntry(final Entry<IParameterDescription<?>, Object> entry, final String client) {
    this.entry = entry;
    this.client = client;
  }

  public IParameterDescription<?> getParameterDescription() {
    return entry.getKey();
  }

  @Override
  public Object getValue() {
    final String value = getRawValue();
    // A value ending in neither suffix, including null, comes back as the original object rather
    // than its string form.
    return SUPPORTED_SUFFIXES.stream().filter(e -> StringUtils.endsWithIgnoreCase(value, e)).findFirst()
        .map(e -> applySuffix(value, e)).orElseGet(entry::getValue);
  }

  private String getRawValue() {
    // A null value becomes "", which ends in neither suffix.
    return entry.getValue() != null ? entry.getValue().toString() : StringUtils.EMPTY;
  }

  private Object applySuffix(final String value, final String suffix) {

    // stripEnd removes any run of the suffix's characters from the end, not the suffix as a unit.
    // For example, "corejs" and "coresyn" both become "core".
    final String trimmedValue = StringUtils.stripEnd(value, suffix);
    if (isCoreClient(trimmedValue)) {
      // With a client project, the full value is kept when it differs from the core identifier
      // resolved for that project. With a blank client, "core" is returned.
      if (isClientMismatch(value)) {
        return value;
      }
      return trimmedValue;
    } else if (isFlexClient(trimmedValue)) {
      // Works like the core case, but compares the full value with the flexjs identifier and does
      // not depend on the project.
      if (isFlexMismatch(value)) {
        return value;
      }
      return trimmedValue;
    } else {
      // Any other base comes back stripped.
      return trimmedValue;
    }
  }

  private static boolean isCoreClient(final String value) {
    return StringUtils.equalsIgnoreCase(value, "core");
  }

  private boolean isClientMismatch(final String value) {
    return StringUtils.isNotBlank(client)
        && !StringUtils.equalsIgnoreCase(value, GuiDetector.resolveCoreForProject(client).getIdentifier());
  }

  private static boolean isFlexClient(final String value) {
    return StringUtils.equalsIgnoreCase(value, "flex");
  }

  private boolean isFlexMismatch(final String value) {
    return StringUtils.isNotBlank(client)
        && !StringUtils.equalsIgnoreCase(value, EGui.flexjs.getIdentifier());
  }

  @Override
  public Object setValue(final Object value) {
    // The argument is returned without being stored.
    return value;
  }

  @Override
  public Object getKey() {
    return getParameterDescription();
  }
}
