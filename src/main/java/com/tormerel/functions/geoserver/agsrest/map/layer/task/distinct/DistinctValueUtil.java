/*
 * Turns distinct-value parts of AGS REST responses into lists. Unique value infos become their
 * value strings, features become the text of one attribute, and features become typed
 * RawValuePairs through ValueResolver. Each method returns an empty list, not null, for null
 * input.
 */
package com.tormerel.functions.geoserver.agsrest.map.layer.task.distinct;

import com.tormerel.comm.beans.esri.Array_Of_Feature;
import com.tormerel.comm.beans.esri.Type_Unique_Value_Info;
import com.tormerel.comm.util.CommBeansUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.raw.RawValuePair;
import com.tormerel.functions.data.raw.ValueResolver;
import com.tormerel.functions.geoserver.agsrest.column.AbstractField;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Utility class to parse distinct values provided in various formats from the AGS REST interface.
 */
public final class DistinctValueUtil {
  private DistinctValueUtil() {}

  public static List<String> toValues(final List<Type_Unique_Value_Info> uniqueValues) {
    if (uniqueValues == null) {
      return Collections.emptyList();
    }
    // Null values are kept, unlike in attributeStrings.
    return uniqueValues.stream().map(t -> t.getValue()).collect(Collectors.toList());
  }

  public static List<String> attributeStrings(final Array_Of_Feature features, final String fieldName) {
    if (features == null) {
      return Collections.emptyList();
    }
    return parseAttributeStrings(features, fieldName);
  }

  private static List<String> parseAttributeStrings(final Array_Of_Feature features, final String fieldName) {
    // Features whose attribute text is null are dropped, so this list can be shorter than the
    // feature list and than the result of concreteValues.
    return features.getFeatures().stream()
        .map(feature -> CommBeansUtil.getFeatureAttributeAsString(feature, fieldName)).filter(Objects::nonNull)
        .collect(Collectors.toList());
  }

  public static List<RawValuePair> concreteValues(final Array_Of_Feature features, final AbstractField layer) {
    if (features == null) {
      return Collections.emptyList();
    }
    // A failure on any feature discards all typed values and returns an empty list; the exception
    // is logged only at debug level.
    try {
      return features.getFeatures().stream().map(feature -> ValueResolver.resolve(feature, layer))
          .collect(Collectors.toList());
    } catch (Exception e) {
      if (Logs.GEOSERVER.isDebugEnabled()) {
        ThrowableUtil.logDebug(Logs.GEOSERVER, "Failed to parse concrete values, falling back to using string representation", e);
      }
      return Collections.emptyList();
    }
  }
}
