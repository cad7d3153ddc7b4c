package com.tormerel.functions.geoserver.agsrest.layer.mapping;

/**
 * 
 * Descriptor factory that sets the WMS flag and creates no native layer identifier.
 *
 */
public class RootOnlyDescriptorFactory implements DescriptorFactory {

   @Override
   public boolean isRootOnly() {
      return true;
   }


   /**
    * Root-only descriptors carry no native layer id, so any id string is ignored.
    */
   @Override
   public Layer2 parseLayerId(String id) {
      return null;
   }

}
