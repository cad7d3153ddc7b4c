package com.tormerel.core.util;

/**
 * Elementi, ki jih indeksiramo v {@link FixedList}
 */
@FunctionalInterface
public interface Identifiable {
  /**
   * @return identifikator primera
   */
  String getIdentifier();
}
