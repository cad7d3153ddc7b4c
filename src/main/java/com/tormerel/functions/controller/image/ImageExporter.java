/*
 * Builds the IMAGE part of a GET_IMAGE response for a dynamic map. Each entry point resolves the
 * request's map frame through MapCenters, builds or accepts the plain and basemap-inclusive layer
 * stacks from the user TOC, and puts a fresh IMAGE_Client on the response. It then bundles
 * everything into one MapImageTaskParams, which the add helpers read before writing their parts
 * into the response. The basemap path adds cached image infos and skips cluster state, unless its
 * stack is rotatable; in that case it falls back to the full path. Progress goes to the
 * progressLog field, which each entry point replaces and closes.
 */
package com.tormerel.functions.controller.image;

import com.tormerel.comm.beans.wocomm_cs.BASEMAP_MODEL_INFO_Client;
import com.tormerel.comm.beans.wocomm_cs.CLUSTER_STATE_Client;
import com.tormerel.comm.beans.wocomm_cs.Display_Type_List;
import com.tormerel.comm.beans.wocomm_cs.EXTENT_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_IMAGE_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_TILE_Client;
import com.tormerel.comm.beans.wocomm_cs.IMAGE_Client;
import com.tormerel.comm.beans.wocomm_cs.IMAGE_INFO_Client;
import com.tormerel.comm.beans.wocomm_cs.LYR_FILTER_STATE_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.TOC_STATE_Client;
import com.tormerel.comm.beans.wocomm_cs.TOOL_STATE_Client;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.connectivity.request.RequestXml;
import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.controller.ClusterDataHandler;
import com.tormerel.functions.controller.RequestProcessorFactory;
import com.tormerel.functions.geoserver.DisplayOptions;
import com.tormerel.functions.geoserver.ExtendedServiceLayerList;
import com.tormerel.functions.geoserver.ServiceLayerList;
import com.tormerel.functions.impl.batch.ImageSubTaskType;
import com.tormerel.functions.impl.batch.MapImageBatchTask;
import com.tormerel.functions.impl.batch.MapImageTaskParams;
import com.tormerel.functions.impl.concurrent.BatchExecutor;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.overview.OverviewMap;
import com.tormerel.functions.impl.toc.basemap.entry.BasemapTocItem;
import com.tormerel.functions.impl.toc.node.TocNodeSource;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.functions.viewconv.MapViewUtils;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.gui.builders.LayerGui;
import com.tormerel.gui5.catalog.ToolStateBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Exports dynamic maps in GET_IMAGE
 *
 */
public class ImageExporter extends ImageController<GET_IMAGE_Client>
{
    /**
     * Resolved once when the class loads; its isGui5 flag chooses between the ToolStateBuilder and
     * LayerGui builders for tool and layer filter state.
     */
    private static final GuiResolver guiSettings = InjectorHolder.getInjector().getInstance(GuiResolver.class);
    /**
     * Per-call progress log, assigned at the start of each entry point and closed in its finally
     * block. logStart and logEnd read it without a null check, so the helpers may only run while
     * an entry point has set it. Being an instance field, it is shared by all calls made on the
     * same handler instance.
     */
    private TimedAction progressLog;

    /**
     * Resolves the map frame of the image requests.
     */
    private final MapCenters mapCenters = MapCenters.INSTANCE;

    /**
     * Exports an image. Depending on the project, this might result in a parallelized-batch execution.
     */
    public static void exportImage(GET_IMAGE_Client request, RES_Client response, Center requestCenter)
    {
        RequestXml.toXml(request);
        // Passing null stacks makes processWithExtent build both layer lists itself from the user
        // TOC and the resolved request frame.
        RequestProcessorFactory.getHandler(ImageExporter.class)
            .processWithExtent(request, response, requestCenter, null, null);
    }

