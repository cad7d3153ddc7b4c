/*
 * Gives one read interface over the three kinds of per-item time config. The static factories tag
 * the wrapped config with a DataSourceType and return null for a null config, which the factory
 * treats as "no item config". Every getter switches on that tag and reads the same-named property
 * from the one config that is set.
 */
package com.tormerel.functions.impl.filtering.user.filter.time;

import com.tormerel.core.config.project.TIME_AWARE_LAYER_Config;
import com.tormerel.core.config.project.TIME_AWARE_TABLE_ARCGIS_FEATURESERVICE_Config;
import com.tormerel.core.config.project.TIME_AWARE_TABLE_ARCGIS_MAPSERVICE_Config;
import com.tormerel.core.util.UncheckedException;

/**
 * A single source for time aware configuration. Contains either a
 * TIME_AWARE_LAYER_Config, a TIME_AWARE_TABLE_ARCGIS_MAPSERVICE_Config or a
 * TIME_AWARE_TABLE_ARCGIS_FEATURESERVICE_Config.
 */
public class TimeAwareSource {
    /**
     * Decides which of the three config fields is non-null; each factory fills exactly the
     * matching one and leaves the other two null.
     */
    private final DataSourceType sourceType;
    private final TIME_AWARE_LAYER_Config layerConfig;
    private final TIME_AWARE_TABLE_ARCGIS_MAPSERVICE_Config mapServiceConfig;
    private final TIME_AWARE_TABLE_ARCGIS_FEATURESERVICE_Config featureServiceConfig;

    private enum DataSourceType {
        LAYER, TABLE_MAP_SERVICE, TABLE_FEATURE_SERVICE
    }

    /**
     * Private so that instances come only from the static factories, which keep the tag and the
     * filled field in step. The second and third config parameters are stored in mapServiceConfig
     * and featureServiceConfig respectively.
     */
    private TimeAwareSource(DataSourceType sourceType, TIME_AWARE_LAYER_Config layerConfig,
            TIME_AWARE_TABLE_ARCGIS_MAPSERVICE_Config tableEsriConfig,
            TIME_AWARE_TABLE_ARCGIS_FEATURESERVICE_Config tableArcgisConfig) {
        this.sourceType = sourceType;
        this.layerConfig = layerConfig;
        this.mapServiceConfig = tableEsriConfig;
        this.featureServiceConfig = tableArcgisConfig;
    }

    public static TimeAwareSource forLayerConfig(TIME_AWARE_LAYER_Config layerConfig) {
        // Returning null rather than an empty wrapper lets callers pass a missing map entry
        // straight through.
        if (layerConfig == null) {
            return null;
        }
        return new TimeAwareSource(DataSourceType.LAYER, layerConfig, null, null);
    }

    public static TimeAwareSource forMapServiceConfig(
            TIME_AWARE_TABLE_ARCGIS_MAPSERVICE_Config mapServiceConfig) {
        if (mapServiceConfig == null) {
            return null;
        }
        return new TimeAwareSource(DataSourceType.TABLE_MAP_SERVICE, null, mapServiceConfig, null);
    }

    public static TimeAwareSource forFeatureServiceConfig(
            TIME_AWARE_TABLE_ARCGIS_FEATURESERVICE_Config featureServiceConfig) {
        if (featureServiceConfig == null) {
            return null;
        }
        return new TimeAwareSource(DataSourceType.TABLE_FEATURE_SERVICE, null, null, featureServiceConfig);
    }

    /**
     * Null means the config names no start field. resolveTimeSettings treats null start and end
     * fields together as a request to use the service timeInfo.
     */
    public String getStartTimeField() {
        switch (sourceType) {
        case LAYER:
            return layerConfig.getStart_Time_Field();
        case TABLE_MAP_SERVICE:
            return mapServiceConfig.getStart_Time_Field();
        case TABLE_FEATURE_SERVICE:
            return featureServiceConfig.getStart_Time_Field();
        }
        // Reached only for a tag with no case above, which cannot happen with the three constants.
        // Java still needs a throw or return after a switch statement.
        throw unexpectedSourceTypeError();
    }

    public String getEndTimeField() {
        switch (sourceType) {
        case LAYER:
            return layerConfig.getEnd_Time_Field();
        case TABLE_MAP_SERVICE:
            return mapServiceConfig.getEnd_Time_Field();
        case TABLE_FEATURE_SERVICE:
            return featureServiceConfig.getEnd_Time_Field();
        }
        throw unexpectedSourceTypeError();
    }

    /**
     * Decides whether resolveTimeSettings marks custom-field settings as WEBOFFICE or NONE.
     */
    public boolean hasLiveData() {
        switch (sourceType) {
        case LAYER:
            return layerConfig.isHasLiveData();
        case TABLE_MAP_SERVICE:
            return mapServiceConfig.isHasLiveData();
        case TABLE_FEATURE_SERVICE:
            return featureServiceConfig.isHasLiveData();
        }
        throw unexpectedSourceTypeError();
    }

    /**
     * resolveTimeSettings copies this value into both createProfile and profileAsDefault of the
     * settings.
     */
    public boolean createProfile() {
        switch (sourceType) {
        case LAYER:
            return layerConfig.isCreate_Profile();
        case TABLE_MAP_SERVICE:
            return mapServiceConfig.isCreate_Profile();
        case TABLE_FEATURE_SERVICE:
            return featureServiceConfig.isCreate_Profile();
        }
        throw unexpectedSourceTypeError();
    }

    public boolean profileAsDefault() {
        switch (sourceType) {
        case LAYER:
            return layerConfig.isProfile_As_Default();
        case TABLE_MAP_SERVICE:
            return mapServiceConfig.isProfile_As_Default();
        case TABLE_FEATURE_SERVICE:
            return featureServiceConfig.isProfile_As_Default();
        }
        throw unexpectedSourceTypeError();
    }

    /**
     * Returns the exception rather than throwing it, so each getter writes the throw itself and
     * the compiler sees that the getter does not fall off its end.
     */
    private UncheckedException unexpectedSourceTypeError() {
        return UncheckedException
                .ns("Unexpected enum value for the EDataSourceType type: '" + sourceType + "' is not supported.");
    }
}
