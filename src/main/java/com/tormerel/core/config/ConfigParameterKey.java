/*
 * Bundles a key's name with the reflective getter and setter that read and write it on a
 * parameter.
 */
package com.tormerel.core.config;

import com.tormerel.comm.util.LogBuffer;

import java.lang.reflect.Method;

public class ConfigParameterKey {

  /**
   * Sentinel for classes without primary key; its getter is just some public method of this class,
   * so toString does not fail on a null getter.
   */
  public final static ConfigParameterKey NONE = new ConfigParameterKey(null, null,
          ConfigParameterKey.class.getMethods()[0]);
  private final String name;
  private final Method setter;
  private final Method getter;

  ConfigParameterKey(final String name, final Method setter, final Method getter) {
    this.name = name;
    this.setter = setter;
    this.getter = getter;
  }

  public Method getSetter() {
    return setter;
  }

  public Method getGetter() {
    return getter;
  }

  String getName() {
    return name;
  }

  @Override
  public String toString() {
    return (new LogBuffer("Key")).append("name", name).append("class",
            getter.getDeclaringClass().getSimpleName()).toString();
  }
}