    /**
     * Exports an image applying BASEMAP TOC changes
     */
    public static void exportImageWithBasemap(GET_IMAGE_Client request, RES_Client response, Center requestCenter)
    {
        RequestXml.toXml(request);
        // Goes through the factory handler like exportImage, so the basemap path runs on a handler
        // instance and uses its progressLog field.
        RequestProcessorFactory.getHandler(ImageExporter.class)
            .processBasemapWithExtent(request, response, requestCenter);
    }

    @Override
    void processWithExtent(
        final GET_IMAGE_Client request,
        final RES_Client response,
        final Center requestCenter,
        ServiceLayerList inputStack,
        ExtendedServiceLayerList inputStackExt)
    {
        // Created before the try so the finally block can close it; every logStart and logEnd call
        // below writes into this log.
        progressLog = new TimedAction("GET_IMAGE :: processing with extent...", Logs.CLIENT);
        try
        {
            final UserToc2 userToc = getUserTocService().getUserToc();
            // The frame is derived from the request, its center and the project's map settings;
            // the created layer lists, the extent and the image infos all use this frame.
            MapFrame requestDisplay = this.mapCenters
                .createImage(request, requestCenter, this, GroupProjectSession.requireGroupProject().getProject().getMapSettings());
            // A caller-supplied stack, as passed in from processBasemapWithExtent, is reused as
            // is. Only a null one is rebuilt with default display options, and each of the two
            // lists is checked and built on its own.
            final ServiceLayerList mapServiceStack = inputStack == null
                                                     ? createServiceLayerList(DisplayOptions.DEFAULT,
                                                                              userToc,
                                                                              requestDisplay)
                                                     : inputStack;
            final ExtendedServiceLayerList mapServiceStackBasemapInclusive = inputStackExt == null
                                                                             ? createExtendedLayerList(DisplayOptions.DEFAULT,
                                                                                                       userToc,
                                                                                                       requestDisplay)
                                                                             : inputStackExt;

            IMAGE_Client imageClient = new IMAGE_Client();
            // A transparent basemap-inclusive stack sets the Bing flag on the image; otherwise the
            // flag keeps its default.
            if (mapServiceStackBasemapInclusive.isTransparent())
            {
                imageClient.setBing(true);
            }
            // The IMAGE_Client has to be on the response before any add helper runs, because each
            // of them writes through response.getIMAGE().
            response.setIMAGE(imageClient);

            // Bundles request, response, display, TOC, frame and both stacks so the helpers and
            // any batch subtasks work on the same state; only this path also sets the session's
            // status tracker.
            MapImageTaskParams batchParams = new MapImageTaskParams();
            batchParams.setClientRequest(request);
            batchParams.setClientResponse(response);
            batchParams.setDisplayManager(PrintDisplayHolder.getDisplay());
            batchParams.setUserToc(userToc);
            batchParams.setRequestDisplay(requestDisplay);
            batchParams.setMapServiceStack(mapServiceStack);
            batchParams.setMapServiceStackBasemapInclusive(mapServiceStackBasemapInclusive);
            batchParams.setRequestHolder(StatusTracker.getInstanceFromSession());

            addExtent(batchParams);

            // Depending on the project's overview settings, this either runs parallel batch
            // subtasks or adds the dynamic image infos directly.
            addMapImages(batchParams);

            // TOC, cluster, tool and layer filter states are rebuilt on every request and replace
            // any earlier value on the IMAGE.
            addTocState(batchParams);
            addClusterState(batchParams);
            addToolState(batchParams);
            addLayerFilterState(batchParams);

            // Tiles are added last, and only for an exact GET_IMAGE_Client request with a cached
            // or combined display type.
            addTiles(batchParams);

            // The TOC is marked unmodified only after all states have been built from it.
            userToc.setModified(false);
            final BasemapTocItem basemapItem = userToc.getBasemapItem();
            // Without a basemap item, the response carries no BASEMAP_MODEL_INFO at all.
            if (basemapItem != null)
            {
                final BASEMAP_MODEL_INFO_Client mapModelInfo = new BASEMAP_MODEL_INFO_Client();
                mapModelInfo.setId_Basemap_Model_Selected(basemapItem.getIdentifier());
                mapModelInfo.setBasemap_Switcher_Status(basemapItem.getSwitchStatus().value());
                response.setBASEMAP_MODEL_INFO(mapModelInfo);
            }
            logEnd("Processing with extent");
        }
        finally
        {
            // Runs even when a helper throws, so the timed action is always closed.
            progressLog.close();
        }
    }

