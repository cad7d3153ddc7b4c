/*
 * Holds a finished selection: records grouped by container (map service, feature-type config or
 * NO_CONTAINER) and layer id, plus a selection type and an optional join key, all set once by
 * SelectionBuilder. Layer and id queries answer from the record map or, when a join key is
 * present, from that key instead. Rendering, envelopes, centers and point collections are
 * delegated to SelectionRenderer, EnvelopeSelector, SelectionCenterProvider and
 * PointCollectionSelector, each created per call with this container. Record lookups go through
 * getRecordsFor and getLayerRecords, which log an error and return an empty result for unknown
 * containers or layers rather than throwing.
 */
package com.tormerel.functions.data.selection;

import com.tormerel.comm.beans.wocomm_cs.GET_IMAGE_Client;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.Selection_Type_List;
import com.tormerel.core.config.project.FEATURE_TYPE_Config;
import com.tormerel.core.config.project.WFS_SERVICES_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.util.TextUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.url.UrlUtil;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.data.CliRecordItem;
import com.tormerel.functions.data.OverridingMultiItem;
import com.tormerel.functions.data.join.kind.table.JoinKey;
import com.tormerel.functions.data.keys.ResultKeyFactory;
import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.agsrest.DefaultServiceFactory;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.DelimitedLists;
import com.tormerel.functions.geoserver.agsrest.map.AbstractMapService;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.soe.SoeCoreChecker;
import com.tormerel.functions.impl.marker.Marker;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.toc.user.UserTocServiceLocator;
import com.tormerel.functions.impl.visibility.VisibilityMode;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Container for selected items.
 *
 * @param <R> - type of records contained in this selection.
 */
public class SelectionContainer<R extends AbstractRecordItem<AbstractQueryResult>> implements UserTocServiceLocator {

    /**
     * Container key for records without a (valid) container.
     */
    public static final Object NO_CONTAINER = new Object();

    private final Selection_Type_List selectionType;
    /**
     * The builder's map as passed in, not a copy; getters returning its key sets or layer sets
     * expose them live.
     */
    private final Map<Object, Map<String, Set<R>>> recordsByContainer;
    /**
     * When non-null, several queries ignore the records and use this key.
     */
    private JoinKey referenceInfo;


    SelectionContainer(Selection_Type_List selectionType, Map<Object, Map<String, Set<R>>> recordsByContainer,
                       JoinKey referenceInfo) {
        this.selectionType = selectionType;
        this.recordsByContainer = recordsByContainer;
        this.referenceInfo = referenceInfo;
    }


    /**
     * With a blank host, every map-service container matches. Otherwise a service on the same host
     * is included, and one on another host only if isSelectableMap finds an SOE core it has or can
     * provide. Such a service then also appears in getLayersNotMatching.
     */
    public List<MapService<?>> getLayersMatching(String hostUrl) {
        final List<MapService<?>> result = new ArrayList<>();
        for (Object container : this.getContainers()) {
            if (container instanceof MapService) {
                @SuppressWarnings("unchecked") final MapService<?> ms = (MapService<?>) container;
                String otherHostUrl = ms.getHostUrl();
                if (StringUtils.isBlank(hostUrl) || UrlUtil.isSameHost(otherHostUrl, hostUrl)) {
                    result.add(ms);
                } else if (isSelectableMap(container)) {
                    result.add(ms);
                }
            }
        }
        return result;
    }

    private static boolean isSelectableMap(Object container) {
        boolean result = false;
        if (container instanceof AbstractMapService) {
            final AbstractMapService config = (AbstractMapService) container;
            // A REST service is created from the container on each check, once for every
            // other-host AbstractMapService per call.
            final MapServiceRest service = DefaultServiceFactory.INSTANCE.createMapServiceFromConfig(config);
            result = SoeCoreChecker.hasSoeCore(service) || SoeCoreChecker.canProvideSoeCore(service);
        }
        return result;
    }


