/*
 * Turns the records of the current selection into Marker graphics. For a map service layer, one
 * symbol comes from the matching FeatureLayerNode in the user's table-of-contents tree and is
 * shared by every record. For a feature type configuration, each record gets the symbol its record
 * set's symbology gives for its view name. Records without a feature description are logged at
 * debug level and skipped, and a null service or configuration yields an empty list.
 */
package com.tormerel.functions.data.selection;

import com.tormerel.core.config.project.FEATURE_TYPE_Config;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.geoserver.FeatureLayerNode;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.SymbologyLayer;
import com.tormerel.functions.geoserver.TocNode;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;
import com.tormerel.functions.impl.marker.Marker;
import com.tormerel.functions.impl.markup.FeatureDisplayFactory;
import com.tormerel.functions.impl.markup.style.ResolvableSymbol;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.toc.user.UserTocServiceLocator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Markup renderer based on the content of the current selection
 */
public class SelectionRenderer<R extends AbstractRecordItem<AbstractQueryResult>> extends Holder<SelectionContainer<R>>
        implements UserTocServiceLocator {

    protected SelectionRenderer(SelectionContainer<R> source) {
        super(source);
    }

    /**
     * Create the renderer
     */
    public static <R extends AbstractRecordItem<AbstractQueryResult>> SelectionRenderer<R> create(SelectionContainer<R> container) {
        return new SelectionRenderer<>(container);
    }

    /**
     * Returns the graphic elements for the selected features
     */
    public List<Marker<?>> getSelectionGraphics(MapService<?> mapService, String layerName) {
        // A null service returns an immutable empty list, not an error.
        if (mapService == null) {
            return Collections.emptyList();
        }
        // The same layer name selects both the container's records and the table-of-contents node
        // that supplies the symbol.
        return buildGraphics(getContainer().getLayerRecords(mapService, layerName), mapService, layerName);
    }

    /**
     * Returns the graphic elements for the selected features
     */
    public List<Marker<?>> getSelectionGraphicsFor(MapService<?> mapService, String layerName, String mapLayerName) {
        if (mapService == null) {
            return Collections.emptyList();
        }
        // Records are taken from mapLayerName, while the symbol comes from the node named
        // layerName. This lets one layer's selection be drawn with another layer's symbol.
        return buildGraphics(getContainer().getLayerRecords(mapService, mapLayerName), mapService, layerName);
    }

    /**
     * Returns the graphic elements for the selected features of a feature type
     */
    public List<Marker<?>> getFeatureGraphics(FEATURE_TYPE_Config config, String id) {
        if (config == null) {
            return Collections.emptyList();
        }
        List<Marker<?>> markers = new ArrayList<>();
        // Reads the records stored under this configuration and id. For each one with a feature
        // description, a marker is built with a symbol looked up per record.
        for (R item : getContainer().getLayerRecords(config, id)) {
            FeatureDescription f = item.getFeatureDesc();
            if (f != null) {
                //get the symbologyLayer
                SymbologyLayer symbologyLayer = item.getRecordSet().getSymbology();
                if (symbologyLayer == null) {
                    continue;
                }
                //build the graphic elements
                markers.add(FeatureDisplayFactory.create(f, symbologyLayer.getSymbolFor(item.getViewName())).build());
            } else {
                ThrowableUtil.logDebug(Logs.GEOSERVER, String.format(
                        "could not retrieve feature '%s' or feature " + "geometry from layer '%s' to be used for selection " +
                                "rendering. Possibly no SHAPE information for this " + "feature available.",
                        item.getViewName(), id), null);
            }
        }
        return markers;
    }

    /**
     * Really build the graphics
     */
    private List<Marker<?>> buildGraphics(Set<R> items, MapService<?> mapService, String layerName) {
        //get the layer description
        TocNode node = this.getUserTocService().getTocTree().findMapNode(mapService).findLayerNode(layerName);
        // An unknown layer name returns an empty, mutable list after a debug message.
        if (node == null) {
            ThrowableUtil.logDebug(Logs.GEOSERVER, String.format(
                    "FAILED :: could not retrieve layer description for layer '%s' :: no selection graphic will " + "be available.", layerName),
                    null);
            return new ArrayList<>();
        }
        //check that it is a feature layer
        if (!(node instanceof FeatureLayerNode)) {
            // Only FeatureLayerNode offers the symbol lookup used below. Other node kinds give an
            // empty result.
            ThrowableUtil.logDebug(Logs.GEOSERVER, String.format(
                    "FAILED :: could not get the graphic elements for selected features " + "of the layer '%s' :: this is not a \"feature\"" + " (selectable) layer.",
                    layerName), null);
            return new ArrayList<>();
        }
        //get the symbol
        ResolvableSymbol rs = ((FeatureLayerNode) node).getSymbolFor((String) null);
        //build the result
        List<Marker<?>> markers = new ArrayList<>();
        // Every item shares the single symbol resolved above with a null key. Items without a
        // feature description produce no marker.
        for (R item : items) {
            FeatureDescription f = item.getFeatureDesc();
            if (f != null) {
                markers.add(FeatureDisplayFactory.create(f, rs).build());
            } else {
                ThrowableUtil.logDebug(Logs.GEOSERVER, String.format(
                        "FAILED :: could not retrieve feature '%s' or feature " +
                                "geometry from layer '%s' to be used for selection " + "rendering. Possibly no SHAPE information for this " +
                                "feature available.", item.getViewName(), layerName), null);
            }

        }
        return markers;
    }

}
