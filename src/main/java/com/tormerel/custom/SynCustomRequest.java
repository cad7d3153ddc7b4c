package com.tormerel.custom;

import java.util.HashMap;
import java.util.Set;

/**
 * Base for handler requests: string properties keyed by name.
 */
public abstract class SynCustomRequest {
   protected final HashMap<String, String> properties;

   public SynCustomRequest() {
      this.properties = new HashMap<String, String>();
   }

   /**
    * This method adds a property to request
    */
   public void addProperty(String key, String value) {
      // A null value is allowed by HashMap, so getProperty cannot tell a null value from a missing
      // key.
      properties.put(key, value);
   }

   /**
    * This method returns the names of all the set properties
    */
   public Set<String> getPropertyNames() {
      // Live key view; removing a name from it also removes that property.
      return properties.keySet();
   }

   /**
    * This method returns the property value for property
    * name
    */
   public String getProperty(String key) {
      return properties.get(key);
   }

   /**
    * This method removes a property and returns its value
    */
   public String removeProperty(String key) {
      return properties.remove(key);
   }
}