    /**
     * Basemap-only variant of processWithExtent. It always builds both stacks itself, because
     * there is no caller-supplied stack on this path.
     */
    private void processBasemapWithExtent(
        final GET_IMAGE_Client request,
        final RES_Client response,
        final Center requestCenter)
    {
        progressLog = new TimedAction("GET_IMAGE :: BASEMAP :: processing with extent...", Logs.CLIENT);
        try
        {
            final UserToc2 userToc = getUserTocService().getUserToc();
            MapFrame requestDisplay = this.mapCenters.createImage(request, requestCenter, this, GroupProjectSession.requireGroupProject().getProject().getMapSettings());
            final ServiceLayerList mapServiceStack = createServiceLayerList(DisplayOptions.DEFAULT, userToc, requestDisplay);
            final ExtendedServiceLayerList mapServiceStackBasemapInclusive = createExtendedLayerList(DisplayOptions.DEFAULT, userToc, requestDisplay);

            // A rotatable stack triggers the full path, which reuses the two stacks already built
            // here instead of creating them again.
            if (mapServiceStackBasemapInclusive.isRotatable())
            {
                // Processing cannot be limited to the BASEMAP because the stack contains dynamic content
                progressLog.addMessage("dynamic content found in basemap :: full content export is performed...");
                processWithExtent(request, response, requestCenter, mapServiceStack, mapServiceStackBasemapInclusive);
            }
            else
            {

                // From here on it follows the full path, minus the map images, cluster state and
                // status tracker.
                IMAGE_Client imageClient = new IMAGE_Client();
                if (mapServiceStackBasemapInclusive.isTransparent())
                {
                    imageClient.setBing(true);
                }
                response.setIMAGE(imageClient);

                // Unlike the full path, no status tracker is set on these parameters.
                final MapImageTaskParams batchParams = new MapImageTaskParams();
                batchParams.setClientRequest(request);
                batchParams.setClientResponse(response);
                batchParams.setDisplayManager(PrintDisplayHolder.getDisplay());
                batchParams.setUserToc(userToc);
                batchParams.setRequestDisplay(requestDisplay);
                batchParams.setMapServiceStack(mapServiceStack);
                batchParams.setMapServiceStackBasemapInclusive(mapServiceStackBasemapInclusive);

                addExtent(batchParams);

                // Cached image infos take the place of addMapImages; cluster state is not added on
                // this path.
                addCachedImageInfos(batchParams);
                addTocState(batchParams);
                addToolState(batchParams);
                addLayerFilterState(batchParams);


                addTiles(batchParams);


                // As on the full path, the TOC is reset and the basemap model info is written only
                // when a basemap item exists.
                userToc.setModified(false);
                final BasemapTocItem basemapItem = userToc.getBasemapItem();
                if (basemapItem != null)
                {
                    final BASEMAP_MODEL_INFO_Client mapModelInfo = new BASEMAP_MODEL_INFO_Client();
                    mapModelInfo.setId_Basemap_Model_Selected(basemapItem.getIdentifier());
                    mapModelInfo.setBasemap_Switcher_Status(basemapItem.getSwitchStatus().value());
                    response.setBASEMAP_MODEL_INFO(mapModelInfo);
                }

                logEnd("Processing with extent");
            }
        }
        finally
        {
            progressLog.close();
        }

    }

