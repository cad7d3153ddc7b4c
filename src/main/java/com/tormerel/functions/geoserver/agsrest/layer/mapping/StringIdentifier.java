/*
 * Holds a layer mapping identifier as text, compared case-sensitively. Instances come from two
 * package-private constructors, one taking a string and one any object. getId, getLayerId and
 * getName return the same text as getValue.
 */
package com.tormerel.functions.geoserver.agsrest.layer.mapping;

import org.apache.commons.lang3.StringUtils;

/**
 * 
 * Identifier based on a string.
 *
 */
public final class StringIdentifier implements Identifier {

   private final String value;


   /**
    * Rejects blank text and trims the rest, so " 12 " is stored as "12".
    */
   StringIdentifier(String value) {
      if (StringUtils.isBlank(value)) {
         throw new IllegalArgumentException("argument cannot be blank");
      }
      this.value = value.trim();
   }


   /**
    * Only null is rejected; the object's String.valueOf text is stored without trimming, so an
    * object whose text is " 12 " does not equal the identifier made from the string " 12 ".
    */
   StringIdentifier(Object value) {
      if (value == null) {
         throw new IllegalArgumentException("argument cannot be null!");
      }
      this.value = String.valueOf(value);
   }


   @Override
   public int hashCode() {
      final int prime = 31;
      int result = 1;
      result = prime * result + ((value == null) ? 0 : value.hashCode());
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
      StringIdentifier other = (StringIdentifier) obj;
      // Comparison is case-sensitive, unlike NamedLayerIdentifier: "A" and "a" differ.
      if (value == null) {
         if (other.value != null)
            return false;
      } else if (!value.equals(other.value))
         return false;
      return true;
   }


   public String getValue() {
      return value;
   }


   @Override
   public String toString() {
      return String.valueOf(this.value);
   }

   /**
    * The identifier text, as {@link #getValue()}.
    */
   public String getId() {
      return getValue();
   }

   /**
    * The layer id text, as {@link #getValue()}.
    */
   public String getLayerId() {
      return getValue();
   }

   /**
    * The identifier text, as {@link #getValue()}.
    */
   public String getName() {
      return getValue();
   }
}
