/*
 * Builds the query descriptions for a maptip request from the user's layers. createMaptips reads
 * the multilayer flag. In multilayer mode, each layer within its scale limits at the map frame's
 * display scale that also reports itself visible in the TOC gets a processor from the controller
 * factory. Otherwise only the layer matching the request's layer id does. Skipped layers are
 * logged as warnings, and all steps are recorded on the timed action.
 */
package com.tormerel.functions.controller.maptip;

import com.tormerel.comm.beans.wocomm_cs.GET_MAPTIP_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.executor.OptionalUtil;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.controller.base.ClientControllerFactory;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.impl.ScaleLimits;
import com.tormerel.functions.impl.toc.text.LayerDescriptorFactory.LayerIdentifiers;
import com.tormerel.functions.impl.toc.user.UserToc2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.function.Supplier;

public class MaptipFactory
{

    /**
     * Only static helpers, so no instances are created.
     */
    private MaptipFactory()
    {
    }


    static List<QueryDescription> createMaptips(GET_MAPTIP_Client req,
                                                UserToc2 userToc,
                                                List<AuthorizableUserLayer> layerList,
                                                MapFrame mapFrame,
                                                ClientControllerFactory controllerFactory,
                                                TimedAction action)
    {
        // A null flag counts as false, so a request that omits it is handled as single-layer.
        boolean isMulti = Boolean.TRUE.equals(req.isMultilayer_Select());
        // The supplier is lazy, so the message string, including the display scale lookup, is
        // built only if the action uses it.
        action.addMessageLazy(
                () -> "handler_maptip, setting up " + (isMulti ? "multilayer" : "singlelayer") + " maptip request (display scale:" +
                        getDisplayScale(mapFrame) + ")");

        if (isMulti)
        {
            return createMultiMaptips(userToc, layerList, getDisplayScale(mapFrame), controllerFactory, action, req.getSubaction());
        } else
        {
            return createSingleMaptip(layerList, req.getLayerid(), controllerFactory, req.getSubaction());
        }
    }

    /**
     * Returns a list holding one processor for the matching layer, or an empty list when no layer
     * matches the identifier.
     */
    private static List<QueryDescription> createSingleMaptip(List<AuthorizableUserLayer> layers,
                                                             String identifier,
                                                             ClientControllerFactory cFactory,
                                                             Subaction_List subaction)
    {
        return OptionalUtil.toList(findLayerById(layers, identifier).map(l -> cFactory.getLayerProcessor(l, subaction)));
    }

    private static Optional<AuthorizableUserLayer> findLayerById(List<AuthorizableUserLayer> layers, String identifier)
    {
        // Compares the identifier derived by LayerIdentifiers with the requested id; if several
        // layers share it, only the first in list order is used.
        return layers.stream().filter(l -> LayerIdentifiers.getIdentifier(l).equals(identifier)).findFirst();
    }

    /**
     * The result keeps the order of layerList; each layer either gets exactly one processor and a
     * log entry or a skip warning.
     */
    private static List<QueryDescription> createMultiMaptips(UserToc2 userToc,
                                                             List<AuthorizableUserLayer> layerList,
                                                             double displayScale,
                                                             ClientControllerFactory currCtrlFactory,
                                                             TimedAction action,
                                                             Subaction_List subaction)
    {
        List<QueryDescription> myDescriptions = new ArrayList<>();
        for (AuthorizableUserLayer layer : layerList)
        {
            if (passesScaleFilter(layer, userToc, displayScale))
            {
                QueryDescription queryDesc = currCtrlFactory.getLayerProcessor(layer, subaction);
                myDescriptions.add(queryDesc);
                action.addMessageLazy(() -> "handler_maptip, layer: " +
                        layer.getIdentifier() + ", layer ID: " + layer.getServiceLayer().getIdentifier() +
                        ", service ID: " + queryDesc.getService().getIdentifier() +
                        " added to maptips");
            } else
            {
                logSkippedLayer(layer, action);
            }
        }
        return myDescriptions;
    }

    private static double getDisplayScale(MapFrame mapFrame)
    {
        // The display scale is the scale stored with the map frame's center.
        return mapFrame.getCenter2().getScale();
    }

    private static void logSkippedLayer(AuthorizableUserLayer layer, TimedAction action)
    {
        // Locale.ENGLISH keeps the formatted text independent of the server locale; the same text
        // goes to the GEOSERVER log and to the action.
        final String warning = String.format(Locale.ENGLISH, "layer \"%s\" skipped (not within scale limits or not visible in the TOC)", layer.getIdentifier());
        ThrowableUtil.warn(Logs.GEOSERVER, warning, null);
        action.addMessageLazy(() -> "handler_maptip, " + warning);
    }

    private static boolean passesScaleFilter(AuthorizableUserLayer layer, UserToc2 userToc, double displayScale)
    {
        // A layer outside its scale limits fails here without consulting the TOC; otherwise the
        // layer's own TOC visibility at the same scale decides.
        if (!ScaleLimits.isWithinLimits(layer, displayScale))
        {
            return false;
        }

        return layer.isVisibleInToc(userToc, displayScale);
    }

    /**
     * @return true if the layer should be visible on the current scale according to the toc settings for this layer
     */
    public static boolean isVisibleInToc(AuthorizableUserLayer layer, UserToc2 userToc, double displayScale)
    {
        // The layer is visible when the TOC shows its config at this scale. Failing that, the
        // TOC's secondary layers are checked by data source and service layer, and without
        // secondary layers the result is false.
        if (userToc.isVisible(layer.getConfig(), displayScale))
        {
            return true;
        }

        // check if it may be a secondary layer
        if (userToc.getSecondaryLayers() != null)
        {
            return userToc.getSecondaryLayers().isVisible(layer.getDataSource2(), layer.getServiceLayer(), displayScale);
        }
        return false;
    }
}
