package com.tormerel.functions.controller.geooffice2;

import com.tormerel.core.config.project.GEOOFFICE_ONLINE_CONFIG_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.functions.data.CliRecordItem;
import com.tormerel.functions.data.recordset.AbstractSelectionLayer;
import com.tormerel.functions.data.recordsets.ResultSelectionManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Collects reference values from the current selections to send to GeoOffice Online.
 */
public class GeoOfficeReferenceMapper {

    /**
     * Holds only static helpers, so no instances are created.
     */
    private GeoOfficeReferenceMapper() {
    }

    /**
     * Returns all reference data for GeoOffice based on a GeoOffice Configuration.
     * <p>
     * The returned {@link Map} contains:<ul>
     * <li>id (GNR, KGNR, ... defined by the {@code refKeyName}) as <b>key</b></li>
     * <li>the <b>values</b> are lists of Strings (refValue)</li></ul>
     *
     * @param refValueName Metadata attribute that stores the <b>value</b>, which is indexed by {@code refKeyName}
     * @param refKeyName Metadata attribute that stores the <b>key</b> which is assigned to the {@code refValueName}
     * @return May be empty.
     */
    public static Map<Object, List<String>> collectReferenceValues(GEOOFFICE_ONLINE_CONFIG_Config geoOfficeConfig, String refValueName, String refKeyName, ResultSelectionManager selectionLayers) {
        // A HashMap keeps no key order, and it accepts a null key value. Features that share a key
        // value are collected into one list in iteration order.
        Map<Object, List<String>> references = new HashMap<Object, List<String>>();

        Iterator<AbstractSelectionLayer> it = iterateProducts(selectionLayers);

        // go through all selection layers
        while (it.hasNext()) {
            AbstractSelectionLayer selectionLayer = it.next();

            // Only layers whose stored query configuration equals the given GeoOffice
            // configuration contribute. All other layers are skipped.
            if (!GeoOfficeReferenceMapper.isConfigMatch(selectionLayer, geoOfficeConfig)) {
                continue;
            }

            // get the columns in which the reference data is stored
            DataColumn keyCol = selectionLayer.getColumn(refKeyName);
            // Each selected feature with a non-empty value column adds the string form of that value
            // to the list of its key value. For example, keys 100, 100, 200 with values 1, 2, 3 give {100=[1, 2],
            // 200=[3]}.
            DataColumn refCol = selectionLayer.getColumn(refValueName);

            // get reference data for each selected feature
            for (CliRecordItem sr : selectionLayer.getSelectedFeatures()) {

                Object refValue = sr.getValue(refCol);
                if (refValue == null) {
                    continue;
                }

                // add the reference value for the key
                references.computeIfAbsent(sr.getValue(keyCol), k -> new ArrayList<>()).add(refValue.toString());
            }
        }
        return references;
    }

    private static boolean isConfigMatch(AbstractSelectionLayer selectionLayer, GEOOFFICE_ONLINE_CONFIG_Config geoOfficeConfig) {
        // A layer without an initial extent, or without stored query configuration, never matches.
        if(selectionLayer.getInitialExtent() == null || selectionLayer.getInitialExtent().canStoreQueries() == null) {
            return false;
        }
        return geoOfficeConfig.equals(selectionLayer.getInitialExtent().canStoreQueries().getGEOOFFICE_ONLINE_CONFIG());
    }

    private static Iterator<AbstractSelectionLayer> iterateProducts(ResultSelectionManager selectionLayers) {
        // A null manager is treated as having no selections, which yields an empty map.
        return selectionLayers == null
                ? Collections.emptyIterator()
                : selectionLayers.getLayers();
    }
}
