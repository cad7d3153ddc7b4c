package com.tormerel.functions.geoserver.agsrest.layer.mapping;

import com.tormerel.core.data.GenIdentifier;
import com.tormerel.core.util.ErrorUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * 
 * Helper class for creating layer mapping identifiers.
 *
 */
public class Identifiers {
   
   
   /**
    * Captures trailing digits after the last underscore, e.g. "layer_12" yields "12".
    */
   private static final Pattern LAYER_SUFFIX_PATTERN = Pattern.compile("^.*_([0-9]+)$");
   
   
   private Identifiers() {
   }

   
   public static StringIdentifier ofString(String s) {
      
      if (StringUtils.isBlank(s)) {
         return null;
      }
      
      return new StringIdentifier(s);
   }
   
   
   /**
    * The text of the given identifier, as {@link #ofView(GenIdentifier)}.
    */
   public static String ofString(GenIdentifier id) {
      return ofView(id);
   }
   
   
   public static StringIdentifier ofObject(Object o) {
      
      if (o == null) {
         return null;
      }
      
      if (StringUtils.isBlank(o.toString())) {
         return null;
      }
      
      return new StringIdentifier(o);
   }

   
   public static NamedLayerIdentifier ofNamedLayer(String s) {
      
      if (StringUtils.isBlank(s)) {
         return null;
      }
      
      return new NamedLayerIdentifier(s);
   }

  
   public static Layer2 ofNativeLayer(int value) {
      return new Layer2(value);
   }


   /**
    * The identifier of a layer given by its configured id as text, as {@link #ofString(String)};
    * null for blank input.
    */
   public static StringIdentifier ofNativeLayer(String s) {
      return ofString(s);
   }

   
   /**
    * Returns null for blank input. Ids with an underscore use their numeric suffix; ids not ending
    * in "_digits" are parsed whole and throw IllegalArgumentException.
    */
   public static Layer2 parseNativeLayer(String s) {
      
      if (StringUtils.isBlank(s)) {
         return null;
      }
      
      try {
         
         String trimmed = s.trim();
         
         if (trimmed.contains("_")) {
            Matcher m = LAYER_SUFFIX_PATTERN.matcher(trimmed);
            trimmed = m.matches() ? m.group(1) : trimmed;
         }
         
         return new Layer2(Integer.parseInt(trimmed));
      } catch (NumberFormatException e) {
         ErrorUtil.handleThrowable(e);
         throw new IllegalArgumentException(String.format("Not a valid layer identifier %s. Integer number expected!", s));
      }
   }
   
   
   /**
    * The identifier of the layer that the descriptor maps, as a string identifier of its named
    * layer id.
    */
   public static StringIdentifier ofView(LayerDescriptor descriptor) {
      
      if (descriptor == null) {
         throw new IllegalArgumentException("View identifier argument cannot be null");
      }
      
      return ofString(descriptor.getNamedLayerId().toString());
   }
   
   
   public static String ofView(GenIdentifier view) {
      
      if (view == null) {
         throw new IllegalArgumentException("View identifier argument cannot be null");
      }
      
      return view.toString();
   }

   /**
    * The layer id of a layer key: the trimmed key, or null for a blank key.
    */
   public static String toLayerId(String s) {
      final StringIdentifier id = ofString(s);
      return id == null ? null : id.getValue();
   }

   /**
    * The identifier of a layer given by its configured id of any type (text or number), as
    * {@link #ofObject(Object)}; null for a null or blank id.
    */
   public static StringIdentifier ofNativeLayer(Object value) {
      return ofObject(value);
   }


   /**
    * The native layer with the given number, as {@link #ofNativeLayer(int)}; null for a null
    * number.
    */
   public static Layer2 ofNativeLayer(Integer value) {
      return value == null ? null : ofNativeLayer(value.intValue());
   }
}
