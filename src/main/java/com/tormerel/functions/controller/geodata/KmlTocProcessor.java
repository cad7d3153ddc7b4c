/*
 * Rebuilds a temporary KML layer group from a table of contents the client sends. The group is
 * looked up by the request's layer id and taken out of the current TemporaryLayers. One
 * KmlExtentLayer sublayer is then added for each KmlToc entry parsed from the request's JSON. The
 * group is put back at the top in a finally block, so the container holds it again even when an
 * entry fails, and the complete geodata for the group is then written to the response.
 */
package com.tormerel.functions.controller.geodata;

import com.google.gson.Gson;
import com.tormerel.comm.beans.ssc.Type_Layer_Info_Syn;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.SET_KML_TOC_Client;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.data.layer.TemporaryLayers;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.agsrest.map.layer.KmlExtentLayer;
import com.tormerel.functions.geoserver.agsrest.map.layer.LayerDescriptor;
import com.tormerel.functions.geoserver.agsrest.map.layer.LayerGroup2;
import com.tormerel.functions.impl.geodata.LayerPlacement;
import com.tormerel.functions.impl.toc.project.TocNode;
import com.tormerel.rest.api.agol.kml.schema.KmlToc;

public class KmlTocProcessor extends AbstractRequestHandler {

    public void createKmlLayers(final SET_KML_TOC_Client request, final RES_Client response) {
        try {

            final TemporaryLayers container = TemporaryLayers.current();

            // The lookup result is cast to LayerGroup2 before removal, so an id naming any other
            // kind of layer ends in a ClassCastException, which the outer catch logs and rethrows.
            LayerGroup2 lgs = (LayerGroup2) container.removeLayer(((LayerGroup2) container.getLayer(request.getLayerid())).getIdentifier());
            MapService service = lgs.getMapServiceConfig();

            try {
                KmlToc[] asKmlToc = new Gson().fromJson(request.getKml_Toc(), KmlToc[].class);

                for (KmlToc kmlToc : asKmlToc) {

                    // Strips the leading service identifier and underscore from the entry id: with
                    // service identifier svc, entry id svc_doc_3 becomes doc_3, and an id without
                    // that prefix stays unchanged.
                    String layerId = kmlToc.id.replaceFirst("^" + service.getIdentifier() + "_", "");

                    Type_Layer_Info_Syn layer = new Type_Layer_Info_Syn();
                    layer.setId(layerId);
                    layer.setName(kmlToc.label);
                    layer.setType(null);
                    layer.setGeometryType(kmlToc.toGeometryType());
                    layer.setSyn_Id(null);
                    layer.setSyn_Type(TocNode.NodeType.LAYER_CONFIG.getValue());

                    final String name = kmlToc.label;

                    LayerDescriptor lcfg = new LayerDescriptor<>(layer, service, name);

                    final KmlExtentLayer dynamicLayer = new KmlExtentLayer(lcfg, kmlToc.extent);
                    lgs.addSublayer(dynamicLayer);
                }
            } finally {
                // Re-added after the sublayers were built, and also when building them fails.
                container.addLayer(service, lgs, LayerPlacement.TOP);
            }

            // This runs only after the finally block has restored the group, so the geodata covers
            // the group with its new sublayers.
            response.setCOMPLETE_GEODATA(new GeodataUploadController<>().buildCompleteGeodata(lgs));

        } catch (final Exception e) {
            throw ThrowableUtil.logError(Logs.FUNCTIONS_EDITING, "failed to process creating the TOC of KML Layers", e);
        }
    }

    @Override
    public void process(Request requestBean, RES_Client resBean) {
        createKmlLayers((SET_KML_TOC_Client) requestBean, resBean);
    }
}
