/*
 * Five node kinds: project, map view, layer group, layer and WMS legend.
 */
package com.tormerel.core.project.instance.settings;

public enum ProjectNodeType {
    PROJECT,
    MAPVIEW,
    LAYERGROUP,
    LAYER,
    WMS_LEGEND
}
