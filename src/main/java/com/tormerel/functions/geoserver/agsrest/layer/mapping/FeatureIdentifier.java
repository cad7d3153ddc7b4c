/*
 * Wraps a non-negative int that names one feature, and parses it from text holding one id or
 * several semicolon-separated ids. Parsing trims each part and rejects non-integers with
 * IllegalArgumentException after passing the NumberFormatException to ErrorUtil. Blank text gives
 * null or an empty list instead of an error. Equality and hash depend on the number alone.
 */
package com.tormerel.functions.geoserver.agsrest.layer.mapping;

import com.tormerel.core.util.ErrorUtil;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

/**
 * 
 * Wrapper class for a non-negative integer feature identifier.
 *
 */
public final class FeatureIdentifier implements com.tormerel.core.util.identifier.Identifier {

   private final int value;

   private FeatureIdentifier(int value) {
      // Rejects negatives, so of(-1) and parse("-1") both throw.
      if (value < 0) {
         throw new IllegalArgumentException("argument cannot be a negative number");
      }
      this.value = value;
   }

   public static FeatureIdentifier of(int value) {
      return new FeatureIdentifier(value);
   }
   
   
   public static FeatureIdentifier parse(String s) {
      
      if (StringUtils.isBlank(s)) {
         return null;
      }
      
      try {
         return new FeatureIdentifier(Integer.parseInt(s.trim()));
      } catch (NumberFormatException e) {
         ErrorUtil.handleThrowable(e);
         throw new IllegalArgumentException("Not valid feature identifier: " + s + ". Integer number expected!");
      }
   }
   
   
   /**
    * Only the part before the first semicolon is parsed: "4;9" gives 4, and a malformed later part
    * is never checked.
    */
   public static FeatureIdentifier parseFirst(String s) {
      
      if (StringUtils.isBlank(s)) {
         return null;
      }
      
      String[] split = DelimitedLists.split(s);
      return parse(split[0]);
   }
   
   
   public static List<FeatureIdentifier> parseAll(String s) {
      
      if (StringUtils.isBlank(s)) {
         return Collections.emptyList();
      }
      
      // Each part goes through parse, so a blank part such as the middle one in "1;;2" yields a
      // null element in the list.
      return DelimitedLists.splitToStream(s)
            .map(FeatureIdentifier::parse)
            .collect(Collectors.toList());
   }


   @Override
   public String toString() {
      return String.valueOf(this.value);
   }


   @Override
   public int hashCode() {
      final int prime = 31;
      int result = 1;
      result = prime * result + value;
      return result;
   }


   @Override
   public boolean equals(Object obj) {
      if (this == obj)
         return true;
      if (obj == null)
         return false;
      if (getClass() != obj.getClass())
         return false;
      FeatureIdentifier other = (FeatureIdentifier) obj;
      if (value != other.value)
         return false;
      return true;
   }

}