    /**
     * Synchronous image-info step, used by addMapImages when the project has no dynamic overview.
     * It asks the display manager for image infos of both stacks in the request frame and honours
     * the request's force-update flag. The result is appended to any infos already on the IMAGE.
     */
    private void addDynamicImageInfos(MapImageTaskParams batchParams)
    {
        logStart("DYN_IMAGE_INFOS");
        List<IMAGE_INFO_Client> imageInfos = batchParams.getDisplayManager()
            .getDynamicImageInfos(batchParams.getUserToc(),
               batchParams.getMapServiceStack(),
               batchParams.getMapServiceStackBasemapInclusive(),
               batchParams.getRequestDisplay(),
               batchParams.getClientRequest().isForceUpdate());

        batchParams.getClientResponse().getIMAGE().getIMAGE_INFOS().addAll(imageInfos);
        logEnd("DYN_IMAGE_INFOS");
    }

    private void addTiles(MapImageTaskParams batchParams)
    {
        // The check is on the exact runtime class, so a request whose class extends
        // GET_IMAGE_Client gets no tiles at all.
        if (batchParams.getClientRequest().getClass() != GET_IMAGE_Client.class)
        {
            return;
        }
        final Display_Type_List displayType = batchParams.getMapServiceStackBasemapInclusive().getDisplayType();
        // Example: a CACHED or COMBINED stack gets a tile; any other display type leaves the
        // response without one.
        if (displayType == Display_Type_List.CACHED || displayType == Display_Type_List.COMBINED)
        {
            logStart("Tiles");
            GET_TILE_Client getTileRequest = new GET_TILE_Client();
            // The tile is centred on the display's current view state, not on the frame resolved
            // from the request.
            MapFrame mapFrame = batchParams.getDisplayManager().getViewState();
            // The new tile request has no size of its own until the display manager copies the
            // display size onto it.
            batchParams.getDisplayManager().applyDisplaySize(getTileRequest);
            // Passing the basemap-inclusive stack lets TileHandler skip rebuilding it; renderTile
            // does not reproject, so the tile gets no EXTENT of its own.
            RequestProcessorFactory
                .getHandler(TileHandler.class)
                .renderTile(getTileRequest, batchParams.getClientResponse(), mapFrame.getCenter2(), batchParams.getMapServiceStackBasemapInclusive());
            logEnd("Tiles");
        }

    }

    private void addExtent(MapImageTaskParams batchParams)
    {
        logStart("EXTENT");

        // The extent is converted from the resolved request frame, so it matches the frame used
        // for the image infos.
        EXTENT_Client extent = MapViewUtils.toClientExtent(batchParams.getRequestDisplay());
        batchParams.getClientResponse().getIMAGE().setEXTENT(extent);
        logEnd("EXTENT");
    }

    private void addMapImages(final MapImageTaskParams batchParams)
    {
        //Map image and dynamic overview image are built as parallel tasks if the project has a dynamic overview
        OverviewMap overviewMapController = GroupProjectSession.requireGroupProject().getOverview();
        // Both conditions are needed. For example, a project with a map description but a
        // non-dynamic overview takes the synchronous branch.
        if (overviewMapController.hasMapDescription() && overviewMapController.isDynamicOverview())
        {
            // The current web session is captured here and handed to each task along with the
            // shared batchParams.
            WebSession currentSession = SubsessionManager.getCurrent();
            // Sized for exactly the two subtasks added below.
            List<Callable<Long>> extractedSubTasks = new ArrayList<>(2);
            extractedSubTasks.add(new MapImageBatchTask(currentSession, ImageSubTaskType.BUILD_MAP_IMAGE, batchParams));
            extractedSubTasks.add(new MapImageBatchTask(currentSession,
                                                        ImageSubTaskType.BUILD_DYNAMIC_OVERVIEW_IMAGE,
                                                        batchParams));
            // Both tasks receive the same batchParams instance, so any response parts they write
            // end up in the one shared response.
            BatchExecutor.INSTANCE.executeAll(extractedSubTasks);
        }
        else
        {
            addDynamicImageInfos(batchParams);
        }

    }

