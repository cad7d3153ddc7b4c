/*
 * A KeyMapping that also keeps the URL parameter name from its key config; SeparatedKeyset uses it
 * to name each key's parameter.
 */
package com.tormerel.functions.impl.externalapp4;

import com.tormerel.core.config.project.KEY_Config;
import com.tormerel.functions.impl.externalapp2.KeyMapping;

class KeyParameter extends KeyMapping {

  private final String parameterName;

  public KeyParameter(final KEY_Config source) {
    super(source);
    this.parameterName = source.getParametername();
  }

  public String getParameterName() {
    return parameterName;
  }

}
