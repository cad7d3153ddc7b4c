/*
 * Joins string lists into one semicolon-separated text and splits such text back.
 */
package com.tormerel.functions.geoserver.agsrest.layer.mapping;

import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class DelimitedLists {

   private static final String SEPARATOR = ";";

   private static final Pattern SEPARATOR_PATTERN = Pattern.compile(SEPARATOR);

   
   private DelimitedLists() {
   }
   

   /**
    * A null list gives ""; elements are trimmed first, so [" a", "b "] joins to "a;b".
    */
   public static String join(List<String> list) {

      if (list == null) {
         return "";
      }

      return list.stream()
            .map(String::trim)
            .collect(Collectors.joining(SEPARATOR));
   }
   

   public static String[] split(String value) {
      // Trailing empty parts are dropped, so "1;2;" splits into two elements.
      return SEPARATOR_PATTERN.split(value);
   }
   
   
   public static Stream<String> splitToStream(String value) {
      return SEPARATOR_PATTERN.splitAsStream(value);
   }

}
