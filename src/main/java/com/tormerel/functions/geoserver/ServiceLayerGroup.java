package com.tormerel.functions.geoserver;

import java.util.List;
import java.util.Map;
import java.util.Optional;

public interface ServiceLayerGroup extends LayerMarker {

    List<MapDocument<?>> getLayerList();

    List<MapDocument<?>> getVisibleLayerList();

    Map<MapDocument<?>, ValidityStatus.Validity> getLayerSettings();

    Optional<MapDocument<?>> getSelectedLayer();

}
