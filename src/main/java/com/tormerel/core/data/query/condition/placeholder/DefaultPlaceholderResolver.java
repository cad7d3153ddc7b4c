/*
 * Resolves an object by replacing only the client placeholder in its string form, while the
 * interface's resolve(String) also replaces the user placeholder.
 */
package com.tormerel.core.data.query.condition.placeholder;

public class DefaultPlaceholderResolver implements PlaceholderResolver
{

  public DefaultPlaceholderResolver() {
  }

  public String resolve(Object object) {
    return replaceMandantPlaceholder(object.toString());
  }

  @Override
  public String apply(Object object) {
    return resolve(object);
  }
}
