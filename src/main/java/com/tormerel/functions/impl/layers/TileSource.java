package com.tormerel.functions.impl.layers;

import com.tormerel.comm.beans.wocomm_cs.Simple_Image_Info;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.geoserver.ExtendedServiceLayerList;
import com.tormerel.functions.geoserver.ServiceLayerList;
import com.tormerel.functions.impl.toc.user.UserToc2;

import java.util.List;

/**
 * Source of per-layer image descriptors for a map frame, with separate entry points for screen
 * display and print output.
 */
public interface TileSource<I extends Simple_Image_Info> {
    List<I> listTiles(UserToc2 toc, ServiceLayerList datasource, ExtendedServiceLayerList datasource$visible, MapFrame display);
    List<I> listPrintTiles(UserToc2 toc, ServiceLayerList datasource, ExtendedServiceLayerList datasource$visible, MapFrame display);
}
