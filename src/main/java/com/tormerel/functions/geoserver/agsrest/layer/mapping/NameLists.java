/*
 * Collects one name per item from record item iterators: the view name of each record item, or the
 * name of the feature description of each CliRecordItem.
 */
package com.tormerel.functions.geoserver.agsrest.layer.mapping;

import com.tormerel.comm.util.Objects;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.data.CliRecordItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class NameLists {
   
   
   private NameLists() {
   }


   public static List<String> collectNames(Iterator<? extends AbstractRecordItem<?>> iterator) {

      // An iterator that Objects.isVoid reports as void yields an immutable empty list instead of
      // a new one.
      if (Objects.isVoid(iterator)) {
         return Collections.emptyList();
      }

      // Names keep iteration order and may repeat; the iterator is consumed.
      List<String> names = new ArrayList<>();

      while (iterator.hasNext()) {
         names.add(iterator.next().getViewName());
      }

      return names;
   }


   public static List<String> collectFieldNames(Iterator<CliRecordItem> iterator) {

      if (Objects.isVoid(iterator)) {
         return Collections.emptyList();
      }

      List<String> names = new ArrayList<>();

      while (iterator.hasNext()) {
         names.add(iterator.next().getFeatureDesc().getName());
      }

      return names;
   }
   
   
}
