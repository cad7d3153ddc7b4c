package com.tormerel.functions.geoserver.agsrest.layer.mapping;

/**
 * The native identifier of a layer in an ArcGIS map or feature service: the layer's integer id
 * in the service (e.g. 3 in ".../MapServer/3").
 */
public final class Layer2 implements Identifier, LayerId, NativeLayerId, RestLayerId, RestLayer {

   private final int value;

   public Layer2(int value) {
      this.value = value;
   }

   public int getValue() {
      return value;
   }

   @Override
   public int getLayerIndex() {
      return value;
   }

   @Override
   public int hashCode() {
      return 31 + value;
   }

   @Override
   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      }
      if (obj == null || getClass() != obj.getClass()) {
         return false;
      }
      return value == ((Layer2) obj).value;
   }

   @Override
   public String toString() {
      return String.valueOf(value);
   }
}
