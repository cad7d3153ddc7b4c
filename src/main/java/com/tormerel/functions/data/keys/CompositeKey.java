/*
 * Represents a key made of text components whose text form is the components joined with "_CRK_".
 * Construction first rewrites each component through RecordKeys.normalize, which turns whitespace
 * runs into dashes, and then fixes the joined text once. toString, equals and hashCode all rest on
 * that stored text. Accessors read components by position and throw a wrapped error when the key
 * is too short, and getType maps the first component to a KeyType.
 */
package com.tormerel.functions.data.keys;

import com.tormerel.core.util.ThrowableUtil;

import java.io.Serializable;

public class CompositeKey implements Serializable {
   public static final int TYPE_INDEX = 0;
   public static final int LAYER_INDEX = 1;
   public static final int FEATURE_SET_INDEX = 2;
   public static final int RELATION_INDEX = 3;
   public static final int SUFFIX_INDEX = 4;
   public static final long serialVersionUID = 5867142372126157476L;
   /**
    * Holds the very array passed in, not a copy, and normalization rewrites its elements;
    * keyString is not recomputed if they change afterwards.
    */
   public final String[] components;
   public final String keyString;

   protected CompositeKey(String... components) {
      this.components = components;
      this.normalizeComponents();
      this.keyString = this.joinComponents(this.components.length);
   }

   public void normalizeComponents() {
      for(int i = 0; i < this.components.length; ++i) {
         this.components[i] = RecordKeys.normalize(this.components[i]);
      }

   }

   /**
    * An index at or past the length throws what ThrowableUtil.wrap builds; a negative index fails
    * on the array access instead.
    */
   protected String getComponent(int index) {
      if (index < this.components.length) {
         return this.components[index];
      } else {
         throw ThrowableUtil.wrap("attempt to retrieve out of bounds component from key: " + index, (Throwable)null);
      }
   }

   public KeyType getType() {
      return KeyType.fromPrefix(this.getComponent(0));
   }

   public String getFeatureId() {
      return this.getComponent(2);
   }

   public String getRecordId() {
      return this.getComponent(1);
   }

   public String getRelationId() {
      return this.getComponent(3);
   }

   public String getRecordsetKey() {
      // Components 0 to 3 joined, for example "QRY_CRK_1_CRK_2_CRK_3".
      return this.joinComponents(4);
   }

   /**
    * Returns this when the type already matches. Otherwise it clones the components so this key
    * stays unchanged, and builds a plain CompositeKey even when this key is a subclass.
    */
   public CompositeKey withType(KeyType newType) {
      if (this.getType() == newType) {
         return this;
      } else {
         String[] newComponents = this.components.clone();
         newComponents[0] = newType.getPrefix();
         return new CompositeKey(newComponents);
      }
   }

   /**
    * Joins the first mustIncludePos components with the separator text, e.g. [QRY, 12, 7, 0] with
    * 3 gives "QRY_CRK_12_CRK_7". A value of 0 gives an empty string, and a value above the length
    * throws.
    */
   public String joinComponents(int mustIncludePos) {
      if (mustIncludePos <= this.components.length) {
         StringBuilder buffer = new StringBuilder();

         for(int i = 0; i < mustIncludePos; ++i) {
            buffer.append(this.components[i]);
            if (i < mustIncludePos - 1) {
               buffer.append(RecordKeys.SEPARATOR_PATTERN.pattern());
            }
         }

         return buffer.toString();
      } else {
         throw ThrowableUtil.wrap("attempt to retrieve out of bounds component from key: " + mustIncludePos, (Throwable)null);
      }
   }

   @Override
   public final String toString() {
      return this.keyString;
   }

   @Override
   public int hashCode() {
      return this.toString().hashCode();
   }

   @Override
   public boolean equals(Object obj) {
      // Classes must match exactly, so a subclass key with the same text is not equal to a plain
      // CompositeKey.
      if (obj != null && this.getClass() == obj.getClass()) {
         CompositeKey that = (CompositeKey)obj;
         return this.toString().equals(that.toString());
      } else {
         return false;
      }
   }

   /**
    * @return the layer component of the key (index 2, the layer id the key was built with)
    */
   public String getLayerId() {
      return this.getComponent(FEATURE_SET_INDEX);
   }

   /**
    * @return the whole key as text; the same as {@link #toString()}
    */
   public String getKey() {
      return this.keyString;
   }
}
