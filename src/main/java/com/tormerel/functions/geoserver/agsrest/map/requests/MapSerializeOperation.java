/*
 * Serializes map content into base64 map fragments by sending one serialize subrequest per
 * LayerHierarchy entry and collecting the fragment from each reply. The constructor copies the
 * hierarchy list and decides whether the subrequests name a remote service. getHigh turns each
 * entry into a subrequest carrying its dynamic layers and hierarchy mode. processSubresponses
 * gathers the fragments plus the reference scale and labelling engine. A missing reply, an error
 * reply or a reply without a fragment is each thrown as a wrapped exception.
 */
package com.tormerel.functions.geoserver.agsrest.map.requests;

import com.tormerel.comm.beans.ssc.Type_Labelling_Engine;
import com.tormerel.comm.beans.ssc.Type_Map_Fragment_Layer_Base64;
import com.tormerel.comm.beans.ssc.Type_Service_Info_Remote;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Map_Serialize;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Ssc;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Map_Serialize;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Ssc;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.ServiceUtils;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.functions.impl.output.LayerHierarchy;

import java.util.ArrayList;
import java.util.List;

/**
 * Serializes map content given as {@link LayerHierarchy} entries into map fragments.
 *
 */
public class MapSerializeOperation extends AbstractSscOperation {

    private final List<LayerHierarchy> layers;
    private final Type_Service_Info_Remote serviceInfo;
    private final List<Type_Map_Fragment_Layer_Base64> fragments;
    private Double referenceScale;
    private Type_Labelling_Engine labellingEngine;

    /**
     * Creates extractor bound to given map service.
     *
     * @param service    the map to extract data from
     * @param mapService session map service
     * @param hierarchies layers to be retrieved
     */
    public MapSerializeOperation(MapServiceRest service, MapServiceRest mapService, List<LayerHierarchy> hierarchies) {
        super(service);
        // Copied so that later changes to the caller's list do not change how many subrequests
        // getHigh builds.
        this.layers = new ArrayList<>(hierarchies);

        // When mapService is the same object as the invoker there is no remote description, and
        // every subrequest then carries a null service info.
        if (mapService != service) {
            serviceInfo = new Type_Service_Info_Remote();
            serviceInfo.setService_Name(ServiceUtils.getServiceName(mapService));
            serviceInfo.setMap_Name(mapService.getTitle());
        } else {
            serviceInfo = null;
        }

        // placeholder for responses
        fragments = new ArrayList<>();
    }

    @Override
    protected Type_Subrequest_Ssc[] getHigh() {
        // One slot per hierarchy entry, so three entries give three subrequests that share the
        // same serviceInfo object.
        Type_Subrequest_Ssc[] ssc = new Type_Subrequest_Ssc[layers.size()];

        for (int i = 0; i < layers.size(); i++) {
            LayerHierarchy hierarchy = layers.get(i);

            Type_Subrequest_Map_Serialize subrequest = new Type_Subrequest_Map_Serialize();
            subrequest.getDynamicLayers().addAll(hierarchy.getLayers());
            subrequest.setHierarchy_Mode(hierarchy.getMode());
            subrequest.setService_Info_Remote(serviceInfo);

            ssc[i] = subrequest;
        }

        return ssc;
    }

    @Override
    protected void processSubresponses(List<Type_Subresponse_Ssc> responses) {
        List<Type_Subresponse_Map_Serialize> serializes = findAllResponses(Type_Subresponse_Map_Serialize.class, responses);
        // A null result and an empty result both count as no reply and abort the whole operation.
        if ((serializes == null) || serializes.isEmpty()) {
            throw ThrowableUtil.wrap("no serialization response available", (Throwable) null);
        }

        for (Type_Subresponse_Map_Serialize serialize : serializes) {
            if (serialize.getError() != null) {
                // The first reply with an error aborts, and fragments already added from earlier
                // replies stay in the list.
                throw ThrowableUtil.wrap("failed to process serialization", toFailure(serialize.getError()));
            }

            if (serialize.getMap_Fragment() != null) {
                fragments.add(serialize.getMap_Fragment());

                // Overwritten for each reply, so with several replies the getters report the
                // values of the last one.
                referenceScale = serialize.getReference_Scale();
                labellingEngine = serialize.getLabelling_Engine();
            } else {
                throw ThrowableUtil.wrap("serialization response did not contain a map fragment", (Throwable) null);
            }
        }
    }

    public Double getReferenceScale() {
        return referenceScale;
    }

    public Type_Labelling_Engine onSuccess() {
        return labellingEngine;
    }

    public List<Type_Map_Fragment_Layer_Base64> getFragments() {
        return fragments;
    }

    @Override
    protected RestOperation2 isInclusive() {
        return RestOperation2.SerializeContent;
    }
}
