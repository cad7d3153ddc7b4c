/*
 * Picks and fills the stored-query container bean that matches whichever config is present: a
 * layer container with its layer id, a table container, or a geolocator container. The
 * visual-search mode comes from the layer's own setting where it has one, and otherwise from the
 * web GIS defaults. toVisualsearch translates it from the project map-mode list to the GUI enum.
 * The private constructor leaves only the static methods in use.
 */
package com.tormerel.gui5.query.mapping;

import com.tormerel.comm.beans.wogui_5.Enum_Gui5_Storedquery_Visualsearch;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Storedquery_Container;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Storedquery_Geolocator;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Storedquery_Layer;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Storedquery_Table;
import com.tormerel.core.config.project.DEFAULTS_WEBGIS_Config;
import com.tormerel.core.config.project.FEATURE_TYPE_Config;
import com.tormerel.core.config.project.GEOLOCATOR_Config;
import com.tormerel.core.config.project.LAYERID_MAPPING_Config;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.Search_Mapmode_List;
import com.tormerel.core.config.project.TABLE_ARCGIS_FEATURESERVICE_Config;
import com.tormerel.core.config.project.TABLE_Config;

public class ContainerFactory {
    private ContainerFactory() {
    }

    /**
     * Configs are checked in a fixed order: layer, table, ArcGIS feature-service table, then
     * geolocator or feature type. If several are non-null, only the first one counts, and if all
     * are null the result is null. An ArcGIS table gets a bare Type_Gui5_Storedquery_Table with
     * neither a visual-search mode nor a joined-layer flag.
     */
    protected static Type_Gui5_Storedquery_Container createContainer(DEFAULTS_WEBGIS_Config defaultsWebgisConfig, LAYER_Config layerConfig, TABLE_Config tableConfig, TABLE_ARCGIS_FEATURESERVICE_Config tableArcgisConfig, GEOLOCATOR_Config geocoderConfig, FEATURE_TYPE_Config featureType) {
        Type_Gui5_Storedquery_Container result = null;
        if (layerConfig != null) {
            result = createLayerContainer(defaultsWebgisConfig, layerConfig);
        } else if (tableConfig != null) {
            result = createTableContainer(defaultsWebgisConfig, tableConfig);
        } else if (tableArcgisConfig != null) {
            result = new Type_Gui5_Storedquery_Table();
        } else if (geocoderConfig != null || featureType != null) {
            result = createGeolocatorContainer(defaultsWebgisConfig);
        }

        return result;
    }

    private static Type_Gui5_Storedquery_Container createGeolocatorContainer(DEFAULTS_WEBGIS_Config defaultsWebgisConfig) {
        Type_Gui5_Storedquery_Container result = new Type_Gui5_Storedquery_Geolocator();
        if (defaultsWebgisConfig != null && defaultsWebgisConfig.getVisualsearch() != null) {
            result.setVisualsearch(toVisualsearch(defaultsWebgisConfig.getVisualsearch()));
        }

        return result;
    }

    private static Type_Gui5_Storedquery_Container createTableContainer(DEFAULTS_WEBGIS_Config defaultsWebgisConfig, TABLE_Config tableConfig) {
        Type_Gui5_Storedquery_Container result = new Type_Gui5_Storedquery_Table();
        // Only joined-layer tables get the joined flag and the default visual-search mode. A plain
        // table container is returned with both left unset.
        if (tableConfig.isUse_Joined_Layer()) {
            ((Type_Gui5_Storedquery_Table) result).setIs_Use_Joined_Layer(true);
            if (defaultsWebgisConfig != null && defaultsWebgisConfig.getVisualsearch() != null) {
                result.setVisualsearch(toVisualsearch(defaultsWebgisConfig.getVisualsearch()));
            }
        }

        return result;
    }

    private static Type_Gui5_Storedquery_Container createLayerContainer(DEFAULTS_WEBGIS_Config defaultsWebgisConfig, LAYER_Config layer) {
        Type_Gui5_Storedquery_Container result = new Type_Gui5_Storedquery_Layer();

        // The layer's own map mode takes priority over the web GIS default, and with neither set
        // no visual-search mode is stored.
        if (layer.getVisualsearch() != null) {
            result.setVisualsearch(toVisualsearch(layer.getVisualsearch()));
        } else if (defaultsWebgisConfig != null && defaultsWebgisConfig.getVisualsearch() != null) {
            result.setVisualsearch(toVisualsearch(defaultsWebgisConfig.getVisualsearch()));
        }

        // The cast requires the layer's reference to be a LAYERID_MAPPING_Config, and it must be
        // non-null for the id lookup. Its id becomes the container id through String.valueOf, so
        // 42 becomes "42".
        LAYERID_MAPPING_Config mapping = (LAYERID_MAPPING_Config) layer.getRef_Layerid_Mapping();
        String layerId = String.valueOf(mapping.getId_Layerid_Mapping());
        ((Type_Gui5_Storedquery_Layer) result).setId(layerId);
        return result;
    }

    /**
     * Zoom maps to NEWMAP___ZOOM, pan to NEWMAP___PAN and no-map-update to plain NEWMAP, and any
     * other constant falls back to zooming. A null argument would throw in the switch, so each
     * caller null-checks first.
     */
    private static Enum_Gui5_Storedquery_Visualsearch toVisualsearch(Search_Mapmode_List from) {
        switch (from) {
            case MAP___AND___ZOOM:
                return Enum_Gui5_Storedquery_Visualsearch.NEWMAP___ZOOM;
            case MAP___AND___PAN:
                return Enum_Gui5_Storedquery_Visualsearch.NEWMAP___PAN;
            case NO___MAP___UPDATE:
                return Enum_Gui5_Storedquery_Visualsearch.NEWMAP;
            default:
                return Enum_Gui5_Storedquery_Visualsearch.NEWMAP___ZOOM;
        }
    }
}
