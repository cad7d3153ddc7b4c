/*
 * Writes the results of a single nettrace query into a RES_Client. The rows of the first key in
 * the map get their joins applied and become a new client-record selection. The controller
 * factory's results builder then makes the RESULTS block from that selection. When the layer
 * configuration defines no query, an identify image zoomed to the selection is also exported into
 * the response, followed by a tile for cached or combined displays.
 */
package com.tormerel.functions.controller.nettrace2;

import com.tormerel.comm.beans.wocomm_cs.Display_Type_List;
import com.tormerel.comm.beans.wocomm_cs.GET_IMAGE_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_TILE_Client;
import com.tormerel.comm.beans.wocomm_cs.RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Selection_Type_List;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.controller.base.ControllerFactoryAccess;
import com.tormerel.functions.controller.image.ImageExporter;
import com.tormerel.functions.controller.image.TileHandler;
import com.tormerel.functions.data.join.JoinApplier;
import com.tormerel.functions.data.recordset.AbstractSelectionLayer;
import com.tormerel.functions.data.recordsets.ClientRecords;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.impl.CenterResolver;
import com.tormerel.functions.impl.ConfiguredQuery;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.nettrace.nearest.NearestFeatureQuery;

import java.math.BigInteger;
import java.util.Map;

import org.apache.commons.collections.MapUtils;

class SingleLayerResults implements ControllerFactoryAccess {

    private Map<NearestFeatureQuery, RowIterator> resultsByDef;

    SingleLayerResults setResultsByDef(Map<NearestFeatureQuery, RowIterator> resultsByDef) {
        this.resultsByDef = resultsByDef;
        return this;
    }

    void fillResults(RES_Client client) {
        // A null or empty map writes nothing.
        if (MapUtils.isEmpty(resultsByDef)) {
            return;
        }

        // Single layer
        ConfiguredQuery layerDef = getFirstTarget();
        // The same key object selects both these rows and, below, the feature service and
        // configurations used for the selection.
        RowIterator collectedValues = resultsByDef.get(layerDef);

        // Apply joins
        RowIterator it = JoinApplier.applyJoinsWithResults(collectedValues, layerDef);

        //Set results
        AbstractSelectionLayer currentSelection = ClientRecords.get()
                .createSelection(Selection_Type_List.NEW,
                        layerDef.getFeatureService(),
                        layerDef.hasNoColumns(),
                        layerDef.getLayerConfig(),
                        it,
                        null,
                        null,
                        layerDef.getResultConfig()
                );
        // Results are built from the selection just registered in ClientRecords, not from the raw
        // rows.
        RESULTS_Client results = getControllerFactory()
                .getResultsBuilder()
                .buildResults(currentSelection);

        // Layers whose configuration, or its QUERY, is missing also get image output; configured
        // queries only get the RESULTS block.
        if (hasNoQuery(layerDef)) {
            addFeatureResults(layerDef, it, client);
        }

        // RESULTS is set after any images have been exported into the same client.
        client.setRESULTS(results);
    }

    private NearestFeatureQuery getFirstTarget() {
        // With several keys, which one is chosen depends on the map's iteration order.
        return resultsByDef.keySet().iterator().next();
    }

    private static boolean hasNoQuery(ConfiguredQuery layerDef) {
        return layerDef.getLayerConfig() == null || layerDef.getLayerConfig().getQUERY() == null;
    }

    private static void addFeatureResults(ConfiguredQuery netDef, RowIterator values, RES_Client client) {
        addIdentifyImage(netDef, values, client);
        addTileImage(client);
    }

    private static void addIdentifyImage(ConfiguredQuery netDef, RowIterator values, RES_Client client) {
        MapService layer = netDef.getFeatureService();
        // A missing feature service gives a null service identifier; the selection's new
        // GenIdentifier and the query key tie the image to the rows just selected.
        GET_IMAGE_Client img = CenterResolver.createQueryClient(
                layer != null ? layer.getIdentifier() : null,
                values.getDataSet().getNewGenIdentifier(),
                netDef.hasNoColumns().getQueryKey(),
                Subaction_List.GET___IMAGE___SELECT___ZOOM
        );
        ImageExporter.exportImage(img, client, null);
    }

    private static void addTileImage(RES_Client client) {
        if (isUncachedDisplay()) {
            return;
        }

        // add tile cood if necessary
        MapFrame sicherungFrame = PrintDisplayHolder.getDisplay().getMapFrame();
        GET_TILE_Client tile = new GET_TILE_Client();
        // The tile takes its pixel size from the current display's map frame.
        tile.setHeight_Px(BigInteger.valueOf(sicherungFrame.getDisplayHeight()));
        tile.setWidth_Px(BigInteger.valueOf(sicherungFrame.getDisplayWidth()));
        // The extent is read from the client's IMAGE; addFeatureResults calls this only after
        // addIdentifyImage has passed the client to ImageExporter.
        tile.setEXTENT(client.getIMAGE().getEXTENT());

        TileHandler.exportTile(tile, client, null);
    }

    private static boolean isUncachedDisplay() {
        // Tiles are only required if the display uses cached or combined layers.
        GroupProject currentProject = GroupProjectSession.requireGroupProject();
        // Example: a CACHED or COMBINED project returns false and gets a tile; any other display
        // type returns true and skips the tile.
        return currentProject.getDisplayType() != Display_Type_List.CACHED
                && currentProject.getDisplayType() != Display_Type_List.COMBINED;
    }
}
