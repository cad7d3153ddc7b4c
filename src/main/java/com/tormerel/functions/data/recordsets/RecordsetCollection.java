/*
 * Keeps the recordsets of a session, keyed by each recordset's key string and stored in insertion
 * order, with every access to the map guarded by locking on the map itself. The iterator, stream
 * and item readers work on a list of values copied under the lock, so callers can walk the
 * recordsets while others add or remove them. Merging folds a recordset into one already stored
 * under the same key through addAll, and otherwise stores it. Clearing asks each recordset to drop
 * its records before emptying the map. Subclasses decide how a client selection is applied and may
 * change the key used.
 */
package com.tormerel.functions.data.recordsets;

import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.core.data.GenIdentifier;
import com.tormerel.core.sessionmanagement.subsession.AttributeValue;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.data.keys.CompositeKey;
import com.tormerel.functions.data.recordset.AbstractRecordset;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.impl.AbstractResultColumn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.collections.CollectionUtils;

public abstract class RecordsetCollection<R extends AbstractResultColumn<?>, T extends AbstractRecordset<R, ? extends AbstractRecordItem<R>>>
      implements AttributeValue {

   /**
    * Insertion order is kept, so snapshots, getItems and toString list recordsets in the order
    * their keys were first put; putting an existing key again keeps its original position.
    */
   private final Map<String, T> recordsets = new LinkedHashMap<>();

   public final void removeRecordset(final String key) {
      synchronized (recordsets) {
         recordsets.remove(key);
      }
   }

   public final void removeRecordsets(final Collection<String> keys) {
      synchronized (recordsets) {
         recordsets.keySet().removeAll(keys);
      }
   }

   /**
    * Reads a snapshot, so no lock is held while hasRecords runs; an empty collection gives false.
    */
   public boolean anyRecordsetActive() {
      for (final Iterator<T> ite = recordsetIterator(); ite.hasNext(); ) {
         if (ite.next().hasRecords()) {
            return true;
         }
      }
      return false;
   }

   public boolean containsRecordset(final CompositeKey key) {
      synchronized (recordsets) {
         return recordsets.containsKey(key.getRecordsetKey());
      }
   }

   public final Iterator<T> recordsetIterator() {
      return snapshot().iterator();
   }

   public final Stream<T> recordsetStream() {
      return snapshot().stream();
   }

   /**
    * The copy is taken under the lock, so later adds or removes do not change the returned list,
    * though the recordset objects in it are the stored ones.
    */
   private List<T> snapshot() {
      final List<T> ret;
      synchronized (recordsets) {
         ret = new ArrayList<>(recordsets.values());
      }
      return ret;
   }

   public final T getRecordset(final String key) {
      synchronized (recordsets) {
         // A missing key fails with an error coded as an object no longer in cache instead of
         // returning null.
         if (!recordsets.containsKey(key)) {
            throw missingKeyException(key);
         }
         return recordsets.get(key);
      }
   }

   /**
    * Runs while the caller holds the lock; keys are sorted for the message, so a missing "b" with
    * keys "c" and "a" stored ends with "Recordsets currently in session: [a, c]", and an empty map
    * adds no list.
    */
   private UncheckedException missingKeyException(final String key) {
      final StringBuilder errDetailBldr = new StringBuilder("recordset cannot be resolved from key ")
            .append(key);
      if (CollectionUtils.isNotEmpty(recordsets.keySet())) {
         final String[] sortedKeyList = recordsets.keySet().toArray(new String[0]);
         Arrays.sort(sortedKeyList);
         errDetailBldr.append(". Recordsets currently in session: ").append(Arrays.toString(sortedKeyList));
      }
      return new UncheckedException(errDetailBldr.toString(), null, CLIENT_ERROR_CODE.OBJECT_NO_MORE_IN_CACHE);
   }

   public T getRecordset(final CompositeKey key) {
      return getRecordset(key.getRecordsetKey());
   }

   public final List<T> findByIdentifier(final GenIdentifier viewId) {
      return filterRecordsets(s -> s.getViewId().equals(viewId));
   }

   /**
    * The recordsets of the view, same as {@link #findByIdentifier(GenIdentifier)}.
    */
   public final List<T> getRecordsets(final GenIdentifier viewId) {
      return findByIdentifier(viewId);
   }

   public List<T> findByLayer(ServiceDescriptor<?> service) {
      return filterRecordsets(s -> s.getService().equals(service));
   }

   /**
    * The matching recordsets are collected into a new list under the lock, in map insertion order.
    */
   private List<T> filterRecordsets(Predicate<T> filter) {

      synchronized (recordsets) {
         return recordsets
               .values()
               .stream()
               .filter(filter)
               .collect(Collectors.toList());
      }


   }

   /**
    * The |= operator evaluates every recordset instead of stopping at the first true, so each one
    * clears its records; the result is true if any clearRecords call returned true.
    */
   public boolean clearRecordsets() {
      boolean ret = false;
      synchronized (recordsets) {
         for (final String key : recordsets.keySet()) {
            ret |= clearRecordset(key);
         }
         recordsets.clear();
      }
      return ret;
   }


   public abstract void applySelection(SELECTION_Client sel);

   /**
    * Replaces any recordset stored under the same key, unlike mergeRecordset; the key is computed
    * before taking the lock.
    */
   public void addRecordset(final T ms) {
      final String key = keyOf(ms);
      synchronized (recordsets) {
         recordsets.put(key, ms);
      }
   }

   /**
    * Reads from a snapshot of the other collection taken before holding this lock; merging a
    * collection into itself calls addAll of each recordset with itself.
    */
   public final void addAllFrom(final RecordsetCollection<R, T> other) {
      final List<T> others = other.snapshot();
      synchronized (recordsets) {
         others.forEach(e -> mergeRecordset(e));
      }
   }

   public final void mergeRecordset(final T recordset) {
      final String key = keyOf(recordset);
      synchronized (recordsets) {
         // The stored recordset absorbs the incoming records and remains the stored object; the
         // incoming one is not put in the map.
         if (recordsets.containsKey(key)) {
            final T fk = recordsets.get(key);
            fk.addAll(recordset);
         } else {
            recordsets.put(key, recordset);
         }
      }
   }

   /**
    * @return this collection, to read its records
    */
   public RecordsetCollection<R, T> getRecordsets() {
      return this;
   }

   /**
    * @return the records of all recordsets
    */
   public Set<AbstractRecordItem<R>> getItems() {
      // Records that appear in more than one recordset (by equals) are kept once, in first-seen
      // order.
      final Set<AbstractRecordItem<R>> items = new LinkedHashSet<>();
      for (final T recordset : snapshot()) {
         for (final Iterator<? extends AbstractRecordItem<R>> it = recordset.recordIterator(); it.hasNext(); ) {
            items.add(it.next());
         }
      }
      return items;
   }

   public Set<AbstractRecordItem<R>> getRecordItems() {
      return getItems();
   }

   /**
    * Used by addRecordset and mergeRecordset when storing; lookups by string use the key exactly
    * as given.
    */
   protected String keyOf(T e) {
      return e.getKeyString();
   }

   void flushRecordset(final CompositeKey key) {
      clearRecordset(key.getRecordsetKey());
   }

   void flushIfPresent(final CompositeKey key) {
      // Holding the lock across the check and the flush keeps the recordset from being removed in
      // between; the nested lock in containsRecordset is re-entrant.
      synchronized (recordsets) {
         if (containsRecordset(key)) {
            flushRecordset(key);
         }
      }
   }

   /**
    * Expects the key to be present, as in clearRecordsets and flushIfPresent, which check it under
    * the lock.
    */
   private boolean clearRecordset(final String key) {

      return recordsets.get(key).clearRecords();
   }

   @Override
   public String toString() {
      // A line break precedes each recordset, so an empty collection prints as an empty string.
      final StringBuilder ret = new StringBuilder();
      synchronized (recordsets) {
         for (final AbstractRecordset<?, ?> recordset : recordsets.values()) {
            ret.append(FileUtil.NEW_LINE);
            ret.append(recordset);
         }
      }
      return ret.toString();
   }


}
