/*
 * Turns query results into client selection results and map overlays. buildResults clears the
 * stored recordsets, creates one MultilayerSelection per query through the abstract
 * buildRecordset, and hands recordsets that have records, grouped by service, to RecordBuilder.
 * Services are ordered by title and then identifier, and recordsets within a service by label.
 * getOverlays returns recordset overlays only while a fidset is selected or a map update is
 * pending, plus extra features kept when no query returned rows. buildResults sets the pending
 * flag, and takeMapUpdateRequest consumes it once; applySelection sets the fidset flag and may
 * drop the pending update.
 */
package com.tormerel.functions.data.recordsets;

import com.tormerel.comm.beans.wocomm_cs.RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.project.DEFAULTS_WEBGIS_Config;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.data.GenIdentifier;
import com.tormerel.core.data.iterator.GroupedRowIterator;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.project.instance.ConfigLookup;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.functions.data.MultiRecordItem;
import com.tormerel.functions.data.recordset.MultilayerSelection;
import com.tormerel.functions.data.selection.SelectionBuilder;
import com.tormerel.functions.data.selection.SelectionContainer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.wms.AbstractWmsService;
import com.tormerel.functions.impl.markup.Feature2;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.gui.builders2.RecordBuilder;
import com.tormerel.gui5.catalog.ToolStateBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public abstract class SelectionResultsCollection
      extends RecordsetCollection<AbstractQueryResult, MultilayerSelection>
      implements OverlayProvider {

   /**
    * True after a selection with a non-empty fidset; gates getSelectedKeys and the recordset part
    * of getOverlays, and setting it false drops extraFeatures.
    */
   private boolean fidsetSelected;
   /**
    * One-shot flag: set at each buildResults, reset by takeMapUpdateRequest or
    * setPendingMapUpdate(false).
    */
   private boolean pendingMapUpdate;
   /**
    * Features taken from the first row iterator when no query returned rows; cleared by
    * clearRecordsets and when the fidset is unselected.
    */
   private final List<Feature2> extraFeatures = new ArrayList<>();

   public final void setFidsetSelected(final boolean isChecked) {
      fidsetSelected = isChecked;
      if (!isChecked) {
         extraFeatures.clear();
      }
   }

   public final RESULTS_Client buildResults(Map<? extends Query2<AbstractQueryResult>, RowIterator> groupedRowIteratorMap, final GenIdentifier statikId) {
      // Keeps recordsets of empty queries and does not use append mode.
      return buildResults(groupedRowIteratorMap, statikId, false, false);
   }

   public final RESULTS_Client buildResults(Map<? extends Query2<AbstractQueryResult>, RowIterator> groupedRowIteratorMap, final GenIdentifier statikId, final boolean skipEmptyMultilayerSelections, final boolean appendMode) {

      // The override also empties extraFeatures, so features from an earlier build do not carry
      // over.
      clearRecordsets();

      // Sets the pending update from isFlexjs at every build.
      refreshMapUpdateFlag();

      boolean allEmpty = true;
      for (final Map.Entry<? extends Query2<AbstractQueryResult>, RowIterator> entry : groupedRowIteratorMap.entrySet()) {
         final Query2<AbstractQueryResult> query = entry.getKey();
         final RowIterator rowIterator = entry.getValue();
         final String key = query.getFieldSet().getKey();


         // A null iterator is skipped and leaves allEmpty untouched. An empty iterator still
         // becomes a recordset when both flags are false but is dropped when either is true; any
         // non-empty iterator sets allEmpty to false.
         if (rowIterator != null) {
            boolean addRecordset = true;
            if (!rowIterator.isEmpty2()) {
               // at least 1 recordset has results
               allEmpty = false;
            } else if (skipEmptyMultilayerSelections || appendMode) {
               // Query returned empty --> skip recordset
               addRecordset = false;
            }
            if (addRecordset) {
               addRecordset(createRecordset(query, identifierOf(query), key, query.getConfigParameter(), rowIterator));
            }
         }
      }

      // Also true for an empty map or one with only null iterators; extractFeatures then looks at
      // the first iterator only.
      if (allEmpty) {
         // if all recordsets returned empty, keep the extra overlays
         extraFeatures.addAll(extractFeatures(groupedRowIteratorMap));
      }

      final RESULTS_Client selectionResults = new RESULTS_Client();

      // Fails with the message "DEFAULTS_WEBGIS_Config not available" when that config cannot be
      // found.
      final boolean disp_Multi_Ly_Sel = InjectorHolder.getInjector()
            .getInstance(ConfigLookup.class)
            .findConfig(DEFAULTS_WEBGIS_Config.class)
            .orElseThrow(() -> ThrowableUtil.create("DEFAULTS_WEBGIS_Config not available"))
            .isDisp_Multi_Ly_Sel();

      selectionResults.setDisp_Multi_Ly_Sel(disp_Multi_Ly_Sel);

      // groupByIdentifier leaves out recordsets without records, so empty recordsets kept above
      // stay stored but are absent from the data sent.
      selectionResults.setData(RecordBuilder.buildLayerRecords(groupByIdentifier(), statikId, skipEmptyMultilayerSelections, appendMode));
      // An explicit map update is requested only when no query had rows but extra features exist
      // to draw.
      if (allEmpty && !extraFeatures.isEmpty()) {
         selectionResults.setExplicit_Map_Update(true);
      }

      return selectionResults;
   }

   @Override
   public void applySelection(final SELECTION_Client sel) {

      final String fidset = sel.getFidset();

      // A null or empty fidset counts as no selection, which also clears extraFeatures.
      setFidsetSelected(fidset != null && !fidset.isEmpty());
      if (!isFidsetSelected()) {
         // The returned flag is ignored: this only drops a pending update, so getOverlays then
         // returns only the extra features.
         takeMapUpdateRequest();
      }
   }

   public boolean takeMapUpdateRequest() {
      // Read and reset: a second call returns false until the next buildResults or
      // setPendingMapUpdate(true).
      final boolean trigger = pendingMapUpdate;
      pendingMapUpdate = false;
      return trigger;
   }

   private void refreshMapUpdateFlag() {
      pendingMapUpdate = InjectorHolder.getInjector().getInstance(GuiResolver.class).isFlexjs();
   }

   private static List<Feature2> extractFeatures(final Map<? extends Query2<AbstractQueryResult>, RowIterator> groupedRowIteratorMap) {

      Object features = Collections.emptyList();
      final Collection<RowIterator> all = groupedRowIteratorMap.values();
      // Only the map's first iterator is inspected; it must be a GroupedRowIterator with non-null
      // columns, otherwise an empty list is returned.
      if (all.iterator().hasNext()) {
         final RowIterator firstIte = all.iterator().next();
         if (firstIte instanceof GroupedRowIterator) {
            final List<Feature2> cals = ((GroupedRowIterator) firstIte).getColumns();
            if (cals != null) {
               features = cals;
            }
         }
      }
      return (List<Feature2>) features;
   }

   private static GenIdentifier identifierOf(final Query2<AbstractQueryResult> query) {
      // Asks the query's container for a new identifier on each call, so every recordset gets its
      // own.
      return query.getContainer().getNewGenIdentifier();
   }

   @Override
   public final boolean clearRecordsets() {
      final boolean ret = super.clearRecordsets();
      extraFeatures.clear();
      return ret;
   }

   private MultilayerSelection createRecordset(Query2<AbstractQueryResult> query, final GenIdentifier queryId, final String key, final ConfigParameter config, final RowIterator recordIterator) {

      // The group key and field set come from the query, and the layer alias is derived from the
      // config.
      return buildRecordset(
            query,
            query.getGroupKey(),
            queryId,
            key,
            query.getFieldSet(),
            config,
            recordIterator,
            ToolStateBuilder.getLayerAlias(config));
   }

   protected abstract MultilayerSelection buildRecordset(Query2<AbstractQueryResult> query, MapService<?> layerGroupKey, GenIdentifier queryId, String key, AbstractQueryResult fieldSet, ConfigParameter config, RowIterator recordIterator, RESOURCE_BUNDLE alias);

   private Map<ServiceDescriptor<?>, List<MultilayerSelection>> groupByIdentifier() {

      // The comparator decides key equality: services with equal titles and identifiers share one
      // list, and null services sort last.
      final Map<ServiceDescriptor<?>, List<MultilayerSelection>> ret = new TreeMap<>(new IdentifierComparator());

      for (final Iterator<MultilayerSelection> ite = recordsetIterator(); ite.hasNext(); ) {
         final MultilayerSelection ms = ite.next();
         // Recordsets that are null or have no records are left out of the grouping.
         if (ms == null || !ms.hasRecords()) {
            continue;
         }
         ret.computeIfAbsent(ms.getService(), (s) -> new ArrayList<>()).add(ms);
      }

      final RecordsetComparator comp = new RecordsetComparator();
      for (List<MultilayerSelection> l : ret.values()) {
         Collections.sort(l, comp);
      }
      return ret;
   }


   static class IdentifierComparator implements Comparator {

      /**
       * Nulls sort last, then services order by default title with null titles last; equal or
       * both-null titles fall through to the identifier. For titles "Roads" and "Rivers", "Rivers"
       * comes first; with two "Roads" titles the identifiers decide.
       */
      public int compareIdentifiers(ServiceDescriptor<?> geoServiceId, ServiceDescriptor<?> geoServiceId2) {
         if (geoServiceId == null && geoServiceId2 == null) {
            return 0;
         } else if (geoServiceId == null && geoServiceId2 != null) {
            return 1;
         } else if (geoServiceId != null && geoServiceId2 == null) {
            return -1;
         } else {
            final String name = ResourceLookup.getDefaultValue(geoServiceId.getTitle());
            final String name2 = ResourceLookup.getDefaultValue(geoServiceId2.getTitle());
            if (name == null && name2 != null) {
               return 1;
            } else if (name != null && name2 == null) {
               return -1;
            } else if (name != null && name2 != null) {
               int cmp = name.compareTo(name2);
               if (0 != cmp) {
                  return cmp;
               }
            }
            return geoServiceId.getIdentifier().compareTo(geoServiceId2.getIdentifier());
         }
      }

      @Override
      public int compare(final Object o1, final Object o2) {
         return compareIdentifiers((ServiceDescriptor<?>) o1, (ServiceDescriptor<?>) o2);
      }

   }

   class RecordsetComparator implements Comparator {
      /**
       * Orders by label with null recordsets and null labels last; two null labels compare equal.
       */
      public int compareRecordsetNames(MultilayerSelection ms, MultilayerSelection ms2) {
         if (ms == null && ms2 == null) {
            return 0;
         } else if (ms == null && ms2 != null) {
            return 1;
         } else if (ms != null && ms2 == null) {
            return -1;
         } else {
            final String name = ms.getLabel();
            final String name2 = ms2.getLabel();
            if (name == null && name2 == null) {
               return 0;
            } else if (name == null && name2 != null) {
               return 1;
            } else if (name != null && name2 == null) {
               return -1;
            } else {
               return name.compareTo(name2);
            }
         }
      }

      @Override
      public int compare(final Object arg0, final Object arg1) {
         return compareRecordsetNames((MultilayerSelection) arg0, (MultilayerSelection) arg1);
      }

   }


   public final SelectionContainer<MultiRecordItem> getSelectedKeys() {

      final Set<MultiRecordItem> items = new HashSet<>();
      // Without a fidset selection the built selection holds no records; otherwise it holds the
      // items of every recordset, with the set dropping duplicates by equals.
      if (isFidsetSelected()) {
         for (final Iterator<MultilayerSelection> msIte = recordsetIterator(); msIte.hasNext(); ) {
            final MultilayerSelection msSelection = msIte.next();
            for (final Iterator<MultiRecordItem> itemIte = msSelection.itemIterator(); itemIte.hasNext(); ) {
               final MultiRecordItem item = itemIte.next();
               items.add(item);
            }
         }
      }

      return new SelectionBuilder<MultiRecordItem>().addRecords(items).build();
   }

   @Override
   public final List<Feature2> getOverlays() {

      final List<Feature2> ret = new ArrayList<>();

      if (isFidsetSelected() || pendingMapUpdate) {
         for (final Iterator<MultilayerSelection> ite = recordsetIterator(); ite.hasNext(); ) {
            final MultilayerSelection elem = ite.next();
            // Recordsets from WMS services add no overlays, and each one skipped sets the user
            // message about features without geometry.
            if (elem.getService() instanceof AbstractWmsService) {
               StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.SOME_FEATURES_HAVE_NO_GEOMETRY);
               continue;
            }
            ret.addAll(elem.getOverlays());
         }
      }
      // extra features are always added to map overlays
      ret.addAll(extraFeatures);
      return ret;
   }

   /**
    * Sets or drops the pending map update; a dropped one is no longer reported by
    * takeMapUpdateRequest.
    */
   protected final void setPendingMapUpdate(final boolean pending) {
      pendingMapUpdate = pending;
   }

   public final boolean isFidsetSelected() {
      return fidsetSelected;
   }
}
