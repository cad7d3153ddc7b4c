package com.tormerel.functions.impl.layers;

import com.tormerel.comm.beans.wocomm_cs.Simple_Image_Info;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.geoserver.ExtendedServiceLayerList;
import com.tormerel.functions.geoserver.ServiceLayerList;
import com.tormerel.functions.impl.toc.user.UserToc;
import com.tormerel.functions.impl.toc.user.UserToc2;

import java.util.List;

/**
 * Source of per-layer image descriptors for a map frame, with separate entry points for screen
 * display and print output.
 */
public interface TileSource<I extends Simple_Image_Info> {
    List<I> listTiles(UserToc toc, ServiceLayerList datasource, ExtendedServiceLayerList datasource$visible, MapFrame display);
    List<I> listPrintTiles(UserToc toc, ServiceLayerList datasource, ExtendedServiceLayerList datasource$visible, MapFrame display);

    /**
     * The image descriptors for the screen display of this TOC (the user TOC implementation); see
     * {@link #listTiles(UserToc, ServiceLayerList, ExtendedServiceLayerList, MapFrame)}.
     */
    default List<I> listImages(UserToc2 toc, ServiceLayerList datasource, ExtendedServiceLayerList datasource$visible, MapFrame display) {
        return listTiles((UserToc) toc, datasource, datasource$visible, display);
    }

    /**
     * The image descriptors for cached (print) output of this TOC; see
     * {@link #listPrintTiles(UserToc, ServiceLayerList, ExtendedServiceLayerList, MapFrame)}.
     */
    default List<I> listCachedImages(UserToc2 toc, ServiceLayerList datasource, ExtendedServiceLayerList datasource$visible, MapFrame display) {
        return listPrintTiles((UserToc) toc, datasource, datasource$visible, display);
    }
}
