/*
 * Builds a FEATURE_LOCATIONS_Client that lists return-key names only: first the key's name, then
 * the id of each result attribute other than the key. No attribute values are copied, and build
 * and buildLocations only delegate to create.
 */
package com.tormerel.functions.controller.feature.response;

import com.tormerel.comm.beans.wocomm_cs.FEATURE_LOCATIONS_Client;
import com.tormerel.comm.beans.wocomm_cs.Json_Returnkey;
import com.tormerel.comm.beans.wocomm_cs.Resultset_Attribute;
import com.tormerel.comm.beans.wocomm_cs.Resultset_Result;
import com.tormerel.functions.controller.edit3.FeatureKey;

import java.util.function.Predicate;

public final class FeatureLocationsFactory {

  @SuppressWarnings("PMD.UnnecessaryConstructor")
  private FeatureLocationsFactory() {
  }

  /**
   * key must not be null, since its name is read directly. A null result leaves only the key
   * entry. Example: key ID with attributes ID, NAME and AREA yields the names ID, NAME and AREA.
   */
  public static FEATURE_LOCATIONS_Client create(final FeatureKey key, final Resultset_Result result) {
    final FEATURE_LOCATIONS_Client returnValue = new FEATURE_LOCATIONS_Client();
    addKey(key.getName(), returnValue);
    addFeatureAttributes(result, key.getName(), returnValue);
    return returnValue;
  }

  /** Same as {@link #create(FeatureKey, Resultset_Result)}. */
  public static FEATURE_LOCATIONS_Client build(final FeatureKey key, final Resultset_Result result) {
    return create(key, result);
  }

  /** Same as {@link #create(FeatureKey, Resultset_Result)}. */
  public static FEATURE_LOCATIONS_Client buildLocations(final FeatureKey key, final Resultset_Result result) {
    return create(key, result);
  }

  private static void addFeatureAttributes(final Resultset_Result result, final String key, final FEATURE_LOCATIONS_Client returnValue) {
    if (result != null)
      result.getAttributes().stream().
          filter(excludingKey(key)).
          forEach(attribute -> addJsonReturnKey(attribute.getId(), returnValue));
  }

  /**
   * Matching is exact and case-sensitive through equals, so an attribute named "id" is not dropped
   * for a key named "ID".
   */
  private static Predicate<? super Resultset_Attribute> excludingKey(final String key) {
    return attribute -> !attribute.getId().equals(key);
  }

  private static void addKey(final String key, final FEATURE_LOCATIONS_Client returnValue) {
    addJsonReturnKey(key, returnValue);
  }

  private static void addJsonReturnKey(final String key, final FEATURE_LOCATIONS_Client returnValue) {
    returnValue.getJSON_RETURNKEIES().add(toReturnKey(key));
  }

  private static Json_Returnkey toReturnKey(final String key) {
    final Json_Returnkey returnValue = new Json_Returnkey();
    returnValue.setName(key);
    return returnValue;
  }
}