    /**
     * Unlike getLayersMatching, a blank host gives an empty list here, not every service.
     */
    public List<MapService<?>> getLayersNotMatching(String hostUrl) {
        if (StringUtils.isBlank(hostUrl)) {
            return Collections.emptyList();
        }
        final List<MapService<?>> result = new ArrayList<>();
        for (final Object container : this.getContainers()) {
            if (container instanceof MapService) {
                @SuppressWarnings("unchecked") final MapService<?> ms = (MapService<?>) container;
                final String otherHostUrl = ms.getHostUrl();
                if (!UrlUtil.isSameHost(otherHostUrl, hostUrl)) {
                    result.add(ms);
                }
            }
        }
        return result;
    }


    public List<FEATURE_TYPE_Config> getFeatureTypes() {
        final List<FEATURE_TYPE_Config> result = new ArrayList<>();
        for (final Object container : this.getContainers()) {
            if (container instanceof FEATURE_TYPE_Config) {
                final FEATURE_TYPE_Config featureType = (FEATURE_TYPE_Config) container;

                // Only feature types placed under a WFS services config are returned; others are
                // left out even when they hold records.
                final WFS_SERVICES_Config wfsService = featureType.getAncestor(WFS_SERVICES_Config.class);
                if (wfsService != null) {
                    result.add(featureType);
                }
            }
        }
        return result;
    }

    /**
     * A live key-set view of the record map, in insertion order.
     */
    public Set<Object> getContainers() {
        return recordsByContainer.keySet();
    }

    /**
     * The selection of the records of the layer; same as {@link #toSelectionClient(MapService, String)}.
     */
    public SELECTION_Client buildSelection(MapService<?> mapService, String layerKey) {
        return toSelectionClient(mapService, layerKey);
    }

    /**
     * The fidset lists the symbols of the layer's records joined by DelimitedLists; a blank or
     * unknown layer key gives a fidset built from an empty list.
     */
    public SELECTION_Client toSelectionClient(MapService<?> mapService, String layerKey) {
        final Set<R> layerRecords = getLayerRecords(mapService, layerKey);

        final SELECTION_Client selection = new SELECTION_Client();
        selection.setLayerid(layerKey);
        selection.setFidset(
                DelimitedLists.join(layerRecords.stream().map(x -> x.getSymbol().toString()).collect(Collectors.toList())));

        return selection;
    }

    public Selection_Type_List getSelectionType() {
        return selectionType;
    }


    public Set<String> getLayerIds(MapService<?> mapService) {
        if (!recordsByContainer.containsKey(mapService)) {
            return Collections.emptySet();
        }
        // A join key makes the layer ids empty even for a service that holds records;
        // getSelectedLayerIds answers in that case instead.
        if (hasReference()) {
            return Collections.emptySet();
        } else {
            return this.getRecordsFor(mapService).keySet();
        }
    }

    /**
     * Only with a join key does this return anything: the key's table id, for a service that holds
     * records.
     */
    public Set<String> getSelectedLayerIds(MapService<?> mapService) {
        if (!recordsByContainer.containsKey(mapService)) {
            return Collections.emptySet();
        }
        if (hasReference()) {
            Set<String> result = new HashSet<>(1);
            result.add(referenceInfo.getTableId());
            return result;
        } else {
            return Collections.emptySet();
        }
    }

    public String getReferenceName(MapService<?> mapService) {
        if (recordsByContainer.containsKey(mapService) && hasReference()) {
            return referenceInfo.getLayerId();
        } else {
            return null;
        }
    }

    /**
     * With a join key the single result is the key's layer id; otherwise the layer ids of the
     * feature type's records, as a live key set.
     */
    public Set<String> getFeatureTypeIds(FEATURE_TYPE_Config featureType) {
        if (recordsByContainer.containsKey(featureType)) {
            if (hasReference()) {
                Set<String> result = new HashSet<>(1);
                result.add(referenceInfo.getLayerId());
                return result;
            } else {
                return this.getRecordsFor(featureType).keySet();
            }
        } else {
            return Collections.emptySet();
        }
    }