    private void addClusterState(MapImageTaskParams batchParams)
    {
        logStart("CLUSTER_STATE");
        // Cluster state comes from the ClusterDataHandler obtained through the factory, not from
        // batchParams.
        CLUSTER_STATE_Client clusterState = RequestProcessorFactory
            .getHandler(ClusterDataHandler.class)
            .getClusterState();
        batchParams.getClientResponse().getIMAGE().setCLUSTER_STATE(clusterState);
        logEnd("CLUSTER_STATE");
    }

    private void addToolState(MapImageTaskParams batchParams)
    {
        logStart("TOOL_STATE");

        if (guiSettings.isGui5())
        {
            // Stays false when the user TOC has no cluster node.
            boolean showCluster = false;

            TocNodeSource clusterLayer
                = getUserTocService().getUserToc().getClusterNode();

            // The cluster tool is shown only when a cluster node exists and is visible.
            if (clusterLayer != null)
            {
                showCluster = clusterLayer.isVisible();
            }

            TOOL_STATE_Client toolState = ToolStateBuilder.buildToolState(showCluster);

            // On this GUI the tool state depends on cluster visibility; the other branch builds it
            // without any input.
            batchParams.getClientResponse().getIMAGE().setTOOL_STATE(toolState);

        }
        else
        {
            batchParams.getClientResponse().getIMAGE().setTOOL_STATE(LayerGui.buildToolState());
        }


        logEnd("TOOL_STATE");
    }

    private void addLayerFilterState(MapImageTaskParams batchParams)
    {
        logStart("LYR_FILTER_STATE");
        if (guiSettings.isGui5())
        {
            // On this GUI the layer filter state is always built with the argument false.
            LYR_FILTER_STATE_Client layersState = ToolStateBuilder.buildLayerFilterState(false);
            batchParams.getClientResponse().getIMAGE().setLYR_FILTER_STATE(layersState);
        }
        else
        {
            batchParams.getClientResponse().getIMAGE().setLYR_FILTER_STATE(LayerGui.buildLayerFilterState());
        }

        logEnd("LYR_FILTER_STATE");
    }

    private void addCachedImageInfos(final MapImageTaskParams batchParams)
    {
        logStart("DYN_IMAGE_INFOS CACHED");
        // Same call shape as addDynamicImageInfos, but it asks the display manager for cached
        // infos, which the basemap path needs.
        List<IMAGE_INFO_Client> imageInfos = batchParams.getDisplayManager()
            .getCachedImageInfos(batchParams.getUserToc(),
               batchParams.getMapServiceStack(),
               batchParams.getMapServiceStackBasemapInclusive(),
               batchParams.getRequestDisplay(),
               batchParams.getClientRequest().isForceUpdate());

        // addAll appends to the list already on the IMAGE, which starts empty on a freshly created
        // IMAGE_Client.
        batchParams.getClientResponse().getIMAGE().getIMAGE_INFOS().addAll(imageInfos);
        logEnd("DYN_IMAGE_INFOS CACHED");
    }

    private void addTocState(MapImageTaskParams batchParams)
    {
        logStart("TOC_STATE");
        // propagate map state to the user TOC
        batchParams.getUserToc().applyMapState(batchParams.getDisplayManager().getMapState());
        // build TOC_STATE
        TOC_STATE_Client tocState = getControllerFactory().getTocStateProvider()
            .getTocState(
                batchParams.getClientRequest().getClass());
        // The provider gets only the request's runtime class, not the request itself; the result
        // replaces any earlier TOC_STATE.
        batchParams.getClientResponse().getIMAGE().setTOC_STATE(tocState);
        logEnd("TOC_STATE");
    }

    void logStart(String message)
    {
        // Checking isEnabled first skips the string concatenation when the log is disabled.
        if (progressLog.isEnabled())
        {
            progressLog.addMessage(message + ", building...");
        }
    }

    void logEnd(String message)
    {
        if (progressLog.isEnabled())
        {
            // Paired with logStart under the same label, so each step shows a building and a done
            // message.
            progressLog.addMessage(message + ", done!");
        }
    }

}
