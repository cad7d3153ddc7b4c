/*
 * Holds a trimmed, non-blank layer name and compares names without regard to case, so " Roads" and
 * "roads" are equal and share a hash.
 */
package com.tormerel.functions.geoserver.agsrest.layer.mapping;

import java.util.Locale;

import org.apache.commons.lang3.Validate;

/**
 * 
 * Identifier by layer name, compared case-insensitively.
 *
 */
public final class NamedLayerIdentifier implements Identifier {

   private final String name;

   public NamedLayerIdentifier(String name) {
      // Validate.notBlank throws for null or blank names, so name is never null after
      // construction.
      Validate.notBlank(name);
      this.name = name.trim();
   }


   @Override
   public int hashCode() {
      // Lowercasing with a fixed locale keeps the hash the same for names that differ only in
      // case, matching equals.
      return 31 * 1 + ((this.name == null) ? 0 : this.name.toLowerCase(Locale.ENGLISH).hashCode());
   }


   @Override
   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      }
      if (obj == null) {
         return false;
      }
      if (getClass() != obj.getClass()) {
         return false;
      }
      NamedLayerIdentifier other = (NamedLayerIdentifier) obj;
      if (this.name == null) {
         if (other.name != null) {
            return false;
         }
      } else if (!this.name.equalsIgnoreCase(other.name)) {
         return false;
      }
      return true;
   }


   @Override
   public String toString() {
      return String.valueOf(this.name);
   }

}