    /**
     * With a join key the service is ignored and the result lists the descriptions of all selected
     * records whose feature description id equals layerId. Otherwise it joins the view names of
     * the layer's records; for example, records named 12 and 15 with delimiter ";" give "12;15".
     */
    public String getCsvIds(MapService<?> mapService, String layerId, String delimiter) {
        if (hasReference()) {
            return TextUtil.toCsvListColl(this.getIdsForLayerName(layerId), delimiter);
        } else {
            Set<R> layerRecords = this.getLayerRecords(mapService, layerId);
            StringBuilder sb = new StringBuilder();
            for (AbstractRecordItem<?> r : layerRecords) {
                if (sb.length() > 0) {
                    sb.append(delimiter);
                }
                sb.append(r.getViewName());
            }
            return sb.toString();
        }
    }

    private Set<String> getIdsForLayerName(String layerName) {
        Set<String> result = new HashSet<>();
        // Scans the records of every container, not of one service, and collects into a HashSet,
        // so the order is not fixed.
        for (R record : getAllRecords()) {
            FeatureDescription fd = record.getFeatureDesc();
            if (fd != null && fd.getId().equals(layerName)) {
                result.add(fd.getDescription());
            }
        }
        return result;
    }

    /**
     * Unlike getLayerIds, this ignores the join key.
     */
    protected Set<String> getIdsFor(Object container) {
        if (recordsByContainer.containsKey(container)) {
            return this.getRecordsFor(container).keySet();
        } else {
            return Collections.emptySet();
        }
    }

    /**
     * With a join key, one reference for the key's layer is returned whatever the service, its
     * where clause built from the key's field column and values. Otherwise there is one reference
     * per layer of the service.
     */
    public List<LayerReference> getSelectionDetails(MapService<?> mapService) {
        final List<LayerReference> result = new ArrayList<>();
        if (hasReference()) {
            String where = SelectionContainer.buildInClause(referenceInfo.getFieldColumn(), referenceInfo.getFieldValues());

            result.add(new LayerReference(referenceInfo.getLayerId(), where, VisibilityMode.DONT_USE));
        } else {
            for (String lyrName : this.getIdsFor(mapService)) {
                Set<R> layerRecords = this.getLayerRecords(mapService, lyrName);

                Set<String> fieldValues = new HashSet<>(layerRecords.size());
                DataColumn fieldColumn = null;
                VisibilityMode visual = getUsageState(mapService, lyrName);
                for (AbstractRecordItem<?> layerRecord : layerRecords) {
                    if (layerRecord instanceof ResultKeyFactory) {
                        // wildcard records carry no field values
                        continue;
                    }
                    // The column is read from each record in turn, so the last non-wildcard record
                    // decides it; a layer of wildcard records only keeps null and gets an empty
                    // where clause.
                    fieldColumn = layerRecord.getRecordSet().getPrimaryColumn();
                    fieldValues.add(layerRecord.getViewName());
                }
                // Each layer's reference carries the usage state of its first record, see
                // getUsageState.
                result.add(new LayerReference(lyrName, SelectionContainer.buildInClause(fieldColumn, fieldValues), visual));
            }
        }
        return result;
    }

    /**
     * Gives an empty string when there is no column or no values. Otherwise it gives "name IN
     * (values)", the values joined with commas by TextUtil in the set's iteration order.
     */
    private static String buildInClause(DataColumn fieldColumn, Set<String> fieldValues) {
        if (fieldColumn != null && !CollectionUtils.isEmpty(fieldValues)) {
            return String.format("%s IN (%s)", fieldColumn.getName9(), TextUtil.toCsvListColl(fieldValues, ","));
        } else {
            return "";
        }
    }


