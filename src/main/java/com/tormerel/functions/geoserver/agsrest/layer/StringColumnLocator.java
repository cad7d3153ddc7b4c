/*
 * Finds the first string-typed column of a layer for which ValueConverter reports no converter.
 */
package com.tormerel.functions.geoserver.agsrest.layer;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.data.ValueConverter;
import com.tormerel.functions.geoserver.agsrest.column.FeatureServiceField;

import java.util.Optional;

public class StringColumnLocator {
   
   
   private StringColumnLocator() {   
   }


   public static Optional<FeatureServiceField> findStringColumn(FeatureLayerRest rest) {
      // Scans columns in list order, so the earliest match wins; the Optional is empty when none
      // qualifies.
      return rest.getColumns().stream()
            .filter(column -> column.getGenericType() == EGenericType.STRING && ValueConverter.hasNoConverter(column))
            .findFirst();
   }
   
   
}
