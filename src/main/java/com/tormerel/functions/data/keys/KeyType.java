package com.tormerel.functions.data.keys;

/**
 * An enumeration of source types of features.
 */
public enum KeyType
{
   QUERY("QRY"),
   BUFFER("BUF"),
   RELATE("REL"),
   RELATE_QUERY("RELQ");


   private final String prefix;

   /**
    * Constructs a KeyType instance.
    *
    */
   KeyType(String prefix)
   {
      this.prefix = prefix;
   }

   /**
    * Returns the prefix of this key type instance.
    */
   String getPrefix()
   {
      return this.prefix;
   }

   /**
    * Matching is exact and case-sensitive; an unknown prefix gives null instead of throwing.
    */
   static KeyType fromPrefix(String prefix) {
      KeyType[] types = values();
      int typeCount = types.length;

      for(int index = 0; index < typeCount; ++index) {
         KeyType type = types[index];
         if (type.prefix.equals(prefix)) {
            return type;
         }
      }

      return null;
   }
}
