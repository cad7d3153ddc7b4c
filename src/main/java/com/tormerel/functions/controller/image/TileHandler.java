/*
 * Builds the TILE part of a response, both for standalone GET_TILE requests and for tiles embedded
 * in GET_IMAGE exports. Both paths end in buildTile. It resolves the tile center through
 * MapCenters, then asks the print display for tile infos over a given or freshly built
 * basemap-inclusive stack. The returned tile always has at least one tile info.
 */
package com.tormerel.functions.controller.image;

import com.tormerel.comm.beans.wocomm_cs.EXTENT_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_TILE_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.TILE_Client;
import com.tormerel.comm.beans.wocomm_cs.TILE_INFO_Client;
import com.tormerel.core.connectivity.request.RequestXml;
import com.tormerel.functions.controller.RequestProcessorFactory;
import com.tormerel.functions.geoserver.DisplayOptions;
import com.tormerel.functions.geoserver.ExtendedServiceLayerList;
import com.tormerel.functions.geoserver.ServiceLayerList;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.impl.display.DisplayManager;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.functions.viewconv.MapViewUtils;
import com.tormerel.geom.pointcoll.Center;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * Exports tiles in GET_TILE
 *
 */
public final class TileHandler extends ImageController<GET_TILE_Client>
{

    @Override
    void processWithExtent(GET_TILE_Client request,
                           RES_Client response,
                           Center requestCenter,
                           ServiceLayerList inputStack,
                           ExtendedServiceLayerList inputStackExt)
    {
        // Standalone path: reprojects, and passes no stack so buildTile creates one.
        response.setTILE(buildTile(request, requestCenter, true, null));
    }

    @Override
    void renderTile(GET_TILE_Client request,
                    RES_Client response,
                    Center requestCenter,
                    ExtendedServiceLayerList mapServiceStackExt)
    {
        // Used by ImageExporter with its already built stack; with no reprojection, the tile gets
        // no EXTENT.
        response.setTILE(buildTile(request, requestCenter, false, mapServiceStackExt));
    }

    /**
     * Exports the tile infos for a GET_TILE request.
     */
    public static void exportTile(GET_TILE_Client request, RES_Client response, Center center)
    {
        RequestXml.toXml(request);
        // Null stacks make the standalone path build its layer list from the user TOC.
        RequestProcessorFactory.getHandler(TileHandler.class).processWithExtent(request, response, center, null, null);
    }


    private TILE_Client buildTile(GET_TILE_Client request,
                                  Center requestCenter,
                                  boolean reproject,
                                  ExtendedServiceLayerList layers)
    {
        final DisplayManager displayManager = PrintDisplayHolder.getDisplay();

        final UserToc2 userToc2 = getUserTocService().getUserToc();

        final TILE_Client tile = new TILE_Client();
        final Center resolvedCenter = MapCenters.resolveTileCenter(request, requestCenter, this);
        MapFrame mapFrameDynamic = MapFrame.fromRequest(resolvedCenter, request);

        MapFrame mapFrameCombined = MapFrame.fromRequest(resolvedCenter, request);
        // Only a null stack is rebuilt, from the user TOC with default options in the combined
        // frame.
        if (layers == null)
        {
            layers = createExtendedLayerList(DisplayOptions.DEFAULT, userToc2, mapFrameCombined);
        }

        List<TILE_INFO_Client> tileInfos = displayManager.getTileInfoList(layers, mapFrameDynamic, reproject);
        if (CollectionUtils.isNotEmpty(tileInfos))
        {
            // The extent is set only when reprojecting and tile infos were found.
            if (reproject)
            {
                EXTENT_Client extent = MapViewUtils.toClientExtent(mapFrameDynamic);
                tile.setEXTENT(extent);
            }
            tile.getTILE_INFOS().addAll(tileInfos);
        }
        else
        {
            // A null or empty info list still yields one blank TILE_INFO_Client, so TILE_INFOS is
            // never empty.
            final TILE_INFO_Client tileInfoClient = new TILE_INFO_Client();
            tile.getTILE_INFOS().add(tileInfoClient);
        }
        return tile;
    }

}