    /**
     * Union in container order, then layer order, without duplicates. Because it goes through
     * getLayerRecords, records filed under a blank layer id are left out here and in the getters
     * built on this, though getNoContainerRecords still returns them.
     */
    public Set<R> getAllRecords() {
        final Set<R> result = new LinkedHashSet<>();
        for (Map.Entry<Object, Map<String, Set<R>>> it : recordsByContainer.entrySet()) {
            for (String name : it.getValue().keySet()) {
                result.addAll(this.getLayerRecords(it.getKey(), name));
            }
        }
        return result;
    }

    /**
     * Builds the full union only to test it for emptiness.
     */
    public boolean hasRecords() {
        return CollectionUtils.isNotEmpty(getAllRecords());
    }

    public boolean hasReference() {
        return referenceInfo != null;
    }

    /**
     * NO_CONTAINER is a plain Object compared by identity, so at most one entry matches; the
     * records of all its layers are merged.
     */
    public Set<R> getNoContainerRecords() {
        final Set<R> result = new LinkedHashSet<>();
        for (Map.Entry<Object, Map<String, Set<R>>> it : recordsByContainer.entrySet()) {
            if (NO_CONTAINER.equals(it.getKey())) {
                Map<String, Set<R>> targetValue = it.getValue();
                for (Set<R> innerVal : targetValue.values()) {
                    result.addAll(innerVal);
                }
                return result;
            }
        }
        return result;
    }

    public List<Marker<?>> getLayerItems(MapService<?> mapService, String layerName) {
        return SelectionRenderer.create(this).getSelectionGraphics(mapService, layerName);
    }

    public List<Marker<?>> getLayerItemsWithSeparator(MapService<?> mapService, String layerName, String separator) {
        return SelectionRenderer.create(this).getSelectionGraphicsFor(mapService, layerName, separator);
    }

    public List<Marker<?>> getFeatureTypeItems(FEATURE_TYPE_Config featureType, String layerId) {
        return SelectionRenderer.create(this).getFeatureGraphics(featureType, layerId);
    }

    public EnvelopeSyn getEnvelope() {
        return EnvelopeSelector.create(this).getUnionEnvelope();
    }

    public Center getImageCenter(GET_IMAGE_Client request) {
        return SelectionCenterProvider.create(this).getCenter(request);
    }

    /**
     * An unknown container is logged as an error and answered with a new empty map, so writes to
     * that result are lost.
     */
    private Map<String, Set<R>> getRecordsFor(Object container) {
        if (null != recordsByContainer.get(container)) {
            return recordsByContainer.get(container);
        }
        ThrowableUtil.logError(Logs.SELECTION, String.format("No records found for containerConfig '%s'", container), null);
        return new HashMap<String, Set<R>>(0);
    }

    public List<IPointColl> getPointCollections() {
        return PointCollectionSelector.create(this).getAllPointCollections();
    }

    public Map<String, IPointColl> getPointCollectionsByName() {
        return PointCollectionSelector.create(this).getPointCollectionMap();
    }

    /**
     * Only the first record of the layer is consulted; no records, no recordset or no definition
     * gives DONT_USE.
     */
    public VisibilityMode getUsageState(MapService<?> containerConfig, String layerKey) {
        Set<R> layerRecords = this.getLayerRecords(containerConfig, layerKey);
        if (!layerRecords.isEmpty()) {
            R one = layerRecords.iterator().next();
            if (one.getRecordSet() != null && one.getRecordSet().getDefinition() != null) {
                return one.getRecordSet().getDefinition().getDynamicSegmentUsage();
            }
        }
        return VisibilityMode.DONT_USE;
    }

    /**
     * Visits only map-service containers, and of those only layers whose usage state is
     * USE_VISIBLE, so feature-type and NO_CONTAINER records never contribute.
     */
    public List<Marker<?>> getVisibleItems() {
        final List<Marker<?>> result = new ArrayList<>();
        for (Object container : this.getContainers()) {
            if (container instanceof MapService) {
                result.addAll(this.getVisibleItemsFor((MapService<?>) container));
            }
        }
        return result;
    }

