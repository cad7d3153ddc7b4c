/*
 * Declares lookups that resolve a layer name from two identifiers and list the layer infos of a
 * map fragment and layer.
 */
package com.tormerel.functions.geoserver.export;

import com.tormerel.comm.beans.ssc.Type_Layer_Info_Syn;

import java.util.List;

public interface LayerInfoSource {

    String lookupLayerName(final String id, final String fragId);

    List<Type_Layer_Info_Syn> listLayerInfos(final String mapFragId,
            final String layerId);

}
