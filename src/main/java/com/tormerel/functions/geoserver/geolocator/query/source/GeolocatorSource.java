package com.tormerel.functions.geoserver.geolocator.query.source;

import com.tormerel.core.config.project.GEOLOCATOR_Config;
import com.tormerel.functions.data.table.view.TableView;

/**
 * The geolocator as the source of a user query: the view of its located addresses, configured by
 * its geolocator configuration.
 */
public interface GeolocatorSource extends TableView<GEOLOCATOR_Config> {
}
