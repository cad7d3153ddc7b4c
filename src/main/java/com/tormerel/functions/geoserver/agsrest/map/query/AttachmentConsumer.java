package com.tormerel.functions.geoserver.agsrest.map.query;

import com.tormerel.functions.geoserver.agsrest.AgsRestDataStore;
import com.tormerel.functions.geoserver.agsrest.query.ResultTable;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.impl.querying.Query2;

/**
 * Accepts a target attributed by {@link ResultTable} to set the attributes expected
 * for attachments.
 */
@FunctionalInterface
public interface AttachmentConsumer {

  <Q extends Query2<?>> void accept(AgsRestDataStore<?> dataStore,
                                    Q query,
                                    ResultTable result) ;
}