    public List<Marker<?>> getVisibleItemsFor(MapService<?> container) {
        final List<Marker<?>> result = new ArrayList<>();
        for (String layerKey : this.getIdsFor(container)) {
            VisibilityMode usageState = this.getUsageState(container, layerKey);
            if (usageState == VisibilityMode.USE_VISIBLE) {
                result.addAll(this.getLayerItems(container, layerKey));
            }
        }
        return result;
    }

    /**
     * Retrieve (possibly empty) collection of records for the given parameters
     *
     * @param containerConfig container key
     * @param layerId         blank string results in empty collection
     * @return records of the layer, or an empty set
     */
    protected Set<R> getLayerRecords(Object containerConfig, String layerId) {
        if (StringUtils.isBlank(layerId)) {
            return Collections.emptySet();
        }
        Map<String, Set<R>> recordsByName = this.getRecordsFor(containerConfig);
        if (recordsByName.containsKey(layerId)) {
            // Returns the stored set itself, so changing it changes the selection; the empty
            // results are immutable.
            return recordsByName.get(layerId);
        } else {
            ThrowableUtil.logError(Logs.SELECTION,
                    String.format("No records found for containerConfig '%s' and layer ID '%s'", containerConfig, layerId),
                    null);
            return Collections.emptySet();
        }
    }

    /**
     * @return the center of the selected records for the image request, see {@link #getImageCenter(GET_IMAGE_Client)}
     */
    public Center buildCenter(GET_IMAGE_Client request) {
        return getImageCenter(request);
    }

    /**
     * Same result as getImageCenter and buildCenter.
     */
    public Center computeCenter(GET_IMAGE_Client request) {
        return getImageCenter(request);
    }

    /**
     * @return the selected records, to be drawn over the map
     */
    public Set<R> getOverlays() {
        return getAllRecords();
    }

    /**
     * @return true if any selected record is a record of a query result (a client record)
     */
    public boolean hasClientRecords() {
        for (R record : getAllRecords()) {
            if (record instanceof CliRecordItem) {
                return true;
            }
        }
        return false;
    }

    /** Same as {@link #getPointCollections()}. */
    public List<IPointColl> getPoints() {
        return getPointCollections();
    }

    /** Same as {@link #getPointCollectionsByName()}. */
    public Map<String, IPointColl> getGeometryMap() {
        return getPointCollectionsByName();
    }

    /** The containers (tables or layers) of the selected records; same as {@link #getContainers()}. */
    public Set<Object> getTables() {
        return getContainers();
    }

    /**
     * The map services among the containers of the selection, in container order.
     */
    public List<MapService<?>> getServices() {
        final List<MapService<?>> result = new ArrayList<>();
        for (Object container : this.getContainers()) {
            if (container instanceof MapService) {
                result.add((MapService<?>) container);
            }
        }
        return result;
    }

    /**
     * All records of the selection; same as {@link #getAllRecords()}.
     */
    public Set<R> getRecordItems() {
        return getAllRecords();
    }

    /**
     * A copy of all records of the selection, see {@link #getAllRecords()}.
     */
    @SuppressWarnings("rawtypes")
    public Set<AbstractRecordItem> getItems() {
        // A new set on each call, so adding or removing items does not reach the selection, though
        // the records in it are shared.
        return new LinkedHashSet<AbstractRecordItem>(getAllRecords());
    }

    /**
     * Reads the features of the selected records again from their services, so the records' feature
     * descriptions (and geometries) are filled, see {@link #getPointCollections()}, and the records a
     * search found (full-text hits) have the values of their features.
     */
    public void refresh() {
        // The list is discarded; the call is made for what it does to the records, before their
        // features are read.
        getPointCollections();
        OverridingMultiItem.readFeatures(getAllRecords());
    }
}
