/*
 * Three named string-similarity algorithms as enum constants.
 */
package com.tormerel.core.data.query.condition;

public enum PhoneticAlgorithm {
  SOUNDEX, KOELNER, LEVENSHTEIN;

}
