package com.tormerel.functions.geoserver.agsrest.featurelayer;

import com.tormerel.comm.beans.esri.Field;
import com.tormerel.comm.beans.esri.Table;
import com.tormerel.functions.geoserver.agsrest.AgsRestDataStore;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.DescriptorFactory;

import java.util.List;

/**
 * A (non-spatial) table of a feature service, registered with the service by its id: a table
 * layer of the service whose relationships are resolved once all its layers and tables are known.
 */
public class FeatureTable extends TableLayer {

    public FeatureTable(AgsRestDataStore<?> service, Table table, List<? extends Field> fields, DescriptorFactory desc) {
        super(service, table, fields, desc);
    }
}
